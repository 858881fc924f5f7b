package com.norsabex.android.msky.airline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.airline.s2c.S2cFlybags;
import com.norsabex.android.msky.airline.s2c.S2cSpecialBagChargeInfo;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The baggage query result, opened as QueryFlyBagActivity opens it: the answer under "s2cFlybags"
 * and the route, airline and cabin texts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QueryFlyBagResultActivityTest {

    @Before
    public void initApplication() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
    }

    private static QueryFlyBagResultActivity open(S2cFlybags answer) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QueryFlyBagResultActivity.class);
        intent.putExtra("s2cFlybags", answer);
        intent.putExtra("start_city", "北京");
        intent.putExtra("end_city", "上海");
        intent.putExtra("aircorp", "国航");
        intent.putExtra("cabin", "经济舱");
        return Robolectric.buildActivity(QueryFlyBagResultActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheSpecialCharges() {
        S2cFlybags answer = new S2cFlybags();
        answer.setCode("0");
        answer.setFreeBagInfoCN("免费行李额 20公斤");
        S2cSpecialBagChargeInfo charge = new S2cSpecialBagChargeInfo();
        charge.setCommercialNameCN("高尔夫球具");
        charge.setFirstExcessOccurrence("1件");
        charge.setFeeAmount("200");
        answer.setSpecialBagChargeArray(new S2cSpecialBagChargeInfo[] { charge });

        QueryFlyBagResultActivity activity = open(answer);

        assertFalse(activity.isFinishing());
        assertEquals("国航 - 经济舱", ((TextView) activity.findViewById(R.id.flybag_info)).getText().toString());
        assertEquals("免费行李额 20公斤",
                ((TextView) activity.findViewById(R.id.flybag_weight_limit)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.flybag_special_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.flybag_spqcial_txt).getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("高尔夫球具", ((TextView) row.findViewById(R.id.flybagid)).getText().toString());
        assertEquals("超重行李 1件", ((TextView) row.findViewById(R.id.flybagtime)).getText().toString());
        assertEquals("费用：￥ 200", ((TextView) row.findViewById(R.id.flybagcount)).getText().toString());
    }

    @Test
    public void withoutChargesShowsTheServersComment() {
        S2cFlybags answer = new S2cFlybags();
        answer.setCode("0");
        answer.setNoSpecialBagComment("无特殊行李收费");

        QueryFlyBagResultActivity activity = open(answer);

        TextView hint = (TextView) activity.findViewById(R.id.flybag_spqcial_txt);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("无特殊行李收费", hint.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.flybag_special_list).getVisibility());
    }
}
