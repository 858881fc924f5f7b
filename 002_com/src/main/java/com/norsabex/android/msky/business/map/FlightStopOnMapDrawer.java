/*
 * Draws one labelled marker per flight stop on an AMap. draw checks that the context, map and list
 * are present. It then walks the list and gives the first stop a start background, the last an end
 * background and any others a pass background. Each marker bitmap is the background drawable
 * stretched to the measured airport-name width plus padding, with the name in white 9dp text on
 * top. The padding fields are instance state that drawAirportMaker resets and getMarker then
 * reads, so getMarker depends on those assignments running first.
 */
package com.norsabex.android.msky.business.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.app.flight.s2c.FlightStop;
import com.norsabex.android.msky.business.R;
import com.norsabex.android.msky.business.Tools;

import java.util.List;

/**
 * 在地图上画出航班经停点
 */

public class FlightStopOnMapDrawer {
    /**
     * Stop-type codes chosen purely from the stop's index in the list.
     */
    private static final int TAKEOFF_STOP = 1;//起飞点
    private static final int INTERMEDIATE_STOP = 2;//中间点
    private static final int ARRIVE_STOP = 3;//终点
    private Context context;
    private AMap aMap;
    private List<FlightStop> flightStopList;

    public FlightStopOnMapDrawer(Context context, AMap aMap, List<FlightStop> flightStopList) {
        this.context = context;
        this.aMap = aMap;
        this.flightStopList = flightStopList;
    }

    /**
     * These starting values are overwritten with dp-based pixels in every drawAirportMaker call
     * before getMarker reads them.
     */
    private int PADDINGHOR = 150;
    private int PADDINGVER = 50 + 10;

    public void draw() {
        if (!checkDataOk()) return;
        drawAirportMakerList();
    }

    private boolean checkDataOk() {
        if (!Tools.hasEmptyObject(context, aMap, flightStopList)) {
            return true;
        } else {
            return false;
        }
    }

    private void drawAirportMakerList() {
        // An empty list draws nothing. A single stop matches i == 0 first, so it gets the start
        // background and never the end one.
        if (flightStopList.size() == 0) return;
        for (int i = 0; i < flightStopList.size(); i++) {
            if (i == 0) {
                this.drawAirportMaker(flightStopList.get(i), TAKEOFF_STOP);
            } else if (i == flightStopList.size() - 1) {
                this.drawAirportMaker(flightStopList.get(i), ARRIVE_STOP);
            } else {
                this.drawAirportMaker(flightStopList.get(i), INTERMEDIATE_STOP);
            }
        }
    }

    /**
     * A null stop is skipped without affecting the other stops.
     */
    private void drawAirportMaker(FlightStop flightStop, int stopType) {
        if (flightStop == null) return;

        Drawable drawable = null;
        switch (stopType) {
            case TAKEOFF_STOP:
                drawable = context.getResources().getDrawable(R.drawable.start_airport_marker_bg);
                break;
            case INTERMEDIATE_STOP:
                drawable = context.getResources().getDrawable(R.drawable.pass_airport_marker_bg);
                break;
            case ARRIVE_STOP:
                drawable = context.getResources().getDrawable(R.drawable.end_airport_marker_bg);
                break;
            // drawAirportMakerList only passes the three known codes, so this fallback to the
            // start background is reached only by other values.
            default:
                drawable = context.getResources().getDrawable(R.drawable.start_airport_marker_bg);
                break;
        }
        TextPaint mPaint = new TextPaint();
        mPaint.setTextSize(this.dpToPx(9));
        mPaint.setColor(Color.WHITE);
        mPaint.setAntiAlias(true);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float textDescent = fm.bottom;
        float textAscent = fm.top;
        // Top is negative and bottom positive, so textH is their difference in size; for top -10
        // and bottom 3 it is 7.
        float textH = Math.abs(textAscent + textDescent);
        // Returns null when lat or lon is empty, and that null is passed to position unchanged.
        LatLng latLng = this.castToLatLng(flightStop);
        PADDINGHOR = this.dpToPx(50);
        PADDINGVER = this.dpToPx(13);
        // Concatenating with an empty string turns a null name into "null" for measuring, while
        // getMarker skips drawing when the name is null.
        float width = mPaint.measureText(flightStop.getAirportName() + "");
        // At density 2, PADDINGVER is 26; with textH 7 the height is 10 + 26 + 10 + 14 = 60
        // pixels.
        float height = 10 + (PADDINGVER + 10 + 2 * textH);
        // The width adds PADDINGHOR to the text width; an 80px name at density 2 gives 80 + 100 =
        // 180 pixels.
        Bitmap bmp = getMarker(width + PADDINGHOR, height, flightStop.getAirportName(),
                drawable, mPaint, textH);
        aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(bmp)).position(latLng));
    }

    private Bitmap getMarker(float width, float height, String node, Drawable bfg,
                             Paint textPaint, float textHeight) {
        Bitmap bitmap = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
        bfg.setBounds(0, 0, (int) width, (int) height);
        Canvas canvas = new Canvas(bitmap);
        bfg.draw(canvas);
        if (node != null) {
            float c = 3;
            float offset = c * textHeight / 2;
            // x is PADDINGHOR / 2 (integer division) plus 1.5 × textHeight, and y is PADDINGVER /
            // 2 plus the same offset. With 100, 26 and textHeight 7 the baseline starts at (60.5,
            // 23.5).
            canvas.drawText(node, PADDINGHOR / 2 + offset, PADDINGVER / 2 + offset, textPaint);
        }

        canvas.save(Canvas.MATRIX_SAVE_FLAG
                | Canvas.CLIP_SAVE_FLAG
                | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        canvas.restore();

        return bitmap;
    }

    /**
     * FlightStop 转化为 LatLng
     *
     * @param flightStop
     * @return
     */
    private LatLng castToLatLng(FlightStop flightStop) {
        LatLng latLng = null;
        if (flightStop != null) {
            String latStr = flightStop.getLat();
            String lonStr = flightStop.getLon();

            // Empty strings give null, but a non-empty non-numeric string still makes parseDouble
            // throw.
            if(!TextUtils.isEmpty(latStr) && !TextUtils.isEmpty(lonStr)){
                double lat = Double.parseDouble(latStr);
                double lon = Double.parseDouble(lonStr);
                latLng = new LatLng(lat, lon);
            }
        }
        return latLng;
    }

    private int dpToPx(int dp) {
        // Uses the app-wide display density rather than the stored context and rounds by adding
        // 0.5 before truncating; 9dp at density 3 gives 27.5, which becomes 27.
        return (int) ((UmeSystem.getApp().getResources().getDisplayMetrics().density * dp) + 0.5f);
    }
}
