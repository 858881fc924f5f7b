/*
 * Shows the fare breakdown for one car option that arrives in the intent. onCreate inflates the
 * layout, binds the views, sets up the title bar and fills the screen, then records an analytics
 * event. showPriceDetail reads a serialized CarServiceParam and a "nousevoucher" flag. From the
 * param's price object it builds the list rows, loads the car image, sets the car group texts and
 * a clamped estimated price, and adds an optional tip. All data comes from the intent; nothing is
 * requested here.
 */
package com.norsabex.android.msky.app.module.carservice;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braranor.android.lib.common.util.ServiceInitializer;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.carservice.adapter.PriceDetailAdapter;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.s2c.OriginPriceDetailBean;
import com.braranor.android.lib.common.s2c.S2cEstimatePrice;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

public class CarOrderePriceDetailActivity extends AbstractActivity {

    //标题栏
    @Bind(R.id.common_toolbar)    CommonTitleBar titleBar;

    @Bind(R.id.iv_car)    ImageView mIvCar;
    @Bind(R.id.tv_car_type)    TextView mTvCarType;
    @Bind(R.id.tv_car_type_detail)    TextView mTvCarTypeDetail;

    @Bind(R.id.lv_price)    ListView mLvPrice;
    @Bind(R.id.tv_price)    TextView mTvPrice;
    @Bind(R.id.tv_price_tips)    TextView mTvPriceTips;

    /**
     * Created only when the param's price object carries a detail list; in every other case the
     * list view gets no adapter.
     */
    private PriceDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_order_price_detail_activity);
        // Binding has to come before initTitleBar and showPriceDetail, because both dereference
        // the bound fields.
        ButterKnife.bind(this);

        initTitleBar();

        showPriceDetail();
        AppUtils.trackEvent("计价详情页", new String[]{"进入"});
    }


    /**
     * Each step is guarded, so a missing intent, missing extras, a null param or a null price
     * object leaves the layout's default texts in place.
     */
    private void showPriceDetail() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            CarServiceParam carParam = (CarServiceParam) getIntent().getSerializableExtra("CarServiceParam");
            // The default is false, so the voucher row is added unless the caller explicitly
            // passes true.
            boolean isNoUseVocher = getIntent().getBooleanExtra("nousevoucher", false);
            if (carParam != null) {
                S2cEstimatePrice carPrice = carParam.getPriceList();

                if (carPrice != null) {
                    if (carPrice != null && carPrice.getOriginPriceDetail() != null) {
                        List<OriginPriceDetailBean> priceDetail = new ArrayList<OriginPriceDetailBean>(carPrice.getOriginPriceDetail());

                        // A voucher counts only when it has a non-empty id. Its row is appended to
                        // a copy of the param's detail list, so it appears as the last row.
                        if (!isNoUseVocher && carPrice.getVoucher() != null && !TextUtils.isEmpty(carPrice.getVoucher().getVoucherId())) {  // 使用了代金券
                            OriginPriceDetailBean vocherOrigin = new OriginPriceDetailBean();
                            vocherOrigin.setTitle(carPrice.getVoucher().getVoucherName());
                            // The value text is the currency symbol string followed by the string
                            // form of the voucher price.
                            vocherOrigin.setValue(getString(R.string.carservice_money_symbol) + carPrice.getVoucher().getVoucherPrice());
                            priceDetail.add(vocherOrigin);

                            // The third argument is true exactly when a voucher row was appended
                            // to the list.
                            adapter = new PriceDetailAdapter(this, priceDetail, true);
                        } else {
                            adapter = new PriceDetailAdapter(this, priceDetail, false);
                        }
                        mLvPrice.setAdapter(adapter);
                    }

                    if (!TextUtils.isEmpty(carPrice.getCarAndBigUrl())) {
                        ServiceInitializer.loadeImage(carPrice.getCarAndBigUrl(), mIvCar);
                    }

                    mTvCarType.setText(carPrice.getCarGroupName());
                    mTvCarTypeDetail.setText(carPrice.getCarGroupDesc());

                    // A negative estimate is shown as zero. For example, -5.0 becomes 0 and, being
                    // a double, prints as the symbol followed by 0.0.
                    double price = carPrice.getEstPrice();
                    if (price < 0) {
                        price = 0;
                    }
                    mTvPrice.setText(getString(R.string.carservice_money_symbol) + price);


                    // The tip is written only when it is non-empty; otherwise the layout's own
                    // text stays.
                    if (!TextUtils.isEmpty(carParam.getDetailPageTip())) {
                        mTvPriceTips.setText(carParam.getDetailPageTip());
                    }

                }
            }
        }
    }

    /**
     * Connects the return/refresh click to the systemBack listener inherited from
     * AbstractActivity, shows the return control, hides the logo and sets a fixed title.
     */
    private void initTitleBar() {
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("计价详情");
    }
}
