/*
 * Registers field schemas for the card pages with UmePage, and opens the card settings screen with
 * a Serializable payload. init runs six private helpers, each building its own map. Three of those
 * helpers register an empty map, so their pages declare no fields. Both open methods build the
 * same explicit Intent to UmeClass.CARD_SETTINGS and differ only in whether a result is requested.
 */
package com.norsabex.android.msky.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.braranor.android.lib.common.util.UmeClass;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unchecked")
public class Card {

    /**
     * Extra key for the settings payload; CheckInAPI registers the same "ffpitem" key with type
     * S2cGetFFP for two of its pages.
     */
    public static String CARD_SETTINGS_ITEM = "ffpitem";

    public static void init() {
        initFFCAddCardActivity();
        initCardDetailActivityprivate();
        initFFHAddCardActivity();
        initCardSettingsActivity();
        initMileageRecordActivity();
        initFFCCardListNewActivity();

    }

    public static void openSettings(Context activity, Serializable data) {
        Intent intent = new Intent();
        intent.setClassName(activity, UmeClass.CARD_SETTINGS);
        intent.putExtra(CARD_SETTINGS_ITEM, data);
        activity.startActivity(intent);
    }

    /**
     * The Context is cast to Activity, so callers must pass an Activity or the cast throws
     * ClassCastException; the result comes back to that activity's onActivityResult with
     * requestCode.
     */
    public static void openSettingsForResult(Context activity, Serializable data,
                                             int requestCode) {
        Intent intent = new Intent();
        intent.setClassName(activity, UmeClass.CARD_SETTINGS);
        intent.putExtra(CARD_SETTINGS_ITEM, data);
        ((Activity) activity).startActivityForResult(intent, requestCode);
    }

    private static void initFFCAddCardActivity() {

        Map pageFileds = new HashMap();
        UmePage.register("107004", pageFileds);

    }

    private static void initCardDetailActivityprivate() {

        Map pageFileds = new HashMap();

        pageFileds.put("position", Integer.class);

        UmePage.register("107101", pageFileds);

    }

    private static void initFFHAddCardActivity() {
        Map pageFileds = new HashMap();
        UmePage.register("107006", pageFileds);


    }

    private static void initCardSettingsActivity() {

        // A Long id plus two Boolean visibility flags; every other helper in this class declares
        // at most one field.
        Map pageFileds = new HashMap();
        pageFileds.put("ffc_id", Long.class);
        pageFileds.put("ffc_isCardNoHide", Boolean.class);
        pageFileds.put("ffc_isMileageHide", Boolean.class);
        UmePage.register("107002", pageFileds);


    }

    private static void initMileageRecordActivity() {

        Map pageFileds = new HashMap();
        pageFileds.put("cardId", Long.class);
        UmePage.register("107005", pageFileds);

    }

    private static void initFFCCardListNewActivity() {
        Map pageFileds = new HashMap();
        UmePage.register("107003", pageFileds);
    }

}
