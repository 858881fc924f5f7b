package com.norsabex.android.msky.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The certificate type chooser of the passenger forms: 身份证, 护照, 其他 and, where a ticket
 * number may stand in for the certificate, 客票号. The chosen type goes to the handler as the
 * message's what, the form's certificate code: 0 身份证, 1 客票号, 2 护照, 3 其他.
 */
public class ContactSelectorPopup {
    private static final String[] NAMES = {"身份证", "客票号", "护照", "其他"};

    private final Context context;
    private final Handler handler;
    private final boolean withTicketNo;
    private PopupWindow popup;

    public ContactSelectorPopup(Context context, Handler handler, boolean withTicketNo) {
        this.context = context;
        this.handler = handler;
        this.withTicketNo = withTicketNo;
    }

    /** Shows the types under anchor. */
    public void show(View anchor, Context owner) {
        if (popup == null) {
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            list.setBackgroundColor(Color.WHITE);
            for (int code = 0; code < NAMES.length; code++) {
                if (code == 1 && !withTicketNo) {
                    continue;
                }
                TextView item = new TextView(context);
                item.setText(NAMES[code]);
                item.setTextColor(Color.DKGRAY);
                item.setPadding(24, 16, 24, 16);
                final int chosen = code;
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        handler.sendEmptyMessage(chosen);
                    }
                });
                list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            popup = new PopupWindow(list, anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            popup.setOutsideTouchable(true);
        }
        popup.showAsDropDown(anchor);
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    /** The type's name for a certificate code (身份证 for unknown codes). */
    public static String nameOf(int code) {
        return code >= 0 && code < NAMES.length ? NAMES[code] : NAMES[0];
    }
}
