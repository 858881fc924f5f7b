package com.norsabex.android.msky.app.module.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.braranor.android.lib.common.s2c.S2cBaiduMapData;
import com.braranor.android.lib.common.s2c.S2cLocationInfoList;
import com.braranor.android.lib.common.storage.PreferenceStore;
import com.norsabex.android.msky.app.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The place search: the places handed in are listed and a tapped one goes back (and heads the kept
 * searches); typed text offered as an address goes back as the place.
 */
@RunWith(RobolectricTestRunner.class)
public class AdressSearchActivityTest {

    private static S2cBaiduMapData place(String name, String address) {
        S2cBaiduMapData place = new S2cBaiduMapData();
        place.setName(name);
        place.setAddress(address);
        return place;
    }

    @Test
    public void aTappedPlaceGoesBackAndIsKept() {
        S2cLocationInfoList found = new S2cLocationInfoList();
        found.setLocationInfos(Arrays.asList(place("首都机场T3", "顺义区"), place("国贸", "朝阳区")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdressSearchActivity.class).putExtra("data", found);
        AdressSearchActivity activity = Robolectric.buildActivity(AdressSearchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.adressLv);
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("国贸", ((S2cBaiduMapData) shadowOf(activity).getResultIntent().getSerializableExtra("data")).getName());
        assertTrue(PreferenceStore.getString("search_name_frist", "").contains("国贸"));
    }

    @Test
    public void typedTextOfferedAsTheAddressGoesBack() {
        AdressSearchActivity activity = Robolectric.buildActivity(AdressSearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.keyWordEdit)).setText("望京SOHO");
        View add = activity.findViewById(R.id.ll_tianjia);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();

        assertTrue(activity.isFinishing());
        assertEquals("望京SOHO", ((S2cBaiduMapData) shadowOf(activity).getResultIntent().getSerializableExtra("data")).getAddress());
    }
}
