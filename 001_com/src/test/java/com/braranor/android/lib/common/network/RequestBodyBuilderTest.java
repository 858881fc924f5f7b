package com.braranor.android.lib.common.network;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.app.module.startup.GuidePrivacyDeclarationActivity;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * An older-layer request names the device (its cUUID from the install), the signed-in user (id and
 * session) and the page in front, as the server reads them from the request's body.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestBodyBuilderTest {

    @After
    public void tearDown() {
        UmeSystem.setcUUID("");
        UmeSystem.setSid("");
        AppSession.initToken = null;
        AppSession.initStatus = -1;
    }

    @Test
    public void aRequestNamesTheDeviceTheUserAndThePageInFront() throws Exception {
        UmeSystem.setcUUID("cu-7");
        AppSession.initToken = "cu-7";
        AppSession.initStatus = 1;
        UmeSystem.setSid("12345$k");
        AppSession.sessionId = null; // no older session set apart from the signed-in user's
        Activity declaration = Robolectric.buildActivity(GuidePrivacyDeclarationActivity.class).setup().get();
        ShadowLog.clear();

        new OkHttpWrapper(declaration).request(Object.class, "300001", false, new Object());

        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("OkHttpWrapper_request");
        JSONObject body = new JSONObject(sent.get(sent.size() - 1).msg);
        assertEquals("cu-7", body.getString("rcuuid"));
        assertEquals("110020", body.getString("pageId"));
        assertEquals("12345$k", body.getString("rsid"));
        assertEquals(12345L, body.getLong("rcid"));
    }
}
