package com.norsabex.android.msky.activity.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.user.eid.EIDNFCActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older choice of authentication way: it shows the name and number it is given; the manual way
 * opens the photo authentication with the same extras, the NFC way the eID reader.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthIDModeActivityTest {

    @Test
    public void manualWayCarriesTheCertificateOnAndNfcOpensTheReader() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthIDModeActivity.class);
        intent.putExtra("chnName", "张三");
        intent.putExtra("no", "110101199001011234");
        intent.putExtra("type", 0);
        AuthIDModeActivity activity = Robolectric.buildActivity(AuthIDModeActivity.class, intent).setup().get();
        assertEquals("张三", ((TextView) activity.findViewById(R.id.auth_id_mode_chnname)).getText().toString());

        activity.findViewById(R.id.auth_id_mode_manual).performClick();
        Intent manual = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), manual.getComponent().getClassName());
        assertEquals("110101199001011234", manual.getStringExtra("no"));

        activity.findViewById(R.id.auth_id_mode_nfc).performClick();
        assertEquals(EIDNFCActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
