/*
 * Two-option switch between the "in" and "out" text views. Tapping one shows its arrow, hides the
 * other and tells the listener, but only when the selection actually changes. expanded is true
 * while "in" is selected and starts false, so a first tap on "out" does nothing.
 */
package com.norsabex.android.msky.airport;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RunStatSwitch extends LinearLayout {
    private boolean expanded = false;
    private TextView inTextView;
    private TextView outTextView;
    private TextView inArrow;
    private TextView outArrow;
    private RunStatListener listener;

    public RunStatSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RunStatSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // Inflated with no parent and then added, so layout attributes on the inflated root are
        // not applied.
        View switchView = LayoutInflater.from(getContext()).inflate(R.layout.view_run_stat_switch, null);
        addView(switchView);
        inTextView = (TextView) findViewById(R.id.tv_in);
        outTextView = (TextView) findViewById(R.id.tv_out);
        inArrow = (TextView) findViewById(R.id.tv_in_up);
        outArrow = (TextView) findViewById(R.id.tv_out_up);

        inTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!expanded) {
                    inArrow.setVisibility(VISIBLE);
                    outArrow.setVisibility(GONE);
                    // The listener is optional; without one the arrows and state still change.
                    if (listener != null)
                        listener.onInSelected();
                    expanded = true;
                }
            }
        });

        outTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expanded) {
                    inArrow.setVisibility(GONE);
                    outArrow.setVisibility(VISIBLE);
                    if (listener != null)
                        listener.onOutSelected();
                    expanded = false;
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; null turns notifications off.
     */
    public void setRunStateListener(RunStatListener runStateListener) {
        this.listener = runStateListener;
    }

    public interface RunStatListener {
        void onInSelected();

        void onOutSelected();
    }
}
