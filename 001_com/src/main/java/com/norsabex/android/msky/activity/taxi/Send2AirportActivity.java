/*
 * Lets a user book a taxi to an airport. The departure comes from the device location or from an
 * address picked on another screen. The destination comes from an airport picker or the launching
 * intent, and the ride time comes from a popup of three wheels or is left as an immediate call.
 * Network location fixes feed two background queries, one counting nearby drivers and one fetching
 * address data for the address search, and both replies return through the shared handler keyed by
 * message what. The wheels are static so the static updateWheels and setNextHour can reach them,
 * which means they exist only after the time popup has been built once.
 */
package com.norsabex.android.msky.activity.taxi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sCallTaxi;
import cn.hx.msky.mob.p1.c2s.param.C2sGetAroundTaxi;
import com.braranor.android.lib.common.s2c.S2cBaiduMapData;
import cn.hx.msky.mob.p1.s2c.data.S2cGetAirport;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.app.entity.s2c.data.S2cGetTaxiAround;
import com.braranor.android.lib.common.s2c.S2cLocationInfoList;

import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.util.SelectAirportActivity;
import com.norsabex.android.msky.adapter.WheelAdapter;
import com.norsabex.android.msky.bean.TripData;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.log.Logger;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.NumberRangeAdapter;
import com.norsabex.android.msky.view.SystemTitle;
import com.norsabex.android.msky.view.WheelChangedListener;
import com.norsabex.android.msky.view.WheelView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Send2AirportActivity extends AbstractActivity implements View.OnClickListener {
    /**
     * Static so the static wheel helpers can reach them; they are assigned only when the time
     * popup is first built, so every method reading them needs that popup to exist.
     */
    public static WheelView dayWheel;
    public static WheelView hourWheel;
    public static WheelView minuteWheel;
    private PopupWindow timePopup;
    private LinearLayout popupContent;
    private TextView timeText;
    private TextView destinationText;
    private Button confirmButton;
    private LinearLayout wheelContainer;
    /**
     * Full minute list, used when no lower bound applies; index i holds 10*i minutes, and
     * getMinuteSlot's result is used as an index into it.
     */
    static String[] minuteOptions = new String[] { "0", "10", "20", "30", "40", "50" };
    /**
     * Labels for today, tomorrow and the day after; getSelectedDateTime maps them to day offsets
     * 0, 1 and 2 by comparing these same strings.
     */
    static String[] dayOptions = new String[] { "今天", "明天", "后天" };
    TextView departureText;
    EditText phoneEdit;
    /**
     * Address data from the location query (handler what 10), handed to the address search screen
     * when the departure row is tapped.
     */
    S2cLocationInfoList locationInfo;

    /**
     * Set only when the address search returns a place; when set, submit takes the departure
     * address and, if present, the coordinates from it.
     */
    S2cBaiduMapData baiduMapData;
    LocationManager locationManager;

    /**
     * Last device fix; both stay 0.0 until a location arrives, and submit falls back to them.
     */
    double latitude, longitude;
    LocationListener locationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onLocationChanged(Location location) {
            handleLocation(location);
        }
    };

    /**
     * Stores the fix and starts the background queries; a null fix, which getLastKnownLocation can
     * return, is ignored.
     */
    final void handleLocation(Location location) {
        if (location != null) {
            latitude = location.getLatitude();

            longitude = location.getLongitude();

            // Address data is refreshed only while the departure is still the device location;
            // once an address is picked, useCurrentLocation is false and this query stops.
            if (useCurrentLocation && location != null) {
                C2sGetAroundTaxi request = new C2sGetAroundTaxi();
                request.setLatitude(latitude + "");

                request.setLongitude(longitude + "");

                // The reply goes to the handler as what 10, which stores it in locationInfo.
                doBusinessNoProgress(
                        new BusinessRequest("query", "300774", request, 3),
                        new BusinessCallback(10, null,
                                "com.braranor.android.lib.common.s2c.S2cLocationInfoList", handler));
            }
            // Runs on every fix regardless of useCurrentLocation; its reply arrives as what 0 and
            // updates the nearby-driver count.
            C2sGetAroundTaxi request = new C2sGetAroundTaxi();
            request.setLatitude(latitude + "");

            request.setLongitude(longitude + "");

            doBusinessNoProgress(
                    new BusinessRequest("query", "300760", request, 3),
                    new BusinessCallback(0, null,
                            "com.norsabex.android.msky.app.entity.s2c.data.S2cGetTaxiAround", handler));

            Logger.info("location", "Latitude:" + latitude + "Longitude:" + longitude);
        }
    }

    private void startLocating() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // Processes the cached network fix first, so the queries can start before any update
            // arrives.
            handleLocation(locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
            // Further fixes come at most every 1000 ms and only after 10 m of movement, each
            // routed through handleLocation.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000L, 10.0F, locationListener);
            if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // The dialog is built on UserSession.currentContext rather than this activity, and
                // its OK button opens the system location settings.
                new AlertDialog.Builder(UserSession.currentContext).setCancelable(false)
                        .setMessage("无法获取您的位置信息，请设置！")
                        .setNegativeButton(getResources().getString(R.string.dialog_cancel), null)
                        .setPositiveButton(getResources().getString(R.string.dialog_ok),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                    }
                                }).show();
            }
        } catch (Exception e) {
            // Any exception, such as a refused location permission, is printed and swallowed,
            // leaving the stored coordinates unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Fills the nearby-driver line from the what 0 reply; a null bundle or payload leaves the text
     * as it was.
     */
    private void showAroundTaxiCount(Bundle bundle) {
        if (bundle != null) {
            S2cGetTaxiAround taxiAround = (S2cGetTaxiAround) bundle.getSerializable("data");
            if (taxiAround != null) {
                String text = getApplicationContext().getResources().getString(R.string.taxi_around_count);
                try {
                    // The resource is a format string that takes the driver count; if formatting
                    // throws, the unformatted resource text is shown instead.
                    text = String.format(text, "" + taxiAround.getPushDriverCount());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((TextView) findViewById(R.id.send2_airport_nearby_drivers_text)).setText(text);
            }
        }
    }

    // 获取到时间
    private String[] getSelectedDateTime() {
        // Returns {date as yyyy-MM-dd, time as HH:mm, selected day label}; for example tomorrow,
        // hour 8 and minute 30 give {tomorrow's date, "08:30", "明天"}.
        String time = "", date = "";
        final Calendar calendar = Calendar.getInstance();
        // Matches when the selected label is 今天; any label other than 今天 or 明天 reaches the last
        // branch, which adds two days.
        if (("今天").endsWith(Send2AirportActivity.dayWheel.getAdapter().getItem(
                Send2AirportActivity.dayWheel.getCurrentItem()))) {
            try {
                date = dateFormat.format(calendar.getTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (("明天").endsWith(Send2AirportActivity.dayWheel.getAdapter().getItem(
                Send2AirportActivity.dayWheel.getCurrentItem()))) {
            try {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                date = dateFormat.format(calendar.getTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                calendar.add(Calendar.DAY_OF_MONTH, 2);
                date = dateFormat.format(calendar.getTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int hour = 0;
        try {
            // A label that fails to parse leaves hour at 0 after the error is printed.
            hour = Integer.parseInt(hourWheel.getAdapter().getItem(Send2AirportActivity.hourWheel.getCurrentItem()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Pads to two digits, so 8 becomes "08" and 14 stays "14".
        if (hour < 10) {
            time += "0" + hour;
        } else {
            time += hour;
        }
        int minute = 0;
        try {
            minute = Integer.parseInt(minuteWheel.getAdapter().getItem(Send2AirportActivity.minuteWheel.getCurrentItem()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same padding for minutes: 0 gives ":00" and 30 gives ":30".
        if (minute < 10) {
            time += ":0" + minute;
        } else {
            time += ":" + minute;
        }
        return new String[] { date, time, dayWheel.getAdapter().getItem(Send2AirportActivity.dayWheel.getCurrentItem()) };
    }

    // 当前分钟所在的十分钟区间（1-6）
    private static int getMinuteSlot() {
        // For example, minute 37 lies in 30-39 and gives 4; the result stays 0 only if Calendar
        // reports a minute outside 0-59.
        int minuteSlot = 0;
        final Calendar calendar = Calendar.getInstance();
        int minute = calendar.get(Calendar.MINUTE);
        if (minute >= 0 && minute < 10) {
            minuteSlot = 1;
        } else if (10 <= minute && minute < 20) {
            minuteSlot = 2;
        } else if (20 <= minute && minute < 30) {
            minuteSlot = 3;
        } else if (30 <= minute && minute < 40) {
            minuteSlot = 4;
        } else if (40 <= minute && minute < 50) {
            minuteSlot = 5;
        } else if (50 <= minute && minute < 60) {
            minuteSlot = 6;
        }
        return minuteSlot;
    }

    // 根据选中的日期和小时更新可选的小时和分钟
    static void updateWheels(int id) {
        // Called by wheelListener with the id of the changed wheel, and once when the popup is
        // built; the aim is that wheels for today never offer a time already past.
        switch (id) {
            case R.id.send2_airport_day_wheel:
                // Today with the minute at 30 or later: the hour list restarts at the next hour.
                if (dayWheel.getCurrentItem() == 0 && getMinuteSlot() >= 4) {
                    setNextHour();
                    // At minutes 40-49 the next hour starts from :10, and at 50-59 from :20; at
                    // 14:45 the earliest pick is 15:10. These two cases return early, while
                    // minutes 30-39 continue into the hour case below.
                    if (getMinuteSlot() == 5) {
                        minuteWheel.setAdapter(new WheelAdapter(
                                new String[] { "10", "20", "30", "40", "50" }, (byte) 0));
                        minuteWheel.setCurrentItem(0);
                        return;
                    } else if (getMinuteSlot() == 6) {
                        minuteWheel.setAdapter(new WheelAdapter(new String[] { "20", "30", "40", "50" }, (byte) 0));
                        minuteWheel.setCurrentItem(0);
                        return;
                    }
                } else {
                    // Today with the minute under 30 offers hours from the current one to 23;
                    // other days get the full 0 to 23 range and keep their current index.
                    if (dayWheel.getCurrentItem() == 0) {
                        Date d = new Date();
                        int h = d.getHours();
                        hourWheel.setAdapter(new NumberRangeAdapter(h, 23));
                        hourWheel.setCurrentItem(0);
                    } else {
                        hourWheel.setAdapter(new NumberRangeAdapter(0, 23));
                    }
                }
            // Reached directly for the hour wheel and by fall-through from the day case, so
            // minutes are recomputed after every day change except the two early returns.
            case R.id.send2_airport_hour_wheel:
                int hour = 0;
                try {
                    // An unparsable label leaves hour at 0 without any log.
                    hour = Integer.parseInt(hourWheel.getAdapter().getItem(Send2AirportActivity.hourWheel.getCurrentItem()));
                } catch (Exception e) {
                }
                // Today, minute 40 or later and the next hour selected: applies the same next-hour
                // minute bounds as the day case.
                if (dayWheel.getCurrentItem() == 0
                        && getMinuteSlot() > 4
                        && hour == Calendar.getInstance().get(
                        Calendar.HOUR_OF_DAY) + 1) {
                    setNextHour();
                    if (getMinuteSlot() == 5) {
                        minuteWheel.setAdapter(new WheelAdapter(
                                new String[] { "10", "20", "30", "40", "50" }, (byte) 0));
                        minuteWheel.setCurrentItem(0);
                    } else if (getMinuteSlot() == 6) {
                        minuteWheel.setAdapter(new WheelAdapter(new String[] { "20", "30", "40", "50" }, (byte) 0));
                        minuteWheel.setCurrentItem(0);
                    }
                } else if (dayWheel.getCurrentItem() == 0 && hour == Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) {
                    String[] options = null;
                    switch (getMinuteSlot()) {
                        default:
                            break;
                        case 1:
                            options = new String[] { "30", "40", "50" };
                            break;
                        case 2:
                            options = new String[] { "40", "50" };
                            break;
                        case 3:
                            options = new String[] { "50" };
                            break;
                        case 4:
                        case 5:
                        case 6:
                            // From minute 30 on, no minute in the current hour qualifies, so the
                            // hour list moves on to the next hour and the minute wheel is left
                            // unchanged.
                            setNextHour();
                            break;
                    }
                    if (options != null) {
                        minuteWheel.setAdapter(new WheelAdapter(options, (byte) 0));
                        minuteWheel.setCurrentItem(0);
                    }
                } else {
                    // Any other day or hour gets the full minute list with 0 selected.
                    minuteWheel.setAdapter(new WheelAdapter(minuteOptions, (byte) 0));
                    minuteWheel.setCurrentItem(0);
                }
                break;
        }
    }

    /**
     * Restarts the hour wheel at the hour after now; at 23 it moves the day wheel to tomorrow and
     * starts from hour 0.
     */
    private static void setNextHour() {
        Date d = new Date();
        int h = d.getHours();
        int hour = h + 1;
        if (hour > 23) {
            dayWheel.setCurrentItem(1);
            hour = 0;
        }
        hourWheel.setAdapter(new NumberRangeAdapter(hour, 23));
        hourWheel.setCurrentItem(0);
    }

    // 时间选择器选中变更监听器
    WheelChangedListener wheelListener = new WheelChangedListener() {

        // Recomputes bounds whenever the day or hour wheel changes; the minute wheel gets no
        // listener, since its choice never narrows the other wheels.
        public void onChanged(WheelView wheel, int oldIndex, int newIndex) {
            updateWheels(wheel.getId());
        }
    };

    /**
     * True until the address search returns a place; it gates the address-data query in
     * handleLocation.
     */
    boolean useCurrentLocation = true;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Empty means an immediate call; otherwise it holds "yyyy-MM-dd HH:mm" from the confirm
     * button, and submit appends ":00".
     */
    private String selectedTime = "";
    /**
     * Message what values match the BusinessCallback ids: 0 for the driver count, 1 for the order
     * reply and 10 for address data.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showAroundTaxiCount(msg.getData());
                    break;
                case 1:
                    // The call was taken: its order waits for a driver.
                    startActivity(new Intent(Send2AirportActivity.this, CallTaxiAnimationActivity.class)
                            .putExtra("data", msg.getData().getSerializable("data")));
                    break;
                case 10:
                    locationInfo = (S2cLocationInfoList) msg.getData().getSerializable("data");
                    break;
                default:
                    break;
            }
        }
    };
    boolean backPressed = false;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean value = true;
        // A back key down is consumed here and never passed on; the matching up either closes the
        // time popup or calls onBack.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            backPressed = true;
        } else {
            if (backPressed && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                backPressed = false;

                if (timePopup != null && timePopup.isShowing()) {
                    dismissPopup();
                } else {
                    onBack();
                }
            }
            // Every event other than a back down, including that back up, still goes to the
            // superclass.
            value = super.dispatchKeyEvent(event);
        }
        return value;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the airport picker and 1000 the address search; a null data intent ends
        // the method early for both.
        if (data == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            Serializable city = data.getSerializableExtra("city");
            if (city != null) {
                S2cGetAirport airport = (S2cGetAirport) city;
                // Shows the airport name and terminal separated by two spaces.
                destinationText.setText(airport.getAirportName() + "  " + airport.getTerminal());
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            Serializable location = data.getSerializableExtra("data");
            if (location != null) {
                baiduMapData = (S2cBaiduMapData) location;
                departureText.setText(baiduMapData.getAddress());
                // From here on, fixes stop refreshing locationInfo but still update the driver
                // count and the device coordinates.
                useCurrentLocation = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every click closes the time popup first, including clicks on the popup's own buttons.
        if (timePopup != null && timePopup.isShowing()) {
            timePopup.dismiss();
        }
        switch (v.getId()) {
            case R.id.send2_airport_departure_layout:
                Intent starter = new Intent(
                        Send2AirportActivity.this,
                        AdressSearchActivity.class);
                // Passes the latest address data, which is still null if the query has not
                // answered yet.
                starter.putExtra("data", locationInfo);

                startActivityForResult(starter, 1000
                );
                break;
            case R.id.send2_airport_destination_layout:
                Intent intentdao = new Intent();

                intentdao.setClass(this, SelectAirportActivity.class);

                startActivityForResult(intentdao, 100);
                break;
            case R.id.send2_airport_time_layout:
                LinearLayout popupRoot = popupContent;
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && imm.isActive() && getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                // The popup is built once and reused, so the wheels keep their last selection on
                // later openings.
                if (timePopup == null) {
                    LinearLayout view = (LinearLayout) LinearLayout
                            .inflate(this, R.layout.send2_airport_time_wheels, null);
                    dayWheel = (WheelView) view.findViewById(R.id.send2_airport_day_wheel);
                    hourWheel = (WheelView) view.findViewById(R.id.send2_airport_hour_wheel);
                    minuteWheel = (WheelView) view.findViewById(R.id.send2_airport_minute_wheel);
                    dayWheel.setAdapter(new WheelAdapter(dayOptions, (byte) 0));
                    dayWheel.setCurrentItem(0);
                    dayWheel.addChangingListener(wheelListener);
                    hourWheel.setAdapter(new NumberRangeAdapter(0, 23));
                    final Calendar calendar = Calendar.getInstance();
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    // With a 0 to 23 list the index equals the hour, so this selects the current
                    // hour.
                    hourWheel.setCurrentItem(hour);
                    hourWheel.setLabel("点");
                    hourWheel.addChangingListener(wheelListener);
                    minuteWheel.setAdapter(new WheelAdapter(minuteOptions, (byte) 0));
                    // Selects the next ten-minute mark after now; for minute 37, slot 4 gives item
                    // "40", and updateWheels below then replaces the lists as needed.
                    minuteWheel.setCurrentItem(getMinuteSlot());
                    minuteWheel.setLabel("分");

                    // Applies today's bounds straight away, running the day case and, through
                    // fall-through, the hour case.
                    updateWheels(dayWheel.getId());
                    wheelContainer.addView(view);
                    // Extra button with id 10000, sized like the confirm button, that switches
                    // back to an immediate call.
                    Button button = new Button(getApplicationContext());
                    button.setLayoutParams(confirmButton.getLayoutParams());
                    button.setText("立即叫车");
                    button.setTextColor(Color.WHITE);
                    button.setId(10000);
                    button.setBackgroundResource(R.drawable.time_popup_button_bg);
                    button.setOnClickListener(this);
                    button.setTextSize(20f);
                    wheelContainer.addView(button);

                    // The popup wraps popupContent from onCreate, which holds the confirm and
                    // cancel buttons and the wheel container.
                    timePopup = new PopupWindow(popupRoot, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    timePopup.setAnimationStyle(R.style.popup_window_animation);
                    timePopup.setOutsideTouchable(true);
                    timePopup.update();
                }
                timePopup.showAtLocation(v, Gravity.CENTER, 0, 0);

                break;
            case R.id.send2_airport_time_confirm_button:
                String[] dateTime = getSelectedDateTime();
                // Shows a text such as "明天 08:30", while selectedTime keeps the date form needed
                // by the request.
                timeText.setText(dateTime[2] + " " + dateTime[1]);
                selectedTime = dateTime[0] + " " + dateTime[1];
            // The confirm case falls through to here, so confirm also dismisses the popup; cancel
            // and any unlisted id, including popupContent itself, only dismiss.
            case R.id.send2_airport_time_cancel_button:
            default:
                dismissPopup();
                break;
            case 10000:

                // Clearing the scheduled time makes submit send an immediate order; the popup was
                // already closed at the top of onClick.
                timeText.setText("立即叫车");
                selectedTime = "";
                break;
            case R.id.send2_airport_submit_button:
                // Checks run in the order departure, destination, time, phone, and the first empty
                // or invalid field shows its own toast.
                if (!TextUtils.isEmpty(departureText.getText().toString())) {
                    if (!TextUtils.isEmpty(destinationText.getText().toString())) {
                        if (!TextUtils.isEmpty(timeText.getText().toString())) {
                            if (!TextUtils.isEmpty(phoneEdit.getText().toString())
                                    && CommonUtil.isMobile(phoneEdit.getText().toString())) {
                                C2sCallTaxi taxiParam = new C2sCallTaxi();
                                taxiParam.setDestAddr(destinationText.getText().toString());
                                taxiParam.setMobile(phoneEdit.getText().toString());
                                // Picked address: the name plus the address, with coordinates from
                                // the map data unless its latitude is empty, in which case the
                                // device fix is used.
                                if (baiduMapData != null) {
                                    taxiParam.setDeptAddr(CommonUtil.safeString(baiduMapData.getName())
                                            + CommonUtil.safeString(baiduMapData.getAddress()));

                                    if (TextUtils.isEmpty(baiduMapData.getLatitude())) {
                                        taxiParam.setLatitude(latitude + "");

                                        taxiParam.setLongitude(longitude + "");
                                    } else {
                                        taxiParam.setLatitude(baiduMapData.getLatitude());

                                        taxiParam.setLongitude(baiduMapData.getLongitude());
                                    }
                                } else {
                                    // No picked address: the departure text is sent with the
                                    // device fix.
                                    taxiParam.setDeptAddr(departureText.getText().toString());
                                    taxiParam.setLatitude(latitude + "");

                                    taxiParam.setLongitude(longitude + "");
                                }
                                // Order type 0 means immediate; type 1 is scheduled and carries a
                                // time such as "yyyy-MM-dd 08:30:00".
                                if (TextUtils.isEmpty(selectedTime)) {
                                    taxiParam.setOrderType(0);
                                } else {
                                    taxiParam.setOrderType(1);
                                    taxiParam.setUseTaxiTime(selectedTime + ":00");
                                }
                                // The reply arrives as what 1, and the handler opens
                                // CallTaxiAnimationActivity with it.
                                doBusiness(new BusinessRequest("query", "300762", taxiParam,
                                        3), new BusinessCallback(
                                        1, null,
                                        "cn.hx.msky.mob.p1.s2c.data.S2cCallTaxi", handler));

                            } else {
                                Toast.makeText(getApplicationContext(), R.string.send2_airport_phone_missing,
                                        Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), R.string.send2_airport_time_missing,
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.send2_airport_destination_missing,
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), R.string.send2_airport_departure_missing, Toast.LENGTH_SHORT)
                            .show();
                }

                break;
        }
    }

    private void dismissPopup() {
        if (timePopup != null) {
            timePopup.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send2_airport);
        SystemTitle title = (SystemTitle) findViewById(R.id.send2_airport_system_title);
        title.init();
        title.setBackListener(systemBack);
        title.hideRightButton();
        title.requestFocus();
        ((TextView) title.findViewById(R.id.system_title_center_text)).setText("送机服务");
        findViewById(R.id.send2_airport_departure_layout).setOnClickListener(this);
        findViewById(R.id.send2_airport_destination_layout).setOnClickListener(this);
        findViewById(R.id.send2_airport_time_layout).setOnClickListener(this);
        findViewById(R.id.send2_airport_submit_button).setOnClickListener(this);
        timeText = (TextView) findViewById(R.id.send2_airport_time_text);
        destinationText = (TextView) findViewById(R.id.send2_airport_destination_text);
        departureText = (TextView) findViewById(R.id.send2_airport_departure_text);
        phoneEdit = (EditText) findViewById(R.id.send2_airport_phone_edit);
        // Inflated here so the confirm and cancel buttons are wired, but the wheels are added only
        // when the popup first opens.
        popupContent = (LinearLayout) LinearLayout.inflate(this, R.layout.popup_send2_airport_time, null);
        popupContent.setOnClickListener(this);
        wheelContainer = (LinearLayout) popupContent.findViewById(R.id.send2_airport_time_wheel_container);
        confirmButton = (Button) popupContent.findViewById(R.id.send2_airport_time_confirm_button);
        confirmButton.setText("确    定");
        confirmButton.setOnClickListener(this);
        popupContent.findViewById(R.id.send2_airport_time_cancel_button).setOnClickListener(this);

        if (getIntent() != null) {
            // A TripData extra named "data" presets the destination with its airport name and
            // terminal.
            if (getIntent().getSerializableExtra("data") != null) {
                TripData startAddress = (TripData) getIntent().getSerializableExtra("data");
                destinationText.setText(startAddress.getAirportName() + " " + CommonUtil.safeString(startAddress.getTerminal()));
            }
        }

        phoneEdit.setHint("13000000000");
    }

    @Override
    public void onDestroy() {
        if (timePopup != null) {
            timePopup.dismiss();
            timePopup = null;
        }
        if (locationManager != null) {
            // Stops fixes so the listener no longer calls handleLocation after destruction.
            locationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Locating starts 300 ms after each resume, on the main thread through the handler.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                startLocating();
            }
        }, 300L);
    }
}
