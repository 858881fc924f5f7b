package com.norsabex.android.msky.ticket.activity;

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

import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.TicketTestStart;
import com.norsabex.android.msky.ticket.data.TicketSearchState;
import com.norsabex.android.msky.ticket.util.CalendarUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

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
 * The round-trip date picker, as the booking screen opens it: it shows the stored departure and
 * return dates with the server's price (1211003) for the return day under its title and the calendar,
 * and confirms them with its 确定.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarPickActivityTest {

    private ServerStandIn server;
    private String dept;
    private String back;

    @Before
    public void start() throws Exception {
        TicketTestStart.init();
        Field instance = TicketSearchState.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, 10);
        dept = CalendarUtils.formatDate(cal.getTime());
        cal.add(Calendar.DAY_OF_MONTH, 5);
        back = CalendarUtils.formatDate(cal.getTime());
        TicketSearchState.getInstance().setDeptDate(dept);
        TicketSearchState.getInstance().setReturnDate(back);
        File data = Files.createTempDirectory("calendar").toFile();
        Files.write(new File(data, "1211003.json").toPath(), ("{\"errCode\":0,\"calenderPriceList\":["
                + "{\"flightDate\":\"" + dept + "\",\"price\":\"720\"},"
                + "{\"flightDate\":\"" + back + "\",\"price\":\"860\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Opens the picker as the booking screen does and waits for the return day's price. */
    private CalendarPickActivity openWithPrice() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalendarPickActivity.class);
        intent.putExtra("date_pick_type", 0);
        intent.putExtra("lastActivity", "TicketReservationActivity");
        intent.putExtra("isSinglePass", false);
        CalendarPickActivity activity = Robolectric.buildActivity(CalendarPickActivity.class, intent).setup().get();
        TextView price = (TextView) activity.findViewById(R.id.tv_price);
        for (int i = 0; i < 200 && !"860".contentEquals(price.getText()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    @Test
    public void showsTheStoredRangeWithTheReturnDaysPriceAndConfirmsIt() throws Exception {
        CalendarPickActivity activity = openWithPrice();
        TextView price = (TextView) activity.findViewById(R.id.tv_price);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("860", price.getText().toString());
        Date deptDate = CalendarUtils.parseDate(dept);
        Date backDate = CalendarUtils.parseDate(back);
        assertEquals(CalendarUtils.getDateText(deptDate),
                ((TextView) activity.findViewById(R.id.tv_dept_date)).getText().toString());
        assertEquals(CalendarUtils.getDateText(backDate),
                ((TextView) activity.findViewById(R.id.tv_dest_date)).getText().toString());

        int screen = activity.getWindow().getDecorView().getHeight();
        for (int id : new int[] {R.id.fl_back, R.id.tv_title, R.id.tv_price, R.id.tv_dept_date, R.id.tv_submit}) {
            View shown = activity.findViewById(id);
            int[] at = new int[2];
            shown.getLocationInWindow(at);
            assertTrue(shown.getHeight() > 0 && at[1] + shown.getHeight() <= screen);
        }
        assertEquals("去程返程日期", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("确定", ((TextView) activity.findViewById(R.id.tv_submit)).getText().toString());
        activity.findViewById(R.id.tv_submit).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(dept, TicketSearchState.getInstance().getDeptDate());
        assertEquals(back, TicketSearchState.getInstance().getReturnDate());
    }

    /** The day cell of a date: the rows after its month's title "yyyy年M月", text "d\n…". */
    private static TextView findDay(ViewGroup group, Calendar day, boolean[] inMonth) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().contains("年")) {
                inMonth[0] = ((TextView) child).getText().toString().equals(day.get(Calendar.YEAR) + "年" + (day.get(Calendar.MONTH) + 1) + "月");
            } else if (child instanceof TextView && inMonth[0] && child.getParent() instanceof LinearLayout
                    && ((TextView) child).getText().toString().startsWith(day.get(Calendar.DAY_OF_MONTH) + "\n")) {
                return (TextView) child;
            } else if (child instanceof ViewGroup) {
                TextView found = findDay((ViewGroup) child, day, inMonth);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void tappingANewDepartureAndReturnOnTheStoredRangeConfirmsTheTappedDays() throws Exception {
        CalendarPickActivity activity = openWithPrice();
        Calendar day = Calendar.getInstance();
        day.setTime(CalendarUtils.parseDate(back));
        String[] tapped = new String[2];
        for (int k = 0; k < 2; k++) {
            day.add(Calendar.DAY_OF_MONTH, 5);
            tapped[k] = CalendarUtils.formatDate(day.getTime());
            findDay((ViewGroup) activity.getWindow().getDecorView(), day, new boolean[1]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }

        activity.findViewById(R.id.tv_submit).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(tapped[0], TicketSearchState.getInstance().getDeptDate());
        assertEquals(tapped[1], TicketSearchState.getInstance().getReturnDate());
    }
}
