package com.norsabex.android.msky.user.eid;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.UserInfo;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The eID reading screen, opened as the account's authentication list opens it (no extras): it
 * only stays open for a user whose real name and ID number are filled in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EIDNFCActivityTest {

    private UserInfo before;

    @Before
    public void setUp() {
        MMKVWrapper.init(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getPackageName());
        before = UmeSystem.userInfo;
        UmeSystem.userInfo = new UserInfo();
    }

    @After
    public void tearDown() {
        UmeSystem.userInfo = before;
    }

    @Test
    public void aUserWithoutIdNumberIsSentBack() {
        UmeSystem.userInfo.setPrealname("张三");

        EIDNFCActivity activity = Robolectric.buildActivity(EIDNFCActivity.class).setup().get();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void aUserWithNameAndIdNumberStays() {
        UmeSystem.userInfo.setPrealname("张三");
        UmeSystem.userInfo.setPcert("110101199001011234");

        EIDNFCActivity activity = Robolectric.buildActivity(EIDNFCActivity.class).setup().get();

        assertFalse(activity.isFinishing());
    }
}
