package com.norsabex.android.msky.business.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.norsabex.android.msky.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The scan result screen, opened as CaptureActivity opens it for a scanned text of type "4". */
@RunWith(RobolectricTestRunner.class)
public class ScanResultActivityTest {

    @Test
    public void showsTheScannedUrlAndOpensItOnJump() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanResultActivity.class);
        intent.putExtra("url", "http://127.0.0.1/scan?code=42");
        ScanResultActivity activity = Robolectric.buildActivity(ScanResultActivity.class, intent).setup().get();

        TextView urlView = (TextView) activity.findViewById(R.id.tv_url);
        assertEquals("http://127.0.0.1/scan?code=42", urlView.getText().toString());

        activity.findViewById(R.id.btn_jump).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("http://127.0.0.1/scan?code=42"), started.getData());
    }

    @Test
    public void withoutAUrlTheJumpButtonOpensNothing() {
        ScanResultActivity activity = Robolectric.buildActivity(ScanResultActivity.class).setup().get();

        activity.findViewById(R.id.btn_jump).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void plainTextThatNoAppOpensIsToldOnJump() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanResultActivity.class);
        intent.putExtra("url", "hello 42");
        ScanResultActivity activity = Robolectric.buildActivity(ScanResultActivity.class, intent).setup().get();

        activity.findViewById(R.id.btn_jump).performClick();
        assertEquals("无法打开该链接", ShadowToast.getTextOfLatestToast());
    }
}
