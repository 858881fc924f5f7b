/*
 * Flight comment home screen that shows one or three comment fragments in a ViewPager. The flight
 * parameters come from the "param" intent extra or from a JSON template string. They decide
 * between a single-tab mode, where the tab bar is hidden and the title uses a prefix, and the
 * normal three-tab mode. Tab clicks switch pager pages, and the parameters' tab type chooses the
 * starting page or the single tab's mode. While visible, the scan counter is reset on resume and
 * flushed on pause. An ImagePaths event rewrites the three tab labels.
 */
package com.norsabex.android.msky.app.social.flightcomment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.entity.CommentFragmentMode;
import com.braranor.android.lib.common.entity.FlightCommentParam;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.social.scan.ScanCountManager;
import com.norsabex.android.msky.app.social.flightcomment.asyncRequest.AsyncRequestManager;
import com.norsabex.android.msky.app.social.flightcomment.model.FlightCommentModels;
import com.norsabex.android.msky.social.R;
import com.norsabex.android.umeutils.Optional;
import com.norsabex.android.umeutils.function.Function;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FlightCommentHomeNewActivity extends AbstractActivity implements View.OnClickListener {
    ViewPager viewPager;
    LinearLayout tabOneLayout;
    LinearLayout tabTwoLayout;
    LinearLayout tabThreeLayout;
    TextView tabContent1;
    TextView tabContent2;
    TextView tabContent3;
    private FlightCommentParam param;
    private boolean singleTab;
    private String preTitle;
    /**
     * Number of fragments built by initFragments: 3 by default, 1 in single-tab mode.
     */
    private int tabCount = 3;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Maps each tab layout to a pager page 0, 1 or 2; in single-tab mode the tab bar is hidden
        // so these clicks cannot occur.
        if (id == R.id.tab_one_ll) {
            viewPager.setCurrentItem(0);
        } else if (id == R.id.tab_two_ll) {
            viewPager.setCurrentItem(1);
        } else if (id == R.id.tab_three_ll) {
            viewPager.setCurrentItem(2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_comment_new);
        EventBus.getDefault().register(this);
        // Started with this activity before the intent is parsed and the fragments are built.
        AsyncRequestManager.getInstance().start(this);
        parseIntent();
        initTitleBar();
        initViews();
        initFragments();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on each resume and flushed on each pause, so counting is limited to the time the
        // screen is in front.
        ScanCountManager.getInstance().reset();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ScanCountManager.getInstance().forceFlush();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            // Keeps a param already set earlier in this class, such as by getTemplateParam; the
            // intent extra is read only when none exists.
            if (param == null) {
                param = (FlightCommentParam) intent.getSerializableExtra("param");
                if (param != null) {
                    singleTab = param.isSingleTab();
                    // Single-tab mode is only possible with a non-null param, which initFragments
                    // relies on when reading the tab type.
                    if (singleTab) {
                        tabCount = 1;
                        preTitle = param.getPreTitle();
                    }
                }
            }
        }
    }

    private void initTitleBar() {
        CommonTitleBar titleBar = findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        if (singleTab) {
            // Title example: preTitle "Flight" becomes "Flight点评", a prefix already ending in 点评
            // is kept as is, and a null prefix gives "点评".
            titleBar.setTitle(Optional.ofNullable(preTitle).map(new Function<String, String>() {
                @Override
                public String apply(String s) {
                    if (!s.endsWith("点评")) {
                        return s + "点评";
                    }
                    return s;
                }
            }).orElse("点评"));
        } else {
            titleBar.setTitle("点评");
        }
    }

    private void initViews() {
        viewPager = findViewById(R.id.flight_comment_viewpager);
        tabOneLayout = findViewById(R.id.tab_one_ll);
        tabTwoLayout = findViewById(R.id.tab_two_ll);
        tabThreeLayout = findViewById(R.id.tab_three_ll);
        tabContent1 = findViewById(R.id.tab_content_1);
        tabContent2 = findViewById(R.id.tab_content_2);
        tabContent3 = findViewById(R.id.tab_content_3);
        tabOneLayout.setOnClickListener(this);
        tabTwoLayout.setOnClickListener(this);
        tabThreeLayout.setOnClickListener(this);
        if (singleTab) {
            // Hides the tab bar entirely in single-tab mode.
            findView(R.id.ll_tab).setVisibility(View.GONE);
        }
    }

    private void initFragments() {
        List<FlightCommentHomeFragment> fragments = new ArrayList<FlightCommentHomeFragment>();
        for (int i = 0; i < tabCount; i++) {
            FlightCommentHomeFragment fragment = new FlightCommentHomeFragment();
            if (singleTab) {
                // The tab type is 1-based, so "2" selects CommentFragmentMode.valueOf(1). The
                // single fragment also hides the user's own comments.
                fragment.setCommentMode(CommentFragmentMode.valueOf(Integer.parseInt(param.getTabType()) - 1));
                fragment.setHideMyComment(true);
            } else {
                // In three-tab mode each fragment's mode is its position: 0, 1 and 2.
                fragment.setCommentMode(CommentFragmentMode.valueOf(i));
            }
            fragment.setFlightParam(param);
            fragments.add(fragment);
        }

        FlightCommentViewPagerAdapter adapter = new FlightCommentViewPagerAdapter(getSupportFragmentManager(),
                fragments);
        viewPager.setAdapter(adapter);

        // The starting page defaults to 0. A tab type of "3" opens page 2. A non-numeric tab type
        // or a null param throws, which is logged, and the pager stays on page 0.
        int selectionModel = 0;
        if (!singleTab) {
            try {
                selectionModel = Integer.parseInt(param.getTabType()) - 1;
            } catch (Exception e) {
                SystemLog.e(e);
            }
            viewPager.setCurrentItem(selectionModel);
        }
    }

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                // Builds the parameters from the template's JSON string. Any exception while
                // parsing or reading the result is printed and uploaded together with the raw
                // JSON.
                param = new GsonBuilder().create().fromJson(jsonStr, FlightCommentParam.class);
                singleTab = param.isSingleTab();
                if (singleTab) {
                    tabCount = 1;
                    preTitle = param.getPreTitle();
                }
                if (param == null) {
                    SystemLog.upload(this, new String[]{"FlightCommentParam NULL:" + jsonStr});
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            SystemLog.upload(this, "FlightCommentParam:" + jsonStr + "Excetion:", e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(FlightCommentModels.ImagePaths imagePaths) {
        // All three tab labels are replaced by the event's path fields and marked selected.
        tabContent1.setText(imagePaths.smallPath);
        tabContent2.setText(imagePaths.bigPath);
        tabContent3.setText(imagePaths.displayPath);
        tabContent1.setSelected(true);
        tabContent2.setSelected(true);
        tabContent3.setSelected(true);
    }

    @Override
    public String getPageId() {
        return "180000";
    }

}
