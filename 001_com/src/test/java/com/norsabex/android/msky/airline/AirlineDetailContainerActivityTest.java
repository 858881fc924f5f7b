package com.norsabex.android.msky.airline;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.R;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.standin.ServerStandIn;

/**
 * The airline detail, opened by UmeClass.AIRLINE_DETAIL as the airline list's rows do: three tabs
 * (introduction, telephones, plane types) for the stored airline code; a "phone" type opens the
 * telephones.
 */
@RunWith(RobolectricTestRunner.class)
public class AirlineDetailContainerActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("aircorp").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        android.content.Context app = RuntimeEnvironment.getApplication();
        AppSession.primaryBaseUrl = app.getString(com.braranor.android.lib.common.R.string.base_url);
        AppSession.secondaryBaseUrl = app.getString(com.braranor.android.lib.common.R.string.base_url_community);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static AirlineDetailContainerActivity open(String type) {
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), UmeClass.AIRLINE_DETAIL);
        intent.putExtra("aircorp_code", "MU");
        intent.putExtra("aircorp_name", "东方航空");
        if (type != null) {
            intent.putExtra("type", type);
        }
        return Robolectric.buildActivity(AirlineDetailContainerActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheThreeTabsOfTheAirline() {
        AirlineDetailContainerActivity activity = open(null);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.fragment_view_pager);

        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals("MU", PreferenceStorage.getString("aircorp_code", null));
    }

    @Test
    public void thePhoneTypeOpensTheTelephones() {
        AirlineDetailContainerActivity activity = open("phone");
        ViewPager pager = (ViewPager) activity.findViewById(R.id.fragment_view_pager);

        assertEquals(1, pager.getCurrentItem());
        assertEquals("电话", pager.getAdapter().getPageTitle(1).toString());
    }

    @Test
    public void aRestoredScreenKeepsItsOwnAirlineAfterAnotherWasOpened() throws Exception {
        Intent intent = open(null).getIntent();
        Bundle state = new Bundle();
        Robolectric.buildActivity(AirlineDetailContainerActivity.class, intent).setup().saveInstanceState(state);
        PreferenceStorage.putString("aircorp_code", "CZ");

        AirlineDetailContainerActivity restored = Robolectric.buildActivity(AirlineDetailContainerActivity.class, intent)
                .setup(state).get();
        Field code = AirlineDetailFragment.class.getDeclaredField("corpCode");
        code.setAccessible(true);
        assertEquals("MU", code.get(restored.getSupportFragmentManager().getFragments().get(0)));
    }
}
