package com.norsabex.android.msky.app.module.ticketvalidate.barcode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A scanned address (the scanner passes it as "url") is shown, and its button opens it in the web screen. */
@RunWith(RobolectricTestRunner.class)
public class ScanResultActivityTest {

    @Test
    public void theButtonOpensTheScannedAddress() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanResultActivity.class);
        intent.putExtra("url", "http://127.0.0.1/scanned");
        ScanResultActivity activity = Robolectric.buildActivity(ScanResultActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.1/scanned", ((TextView) activity.findViewById(R.id.tv_url)).getText().toString());

        activity.findViewById(R.id.btn_jump).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UmeClass.WEB_VIEW, next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/scanned", next.getStringExtra("url"));
    }
}
