package com.norsabex.android.msky.app.social.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.lib_im.dao.UserEntityDao;
import com.norsabex.android.msky.lib_im.entity.UserEntity;
import com.norsabex.android.msky.lib_im.database.ChatDbManager;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.social.R;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.standin.ServerStandIn;

/**
 * UmeClass.PERSONAL_CENTER for another user (type 1, userId): it loads the person (pid 1107010),
 * shows name, job and labels, and keeps name and avatar for the chat; a person who keeps the page
 * private shows why instead of labels and map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersonalCenterActivityTest {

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
        // the application sets up the image loader and the chat database at start
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        ChatDbManager.getInstance().init(app);
        data = Files.createTempDirectory("person").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private PersonalCenterActivity open(String pdata) throws Exception {
        Files.write(new File(data, "1107010.json").toPath(), pdata.getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), UmeClass.PERSONAL_CENTER);
        intent.putExtra("type", 1);
        intent.putExtra("userId", 7L);
        PersonalCenterActivity activity = Robolectric.buildActivity(PersonalCenterActivity.class, intent).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.tv_user_name);
        for (int i = 0; i < 200 && name.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    @Test
    public void showsThePersonAndKeepsThemForTheChat() throws Exception {
        PersonalCenterActivity activity = open("{\"nickName\":\"阿飞\",\"occupation\":\"机长\",\"gender\":1,"
                + "\"canAccess\":0,\"tagList\":[{\"tagContent\":\"摄影\"},{\"tagContent\":\"徒步\"}]}");

        assertEquals("阿飞", ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("机长", ((TextView) activity.findViewById(R.id.tv_job)).getText().toString());
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.warpLinearLayout)).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_close).getVisibility());

        List<UserEntity> kept = ChatDbManager.getInstance().getDaoSession().getUserEntityDao().queryBuilder()
                .where(UserEntityDao.Properties.userId.eq("7")).list();
        assertEquals(1, kept.size());
        assertEquals("阿飞", kept.get(0).getNickname());
    }

    @Test
    public void aPrivatePageSaysWhy() throws Exception {
        PersonalCenterActivity activity = open("{\"nickName\":\"小周\",\"canAccess\":1,\"noAccessDesc\":\"对方设置了隐私\"}");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_close).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_label_hotmap).getVisibility());
        assertEquals("对方设置了隐私", ((TextView) activity.findViewById(R.id.tv_private_desc)).getText().toString());
    }
}
