/*
 * Shows a scrolling list of per-state footprint statistics parsed from the page's JSON parameter,
 * with a share action and a title bar that fades in as the user scrolls. getTemplateParam turns
 * the inherited jsonStr into detailInfo, and onCreate uses that object for the date label, the
 * list adapter and the share dialog. When detailInfo is null the list is left without an adapter.
 * The title bar and a status-bar spacer start fully transparent, and once the layout is done a
 * scroll listener maps the scroll distance onto their alpha. Share results reported back through
 * ShareStatusListener are forwarded to ShareNotifyServerUtil.
 */
package com.norsabex.android.msky.journey.myjourney;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.ShareNotifyServerUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.adapter.GlobalFootprintAdapter;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cStatistics;

import me.shaohui.shareutil.ShareManager;
import listener.ShareStatusListener;

public class GlobalFootprintActivity extends AbstractActivity implements ShareStatusListener {

    private RecyclerView recyclerView;
    private GlobalFootprintAdapter footprintAdapter;
    private TextView dateRangeText;
    /**
     * Parsed page data, filled only by getTemplateParam; if it is null, onCreate skips the date
     * label and the whole list setup.
     */
    private S2cStatistics.StateSignInBean.DetailInfoBean detailInfo;
    private View blankView;
    private NestedScrollView scrollView;
    /**
     * Measured height of the title bar, read once after layout; it is the scroll distance over
     * which the fade goes from fully transparent to fully opaque.
     */
    private int titleBarHeight = 0;

    @Override
    protected void onStart() {
        disableStatusBar();
        super.onStart();
        // Sets the transparent status bar colour after the base onStart, so this colour is applied
        // last.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.transparent), 0, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_footprint);
        dateRangeText = findViewById(R.id.tv_date_range);
        recyclerView = findViewById(R.id.rv_global);
        blankView = findViewById(R.id.blank_view);
        scrollView = findViewById(R.id.sv_global);
        commonTitleBar = findViewById(R.id.common_toolbar);
        commonTitleBar.setTitleBarWhiteStyle();
        commonTitleBar.setReturn(true);
        commonTitleBar.setCenterTitle("全球足迹");
        commonTitleBar.setReturnOrRefreshClick(systemBack);
        commonTitleBar.setIvRightThird(R.drawable.trip_list_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareManager shareManager = new ShareManager(GlobalFootprintActivity.this);
                // The share dialog receives the whole detailInfo object; if it is null, the dialog
                // receives null as well.
                shareManager.initData(GlobalFootprintActivity.this, "101105", detailInfo);
                shareManager.showDialog();
            }
        });
        if (detailInfo != null) {
            dateRangeText.setText(detailInfo.getTimeSelected());
            footprintAdapter = new GlobalFootprintAdapter(detailInfo.getStateInfo());
            // The footer is appended after the state rows, and the RecyclerView's own nested
            // scrolling is turned off so that the outer NestedScrollView does the scrolling, which
            // is what the fade listener watches.
            View footerView = LayoutInflater.from(this).inflate(R.layout.layout_global_footer, null, false);
            footprintAdapter.addFooterView(footerView);
            LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(this);
            linearLayoutManagerWrapper.setSmoothScrollbarEnabled(true);
            linearLayoutManagerWrapper.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(linearLayoutManagerWrapper);
            recyclerView.setAdapter(footprintAdapter);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
        }
        ViewGroup.LayoutParams layoutParams = blankView.getLayoutParams();
        if (!StatusBarUtil.isVivoOrOppo()) {
            // The spacer height is the status bar height, falling back to Tools when UmeSystem
            // reports 0; on devices flagged by the StatusBarUtil check the spacer collapses to 0.
            layoutParams.height = UmeSystem.getStatusBarHeight() == 0 ? Tools.getStatusBarHeight(this) : UmeSystem.getStatusBarHeight();
        } else {
            layoutParams.height = 0;
        }
        blankView.setLayoutParams(layoutParams);
        blankView.setAlpha(0);
        commonTitleBar.setAlpha(0);
        // post defers this until after layout, so getHeight returns the real title bar height
        // instead of 0.
        commonTitleBar.post(new Runnable() {
            @Override
            public void run() {
                titleBarHeight = commonTitleBar.getHeight();
                // Fade the title bar and status bar spacer in while the content scrolls up.
                scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    // offset is initialised when the listener is created inside run, after
                    // titleBarHeight has been read; it ranges from -titleBarHeight (invisible) to
                    // 0 (opaque), and the alpha is (offset + titleBarHeight) / titleBarHeight.
                    int offset = -titleBarHeight;

                    @Override
                    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        int dy = scrollY - oldScrollY;
                        // Scrolling down adds the distance and clamps at 0; with a 120 px bar, 60
                        // px gives an offset of -60 and an alpha of 0.5, and a further 90 px
                        // clamps the offset to 0 and the alpha to 1.
                        if (dy >= 0) {
                            offset += dy;
                            if (offset > 0) {
                                offset = 0;
                            }
                            commonTitleBar.setAlpha((float) ((offset + titleBarHeight) / (titleBarHeight * 1.0)));
                            blankView.setAlpha((float) ((offset + titleBarHeight) / (titleBarHeight * 1.0)));
                        } else {
                            // Scrolling up fades the bars only once scrollY is within the bar
                            // height of the top, and the offset is clamped at -titleBarHeight so
                            // the alpha never drops below 0.
                            if (scrollY <= titleBarHeight) {
                                offset += dy;
                                if (offset < -titleBarHeight) {
                                    offset = -titleBarHeight;
                                }
                                commonTitleBar.setAlpha((float) ((offset + titleBarHeight) / (titleBarHeight * 1.0)));
                                blankView.setAlpha((float) ((offset + titleBarHeight) / (titleBarHeight * 1.0)));
                            }

                        }
                    }
                });
            }
        });

    }

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        Gson gson = new Gson();
        // Gson maps jsonStr onto the bean, and a null jsonStr yields null; malformed JSON throws
        // JsonSyntaxException, which is not caught here.
        detailInfo = gson.fromJson(jsonStr, S2cStatistics.StateSignInBean.DetailInfoBean.class);
    }

    @Override
    public String getPageId() {
        return "101106";
    }

    @Override
    public void notifyServerShareStatus(Activity activity, String fc, int bt, int bi, int st) {
        // Passes the share outcome codes unchanged to the server statistics helper.
        ShareNotifyServerUtil.staticstics(activity, fc, bt, bi, st);
    }
}
