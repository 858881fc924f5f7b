/*
 * Shows the verification result for one flight. onCreate binds the views, sets up the title bar,
 * fills the flight header from the S2cFlightStatusBean passed under the "data" extra, and then
 * sends a request built from that same bean. TripRulerCallback receives the reply, and showRuler
 * fills in the prompt, the airline names and logo, and the hotline numbers. The phone button dials
 * straight away when there is one hotline and otherwise opens a popup with one button per number;
 * each button carries its number as a tag, and a shared listener closes the popup and dials.
 * fillFlightInfo must run before queryTripRuler, because the request fields come from
 * flightStatusBean.
 */
package com.norsabex.android.msky.journey.ticketvalidate;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.AirlineLogoLoader;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.ticketvalidate.c2s.C2sVerifyTripRuler;
import com.norsabex.android.msky.journey.ticketvalidate.s2c.S2cVerifyTripRuler;

import java.util.List;
import java.util.Map;

/**
 * 行程验真结果页
 */
public class TravelValidateResultActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * View references are bound once in findViewsById and stay null until onCreate has run; like
     * ruler, they are package-visible.
     */
    ImageView flightLogo;
    TextView  flightCode;
    TextView  date;
    TextView  departure;
    TextView  destination;
    LinearLayout attentionBackground;
    TextView  takeOffTime;
    TextView  flightStatus;
    TextView  arriveTime;
    TextView  attention;
    TextView  companyFullName;
    TextView  companyShortName;
    TextView  companyEnglishName;
    TextView phoneTips;
    TextView  companyContact1;
    TextView  companyContact2;
    TextView  companyContact3;
    ImageView phoneButton;
    CommonTitleBar titleBar;
    /**
     * 行程验真结果
     */
    S2cVerifyTripRuler ruler;
    /**
     * Holds the flight passed in by the caller and is set only in fillFlightInfo. When the extras
     * hold no usable bean it stays null, the request goes out with no fields set, and no logo is
     * loaded.
     */
    private S2cFlightStatusBean flightStatusBean;
    private PopupWindow popupWindow;
    /**
     * codeZero selects departure times and codeOne selects arrival times in pickTime.
     */
    private final int codeZero = 0;
    private final int codeOne = 1;
    private final Handler handler = new ResultHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: the views must exist before the title bar and flight info use them,
        // and fillFlightInfo sets flightStatusBean, which queryTripRuler reads.
        setContentView(R.layout.trip_detail);
        findViewsById();
        initTitleBar();
        fillFlightInfo();
        queryTripRuler();
    }

    private void findViewsById() {
        flightLogo = (ImageView) findViewById(R.id.trip_detail_flight_logo);
        flightCode = (TextView) findViewById(R.id.trip_detail_flight_code);
        date = (TextView) findViewById(R.id.trip_detail_date);
        departure = (TextView) findViewById(R.id.trip_detail_departure);
        destination = (TextView) findViewById(R.id.trip_detail_destination);
        attentionBackground = (LinearLayout) findViewById(R.id.trip_detail_attention_backgound);
        takeOffTime = (TextView) findViewById(R.id.trip_detail_take_off_time);
        flightStatus = (TextView) findViewById(R.id.trip_detail_flight_status);
        arriveTime = (TextView) findViewById(R.id.trip_detail_arrive_time);
        attention = (TextView) findViewById(R.id.trip_detail_attention);
        companyFullName = (TextView) findViewById(R.id.trip_detail_company_fullname);
        companyShortName = (TextView) findViewById(R.id.trip_detail_company_shortname);
        companyEnglishName = (TextView) findViewById(R.id.trip_detail_company_english_name);
        phoneTips = (TextView) findViewById(R.id.trip_detail_phone_tips);
        companyContact1 = (TextView) findViewById(R.id.trip_detail_company_contact_1);
        companyContact2 = (TextView) findViewById(R.id.trip_detail_company_contact_2);
        companyContact3 = (TextView) findViewById(R.id.trip_detail_company_contact_3);
        phoneButton = (ImageView) findViewById(R.id.trip_detail_phone);
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
    }

    private void initTitleBar() {
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("行程信息");
    }

    /**
     * Copies only the non-empty bean fields into the request, so missing values are left unset
     * rather than sent as empty strings. The reply goes to TripRulerCallback, which is given this
     * activity.
     */
    private void queryTripRuler() {
        //请求参数
        C2sVerifyTripRuler c2sVerifyTripRuler=new C2sVerifyTripRuler();
        if(flightStatusBean!=null){
            if (!TextUtils.isEmpty(flightStatusBean.getFlightNo())){
                c2sVerifyTripRuler.setFlightNo(flightStatusBean.getFlightNo());
            }
            if (!TextUtils.isEmpty(flightStatusBean.getDeptFlightDate())){
                c2sVerifyTripRuler.setFlightDate(flightStatusBean.getDeptFlightDate());
            }
            if (!TextUtils.isEmpty(flightStatusBean.getDeptCityCode())){
                c2sVerifyTripRuler.setAdept(flightStatusBean.getDeptCityCode());
            }
            if (!TextUtils.isEmpty(flightStatusBean.getDestCityCode())){
                c2sVerifyTripRuler.setAdest(flightStatusBean.getDestCityCode());
            }
        }
        //网络请求结果回调
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(new TripRulerCallback(this));
        //1011025 行程验真
        wrapper.request(S2cVerifyTripRuler.class, "1011025", true,c2sVerifyTripRuler);
    }

    /**
     * Fills the result card from the server reply. The airline names and logo are set only when
     * the airline name is non-empty. The phone button is wired only when at least one hotline
     * exists and is hidden otherwise.
     */
    void showRuler(S2cVerifyTripRuler ruler) {
        attention.setText(ruler.getPrompt());

        String company = ruler.getAirName();
        if (!TextUtils.isEmpty(company)) {
            companyFullName.setText(company);
            companyEnglishName.setText(ruler.getAirNameEn());
            // The first two characters of the flight number pick the logo, e.g. "CA1234" gives
            // "CA"; without a bean or such a number no logo is loaded.
            if (flightStatusBean != null && flightStatusBean.getFlightNo().length() >= 2) {
                AirlineLogoLoader.loadLogo(flightLogo, flightStatusBean.getFlightNo().substring(0, 2));
            }
        }
        List<Map<String, String>> hotTels = ruler.getHotTels();
        if (hotTels != null && hotTels.size() > 0) {
            showHotTels(hotTels);
            phoneButton.setOnClickListener(this);
        } else {
            phoneButton.setVisibility(View.GONE);
        }
        // 不是我的行程时显示红色背景
        if (!ruler.isMytrip()) {
            attentionBackground.setBackgroundResource(R.drawable.trip_detail_card_red_bottom_background);
        }

    }

    /**
     * Shows at most the first two hotlines, each taken from the entry's "C_TEL" value, and this
     * method does not touch the third contact view. With three entries, contacts 1 and 2 show
     * entries 0 and 1 and entry 2 is left out. The tips label appears only when a first entry
     * exists.
     */
    private void showHotTels(List<Map<String, String>> hotTels) {
        if(hotTels!=null){
            int len=2;
            for (int i = 0; i < len&&i<hotTels.size(); i++) {
                Map<String, String> telsMap = hotTels.get(i);
                if(i==0){
                    phoneTips.setVisibility(View.VISIBLE);
                    companyContact1.setVisibility(View.VISIBLE);
                    companyContact1.setText(telsMap.get("C_TEL"));
                }else if(i==1){
                    companyContact2.setVisibility(View.VISIBLE);
                    companyContact2.setText(telsMap.get("C_TEL"));
                }
            }
        }
    }
    /**
     * 起飞按 atd、etd、std，到达按 ata、eta、sta 的优先级取时间
     * */
    private String pickTime(S2cFlightStatusBean flightStatusBean, int type) {
        // Returns this empty string for a null bean, for a type other than 0 or 1, or when all
        // three candidates are empty or "--". For example, a departure with atd "--" and etd
        // "08:30" gives "08:30".
        String string="";
        if(flightStatusBean==null){
            return string;
        }
        if(type==0){
            if(!StringUtils.isEmpty(flightStatusBean.getAtd())&& !"--".equals(flightStatusBean.getAtd())){
                return flightStatusBean.getAtd();
            }
            if(!StringUtils.isEmpty(flightStatusBean.getEtd())&& !"--".equals(flightStatusBean.getEtd())){
                return flightStatusBean.getEtd();
            }
            if(!StringUtils.isEmpty(flightStatusBean.getStd())&& !"--".equals(flightStatusBean.getStd())){
                return flightStatusBean.getStd();
            }
        }
        if(type==1){
            if(!StringUtils.isEmpty(flightStatusBean.getAta())&& !"--".equals(flightStatusBean.getAta())){
                return flightStatusBean.getAta();
            }
            if(!StringUtils.isEmpty(flightStatusBean.getEta())&& !"--".equals(flightStatusBean.getEta())){
                return flightStatusBean.getEta();
            }
            if(!StringUtils.isEmpty(flightStatusBean.getSta())&& !"--".equals(flightStatusBean.getSta())){
                return flightStatusBean.getSta();
            }
        }
        return string;
    }

    /**
     * Reads the bean from the "data" extra. With no extras at all, a toast appears. With extras
     * whose "data" is missing or is not an S2cFlightStatusBean, nothing is shown and
     * flightStatusBean stays null.
     */
    private void fillFlightInfo() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("data") && bundle.getSerializable("data") instanceof S2cFlightStatusBean) {
                flightStatusBean = (S2cFlightStatusBean) bundle.getSerializable("data");
                if (flightStatusBean == null) {
                    Toast.makeText(getApplicationContext(), "数据错误", Toast.LENGTH_SHORT).show();
                } else {
                    flightCode.setText(flightStatusBean.getFlightNo());
                    date.setText(flightStatusBean.getDeptFlightDate());
                    // The airport name and terminal are joined with no separator between them.
                    departure.setText(flightStatusBean.getDeptAirportName() + flightStatusBean.getDeptTerminal());
                    destination.setText(flightStatusBean.getDestAirportName() + flightStatusBean.getDestTerminal());
                    takeOffTime.setText(pickTime(flightStatusBean, codeZero));
                    arriveTime.setText(pickTime(flightStatusBean, codeOne));

                    companyShortName.setText(flightStatusBean.getAirlineCode());
                    String str =flightStatusBean.getFlightStatus();
                    // The status "暂无" is shown as empty text, and any other status is shown as it
                    // comes.
                    if(!"暂无".equals(str)){
                        flightStatus.setText(str);
                    }else {
                        flightStatus.setText("");
                    }
                    // "预警" is coloured amber, while "取消", "延误", "备落", "返航" and "失联" are coloured
                    // red. Any other status keeps the colour set in the layout.
                    switch (str ) {
					case "预警":
						flightStatus.setTextColor(Color.rgb(251, 184, 4));
						break;
					case "取消":
					case "延误":
					case "备落":
					case "返航":
					case "失联":
						flightStatus.setTextColor(Color.rgb(247, 24, 38));
						break;
					default:
						break;
					}
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "数据错误", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the phone button is registered with this listener, and only after showRuler has
        // found hotlines. More than one hotline opens the chooser popup.
        if (v.getId() == R.id.trip_detail_phone) {
            if(ruler.getHotTels().size()>1){
                showPhoneChoices(ruler.getHotTels());
            }else{
                // 只有一个号码时直接拨打
                String phone=ruler.getHotTels().get(0).get("C_TEL");
                callPhone(phone);
            }
        }
    }

    /**
     * Builds the chooser in code as a vertical list. Its side padding of 30dp and top padding of
     * 10dp are turned into pixels using the screen density, so density 2.0 gives 60 and 20 px.
     */
    private void showPhoneChoices(List<Map<String, String>> list) {
        LinearLayout view = new LinearLayout(getApplicationContext());
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundResource(R.drawable.filter_suspension_backgroud);
        float density = getResources().getDisplayMetrics().density;
        int left = (int) (density * 30);
        int top = (int) (density * 10);
        int right = (int) (density * 30);
        view.setPadding(left, top, right, 0);

        int count = list.size();
        DialNumberClickListener listener = new DialNumberClickListener();

        for (int i = 0; i < count; i++) {
            Button button = new Button(getApplicationContext());
            button.setBackgroundResource(R.drawable.button_suspension_background);
            Map<String, String> map = list.get(i);
            // Each button is labelled "C_TELNAME C_TEL" and tagged with the bare number that the
            // shared listener dials.
            button.setText(map.get("C_TELNAME") + " " + map.get("C_TEL"));
            button.setTag(map.get("C_TEL"));
            button.setOnClickListener(listener);
            view.addView(button);
        }
        // Kept in popupWindow so that DialNumberClickListener can dismiss it. It fills the width,
        // wraps its height and is shown at the bottom of the window that attentionBackground
        // belongs to.
        popupWindow = new PopupWindow(view, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // 动画效果
        popupWindow.setAnimationStyle(R.style.community_popwin_anim_style);
        popupWindow.showAtLocation(attentionBackground, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 拨打指定号码
     * */
    private void callPhone(String phone) {
        // ACTION_CALL places the call without a dialer confirmation screen, and Android requires
        // the CALL_PHONE permission for it.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * Shared by every chooser button: it closes the popup if it is still showing, then dials the
     * number stored in the clicked button's tag.
     */
    private class DialNumberClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            String tel = (String) v.getTag();
            callPhone(tel);
        }

    }
}
