package com.norsabex.android.msky.checkin.virtualcabin.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norsabex.android.msky.checkin.virtualcabin.view.constants.CabinType;
import com.norsabex.android.msky.checkin.virtualcabin.view.render.SeatResourceNames;

import java.util.HashMap;

/**
 * Seat art of the single-cabin seat view, by cabin type: the drawable named as SeatResourceNames
 * names it, decoded once and kept.
 */
public class SeatBitmapProvider {

    private final Resources resources;
    private final String packageName;
    private final boolean selectMode;
    private final SeatResourceNames names = new SeatResourceNames();
    private final HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

    public SeatBitmapProvider(Context context, boolean selectMode) {
        this.resources = context.getResources();
        this.packageName = context.getPackageName();
        this.selectMode = selectMode;
    }

    public Bitmap getSeatBitmap(SeatCabinType seatCabinType, String selectMark, String seatType, int index) {
        return lookup(names.buildSeatName(toCabinType(seatCabinType), true, selectMark, seatType, index));
    }

    public Bitmap getBitmapByKey(SeatCabinType seatCabinType, String key) {
        return lookup(names.buildAnimationName(toCabinType(seatCabinType), key));
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    private Bitmap lookup(String name) {
        if (bitmaps.containsKey(name)) {
            return bitmaps.get(name);
        }
        int id = resources.getIdentifier(name, "drawable", packageName);
        Bitmap bitmap = id == 0 ? null : BitmapFactory.decodeResource(resources, id);
        bitmaps.put(name, bitmap);
        return bitmap;
    }

    static CabinType toCabinType(SeatCabinType seatCabinType) {
        if (seatCabinType == null) {
            return CabinType.CABIN_CHEAP;
        }
        switch (seatCabinType) {
            case CABIN_FIRST:
                return CabinType.CABIN_FIRST;
            case CABIN_BUSINESS:
                return CabinType.CABIN_BUSINESS;
            case CABIN_SUPER_CHEAP:
                return CabinType.CABIN_SUPER_CHEAP;
            default:
                return CabinType.CABIN_CHEAP;
        }
    }
}
