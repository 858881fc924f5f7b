/*
 * Shows exchange items as one mixed list, brand rows first and then gift rows, fetched from the
 * server and merged in showIndex. A tap on a brand row opens the brand subject page with the whole
 * brand bean as the "brandBean" extra. A tap on a gift row opens the auction page or the detail
 * page, depending on its auction flag. The title bar's right text opens the exchange record list,
 * and pull-to-refresh fetches the data again.
 */
package com.norsabex.android.msky.skypeas;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.s2c.S2cSkypeasConvertCenterIndex;
import com.braranor.android.lib.common.view.CommonTitleBar;
import view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.skypeas.adapter.SkypeasConvertCenterAdapter;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.util.ArrayList;
import java.util.List;

/**
 * 旅豆--兑换中心
 */
public class SkypeasConvertCenterActivity extends AbstractActivity implements SwipeRefreshLayout.OnRefreshListener {


    CommonTitleBar titleBar;

    RecyclerView recyclerView;

    SwipeRefreshLayout refreshLayout;

    private SkypeasConvertCenterAdapter adapter;
    /**
     * Attached to the title bar's right text in initTitleBar; it opens the exchange record list.
     */
    View.OnClickListener exchangeRecordListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            Intent intent = new Intent();
            intent.setClass(SkypeasConvertCenterActivity.this, SkypeasExchangeListActivity.class);
            startActivity(intent);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the hub screen's layout, which provides the toolbar, list and refresh layout that
        // findViews looks up.
        setContentView(R.layout.skypeas_center_activity);
        // Views must be found before the title bar and list are configured, and the adapter must
        // exist before loadData's reply reaches showIndex.
        findViews();
        initTitleBar();
        initList();
        loadData();
    }

    private void findViews() {
        titleBar = findViewById(R.id.common_toolbar);
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refreshLayout);
    }


    private void initTitleBar() {
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.skypeas_convert_center));
        titleBar.setRightText("兑换记录");
        titleBar.setRightTextClick(exchangeRecordListener);
    }

    private void initList() {

        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this));
        adapter = new SkypeasConvertCenterAdapter(this, new ArrayList<S2cSkypeasConvertCenterIndex.BrandAndExchangePresents>());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {

                    S2cSkypeasConvertCenterIndex.BrandAndExchangePresents item = (S2cSkypeasConvertCenterIndex.BrandAndExchangePresents) adapter.getData().get(position);
                    Intent intent = new Intent();

                    // A brand row is recognised by the adapter's view type 1, not by any field of
                    // the item.
                    if (adapter.getItemViewType(position) == 1) { //1:代表品牌
                        intent.setClass(SkypeasConvertCenterActivity.this, SkypeasBrandSubjectActivity.class);
                        // SkypeasBrandSubjectActivity reads this extra back in initList to get its
                        // brand id.
                        intent.putExtra("brandBean", item);
                        startActivity(intent);
                    } else {

                        if (item.getAuctionFlag() == 1) {  //  0，普通商品   1，拍卖商品
                            intent.setClass(SkypeasConvertCenterActivity.this, SkypeasGiftAuctionActivity.class);
                        } else {
                            intent.setClass(SkypeasConvertCenterActivity.this, SkypeasGiftDetailsNewActivity.class);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putLong("presentId", item.getPresentId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
    }


    @Override
    public void onRefresh() {
        loadData();
        // The spinner is hidden a fixed 1000 ms later, whether or not the reply has arrived,
        // because loadData's callback does not touch it.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    private void loadData() {
        // Uses request type 3 and API version 2.0 with an empty parameter object; a null body is
        // ignored.
        UmeHttp.requestFor(3).pid("1102006").version("2.0").data(new C2sParamInf() {
        }).request(new RequestCallback<S2cSkypeasConvertCenterIndex>(this, true) {

            public void onRequestSuccess(S2cSkypeasConvertCenterIndex body, boolean cache) {

                if (body != null) {

                    showIndex(body);
                }
            }
        });
    }

    private void showIndex(S2cSkypeasConvertCenterIndex body) {

        // Example: 2 brands and 3 gifts give 5 rows, with the brands at positions 0 and 1 and the
        // gifts at 2 to 4.
        List<S2cSkypeasConvertCenterIndex.BrandAndExchangePresents> list = new ArrayList<>();

        if (body.getBrandList() != null && body.getBrandList().size() > 0) {
            list.addAll(body.getBrandList());
        }

        if (body.getExchangePresents() != null && body.getExchangePresents().size() > 0) {

            list.addAll(body.getExchangePresents());
        }

        // If both lists are missing or empty, the current rows stay in place.
        if (list.size() > 0) {
            adapter.setNewData(list);
        }
    }

    @Override
    public String getPageId() {
        return "110202";
    }
}
