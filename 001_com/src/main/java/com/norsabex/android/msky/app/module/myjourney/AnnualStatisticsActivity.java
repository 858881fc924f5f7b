/*
 * Shows the user's yearly flight ranking and lets them share it. onCreate builds the views, then
 * requests the statistics once (request code "1011021") through AnnualTripDataCallback. bindData
 * fills the title, mileage, description lines and percentage circle, or closes the screen on a
 * non-zero status. Sharing uses the annunalTripData field rather than bindData's argument:
 * showShareDialog builds a ShareDialog from it, and onActivityResult either starts that share,
 * clears the stored share image or forwards the result to the dialog.
 */
package com.norsabex.android.msky.app.module.myjourney;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.norsabex.android.msky.app.R;
import app.share.ShareHelper;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.journey.myjourney.view.AnnualStatisticsCircleView;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cAnnunalTripData;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.util.ShareDialog;

/**
 * 个人年度统计
 */
public class AnnualStatisticsActivity extends AbstractActivity {

    private TextView descText, updateText, titleText;
    private AnnualStatisticsCircleView circleView;

    /**
     * Created on each share in showShareDialog; it stays null until the first share, so results
     * before that are not forwarded.
     */
    private ShareDialog shareDialog;
    private ImageView shareButton;

    /**
     * Package-visible and not assigned by bindData; while it is null, showShareDialog does nothing
     * and buildShareText returns an empty builder.
     */
    S2cAnnunalTripData annunalTripData;

    /**
     * Only resetShare uses this helper, and it clears the helper's state.
     */
    ShareHelper mShareUtil = new ShareHelper();
    private CommonTitleBar titleBar;

    /**
     * Result codes 9527 and 9528 are handled here before anything is forwarded. 9527 starts a
     * share with the incoming requestCode, and 9528 clears the stored "share_image". Every other
     * result goes to shareDialog, once a share made one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 9527){
            showShareDialog(requestCode);
        }else if (resultCode == 9528) {
            PreferenceUtils.putString("share_image", null);
        } else if (shareDialog != null) {
            shareDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }

    private void showShareDialog(int requestCode) {
        if (annunalTripData != null) {
            StringBuilder shareTxt = buildShareText();
            // Each share replaces the previous dialog, so later activity results reach only the
            // newest one.
            shareDialog = new ShareDialog(this, shareTxt.toString());
            shareDialog.share(requestCode);
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.annual_statistics_activity);
        initViews();
        loadStatistics();
    }

    private void initViews(){
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("排名");
        // The right icon has to be set before the title bar's titlebar_iv_right view is looked up
        // and given the click listener.
        titleBar.setRightIcon(R.drawable.actionbar_share_selector, R.drawable.home_title_bg_selector);

        shareButton = (ImageView) titleBar.findViewById(R.id.titlebar_iv_right);
        // ShareHelper decides with the "101104" code whether the share button is shown.
        ShareHelper.setShareViewVisibility(this, "101104", shareButton);
        shareButton.setOnClickListener(new ShareClickListener(this));

        titleText = (TextView) findViewById(R.id.tv_showtitle);
        descText = (TextView) findViewById(R.id.tv_des);
        updateText = (TextView) findViewById(R.id.tv_update);
        circleView = (AnnualStatisticsCircleView)findViewById(R.id.asc);
    }

    private void loadStatistics(){
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(new AnnualTripDataCallback(this));
        okHttpWrapper.request(S2cAnnunalTripData.class, "1011021", true, new AnnualTripParam(this));
    }

    void bindData(S2cAnnunalTripData data){
        if (data != null) {
            // Status 0 fills the screen. Status 1 and status 2 each show a toast and then finish,
            // and any other non-zero status finishes silently.
            if(data.getStatus() == 0) {
                // A year of 0 keeps the default "排名" title.
                if (data.getThisYear() != 0) {
                    titleBar.setTitle(data.getThisYear() + "排名");
                }
                titleText.setText(data.getTotalFlyKilo());
                if (data.getDescribeMessage() != null) {
                    StringBuffer stringBuffer = new StringBuffer();
                    // Joins the lines with newlines and leaves no trailing newline, so ["a", "b"]
                    // becomes "a\nb".
                    for (int i = 0; i < data.getDescribeMessage().size(); i++) {
                        stringBuffer.append(data.getDescribeMessage().get(i));
                        if (i != (data.getDescribeMessage().size() - 1)) {
                            stringBuffer.append("\n");
                        }
                    }
                    descText.setText(stringBuffer.toString());
                }
                // The circle, its labels, the animation and the update time all depend on a
                // non-null percent; with no percent, updateText is left as it is.
                if (data.getPercent() != null) {
                    try {
                        // A numeric string such as "85.5" becomes 85.5f for setTitle, while
                        // non-numeric text such as "abc" goes unparsed to setDefalt.
                        float percent = Float.parseFloat(data.getPercent());
                        circleView.setTitle(percent);
                    }catch (NumberFormatException e) {
                        e.printStackTrace();
                        circleView.setDefalt(data.getPercent());
                    }
                    circleView.setTopInfo("飞行里程超过");
                    circleView.setInfo("的用户");
                    circleView.playAnimation();
                    if (data.getUpdateTime() != null) {
                        updateText.setText(data.getUpdateTime());
                    }
                }
            }else {
                if(data.getStatus() == 1){
                    AppUtils.showToast(this,"请先登录");
                }else if(data.getStatus() == 2){
                    AppUtils.showToast(this,"请先认证");
                }
                finish();
            }
        }
    }

    final void resetShare() {
        mShareUtil.reset();
    }

    /**
     * The year and percent are inserted exactly as the server sent them, with a "%" appended after
     * the percent.
     */
    private StringBuilder buildShareText(){
        StringBuilder stringBuilder = new StringBuilder();
        if(annunalTripData != null){
            stringBuilder.append("我在云途出行的"+annunalTripData.getThisYear()+"年飞行排名中，今天超过了"+annunalTripData.getPercent()+"%的人。");
        }
        return stringBuilder;
    }
}
