package com.norsabex.android.msky.app.module.checkin;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * Confirm button of FFCCardAddActivity: card number, then password, then airline must be given (the
 * first one missing is told); when the airline asks for a verification code that has not arrived, it
 * is fetched again.
 */
class ItemAdapter implements View.OnClickListener {
    private final FFCCardAddActivity activity;

    ItemAdapter(FFCCardAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(activity.cardNumEdit.getText().toString().trim())) {
            Toast.makeText(activity, "请输入常客卡号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(activity.passwordEdit.getText().toString().trim())) {
            Toast.makeText(activity, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(activity.airlineCode)) {
            Toast.makeText(activity, "请选择航空公司", Toast.LENGTH_SHORT).show();
            return;
        }
        if (activity.needVericode && (activity.vericode == null || activity.vericode.getVericodeImg() == null)) {
            activity.startVericodeFetch();
        }
    }
}
