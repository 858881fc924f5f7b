/*
 * Pops up a wrap-content list of SecurityCheck terminals below an anchor view and reports which
 * one is tapped. The constructor inflates pop_security, fills its RecyclerView through the inner
 * TerminalAdapter and configures the window before any show call. A tap hands the terminal to the
 * listener from setOnTerminalSelectListener and then dismisses the popup, so that listener has to
 * be set before the popup is shown.
 */
package com.norsabex.android.msky.airport.securitycheck;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.airport.R;
import com.norsabex.android.msky.airport.s2c.SecurityCheck;

import java.util.List;

public class SecurityCheckPopup extends PopupWindow {

    private Context context;
    private TerminalSelectListener listener;
    private List<SecurityCheck> terminals;

    public SecurityCheckPopup(Context context, List<SecurityCheck> terminals) {
        super(context);
        this.context = context;
        this.terminals = terminals;
        // initView reads context and terminals, so both are assigned before it runs.
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_security, null);
        setContentView(contentView);
        RecyclerView rv_terminal = (RecyclerView) contentView.findViewById(R.id.rv_terminal);
        TerminalAdapter adapter = new TerminalAdapter(terminals);
        rv_terminal.setLayoutManager(new LinearLayoutManagerWrapper(context));
        rv_terminal.setAdapter(adapter);
        initWindow();
    }

    private void initWindow() {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside-touchable lets a touch outside the window or the back
        // key dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        // Elevation is only available from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            setElevation(5.0f);
        }
        // Applies the new settings to the window if it is already showing.
        update();
    }

    public void setOnTerminalSelectListener(TerminalSelectListener listener) {
        this.listener = listener;
    }

    public void showAnchoredTo(View anchor) {
        // getWidth returns the WRAP_CONTENT constant -2 set earlier, so an anchor 300 px wide
        // gives abs((300 + 2) / 2) = 151 px to the right, and the popup sits 10 px below the
        // anchor.
        showAsDropDown(anchor, Math.abs((anchor.getWidth() - getWidth()) / 2), 10);
    }

    class TerminalAdapter extends BaseQuickAdapter<SecurityCheck, BaseViewHolder> {
        public TerminalAdapter(List<SecurityCheck> data) {
            super(R.layout.item_pop_terminal, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, SecurityCheck item) {
            bindTerminal(holder, item);
        }

        /**
         * terminal is final so the click handler keeps this row's own item.
         */
        protected void bindTerminal(BaseViewHolder holder, final SecurityCheck terminal) {
            holder.setText(R.id.tv_terminal, terminal.getTerminal());
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before dismiss, while the popup is still showing.
                    listener.onTerminalSelected(terminal);
                    dismiss();
                }
            });
        }

    }

    public interface TerminalSelectListener {

        void onTerminalSelected(SecurityCheck terminal);

    }

}
