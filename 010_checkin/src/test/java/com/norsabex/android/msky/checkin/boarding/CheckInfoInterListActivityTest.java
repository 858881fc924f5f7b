package com.norsabex.android.msky.checkin.boarding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.CheckinfoIntParam;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.checkin.AppStart;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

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
 * The international trips of a passenger, opened from international check-in with its
 * "checkinfoIntParam": the server's segments (1402001) are listed, a checked-in one offering its
 * check-in information and an open one check-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckInfoInterListActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.init();
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        File data = Files.createTempDirectory("intlist").toFile();
        Files.write(new File(data, "1402001.json").toPath(), ("{\"errCode\":0,\"token\":\"t1\",\"activityList\":["
                + "{\"airActivityId\":\"a1\",\"airlineCode\":\"CX\",\"flightNo\":\"CX101\",\"flightDate\":\"2026-12-20\","
                + "\"deptCode\":\"HKG\",\"destCode\":\"SYD\",\"isCheckedIn\":true},"
                + "{\"airActivityId\":\"a2\",\"airlineCode\":\"CX\",\"flightNo\":\"CX102\",\"flightDate\":\"2026-12-28\","
                + "\"deptCode\":\"SYD\",\"destCode\":\"HKG\",\"isCheckedIn\":false}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void listsTheSegments() throws Exception {
        CheckinfoIntParam param = new CheckinfoIntParam();
        param.setAirline("CX");
        param.setFamilyName("ZHANG");
        param.setGivenName("SAN");
        param.setCertType("TK");
        param.setCertNo("1601234567890");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CheckInfoInterListActivity.class);
        open.putExtra("checkinfoIntParam", param);
        CheckInfoInterListActivity activity = Robolectric.buildActivity(CheckInfoInterListActivity.class, open)
                .setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < 200 && adapter.getItemCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(2, adapter.getItemCount());
        assertEquals("值机信息", rowText(list, 0, R.id.btn_select_seat));
        assertEquals("CX102", rowText(list, 1, R.id.tv_flightno));
        assertEquals("值机", rowText(list, 1, R.id.btn_select_seat));
    }

    @SuppressWarnings("unchecked")
    private static String rowText(RecyclerView list, int position, int id) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
