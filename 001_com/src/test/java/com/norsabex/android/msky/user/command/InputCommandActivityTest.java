package com.norsabex.android.msky.user.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.user.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.standin.ServerStandIn;

/**
 * The command screen (UmeClass INPUT_COMMAND): a command the server answers (400002) with a web page opens it;
 * one answered with a page id opens that page's screen from the page registry the home loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class InputCommandActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void startServer() throws Exception {
        data = Files.createTempDirectory("command").toFile();
        Files.write(new File(data, "400002.json").toPath(),
                "{\"errCode\":0,\"type\":3,\"webUrl\":\"http://127.0.0.1/cmd\",\"urlType\":1}".getBytes("UTF-8"));
        // the answer of the other requests that ask for "query" (the command is keyed by its own rpid)
        Files.write(new File(data, "query.json").toPath(), "{\"errCode\":1,\"errMsg\":\"other\"}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        // An initialised device, so the request goes out at once.
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aWebPageAnswerOpensThePage() throws Exception {
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), UmeClass.INPUT_COMMAND);
        InputCommandActivity activity = Robolectric.buildActivity(InputCommandActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_input_command)).setText("UMETRIP");

        activity.findViewById(R.id.btn_confirm).performClick();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
        }

        assertNotNull(next);
        assertEquals("com.norsabex.android.msky.user.login.WebViewActivity", next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/cmd", next.getStringExtra("url"));
        assertEquals(1, next.getIntExtra("urlType", 0));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPageAnswerOpensThePagesScreen() throws Exception {
        Files.write(new File(data, "400002.json").toPath(),
                "{\"errCode\":0,\"type\":1,\"pageId\":\"103000\",\"templateParams\":\"pm-1\"}".getBytes("UTF-8"));
        // the home the program opens first (it loads the page registry)
        Intent home = new Intent();
        home.setClassName(RuntimeEnvironment.getApplication(), UmeClass.HOME_CONTAINER);
        Robolectric.buildActivity((Class<Activity>) Class.forName(UmeClass.HOME_CONTAINER), home).setup();
        InputCommandActivity activity = Robolectric.buildActivity(InputCommandActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_input_command)).setText("AIRPORT");

        activity.findViewById(R.id.btn_confirm).performClick();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
        }

        assertNotNull(next);
        assertEquals("com.norsabex.android.msky.airport.AirportContainerActivity", next.getComponent().getClassName());
        assertEquals("pm-1", next.getStringExtra("Parameter"));
    }
}
