package com.norsabex.android.msky.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.chat.R;
import com.norsabex.android.msky.lib_im.entity.UserEntity;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import java.io.Serializable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The private chat's info screen, opened as the chat screen opens it: the peer ("userinfo") and
 * the session's two switches, 1 meaning on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatInfoActivityTest {

    @Before
    public void initApplication() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        // What the program's application does at start: stores and system info (the app context
        // that image loading uses).
        UmeDbHelper.init(app);
        UmeSystem.init(app, false);
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
    }

    @Test
    public void showsThePeerAndTheSessionsSwitches() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatInfoActivity.class);
        intent.putExtra("userinfo", (Serializable) new UserEntity("205", "Carol", ""));
        intent.putExtra("disturbSwitch", 1);
        intent.putExtra("blockSwitch", 0);

        ChatInfoActivity activity = Robolectric.buildActivity(ChatInfoActivity.class, intent).setup().get();

        assertEquals("Carol", ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());
        assertTrue(((CompoundButton) activity.findViewById(R.id.sb_not_disturb)).isChecked());
        assertFalse(((CompoundButton) activity.findViewById(R.id.sb_block)).isChecked());
    }
}
