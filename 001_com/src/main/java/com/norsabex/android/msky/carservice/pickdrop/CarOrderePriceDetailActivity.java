/*
 * Shows the price breakdown for one car estimate: the car picture, the car group name and
 * description, an itemised price list and the total. Everything comes from the CarServiceParam in
 * the launching intent, and its price entry supplies the figures. onCreate binds the views before
 * PriceDetail fills them. A "nousevoucher" intent flag set to true keeps the voucher row out of
 * the list.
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
import com.braranor.android.lib.common.util.ImageLoader;
import com.braranor.android.lib.common.util.PageTracker;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.adapter.PriceDetailAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 包车计价详情页
 */

public class CarOrderePriceDetailActivity extends AbstractActivity {
    CommonTitleBar titleBar;// 标题栏
    TextView tvCarType;// 车型
    TextView tvCarTypeDetail;// 车型描述
    ListView lvPrice;// 计价详情列表
    TextView tvPrice;// 价格
    TextView tvPriceTips;// 提示
    ImageView ivCar;// 车辆图标
    private PriceDetailAdapter priceDetailAdapter;// 计价详情适配器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_order_price_detail_activity);
        initView();// 初始化布局
        initTitleBar();// 初始化标题栏
        PriceDetail();// 填充预计价格详情数据
        PageTracker.trackEvent("计价详情页", new String[]{"进入"});
    }

    /**
     * @Title: initView
     * @Description: 初始化布局
     * @return void 返回类型
     */
    private void initView() {
        tvCarType = (TextView) findViewById(R.id.tv_car_type);
        tvCarTypeDetail = (TextView) findViewById(R.id.tv_car_type_detail);
        lvPrice = (ListView) findViewById(R.id.lv_price);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvPriceTips = (TextView) findViewById(R.id.tv_price_tips);
        ivCar = (ImageView) findViewById(R.id.iv_car);

    }

    /**
     * @return void 返回类型
     * @Title: PriceDetail
     * @Description: 将计价详情数据填充
     */
    private void PriceDetail() {
        // Without extras there is nothing to show, and the page keeps its layout defaults.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        CarServiceParam csParams = (CarServiceParam) getIntent().getSerializableExtra("CarServiceParam");
        // The flag defaults to false, so a voucher row is shown unless the caller asks for it to
        // be hidden.
        boolean close = getIntent().getBooleanExtra("nousevoucher", false);//该字段为true时不显示专享券
        double price = 0.00;
        if (csParams != null) {
            S2cEstimatePrice priceList = csParams.getPriceList();//预估价格
            if (priceList != null) {
                if (priceList != null && priceList.getOriginPriceDetail() != null) {
                    // The detail items are copied into a new list, so the voucher row added below
                    // does not change the list held by the estimate.
                    List<OriginPriceDetailBean> originPriceDetail = new ArrayList<OriginPriceDetailBean>(priceList.getOriginPriceDetail());
                    // A voucher row is appended only when the flag is off and the voucher has a
                    // non-empty id. The adapter is built with true in that case and with false
                    // otherwise.
                    if (!close && priceList.getVoucher() != null && !TextUtils.isEmpty(priceList.getVoucher().getVoucherId())) {
                        OriginPriceDetailBean data = new OriginPriceDetailBean();//创建专享券实例
                        data.setTitle(priceList.getVoucher().getVoucherName());//名字:专享券
                        // The row's value is the money-symbol string resource followed by the
                        // voucher price.
                        data.setValue(getString(R.string.carservice_money_symbol) + priceList.getVoucher().getVoucherPrice());//金额

                        originPriceDetail.add(data);
                        priceDetailAdapter = new PriceDetailAdapter(this, originPriceDetail, true);
                    } else {
                        priceDetailAdapter = new PriceDetailAdapter(this, originPriceDetail, false);
                    }
                    lvPrice.setAdapter(priceDetailAdapter);


                }
                // The picture is loaded only for a non-empty URL, so otherwise the image view
                // keeps its layout default.
                if (!TextUtils.isEmpty(priceList.getCarAndBigUrl())) {
                    ImageLoader.loadImage(priceList.getCarAndBigUrl(), ivCar);
                }
                tvCarType.setText(priceList.getCarGroupName());
                tvCarTypeDetail.setText(priceList.getCarGroupDesc());
                // 预估价格为负时直接按0展示，并加人民币符号
                if (priceList.getEstPrice() < 0) {
                    price = 0.00;
                } else {
                    price = priceList.getEstPrice();
                }
                tvPrice.setText(getString(R.string.carservice_money_symbol) + price);
                // An empty tip leaves the layout's default text in place.
                if (!TextUtils.isEmpty(csParams.getDetailPageTip())) {
                    tvPriceTips.setText(csParams.getDetailPageTip());
                }
            }
        }
    }

    /**
     * @return void 返回类型
     * @Title: initTitleBar
     * @Description: 初始化标题栏
     */
    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("计价详情");
    }

}
