/*
 * Shows the driver assigned to a taxi order, taken from the intent's "data" extra, with a date
 * from the "time" extra or else today's date. Accept asks the user to confirm the pickup and
 * closes the screen on yes, reject closes it at once, and tapping the phone row calls the number
 * shown.
 */
package com.norsabex.android.msky.activity.taxi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.s2c.data.S2cCallTaxi;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.view.SystemTitle;

import java.util.Calendar;

public class TaxiDriverOrderActivity extends AbstractActivity {
    private TextView driverNameText, driverLicenseText, driverMobileText, dateText;
    private Button acceptButton, rejectButton;
    private LinearLayout phoneLayout;

    /**
     * Receives messages but acts on none.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * Confirming only finishes the activity; no request is sent from here.
     */
    private void showPickedUpDialog() {
        new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("确定司机已接到您?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TaxiDriverOrderActivity.this.finish();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taxi_driver_order);
        SystemTitle title = (SystemTitle) findViewById(R.id.taxi_driver_order_system_title);
        title.init();
        title.setBackListener(systemBack);
        title.hideRightButton();
        ((TextView) findViewById(R.id.system_title_center_text)).setText("接机服务");
        title.requestFocus();
        acceptButton = (Button) findViewById(R.id.taxi_driver_order_accept_button);
        rejectButton = (Button) findViewById(R.id.taxi_driver_order_reject_button);
        driverNameText = (TextView) findViewById(R.id.taxi_driver_order_driver_name_text);
        driverLicenseText = (TextView) findViewById(R.id.taxi_driver_order_driver_license_text);
        driverMobileText = (TextView) findViewById(R.id.taxi_driver_order_driver_mobile_text);
        dateText = (TextView) findViewById(R.id.taxi_driver_order_date_text);
        phoneLayout = (LinearLayout) findViewById(R.id.taxi_driver_order_phone_layout);
        String dateString = getIntent().getStringExtra("time");
        // A missing or empty "time" extra is replaced by today's date as yyyy/MM/dd;
        // Calendar.MONTH counts from 0, so the +1 turns index 2 into "03".
        if (TextUtils.isEmpty(dateString)) {
            Calendar calendar = Calendar.getInstance();
            dateString = calendar.get(Calendar.YEAR) + "/" + TaxiDriverOrderActivity.padTwoDigits(calendar.get(Calendar.MONTH) + 1) + "/"
                    + TaxiDriverOrderActivity.padTwoDigits(calendar.get(Calendar.DAY_OF_MONTH));
        }
        dateText.setText(dateString);
        S2cCallTaxi driverInfo = (S2cCallTaxi) getIntent().getSerializableExtra("data");
        // Without the extra a toast reports empty data and the three fields keep their layout
        // text.
        if (driverInfo != null) {
            // Appending "" turns each value into display text whatever its type.
            driverNameText.setText(driverInfo.getDriverName() + "");
            driverLicenseText.setText(driverInfo.getDriverLicense() + "");
            driverMobileText.setText(driverInfo.getDriverMobile() + "");
        } else {
            Toast.makeText(getApplicationContext(), "数据为空", Toast.LENGTH_SHORT).show();
        }
        acceptButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showPickedUpDialog();
            }
        });
        rejectButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                TaxiDriverOrderActivity.this.finish();
            }
        });
        phoneLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String callNumber = driverMobileText.getText().toString();
                // An empty number does nothing; ACTION_CALL places the call directly instead of
                // opening the dialer, which Android allows only with the call-phone permission.
                if (callNumber.length() > 0) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + callNumber));
                    startActivity(intent);
                }
            }
        });
    }

    // 日期字符串生成函数（月日为1位的补零）
    private static String padTwoDigits(int i) {
        // For example, 3 gives "03" and 12 gives "12"; any value under 10 gets a "0" prefix.
        return i >= 10 ? i + "" : "0" + i;
    }
}
