package com.norsabex.android.msky.app.social.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.social.R;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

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
 * UmeClass.MYLABEL, opened from the social card: it loads the user's labels (pid 1107011), shows
 * the chosen ones with their count and the recommended ones below; tapping a recommended label
 * moves it up to the chosen ones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyLabelActivityTest {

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
        data = Files.createTempDirectory("labels").toFile();
        Files.write(new File(data, "1107011.json").toPath(), ("{\"status\":0,"
                + "\"selectedTags\":[{\"tagContent\":\"摄影\",\"tagType\":1,\"tagId\":1}],"
                + "\"recommendTags\":[{\"tagContent\":\"美食\",\"tagType\":1,\"tagId\":2},"
                + "{\"tagContent\":\"徒步\",\"tagType\":1,\"tagId\":3}]}").getBytes(StandardCharsets.UTF_8));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String label(ViewGroup row, int index) {
        return ((TextView) row.getChildAt(index).findViewById(R.id.tv_text)).getText().toString();
    }

    @Test
    public void showsTheLabelsAndMovesATappedRecommendationUp() throws Exception {
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), UmeClass.MYLABEL);
        MyLabelActivity activity = Robolectric.buildActivity(MyLabelActivity.class, intent).setup().get();
        ViewGroup chosen = (ViewGroup) activity.findViewById(R.id.selected_label).findViewById(R.id.warpLinearLayout);
        ViewGroup recommended = (ViewGroup) activity.findViewById(R.id.optional_lebel).findViewById(R.id.warpLinearLayout);
        for (int i = 0; i < 200 && recommended.getChildCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        TextView count = (TextView) activity.findViewById(R.id.selected_label).findViewById(R.id.tv_desc);

        assertEquals(1, chosen.getChildCount());
        assertEquals("摄影", label(chosen, 0));
        assertEquals("1", count.getText().toString());
        assertEquals(2, recommended.getChildCount());
        assertEquals("美食", label(recommended, 0));

        recommended.getChildAt(0).findViewById(R.id.ll_tag).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, chosen.getChildCount());
        assertEquals("美食", label(chosen, 1));
        assertEquals("2", count.getText().toString());
        assertEquals(1, recommended.getChildCount());
        assertEquals("徒步", label(recommended, 0));
    }

    @Test
    public void aRemovedLabelGoesDownWhenNoneWasRecommended() throws Exception {
        Files.write(new File(data, "1107011.json").toPath(), ("{\"status\":0,"
                + "\"selectedTags\":[{\"tagContent\":\"摄影\",\"tagType\":1,\"tagId\":1}]}").getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), UmeClass.MYLABEL);
        MyLabelActivity activity = Robolectric.buildActivity(MyLabelActivity.class, intent).setup().get();
        ViewGroup chosen = (ViewGroup) activity.findViewById(R.id.selected_label).findViewById(R.id.warpLinearLayout);
        ViewGroup recommended = (ViewGroup) activity.findViewById(R.id.optional_lebel).findViewById(R.id.warpLinearLayout);
        for (int i = 0; i < 200 && chosen.getChildCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, chosen.getChildCount());

        chosen.getChildAt(0).findViewById(R.id.ll_tag).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, chosen.getChildCount());
        assertEquals(1, recommended.getChildCount());
        assertEquals("摄影", label(recommended, 0));
    }

    @Test
    public void aLabelAddedAfterAnEmptyLoadIsShown() throws Exception {
        Files.write(new File(data, "1107011.json").toPath(), "null".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(data, "1107013.json").toPath(), "{\"status\":0}".getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), UmeClass.MYLABEL);
        MyLabelActivity activity = Robolectric.buildActivity(MyLabelActivity.class, intent).setup().get();
        ViewGroup chosen = (ViewGroup) activity.findViewById(R.id.selected_label).findViewById(R.id.warpLinearLayout);

        activity.findViewById(R.id.iv_add_label).performClick();
        SocialLabelEditActivity editor = Robolectric.buildActivity(SocialLabelEditActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) editor.findViewById(R.id.et_input)).setText("旅行");
        editor.findViewById(R.id.titlebar_tv_right).performClick();
        for (int i = 0; i < 200 && chosen.getChildCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(1, chosen.getChildCount());
        assertEquals("旅行", label(chosen, 0));
        assertEquals("1", ((TextView) activity.findViewById(R.id.selected_label).findViewById(R.id.tv_desc)).getText().toString());
    }
}
