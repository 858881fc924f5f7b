/*
 * Shows one brand's header image above the list of presents that can be exchanged under that
 * brand. onCreate wires the title bar, builds the list with a header view holding the brand image,
 * and only then calls requestBrand, so the request uses whatever brandId initList settled on. The
 * brandId can come from the template JSON parsed in getTemplateParam or from the "brandBean"
 * intent extra, which overwrites it when present. bindBrandIndex stores the brand URL, loads the
 * inside image and hands the present list to the adapter. Tapping the image opens that URL in
 * WebViewActivity.
 */
package com.norsabex.android.msky.skypeas;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.ImageUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.skypeas.adapter.BrandPresentAdapter;
import com.norsabex.android.msky.skypeas.s2c.S2cSkypeasBrandSubjectIndex;
import com.norsabex.android.msky.skypeas.s2c.S2cSkypeasConvertCenterIndex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 品牌专题
 */
public class SkypeasBrandSubjectActivity extends AbstractActivity implements View.OnClickListener {
    CommonTitleBar titleBar;
    RecyclerView recyclerView;
    private Context context;
    private BrandPresentAdapter adapter;
    private View headerView;
    private ImageView brandImage;
    /**
     * Stays 0 when neither the template JSON nor the intent extra supplies a brand, and the
     * request is then sent with 0.
     */
    private long brandId;
    private String brandUrl;
    /**
     * Parsed from the template JSON; only its brandId is read in this class.
     */
    private S2cSkypeasConvertCenterIndex.BrandAndExchangePresents brandBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview_basic_layout);
        initViews();
        initTitleBar();
        initList();
        // Must follow initList, because initList may replace brandId with the intent extra's
        // value.
        requestBrand();
    }

    private void initViews() {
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
        // Malformed JSON is only logged, so brandId keeps its previous value.
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                brandBean = new GsonBuilder().create().fromJson(
                        jsonStr, S2cSkypeasConvertCenterIndex.BrandAndExchangePresents.class);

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
        // The extra is cast straight to BrandAndExchangePresents, so a different Serializable
        // under "brandBean" would throw ClassCastException.
        if(getIntent()!=null&& getIntent().getSerializableExtra("brandBean")!=null){
            S2cSkypeasConvertCenterIndex.BrandAndExchangePresents brand= (S2cSkypeasConvertCenterIndex.BrandAndExchangePresents) getIntent().getSerializableExtra("brandBean");
            brandId=brand.getBrandId();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; rows arrive only through bindBrandIndex.
        adapter = new BrandPresentAdapter(this, new ArrayList<S2cSkypeasBrandSubjectIndex.ExchangePresentsBean>());
        recyclerView.setAdapter(adapter);
        recyclerView.a(new BrandSubjectItemDecoration(this));

        headerView = View.inflate(this,R.layout.skypeas_convert_center_list_brand_item,null);
        // The header sits at position 0, above every present row.
        adapter.addHeaderView(headerView,0);
        brandImage = headerView.findViewById(R.id.iv_brand_image);
        // Clicks are routed to onClick, which acts only once brandUrl is non-empty.
        brandImage.setOnClickListener(this);
    }


    private void requestBrand() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("brandId", brandId);
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(new BrandSubjectCallback(this));
        wrapper.request(S2cSkypeasBrandSubjectIndex.class, "1102026",
                true, params);
    }

    final void bindBrandIndex(S2cSkypeasBrandSubjectIndex brand) {
        // Stored even when null or empty; onClick checks it, so tapping the image then does
        // nothing.
        brandUrl = brand.getBrandUrl();
        if (!StringUtils.isEmpty(brand.getInsideImage()))
            ImageUtil.loadeImage(brand.getInsideImage(), brandImage);
        List<S2cSkypeasBrandSubjectIndex.ExchangePresentsBean> lists = brand.getExchangePresents();
        // A null or empty list leaves the adapter untouched, so rows from any earlier bind remain.
        if (lists != null && lists.size() > 0){
            adapter.setData(lists);
        }
    }

    @Override
    public void onClick(View v) {
        //点击品牌图片
        if (v.getId() == R.id.iv_brand_image && !TextUtils.isEmpty(brandUrl)) {
            Intent intent = new Intent();
            intent.setClass(this, WebViewActivity.class);
            intent.putExtra("url", brandUrl);
            intent.putExtra("title", "品牌专题");
            startActivity(intent);
        }
    }

}
