/*
 * Shows the price breakdown of one car estimate handed over in the intent's CarServiceParam. After
 * the views and title bar are set up, showPriceDetail reads that estimate and lists its price
 * items through PriceDetailAdapter, optionally adding a voucher row. It also fills in the car
 * picture, car type, total and tip. A missing intent, extras, parameter or estimate makes it
 * return early and leaves the screen unfilled.
 */
package com.norsabex.android.msky.carservice.pickdrop;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.s2c.OriginPriceDetailBean;
import com.braranor.android.lib.common.s2c.S2cEstimatePrice;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.adapter.PriceDetailAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 接机价格详情<br/>
 */
public class CarOrderePriceDetailActivity extends AbstractActivity {

    private TextView         carTypeDetailView;   //车类型详情

    private TextView         carTypeView;         //车类型

    private ListView         priceListView;       //价格列表

    private TextView         priceView;           //总计车价

    private TextView         priceTypeView;       //价格类型，如一口价、预估价

    private TextView         priceTipsView;       //价格提示

    private ImageView        carImageView;        //车图片

    private CommonTitleBar   titleBar;            //标题栏

    private PriceDetailAdapter priceDetailAdapter; //价格列表适配器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_order_price_detail_activity);

        initViews();

        initTitleBar();

        showPriceDetail();

        // Records an entry event for this screen each time it is created.
        CountlyHelper.recordEventToCountly("计价详情页", new String[]{"进入"});
    }

    /**
    * 初始化各视图元素
    */
    private void initViews() {
        carTypeView = (TextView) findViewById(R.id.tv_car_type);
        carTypeDetailView = (TextView) findViewById(R.id.tv_car_type_detail);
        priceListView = (ListView) findViewById(R.id.lv_price);
        priceView = (TextView) findViewById(R.id.tv_price);
        priceTipsView = (TextView) findViewById(R.id.tv_price_tips);
        carImageView = (ImageView) findViewById(R.id.iv_car);
        priceTypeView = (TextView) findView(R.id.tv_price_type);
    }

    /**
     * 显示价格详情
     */
    private void showPriceDetail() {
        boolean noUseVoucher = false;
        if (getIntent() == null) {
            return;
        }

        // Returns before any extras are read when the intent carries none.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }

        CarServiceParam data = (CarServiceParam) getIntent().getSerializableExtra("CarServiceParam");
        // The voucher row is suppressed only when "nousevoucher" is true; a missing flag counts as
        // false.
        noUseVoucher = getIntent().getBooleanExtra("nousevoucher", false);

        if (data == null) {
            return;
        }
        //取车价详情
        S2cEstimatePrice priceDetail = data.getPriceList();
        if (priceDetail == null) {
            return;
        }

        if (priceDetail != null && priceDetail.getOriginPriceDetail() != null) {
            // The items are copied into a new list, so adding the voucher row does not change the
            // estimate's own list.
            List<OriginPriceDetailBean> priceDetailList = new ArrayList<OriginPriceDetailBean>(priceDetail.getOriginPriceDetail());
            // A voucher row is added only when it is not suppressed, a voucher exists and its id
            // is non-empty. In that case the adapter is built with true instead of false.
            if (!noUseVoucher && priceDetail.getVoucher() != null && !TextUtils.isEmpty(priceDetail.getVoucher().getVoucherId())) {
                OriginPriceDetailBean voucher = new OriginPriceDetailBean();
                voucher.setTitle(priceDetail.getVoucher().getVoucherName());
                // The row value is the money symbol joined with the voucher price.
                voucher.setValue(getString(R.string.carservice_money_symbol) + priceDetail.getVoucher().getVoucherPrice());
                priceDetailList.add(voucher); //添加代金券项
                priceDetailAdapter = new PriceDetailAdapter(this, priceDetailList, true);
            } else {
                priceDetailAdapter = new PriceDetailAdapter(this, priceDetailList, false);
            }
            priceListView.setAdapter(priceDetailAdapter); //绑定适配器
        }

        //车图片
        if (!TextUtils.isEmpty(priceDetail.getCarAndBigUrl())) {
            ImageLoaderUtil.loadeImage(priceDetail.getCarAndBigUrl(), carImageView);
        }
        carTypeView.setText(priceDetail.getCarGroupName()); //车型
        carTypeDetailView.setText(priceDetail.getCarGroupDesc()); //车详细信息
        //总计车价
        double estPrice = priceDetail.getEstPrice();
        // Negative totals are shown as zero; for example, an estimate of -5 is shown as the money
        // symbol followed by 0.0.
        if (estPrice < 0) {
            estPrice = 0;
        }
        priceView.setText(getString(R.string.carservice_money_symbol) + estPrice); 
        //价格提示
        if (!TextUtils.isEmpty(data.getDetailPageTip())) {
            priceTipsView.setText(data.getDetailPageTip());
        }
        //一口价或者预估价
        if (data.getAgentId() == 5) {
            priceTypeView.setText("一口价");
        } else {
            priceTypeView.setText("预估价");
        }

    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        this.titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("计价详情");
    }

    public String getPageId() {
        return "108023";
    }
}
