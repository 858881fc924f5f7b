package com.norsabex.android.msky.user.facerecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.norsabex.android.alivedetect.AbsAliveDetectActivity;
import com.norsabex.android.msky.user.eid.EIDIdentityCheckActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * The face capture of the eID check (opened by the NFC reading with the request id and the
 * template "Parameter"): the captured face goes on to the identity check as JPEG bytes with the
 * same request id; a refused camera closes it with a notice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaceAliveDetectActivityTest {

    private static AbsAliveDetectActivity.LivenessCallback callbackOf(FaceAliveDetectActivity activity) throws Exception {
        Field field = AbsAliveDetectActivity.class.getDeclaredField("callback");
        field.setAccessible(true);
        return (AbsAliveDetectActivity.LivenessCallback) field.get(activity);
    }

    @Test
    public void capturedFaceGoesToTheIdentityCheck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(app, FaceAliveDetectActivity.class).putExtra("reqID", "req-7").putExtra("Parameter", "{\"source\":2}");
        FaceAliveDetectActivity activity = Robolectric.buildActivity(FaceAliveDetectActivity.class, intent).setup().get();

        callbackOf(activity).onDetectSuccess(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));

        Intent check = shadowOf(app).getNextStartedActivity();
        assertEquals(EIDIdentityCheckActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("req-7", check.getStringExtra("reqID"));
        assertEquals("{\"source\":2}", check.getStringExtra("Parameter"));
        assertTrue(check.getByteArrayExtra("faceByte").length > 0);
    }

    @Test
    public void refusedCameraClosesWithANotice() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        FaceAliveDetectActivity activity = Robolectric.buildActivity(FaceAliveDetectActivity.class,
                new Intent(app, FaceAliveDetectActivity.class)).setup().get();

        activity.onRequestPermissionsResult(50, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_DENIED});

        assertEquals("请在设置中开启相机权限", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
