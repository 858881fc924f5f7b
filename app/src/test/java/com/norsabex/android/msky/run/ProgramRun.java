package com.norsabex.android.msky.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.standin.ServerStandIn;

/**
 * The start command (see README): runs the program under Robolectric, its host here. The host
 * creates the application from the manifest; this launches the launcher activity and follows the
 * activities that the program itself starts until the home screen is up (running the services it
 * starts on the way), printing each screen's class and visible texts, and saves a PNG screenshot of
 * the last screen. The server's requests are
 * answered by the server stand-in on 127.0.0.1:18080 with what the folder -Dmsky.data holds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProgramRun {

    static final String HOME = "com.norsabex.android.msky.homepage.activity.UmeHomeActivity";

    @Test
    public void run() throws Exception {
        File data = new File(System.getProperty("msky.data", "../server-data"));
        File out = new File(System.getProperty("msky.out", "target/run"));
        ServerStandIn server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        try {
            Activity current = home();
            if (current != null) {
                out.mkdirs();
                File png = new File(out, "last-screen.png");
                screenshot(current, png);
                System.out.println("screenshot: " + png.getAbsolutePath());
            }
        } finally {
            server.stop();
        }
    }

    /** Starts the program as the launcher does and goes on to the home; the last screen it reaches. */
    static Activity home() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // The person at the device allows what the program asks for.
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (permissions != null) {
            shadowOf(app).grantPermissions(permissions);
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Deque<Activity> screens = new ArrayDeque<>();
        Map<Activity, Intent> startedBy = new HashMap<>();
        Activity current = null;
        View tapped = null;
        for (int step = 0; step < 16; step++) {
            if (intent != null) {
                current = start(intent);
                screens.push(current);
                startedBy.put(current, intent);
                show(current);
                if (HOME.equals(current.getClass().getName())) {
                    break;
                }
            } else if (current.isFinishing() && screens.size() > 1) {
                // Back on the screen that opened this one, with the result it set.
                Activity finished = screens.pop();
                current = screens.peek();
                shadowOf(current).receiveResult(startedBy.get(finished),
                        shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                show(current);
            } else {
                // The screen waits for the person at the device: they tap its action.
                View action = lastAction(current.getWindow().getDecorView());
                if (action == null || action == tapped) {
                    break;
                }
                tapped = action;
                System.out.println("tap: " + ((TextView) action).getText());
                touch(action);
                settle(current);
            }
            intent = nextScreen(app);
        }
        return current;
    }

    /** The next activity that the program started and that this program holds, skipping the others. */
    static Intent nextScreen(Application app) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info != null && app.getPackageName().equals(info.activityInfo.packageName)) {
                return intent.setClassName(app, info.activityInfo.name);
            }
            System.out.println("(started outside the program: " + intent + ")");
        }
        return null;
    }

    static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void show(Activity activity) throws Exception {
        runServices(activity.getApplication());
        settle(activity);
        System.out.println("screen: " + activity.getClass().getName());
        for (String text : visibleTexts(activity.getWindow().getDecorView())) {
            System.out.println("    " + text);
        }
    }

    /** Runs each service of this program that the program started, as the device would. */
    private static void runServices(Application app) throws ClassNotFoundException {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
            if (info != null && app.getPackageName().equals(info.serviceInfo.packageName)) {
                System.out.println("service: " + info.serviceInfo.name);
                Robolectric.buildService(Class.forName(info.serviceInfo.name).asSubclass(Service.class), intent)
                        .create().startCommand(0, 1);
            }
        }
    }

    /** The last visible text on the screen that does something when tapped. */
    private static View lastAction(View view) {
        if (!view.isShown()) {
            return null;
        }
        View found = null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View action = lastAction(group.getChildAt(i));
                if (action != null) {
                    found = action;
                }
            }
        }
        if (found == null && view instanceof TextView && view.hasOnClickListeners()
                && ((TextView) view).getText().toString().trim().length() > 0) {
            found = view;
        }
        return found;
    }

    /** A finger down and up on the middle of the view, as the window receives them. */
    static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run what the screen posted, and the server's answers arrive. */
    static void settle(Activity activity) throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            Thread.sleep(50);
        }
    }

    private static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static void screenshot(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
