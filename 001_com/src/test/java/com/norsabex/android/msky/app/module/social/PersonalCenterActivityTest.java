package com.norsabex.android.msky.app.module.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.app.R;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.standin.ServerStandIn;

/** The own social card (1107010): name, job and tags are shown; the tag row opens the tag editor. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {

    private ServerStandIn server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void showsTheCardAndOpensTheTagEditor() throws Exception {
        File data = Files.createTempDirectory("personal-center").toFile();
        // OkHttpWrapper posts every request to <base>query.
        Files.write(new File(data, "query.json").toPath(), ("{\"nickName\":\"阿飞\",\"occupation\":\"机长\",\"gender\":1,"
                + "\"tagTitle\":\"我的标签\",\"tagList\":[{\"tagContent\":\"摄影\",\"tagType\":1},{\"tagContent\":\"徒步\",\"tagType\":2}]}")
                .getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        ImageLoaderUtil.initImageLoader(RuntimeEnvironment.getApplication());
        // ButterKnife's click debounce is static; an earlier test may have left it off.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);

        PersonalCenterActivity activity = Robolectric.buildActivity(PersonalCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class)).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.tv_user_name);
        for (int i = 0; i < 100 && name.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("阿飞", name.getText().toString());
        assertEquals("机长", ((TextView) activity.findViewById(R.id.tv_job)).getText().toString());
        assertEquals("我的标签", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.warpLinearLayout)).getChildCount());

        activity.findViewById(R.id.ll_social_label).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyLabelActivity.class.getName(), next.getComponent().getClassName());
    }
}
