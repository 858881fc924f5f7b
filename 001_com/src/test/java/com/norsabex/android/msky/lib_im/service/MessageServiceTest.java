package com.norsabex.android.msky.lib_im.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.IBinder;

import com.norsabex.android.msky.lib_im.dao.DaoSession;
import com.norsabex.android.msky.lib_im.database.ChatDbManager;
import com.norsabex.android.msky.lib_im.entity.SessionEntity;
import com.norsabex.android.msky.lib_im.util.SystemInfo;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umeutils.UmeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The IM service as the chat screens bind it (MessageService.setUpService). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageServiceTest {

    private Application app;
    private MessageService service;

    @Before
    public void startService() {
        app = RuntimeEnvironment.getApplication();
        UmeUtils.init(app);
        MMKVWrapper.init(app, "service-test");
        // No sid: the service starts without opening the IM connection.
        SystemInfo.setSid("");
        ChatDbManager.getInstance().init(app);
        DaoSession session = ChatDbManager.getInstance().getDaoSession();
        session.getMessageEntityDao().deleteAll();
        session.getSessionEntityDao().deleteAll();
        session.clear();
        service = Robolectric.buildService(MessageService.class).create().get();
    }

    private MessageHandler bind() {
        IBinder binder = service.onBind(new Intent(app, MessageService.class));
        return MessageHandler.Stub.asInterface(binder);
    }

    private static SessionEntity session(String id, int unread, int disturbStatus) {
        SessionEntity session = new SessionEntity();
        session.setSessionId(id);
        session.setShowDialog(true);
        session.setUnreadNum(unread);
        session.setDisturbStatus(disturbStatus);
        return session;
    }

    @Test
    public void onlyCallersWithTheServicePermissionGetTheHandler() {
        assertNull(service.onBind(new Intent(app, MessageService.class)));

        shadowOf(app).grantPermissions(app.getPackageName() + ".aidl.permission.REMOTE_SERVICE_PERMISSION");

        assertNotNull(bind());
    }

    @Test
    public void unreadCountsComeFromTheStoredSessionsOfTheUser() throws Exception {
        shadowOf(app).grantPermissions(app.getPackageName() + ".aidl.permission.REMOTE_SERVICE_PERMISSION");
        SystemInfo.setSid("42$token");
        MessageHandler handler = bind();
        handler.insertSession(session("pm##42##7", 3, 0));
        handler.insertSession(session("room-42-a", 4, 1));

        assertEquals("42", handler.getUserId());
        assertTrue(handler.isSessionExist("pm##42##7"));
        assertEquals("7", handler.getOppositeUserId("pm##42##7"));
        assertEquals(7, handler.queryUnReadNum());
        assertEquals(3, handler.queryUnReadNumExceptNoDisturbing());

        handler.setUnReadNum("pm##42##7", 1);
        ChatDbManager.getInstance().getDaoSession().clear();
        assertEquals(1, handler.querySessionById("pm##42##7").getUnreadNum());

        handler.clearUnreadBySession("room-42-a");
        assertEquals(1, handler.queryUnReadNum());
    }
}
