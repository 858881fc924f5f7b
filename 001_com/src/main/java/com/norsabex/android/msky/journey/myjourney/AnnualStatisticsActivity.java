/*
 * Loads the user's annual flight statistics and shows them: total distance, description lines, a
 * percentile circle and an update time. The request (code "1011021", empty parameters) starts in
 * onCreate, and AnnualStatisticsCallback hands the reply to showStatistics. A non-zero status
 * shows a login or certification message and closes the screen. The share icon in the title bar
 * calls ShareHelper.share.
 */
package com.norsabex.android.msky.journey.myjourney;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import auth.permission.PermissionChecker;

import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import app.share.ShareHelper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cAnnunalTripData;
import com.norsabex.android.msky.journey.myjourney.view.AnnualStatisticsCircleView;

public class AnnualStatisticsActivity extends AbstractActivity {
    private TextView titleView;
    private CommonTitleBar titleBar;
    S2cAnnunalTripData s2cAnnunalTripData;
    ShareHelper shareHelper = new ShareHelper();
    private ImageView shareButton;
    private TextView descView;
    private TextView updateView;
    private AnnualStatisticsCircleView circleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.annual_statistics_activity);
        initViews();
        loadStatistics();
    }

    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("排名");
        titleBar.setRightIcon(R.drawable.actionbar_share_selector, R.drawable.home_title_bg_selector);
        shareButton = (ImageView) titleBar.findViewById(R.id.titlebar_iv_right);
        //检查分享按钮权限
        PermissionChecker.check(this,"101104",shareButton);
        shareButton.setOnClickListener(new ShareClickListener(this));
        titleView = (TextView) findViewById(R.id.tv_showtitle);
        descView = (TextView) findViewById(R.id.tv_des);
        updateView = (TextView) findViewById(R.id.tv_update);
        circleView = (AnnualStatisticsCircleView) findViewById(R.id.asc);
    }

    private void loadStatistics() {
        OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
        AnnualStatisticsCallback callback = new AnnualStatisticsCallback(this);
        httpWrapper.setCallBack(callback);
        // An empty anonymous C2sParamInf is passed, so the request carries no parameters of its
        // own.
        httpWrapper.request(S2cAnnunalTripData.class, "1011021", true, new C2sParamInf() {
        });
    }

    /**
     * 三种情况:
     * 0: 如果存在权限范围内,正常展示
     * 1: 如果存在权限,但是未登陆
     * 2: 未认证
     * @param s2cAnnunalTripData
     */
    final void showStatistics(S2cAnnunalTripData s2cAnnunalTripData) {
        // A null reply changes nothing and the screen stays open.
        if (s2cAnnunalTripData != null) {
            if (s2cAnnunalTripData.getStatus() == 0) {
                // A zero year keeps the default title "排名"; any other year is put in front of it.
                if (s2cAnnunalTripData.getThisYear()!=0) {
                    titleBar.setTitle(s2cAnnunalTripData.getThisYear() + "排名");
                }
                titleView.setText(s2cAnnunalTripData.getTotalFlyKilo());
                StringBuffer stringBuffer = null;
                if (s2cAnnunalTripData.getDescribeMessage() != null) {
                    stringBuffer = new StringBuffer();
                    // Lines are joined with newlines but none is added after the last, so ["a",
                    // "b"] becomes "a\nb".
                    for (int i = 0; i < s2cAnnunalTripData.getDescribeMessage().size(); i++) {
                        stringBuffer.append((String) s2cAnnunalTripData.getDescribeMessage().get(i));
                        if (i != s2cAnnunalTripData.getDescribeMessage().size() - 1) {
                            stringBuffer.append("\n");
                        }
                    }
                    descView.setText(stringBuffer.toString());
                }
                if (s2cAnnunalTripData.getPercent() != null) {
                    try {
                        // A value such as "85.5" is parsed to 85.5f for setTitle. Text that does
                        // not parse is passed unchanged to setDefalt.
                        float percent = Float.parseFloat(s2cAnnunalTripData.getPercent());
                        circleView.setTitle(percent);
                    } catch (NumberFormatException exception) {
                        exception.printStackTrace();
                        circleView.setDefalt(s2cAnnunalTripData.getPercent());

                    }
                    circleView.setTopInfo("飞行里程超过");
                    circleView.setInfo("的用户");
                    circleView.playAnimation();

                    // The update time is only shown inside the percent branch, so a reply without
                    // a percent never shows it.
                    if (s2cAnnunalTripData.getUpdateTime() != null) {
                        updateView.setText(s2cAnnunalTripData.getUpdateTime());
                    }
                }
            } else {
                // Status 1 asks for login and 2 asks for certification. Any other non-zero status
                // shows no message, but every non-zero status calls finish.
                if (s2cAnnunalTripData.getStatus() == 1) {
                    AppContext.showMessage(this, "请先登录");
                } else
                    if (s2cAnnunalTripData.getStatus() == 2) {
                        AppContext.showMessage(this, "请先认证");
                    }
                finish();
            }
        }
    }

    /**
     * 分享
     */
    final void onShareClick() {
        shareHelper.share();
    }

}
