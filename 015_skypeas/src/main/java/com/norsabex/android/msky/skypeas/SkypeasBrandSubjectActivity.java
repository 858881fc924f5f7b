/*
 * Shows one brand's page: a header image that links to the brand's web page, and below it a list
 * of the brand's gifts. The brand id comes from the template JSON parsed in getTemplateParam, and
 * initList replaces it with the id from a "brandBean" intent extra when one is present. onCreate
 * builds the views and calls loadData, which posts the id to the server. showIndex then fills the
 * header image, the stored link and the list from the reply.
 */
package com.norsabex.android.msky.skypeas;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.s2c.S2cSkypeasConvertCenterIndex;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.skypeas.adapter.SkypeasBrandSubjectAdapter;
import com.norsabex.android.msky.skypeas.s2c.S2cSkypeasBrandSubjectIndex;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 品牌专题
 */
public class SkypeasBrandSubjectActivity extends AbstractActivity implements View.OnClickListener {


    CommonTitleBar titleBar;
    RecyclerView recyclerView;
    private Context context;
    private SkypeasBrandSubjectAdapter adapter;
    private ImageView brandImage;
    /**
     * Brand id sent by loadData; it stays at the long default 0 if neither the template JSON nor
     * the intent extra supplies one.
     */
    private long brandId;
    /**
     * Link opened by a tap on the header image; it is set from each server reply, so a tap before
     * the first reply does nothing.
     */
    private String brandUrl;
    private View headerView;
    /**
     * Brand parsed from the template JSON; only its id is read here.
     */
    private S2cSkypeasConvertCenterIndex.BrandAndExchangePresents brandBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview_basic_layout);
        // Order matters: the views must be found before the title bar and list are set up, and the
        // adapter must exist before loadData's reply reaches showIndex.
        findViews();
        initTitleBar();
        initList();
        loadData();
    }

    private void findViews() {
        titleBar = findViewById(R.id.common_toolbar);
        recyclerView = findViewById(R.id.recycler_view);
    }

    private void initTitleBar() {
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.skypeas_brand_subject));
        context = this;
    }

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        // A parse failure is only logged, which leaves brandBean null and brandId unchanged.
        try {

            if (!TextUtils.isEmpty(jsonStr)) {
                Gson gson = new GsonBuilder().create();
                brandBean = gson.fromJson(jsonStr,
                        S2cSkypeasConvertCenterIndex.BrandAndExchangePresents.class);

                if (brandBean != null) {
                    brandId = brandBean.getBrandId();
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }


    private void initList() {
        // A brand bean passed as an extra, as the convert center's brand rows do, replaces any id
        // taken from the template JSON.
        if (getIntent() != null && getIntent().getSerializableExtra("brandBean") != null) {
            brandId = ((S2cSkypeasConvertCenterIndex.BrandAndExchangePresents) getIntent().getSerializableExtra("brandBean")).getBrandId();
        }

        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this));
        // Starts empty; showIndex swaps in the server's list.
        adapter = new SkypeasBrandSubjectAdapter(this, new ArrayList<S2cSkypeasBrandSubjectIndex.ExchangePresentsBean>());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    S2cSkypeasBrandSubjectIndex.ExchangePresentsBean item = (S2cSkypeasBrandSubjectIndex.ExchangePresentsBean) adapter.getData().get(position);
                    Intent intent = new Intent();
                    // Auction gifts (auctionFlag 1) open the auction page and every other value
                    // opens the ordinary detail page; both pages receive the gift id as presentId.
                    if (item.getAuctionFlag() == 1) {
                        intent.setClass(SkypeasBrandSubjectActivity.this, SkypeasGiftAuctionActivity.class);
                    } else {
                        intent.setClass(SkypeasBrandSubjectActivity.this, SkypeasGiftDetailsNewActivity.class);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putLong("presentId", item.getPresentId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        // The brand image sits in a header row at index 0, above the gift rows, and its clicks go
        // to onClick.
        headerView = View.inflate(this, R.layout.skypeas_convert_center_list_brand_item, null);
        adapter.addHeaderView(headerView, 0);

        brandImage = headerView.findViewById(R.id.iv_brand_image);
        brandImage.setOnClickListener(this);
    }


    private void loadData() {

        Map<String, Object> map = new HashMap<>();
        map.put("brandId", brandId);
        UmeHttp.defaultRequest().pid("1102026").data(map)
                .request(new RequestCallback<S2cSkypeasBrandSubjectIndex>(this, true) {

                    public void onRequestSuccess(S2cSkypeasBrandSubjectIndex body, boolean cache) {

                        // A null reply leaves the page unchanged.
                        if (body != null) {
                            showIndex(body);
                        }

                    }

                });
    }

    private void showIndex(S2cSkypeasBrandSubjectIndex body) {

        brandUrl = body.getBrandUrl();

        if (!Tools.isEmptyString(body.getInsideImage())) {
            ImageLoaderUtil.loadeImage(body.getInsideImage(), brandImage);
        }

        List<S2cSkypeasBrandSubjectIndex.ExchangePresentsBean> list = body.getExchangePresents();
        // A missing or empty gift list keeps the current rows instead of clearing them.
        if (list != null && list.size() > 0) {
            adapter.setNewData(list);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_brand_image) {
            // Does nothing until a reply has supplied a non-empty brand link.
            if (!TextUtils.isEmpty(brandUrl)) {
                Intent intent = new Intent();
                intent.setClass(this, WebViewActivity.class);
                intent.putExtra("url", brandUrl);
                intent.putExtra("title", "品牌专题");
                startActivity(intent);
            }
        }
    }

    @Override
    public String getPageId() {
        return "110209";
    }
}
