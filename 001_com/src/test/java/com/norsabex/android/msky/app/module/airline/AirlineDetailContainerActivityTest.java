package com.norsabex.android.msky.app.module.airline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.norsabex.android.msky.app.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An airline's details as the airline list opens them: three tabs (introduction, telephones, plane
 * types) for the airline whose code the tabs read; the "phone" type starts on the telephones.
 */
@RunWith(RobolectricTestRunner.class)
public class AirlineDetailContainerActivityTest {

    @Test
    public void phoneTypeOpensTheTelephoneTabOfTheAirline() {
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirlineDetailContainerActivity.class);
        intent.putExtra("aircorp_code", "MU");
        intent.putExtra("aircorp_name", "东方航空");
        intent.putExtra("type", "phone");
        AirlineDetailContainerActivity activity = Robolectric.buildActivity(AirlineDetailContainerActivity.class, intent)
                .setup().get();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.fragment_view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof AirlineDetailTelephoneFragment);
        assertEquals("MU", PreferenceUtils.get("aircorp_code", "CA"));
    }

    @Test
    public void aRestoredScreenKeepsItsOwnAirlineAfterAnotherWasOpened() throws Exception {
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirlineDetailContainerActivity.class);
        intent.putExtra("aircorp_code", "MU");
        Bundle state = new Bundle();
        Robolectric.buildActivity(AirlineDetailContainerActivity.class, intent).setup().saveInstanceState(state);
        PreferenceUtils.put("aircorp_code", "CZ");

        AirlineDetailContainerActivity restored = Robolectric.buildActivity(AirlineDetailContainerActivity.class, intent)
                .setup(state).get();
        Field code = AirlineDetailFragment.class.getDeclaredField("aircorpCode");
        code.setAccessible(true);
        assertEquals("MU", code.get(restored.getSupportFragmentManager().getFragments().get(0)));
    }
}
