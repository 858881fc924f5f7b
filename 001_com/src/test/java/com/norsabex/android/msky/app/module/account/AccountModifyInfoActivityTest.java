package com.norsabex.android.msky.app.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.braranor.android.lib.common.app.AppSession;
import com.norsabex.android.msky.app.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.standin.ServerStandIn;

/**
 * The gender choice of the social card (type 1 with the current gender): a picked gender is saved
 * (1100058) and, once the server has it, goes back as "result"; so does a picked occupation's name
 * (type 2 with the current occupation's id, saved by 1100060).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountModifyInfoActivityTest {

    private ServerStandIn server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void aSavedGenderGoesBack() throws Exception {
        File data = Files.createTempDirectory("modify-info").toFile();
        // OkHttpWrapper posts to <base>query.
        Files.write(new File(data, "query.json").toPath(), "{\"state\":1}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountModifyInfoActivity.class)
                .putExtra("type", 1).putExtra("curPosId", 0);
        AccountModifyInfoActivity activity = Robolectric.buildActivity(AccountModifyInfoActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_choice_list);
        assertEquals(3, list.getAdapter().getCount());

        list.performItemClick(null, 1, 1);
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("女", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void aSavedOccupationGoesBackByItsName() throws Exception {
        File data = Files.createTempDirectory("modify-occupation").toFile();
        // The list (1100059) and the save (1100060) both take this answer.
        Files.write(new File(data, "query.json").toPath(),
                "{\"state\":1,\"occupationList\":[{\"id\":7,\"name\":\"教师\"},{\"id\":9,\"name\":\"医生\"}]}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountModifyInfoActivity.class)
                .putExtra("type", 2).putExtra("curPosId", 7);
        AccountModifyInfoActivity activity = Robolectric.buildActivity(AccountModifyInfoActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_choice_list);
        for (int i = 0; i < 200 && list.getAdapter().getCount() < 2; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        list.performItemClick(null, 1, 1);
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("医生", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }
}
