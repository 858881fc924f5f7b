package com.norsabex.android.msky.app.module.bag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFlybags;
import com.norsabex.android.msky.app.entity.s2c.data.S2cSpecialBagChargeInfo;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The baggage allowance result, opened as QueryFlyBagActivity opens it: the airline and cabin,
 * the free allowance and one row per special baggage charge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QueryFlyBagResultActivityTest {

    @Before
    public void initApplication() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
    }

    @Test
    public void showsTheAllowanceAndItsCharges() {
        S2cFlybags answer = new S2cFlybags();
        answer.setCode("0");
        answer.setFreeBagInfoCN("免费行李额 2件");
        S2cSpecialBagChargeInfo charge = new S2cSpecialBagChargeInfo();
        charge.setCommercialNameCN("滑雪用具");
        charge.setFirstExcessOccurrence("1件");
        charge.setFeeAmount("300");
        answer.setSpecialBagChargeArray(new S2cSpecialBagChargeInfo[] { charge });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QueryFlyBagResultActivity.class);
        intent.putExtra("s2cFlybags", answer);
        intent.putExtra("start_city", "北京首都");
        intent.putExtra("end_city", "洛杉矶");
        intent.putExtra("aircorp", "中国国际航空");
        intent.putExtra("cabin", "公务舱");

        QueryFlyBagResultActivity activity = Robolectric.buildActivity(QueryFlyBagResultActivity.class, intent).setup().get();

        assertEquals("中国国际航空 - 公务舱", ((TextView) activity.findViewById(R.id.flybag_info)).getText().toString());
        assertEquals("免费行李额 2件", ((TextView) activity.findViewById(R.id.flybag_weight_limit)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.flybag_spqcial_txt).getVisibility());
        ListView list = (ListView) activity.findViewById(R.id.flybag_special_list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("滑雪用具", ((TextView) row.findViewById(R.id.flybagid)).getText().toString());
        assertEquals("费用：￥ 300", ((TextView) row.findViewById(R.id.flybagcount)).getText().toString());
    }

    @Test
    public void backingOutOfTheSharedImageKeepsTheResultOpen() {
        S2cFlybags answer = new S2cFlybags();
        answer.setCode("0");
        answer.setFreeBagInfoCN("免费行李额 2件");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QueryFlyBagResultActivity.class);
        intent.putExtra("s2cFlybags", answer);
        intent.putExtra("aircorp", "中国国际航空");
        intent.putExtra("cabin", "经济舱");
        QueryFlyBagResultActivity activity = Robolectric.buildActivity(QueryFlyBagResultActivity.class, intent).setup().get();

        // The image screen that captureImage starts with the share type as request code, left by back.
        activity.onActivityResult(1, Activity.RESULT_CANCELED, null);

        assertFalse(activity.isFinishing());
        assertEquals("免费行李额 2件", ((TextView) activity.findViewById(R.id.flybag_weight_limit)).getText().toString());
    }
}
