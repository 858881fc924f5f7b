package com.norsabex.android.msky.checkin.virtualcabin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cCheckInfo;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.UmeClass;
import com.google.gson.Gson;
import com.norsabex.android.msky.checkin.AppStart;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The check-in result (UmeClass.CHECK_INFO_RESULT) handed a finished result ("resource" 1 with
 * "S2cCheckInfo"): the flight, the attention text and the checked-in passengers are shown, the
 * boarding result is broadcast, and back closes the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckInfoResultActivityTest {

    @Test
    public void showsTheCheckinResult() {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.init();
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        S2cCheckInfo result = new Gson().fromJson("{\"errCode\":0,\"isAuthCodeCorrect\":1,"
                + "\"paAttention\":\"请于起飞前45分钟到达登机口\","
                + "\"checkinTravelInfo\":{\"airlineName\":\"国航\",\"flightNo\":\"CA1234\",\"flightDate\":\"2026-12-20\","
                + "\"deptCode\":\"PEK\",\"destCode\":\"SHA\",\"deptCityName\":\"北京\",\"deptTerminal\":\"T3\","
                + "\"destCityName\":\"上海\",\"destTerminal\":\"T2\"},"
                + "\"successList\":[{\"passengerName\":\"张三\",\"tktNo\":\"9991234567890\",\"coupon\":\"1\"}]}",
                S2cCheckInfo.class);
        Intent open = new Intent();
        open.setClassName(app, UmeClass.CHECK_INFO_RESULT);
        open.putExtra("resource", 1);
        open.putExtra("S2cCheckInfo", result);
        CheckInfoResultActivity activity = Robolectric.buildActivity(CheckInfoResultActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("国航CA1234", ((TextView) activity.findViewById(R.id.tv_flightinfo)).getText().toString());
        assertEquals("北京T3", ((TextView) activity.findViewById(R.id.tv_dept_info)).getText().toString());
        assertEquals("请于起飞前45分钟到达登机口",
                ((TextView) activity.findViewById(R.id.cki_result_check_tips)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cki_result_success_normal).getVisibility());
        ViewGroup names = activity.findViewById(R.id.cki_result_success_normal_container);
        TextView name = (TextView) ((ViewGroup) names.getChildAt(0)).getChildAt(0);
        assertEquals("张三", name.getText().toString());
        assertTrue(name.isShown() && name.getWidth() > 0);
        boolean broadcast = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            broadcast |= "com.braranor.boardingResult".equals(sent.getAction());
        }
        assertTrue(broadcast);

        activity.findViewById(com.braranor.android.lib.common.R.id.titlebar_iv_return).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
