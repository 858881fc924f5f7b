/*
 * A process-wide cache of seat images for the cabin map. On first use it decodes every seat and
 * exit image and records the bottom-layer resource ids, each under a fixed name. The public
 * getters turn a cabin type, area, seat value and state into one of those names through
 * SeatResourceNames, then look the name up. For getters that receive only an area id, CabinConfig
 * supplies the cabin type. Any name without an entry yields null, so callers must be ready for a
 * missing image.
 */
package com.norsabex.android.msky.checkin.virtualcabin.view.render;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.virtualcabin.view.constants.CabinType;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.CabinConfig;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.CanvasUtils;

import java.util.HashMap;

/**
 * 座椅图片缓存类
 */
public class SeatBitmapCache {

    /**
     * Seat images keyed by the names SeatResourceNames produces. A key stored here and a name
     * built there must match exactly, or the lookup returns null.
     */
    private HashMap<String, Bitmap> seatBitmaps = new HashMap<String, Bitmap>();
    /**
     * Holds resource ids rather than decoded bitmaps.
     */
    private HashMap<String, Integer> bottomResIds = new HashMap<String, Integer>();
    /**
     * Exit images, looked up directly by a caller-supplied name rather than through
     * SeatResourceNames.
     */
    private HashMap<String, Bitmap> exitBitmaps = new HashMap<String, Bitmap>();
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully loaded cache.
     */
    private volatile static SeatBitmapCache instance;
    private SeatResourceNames seatFactory;
    /**
     * Set in init before any image is decoded, because the put methods decode through this field.
     */
    Resources resources;
    /**
     * Assigned by the field initializer before the constructor body calls init, so it is ready for
     * every getter.
     */
    private CabinConfig cabinTypeResolver = CabinConfig.getInstance();

    private SeatBitmapCache(Resources resources) {
        init(resources);
    }

    /**
     * Only the first caller's Context supplies the resources. Every image is decoded inside the
     * lock during that first call.
     */
    public static SeatBitmapCache getInstance(Context context) {
        if (instance == null) {
            synchronized (SeatBitmapCache.class) {
                if (instance == null) {
                    instance = new SeatBitmapCache(context.getResources());
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for a null bitmap. Otherwise it passes 0, 0 and the bitmap's width and height
     * to CanvasUtils.makeRect, for use when drawing a whole bitmap.
     */
    public static Rect getBitmapRect(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return CanvasUtils.makeRect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    public Bitmap getSeatBitmap(CabinType cabinType, String areaId, String seatVal, int status) {
        // The flag comes from the seat value: "A" gives true and "H" gives false. The flag, area
        // and state then shape the name.
        boolean isLayer = isNormalSeatRow(seatVal);
        return lookupSeatBitmap(seatFactory.buildSeatName(cabinType, isLayer, areaId, seatVal,
                status));
    }

    /**
     * The same lookup as getSeatBitmap, except the caller supplies the flag directly instead of
     * having it derived from the seat value.
     */
    public Bitmap getSeatBitmapForState(CabinType cabinType, boolean isSuitDefault, String areaId,
            String seatVal, int status) {
        return lookupSeatBitmap(seatFactory.buildSeatName(cabinType, isSuitDefault, areaId,
                seatVal, status));
    }

    public boolean isNormalSeatRow(String row) {
        if ("H".equals(row) || "I".equals(row) || "J".equals(row)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The area id resolves to a cabin type. The state and flag go with it to
     * buildReservedSeatName.
     */
    public Bitmap getSeatBitmapByBoolean(String areaId, int seatState, Boolean isBoolean) {
        CabinType cabinType = cabinTypeResolver.getCabinType(areaId);
        return lookupSeatBitmap(seatFactory.buildReservedSeatName(cabinType, seatState, isBoolean));
    }

    /**
     * isMain is passed to buildPeerCheckInName together with the cabin type of the area.
     */
    public Bitmap getSeatBitmapByFlag(String areaId, boolean isMain) {
        CabinType cabinType = cabinTypeResolver.getCabinType(areaId);
        return lookupSeatBitmap(seatFactory.buildPeerCheckInName(cabinType, isMain));
    }

    /**
     * The flag is always true, the area always "@" and the seat always "A", so only the cabin type
     * and the index vary. The index goes where the other getters pass a seat state.
     */
    public Bitmap getSeatBitmapByIndex(String areaId, int index) {
        CabinType cabinType = cabinTypeResolver.getCabinType(areaId);
        return lookupSeatBitmap(seatFactory.buildSeatName(cabinType, true, "@", "A", index));
    }

    /**
     * The name comes from seatHandleName and does not depend on any cabin type or area.
     */
    public Bitmap getLegendBitmap(boolean isDefault) {
        return lookupSeatBitmap(seatFactory.seatHandleName(isDefault));
    }

    /**
     * compStr goes to buildAnimationName together with the cabin type of the area.
     */
    public Bitmap getSeatBitmapByType(String areaId, String compStr) {
        CabinType cabinType = cabinTypeResolver.getCabinType(areaId);
        return lookupSeatBitmap(seatFactory.buildAnimationName(cabinType, compStr));
    }

    /**
     * Decodes every seat image eagerly: 24 for each of the cheap, business and first prefixes,
     * plus two handle images. Names follow seat_<prefix>_<state>, with _other_cabin variants and
     * numbered _1 to _6 variants for the selected and reserved states.
     */
    private void loadSeatBitmaps() {
        // The two handle images carry no cabin prefix.
        putSeatBitmap("seat_handle", R.drawable.seat_handle);
        putSeatBitmap("seat_handle_other_cabin", R.drawable.seat_handle_other_cabin);
        putSeatBitmap("seat_cheap_can_be_select", R.drawable.seat_cheap_can_be_select);// 经济舱可选择
        putSeatBitmap("seat_cheap_can_be_select_other_cabin",
                R.drawable.seat_cheap_can_be_select_other_cabin);
        putSeatBitmap("seat_cheap_locked", R.drawable.seat_cheap_locked);// 经济舱锁定
        putSeatBitmap("seat_cheap_locked_other_cabin",
                R.drawable.seat_cheap_locked_other_cabin);
        putSeatBitmap("seat_cheap_occupy", R.drawable.seat_cheap_occupy);// 经济舱占用
        putSeatBitmap("seat_cheap_occupy_other_cabin",
                R.drawable.seat_cheap_occupy_other_cabin);
        putSeatBitmap("seat_cheap_occupy_without_person",
                R.drawable.seat_cheap_occupy_without_person);
        // Only _1 to _6 exist beside the plain name, so a built name with any other number finds
        // no entry.
        putSeatBitmap("seat_cheap_selected_by_touch",
                R.drawable.seat_cheap_selected_by_touch);
        putSeatBitmap("seat_cheap_selected_by_touch_1",
                R.drawable.seat_cheap_selected_by_touch_1);
        putSeatBitmap("seat_cheap_selected_by_touch_2",
                R.drawable.seat_cheap_selected_by_touch_2);
        putSeatBitmap("seat_cheap_selected_by_touch_3",
                R.drawable.seat_cheap_selected_by_touch_3);
        putSeatBitmap("seat_cheap_selected_by_touch_4",
                R.drawable.seat_cheap_selected_by_touch_4);
        putSeatBitmap("seat_cheap_selected_by_touch_5",
                R.drawable.seat_cheap_selected_by_touch_5);
        putSeatBitmap("seat_cheap_selected_by_touch_6",
                R.drawable.seat_cheap_selected_by_touch_6);

        putSeatBitmap("seat_cheap_reserved", R.drawable.seat_cheap_reserved);// 经济舱已预定
        putSeatBitmap("seat_cheap_reserved_1", R.drawable.seat_cheap_reserved_1);// 经济舱已预定
        putSeatBitmap("seat_cheap_reserved_2", R.drawable.seat_cheap_reserved_2);// 经济舱已预定
        putSeatBitmap("seat_cheap_reserved_3", R.drawable.seat_cheap_reserved_3);// 经济舱已预定
        putSeatBitmap("seat_cheap_reserved_4", R.drawable.seat_cheap_reserved_4);// 经济舱已预定
        putSeatBitmap("seat_cheap_reserved_5", R.drawable.seat_cheap_reserved_5);// 经济舱已预定
        putSeatBitmap("seat_cheap_reserved_6", R.drawable.seat_cheap_reserved_6);// 经济舱已预定

        putSeatBitmap("seat_cheap_main_peer_check_in",
                R.drawable.seat_cheap_main_peer_check_in);// 同行值机图片
        putSeatBitmap("seat_cheap_last_select", R.drawable.seat_cheap_last_select);// 刚刚选中的图标，非同行值机
        putSeatBitmap("seat_cheap_sub_peer_check_in",
                R.drawable.seat_cheap_sub_peer_check_in);// 同行值机图片

        putSeatBitmap("seat_business_can_be_select", R.drawable.seat_business_can_be_select);// 公务舱可选择
        putSeatBitmap("seat_business_can_be_select_other_cabin",
                R.drawable.seat_business_can_be_select_other_cabin);
        putSeatBitmap("seat_business_locked", R.drawable.seat_business_locked);// 公务舱锁定
        putSeatBitmap("seat_business_locked_other_cabin",
                R.drawable.seat_business_locked_other_cabin);
        putSeatBitmap("seat_business_occupy", R.drawable.seat_business_occupy);// 公务舱占用
        putSeatBitmap("seat_business_occupy_other_cabin",
                R.drawable.seat_business_occupy_other_cabin);
        putSeatBitmap("seat_business_occupy_without_person",
                R.drawable.seat_business_occupy_without_person);
        putSeatBitmap("seat_business_selected_by_touch",
                R.drawable.seat_business_selected_by_touch);
        putSeatBitmap("seat_business_selected_by_touch_1",
                R.drawable.seat_business_selected_by_touch_1);
        putSeatBitmap("seat_business_selected_by_touch_2",
                R.drawable.seat_business_selected_by_touch_2);
        putSeatBitmap("seat_business_selected_by_touch_3",
                R.drawable.seat_business_selected_by_touch_3);
        putSeatBitmap("seat_business_selected_by_touch_4",
                R.drawable.seat_business_selected_by_touch_4);
        putSeatBitmap("seat_business_selected_by_touch_5",
                R.drawable.seat_business_selected_by_touch_5);
        putSeatBitmap("seat_business_selected_by_touch_6",
                R.drawable.seat_business_selected_by_touch_6);

        putSeatBitmap("seat_business_reserved", R.drawable.seat_business_reserved);// 公务舱已预定
        putSeatBitmap("seat_business_reserved_1", R.drawable.seat_business_reserved_1);// 公务舱已预定
        putSeatBitmap("seat_business_reserved_2", R.drawable.seat_business_reserved_2);// 公务舱已预定
        putSeatBitmap("seat_business_reserved_3", R.drawable.seat_business_reserved_3);// 公务舱已预定
        putSeatBitmap("seat_business_reserved_4", R.drawable.seat_business_reserved_4);// 公务舱已预定
        putSeatBitmap("seat_business_reserved_5", R.drawable.seat_business_reserved_5);// 公务舱已预定
        putSeatBitmap("seat_business_reserved_6", R.drawable.seat_business_reserved_6);// 公务舱已预定

        putSeatBitmap("seat_business_main_peer_check_in",
                R.drawable.seat_business_main_peer_check_in);// 同行值机图片
        putSeatBitmap("seat_business_last_select",
                R.drawable.seat_business_last_select);// 刚刚选中的图标，非同行值机
        putSeatBitmap("seat_business_sub_peer_check_in",
                R.drawable.seat_business_sub_peer_check_in);// 同行值机图片

        putSeatBitmap("seat_first_can_be_select", R.drawable.seat_first_can_be_select);// 头等舱可选择
        putSeatBitmap("seat_first_can_be_select_other_cabin",
                R.drawable.seat_first_can_be_select_other_cabin);
        putSeatBitmap("seat_first_locked", R.drawable.seat_first_locked);// 头等舱锁定图片
        putSeatBitmap("seat_first_locked_other_cabin",
                R.drawable.seat_first_locked_other_cabin);
        putSeatBitmap("seat_first_occupy", R.drawable.seat_first_occupy);// 头等舱占用图片
        putSeatBitmap("seat_first_occupy_other_cabin",
                R.drawable.seat_first_occupy_other_cabin);
        putSeatBitmap("seat_first_occupy_without_person",
                R.drawable.seat_first_occupy_without_person);
        putSeatBitmap("seat_first_selected_by_touch",
                R.drawable.seat_first_selected_by_touch);
        putSeatBitmap("seat_first_selected_by_touch_1",
                R.drawable.seat_first_selected_by_touch_1);
        putSeatBitmap("seat_first_selected_by_touch_2",
                R.drawable.seat_first_selected_by_touch_2);
        putSeatBitmap("seat_first_selected_by_touch_3",
                R.drawable.seat_first_selected_by_touch_3);
        putSeatBitmap("seat_first_selected_by_touch_4",
                R.drawable.seat_first_selected_by_touch_4);
        putSeatBitmap("seat_first_selected_by_touch_5",
                R.drawable.seat_first_selected_by_touch_5);
        putSeatBitmap("seat_first_selected_by_touch_6",
                R.drawable.seat_first_selected_by_touch_6);

        putSeatBitmap("seat_first_reserved", R.drawable.seat_first_reserved);// 头等舱已预定
        putSeatBitmap("seat_first_reserved_1", R.drawable.seat_first_reserved_1);// 头等舱已预定
        putSeatBitmap("seat_first_reserved_2", R.drawable.seat_first_reserved_2);// 头等舱已预定
        putSeatBitmap("seat_first_reserved_3", R.drawable.seat_first_reserved_3);// 头等舱已预定
        putSeatBitmap("seat_first_reserved_4", R.drawable.seat_first_reserved_4);// 头等舱已预定
        putSeatBitmap("seat_first_reserved_5", R.drawable.seat_first_reserved_5);// 头等舱已预定
        putSeatBitmap("seat_first_reserved_6", R.drawable.seat_first_reserved_6);// 头等舱已预定

        putSeatBitmap("seat_first_main_peer_check_in",
                R.drawable.seat_first_main_peer_check_in);// 头等舱同行值机
        putSeatBitmap("seat_first_sub_peer_check_in",
                R.drawable.seat_first_sub_peer_check_in);// 头等舱同行值机
        putSeatBitmap("seat_first_last_select", R.drawable.seat_first_last_select);// 刚刚选中的图标，非同行值机
    }

    /**
     * Uses the status 0 image for area "*" and seat "A" of the area's cabin type as the reference.
     * For example, an image 60 wide and 80 high gives 1.33. A missing image gives 1.0.
     */
    public float getSeatAspectRatio(String areaId) {
        Bitmap bitmap = getSeatBitmap(cabinTypeResolver.getCabinType(areaId), "*", "A", 0);
        return bitmap == null ? 1.0f : (float) bitmap.getHeight() / bitmap.getWidth();
    }

    /**
     * Only resource ids are stored here; nothing is decoded for the bottom layer.
     */
    private void loadBottomBitmaps() {
        putBottomResId("seat_bottom_main_peer_select",
                R.drawable.seat_bottom_main_peer_select);// 同行值机底部
        putBottomResId("seat_bottom_sub_peer_select",
                R.drawable.seat_bottom_sub_peer_select);// 同行值机底部
        putBottomResId("seat_bottom_can_not_select", R.drawable.seat_bottom_can_not_select);// 不可选底部
        putBottomResId("seat_bottom_default_blue", R.drawable.seat_bottom_default_blue);// 默认底部
        putBottomResId("seat_bottom_main_peer_reserved",
                R.drawable.seat_bottom_main_peer_reserved);// 同行预留底部
        putBottomResId("seat_bottom_sub_peer_reserved",
                R.drawable.seat_bottom_sub_peer_reserved);// 同行预留底部
        putBottomResId("seat_bottom_select", R.drawable.seat_bottom_select);// 选中底部
    }

    /**
     * Decoded eagerly, like the seat images, but kept in a map of their own.
     */
    private void loadExitBitmaps() {
        putExitBitmap("left_exit_in_cabin", R.drawable.left_exit_in_cabin);// 左侧应急出口
        putExitBitmap("right_exit_in_cabin", R.drawable.right_exit_in_cabin);// 右侧应急出口
    }

    /**
     * The map yields an Integer that is unboxed to int. Any status other than the seven keys
     * registered in loadBottomBitmaps throws NullPointerException, so callers must pass one of
     * those names.
     */
    public int getBottomResId(String status) {
        return bottomResIds.get(status);
    }

    /**
     * Returns null for any name other than the two exit keys.
     */
    public Bitmap getExitBitmap(String exit) {
        return exitBitmaps.get(exit);
    }

    private void putSeatBitmap(String compStr, int resId) {
        // decodeResource returns null when a resource cannot be decoded, and that null is stored.
        // A lookup of that name then returns null, just as it would for an unknown name.
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);
        seatBitmaps.put(compStr, bitmap);
    }

    private void putBottomResId(String compStr, int resId) {
        bottomResIds.put(compStr, resId);
    }

    private void putExitBitmap(String compStr, int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);
        exitBitmaps.put(compStr, bitmap);
    }

    /**
     * Returns null both for an unknown name and for a name whose image failed to decode.
     */
    private Bitmap lookupSeatBitmap(String compStr) {
        if (seatBitmaps.containsKey(compStr)) {
            return seatBitmaps.get(compStr);
        }
        return null;
    }

    /**
     * The order matters. The resources and the name builder are set before the loaders run,
     * because the loaders decode through the resources field and every getter relies on
     * seatFactory.
     */
    private void init(Resources resources) {
        this.resources = resources;
        seatFactory = new SeatResourceNames();
        loadSeatBitmaps();
        loadBottomBitmaps();
        loadExitBitmaps();
    }

}
