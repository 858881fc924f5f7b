package com.norsabex.android.msky.carservice.pickdrop;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.OriginPriceDetailBean;
import com.braranor.android.lib.common.s2c.S2cEstimatePrice;
import com.braranor.android.lib.common.s2c.VocherBean;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The price breakdown the order-confirm page opens with its CarServiceParam (the chosen car's
 * estimate): the car, the total, fixed or estimated price by partner, one row per price item and
 * the chosen voucher as a last row unless the caller says no voucher is used.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarOrderePriceDetailActivityTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
    }

    private static CarServiceParam param(int agentId) {
        List<OriginPriceDetailBean> items = new ArrayList<OriginPriceDetailBean>();
        items.add(item("起步价", "¥50"));
        items.add(item("里程费", "¥78"));
        VocherBean voucher = new VocherBean();
        voucher.setVoucherId("v1");
        voucher.setVoucherName("接机立减");
        voucher.setVoucherPrice(10);
        S2cEstimatePrice price = new S2cEstimatePrice();
        price.setCarGroupName("舒适型");
        price.setCarGroupDesc("帕萨特或同级");
        price.setEstPrice(128);
        price.setOriginPriceDetail(items);
        price.setVoucher(voucher);
        CarServiceParam param = new CarServiceParam();
        param.setAgentId(agentId);
        param.setPriceList(price);
        param.setDetailPageTip("以实际行驶为准");
        return param;
    }

    private static OriginPriceDetailBean item(String title, String value) {
        OriginPriceDetailBean bean = new OriginPriceDetailBean();
        bean.setTitle(title);
        bean.setValue(value);
        return bean;
    }

    private static CarOrderePriceDetailActivity open(CarServiceParam param, boolean noVoucher) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarOrderePriceDetailActivity.class);
        intent.putExtra("CarServiceParam", param);
        if (noVoucher) {
            intent.putExtra("nousevoucher", true);
        }
        return Robolectric.buildActivity(CarOrderePriceDetailActivity.class, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheEstimateWithTheVoucherUnlessNoneIsUsed() {
        CarOrderePriceDetailActivity fixed = open(param(5), false);
        View root = fixed.getWindow().getDecorView();
        assertEquals("舒适型", text(root, R.id.tv_car_type));
        assertEquals("一口价", text(root, R.id.tv_price_type));
        assertEquals("以实际行驶为准", text(root, R.id.tv_price_tips));
        ListView rows = (ListView) fixed.findViewById(R.id.lv_price);
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("接机立减", text(rows.getAdapter().getView(2, null, rows), R.id.tv_title));

        CarOrderePriceDetailActivity estimated = open(param(1), true);
        assertEquals("预估价", text(estimated.getWindow().getDecorView(), R.id.tv_price_type));
        assertEquals(2, ((ListView) estimated.findViewById(R.id.lv_price)).getAdapter().getCount());
    }
}
