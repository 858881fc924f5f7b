package com.norsabex.android.msky.activity.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.braranor.android.lib.common.data.UserInfo;
import com.braranor.android.lib.common.data.share.data.Twitterdata;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The older "more functions" screen: the friends button opens the friend contacts screen; a user
 * signed in to Weibo is asked to follow, and "确定" opens the program's Weibo page; the feedback page
 * is opened for the signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreFunctionActivityTest {

    private UserInfo before;

    @Before
    public void signedInToWeibo() {
        before = UserSession.loginData;
        UserInfo user = new UserInfo();
        user.setSinaTwitterdata(new Twitterdata());
        UserSession.loginData = user;
    }

    @After
    public void restore() {
        UserSession.loginData = before;
    }

    @Test
    public void friendsOpenTheContactsAndWeiboAsksToFollow() {
        MoreFunctionActivity activity = Robolectric.buildActivity(MoreFunctionActivity.class).setup().get();

        activity.findViewById(R.id.btn_mf_friend).performClick();
        assertEquals(UmeClass.FRIEND_CONTACT_STATIC,
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.btn_mf_weibo).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(activity.getString(R.string.main_weibo_url), next.getStringExtra("url"));
    }

    @Test
    public void feedbackOpensForTheSignedInUser() {
        UmeSystem.setSid("12345$k");
        try {
            MoreFunctionActivity activity = Robolectric.buildActivity(MoreFunctionActivity.class).setup().get();
            activity.findViewById(R.id.btn_mf_amadeus).performClick();
            String url = shadowOf(activity).getNextStartedActivity().getStringExtra("url");
            assertEquals(activity.getString(R.string.feedback_server) + "rcid=12345&rsid=12345$k", url);
        } finally {
            UmeSystem.setSid("");
        }
    }
}
