package com.norsabex.android.msky.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsabex.android.msky.ticket.data.TicketSearchParams;
import com.norsabex.android.msky.ticket.util.CalendarUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import server.standin.ServerStandIn;

/**
 * The one-way date picker (second version), as the result list opens it: it shows the days with
 * the server's prices (1211003); tapping a day stores it as the search date and returns.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarPickActivityTest {

    private ServerStandIn server;
    private Calendar picked;

    @Before
    public void start() throws Exception {
        TicketTestStart.init();
        Field instance = TicketSearchParams.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, 3);
        TicketSearchParams.getInstance().setSingleDate(CalendarUtils.formatDate(cal.getTime()));
        picked = Calendar.getInstance();
        picked.add(Calendar.DAY_OF_MONTH, 40);
        File data = Files.createTempDirectory("calendar2").toFile();
        Files.write(new File(data, "1211003.json").toPath(), ("{\"errCode\":0,\"calenderPriceList\":["
                + "{\"flightDate\":\"" + CalendarUtils.formatDate(picked.getTime()) + "\",\"price\":\"650\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The day cell of the picked date: the rows after its month's title "yyyy年M月". */
    private TextView findDay(ViewGroup group, String monthTitle, String day, boolean[] inMonth) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && !(child.getParent() instanceof LinearLayout
                    && ((LinearLayout) child.getParent()).getOrientation() == LinearLayout.HORIZONTAL)) {
                if (((TextView) child).getText().toString().contains("年")) {
                    inMonth[0] = monthTitle.equals(((TextView) child).getText().toString());
                }
            } else if (child instanceof TextView) {
                if (inMonth[0] && ((TextView) child).getText().toString().startsWith(day + "\n")) {
                    return (TextView) child;
                }
            } else if (child instanceof ViewGroup) {
                TextView found = findDay((ViewGroup) child, monthTitle, day, inMonth);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the picker as the given caller does and waits for the calendar to fill in. */
    private CalendarPickActivity open(int type, String lastActivity, boolean singlePass) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalendarPickActivity.class)
                .putExtra("date_pick_type", type).putExtra("lastActivity", lastActivity)
                .putExtra("isSinglePass", singlePass);
        CalendarPickActivity activity = Robolectric.buildActivity(CalendarPickActivity.class, intent).setup().get();
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.main);
        for (int i = 0; i < 200 && container.getChildCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    @Test
    public void showsTheDaysPriceAndTappingADayReturnsItAsTheSearchDate() throws Exception {
        CalendarPickActivity activity = open(1, "TicketResultListActivity", true);
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.main);
        String monthTitle = picked.get(Calendar.YEAR) + "年" + (picked.get(Calendar.MONTH) + 1) + "月";
        TextView day = findDay(container, monthTitle, String.valueOf(picked.get(Calendar.DAY_OF_MONTH)), new boolean[1]);

        assertEquals(picked.get(Calendar.DAY_OF_MONTH) + "\n¥650", day.getText().toString());

        day.performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(TicketResultListActivity.class.getName(), shadow.getResultIntent().getComponent().getClassName());
        assertEquals(CalendarUtils.formatDate(picked.getTime()), TicketSearchParams.getInstance().getSingleDate());
    }

    @Test
    public void tappingANewDepartureAndReturnOnTheStoredRangeConfirmsTheTappedDays() throws Exception {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 10);
        TicketSearchParams.getInstance().setDepartDate(CalendarUtils.formatDate(day.getTime()));
        day.add(Calendar.DAY_OF_MONTH, 5);
        TicketSearchParams.getInstance().setReturnDate(CalendarUtils.formatDate(day.getTime()));
        CalendarPickActivity activity = open(0, "TicketReservationActivity", false);
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.main);
        String[] tapped = new String[2];
        for (int k = 0; k < 2; k++) {
            day.add(Calendar.DAY_OF_MONTH, 5);
            tapped[k] = CalendarUtils.formatDate(day.getTime());
            findDay(container, day.get(Calendar.YEAR) + "年" + (day.get(Calendar.MONTH) + 1) + "月",
                    String.valueOf(day.get(Calendar.DAY_OF_MONTH)), new boolean[1]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }

        activity.findViewById(R.id.fl_right).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(tapped[0], TicketSearchParams.getInstance().getDepartDate());
        assertEquals(tapped[1], TicketSearchParams.getInstance().getReturnDate());
    }
}
