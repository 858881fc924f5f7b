package com.norsabex.android.msky.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.umeutils.UmeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The upgrade dialog: shows the server's message; the upgrade button opens a store or downloads the apk. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeDialogTest {

    private String upgradeUrlBefore;

    private Application app;

    @Before
    public void pointTheDownloadAtThisMachine() {
        app = RuntimeEnvironment.getApplication();
        // The application context the dialog starts screens from (the application's start sets it).
        UmeUtils.init(app);
        upgradeUrlBefore = UmeSystem.upgradeUrl;
        UmeSystem.upgradeUrl = "http://127.0.0.1:18080/msky.apk";
    }

    @After
    public void restore() {
        UmeSystem.upgradeUrl = upgradeUrlBefore;
    }

    private UpgradeDialog show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpgradeDialog dialog = new UpgradeDialog(activity, "A new version is out");
        dialog.show();
        return dialog;
    }

    @Test
    public void withoutAStoreTheUpgradeDownloadsTheApk() {
        UpgradeDialog dialog = show();
        assertEquals("A new version is out", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());

        dialog.findViewById(R.id.btn_upgrade).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("http://127.0.0.1:18080/msky.apk"), started.getData());
    }

    @Test
    public void theChannelsStoreOpensTheAppPage() {
        // The default channel 10000000 belongs to the com.oppo.market store; another store is installed too.
        for (String store : new String[] {"com.xiaomi.market", "com.oppo.market"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = store;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        UpgradeDialog dialog = show();

        dialog.findViewById(R.id.btn_upgrade).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.oppo.market", started.getPackage());
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), started.getData());
    }
}
