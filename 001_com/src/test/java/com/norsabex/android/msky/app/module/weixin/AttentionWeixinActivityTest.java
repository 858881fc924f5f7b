package com.norsabex.android.msky.app.module.weixin;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.norsabex.android.msky.app.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The WeChat account's screen saves its QR picture; the download screen draws the download address's QR code. */
@RunWith(RobolectricTestRunner.class)
public class AttentionWeixinActivityTest {

    @Test
    public void savingTheQrPictureWritesItAndSaysWhere() throws Exception {
        AttentionWeixinActivity activity = Robolectric.buildActivity(AttentionWeixinActivity.class).setup().get();
        activity.findViewById(R.id.titlebar_tv_right).performClick();
        activity.worker.join(10000);
        shadowOf(Looper.getMainLooper()).idle();

        String toast = ShadowToast.getTextOfLatestToast();
        assertNotNull(toast);
        assertTrue(toast, toast.startsWith("二维码已保存到"));
        assertTrue(new File(toast.substring("二维码已保存到".length())).length() > 0);
    }

    @Test
    public void theDownloadScreenDrawsTheAddressQrCode() throws Exception {
        UmetriptwoDimensionCodeActivity activity = Robolectric.buildActivity(UmetriptwoDimensionCodeActivity.class).setup().get();
        ImageView qr = (ImageView) activity.findViewById(R.id.iv_twodimension);
        for (int i = 0; i < 100 && !(qr.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);
        assertTrue(((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth() > 0);
    }
}
