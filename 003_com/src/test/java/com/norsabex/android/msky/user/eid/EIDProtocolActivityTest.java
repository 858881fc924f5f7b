package com.norsabex.android.msky.user.eid;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.R;

import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The eID user protocol screen, as EIDAuthProtocolActivity opens it (no extras). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EIDProtocolActivityTest {

    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())
                && view.getVisibility() == View.VISIBLE) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Before
    public void startStores() {
        // What the program's application does first on start.
        MMKVWrapper.init(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getPackageName());
    }

    @Test
    public void showsTheProtocolTitleAndItsReturnClosesTheScreen() {
        EIDProtocolActivity activity = Robolectric.buildActivity(EIDProtocolActivity.class).setup().get();
        CommonTitleBar titleBar = (CommonTitleBar) activity.findViewById(R.id.common_toolbar);

        assertTrue(shows(titleBar, "用户协议"));

        activity.systemBack.onClick(titleBar);
        assertTrue(activity.isFinishing());
    }
}
