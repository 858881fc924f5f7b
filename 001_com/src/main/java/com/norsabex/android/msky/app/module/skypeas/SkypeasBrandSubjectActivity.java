/*
 * Shows a brand topic page: a header image at the top and a list of exchangeable presents for one
 * brand. onCreate binds the views, sets up the toolbar and the list with its header, then sends
 * one request keyed by brandId. BrandSubjectCallback hands the response to showBrandSubject.
 * showBrandSubject fills the header image and the list and stores the link that a tap on the
 * header image opens in a web view. brandId can come from the template JSON or from the intent
 * extra "brandBean"; the intent value wins because it is read later.
 */
package com.norsabex.android.msky.app.module.skypeas;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.ServiceInitializer;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.skypeas.adapter.SkypeasBrandSubjectAdapter;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.skypeas.s2c.S2cSkypeasBrandSubjectIndex;
import com.braranor.android.lib.common.s2c.S2cSkypeasConvertCenterIndex;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.util.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 旅豆兑换中心首页品牌专题页面
 */
public class SkypeasBrandSubjectActivity extends AbstractActivity implements View.OnClickListener {

    private Context context;

    @Bind(R.id.common_toolbar)
    CommonTitleBar commonToolbar;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    //品牌专题顶部大图
    private ImageView brandImageView;

    /**
     * Stays 0 if neither the template JSON nor the intent supplies a brand, and that 0 is then
     * sent in the request.
     */
    private long brandId;
    //品牌专题适配器
    private SkypeasBrandSubjectAdapter adapter;
    //品牌专题headerView
    private View headerView;
    //品牌专题大图链接
    private String brandUrl;
    private S2cSkypeasConvertCenterIndex.BrandAndExchangePresents brandBean;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview_basic_layout);
        ButterKnife.bind(this);
        initToolbar();
        initRecyclerView();
        // Must run after initRecyclerView, because that step may replace brandId from the intent
        // before it is put into the request parameters.
        requestBrandSubject();
    }

    /**
     * 初始化资源条
     */
    private void initToolbar() {
        commonToolbar.setReturnOrRefreshClick(systemBack);
        commonToolbar.setReturn(true);
        commonToolbar.setLogoVisible(false);
        commonToolbar.setTitle(getString(R.string.skypeas_brand_subject));
        context = this;
    }

    /**
     * Parses the inherited jsonStr into a brand bean and takes its brandId. Malformed JSON is only
     * printed, so brandId keeps its previous value and the page still loads.
     */
    @Override protected void getTemplateParam() {
        super.getTemplateParam();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                com.google.gson.GsonBuilder gson = new com.google.gson.GsonBuilder();
                com.google.gson.Gson callTypeAdapter = gson.create();
                brandBean = callTypeAdapter.fromJson(jsonStr, S2cSkypeasConvertCenterIndex.BrandAndExchangePresents.class);
                if (brandBean != null) {
                    brandId = brandBean.getBrandId();
                }

            }
        } catch (com.google.gson.JsonSyntaxException e) {
            e.printStackTrace();
        } catch (com.google.gson.JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化recyclerView
     */
    private void initRecyclerView() {
        Intent intent = getIntent();
        // Overrides any brandId taken from the template JSON, because it runs later in onCreate;
        // with no such extra the earlier value stays.
        if (intent != null && intent.getSerializableExtra("brandBean") != null) {
            S2cSkypeasConvertCenterIndex.BrandAndExchangePresents presents =
                    (S2cSkypeasConvertCenterIndex.BrandAndExchangePresents) intent.getSerializableExtra("brandBean");
            brandId = presents.getBrandId();
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list so the header can be attached at once; items only arrive
        // through setNewData in showBrandSubject.
        adapter = new SkypeasBrandSubjectAdapter(this, new ArrayList<S2cSkypeasBrandSubjectIndex.ExchangePresentsBean>());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new BrandListScrollListener(this));
        // Inflated without a parent and added as header 0, so it sits above every present row; the
        // brand image inside it is found here because it is the click target.
        headerView = View.inflate(this, R.layout.skypeas_convert_center_list_brand_item, null);
        adapter.addHeaderView(headerView, 0);
        brandImageView = (ImageView) headerView.findViewById(R.id.iv_brand_image);
        brandImageView.setOnClickListener(this);
    }

    /**
     * 请求品牌专题内容
     */
    private void requestBrandSubject() {
        HashMap params = new HashMap<>();
        // The long brandId is boxed into the raw map, so the server receives whatever value was
        // settled by getTemplateParam or initRecyclerView.
        params.put("brandId", brandId);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(new BrandSubjectCallback(this));
        okHttpWrapper.request(S2cSkypeasBrandSubjectIndex.class, "1102026", true, params);
    }

    /**
     * 显示品牌专题内容
     */
    final void showBrandSubject(S2cSkypeasBrandSubjectIndex index) {
        // Stored even when null or empty; onClick checks it before opening a page.
        brandUrl = index.getBrandUrl();

        // The header image is only replaced when the response carries an inside image, so the
        // placeholder layout stays otherwise.
        if (!AppUtils.isEmpty(index.getInsideImage())) {
            ServiceInitializer.loadeImage(index.getInsideImage(), brandImageView);
        }

        List<S2cSkypeasBrandSubjectIndex.ExchangePresentsBean> presentsBeanList = index.getExchangePresents();
        // A null or empty present list leaves the adapter untouched rather than clearing it.
        if (presentsBeanList != null && presentsBeanList.size() > 0) {
            adapter.setNewData(presentsBeanList);
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_brand_image:
                // Until a response with a brand URL has arrived, tapping the header image does
                // nothing.
                if (!TextUtils.isEmpty(brandUrl)) {
                    Intent intent = new Intent();
                    intent.setClass(this, WebViewActivity.class);
                    intent.putExtra("url", brandUrl);
                    intent.putExtra("title", "品牌专题");
                    startActivity(intent);
                }
                break;
        }
    }
}
