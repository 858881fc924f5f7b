/*
 * Edits the signed-in user's chat profile: nickname, gender, age group, occupation, frequent
 * cities, work unit and label. onCreate needs a non-empty session id to wire up the views;
 * otherwise it opens the login screen and leaves the view fields null. showPersonalInfo fills the
 * form from a server reply and falls back to the 18-character ID number for a missing gender or
 * age group. The occupation and city pickers return through onActivityResult with request codes 2
 * and 1. The submit button checks the required fields, turns occupation and city names back into
 * codes and sends the update with handler as the reply target. The gender panel slides open and
 * shut with a 700 ms animation, and the age and share popups are full-screen PopupWindows.
 */
package com.norsabex.android.msky.activity.friend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sUpdatePersonalInfo;
import cn.hx.msky.mob.p1.s2c.data.S2cGetPersonalInfo;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.account.LoginActivity;
import com.norsabex.android.msky.activity.util.OfenFlyCityActivity;
import com.braranor.android.lib.common.data.UserInfo;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.util.CommonUtil;

import java.util.Calendar;

public class ChatPersonInformationActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Receives the reply to the update request sent from the submit button.
     */
    private final Handler handler = new ChatPersonInfoHandler(this);

    TextView nickNameView;

    TextView occupationView;

    EditText labelEdit;

    EditText workUnitEdit;

    TextView oftenFlyCityView;

    TextView ageGroupView;

    Context appContext;

    TextView genderView;

    ImageView avatarView;

    /**
     * Created lazily on the first tap on the age row and kept for reuse.
     */
    PopupWindow agePopup;

    /**
     * Replaced on each showSharePopup call and set to null again by dismissSharePopup.
     */
    PopupWindow sharePopup;

    RelativeLayout genderRow;

    ImageView occupationIcon;

    Intent intent;

    Bundle bundle;

    /**
     * sinaStatusView sits in the bind popup layout, while qqStatusView is found in the activity
     * layout.
     */
    TextView sinaStatusView, qqStatusView;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of Back is consumed while the age popup is marked shown, so the
        // matching key-up still goes to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && popupShown) {
            agePopup.dismiss();
            popupShown = false;
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; any non-null data intent updates the matching row.
        if (data != null) {
            if (requestCode == 1) {
                // Each city is followed by a space, so {"A", "B"} becomes "A B " with the trailing
                // space kept; formatCityCodes and the city row's trim tolerate it.
                String[] cities = data.getStringArrayExtra("citys");
                if (cities != null) {
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < cities.length; i++) {
                        buffer.append(cities[i]);
                        buffer.append(" ");
                    }
                    oftenFlyCityView.setText(buffer.substring(0, buffer.length()));
                }
            }
            if (requestCode == 2) {
                // The occupation icon is chosen from the returned "typename", not from the display
                // name.
                String profession = data.getStringExtra("name");
                String type = data.getStringExtra("typename");
                if (profession != null) {
                    occupationView.setText(profession);
                    int id = CommonUtil.getOccupationIcon(type);
                    occupationIcon.setImageResource(id);
                }
            }
        }
    }

    LinearLayout popupLayout, bindPopupLayout;

    /**
     * Set when the age row opens the popup and cleared when Back closes it.
     */
    private boolean popupShown;

    boolean genderPanelOpen;

    private View.OnClickListener popupClickListener = new ChatPersonAgeClickListener(this);

    View.OnClickListener headingClickListener = new ChatPersonHeadingClickListener(this);

    View.OnClickListener bindClickListener = new ChatPersonBindClickListener(this);

    private ImageView arrowView;

    private LinearLayout genderPanel, genderPanelContent;

    LinearLayout ageGroupPanel;

    /**
     * Runs only while genderPanelOpen is true. It moves the panel up by the content height and
     * turns the arrow from 90 back to 0 degrees, keeping its end angle; GenderPanelHideListener
     * receives the panel animation's events.
     */
    private void slidePanelOut() {
        if (genderPanelOpen) {
            TranslateAnimation panelAnim = new TranslateAnimation(0f, 0f, 0f,
                    -genderPanelContent.getHeight());
            panelAnim.setDuration(700);
            panelAnim.setFillEnabled(true);
            panelAnim.setAnimationListener(new GenderPanelHideListener(this));
            genderPanel.setAnimation(panelAnim);
            // Pivots at the centre of the arrow (0.5 of its own width and height).
            RotateAnimation arrowAnim = new RotateAnimation(90, 0, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            arrowAnim.setDuration(700);
            arrowAnim.setFillAfter(true);
            arrowView.setAnimation(arrowAnim);
            panelAnim.startNow();
            arrowAnim.startNow();
        }
    }

    /**
     * 将城市名称换成城市代码
     * @param cityNames
     * @return
     */
    private String formatCityCodes(String cityNames) {
        String cityCodes = null;
        if (!CommonUtil.isEmpty(cityNames)) {
            StringBuffer cityCodeBuffer = new StringBuffer();
            String[] nameArray = cityNames.split(" ");
            for (String cityName : nameArray) {
                if (!CommonUtil.isEmpty(cityName)) {
                    // The helper is initialised again before every lookup.
                    AirlineNameHelper.init(getApplicationContext());
                    cityCodeBuffer.append(AirlineNameHelper.getCityCode(cityName));
                    cityCodeBuffer.append(",");
                }
            }
            if (cityCodeBuffer.length() != 0
                    && cityCodeBuffer.charAt(cityCodeBuffer.length() - 1) == ',') {
                cityCodes = cityCodeBuffer.substring(0, cityCodeBuffer.length() - 1);
            }
            else {
                // Reached when nothing was appended, for example when the text is only spaces, and
                // then gives an empty string.
                cityCodes = cityCodeBuffer.toString().trim();
            }
        }
        return cityCodes;
    }

    // 用返回的个人资料填充界面
    static void showPersonalInfo(ChatPersonInformationActivity activity, Bundle bundle) {
        S2cGetPersonalInfo personalInfo = (S2cGetPersonalInfo)bundle.getSerializable("data");
        if (personalInfo != null && !CommonUtil.isBlank(personalInfo.getNickName())) {
            // Reads UserSession.userInfo directly, before the local null check below.
            UserSession.userInfo.setNewChat(true);
        }
        UserInfo userInfo = UserSession.userInfo;
        TextView sinaView = (TextView)activity.findViewById(R.id.tv_chat_sina_status);
        TextView tencentView = (TextView)activity.findViewById(R.id.tv_chat_tencent_status);
        TextView qqView = (TextView)activity.findViewById(R.id.tv_chat_qq_status);
        // Each binding label turns red with the bound text when the session has that account's
        // data; the unbound branch sets the text only and leaves the colour as it was.
        if (userInfo != null && userInfo.getSinaTwitterdata() != null) {
            sinaView.setText("已绑定");
            sinaView.setTextColor(Color.RED);
        }
        else {
            sinaView.setText("未绑定");
        }
        if (userInfo != null && userInfo.getTencentTwitterdata() != null) {
            tencentView.setText("已绑定");
            tencentView.setTextColor(Color.RED);
        }
        else {
            tencentView.setText("未绑定");
        }
        if (userInfo != null && userInfo.getQQTwitterdata() != null) {
            qqView.setText("已绑定");
            qqView.setTextColor(Color.RED);
        }
        else {
            qqView.setText("未绑定");
        }
        // The binding labels are updated even when the reply has no data; the profile fields are
        // left untouched in that case.
        if (personalInfo == null) {
            return;
        }
        // The ID number is used only when the server gender is empty and a session user exists; if
        // userInfo is null, the server value is shown even when empty.
        if (userInfo != null && CommonUtil.isEmpty(personalInfo.getGender())) {
            String pcert = userInfo.getPcert();
            // 18 位证件号的第 17 位决定性别
            if (!CommonUtil.isEmpty(pcert) && pcert.length() == 18) {
                // Expects a digit at index 16 of the ID number, which Integer.parseInt needs; an
                // odd digit shows male, an even digit female.
                if (Integer.parseInt(String.valueOf(pcert.charAt(16))) % 2 != 0) {
                    activity.genderView.setText("男");
                }
                else {
                    activity.genderView.setText("女");
                }
            }
        }
        else {
            activity.genderView.setText(personalInfo.getGender());
        }
        // The ID fallback for age group follows the same rule as gender: it needs an empty server
        // value and a session user.
        if (userInfo != null && CommonUtil.isEmpty(personalInfo.getAgeGroup())) {
            String pcert = userInfo.getPcert();
            // 由证件号中的出生年份推算年龄段
            if (!CommonUtil.isEmpty(pcert) && pcert.length() == 18) {
                // Characters 6 to 9 of the 18-character ID are read as the birth year; the age is
                // the plain difference from the current calendar year, ignoring the birthday.
                int birthYear = Integer.parseInt(pcert.substring(6, 10));
                int age = Calendar.getInstance().get(Calendar.YEAR) - birthYear;
                // Age 35 fails the first two tests and matches age < 40, giving "31-40"; age 55
                // reaches ">50".
                if (age <= 20) {
                    activity.ageGroupView.setText("<20");
                }
                else if (age < 30) {
                    activity.ageGroupView.setText("21-30");
                }
                else if (age < 40) {
                    activity.ageGroupView.setText("31-40");
                }
                else if (age < 50) {
                    activity.ageGroupView.setText("41-50");
                }
                else {
                    activity.ageGroupView.setText(">50");
                }
            }
        }
        else {
            activity.ageGroupView.setText(personalInfo.getAgeGroup());
        }
        activity.nickNameView.setText(personalInfo.getNickName());
        activity.labelEdit.setText(personalInfo.getLabel());
        // An empty occupation code leaves the occupation text and icon as they are.
        if (!CommonUtil.isEmpty(personalInfo.getOccupation())) {
            AirlineNameHelper.init(activity.getApplicationContext());
            activity.occupationView.setText(AirlineNameHelper.getOccupationName(personalInfo.getOccupation()));
            activity.occupationIcon.setImageResource(CommonUtil.getOccupationIcon(personalInfo.getOccupation()));
        }
        // Codes arrive comma-separated; each known code becomes a name followed by a space,
        // unknown codes (null name) are dropped, and "c1,c2" becomes "A B ".
        String cityCodes = personalInfo.getOftenFlyCity();
        String cityNames;
        if (!CommonUtil.isEmpty(cityCodes)) {
            String[] codeArray = cityCodes.split(",");
            StringBuffer cityNameBuffer = new StringBuffer();
            for (String cityCode : codeArray) {
                if (!CommonUtil.isEmpty(cityCode)) {
                    AirlineNameHelper.init(activity.getApplicationContext());
                    String cityName = AirlineNameHelper.getCityName(cityCode);
                    if (cityName != null) {
                        cityNameBuffer.append(cityName);
                        cityNameBuffer.append(" ");
                    }
                }
            }
            if (cityNameBuffer.length() != 0
                    && cityNameBuffer.charAt(cityNameBuffer.length() - 1) == ',') {
                cityNames = cityNameBuffer.substring(0, cityNameBuffer.length() - 1);
            }
            else {
                cityNames = cityNameBuffer.toString();
            }
        }
        else {
            // A missing city list clears the text by setting null.
            cityNames = null;
        }
        activity.oftenFlyCityView.setText(cityNames);
        activity.workUnitEdit.setText(personalInfo.getWorkUnit());
    }

    /**
     * The anchor view is used only to attach the window; the popup fills the screen and is
     * centred.
     */
    static void showSharePopup(ChatPersonInformationActivity activity, View view, LinearLayout layout) {
        activity.sharePopup = new PopupWindow(layout, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        activity.sharePopup.setAnimationStyle(R.style.pop_menu_anim);
        activity.sharePopup.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Resetting to null lets the next showSharePopup start from a fresh window.
     */
    static void dismissSharePopup(ChatPersonInformationActivity activity) {
        if (activity.sharePopup != null) {
            activity.sharePopup.dismiss();
        }
        activity.sharePopup = null;
    }

    /**
     * Keeps the instance, because onClick only builds the age popup once.
     */
    static void dismissAgePopup(ChatPersonInformationActivity activity) {
        if (activity.agePopup != null) {
            activity.agePopup.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_chat_age:
                popupShown = true;
                // The five choice buttons are wired only when the popup is first built; later taps
                // just show it again.
                if (agePopup == null) {
                    agePopup = new PopupWindow(popupLayout, ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.FILL_PARENT);
                    popupLayout.findViewById(R.id.bn_statentype_select).setOnClickListener(
                            popupClickListener);
                    popupLayout.findViewById(R.id.bn_statentype_premium).setOnClickListener(
                            popupClickListener);
                    popupLayout.findViewById(R.id.bn_statentype_frist).setOnClickListener(
                            popupClickListener);
                    popupLayout.findViewById(R.id.bn_statentype_all).setOnClickListener(
                            popupClickListener);
                    popupLayout.findViewById(R.id.bn_statentype_child).setOnClickListener(
                            popupClickListener);
                    agePopup.setAnimationStyle(R.style.pop_menu_anim);
                }
                agePopup.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;
            case R.id.bn_chat_submit:
                String nickname = nickNameView.getText().toString();
                String agegroup = ageGroupView.getText().toString();
                String gender = genderView.getText().toString();
                // Checks run in order and only the first failing one shows a toast; a nickname
                // containing "$$" is rejected after the required fields pass.
                boolean isValid = true;
                // The trimmed nickname is checked for emptiness, but the untrimmed text is what
                // gets sent.
                if (CommonUtil.isEmpty(nickname.trim())) {
                    Toast.makeText(getApplicationContext(), "请填写昵称", Toast.LENGTH_SHORT).show();
                    isValid = false;
                }
                else if (CommonUtil.isEmpty(agegroup)) {
                    Toast.makeText(getApplicationContext(), "请填写昵称", Toast.LENGTH_SHORT).show();
                    isValid = false;
                }
                else if (CommonUtil.isEmpty(gender)) {
                    Toast.makeText(getApplicationContext(), "请填写昵称", Toast.LENGTH_SHORT).show();
                    isValid = false;
                }
                else if (nickname.contains("$$")) {
                    Toast.makeText(getApplicationContext(), "您的昵称不符合要求，请您重填", Toast.LENGTH_SHORT)
                            .show();
                    isValid = false;
                }
                if (isValid) {
                    C2sUpdatePersonalInfo info = new C2sUpdatePersonalInfo();
                    info.setAgeGroup(ageGroupView.getText().toString());
                    info.setLabel(labelEdit.getText().toString());
                    info.setNickName(nickNameView.getText().toString());
                    AirlineNameHelper.init(getApplicationContext());
                    // The displayed occupation name is turned back into a code, the reverse of
                    // showPersonalInfo.
                    info.setOccupation(AirlineNameHelper.getOccupationCode(occupationView.getText()
                            .toString()));
                    info.setOftenFlyCity(formatCityCodes(oftenFlyCityView.getText().toString()));
                    info.setWorkUnit(workUnitEdit.getText().toString());
                    String genderStr = genderView.getText().toString();
                    // "请选择" is the placeholder set when the gender panel is opened; it is sent as
                    // "保密" instead.
                    if (genderStr.equals("请选择")) {
                        genderStr = "保密";
                    }
                    info.setGender(genderStr);

                    doBusiness(new BusinessRequest("getPersonalInfo", "200645", info, 2),
                            new BusinessCallback(645, getString(R.string.please_wait),
                                    "cn.hx.msky.mob.p1.s2c.data.S2cUpdatePersonalInfo", handler));
                }
                break;
            case R.id.bn_statentype_male:
                genderView.setTextColor(Color.BLACK);
                genderView.setText("男");
                // Choosing a gender restores black text, replacing the grey placeholder, and
                // closes the panel.
                slidePanelOut();
                break;
            case R.id.bn_statentype_female:
                genderView.setTextColor(Color.BLACK);
                genderView.setText("女");
                slidePanelOut();
                break;
            case R.id.rl_chat_occupation:
                startActivityForResult(new Intent(this, SelectProfessionActivity.class), 2);
                break;
            case R.id.rl_chat_city:
                Intent it = new Intent(ChatPersonInformationActivity.this,
                        OfenFlyCityActivity.class);
                // The current text is trimmed and split on spaces, so the picker receives the
                // cities shown, without a trailing empty entry.
                String[] citys = oftenFlyCityView.getText().toString().trim().split(" ");
                it.putExtra("citys", citys);
                startActivityForResult(it, 1);
                break;
            case R.id.rl_chat_gender:
                // Opening is skipped while the panel is marked open. The value is reset to a grey
                // placeholder, the panel moves down by the content height, and the arrow turns
                // from 0 to 90 degrees.
                if (!genderPanelOpen) {
                    genderView.setTextColor(Color.GRAY);
                    genderView.setText("请选择");
                    TranslateAnimation panelAnim = new TranslateAnimation(0f, 0f, 0f,
                            genderPanelContent.getHeight());
                    panelAnim.setDuration(700);
                    panelAnim.setFillEnabled(true);
                    panelAnim.setAnimationListener(new GenderPanelShowListener(this));
                    genderPanel.setAnimation(panelAnim);
                    RotateAnimation arrowAnim = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF,
                            0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    arrowAnim.setDuration(700);
                    arrowAnim.setFillAfter(true);
                    arrowView.setAnimation(arrowAnim);
                    panelAnim.startNow();
                    arrowAnim.startNow();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.chat_person_information);
        appContext = this.getApplicationContext();
        // A null or empty session id counts as signed out.
        if (UserSession.getSessionId() != null && UserSession.getSessionId().length() > 0) {
            ImageView backView = (ImageView)this
                    .findViewById(R.id.iv_userinfo_back_chat);
            Button doneView = (Button)this.findViewById(R.id.bn_chat_submit);
            // systemBack is inherited, as it is not declared in this class.
            backView.setOnClickListener(systemBack);
            doneView.setOnClickListener(this);
            RelativeLayout cityRow = (RelativeLayout)this.findViewById(R.id.rl_chat_city);
            cityRow.setOnClickListener(this);
            oftenFlyCityView = (TextView)this.findViewById(R.id.tv_chat_city);
            RelativeLayout occupationRow = (RelativeLayout)this
                    .findViewById(R.id.rl_chat_occupation);
            occupationRow.setOnClickListener(this);

            occupationView = (TextView)this.findViewById(R.id.tv_chat_occupation);
            occupationIcon = (ImageView)this.findViewById(R.id.iv_occupation_icon);
            genderRow = (RelativeLayout)this.findViewById(R.id.rl_chat_gender);

            genderPanel = (LinearLayout)this.findViewById(R.id.ll_gender_panel);
            genderPanelContent = (LinearLayout)this.findViewById(R.id.rl_gender_row);
            ageGroupPanel = (LinearLayout)this.findViewById(R.id.rl_chat_age_row);

            genderRow.setOnClickListener(this);
            arrowView = (ImageView)this.findViewById(R.id.iv_chat_arrow);
            genderView = (TextView)this.findViewById(R.id.tv_chat_gender);
            this.findViewById(R.id.bn_statentype_male).setOnClickListener(this);

            this.findViewById(R.id.bn_statentype_female).setOnClickListener(this);
            RelativeLayout ageRow = (RelativeLayout)this.findViewById(R.id.rl_chat_age);
            ageGroupView = (TextView)this.findViewById(R.id.tv_chat_age);
            ageRow.setOnClickListener(this);
            labelEdit = (EditText)this.findViewById(R.id.et_chat_breif);
            nickNameView = (TextView)this.findViewById(R.id.et_chat_nickname);
            workUnitEdit = (EditText)this.findViewById(R.id.et_chat_workunit);
            avatarView = (ImageView)this.findViewById(R.id.iv_chat_heading);
            RelativeLayout headingRow = (RelativeLayout)this.findViewById(R.id.rl_chat_heading);
            headingRow.setOnClickListener(headingClickListener);
            // The bind popup layout is inflated once here, and all three of its buttons share
            // bindClickListener.
            bindPopupLayout = (LinearLayout)LinearLayout
                    .inflate(this, R.layout.pop_bind, null);
            Button qqBind = (Button)this.bindPopupLayout.findViewById(R.id.bn_pop_qqbind);
            Button sinaBind = (Button)this.bindPopupLayout.findViewById(R.id.bn_pop_sinabind);
            Button bindCancel = (Button)this.bindPopupLayout.findViewById(R.id.bn_pop_cancel);
            sinaStatusView = (TextView)this.bindPopupLayout
                    .findViewById(R.id.tv_pop_sinabindhint);
            sinaBind.setOnClickListener(bindClickListener);
            bindCancel.setOnClickListener(bindClickListener);
            qqBind.setOnClickListener(bindClickListener);
            qqStatusView = (TextView)this.findViewById(R.id.tv_chat_bind);
        }
        else {
            // In the signed-out case no views are looked up, so every view field stays null; the
            // extra names this screen as the one that asked for login.
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            intent.putExtra("startActivity", "ChatPersonInformationActivity");
            this.startActivity(intent);
        }
    }
}
