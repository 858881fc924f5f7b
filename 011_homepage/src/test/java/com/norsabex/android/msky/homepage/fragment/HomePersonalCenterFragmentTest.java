package com.norsabex.android.msky.homepage.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.homepage.activity.UmeHomeActivity;
import com.norsabex.android.msky.homepage.adapter.HomePersonalCenterAdapter;
import com.norsabex.android.msky.homepage.entity.PersonalCenterEntity;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.settings.SettingsActivity;
import com.norsabex.android.msky.user.account.AccountInfoActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.standin.ServerStandIn;

/**
 * The home screen's "me" tab: a logged-out user is asked to log in, gets the seven entries of a
 * logged-out user (no eID entry) and "点击登录" opens the login; a signed-in user's "设置" row opens the
 * settings and the "账户信息" row carries the server's user info (300378) to the account page, which
 * shows on the screen the bound accounts of its first answer (300167); settings' sign-out leaves the
 * tab asking to log in again.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePersonalCenterFragmentTest {

    private UmeHomeActivity openMeTab(Intent intent) {
        UmeHomeActivity activity = Robolectric.buildActivity(UmeHomeActivity.class, intent).setup().get();
        ((LinearLayout) activity.findViewById(R.id.home_bottom_bar)).getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Intent home() {
        return new Intent().setClassName(RuntimeEnvironment.getApplication(), UmeClass.HOME_CONTAINER);
    }

    @Test
    public void asksALoggedOutUserToLogIn() {
        UmeSystem.setSid(""); // not logged in
        UmeHomeActivity activity = openMeTab(home());

        assertEquals("点击登录", ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(7, ((RecyclerView) activity.findViewById(R.id.rv_person_center)).getAdapter().getItemCount());
        activity.findViewById(R.id.cl_person_info).performClick();
        assertEquals(UmeClass.LOGIN, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSettingsRowOpensTheSettings() throws Exception {
        // the user's details (pid 300378) come as an empty answer
        ServerStandIn server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, Files.createTempDirectory("me").toFile());
        try {
            MMKVWrapper.getMultiInstance().putString("cUUID", "test-device"); // installed
            UmeSystem.setSid("logged-in");
            Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), UmeClass.HOME_CONTAINER);
            UmeHomeActivity activity = Robolectric.buildActivity(UmeHomeActivity.class, intent).setup().get();
            ((LinearLayout) activity.findViewById(R.id.home_bottom_bar)).getChildAt(4).performClick();
            RecyclerView rows = activity.findViewById(R.id.rv_person_center);
            for (int i = 0; i < 100 && rows.getChildCount() == 0; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }

            View row = rows.getChildAt(rows.getChildCount() - 1);
            assertEquals("设置", ((TextView) row.findViewById(R.id.tv_item_name)).getText().toString());
            row.performClick();
            assertEquals(UmeClass.SETTINGS, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    @Test
    public void theAccountEntryCarriesTheUserToTheAccountPage() throws Exception {
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeSystem.setSid("7$token"); // signed in as user 7
        File data = Files.createTempDirectory("personal-center").toFile();
        Files.write(new File(data, "300378.json").toPath(), ("{\"chnName\":\"张三\",\"chnNameComplete\":1,\"validateChnName\":0,"
                + "\"surName\":\"ZHANG\",\"givenName\":\"SAN\",\"engNameComplete\":1,\"eidShowEntrance\":0}").getBytes("UTF-8"));
        ServerStandIn server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        try {
            UmeHomeActivity activity = openMeTab(home());
            HomePersonalCenterAdapter adapter = (HomePersonalCenterAdapter)
                    ((RecyclerView) activity.findViewById(R.id.rv_person_center)).getAdapter();
            PersonalCenterEntity account = adapter.getData().get(0);
            for (int i = 0; i < 200 && account.getValueMap() == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                account = adapter.getData().get(0);
            }
            assertEquals("账户信息", account.getName());

            RecyclerView rows = activity.findViewById(R.id.rv_person_center);
            shadowOf(Looper.getMainLooper()).idle();
            rows.getChildAt(0).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            AccountInfoActivity page = Robolectric.buildActivity(AccountInfoActivity.class, intent).setup().get();

            assertEquals("张三", ((TextView) page.findViewById(R.id.tv_chnname)).getText().toString());
            assertEquals("SAN ZHANG", ((TextView) page.findViewById(R.id.tv_engname)).getText().toString());
            assertTrue(page.findViewById(R.id.rl_chnname).hasOnClickListeners());
        } finally {
            server.stop();
        }
    }

    @Test
    public void signingOutInSettingsLeavesTheTabAskingToLogIn() {
        UmeSystem.setSid("7$token"); // signed in as user 7
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), UmeClass.SETTINGS);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();

        settings.findViewById(R.id.ll_logout).performClick();

        assertTrue(User.isNotLogin());
        UmeHomeActivity activity = openMeTab(shadowOf(settings).getNextStartedActivity());
        assertEquals("点击登录", ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void theAccountPageShowsItsBoundAccountsOnTheScreen() throws Exception {
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeSystem.setSid("7$token"); // signed in as user 7
        File data = Files.createTempDirectory("account-page").toFile();
        Files.write(new File(data, "300378.json").toPath(), "{\"chnName\":\"张三\",\"eidShowEntrance\":0}".getBytes("UTF-8"));
        Files.write(new File(data, "300167.json").toPath(), ("{\"boundListBeans\":[{\"accountName\":\"微信\","
                + "\"accountType\":4,\"statusName\":\"已绑定\",\"status\":1}]}").getBytes("UTF-8"));
        ServerStandIn server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        try {
            UmeHomeActivity activity = openMeTab(home());
            RecyclerView rows = activity.findViewById(R.id.rv_person_center);
            for (int i = 0; i < 200 && ((HomePersonalCenterAdapter) rows.getAdapter()).getData().get(0).getValueMap() == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 4000);
            rows.findViewHolderForAdapterPosition(0).itemView.performClick(); // 账户信息
            Intent intent = shadowOf(activity).getNextStartedActivity();
            AccountInfoActivity page = Robolectric.buildActivity(AccountInfoActivity.class, intent).setup().get();
            RecyclerView bound = page.findViewById(R.id.rv_account_bind);
            // the page's footer row stands in the list before the answer's accounts come
            for (int i = 0; i < 200 && (bound.getChildCount() == 0 || bound.getChildAt(0).findViewById(R.id.account_item_title) == null); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }

            TextView title = bound.getChildAt(0).findViewById(R.id.account_item_title);
            assertEquals("微信", title.getText().toString());
            assertTrue(title.isShown() && title.getHeight() > 0);
            assertTrue(page.findViewById(R.id.rl_chnname).getHeight() > 0);
        } finally {
            server.stop();
        }
    }
}
