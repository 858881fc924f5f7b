package com.norsabex.android.msky.user.facerecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.braranor.android.lib.common.event.FaceRecognitionEvent;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.user.R;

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
 * The face recognition guide: its button opens the magic mirror; the page stays until the mirror
 * reports a finished recognition (status 1).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MagicMirrorLeadActivityTest {

    @Before
    public void startStores() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        // What the application does at start: stores and system info (a page checks them on resume).
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
    }

    @Test
    public void opensTheMirrorAndClosesWhenRecognitionFinishes() {
        ActivityController<MagicMirrorLeadActivity> controller = Robolectric.buildActivity(MagicMirrorLeadActivity.class).setup();
        MagicMirrorLeadActivity activity = controller.get();

        activity.findViewById(R.id.btn_face_recognition).performClick();
        assertEquals(MagicMirrorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        EventBus.getDefault().post(new FaceRecognitionEvent.FinishRecognition(0));
        assertTrue(!activity.isFinishing());
        EventBus.getDefault().post(new FaceRecognitionEvent.FinishRecognition(1));
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }
}
