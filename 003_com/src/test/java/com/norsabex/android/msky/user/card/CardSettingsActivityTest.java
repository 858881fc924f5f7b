package com.norsabex.android.msky.user.card;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.kyleduo.switchbutton.SwitchButton;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.user.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The card settings, opened as the card detail opens them (ffc_id and the card's two hide flags). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardSettingsActivityTest {

    @Before
    public void startStores() {
        // What the program's application does first on start.
        MMKVWrapper.init(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getPackageName());
    }

    @Test
    public void theSwitchesShowTheCardsHideFlags() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardSettingsActivity.class);
        intent.putExtra("ffc_id", 7L);
        intent.putExtra("ffc_isCardNoHide", true);
        intent.putExtra("ffc_isMileageHide", false);

        CardSettingsActivity activity = Robolectric.buildActivity(CardSettingsActivity.class, intent).setup().get();

        assertTrue(((SwitchButton) activity.findViewById(R.id.ffp_no_switch)).isChecked());
        assertFalse(((SwitchButton) activity.findViewById(R.id.ffp_mileage_switch)).isChecked());
    }
}
