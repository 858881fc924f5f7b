package com.norsabex.android.msky.app.social.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.social.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The friends' ranking (UmeClass.FRIEND_CONTACT_STATIC): a signed-out user is sent to sign in first,
 * and "invite" opens the phone contact list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FriendContactStaticActivityTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UmeDbHelper.init(app);
    }

    @Test
    public void asksToSignInAndInvitesFromTheContacts() {
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), UmeClass.FRIEND_CONTACT_STATIC);
        FriendContactStaticActivity activity =
                Robolectric.buildActivity(FriendContactStaticActivity.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(UmeClass.LOGIN, shadow.getNextStartedActivity().getComponent().getClassName());

        // The scale, added once the window has focus, fills the planets' frame only (it took the whole
        // screen, so the ranking's lines had no height).
        activity.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("你已超过0位好友", ((TextView) activity.findViewById(R.id.tx_friend_loading_exceed)).getText().toString());
        assertTrue(activity.findViewById(R.id.tx_friend_loading_exceed).getHeight() > 0);

        activity.findViewById(R.id.friend_invite).performClick();
        assertEquals(MyContactActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
