/*
 * Shows the result of an e-ticket verification. onCreate keeps the intent extras in the extras
 * field. Only when they exist does it set the layout, configure the title bar and call
 * showVerifyInfo. showVerifyInfo takes the S2cETkVerify stored under "data" and copies its fields
 * into the text views. When there are no extras, no layout is set at all.
 */
package com.norsabex.android.msky.app.module.ticketvalidate;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.log.LogUtils;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.journey.ticketvalidate.s2c.S2cETkVerify;
import com.braranor.android.lib.common.base.AbstractActivity;

/**
 * @description 验证返回时界面展示
 */
public class VerifyReturnActivity extends AbstractActivity {
    /**
     * Assigned once in onCreate and read by showVerifyInfo, which relies on it being non-null;
     * that holds because showVerifyInfo is called only inside the null check.
     */
    Bundle extras = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log("VerifyReturnActivity", "onCreate");

        extras = getIntent().getExtras();
        if (extras != null) {
            setContentView(R.layout.verify);
            CommonTitleBar titleBar = (CommonTitleBar) this
                    .findViewById(R.id.common_toolbar);
            titleBar.setReturnOrRefreshClick(this.systemBack);
            titleBar.setReturn(true);
            titleBar.setLogoVisible(false);
            titleBar.setTitle(getString(R.string.ticket_test_title));
            // Must come after setContentView, because showVerifyInfo looks up views that belong to
            // the verify layout.
            showVerifyInfo();
        }

    }

    /**
     * 展示验证后车票的信息
     */
    private void showVerifyInfo() {
        // 验证时展示返回
        S2cETkVerify s2cETkVerify = (S2cETkVerify) extras
                .getSerializable("data");
        // If "data" is absent, the views keep whatever text the layout gives them.
        if (s2cETkVerify != null) {
            TextView name = (TextView) findViewById(R.id.verify_name);
            name.setText(s2cETkVerify.getPname());
            TextView ticketNo = (TextView) findViewById(R.id.verify_tk_num);
            ticketNo.setText(s2cETkVerify.getPetknum());
            TextView segment = (TextView) findViewById(R.id.verify_segment);
            // Joins the two endpoints with a hyphen, so values "A" and "B" show as "A-B".
            segment.setText(s2cETkVerify.getPflycont1() + "-"
                    + s2cETkVerify.getPflycont2());
            TextView flyNum = (TextView) findViewById(R.id.verify_fly_num);
            // Builds text such as "F1  Y舱  ": the flight number, two spaces, the cabin with the 舱
            // suffix, then two trailing spaces.
            flyNum.setText(s2cETkVerify.getPflynum() + "  "
                    + s2cETkVerify.getPcabin() + "舱" + "  ");
            TextView startTime = (TextView) findViewById(R.id.verify_start_time);
            startTime.setText(s2cETkVerify.getPbegflytime());
            TextView status = (TextView) findViewById(R.id.verify_status);
            status.setText(s2cETkVerify.getPstatus());
            TextView limt = (TextView) findViewById(R.id.verify_limit);
            limt.setText(s2cETkVerify.getPuselimit());
            ImageView iconImage = (ImageView) findViewById(R.id.verify_image);
            // The icon is always the verify_true drawable; the response status only changes the
            // status text above.
            Bitmap bitmap = BitmapUtil.getBitmap(this, R.drawable.verify_true);
            iconImage.setImageBitmap(bitmap);
        }
    }
}
