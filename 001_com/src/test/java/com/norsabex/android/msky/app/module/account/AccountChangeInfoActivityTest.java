package com.norsabex.android.msky.app.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.util.storage.PrefWriter;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.norsabex.android.msky.user.account.dialog.RecommendNameDialog;

import server.standin.ServerStandIn;

/**
 * Editing the Chinese name, opened from a certificate's detail page ("chnname" with the current
 * name): the new name is sent (300325); once the server takes it, it becomes the user's and goes
 * back as "result". The nickname editor ("nickname") refuses underscores and names over 24 (a
 * Chinese character counts 2) before sending; a nickname the server turns down (status 3) brings
 * up its recommendation; the confirm button sends the nickname as well. A new log-in name
 * ("loginname", sent with the password) is kept on the phone, the password not in plain text.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountChangeInfoActivityTest {

    private ServerStandIn server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
        UserSession.currentUser.setPnickname(null);
        UserSession.currentUser.setPuuid(null);
        UserSession.currentUser.setPrealname(null);
    }

    @Test
    public void anAcceptedChineseNameIsKeptAndReturned() throws Exception {
        File data = Files.createTempDirectory("change-info").toFile();
        // OkHttpWrapper posts to <base>query.
        Files.write(new File(data, "query.json").toPath(), "{\"status\":1}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        // A signed-in user (the saved user record is keyed by the log-in name).
        UserSession.currentUser.setPnickname("zhangsan");
        UserSession.currentUser.setPuuid("uuid-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountChangeInfoActivity.class)
                .putExtra("type", "chnname").putExtra("data", "张三");
        AccountChangeInfoActivity activity = Robolectric.buildActivity(AccountChangeInfoActivity.class, intent).setup().get();

        LinearLayout content = (LinearLayout) activity.findViewById(R.id.ll_content);
        EditText name = (EditText) content.getChildAt(0).getTag();
        assertEquals("张三", name.getText().toString());
        name.setText("李四");
        // The typed-in field holds the focus (Robolectric keeps the activity's focus apart).
        shadowOf(activity).setCurrentFocus(name);
        activity.confirmButton.performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("李四", shadowOf(activity).getResultIntent().getStringExtra("result"));
        assertEquals("李四", UserSession.currentUser.getPrealname());
    }

    @Test
    public void aNewLogInNameIsKeptButNotThePasswordInPlainText() throws Exception {
        File data = Files.createTempDirectory("login-name").toFile();
        Files.write(new File(data, "query.json").toPath(), "{\"status\":1}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        UserSession.currentUser.setPuuid("uuid-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountChangeInfoActivity.class)
                .putExtra("type", "loginname");
        AccountChangeInfoActivity activity = Robolectric.buildActivity(AccountChangeInfoActivity.class, intent).setup().get();
        LinearLayout content = (LinearLayout) activity.findViewById(R.id.ll_content);
        ((EditText) content.getChildAt(0).getTag()).setText("zhangsan01");
        EditText password = (EditText) content.getChildAt(1).getTag();
        password.setText("secret123");
        shadowOf(activity).setCurrentFocus(password);
        activity.confirmButton.performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertTrue(activity.isFinishing());
        assertEquals("zhangsan01", PrefWriter.read("UME_lGOIN_USER_NAME", activity));
        assertEquals("", PrefWriter.read("UME_lGOIN_USER_PWD", activity));
    }

    @Test
    public void nicknameRulesAndTheServersRecommendation() throws Exception {
        File data = Files.createTempDirectory("nickname").toFile();
        Files.write(new File(data, "query.json").toPath(),
                "{\"status\":3,\"recommendedNickname\":\"飞鸟2\"}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountChangeInfoActivity.class)
                .putExtra("type", "nickname").putExtra("data", "飞鸟");
        AccountChangeInfoActivity activity = Robolectric.buildActivity(AccountChangeInfoActivity.class, intent).setup().get();
        View done = activity.findViewById(R.id.titlebar_tv_right);

        activity.nameEdit.setText("fei_niao");
        done.performClick();
        assertEquals(View.VISIBLE, activity.tipsText.getVisibility());
        assertEquals("您的昵称包含下划线，请重新输入", activity.tipsText.getText().toString());

        activity.nameEdit.setText("一二三四五六七八九十一二三");
        assertEquals(View.GONE, activity.tipsText.getVisibility());
        done.performClick();
        assertEquals("您的昵称超过24字符限制", activity.tipsText.getText().toString());

        activity.nameEdit.setText("一二三四五六七八九十一二");
        done.performClick();
        assertEquals(View.GONE, activity.tipsText.getVisibility());
        for (int i = 0; i < 200 && !(ShadowDialog.getLatestDialog() instanceof RecommendNameDialog); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        RecommendNameDialog dialog = (RecommendNameDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("飞鸟2", ((TextView) dialog.findViewById(com.norsabex.android.msky.user.R.id.recommend_name_tv)).getText().toString());
    }

    @Test
    public void theNicknameEditorsConfirmButtonSaves() throws Exception {
        File data = Files.createTempDirectory("nickname-confirm").toFile();
        Files.write(new File(data, "query.json").toPath(),
                "{\"status\":1,\"recommendedNickname\":\"飞鸟3\"}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        UserSession.currentUser.setPnickname("zhangsan");
        UserSession.currentUser.setPuuid("uuid-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountChangeInfoActivity.class)
                .putExtra("type", "nickname").putExtra("data", "飞鸟");
        AccountChangeInfoActivity activity = Robolectric.buildActivity(AccountChangeInfoActivity.class, intent).setup().get();
        shadowOf(activity).setCurrentFocus(activity.nameEdit);
        activity.confirmButton.performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("飞鸟3", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }
}
