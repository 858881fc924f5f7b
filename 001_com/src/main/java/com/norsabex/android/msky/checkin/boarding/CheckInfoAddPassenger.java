/*
 * Collects a passenger's certificate type, certificate number and phone (plus a name when saving a
 * contact), checks them, and then either opens the flight list or posts a new frequent contact.
 * The "type" extra, read with default 1 in both initTitleBar and submit, picks the mode: 1 shows
 * the passenger picker, record icon and optional guide, and any other value shows the name row and
 * a save button. Only type 2 actually saves a contact in submit. The certificate type is held only
 * as the label text in cardTypeText: cardTypeName and cardTypeCode translate between server codes
 * and that label, and submit reads the label to choose its format check. Results from child
 * screens under request codes 9909, 8002 and 6024 fill in the form or close it.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sFavoritePeople;
import com.braranor.android.lib.common.entity.IdentityTypeEntity;
import com.braranor.android.lib.common.network.net.NetHelper;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cFavoratePeopleList;
import com.braranor.android.lib.common.s2c.S2cFavoritePeople;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.checkin.CheckinRecordActivity;

import zhy.com.highlight.HighLight;

/**
 * 选座旅客信息 / 添加常用联系人页面
 * type 为 2: 保存为常用联系人
 * 其他: 填写旅客信息后跳转到航班列表
 */
public class CheckInfoAddPassenger extends AbstractActivity implements View.OnClickListener, View.OnKeyListener {

    //证件类型
    TextView cardTypeText;
    private RelativeLayout cardTypeLayout;
    private EditText certNoEdit;
    private EditText phoneEdit;
    private EditText nameEdit;
    /**
     * Rebuilt at the start of every submit. It carries the checked values either into the
     * flight-list intent or into requestAddPassenger, which reads its fields back.
     */
    S2cFavoritePeople selectedPeople;

    public FragmentManager fragmentManager;
    /**
     * Assigned at the end of onCreate and used only in submit, to hide the keyboard before the
     * flight list opens.
     */
    InputMethodManager inputMethodManager;

    private CommonTitleBar titleBar;

    private ImageView titleRightIcon;
    private ImageView passengerIcon;
    private Button nextButton;

    Context context;
    /**
     * The guide overlay currently on screen. showGuide removes an earlier one before it builds a
     * new one, so overlays do not stack.
     */
    private HighLight highLight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkinfo_add_passenger_layout);
        context = this;
        initViews();
        Bundle bundle = getIntent().getExtras();
        // All three extras must be present or none are applied. The type is sent through the
        // handler, so the card label is set only after onCreate returns. cardTypeName maps 2 to
        // 护照, 1 to 客票号, 3 to 其他 and any other value to 身份证.
        if (bundle != null && bundle.containsKey("CHECKIN_SELECTED_TYPE") && bundle.containsKey("CHECKIN_SELECTED_ID") && bundle.containsKey("CHECKIN_MOBILE")) {
            // msg.what carries the int type, and the handler turns it into text for cardTypeName.
            // For example, type 2 becomes "2", which becomes 护照.
            handler.sendEmptyMessage(bundle.getInt("CHECKIN_SELECTED_TYPE"));
            certNoEdit.setText(bundle.getString("CHECKIN_SELECTED_ID"));
            phoneEdit.setText(bundle.getString("CHECKIN_MOBILE"));
        }
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        fragmentManager = getSupportFragmentManager();
    }

    private void initViews() {
        passengerIcon = (ImageView) this.findViewById(R.id.iv_passenger);
        passengerIcon.setOnClickListener(this);

        initTitleBar();
        cardTypeText = (TextView) findViewById(R.id.tv_cardtype);
        cardTypeLayout = (RelativeLayout) findViewById(R.id.rl_cardtype);
        cardTypeLayout.setOnClickListener(this);
        certNoEdit = (EditText) findViewById(R.id.et_cert_no);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        nameEdit = (EditText) findViewById(R.id.et_name);
        // Pressing Enter in the phone field goes through onKey to the same click path as the next
        // button. et_phone is the view already held in phoneEdit.
        findViewById(R.id.et_phone).setOnKeyListener(this);
    }

    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleRightIcon = (ImageView) titleBar.findViewById(R.id.titlebar_iv_right);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        nextButton = (Button) findViewById(R.id.bt_next);
        // Built once and reused on every tap of the card-type row. The tkno_enable extra below is
        // set according to the screen mode.
        boardingInfoPassengerIntent = new Intent(this, IdentityTypeActivity.class);
        // Without the extra this screen shows the seat-selection layout; submit reads the same
        // extra with a default of 1.
        int type = getIntent().getIntExtra("type", 1);// 1:选座流程
        if (type == 1) {    // 选座流程
            boardingInfoPassengerIntent.putExtra("tkno_enable", true);
            titleBar.setTitle("选座旅客信息");
            titleBar.setRightIcon(R.drawable.actionbar_record_selector, R.drawable.home_title_bg_selector);
            titleRightIcon.setOnClickListener(this);
            passengerIcon.setVisibility(View.VISIBLE);

            nextButton.setVisibility(View.VISIBLE);
            nextButton.setOnClickListener(this);
            // The guide is only offered in seat-selection mode, and only when the caller passes
            // showOverLay as true.
            if (getIntent().getBooleanExtra("showOverLay", false)) {
                showGuide();
            }
        } else {
            passengerIcon.setVisibility(View.GONE);
            boardingInfoPassengerIntent.putExtra("tkno_enable", false);
            titleBar.setTitle("添加常用联系人");
            findViewById(R.id.ll_name).setVisibility(View.VISIBLE);
            nextButton.setText("保存");
            nextButton.setVisibility(View.VISIBLE);
            nextButton.setOnClickListener(this);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Each request code is tested on its own, so exactly one
        // branch reacts to a given result.
        if (resultCode == RESULT_OK) {
            if (requestCode == 9909) {
                // A contact picked from the list fills all four fields. Its certType code is
                // turned back into a label so that submit validates it like a manual choice.
                S2cFavoritePeople people = (S2cFavoritePeople) data.getSerializableExtra("people");
                certNoEdit.setText(people.getCertNo());
                cardTypeText.setText(cardTypeName(people.getCertType())); // 证件类型
                phoneEdit.setText(people.getUserMobile());
                nameEdit.setText(people.getUserName());
            }

            if (requestCode == 6024) {
                // 6024 is the flight list started from submit. An OK result there closes this form
                // as well.
                this.finish();
            }

            if (8002 == requestCode) {
                IdentityTypeEntity entity = (IdentityTypeEntity) data.getSerializableExtra("id_value");
                // The label is taken from the entity name. submit and cardTypeCode compare this
                // text with 身份证, 客票号, 护照 and 其他, so a name outside those maps to code "0" and gets
                // no format check.
                cardTypeText.setText(entity.getIdName());
                // idNum picks the hint and the keyboard. 1003 (客票号) switches to the phone keypad
                // for numeric input. Any other number keeps the current hint and input type.
                switch (entity.getIdNum()) {
                    case 1001:
                        certNoEdit.setHint("请输入凭证号码");
                        certNoEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                        break;
                    case 1002:
                        certNoEdit.setHint("请输入护照号");
                        certNoEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                        break;
                    case 1003:
                        certNoEdit.setHint("请输入客票号");
                        certNoEdit.setInputType(InputType.TYPE_CLASS_PHONE);
                        break;
                    case 1004:
                        certNoEdit.setHint("请输入其他证件号");
                        certNoEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                        break;
                    default:
                        break;

                }
            }
        }

    }

    /**
     * certType must not be null. "2" maps to 护照, "1" to 客票号 and "3" to 其他; anything else maps
     * to 身份证.
     */
    private CharSequence cardTypeName(String certType) {
        String str = "身份证";
        if (certType.equals("2")) {
            str = "护照";
        } else if (certType.equals("1")) {
            str = "客票号";
        } else if (certType.equals("3")) {
            str = "其他";
        }
        return str;
    }

    /**
     * Created on the main thread when the field is initialised, so the label update runs on the UI
     * thread once onCreate's message is dequeued. Returning false lets Handler's own handleMessage
     * run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            cardTypeText.setText(cardTypeName(msg.what + ""));
            return false;
        }
    });
    private Intent boardingInfoPassengerIntent;

    /**
     * 证件类型名称转类型码
     */
    private String cardTypeCode(String text) {
        // This is the inverse of cardTypeName, with "0" as its default. Round trips keep the code:
        // "3" gives 其他, which gives "3" back, and "0" gives 身份证, which gives "0" back.
        String num = "0"; //身份证
        if (text.equals("护照")) {
            num = "2";
        } else if (text.equals("客票号")) {
            num = "1";
        } else if (text.equals("其他")) {
            num = "3";
        }
        return num;
    }

    @Override
    public void onClick(View v) {
        // rl_cardtype opens the identity-type chooser, whose result comes back under 8002 and
        // resets the label, hint and keyboard.
        if (v.getId() == R.id.rl_cardtype) { //证件类型
            startActivityForResult(boardingInfoPassengerIntent, 8002);
        } else if (v.getId() == R.id.iv_passenger) { //乘客
            Intent intent = new Intent(this, CheckinfoCommonlyUsedContact.class);
            // The contact list answers under 9909 with a "people" extra, which onActivityResult
            // reads.
            intent.putExtra("isGetPassenter", true);
            startActivityForResult(intent, 9909);
        } else if (v.getId() == R.id.bt_next) { //提交
            submit(v);
        } else if (v.getId() == R.id.titlebar_iv_right) {
            Intent intent = new Intent();
            intent.setClass(this, CheckinRecordActivity.class);
            startActivity(intent);
        }
    }



    private void submit(View v) {
        // Checks run in this order: certificate present, then format for 身份证 and 客票号 only, then
        // phone present and valid. The first failure shows a toast and returns without leaving the
        // screen. 护照 and 其他 accept any non-empty number.
        selectedPeople = new S2cFavoritePeople();
        String certNo = certNoEdit.getText().toString().trim();
        if (TextUtils.isEmpty(certNo)) {
            ToastUtil.showToast(CheckInfoAddPassenger.this, "请填写证件号码");
            return;
        } else if (cardTypeText.getText().toString().equals("身份证") && !StringUtils.isIdCardNo(certNo)) {
            ToastUtil.showToast(CheckInfoAddPassenger.this, "请输入正确格式的身份证号码");
            return;
        } else if (cardTypeText.getText().toString().equals("客票号") && !StringUtils.isTicketNo(certNo)) {
            ToastUtil.showToast(CheckInfoAddPassenger.this, "请输入正确格式的客票号");
            return;
        }
        selectedPeople.setCertNo(certNo);
        // The code comes from the label text, for example 客票号 becomes "1" and 身份证 becomes "0".
        selectedPeople.setCertType(cardTypeCode(cardTypeText.getText().toString()));
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(CheckInfoAddPassenger.this, "请填写手机号码");
            return;
        } else if (!NetHelper.isMobile(phone)) {
            ToastUtil.showToast(CheckInfoAddPassenger.this, "手机号为11位数字，请正确填写");
            return;
        }
        selectedPeople.setUserMobile(phone);
        // Without the extra this path leads to the flight list; only an explicit type of 2 saves
        // a contact.
        int type = getIntent().getIntExtra("type", 1);//2表示添加常用联系人
        if (type == 2) {
            // The name is not trimmed here, so only a zero-length name is rejected.
            String name = nameEdit.getText().toString();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showToast(CheckInfoAddPassenger.this, "请填写姓名");
                return;
            }
            selectedPeople.setUserName(name);
            requestAddPassenger();
        } else {
            // The keyboard is hidden before the next screen opens. Starting it for result 6024
            // lets a successful flight list close this form too.
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            Intent intent = new Intent(CheckInfoAddPassenger.this, CheckinfoListActvity.class);
            intent.putExtra("passenger", selectedPeople);
            startActivityForResult(intent, 6024);
        }
    }


    /**
     * 请求添加常用联系人
     */
    private void requestAddPassenger() {
        C2sFavoritePeople c2s = new C2sFavoritePeople();
        // Operator type 0 is sent along with the four contact fields under request id "300001".
        c2s.setOperatorType(0);
        c2s.setCertNo(selectedPeople.getCertNo());
        c2s.setCertType(selectedPeople.getCertType());
        c2s.setUserMobile(selectedPeople.getUserMobile());
        c2s.setUserName(selectedPeople.getUserName());
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(CheckInfoAddPassenger.this);
        okHttpWrapper.setCallBack(new OkHttpWrapper.AbstractOkHttpCallback() {
            @Override
            public void successResponse(Class responseClass, String reqNo, Object response) {
                S2cFavoratePeopleList s2c = (S2cFavoratePeopleList) response;
                // errcode 0 means the contact was saved: the caller gets RESULT_OK and this screen
                // closes. Any other code shows the server's errinfo and keeps the form open for
                // correction.
                if (s2c.getErrcode() == 0) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.showToast(context, s2c.getErrinfo());
                }
            }
        });
        okHttpWrapper.request(S2cFavoratePeopleList.class, "300001", true, c2s);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-up of Enter counts, so one press clicks once instead of twice. Returning
        // true consumes the event.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
            nextButton.performClick();
            return true;
        }
        return false;
    }

    private void showGuide() {
        if (highLight != null) {
            highLight.remove();
        }
        // Two targets are highlighted in turn, the passenger icon and the record icon, each with
        // its own guide layout. GuideCallback handles taps on the overlay.
        highLight = new HighLight(this)
                .addHighLight(HighLight.SHAPE.RECTANGLE, R.id.iv_passenger, R.layout.function_guide_cki_add_passenger, new PassengerGuideCallback(this))
                .addHighLight(HighLight.SHAPE.RECTANGLE, R.id.titlebar_iv_right, R.layout.function_guide_cki_record, new RecordGuideCallback(this))
                .setClickCallback(new GuideCallback(this));
        highLight.show();
    }
}
