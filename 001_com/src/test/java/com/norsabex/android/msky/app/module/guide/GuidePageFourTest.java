package com.norsabex.android.msky.app.module.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.storage.adapter.SqliteConfigAdapter;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.view.SplashScrollPointView;
import com.norsabex.android.msky.app.module.SplashActivity;
import com.norsabex.android.msky.app.module.startup.GuidePrivacyDeclarationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The older start screen's guide on a new device: four pages with their point row; a tap on the
 * last page opens the privacy declaration, and its agreement (101) closes the guide.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidePageFourTest {

    @After
    public void reset() {
        AppSession.needPrivacyDeclaration = false;
    }

    @Test
    public void theAgreedDeclarationClosesTheGuide() {
        // the start-up finds no device id stored yet: a new device
        SqliteConfigAdapter.updateClientidAndXmpppw(-1, "", "");
        SqliteConfigAdapter.getMskySysInfo();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) splash.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, ((SplashScrollPointView) splash.findViewById(R.id.guide_points)).getPointCnt());

        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        GuidePageFour last = null;
        for (android.support.v4.app.Fragment page : splash.getSupportFragmentManager().getFragments()) {
            if (page instanceof GuidePageFour) {
                last = (GuidePageFour) page;
            }
        }
        last.getView().performClick();

        ShadowActivity.IntentForResult declaration = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(GuidePrivacyDeclarationActivity.class.getName(), declaration.intent.getComponent().getClassName());
        shadowOf(splash).receiveResult(declaration.intent, 101, new Intent());
        assertEquals(View.INVISIBLE, pager.getVisibility());
    }
}
