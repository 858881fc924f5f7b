/*
 * Shows one flight passed in through the intent and, after a server lookup on that flight, its
 * verification result along with airline contact numbers the user can dial. onCreate binds views,
 * sets the title bar, fills the flight fields from the intent's "data" bean and then sends the
 * request. That order matters because the request reads the bean that readIntentData stores. The
 * reply is kept in tripRuler, which onClick shares: it either dials the single hot-line number or
 * opens a popup of numbers. Dialing goes through checkCallPermission, which calls at once when
 * CALL_PHONE is granted and otherwise asks for it, resuming in onRequestPermissionsResult.
 */
package com.norsabex.android.msky.journey.ticketvalidate;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.S2cVerifyTripRuler;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Airline;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.ticketvalidate.c2s.C2sVerifyTripRuler;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umeutils.PermissionUtils2;

import java.util.List;
import java.util.Map;

public class TravelValidateResultActivity extends AbstractActivity implements View.OnClickListener {
    CommonTitleBar titleBar;
    ImageView logoImage;
    TextView flightCodeText, dateText, departureText, destinationText, takeOffTimeText, flightStatusText, arriveTimeText,
            attentionText, companyFullNameText, companyShortNameText, companyEnglishNameText, phoneTipsText, contactText1, contactText2, contactText3;
    LinearLayout attentionLayout;

    ImageView phoneImage;
    /**
     * Flight received from the search screen; it stays null when the intent carries no usable
     * bean, and the request is then sent with none of its flight fields set.
     */
    private S2cFlightStatusBean flightStatusBean;
    /**
     * Latest verification reply. onClick reads its hot-line list, and both paths that render a
     * reply store it here before showTripRuler makes the phone icon clickable.
     */
    private S2cVerifyTripRuler tripRuler;

    private final int successCode = 0;
    private final int failCode = 1;
    /**
     * Dispatches on msg.what and the "requestid" int in the message data. what 1 with requestid 0
     * takes the serializable "data" as the reply, stores it and renders it the same way the HTTP
     * callback does. what 3 calls showNetSetting, and anything else is ignored.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int requestId;
            Bundle data = msg.getData();
            requestId = data.getInt("requestid");
            switch (msg.what) {
                case failCode:
                    if (requestId == successCode) {
                        tripRuler = (S2cVerifyTripRuler) data.getSerializable("data");
                        showTripRuler(tripRuler);
                    }
                    break;
                case 3:
                    showNetSetting();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Kept in a field so that a number button can dismiss the popup before dialing.
     */
    private PopupWindow phonePopup;
    /**
     * Number to dial. It is set just before each checkCallPermission call and read later by
     * callPhone, possibly only after the permission round-trip.
     */
    private String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trip_detail);
        // bindViews must run first because initTitleBar uses the titleBar it looks up.
        bindViews();
        initTitleBar();
        // readIntentData stores flightStatusBean and requestTripRuler reads it to build the
        // request, so these two calls must stay in this order.
        readIntentData();
        requestTripRuler();
    }


    private void bindViews() {
        logoImage = (ImageView) findViewById(R.id.trip_detail_flight_logo);

        flightCodeText = (TextView) findViewById(R.id.trip_detail_flight_code);
        dateText = (TextView) findViewById(R.id.trip_detail_date);
        departureText = (TextView) findViewById(R.id.trip_detail_departure);
        destinationText = (TextView) findViewById(R.id.trip_detail_destination);
        attentionLayout = (LinearLayout) findViewById(R.id.trip_detail_attention_backgound);
        takeOffTimeText = (TextView) findViewById(R.id.trip_detail_take_off_time);
        flightStatusText = (TextView) findViewById(R.id.trip_detail_flight_status);
        arriveTimeText = (TextView) findViewById(R.id.trip_detail_arrive_time);
        attentionText = (TextView) findViewById(R.id.trip_detail_attention);
        companyFullNameText = (TextView) findViewById(R.id.trip_detail_company_fullname);
        companyShortNameText = (TextView) findViewById(R.id.trip_detail_company_shortname);
        companyEnglishNameText = (TextView) findViewById(R.id.trip_detail_company_english_name);
        phoneTipsText = (TextView) findViewById(R.id.trip_detail_phone_tips);
        contactText1 = (TextView) findViewById(R.id.trip_detail_company_contact_1);
        contactText2 = (TextView) findViewById(R.id.trip_detail_company_contact_2);
        contactText3 = (TextView) findViewById(R.id.trip_detail_company_contact_3);
        phoneImage = (ImageView) findViewById(R.id.trip_detail_phone);
        titleBar = findViewById(R.id.common_toolbar);
    }

    private void initTitleBar() {

        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("行程信息");

    }

    private void requestTripRuler() {
        // Only the bean's non-empty fields are copied into the request; the rest stay unset.
        C2sVerifyTripRuler c2s = new C2sVerifyTripRuler();

        if (flightStatusBean != null) {
            if (!TextUtils.isEmpty(flightStatusBean.getFlightNo())) {
                c2s.setFlightNo(flightStatusBean.getFlightNo());
            }
            if (!TextUtils.isEmpty(flightStatusBean.getDeptFlightDate())) {
                c2s.setFlightDate(flightStatusBean.getDeptFlightDate());
            }
            if (!TextUtils.isEmpty(flightStatusBean.getDeptCityCode())) {
                c2s.setAdept(flightStatusBean.getDeptCityCode());
            }
            if (!TextUtils.isEmpty(flightStatusBean.getDestCityCode())) {
                c2s.setAdest(flightStatusBean.getDestCityCode());
            }
        }

        // Sent through the default UmeHttp request with pid "1011025" and this bean as data; a
        // successful reply is stored and rendered.
        UmeHttp.defaultRequest().pid("1011025").data(c2s).request(new RequestCallback<S2cVerifyTripRuler>(TravelValidateResultActivity.this, true) {
            @Override
            public void onRequestSuccess(S2cVerifyTripRuler data, boolean cached) {

                handleRuler(data, cached);

            }
            public void handleRuler(S2cVerifyTripRuler s2cVerifyTripRuler, boolean cached){

                // Stored before rendering because onClick later reads the hot-line list from this
                // field.
                tripRuler= s2cVerifyTripRuler;
                showTripRuler(tripRuler);

            }
        });
    }


    private void showTripRuler(S2cVerifyTripRuler s) {
        attentionText.setText(s.getPrompt());
        // Airline names and logo are filled only when the reply names an airline. The logo key is
        // the first two characters of the flight number, e.g. "EU5307" gives "EU"; the prompt
        // above is set in every case.
        if (!TextUtils.isEmpty(s.getAirName())) {
            companyFullNameText.setText(s.getAirName());
            companyEnglishNameText.setText(s.getAirNameEn());
            if (flightStatusBean != null && flightStatusBean.getFlightNo().length() >= 2) {
                Airline.setAirCorpIcon(logoImage,flightStatusBean.getFlightNo().substring(0, 2));
            }
        }

        // The phone icon becomes clickable only when there is at least one number, which lets
        // onClick read entry 0 without a size check. With no numbers the icon is hidden.
        if (s.getHotTels() != null && s.getHotTels().size() > 0) {
            showHotTels(s.getHotTels());
            phoneImage.setOnClickListener(this);
        } else {
            phoneImage.setVisibility(View.GONE);
        }

        // A reply whose isMytrip is false switches the attention card to the red background;
        // otherwise the layout's default background stays.
        if (!s.isMytrip()) {
            attentionLayout.setBackgroundResource(R.drawable.trip_detail_card_red_bottom_background);
        }

    }

    /**
     * Fills at most the first two entries, reading each number from key "C_TEL". The tips label
     * appears together with the first entry, and the loop stops early on a shorter list, so a
     * single entry shows only contactText1.
     */
    private void showHotTels(List<Map<String, String>> hotTels) {
        if (hotTels != null) {
            for (int i = 0; i < 2; i++) {
                if (i < hotTels.size()) {
                    Map<String, String> tmp = hotTels.get(i);
                    if (i == 0) {
                        phoneTipsText.setVisibility(View.VISIBLE);
                        contactText1.setVisibility(View.VISIBLE);
                        contactText1.setText(tmp.get("C_TEL"));
                    } else if (i == 1) {
                        contactText2.setVisibility(View.VISIBLE);
                        contactText2.setText(tmp.get("C_TEL"));
                    }
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Picks the best available time for one end of the flight: type 0 is departure and type 1 is
     * arrival. Actual time wins over estimated, and estimated over scheduled; a value that is
     * empty or "--" is skipped, so atd "--" and etd "08:15" give "08:15". A null bean, any other
     * type, or all three values missing yields an empty string.
     */
    private String getTimeText(S2cFlightStatusBean dynamicinfo, int type) {
        String timetext = "";

        if (null != dynamicinfo) {
            if (type == 0) {
                if (!Tools.isEmptyString(dynamicinfo.getAtd())
                        && !"--".equals(dynamicinfo.getAtd())) {
                    timetext = dynamicinfo.getAtd();
                } else if (!Tools.isEmptyString(dynamicinfo.getEtd())
                        && !"--".equals(dynamicinfo.getEtd())) {
                    timetext = dynamicinfo.getEtd();
                } else if (!Tools.isEmptyString(dynamicinfo.getStd())
                        && !"--".equals(dynamicinfo.getStd())) {
                    timetext = dynamicinfo.getStd();
                }
            }
            if (type == 1) {
                if (!Tools.isEmptyString(dynamicinfo.getAta())
                        && !"--".equals(dynamicinfo.getAta())) {
                    timetext = dynamicinfo.getAta();
                } else if (!Tools.isEmptyString(dynamicinfo.getEta())
                        && !"--".equals(dynamicinfo.getEta())) {
                    timetext = dynamicinfo.getEta();
                } else if (!Tools.isEmptyString(dynamicinfo.getSta())
                        && !"--".equals(dynamicinfo.getSta())) {
                    timetext = dynamicinfo.getSta();
                }
            }
        }

        return timetext;
    }


    /**
     * 读取intent中的数据，并显示
     */
    private void readIntentData() {
        // Only a serializable "data" extra of type S2cFlightStatusBean is used. A missing key or
        // another type leaves the fields blank with no message, while missing extras show the
        // error toast.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            if (extras.containsKey("data")) {
                if (extras.getSerializable("data") instanceof S2cFlightStatusBean) {
                    flightStatusBean = (S2cFlightStatusBean) extras.getSerializable("data");
                    if (flightStatusBean == null) {
                        Toast.makeText(getApplicationContext(), "数据错误", Toast.LENGTH_SHORT).show();
                    } else {
                        flightCodeText.setText(flightStatusBean.getFlightNo());
                        dateText.setText(flightStatusBean.getDeptFlightDate());
                        // The terminal text is appended straight to the airport name, with no
                        // separator.
                        departureText.setText(flightStatusBean.getDeptAirportName() + flightStatusBean.getDeptTerminal());
                        destinationText.setText(flightStatusBean.getDestAirportName() + flightStatusBean.getDestTerminal());
                        takeOffTimeText.setText(getTimeText(flightStatusBean, 0));
                        arriveTimeText.setText(getTimeText(flightStatusBean, 1));
                        companyShortNameText.setText(flightStatusBean.getAirlineCode());
                        String statusText = flightStatusBean.getFlightStatus();
                        // The placeholder status "暂无" is shown as blank text, but the color switch
                        // below still runs on the raw value.
                        if (!"暂无".equals(statusText)) {
                            flightStatusText.setText(statusText);
                        } else {
                            flightStatusText.setText("");
                        }
                        // The disruption statuses 延误, 备落, 返航, 取消 and 失联 turn the text red, and 预警
                        // turns it amber; any other status keeps the layout's color.
                        switch (statusText) {
                            case "延误":
                            case "备落":
                            case "返航":
                            case "取消":
                            case "失联":
                                flightStatusText.setTextColor(Color.rgb(247, 24, 38));
                                break;
                            case "预警":
                                flightStatusText.setTextColor(Color.rgb(251, 184, 4));
                                break;
                        }
                    }
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "数据错误", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public String getPageId() {
        // Page identifier this screen reports.
        return "111208";
    }

    @Override
    public void onClick(View view) {
        // Only the phone icon is registered with this listener. With several numbers the user
        // picks one from a popup; with exactly one it is dialed straight away. The icon is only
        // made clickable when the list is non-empty, so entry 0 exists.
        if (view.getId() == R.id.trip_detail_phone) {
            if (tripRuler.getHotTels().size() > 1) {
                showPhonePopup(tripRuler.getHotTels());
            } else {
                Map<String, String> map = tripRuler.getHotTels().get(0);
                phoneNumber = map.get("C_TEL");
                checkCallPermission();
            }
        }
    }

    private void showPhonePopup(List<Map<String, String>> phonelist) {
        LinearLayout layout = new LinearLayout(getApplicationContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundResource(R.drawable.filter_suspension_backgroud);
        // Padding is given in dp and scaled by screen density: 10 dp on top and 30 dp on each
        // side. At density 2.0 that is 20 px and 60 px.
        float density = getResources().getDisplayMetrics().density;
        int margin_top = (int) (10 * density);
        int margin_width = (int) (30 * density);
        layout.setPadding(margin_width, margin_top, margin_width, 0);

        // One shared listener serves every button. Each button keeps its own number in its tag,
        // while its label joins "C_TELNAME" and "C_TEL" with a space.
        PhoneNumberClickListener phoneNumberListener = new PhoneNumberClickListener();
        for (int i = 0; i < phonelist.size(); i++) {
            Button button = new Button(getApplicationContext());
            button.setBackgroundResource(R.drawable.button_suspension_background);
            Map<String, String> map = phonelist.get(i);
            String name = map.get("C_TELNAME") + " " + map.get("C_TEL");
            button.setText(name);
            button.setTag(map.get("C_TEL"));
            button.setOnClickListener(phoneNumberListener);
            layout.addView(button);
        }
        phonePopup = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        phonePopup.setAnimationStyle(R.style.community_popwin_anim_style);
        // attentionLayout only supplies the window; the popup sits full width at the bottom of
        // that window.
        phonePopup.showAtLocation(attentionLayout, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Handles a number chosen in the popup. It closes the popup first, then takes the number from
     * the button's tag and goes through the same permission check as the single-number path.
     */
    private class PhoneNumberClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (null != phonePopup && phonePopup.isShowing()) {
                phonePopup.dismiss();
            }
            phoneNumber = (String) view.getTag();
            checkCallPermission();

        }
    }

    /**
     * 检查打电话的权限，如果有权限，直接打电话
     * 如果没有权限，请求权限，结果放到onRequestPermissionsResult中
     */
    private void checkCallPermission() {
        // phoneNumber must already hold the target number. Request code 1002 matches the one
        // documented for onRequestPermissionsResult.
        if (PermissionUtils2.isPermissionGranted(this, Manifest.permission.CALL_PHONE)) {
            callPhone();
        } else {
            PermissionUtils2.requestPermission(this, Manifest.permission.CALL_PHONE, 1002);
        }
    }

    /**
     * 请求权限完成后，处理权限申请的结果
     *
     * @param requestCode  权限对应的requestCode，打电话权限对应的requestCode为1002
     * @param permissions  申请权限的列表
     * @param grantResults 申请权限结果的列表
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The outcome is taken from the current permission state rather than from grantResults or
        // requestCode. A grant dials the number stored before the request; a denial opens the
        // settings dialog.
        if (PermissionUtils2.isPermissionGranted(this, Manifest.permission.CALL_PHONE)) {
            callPhone();
        } else {
            PermissionUtils2.showSettingsDialog(this, Manifest.permission.CALL_PHONE, "请到设置中为飞行助手开启打电话权限！");
        }
    }

    /**
     * 打电话。拥有了权限之后，直接拨打电话，并传递了电话号码
     */
    private void callPhone() {
        // ACTION_CALL places the call directly rather than opening the dialer, which is why
        // CALL_PHONE has to be granted first.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

}
