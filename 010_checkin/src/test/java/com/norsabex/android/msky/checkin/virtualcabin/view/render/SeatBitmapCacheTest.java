package com.norsabex.android.msky.checkin.virtualcabin.view.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.norsabex.android.msky.checkin.virtualcabin.view.constants.CabinType;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.CabinConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;

/** The seat art of the cabin map: each seat state of each cabin class draws its own picture. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SeatBitmapCacheTest {

    @Test
    public void seatStatesOfACabinDrawTheirOwnArt() {
        HashMap<String, String> styles = new HashMap<String, String>();
        styles.put("F", "F");
        styles.put("Y", "Y");
        CabinConfig config = CabinConfig.getInstance();
        config.setCabinData(Arrays.asList("F", "Y"), styles);
        assertTrue(config.isCheapCabin("Y"));
        assertFalse(config.isCheapCabin("F"));
        assertEquals("Y", config.getLastCabin());

        SeatBitmapCache cache = SeatBitmapCache.getInstance(RuntimeEnvironment.getApplication());
        CabinType economy = config.getCabinType("Y");
        Bitmap free = cache.getSeatBitmap(economy, "*", "A", 0);
        Bitmap taken = cache.getSeatBitmap(economy, "*", "C", 0);
        Bitmap touched = cache.getSeatBitmap(economy, "@", "A", 0);
        Bitmap otherCabin = cache.getSeatBitmap(economy, "*", "H", 0);
        assertNotNull(free);
        assertNotNull(taken);
        assertNotNull(touched);
        assertNotNull(otherCabin);
        assertNotSame(free, taken);
        assertNotSame(free, touched);
        assertNotSame(free, otherCabin);
        assertSame(free, cache.getSeatBitmap(economy, "*", "A", 0));
        // First class has its own art; a cell that is no seat has none.
        assertNotSame(free, cache.getSeatBitmap(config.getCabinType("F"), "*", "A", 0));
        assertNull(cache.getSeatBitmap(economy, "*", "X", 0));
    }
}
