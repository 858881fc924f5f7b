package com.norsabex.android.msky.business.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braranor.android.lib.common.session.UserSession;
import com.google.gson.Gson;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.business.R;
import com.norsabex.android.msky.business.map.c2s.C2sMapbarnear;
import com.norsabex.android.msky.business.map.s2c.S2cMapBarByKeyType;
import com.norsabex.android.msky.app.common.view.CustomListView;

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
import org.robolectric.annotation.Config;

import server.standin.ServerStandIn;

/**
 * The older address list, opened with the nearby answer and its search: one row (and its separator)
 * per place; 下一页 asks for page 2 (100067) and shows it in place of page 1; a row goes back as "index".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapLocationDataListActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("addresslist").toFile();
        TravelTestStart.answer(data, "100067", "{\"parray\":[{\"pitemcutname\":\"到达口\"}]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void showsThePageTurnsAndHandsTheChoiceBack() throws Exception {
        S2cMapBarByKeyType answer = new Gson().fromJson("{\"parray\":[{\"pitemcutname\":\"值机岛\"},"
                + "{\"pitemcutname\":\"安检口\"}]}", S2cMapBarByKeyType.class);
        C2sMapbarnear search = new C2sMapbarnear();
        search.setRpage(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapLocationDataListActivity.class)
                .putExtra("data", answer).putExtra("request", search);
        MapLocationDataListActivity list = Robolectric.buildActivity(MapLocationDataListActivity.class, intent)
                .setup().get();
        CustomListView rows = (CustomListView) list.findViewById(R.id.mapdata_list_table);
        TextView pager = (TextView) list.findViewById(R.id.page_current);
        assertEquals(4, rows.getChildCount());
        assertEquals("安检口", ((TextView) rows.getChildAt(2).findViewById(R.id.cell_title)).getText().toString());
        assertEquals("第1页", pager.getText().toString());

        list.findViewById(R.id.page_next).performClick();
        for (int i = 0; i < 200 && rows.getChildCount() != 2; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, search.getRpage());
        assertEquals("第2页", pager.getText().toString());
        assertEquals("到达口", ((TextView) rows.getChildAt(0).findViewById(R.id.cell_title)).getText().toString());

        rows.getChildAt(0).performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals(0, shadowOf(list).getResultIntent().getIntExtra("index", -1));
    }
}
