package com.norsabex.android.msky.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norsabex.android.msky.homepage.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.standin.ServerStandIn;

/**
 * The walk from the start on a phone of 360 x 740 dp: the program starts as the launcher starts it and
 * goes home (ProgramRun), then a person touches each tab of the bottom bar, a card of the home page, the
 * flight status tab's departure city, and, in the personal center, signs in and opens the settings. Every
 * screen on the way shows each control and text it holds with a size and inside the window, and each
 * touch reaches its control: the tab turns, the screen opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class WalkFromStartTest {

    @Test
    public void eachTabAndTheScreensItOpensAreUsableByTouch() throws Exception {
        File data = Files.createTempDirectory("walk").toFile();
        Files.copy(new File("../server-data/1000000.json").toPath(), new File(data, "1000000.json").toPath());
        Files.write(new File(data, "1000008.json").toPath(), ("{\"templateService\":{\"pageId\":100000,\"groupList\":["
                + "{\"groupId\":1,\"groupStyle\":1007,\"isJump\":true,\"title\":\"机场服务\",\"targetPageId\":\"103000\","
                + "\"cardList\":[{\"serviceId\":1,\"jsonData\":{\"serviceName\":\"登机口\",\"targetPageId\":\"103004\"}}]}]}}")
                .getBytes(StandardCharsets.UTF_8));
        Files.write(new File(data, "1100033.json").toPath(), ("{\"loginStatus\":0,\"errorCode\":0,\"userInfo\":"
                + "{\"userName\":\"traveller\",\"mobile\":\"13800000000\",\"sessionId\":\"sid-walk\",\"userId\":7}}")
                .getBytes(StandardCharsets.UTF_8));
        ServerStandIn server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        try {
            Activity home = ProgramRun.home();
            assertEquals(ProgramRun.HOME, home.getClass().getName());
            ViewGroup bar = home.findViewById(R.id.home_bottom_bar);
            ViewPager pager = home.findViewById(R.id.home_view_pager);
            for (int tab = bar.getChildCount() - 1; tab >= 0; tab--) {
                touch(bar.getChildAt(tab));
                assertEquals(tab, pager.getCurrentItem());
                assertUsable(home);
            }

            assertUsable(opened(home.findViewById(R.id.universal_7_header_container)));

            touch(bar.getChildAt(2));
            assertUsable(opened(home.findViewById(R.id.flight_dept)));

            touch(bar.getChildAt(4));
            Activity login = opened(home.findViewById(R.id.cl_person_info));
            assertUsable(login);
            ((EditText) login.findViewById(R.id.regist_name_edit)).setText("13800000000");
            ((EditText) login.findViewById(R.id.regist_pass_edit)).setText("secret1");
            touch(login.findViewById(R.id.login_button));
            ProgramRun.settle(login);
            assertTrue("the login screen stays open", login.isFinishing());

            ViewGroup rows = home.findViewById(R.id.rv_person_center);
            View settings = null;
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView name = rows.getChildAt(i).findViewById(R.id.tv_item_name);
                if ("设置".contentEquals(name.getText())) {
                    settings = rows.getChildAt(i);
                }
            }
            assertNotNull(settings);
            assertUsable(opened(settings));
        } finally {
            server.stop();
        }
    }

    /** Touches the control and starts the screen that the touch opened. */
    private static Activity opened(View control) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        touch(control);
        Intent next = ProgramRun.nextScreen(app);
        assertNotNull("the touch on " + name(control) + " opens no screen", next);
        Activity screen = ProgramRun.start(next);
        ProgramRun.settle(screen);
        return screen;
    }

    /** A finger down and up on the middle of the control, as the window receives them. */
    private static void touch(View control) throws Exception {
        List<String> faults = new ArrayList<>();
        collect(control, false, false, faults);
        assertTrue(name(control) + " is not shown", control.isShown());
        assertEquals("", String.join("; ", faults));
        ProgramRun.touch(control);
        Activity activity = (Activity) control.getContext();
        ProgramRun.settle(activity);
    }

    /** Each shown control and text of the screen has a size and lies in the window. */
    private static void assertUsable(Activity screen) {
        List<String> faults = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), false, false, faults);
        assertEquals(screen.getClass().getName(), "", String.join("; ", faults));
    }

    private static void collect(View view, boolean scrollsAcross, boolean scrollsDown, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        View parent = view.getParent() instanceof View ? (View) view.getParent() : null;
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            if (parent != null && parent.getWidth() > 0 && parent.getHeight() > 0 && !collapsed(view) && holdsControl(view)) {
                faults.add(name(view) + " is " + view.getWidth() + "x" + view.getHeight() + " px");
            }
            return;
        }
        if (isControl(view)) {
            View window = view.getRootView();
            int[] at = new int[2];
            view.getLocationInWindow(at);
            boolean across = at[0] < 0 || at[0] + view.getWidth() > window.getWidth();
            boolean down = at[1] < 0 || at[1] + view.getHeight() > window.getHeight();
            if ((across && !scrollsAcross) || (down && !scrollsDown)) {
                faults.add(name(view) + " lies outside the window at " + at[0] + "," + at[1]);
            }
        }
        if (view instanceof ViewGroup) {
            boolean across = scrollsAcross || view instanceof HorizontalScrollView || view instanceof ViewPager
                    || view instanceof android.support.v7.widget.RecyclerView;
            boolean down = scrollsDown || view instanceof ScrollView || view instanceof AbsListView || view instanceof ViewPager
                    || view instanceof android.support.v4.widget.NestedScrollView || view instanceof android.support.v7.widget.RecyclerView;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), across, down, faults);
            }
        }
    }

    /** A control, a field or a text that says something. */
    private static boolean isControl(View view) {
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        return view.hasOnClickListeners() || view instanceof EditText || (text != null && text.toString().trim().length() > 0);
    }

    private static boolean holdsControl(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (isControl(view)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holdsControl(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The pull-to-refresh header, 0 px high until the list is pulled down. */
    private static boolean collapsed(View view) {
        return view.getParent() instanceof com.handmark.pulltorefresh.library.PullToRefreshBase;
    }

    private static String name(View view) {
        String name = view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
        return view instanceof TextView ? name + " '" + ((TextView) view).getText() + "'" : name;
    }
}
