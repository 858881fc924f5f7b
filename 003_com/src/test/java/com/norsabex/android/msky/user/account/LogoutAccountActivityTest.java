package com.norsabex.android.msky.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.UserInfo;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.event.EventPayloads;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The first step of closing the account, opened with the server's tips under "param_list": it
 * shows the bound phone and the tips; "yes" goes on to the reasons; the later steps' done event
 * closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogoutAccountActivityTest {

    @Before
    public void startStores() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        // What the application does at start: stores and system info (a page checks them on resume).
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UmeSystem.userInfo = new UserInfo();
        UmeSystem.userInfo.setPmob("13800001111");
    }

    @Test
    public void showsThePhoneAndTipsAndGoesOnToTheReasons() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogoutAccountActivity.class)
                .putExtra("param_list", "[\"订单将被清除\",\"积分将被清除\"]");
        ActivityController<LogoutAccountActivity> controller = Robolectric.buildActivity(LogoutAccountActivity.class, intent).setup();
        LogoutAccountActivity activity = controller.get();

        assertEquals("当前账号绑定的手机号：13800001111", ((TextView) activity.findViewById(R.id.logout_mob_tv)).getText().toString());
        assertEquals(2, ((GridView) activity.findViewById(R.id.logout_tips_gv)).getAdapter().getCount());

        activity.findViewById(R.id.logout_yes_bt).performClick();
        assertEquals(LogoutAccountReasonsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        EventBus.getDefault().post(new EventPayloads.IntPayload(1));
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }
}
