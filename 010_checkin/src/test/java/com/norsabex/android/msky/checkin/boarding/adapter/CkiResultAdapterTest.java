package com.norsabex.android.msky.checkin.boarding.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cPassengerInfo;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.CkiFailActivity;
import com.norsabex.android.msky.checkin.boarding.entity.CkiResultCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The check-in result list: a header per group (checked in, failed), the passengers numbered on
 * across both, and a failed passenger's solution link opening the failure screen with its texts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CkiResultAdapterTest {

    private static S2cPassengerInfo passenger(String name, String error, String solution) {
        S2cPassengerInfo info = new S2cPassengerInfo();
        info.setPassengerName(name);
        info.setErrorDes(error);
        info.setSolution(solution);
        return info;
    }

    @Test
    public void failedPassengersLinkToTheirFailureReason() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CkiResultCategory checkedIn = new CkiResultCategory("0");
        checkedIn.addItem(passenger("张三", null, null));
        CkiResultCategory failed = new CkiResultCategory("1");
        failed.addItem(passenger("李四", "证件不符", "请到柜台办理"));
        CkiResultAdapter adapter = new CkiResultAdapter(activity, Arrays.asList(checkedIn, failed));

        assertEquals(4, adapter.getCount());
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals(0, adapter.getItemViewType(2));
        assertEquals(1, adapter.getItemViewType(3));

        FrameLayout parent = new FrameLayout(activity);
        View okRow = adapter.getView(1, null, parent);
        assertEquals("1", ((TextView) okRow.findViewById(R.id.tv_passenger_no)).getText().toString());
        assertEquals(View.GONE, okRow.findViewById(R.id.rl_solution).getVisibility());

        View failedRow = adapter.getView(3, null, parent);
        assertEquals("2", ((TextView) failedRow.findViewById(R.id.tv_passenger_no)).getText().toString());
        assertEquals(View.VISIBLE, failedRow.findViewById(R.id.rl_solution).getVisibility());
        failedRow.findViewById(R.id.tv_cki_solution).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CkiFailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("证件不符", started.getStringExtra("failReason"));
        assertEquals("请到柜台办理", started.getStringExtra("solution"));
    }

    @Test
    public void aRecycledHeaderShowsItsOwnGroup() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CkiResultCategory checkedIn = new CkiResultCategory("0");
        checkedIn.addItem(passenger("张三", null, null));
        CkiResultCategory failed = new CkiResultCategory("1");
        failed.addItem(passenger("李四", "证件不符", "请到柜台办理"));
        CkiResultAdapter adapter = new CkiResultAdapter(activity, Arrays.asList(checkedIn, failed));
        FrameLayout parent = new FrameLayout(activity);

        View header = adapter.getView(2, adapter.getView(0, null, parent), parent);

        assertEquals("值机失败!", ((TextView) header.findViewById(R.id.tv_result_des)).getText().toString());
        assertEquals(View.VISIBLE, header.findViewById(R.id.fail_header_line).getVisibility());
    }
}
