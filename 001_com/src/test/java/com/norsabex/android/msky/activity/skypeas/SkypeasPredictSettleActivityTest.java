package com.norsabex.android.msky.activity.skypeas;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.SkypeasOrderDetail;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

import java.io.Serializable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A prediction's settlement, opened from the prediction's page with the tapped order as "orderDetail":
 * result, peas bet and won, bonus and total are shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SkypeasPredictSettleActivityTest {

    @Before
    public void start() {
        TravelTestStart.init();
        // Started as the program starts (the older screens close before that).
        UserSession.initialized = true;
    }

    @After
    public void stop() {
        UserSession.initialized = false;
    }

    @Test
    public void showsTheOrdersSettlement() {
        SkypeasOrderDetail order = new SkypeasOrderDetail();
        order.setResultDesc("预测正确");
        order.setPeasbet(100);
        order.setPeasget(180);
        order.setBonus(20);
        order.setTotalPeasGet("200");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkypeasPredictSettleActivity.class);
        intent.putExtra("orderDetail", (Serializable) order);
        SkypeasPredictSettleActivity activity =
                Robolectric.buildActivity(SkypeasPredictSettleActivity.class, intent).setup().get();

        assertEquals("预测正确", ((TextView) activity.findViewById(R.id.result_text)).getText().toString());
        assertEquals("100", ((TextView) activity.findViewById(R.id.peas_bet_text)).getText().toString());
        assertEquals("180", ((TextView) activity.findViewById(R.id.peas_get_text)).getText().toString());
        assertEquals("20", ((TextView) activity.findViewById(R.id.bonus_text)).getText().toString());
        assertEquals("200", ((TextView) activity.findViewById(R.id.total_peas_get)).getText().toString());
    }
}
