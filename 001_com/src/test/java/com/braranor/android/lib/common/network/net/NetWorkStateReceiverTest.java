package com.braranor.android.lib.common.network.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The network state receiver that NetHelper registers for a screen. */
@RunWith(RobolectricTestRunner.class)
public class NetWorkStateReceiverTest {

    private final List<String> heard = new ArrayList<>();

    private void broadcast(Application app) {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reportsOnlyChangesAfterTheFirstBroadcastAndStopsWhenRemoved() {
        Application app = RuntimeEnvironment.getApplication();
        NetHelper helper = new NetHelper(new NetChangeInterface() {
            @Override
            public void netOk() {
                heard.add("ok");
            }

            @Override
            public void netOffline() {
                heard.add("offline");
            }
        });
        helper.setNetChangeListener(app);

        broadcast(app);
        assertEquals(0, heard.size());

        broadcast(app);
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        broadcast(app);
        assertEquals("[ok, offline]", heard.toString());

        helper.removeBroadcastReceiver(app);
        shadowOf(manager).setActiveNetworkInfo(online);
        broadcast(app);
        assertEquals(2, heard.size());
    }
}
