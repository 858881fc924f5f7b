package com.norsabex.android.msky.skypeas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.braranor.android.lib.common.c2s.SkypeasOrderDetail;
import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The settlement screen, opened as the predict detail screen opens it: with the settled order as
 * the "orderDetail" extra.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SkypeasPredictSettleActivityTest {

    @Before
    public void initApplication() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
    }

    @Test
    public void showsTheSettledOrder() {
        SkypeasOrderDetail order = new SkypeasOrderDetail();
        order.setResultDesc("预测成功");
        order.setPeasbet(100);
        order.setPeasget(250);
        order.setBonus(30);
        order.setTotalPeasGet("280");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkypeasPredictSettleActivity.class);
        intent.putExtra("orderDetail", order);

        SkypeasPredictSettleActivity activity =
                Robolectric.buildActivity(SkypeasPredictSettleActivity.class, intent).setup().get();

        assertFalse(activity.isFinishing());
        assertEquals("预测成功", text(activity, R.id.tv_predict_status));
        assertEquals("100", text(activity, R.id.tv_result_peas));
        assertEquals("250", text(activity, R.id.tv_dividend_peas));
        assertEquals("30", text(activity, R.id.tv_reward_peas));
        assertEquals("280", text(activity, R.id.tv_peas_count));
    }

    @Test
    public void withoutAnOrderTheFieldsStayEmpty() {
        SkypeasPredictSettleActivity activity =
                Robolectric.buildActivity(SkypeasPredictSettleActivity.class).setup().get();

        assertFalse(activity.isFinishing());
        assertEquals("", text(activity, R.id.tv_predict_status));
        assertEquals("", text(activity, R.id.tv_peas_count));
    }

    private static String text(SkypeasPredictSettleActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
