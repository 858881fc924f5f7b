/*
 * Collects a passenger's certificate number, mobile number, optional flight number and, in one
 * mode, a name, then passes them on as an S2cFavoritePeople to CheckinfoListActvity. The host
 * activity's "type" extra picks the mode: 1 (the default) is seat-selection passenger info with
 * the record button, and any other value is the add-contact form with a save button. Fields can be
 * pre-filled from a JSON argument parsed in onCreate, then from the host intent's extras, and
 * later from a chosen frequent passenger. Picking a passenger or an ID type returns through
 * onActivityResult, matched on the request codes used in onClick.
 */
package com.norsabex.android.msky.checkin.checkin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.IdentityTypeEntity;
import com.braranor.android.lib.common.network.net.NetHelper;
import com.braranor.android.lib.common.s2c.S2cFavoritePeople;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.CheckInfoCommonlyUsedContact;
import com.norsabex.android.msky.checkin.boarding.CheckinInternationalActivity;
import com.norsabex.android.msky.checkin.boarding.CheckinfoListActvity;
import com.norsabex.android.msky.checkin.boarding.IdentityTypeActivity;
import com.norsabex.android.msky.checkin.boarding.entity.CheckInServiceRecommendParameter;

/**
 * 填写乘机人信息界面
 */
public class CheckInfoAddPassengerFragment extends Fragment implements View.OnClickListener, View.OnKeyListener {

    private InputMethodManager inputMethodManager;

    private View rootView = null;

    private EditText flightNoInput;

    private EditText phoneInput, nameInput;
    /**
     * Built in initTitleBar with the mode-dependent "tkno_enable" flag, and launched when the
     * card-type row is tapped.
     */
    private Intent identityIntent;

    private EditText certNoInput;

    private Context context;

    /**
     * Controls both whether the flight row is shown and whether onNextClicked requires a flight
     * number.
     */
    private boolean showFlightNo;

    private ImageView passengerIcon;

    private Button nextButton;

    /**
     * Stays null when there are no arguments, when the argument is empty, or when the JSON fails
     * to parse. In each case initViews pre-fills nothing.
     */
    private CheckInServiceRecommendParameter parameter;

    /**
     * A new object is made on every next click. Only the fields filled in onNextClicked are set on
     * it.
     */
    private S2cFavoritePeople passenger;

    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        };
    };

    private boolean showIntlCki;

    public CheckInfoAddPassengerFragment() {
    }

    /**
     * newInstance constructor for creating fragment with arguments
     */
    public static CheckInfoAddPassengerFragment newInstance(String argument) {
        // Only "argument" is stored, so a fragment made here reads both display flags as false.
        CheckInfoAddPassengerFragment fragment = new CheckInfoAddPassengerFragment();
        Bundle args = new Bundle();
        args.putString("argument", argument);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // A missing key reads as false, which hides that section.
            showFlightNo = args.getBoolean("showFlightNo", false);
            showIntlCki = args.getBoolean("showIntlCki", false);
            String argumentStr = args.getString("argument");
            try {
            	if(!TextUtils.isEmpty(argumentStr)){
            		parameter = new GsonBuilder().create().fromJson(
            				argumentStr, CheckInServiceRecommendParameter.class);
            	}

            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_passenger,
                container, false);
        // context must be set before initViews, because initTitleBar uses it to build the
        // identity-type intent.
        context = getActivity();
        initViews();
        // 用启动参数中的证件信息填充输入框
        fillFromExtras();
        // Set after the views are built. onNextClicked relies on it being set to hide the
        // keyboard.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        return rootView;
    }

    private void initViews() {
        passengerIcon = (ImageView) rootView.findViewById(R.id.iv_passenger);
        passengerIcon.setOnClickListener(this);
        initTitleBar();
        RelativeLayout cardTypeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_cardtype);
        cardTypeLayout.setOnClickListener(this);

        certNoInput = (EditText) rootView.findViewById(R.id.et_cert_no);
        phoneInput = (EditText) rootView.findViewById(R.id.et_phone);
        nameInput = (EditText) rootView.findViewById(R.id.et_name);
        RelativeLayout intlLayout = (RelativeLayout) rootView.findViewById(R.id.rl_cki);
        intlLayout.setOnClickListener(this);
        // Only the phone field listens for keys, so Enter in the phone field is the only key that
        // submits through onKey.
        rootView.findViewById(R.id.et_phone).setOnKeyListener(this);
        LinearLayout flightLayout = (LinearLayout) rootView.findViewById(R.id.ll_flight_num);

        flightNoInput = (EditText) rootView.findViewById(R.id.et_flight_num);
        if (showFlightNo) {
            flightLayout.setVisibility(View.VISIBLE);
        } else {
            flightLayout.setVisibility(View.GONE);
        }

        if (showIntlCki) {
            intlLayout.setVisibility(View.VISIBLE);
        } else {
            intlLayout.setVisibility(View.GONE);
        }

        // Only non-empty values are copied in. The flight number is filled even when its row is
        // hidden, and onNextClicked still reads it.
        if (parameter != null) {
            if (!TextUtils.isEmpty(parameter.getCertNo())) {
                certNoInput.setText(parameter.getCertNo());
            }

            if (!TextUtils.isEmpty(parameter.getUserMobile())) {
                phoneInput.setText(parameter.getUserMobile());
            }

            if (!TextUtils.isEmpty(parameter.getFlightNo())) {
                flightNoInput.setText(parameter.getFlightNo());
            }
        }
    }

    /**
     * 添加返回按钮和最近记录按钮
     */
    private void initTitleBar() {
        CommonTitleBar actionBar = (CommonTitleBar) rootView.findViewById(R.id.common_toolbar);
        ImageView imageView = (ImageView) actionBar.findViewById(R.id.titlebar_iv_right);
        actionBar.setReturn(true);
        actionBar.setLogoVisible(false);
        actionBar.setVisibility(View.GONE);

        nextButton = (Button) rootView.findViewById(R.id.bt_next);
        Intent intent = new Intent(context, IdentityTypeActivity.class);
        identityIntent = intent;
        // With no "type" extra the mode is 1. In both modes the next button is shown and wired,
        // but only mode 1 shows the passenger picker and the record button.
        if (getActivity().getIntent().getIntExtra("type", 1) == 1) {
            intent.putExtra("tkno_enable", true);
            actionBar.setTitle("选座旅客信息");
            actionBar.setRightIcon(R.drawable.actionbar_record_selector, R.drawable.home_title_bg_selector);
            imageView.setOnClickListener(this);
            passengerIcon.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            nextButton.setOnClickListener(this);
        } else {
            // Add-contact mode: the name row is shown and the button reads 保存, but the same
            // onNextClicked runs.
            passengerIcon.setVisibility(View.GONE);
            intent.putExtra("tkno_enable", false);
            actionBar.setTitle("添加常用联系人");
            rootView.findViewById(R.id.ll_name).setVisibility(View.VISIBLE);
            nextButton.setText("保存");
            nextButton.setVisibility(View.VISIBLE);
            nextButton.setOnClickListener(this);
        }
    }

    /**
     * 从启动参数中读取证件类型、证件号和手机号并显示
     */
    private void fillFromExtras() {
        Bundle bundle = getActivity().getIntent().getExtras();
        // All three keys must be present. Because this runs after initViews, these values
        // overwrite any certificate and phone numbers taken from the JSON argument.
        if (bundle != null && bundle.containsKey("CHECKIN_SELECTED_TYPE") && bundle.containsKey("CHECKIN_SELECTED_ID") && bundle.containsKey("CHECKIN_MOBILE")) {
            handler.sendEmptyMessage(bundle.getInt("CHECKIN_SELECTED_TYPE"));
            certNoInput.setText(bundle.getString("CHECKIN_SELECTED_ID"));
            phoneInput.setText(bundle.getString("CHECKIN_MOBILE"));
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the form untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 9909) {
                // This is the result of the passenger icon launch. The picked person's certificate
                // number, mobile number and name replace the current inputs.
                S2cFavoritePeople pg = (S2cFavoritePeople) data.getSerializableExtra("people");
                certNoInput.setText(pg.getCertNo());
                phoneInput.setText(pg.getUserMobile());
                nameInput.setText(pg.getUserName());
            }
            if (8002 == requestCode) {
                // This is the result of the card-type row launch. Only the certificate field's
                // hint and input type change; the text already typed stays.
                IdentityTypeEntity info = (IdentityTypeEntity) data.getSerializableExtra("id_value");
                int num = info.getIdNum();
                switch (num) {
                    case 1001:
                        certNoInput.setHint("请输入凭证号码");
                        certNoInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        break;
                    case 1002:
                        certNoInput.setHint("请输入护照号");
                        certNoInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        break;
                    case 1003:
                        certNoInput.setHint("请输入客票号");
                        // Unlike the other types, the ticket-number case switches the field to a
                        // phone-style numeric keyboard.
                        certNoInput.setInputType(InputType.TYPE_CLASS_PHONE);
                        break;

                    case 1004:
                        certNoInput.setHint("请输入其他证件号");
                        certNoInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        break;
                    // Any other id number leaves the hint and input type as they were.
                    default:
                        break;
                }
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // 选择常用旅客
        if (v.getId() == R.id.iv_passenger) {
            Intent intent = new Intent(context, CheckInfoCommonlyUsedContact.class);
            intent.putExtra("isGetPassenter", true);
            // 9909 is matched in onActivityResult to copy the picked passenger into the form.
            startActivityForResult(intent, 9909);
        } else
        // 按下一步按钮动作
        if (v.getId() == R.id.bt_next) {
            onNextClicked(v);
        } else
        // 按最近记录按钮动作
        if (v.getId() == R.id.titlebar_iv_right) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), CheckinRecordActivity.class);
            startActivity(intent);
        } else
        // 选择证件类型
        if (v.getId() == R.id.rl_cardtype) {
            // 8002 is matched in onActivityResult to adjust the certificate field.
            startActivityForResult(identityIntent, 8002);
        } else
        // 国际及港澳台旅客值机入口
        if (v.getId() == R.id.rl_cki) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), CheckinInternationalActivity.class);
            startActivity(intent);
        }
    }

    private void onNextClicked(View view) {
        passenger = new S2cFavoritePeople();
        // 获取证件号
        String certNoStr = certNoInput.getText().toString().trim();
        // Checks stop at the first failure, in this order: certificate, then phone (empty, then
        // format), then flight number.
        if (TextUtils.isEmpty(certNoStr)) {
            UmeSystem.showLongToast(context, "请输入凭证号码");
            return;
        }
        passenger.setCertNo(certNoStr);
        // 获取电话
        String phoneStr = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr)) {
            UmeSystem.showLongToast(context, "请填写手机号码");
            return;
        } else if (!NetHelper.isMobile(phoneStr)) {
            UmeSystem.showLongToast(context, "手机号为11位数字，请正确填写");
            return;
        }
        // 本地化缓存电话号码
        PreferenceData.putMQCString("CHECKIN_PHONE_NUMBER", phoneStr);
        // 获取航班号
        String flightNo = flightNoInput.getText().toString().trim();
        // The phone number has already been cached by now. So with showFlightNo true and an empty
        // flight field, the number is saved even though no screen opens.
        if (showFlightNo && TextUtils.isEmpty(flightNo)) {
            UmeSystem.showLongToast(context, "请填写航班号");
            return;
        }
        // When the flight row is hidden this may be empty, or it may be the value pre-filled from
        // the argument.
        passenger.setFlightNo(flightNo);
        passenger.setUserMobile(phoneStr);
        // The name row is shown in the add-contact mode only.
        if (getActivity().getIntent().getIntExtra("type", 1) != 1) {
            passenger.setUserName(nameInput.getText().toString());
        }

        // 隐藏输入法
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

        // S2cFavoritePeople is read back with getSerializableExtra in onActivityResult, so
        // putExtra stores it as a Serializable here.
        Intent intent = new Intent(context, CheckinfoListActvity.class);
        intent.putExtra("passenger", passenger);
        startActivity(intent);

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-up is handled, so the submit runs once per Enter press and not on both down and
        // up.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                    // Goes through the button so that Enter and a tap take the same validation
                    // path.
                    nextButton.performClick();
                    return true;
                default:
                    break;
            }
        }
        // Returning false lets every other key, and the Enter key-down, reach the field as normal.
        return false;
    }

    public void clearInputs() {
        // Clears the name field is not touched, nor is the certificate hint. This can only be
        // called after onCreateView has created the fields.
        certNoInput.setText("");
        phoneInput.setText("");
        flightNoInput.setText("");
    }

}
