package com.norsabex.android.msky.app.flight.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.norsabex.android.msky.flight.R;

/**
 * The flight detail's first-visit guide: a full-screen picture of the page's parts. A tap anywhere
 * tells the dismiss listener, which decides whether to close it.
 */
public class FirstInGuideDialog extends Dialog {

    private OnGuideDismissListener onGuideDismissListener;

    public FirstInGuideDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_flight_detail_guide);
        findViewById(R.id.iv_flight_detail_guide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onGuideDismissListener != null) {
                    onGuideDismissListener.onDismiss();
                }
            }
        });
    }

    public void setOnDismissListener(OnGuideDismissListener listener) {
        this.onGuideDismissListener = listener;
    }

    public interface OnGuideDismissListener {
        void onDismiss();
    }
}
