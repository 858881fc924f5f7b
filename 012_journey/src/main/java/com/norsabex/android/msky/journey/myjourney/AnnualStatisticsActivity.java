/*
 * Loads the user's yearly flight statistics and shows total distance, description lines, a
 * percentile in a circle view and an update time, and sets up sharing for them. onCreate runs
 * initView and then loadStatistics; the success callback passes the data to shareManager and then
 * to showStatistics. A non-zero status closes the screen, after a login or authentication message
 * for statuses 1 and 2.
 */
package com.norsabex.android.msky.journey.myjourney;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.share.ShareHelper;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import me.shaohui.shareutil.ShareManager;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cAnnunalTripData;
import com.norsabex.android.msky.journey.myjourney.view.AnnualStatisticsCircleView;

/**
 * 年度统计
 */
public class AnnualStatisticsActivity extends AbstractActivity {

    private AnnualStatisticsCircleView circleView;
    private TextView showTitleView;
    private TextView descView;
    private TextView updateView;
    private CommonTitleBar titleBar;
    /**
     * Filled with the response in onSuccess and opened by the title bar share icon, so sharing has
     * data only after the load succeeds.
     */
    private ShareManager shareManager = new ShareManager();
    private S2cAnnunalTripData statisticsData;
    private ImageView shareIcon;

    private void initView() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("排名");

        titleBar.setRightIcon(R.drawable.actionbar_share_selector, R.drawable.home_title_bg_selector);
        shareIcon = (ImageView) titleBar.findViewById(R.id.titlebar_iv_right);
        // The share icon's visibility is decided by ShareHelper using the same key that onSuccess
        // passes to shareManager.
        ShareHelper.setShareViewVisibility(this, "101104", shareIcon);
        shareIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
        showTitleView = (TextView) findViewById(R.id.tv_showtitle);
        descView = (TextView) findViewById(R.id.tv_des);
        updateView = (TextView) findViewById(R.id.tv_update);
        circleView = (AnnualStatisticsCircleView) findViewById(R.id.asc);
    }

    private void showStatistics(S2cAnnunalTripData s2cAnnunalTripData) {
        if (s2cAnnunalTripData != null) {
            // Any non-zero status closes the screen; statuses 1 and 2 show a message first, and
            // other values close it silently.
            if (s2cAnnunalTripData.getStatus() != 0) {

                if (s2cAnnunalTripData.getStatus() == 1) {
                    AppSession.showMessage(this,"请先登录");
                } else if (s2cAnnunalTripData.getStatus() == 2) {
                    AppSession.showMessage(this,"请先认证");
                }
                finish();
            } else {
                // A year of 0 keeps the default title set in initView.
                if (s2cAnnunalTripData.getThisYear() != 0) {
                    titleBar.setTitle(s2cAnnunalTripData.getThisYear() + "排名");


                }
                showTitleView.setText(s2cAnnunalTripData.getTotalFlyKilo());
                if (s2cAnnunalTripData.getDescribeMessage() != null) {
                    StringBuffer descString = new StringBuffer();
                    // Lines are joined with a newline between them but none after the last, so
                    // ["a", "b"] shows as "a\nb".
                    for (int i = 0; i < s2cAnnunalTripData.getDescribeMessage().size(); i++) {
                        descString.append(s2cAnnunalTripData.getDescribeMessage().get(i));
                        if (i != s2cAnnunalTripData.getDescribeMessage().size() - 1) {
                            descString.append("\n");
                        }
                    }
                    descView.setText(descString.toString());
                }
                if (s2cAnnunalTripData.getPercent() != null) {
                    try {
                        // A numeric percent such as "85.5" is drawn as 85.5; text that does not
                        // parse is handed to setDefalt unchanged.
                        float percent = Float.parseFloat(s2cAnnunalTripData.getPercent());
                        circleView.setTitle(percent);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        circleView.setDefalt(s2cAnnunalTripData.getPercent());
                    }
                    // Circle labels, the animation and the update time are set only when a percent
                    // is present.
                    circleView.setTopInfo("飞行里程超过");
                    circleView.setInfo("的用户");
                    circleView.playAnimation();
                    if (s2cAnnunalTripData.getUpdateTime() != null) {
                        updateView.setText(s2cAnnunalTripData.getUpdateTime());
                    }


                }
            }
        }
    }

    private void loadStatistics() {
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(new OkRequestCallBack() {
            @Override
            public void onSuccess(Object t, String showMsg, String... others) {
                statisticsData = (S2cAnnunalTripData) t;
                // The share data is set before the null check, using the first extra string passed
                // to the callback.
                shareManager.initDataWithJson(AnnualStatisticsActivity.this, "101104", statisticsData, others[0]);
                if (statisticsData != null) {
                    showStatistics(statisticsData);
                }
            }

            @Override
            public void onError(String msg, Exception e, String... others) {

            }

        });

        // An anonymous C2sParamInf with no members of its own, so the request carries no
        // parameters beyond whatever the interface supplies.
        C2sParamInf c2sParamInf = new C2sParamInf() {

        };

        okHttpWrapper.request(S2cAnnunalTripData.class, "1011021", true, c2sParamInf);
    }

    private void showShareDialog() {
        shareManager.showDialog();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.annual_statistics_activity);
        initView();
        loadStatistics();
    }
}
