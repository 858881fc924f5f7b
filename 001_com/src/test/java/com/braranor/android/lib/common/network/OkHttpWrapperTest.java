package com.braranor.android.lib.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cInstall;
import com.norsabex.android.msky.app.module.startup.MSkyApplication;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.standin.ServerStandIn;

/**
 * An older-layer request on a device not yet initialised waits for the install, which the
 * program's application runs when the request posts its wait; then the request is sent, and the
 * next one goes straight on. (The application registers for the wait in its main process.) An
 * answer whose presp carries an error message reaches the caller as an error.
 */
@RunWith(RobolectricTestRunner.class)
public class OkHttpWrapperTest {

    private ServerStandIn server;

    @After
    public void tearDown() {
        server.stop();
        UmeSystem.setcUUID("");
        AppSession.initToken = null;
        AppSession.initStatus = -1;
    }

    @Test
    public void aRequestBeforeTheInstallIsSentOnceTheDeviceIsInstalled() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MSkyApplication);
        File data = Files.createTempDirectory("install").toFile();
        Files.write(new File(data, "1000000.json").toPath(), "{\"pcuuid\":\"cu-9\",\"pclientid\":7}".getBytes("UTF-8"));
        Files.write(new File(data, "query.json").toPath(), "{\"ppassword\":\"answered\"}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        UmeSystem.setcUUID("");
        AppSession.initToken = null;
        AppSession.initStatus = -1;
        AppSession.tertiaryBaseUrl = RuntimeEnvironment.getApplication().getString(com.braranor.android.lib.common.R.string.base_url_high_cost);
        final List<Object> answers = new ArrayList<>();
        OkHttpWrapper wrapper = new OkHttpWrapper(Robolectric.buildActivity(Activity.class).setup().get());
        wrapper.setCallBack(new OkRequestCallBack() {
            @Override
            public void onSuccess(Object answer, String url, String... body) {
                answers.add(answer);
            }

            @Override
            public void onError(String url, Exception e, String... body) {
            }
        });

        wrapper.request(S2cInstall.class, "300001", false, new Object());
        for (int i = 0; i < 200 && answers.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(1, answers.size());
        assertEquals("answered", ((S2cInstall) answers.get(0)).getPpassword());
        assertEquals("cu-9", AppSession.initToken);
    }

    @Test
    public void anAnswerWithAnErrorMessageReachesTheCallerAsAnError() throws Exception {
        File data = Files.createTempDirectory("perrmsg").toFile();
        Files.write(new File(data, "1000000.json").toPath(), "{\"pcuuid\":\"cu-9\",\"pclientid\":7}".getBytes("UTF-8"));
        Files.write(new File(data, "query.envelope.json").toPath(), "{\"pret\":1,\"presp\":{\"perrmsg\":\"无此航班\"}}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        UmeSystem.setcUUID("");
        AppSession.initToken = null;
        AppSession.initStatus = -1;
        AppSession.tertiaryBaseUrl = RuntimeEnvironment.getApplication().getString(com.braranor.android.lib.common.R.string.base_url_high_cost);
        final List<String> errors = new ArrayList<>();
        OkHttpWrapper wrapper = new OkHttpWrapper(Robolectric.buildActivity(Activity.class).setup().get());
        wrapper.setCallBack(new OkRequestCallBack() {
            @Override
            public void onSuccess(Object answer, String url, String... body) {
            }

            @Override
            public void onError(String url, Exception e, String... body) {
                errors.add(body[0]);
            }
        });

        wrapper.request(S2cInstall.class, "300001", false, new Object());
        for (int i = 0; i < 200 && errors.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(1, errors.size());
        assertTrue(errors.get(0).contains("无此航班"));
    }
}
