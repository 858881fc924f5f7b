package com.norsabex.android.msky.user.eid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.facerecognition.FaceAliveDetectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Reading the ID card by NFC (opened from the eID agreement with the template "Parameter"): a
 * device without NFC is told so; when the reader reports the card read (message 30000003 with the
 * request id) the face check opens with that id and the same parameter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EIDAuthenticateActivityTest {

    @Test
    public void noNfcIsToldAndAReadCardGoesOnToTheFaceCheck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        // The hint animation repeats forever; frames run only when the clock is moved.
        ShadowChoreographer.setPaused(true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(app, EIDAuthenticateActivity.class).putExtra("Parameter", "{\"source\":1}");
        EIDAuthenticateActivity activity = Robolectric.buildActivity(EIDAuthenticateActivity.class, intent).setup().get();

        assertEquals("设备不支持NFC", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        assertEquals("请贴身份证...", ((TextView) activity.findViewById(R.id.tv_nfc_operation_tips)).getText().toString());

        // The reader reports through the handler the screen handed it.
        Field field = EIDAuthenticateActivity.class.getDeclaredField("handler");
        field.setAccessible(true);
        Handler reader = (Handler) field.get(activity);
        Message read = reader.obtainMessage(30000003, "req-42");
        reader.sendMessage(read);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals("读取成功...", ((TextView) activity.findViewById(R.id.tv_nfc_operation_tips)).getText().toString());
        Intent face = shadowOf(app).getNextStartedActivity();
        assertEquals(FaceAliveDetectActivity.class.getName(), face.getComponent().getClassName());
        assertEquals("req-42", face.getStringExtra("reqID"));
        assertEquals("{\"source\":1}", face.getStringExtra("Parameter"));
    }
}
