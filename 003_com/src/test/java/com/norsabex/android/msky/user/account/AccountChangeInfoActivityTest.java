package com.norsabex.android.msky.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.robolectric.shadows.ShadowToast;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import server.standin.ServerStandIn;

/**
 * The Chinese name editor (opened by the account page with type "chnname" and the current name):
 * the field holds the current name; a change the server refuses (300325, status other than 1) keeps
 * the editor open with the failure notice. The nickname editor's confirm button sends the nickname
 * (300342) and gives back the name the server took.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountChangeInfoActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        ImageLoaderUtil.initImageLoader(app);
        data = Files.createTempDirectory("change-info").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AccountChangeInfoActivity submitNewName(int status) throws Exception {
        Files.write(new File(data, "300325.json").toPath(), ("{\"status\":" + status + "}").getBytes("UTF-8"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountChangeInfoActivity.class)
                .putExtra("type", "chnname").putExtra("data", "张三");
        AccountChangeInfoActivity activity = Robolectric.buildActivity(AccountChangeInfoActivity.class, intent).setup().get();
        EditText name = (EditText) ((LinearLayout) activity.findViewById(R.id.ll_content)).getChildAt(0).getTag();
        assertEquals("张三", name.getText().toString());
        name.setText("李四");
        activity.findViewById(R.id.button).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing() && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    @Test
    public void refusedNameKeepsTheEditorOpen() throws Exception {
        AccountChangeInfoActivity activity = submitNewName(0);

        assertFalse(activity.isFinishing());
        assertEquals("修改中文名失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNicknameOfTwelveCharactersIsSent() throws Exception {
        Files.write(new File(data, "300342.json").toPath(), "{\"status\":0}".getBytes("UTF-8"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountChangeInfoActivity.class)
                .putExtra("type", "nickname1").putExtra("data", "飞鸟");
        AccountChangeInfoActivity activity = Robolectric.buildActivity(AccountChangeInfoActivity.class, intent).setup().get();
        EditText name = (EditText) ((LinearLayout) activity.findViewById(R.id.ll_content)).getChildAt(0).getTag();
        name.setText("一二三四五六七八九十一二");
        activity.findViewById(R.id.button).performClick();
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("修改昵称失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePasswordOfTheAccountInfoIsMasked() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountChangeInfoActivity.class)
                .putExtra("type", "loginname");
        AccountChangeInfoActivity activity = Robolectric.buildActivity(AccountChangeInfoActivity.class, intent).setup().get();
        EditText password = (EditText) ((LinearLayout) activity.findViewById(R.id.ll_content)).getChildAt(1).getTag();

        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void theNicknameEditorsConfirmButtonSaves() throws Exception {
        Files.write(new File(data, "300342.json").toPath(), "{\"status\":1,\"recommendedNickname\":\"飞鸟3\"}".getBytes("UTF-8"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountChangeInfoActivity.class)
                .putExtra("type", "nickname").putExtra("data", "飞鸟");
        UmeSystem.userInfo.setPnickname("zhangsan");
        UmeSystem.userInfo.setPuuid("uuid-1");
        AccountChangeInfoActivity activity = Robolectric.buildActivity(AccountChangeInfoActivity.class, intent).setup().get();
        shadowOf(activity).setCurrentFocus(activity.findViewById(R.id.info_name_et));
        activity.findViewById(R.id.button).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("飞鸟3", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }
}
