/*
 * Shows a paginated list of recommended flights to guess on, under a header with scrolling
 * best-prediction lines, a user avatar and earnings text. initViews builds the header and image
 * options, then calls loadHome, which sends the current page through OkHttpWrapper with a
 * HomeDataCallback bound to this activity. onHomeLoaded either replaces the list and rebuilds the
 * adapter or, while appending is set, adds the new rows to the existing list. fillHeader refreshes
 * the header from the same response type. The page counter is shared state: each load requests the
 * current page and each handled response advances it.
 */
package com.norsabex.android.msky.skypeas;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.SkypeasFlightInfo;
import com.braranor.android.lib.common.view.AlwaysMarqueeTextView;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norsabex.android.msky.skypeas.adapter.SkypeasRecommendAdapter;
import com.norsabex.android.msky.skypeas.c2s.C2sSkypeasGuessCenter;
import com.norsabex.android.msky.skypeas.s2c.S2cSkypeasPredictHome;

import java.util.ArrayList;
import java.util.List;

/**
 * 猜航班首页
 */
public class SkypeasPredictHomeActivity extends AbstractActivity {


    Context context;

    /**
     * Pull-to-refresh list whose refresh listener is attached in onHomeLoaded, not at creation.
     */
    PullToRefreshListView listView;
    /**
     * Inflated once and reused; onHomeLoaded adds it as a list header and fillHeader fills it.
     */
    private View headerView;


    private LinearLayout bestLayout;
    private LinearLayout.LayoutParams itemParams;
    private ImageView headImage;

    SkypeasRecommendAdapter adapter;
    private DisplayImageOptions headImageOptions;


    /**
     * 首页推荐航班集合
     */
    private List<SkypeasFlightInfo> recommends;

    /**
     * page is the next page to request, starting at 1 and incremented after every handled
     * response; nextPage holds the value the server last returned.
     */
    int page = 1, nextPage = 0;

    /**
     * appending chooses between adding to the list and replacing it in onHomeLoaded, and is
     * cleared once rows are appended; showHeader decides whether a replacing load attaches
     * headerView.
     */
    boolean appending,showHeader;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skypeas_predict_home_layout);
        initTitleBar();
        initViews();

    }


    private void initTitleBar() {
        CommonTitleBar titleBar = findViewById(R.id.common_toolbar);
        TextView tvRight = titleBar.findViewById(R.id.titlebar_tv_right);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getResources().getString(R.string.skypeas_predict));
        titleBar.setRightText(getResources().getString(R.string.skypeas_guess_record));
        tvRight.setOnClickListener(new GuessRecordClickListener(this));
    }


    private void initViews() {
        context = this;
        showHeader=true;
        listView = (PullToRefreshListView) findViewById(R.id.lv_skypeas_predit_home);
        headerView = View.inflate(context, R.layout.predict_home_listview_header, null);
        bestLayout = (LinearLayout) headerView.findViewById(R.id.ll_predict_best);
        headImage = (ImageView) headerView.findViewById(R.id.iv_user_head);
        // The default user icon is shown while loading, for an empty URI and on failure; RGB_565
        // uses half the memory per pixel of ARGB_8888.
        headImageOptions=new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.skypeas_user_icon)
                .showImageForEmptyUri(R.drawable.skypeas_user_icon).showImageOnFail(R.drawable.skypeas_user_icon).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
        // Runs last so that headerView, bestLayout and headImage already exist when a response
        // arrives.
        loadHome();
    }

    /**
     * 首页请求网络
     */
    final void loadHome() {

        // Only the page is set, so the request asks for whatever page the counter holds: 1 on the
        // first load, 2 after one handled response.
        C2sSkypeasGuessCenter c2s = new C2sSkypeasGuessCenter();
        c2s.setPage(page);
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(new HomeDataCallback(this));
        wrapper.request(S2cSkypeasPredictHome.class, "1102018", true, c2s);

    }

    /**
     * 填充头部View
     */
    final void fillHeader(S2cSkypeasPredictHome sphome) {

        List<String> best = sphome.getPredictBest();

        // A null list keeps the previous lines. A non-null list, even an empty one, clears them
        // first so that repeated loads do not stack duplicates.
        if (best != null) {
            bestLayout.removeAllViews();
            //轮播 推荐
            for (int i = 0; i < best.size(); i++) {
                AlwaysMarqueeTextView bestItem = new AlwaysMarqueeTextView(context);
                itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each line gets a 23-pixel bottom margin; setTextSize(11) below is in sp.
                itemParams.setMargins(0, 0, 0, 23);
                bestItem.setText(best.get(i));
                // -1 repeats the marquee without end; the marquee also needs single-line mode and
                // MARQUEE ellipsizing, both set here.
                bestItem.setMarqueeRepeatLimit(-1);
                bestItem.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                bestItem.setLayoutParams(itemParams);
                bestItem.setTextSize(11);
                bestItem.setSingleLine(true);
                bestItem.setTextColor(getResources().getColor(R.color.tip_black));
                bestLayout.addView(bestItem);
            }
        }

       // A null or failing image URL falls back to the default icon configured in
       // headImageOptions.
       ImageLoader.getInstance().displayImage(sphome.getHeadImg(), headImage, headImageOptions, null);

        ((TextView) headerView.findViewById(R.id.tv_earn_best)).setText(sphome.getEarnBest());
        ((TextView) headerView.findViewById(R.id.tv_earn_desc)).setText(sphome.getEarnDesc());

    }

    /**
     * 首页请求成功回调
     */
    final void onHomeLoaded(S2cSkypeasPredictHome sphome) {
        // Stored before branching, so it reflects the latest response on both the append path and
        // the replace path.
        nextPage = sphome.getNextPage();
        // Attached here rather than in initViews, so pulling the list triggers nothing until a
        // response has been handled.
        listView.setOnRefreshListener(refreshListener);
        if (appending) {
            appendRecommends(sphome);
        } else {
            // A replacing load discards earlier rows; a null list becomes an empty one so the
            // adapter and later appends never receive null.
            recommends = sphome.getRecommends();
            if (recommends == null) {
                recommends = new ArrayList<SkypeasFlightInfo>();
            }
            adapter = new SkypeasRecommendAdapter(context, recommends);

            if (showHeader) {
                // Added before setAdapter; passing false for isSelectable keeps the header from
                // acting as a selectable item.
                listView.addHeaderView(headerView, null, false);
            }

            listView.setAdapter(adapter);
            listView.setOnItemClickListener(itemClickListener);
        }
        // Advances after both kinds of load, so the next loadHome requests the following page.
        page++;

    }

    /**
     * Field initializers run at construction, so these listeners and the handler exist before
     * onCreate and are ready when onHomeLoaded attaches them.
     */
    private AdapterView.OnItemClickListener itemClickListener = new HomeItemClickListener(this);

    Handler handler = new HomeHandler(this);
    /**
     * 刷新监听
     */
    private PullToRefreshBase.OnRefreshListener refreshListener = new HomeRefreshListener(this);

    /**
     * 首页返回数据后追加航班信息行
     */
    private void appendRecommends(S2cSkypeasPredictHome sphome) {
        // A null page adds nothing, but the adapter is still notified and appending is still
        // cleared.
        if (sphome.getRecommends() != null) {
            recommends.addAll(sphome.getRecommends());
        }
        adapter.notifyDataSetChanged();
        appending = false;
    }


}
