/*
 * Shows the result of an e-ticket check. onCreate reads the intent extras, sets the verify layout
 * and the title bar, and then fillVerifyDetails copies the fields of the S2cETkVerify stored under
 * data into the labelled views. It also shows the verify_true image. The extras are kept in
 * intentExtras so that fillVerifyDetails can read them after onCreate.
 */
package com.norsabex.android.msky.journey.ticketvalidate;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.ticketvalidate.s2c.S2cETkVerify;

public class VerifyReturnActivity extends AbstractActivity
{
    /** intent包中的变量 **/
    Bundle intentExtras = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppLog.d("VerifyReturnActivity","onCreate");
        intentExtras = getIntent().getExtras();
        // With no extras the method returns before setContentView, so neither the title bar nor
        // the details are set up.
        if (null == intentExtras)
        {
            return;
        }
        setContentView(R.layout.verify);

        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        commonTitleBar.setReturnOrRefreshClick(systemBack);
        commonTitleBar.setReturn(true);
        commonTitleBar.setLogoVisible(false);
        commonTitleBar.setTitle(getString(R.string.ticket_test_title));
        fillVerifyDetails();
    }

    /**
     * 填充验证的详细信息
     */
    private void fillVerifyDetails()
    {
        // The extra must be an S2cETkVerify under the key data. A null value skips all filling,
        // and the layout keeps its own texts.
        S2cETkVerify s2cData = (S2cETkVerify) intentExtras.getSerializable("data");
        if (null != s2cData)
        {
            TextView name = (TextView) findViewById(R.id.verify_name);
            name.setText(s2cData.getPname());
            TextView ticketNum = (TextView) findViewById(R.id.verify_tk_num);
            ticketNum.setText(s2cData.getPetknum());
            TextView segment = (TextView) findViewById(R.id.verify_segment);
            // The segment joins the two city fields with a dash: pflycont1 A and pflycont2 B give
            // A-B.
            segment.setText(s2cData.getPflycont1()+"-"+s2cData.getPflycont2());
            TextView flightNum = (TextView) findViewById(R.id.verify_fly_num);
            // Shows the flight number, two spaces, the cabin with the 舱 suffix, then two spaces:
            // XX1 and Y give XX1  Y舱  .
            flightNum.setText(s2cData.getPflynum()+"  "+s2cData.getPcabin()+"舱  ");
            TextView startTime = (TextView) findViewById(R.id.verify_start_time);
            startTime.setText(s2cData.getPbegflytime());
            TextView status = (TextView) findViewById(R.id.verify_status);
            status.setText(s2cData.getPstatus());
            TextView limit = (TextView) findViewById(R.id.verify_limit);
            limit.setText(s2cData.getPuselimit());
            ImageView image = (ImageView) findViewById(R.id.verify_image);
            // The success image is set only on this branch, that is, only when data is present.
            image.setImageBitmap(BitmapUtil.getBitmap(VerifyReturnActivity.this, R.drawable.verify_true));
        }

    }
}
