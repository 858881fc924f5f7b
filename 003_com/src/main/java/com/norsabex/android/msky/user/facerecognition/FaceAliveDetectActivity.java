/*
 * Runs the inherited liveness detection full screen and, once a face frame is captured, hands it
 * to EIDIdentityCheckActivity as JPEG bytes inside the intent this activity was started with. The
 * activity does not finish itself after starting the next screen. It stays on the back stack,
 * registered on EventBus, until an EIDCloseActivity event arrives.
 */
package com.norsabex.android.msky.user.facerecognition;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.WindowManager;

import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.event.EIDAuthenticateEvent;
import com.braranor.android.lib.common.util.ToastUtil;
import com.norsabex.android.alivedetect.AbsAliveDetectActivity;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.eid.EIDIdentityCheckActivity;

import java.io.ByteArrayOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FaceAliveDetectActivity extends AbsAliveDetectActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the close event can reach this screen
        // while later screens are in front of it.
        EventBus.getDefault().register(this);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setCallback(new AliveCallback() {
            @Override
            public void onDetectStart() {

            }

            @Override
            public void onCaptured(Bitmap bitmap) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] bytes = baos.toByteArray();

                // Reusing the launching intent keeps all of its extras. setClass below retargets
                // that same object, so the next screen gets those extras plus "faceByte".
                Intent intent = getIntent();
                intent.putExtra("faceByte", bytes);

                intent.setClass(FaceAliveDetectActivity.this, EIDIdentityCheckActivity.class);
                intent.putExtra("Parameter",  getIntent().getStringExtra("Parameter"));
                startActivity(intent);
            }

            @Override
            public void onHint(String s) {

            }

            @Override
            public void onDetectFailed(String s) {

            }

            @Override
            public void onCameraDenied() {
                // Detection cannot run without camera access, so a toast asks the user to allow it
                // in settings and the screen closes.
                ToastUtil.showToast(FaceAliveDetectActivity.this, "请在设置中开启相机权限");
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        StatusBarUtil.setColor(this, getResources().getColor(R.color.transparent), 255, 2);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(EIDAuthenticateEvent.EIDCloseActivity event) {
        if (event != null) {
            finish();
        }
    }

}
