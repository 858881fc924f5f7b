package com.norsabex.android.msky.run;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.MessageDialog;
import com.norsabex.android.msky.app.module.startup.MSkyApplication;

import org.greenrobot.eventbus.EventBus;

import android.support.v4.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Before each test, clears what a test can leave in a library's static state and what a new
 * process would not have: ButterKnife's click debouncing is re-enabled by a runnable on the main
 * looper, which is dropped when a test ends right after a click, so every later click was ignored;
 * the default EventBus would still hold the screens and applications of earlier tests;
 * MessageDialog's handler thread is quit by Robolectric when a test ends; UmeSystem's cached sid
 * would sign in a test whose storage is new. The application of the test before still has its
 * start's timer, which would show its rating dialog a minute later in whatever test then runs.
 * FileProvider keeps the folders of the first test that asks it for a uri; each test has new ones.
 */
public class FreshStartPlugin implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            clear(DebouncingOnClickListener.class, "enabled", true);
            clear(EventBus.class, "defaultInstance", null);
            clear(MessageDialog.class, "dialogHandler", null);
            clear(UmeSystem.class, "sid", "");
            clear(FileProvider.class, "sCache", new HashMap<>());
            MSkyApplication earlier = MSkyApplication.getInstance();
            if (earlier != null) {
                Field rating = MSkyApplication.class.getDeclaredField("dialogHandler");
                rating.setAccessible(true);
                rating.set(earlier, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void clear(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
