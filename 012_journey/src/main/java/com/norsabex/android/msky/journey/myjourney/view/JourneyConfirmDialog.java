package com.norsabex.android.msky.journey.myjourney.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.s2c.JourneyConfirmBean;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cSupplementInfoCheck;

/**
 * Asks the traveller to confirm the trips found for the supplement: the certificate, then one line
 * per trip (flight, date, departure - arrival). Confirming tells the listener and closes the
 * dialog; cancelling only closes it.
 */
public class JourneyConfirmDialog extends Dialog {

    /** Told when the traveller confirms the trips. */
    public interface OnConfirmListener {
        void onConfirm();
    }

    public JourneyConfirmDialog(Context context, JourneyConfirmBean journey, final OnConfirmListener listener) {
        super(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);

        TextView cert = new TextView(context);
        cert.setText(journey.getCertName() + "  " + journey.getCertNo());
        content.addView(cert);
        if (journey.getJourneyList() != null) {
            for (S2cSupplementInfoCheck.CheckListBean trip : journey.getJourneyList()) {
                TextView line = new TextView(context);
                line.setText(trip.getFlightNo() + "  " + trip.getDeptFlightDate() + "  "
                        + trip.getDeptName() + " - " + trip.getDestName());
                content.addView(line);
            }
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText(R.string.dialog_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button confirm = new Button(context);
        confirm.setText(R.string.dialog_ok);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        content.addView(buttons);
        setContentView(content);
    }
}
