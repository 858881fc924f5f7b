/*
 * Screen for linking a loyalty card of the airline partner passed as "FFC_Partner". With a
 * partner, it sets the password hint and requests the add-card information. The OK button starts
 * disabled, and updateButtonState enables it only when the required fields are filled. On OK, the
 * password is checked against that partner's pattern before submitAddCard runs. For CA, the code
 * sent is the result of a web verification page opened with request code 5. Other partners send
 * the code typed by the user. Network replies go to callback objects that receive this activity,
 * and several non-private methods here serve those callbacks and listeners.
 */
package com.norsabex.android.msky.user.card;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.c2s.C2sAirlineCode;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.UmeHttpClient;
import com.braranor.android.lib.common.s2c.S2cEmptyResponse;
import com.braranor.android.lib.common.util.ActivityUtil;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.card.c2s.C2sAddFFC;
import com.norsabex.android.msky.user.card.c2s.C2sGetAddFFC;
import com.norsabex.android.msky.user.card.s2c.GetAddFFC;
import com.norsabex.android.msky.user.card.s2c.S2cFFCAirlineVericode;

import java.lang.reflect.Method;
import java.util.regex.Pattern;

/**
 * 添加常旅卡界面
 *
 */
public class FFCAddCardActivity extends AbstractActivity implements View.OnClickListener {

    CommonTitleBar titleBar;

    ImageView airlineIcon;
    ImageView arrowIcon;

    TextView airlineName;
    TextView airlineDetail;
    TextView codeTips;
    TextView agreeText;
    TextView forgetPwText;

    EditText cardNoEdit;
    EditText passwordEdit;
    EditText codeEdit;

    ImageView codeImage;

    LinearLayout agreeLayout;
    LinearLayout cardNoLayout;
    LinearLayout passwordLayout;
    LinearLayout forgetPwLayout;

    RelativeLayout codeLayout;

    Button okButton;
    Button registerButton;

    // 验证码返回状态
    S2cFFCAirlineVericode authCodeResponse = new S2cFFCAirlineVericode();
    /**
     * Read only in the CA branch of the OK click, where 1 requests a verification code instead of
     * submitting.
     */
    int codeStatus = 0;

    Context context;

    /**
     * Time of the last accepted tap on the code image. It starts at 0, so the first tap always
     * passes the 3-second check.
     */
    private long lastClickTime;

    String partner;
    /**
     * Result extra returned by the verification page, sent as the auth code for CA.
     */
    private String authResult;

    // 常客免责申明页面地址
    String agreeUrl;
    // 常客忘记密码页面地址
    String forgetPwUrl;
    // 常客快速注册页面地址
    String registerUrl;

    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        airlineIcon = (ImageView) findViewById(R.id.add_airline_icon_iv);
        arrowIcon = (ImageView) findViewById(R.id.add_airline_arrow_iv);
        airlineName = (TextView) findViewById(R.id.add_airline_name_tv);
        airlineDetail = (TextView) findViewById(R.id.add_airline_detail_tv);
        cardNoEdit = (EditText) findViewById(R.id.add_card_no_et);
        passwordEdit = (EditText) findViewById(R.id.add_card_pw_et);
        codeTips = (TextView) findViewById(R.id.add_code_tips_tv);
        codeImage = (ImageView) findViewById(R.id.add_code_iv);
        codeImage.setOnClickListener(this);
        codeEdit = (EditText) findViewById(R.id.add_code_et);
        agreeLayout = (LinearLayout) findViewById(R.id.add_agree_ll);
        agreeLayout.setOnClickListener(this);
        okButton = (Button) findViewById(R.id.add_ok_bt);
        okButton.setOnClickListener(this);
        registerButton = (Button) findViewById(R.id.btn_fast_register);
        registerButton.setOnClickListener(this);

        agreeText = (TextView) findViewById(R.id.add_agree_tv);

        cardNoLayout = (LinearLayout) findViewById(R.id.add_card_no_ll);
        passwordLayout = (LinearLayout) findViewById(R.id.add_card_pw_ll);
        codeLayout = (RelativeLayout) findViewById(R.id.add_card_code_rl);
        forgetPwText = (TextView) findViewById(R.id.add_forgetpw_tv);
        forgetPwLayout = (LinearLayout) findViewById(R.id.add_forgetpw_ll);
        forgetPwLayout.setOnClickListener(this);
    }

    /**
     * One Runnable instance, started on a fresh thread each time startCountdown is called.
     */
    private Runnable delayTask = new AuthCodeDelayTask(this);

    /**
     * 通过反射调用 showSoftInputUnchecked 弹出软键盘
     * @param view
     * @param imm
     * @param mode
     */
    static void showSoftInput(final View view, final InputMethodManager imm,
                              final int mode) {
        try {
            // getMethod finds only public methods; any failure, including a missing method, falls
            // through to the public showSoftInput call.
            Method method2 = imm.getClass().getMethod("showSoftInputUnchecked", int.class, ResultReceiver.class);
            method2.setAccessible(true);
            method2.invoke(imm, mode, null);
        } catch (Exception e) {
            // We failed to get the method from InputMethodManager. Hope is not
            // lost!
            imm.showSoftInput(view, mode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ffc_card_add);
        initViews();

        context = this;

        initTitleBar();
        // Without the extra, partner stays null: no hint, no info request, OK skips all password
        // checks, and submitAddCard sends a null partner.
        if (getIntent().hasExtra("FFC_Partner")) {
            partner = getIntent().getStringExtra("FFC_Partner");
            initHint();
            requestCardInfo();
        }
    }

    /**
     * 初始化输入框的提示文字
     */
    private void initHint() {

        // The default hint covers CZ, an empty partner and any code not listed below.
        String hint = getString(R.string.ffc_add_default_hint);

        if (!TextUtils.isEmpty(partner))
            switch (partner) {
                case "CA":
                    hint = getString(R.string.ffc_add_hint_ca);
                    break;
                case "HU":
                    hint = getString(R.string.ffc_add_hint_hu);
                    break;
                case "MU":
                    hint = getString(R.string.ffc_add_hint_mu);
                    break;
                case "CZ":
                    hint = getString(R.string.ffc_add_default_hint);
                    break;
                case "MF":
                    hint = getString(R.string.ffc_add_hint_mf);
                    break;
            }

        passwordEdit.setHint(hint);
    }

    private void initTitleBar() {
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("添加常客卡");

        // OK starts disabled, and only updateButtonState turns it back on.
        okButton.setEnabled(false);

        cardNoLayout.setOnClickListener(new CardNoFocusListener(this));
        codeLayout.setOnClickListener(new CodeLayoutClickListener(this));
        passwordLayout.setOnClickListener(new PasswordLayoutClickListener(this));

        addTextWatcher(cardNoEdit);
        addTextWatcher(passwordEdit);
        addTextWatcher(codeEdit);
    }

    private void addTextWatcher(EditText editText) {
        editText.addTextChangedListener(new InputTextWatcher(this));
    }

    /**
     * 完成按钮状态更新
     */

    final void updateButtonState() {

        // Enables OK only with a card number, a password and a consistent code field. A visible
        // code row needs a code. A GONE row needs the field empty, so leftover text disables OK.
        // An INVISIBLE row always disables it.
        if (!TextUtils.isEmpty(cardNoEdit.getText().toString())) {
            if (!TextUtils.isEmpty(passwordEdit.getText().toString())) {
                if ((codeLayout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(codeEdit.getText().toString()))
                        || (codeLayout.getVisibility() == View.GONE && TextUtils.isEmpty(codeEdit.getText().toString()))) {
                    okButton.setEnabled(true);
                } else {
                    okButton.setEnabled(false);
                }
            } else {
                okButton.setEnabled(false);
            }
        } else {
            okButton.setEnabled(false);
        }
    }

    /**
     * 控件点击事件
     *
     * @param view
     */
    public void onViewClicked(View view) {
        int i = view.getId();

        if (i == R.id.add_agree_ll) {
            if (!TextUtils.isEmpty(agreeUrl)) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", "常客免责声明");
                intent.putExtra("url", agreeUrl);
                startActivity(intent);
            }

        } else if (i == R.id.add_code_iv) {
            // Taps within 3 seconds are ignored; for example, taps at 10000 ms and 12000 ms
            // request once, and a tap at 13001 ms requests again.
            if (System.currentTimeMillis() - lastClickTime > 3 * 1000) {
                lastClickTime = System.currentTimeMillis();
                requestAuthCode();
            }
        } else if (i == R.id.add_ok_bt) {
            // The trimmed text is validated, while submitAddCard reads the field as typed.
            String inputPassword = passwordEdit.getText().toString().trim();
            // A partner code not listed below skips validation and submits directly.
            if (!TextUtils.isEmpty(partner))
                if (partner.equals("CA")) {
                    // CA needs exactly 6 digits, so "12345" or "12345a" shows the CA hint and
                    // stops.
                    if (!matchesPattern(inputPassword, "^[0-9]{6}$")) {
                        showDialog(getString(R.string.ffc_add_hint_ca));
                        return;
                    }
                    // Only after the password passes does codeStatus 1 switch CA to fetching a
                    // verification code instead of submitting.
                    if (codeStatus == 1) {
                        requestAuthCode();
                        return;
                    }
                } else if (partner.equals("CZ")) {
                    if (!matchesPattern(inputPassword, "^[A-Za-z0-9]{6,20}$")) {
                        showDialog(getString(R.string.ffc_add_hint_cz));
                        return;
                    }
                } else if (partner.equals("HU")) {
                    if (!matchesPattern(inputPassword, "^[0-9]{6}$")) {
                        showDialog(getString(R.string.ffc_add_hint_hu));
                        return;
                    }
                } else if (partner.equals("MU")) {
                    if (!matchesPattern(inputPassword, "^[0-9]{8}$")) {
                        showDialog(getString(R.string.ffc_add_hint_mu));
                        return;
                    }
                } else if (partner.equals("MF")) {
                    if (!matchesPattern(inputPassword, "^[A-Za-z0-9]{8,10}$")) {
                        showDialog(getString(R.string.ffc_add_hint_mf));
                        return;
                    }
                }

            submitAddCard();
        } else if (i == R.id.add_forgetpw_ll) {
            if (!TextUtils.isEmpty(forgetPwUrl)) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", "常客忘记密码");
                String cardNo = cardNoEdit.getText().toString().trim();
                // A non-empty card number is appended as a cardNo query parameter, exactly as
                // typed.
                String url = TextUtils.isEmpty(cardNo) ? forgetPwUrl : forgetPwUrl + "?cardNo=" + cardNo;
                intent.putExtra("url", url);
                startActivity(intent);
            }
        } else if (i == R.id.btn_fast_register) {
            if (!TextUtils.isEmpty(registerUrl)) {
                Intent intent = new Intent();
                intent.setClass(context, WebViewActivity.class);
                intent.putExtra("url", registerUrl);
                startActivity(intent);
            }
        }

    }

    /**
     * 验证密码格式
     *
     * @param input
     * @param pattern
     * @return
     */
    private boolean matchesPattern(String input, String pattern) {
        // The pattern is compiled on every call, and matches() requires the whole input to fit.
        return Pattern.compile(pattern).matcher(input).matches();
    }

    /**
     * 显示密码格式错误提示
     *
     * @param message
     */
    private void showDialog(String message) {

        // The dialog has a single OK button, handled by DialogOkListener.
        DialogOkListener dialogListener = new DialogOkListener(this);

        DialogUtil2.showDialog(context, null
                , message
                , getString(R.string.dialog_ok), null, dialogListener, null);
    }

    /**
     * 在新线程中执行延迟任务
     */
    final void startCountdown() {
        // Each call starts a new thread running the same delayTask instance.
        new Thread(delayTask).start();
    }

    /**
     * 请求验证码
     */
    final void requestAuthCode() {
        C2sAirlineCode c2sAirlineCode = new C2sAirlineCode();
        // The partner code is the only parameter; AirlineCodeCallback handles the reply.
        c2sAirlineCode.setAirlineCode(partner);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(context);
        AirlineCodeCallback airlineCodeCallback = new AirlineCodeCallback(this);
        okHttpWrapper.setCallBack(airlineCodeCallback);
        okHttpWrapper.request(S2cFFCAirlineVericode.class, "1110002", true, c2sAirlineCode);
    }

    /**
     * 打开身份验证页面
     *
     * @param url
     */
    final void openAuthPage(String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "身份验证");
        // Request code 5 must match the check in onActivityResult, which submits the card on
        // success.
        startActivityForResult(intent, 5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes and cancelled results are ignored, so authResult keeps its previous
        // value.
        if (resultCode == RESULT_OK && requestCode == 5) {
            authResult = data.getStringExtra("result");
            // 不记录验证结果本身
            Logger.d("ffcAuthResult", TextUtils.isEmpty(authResult) ? "empty" : "received");
            ToastUtil.showToast(context, "验证成功");
            // 添加常客卡
            disableInput();
            submitAddCard();
        }

    }

    /**
     * 展示验证码
     */

    final void showAuthCode() {

        byte[] image;
        // BitmapFactory returns null for bytes it cannot decode, which leaves the code image
        // empty.
        image = authCodeResponse.getAuthCode().toByteArray();
        if (image != null && image.length >= 0) {
            ActivityUtil.apply(this, 200);
            Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
            codeImage.setImageBitmap(bitmap);
        }
    }

    /**
     * 获取添加常旅卡所需信息
     */
    private void requestCardInfo() {

        C2sGetAddFFC c2sGetAddFFC = new C2sGetAddFFC();
        c2sGetAddFFC.setPartner(partner);

        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(context);
        GetAddFfcCallback getAddFfcCallback = new GetAddFfcCallback(this);
        okHttpWrapper.setCallBack(getAddFfcCallback);

        // GetAddFfcCallback handles the GetAddFFC reply.
        okHttpWrapper.request(GetAddFFC.class, "1110015", true, c2sGetAddFFC);

    }

    /**
     * 网络请求 添加常旅卡
     */
    private void submitAddCard() {

        C2sAddFFC c2sAddFFC = new C2sAddFFC();
        c2sAddFFC.setPartner(partner);
        c2sAddFFC.setCardNo(cardNoEdit.getText().toString());
        c2sAddFFC.setPassword(passwordEdit.getText().toString());

        //国航使用身份验证页面返回的结果,其他使用输入的验证码
        if ("CA".equals(partner)) {
            c2sAddFFC.setAuthCode(authResult);
        } else {
            c2sAddFFC.setAuthCode(codeEdit.getText().toString());
        }

        // This request goes through the UmeHttpClient singleton with the callback passed directly,
        // not through an OkHttpWrapper.
        UmeHttpClient.getInstance().request(S2cEmptyResponse.class, "1110003", true, c2sAddFFC, new AddFfcCallback(this));

    }

    @Override
    public void onClick(View view) {
        // All views registered with this listener in initViews are routed by id in onViewClicked.
        onViewClicked(view);
    }

    private void disableInput() {
        // setClickable is used here while updateButtonState uses setEnabled, so the two states on
        // the OK button are set independently.
        okButton.setClickable(false);
        cardNoEdit.setEnabled(false);
        passwordEdit.setEnabled(false);
    }

    final void enableInput() {
        okButton.setClickable(true);
        cardNoEdit.setEnabled(true);
        passwordEdit.setEnabled(true);
    }
}
