package com.norsabex.android.msky.carservice.pickdrop;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.CarPriceDetail;
import com.braranor.android.lib.common.s2c.OriginPriceDetailBean;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The price breakdown of a car order (opened from the order's detail with its CarServiceParam): the
 * real price heads the list, one row per price item follows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarServicePriceDetailTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
    }

    @Test
    public void showsTheRealPriceAndEachItem() {
        CarPriceDetail detail = new CarPriceDetail();
        detail.setPriceList(Arrays.asList(item("起步价", "￥100"), item("夜间费", "￥28")));
        CarServiceParam param = new CarServiceParam();
        param.setRealPrice("128");
        param.setPriceDetail(detail);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarServicePriceDetail.class);
        intent.putExtra("CarServiceParam", param);

        CarServicePriceDetail activity = Robolectric.buildActivity(CarServicePriceDetail.class, intent).setup().get();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(3, adapter.getItemCount());
        assertEquals("￥128", text(bind(list, adapter, 0), R.id.tv_real_price));
        View row = bind(list, adapter, 2);
        assertEquals("夜间费", text(row, R.id.tv_title));
        assertEquals("￥28", text(row, R.id.tv_content));
    }

    @SuppressWarnings("unchecked")
    private static View bind(RecyclerView list, RecyclerView.Adapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static OriginPriceDetailBean item(String title, String value) {
        OriginPriceDetailBean bean = new OriginPriceDetailBean();
        bean.setTitle(title);
        bean.setValue(value);
        return bean;
    }
}
