/*
 * Lets the user link a frequent-flyer card for the airline code passed in the "FFC_Partner" intent
 * extra, checking the password format per airline and then submitting card number, password and a
 * verification result to the server. onCreate reads the partner and calls loadCardInfo, which
 * fetches per-airline settings: whether a verification code is needed, the clause, reset-password
 * and register URLs, and the title and logo. Verification then takes one of two routes: an image
 * code shown in codeImage and typed into codeInput, or, for "CA" and "3U", a web page opened with
 * request code 5 whose result onActivityResult stores before calling addCard. A successful add
 * posts a CardValue event and finishes the screen; a failure re-enables the inputs, may fetch a
 * fresh code, and shows the server message.
 */
package com.norsabex.android.msky.user.card;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.model.Response;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sAirlineCode;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cEmptyResponse;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.util.SystemSettinsUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.card.event.CardValues;
import com.norsabex.android.msky.user.card.c2s.C2sAddFFC;
import com.norsabex.android.msky.user.card.c2s.C2sGetAddFFC;
import com.norsabex.android.msky.user.card.s2c.GetAddFFC;
import com.norsabex.android.msky.user.card.s2c.S2cFFCAirlineVericode;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.entity.CommonResponse;
import com.norsabex.android.umelog.UmeLog;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加常旅卡
 */
public class FFCAddCardActivity extends AbstractActivity implements View.OnClickListener {
    /**
     * View fields bound in initViews; setupListeners, the watchers and the request callbacks all
     * touch them, so initViews must run before any of those in onCreate.
     */
    CommonTitleBar titleBar;
    ImageView airlineIcon;
    ImageView arrowIcon;
    TextView airlineName;
    TextView airlineDetail;
    EditText cardNoInput;
    EditText passwordInput;
    TextView codeTipsView;
    ImageView codeImage;
    EditText codeInput;
    LinearLayout agreeLayout;
    Button okButton;
    TextView agreeText;
    LinearLayout cardNoLayout;
    LinearLayout passwordLayout;
    RelativeLayout codeLayout;
    TextView forgetPwText;
    LinearLayout forgetPwLayout;
    Button registerButton;

    /**
     * Replaced in requestAuthCode's success callback whenever the server answers with this type;
     * showAuthCodeImage reads its auth code from here.
     */
    private S2cFFCAirlineVericode verificationResponse = new S2cFFCAirlineVericode();//获取身份信息，二维码信息
    /**
     * Set from the server in loadCardInfo and 0 until that response arrives, so a "CA" tap on OK
     * before the load finishes goes straight to addCard without verification.
     */
    private int needValidateCode = 0;//是否需要验证码   0不要 1要
    /**
     * Null when the intent lacks the extra; then nothing is loaded, and addCard falls to its last
     * branch and sends the typed code.
     */
    private String partner;//航空公司代码
    /**
     * Starts at 0, so the first tap on the code image always passes the 3000 ms check in
     * onViewClicked.
     */
    private long lastCodeClickTime;//点击二维码时间戳
    /**
     * Written only in onActivityResult for "CA" and sent by addCard as the auth code.
     */
    private String authResult;//国航身份验证结果
    private Context context;
    private String clauseUrl;//常客声明地址
    private String resetPasswordUrl;//重置密码地址
    private String registerUrl;//注册地址
    /**
     * verifyCode and sessionId come from the JSON result of the "3U" web page and are both sent by
     * addCard for that partner.
     */
    private String verifyCode;//3U验证码
    private String sessionId;//3U会话ID

    /**
     * 为卡号输入框弹出软键盘
     */
    private Runnable showKeyboardTask = new Runnable() {
        @Override
        public void run() {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                showSoftInputCompat(cardNoInput, imm, 0);
            }
        }
    };

    /**
     * 优先通过反射调用 showSoftInputUnchecked，失败时退回 showSoftInput
     */
    private static void showSoftInputCompat(View view, InputMethodManager imm, int flag) {
        // Looks up showSoftInputUnchecked(int, ResultReceiver) and calls it with a null receiver;
        // any exception on lookup, access or invocation drops to the public showSoftInput with the
        // given view and flag.
        try {
            Method method = imm.getClass().getMethod("showSoftInputUnchecked", int.class, ResultReceiver.class);
            method.setAccessible(true);
            method.invoke(imm, flag, null);
        } catch (Exception e) {
            imm.showSoftInput(view, flag);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ffc_card_add);
        initViews();
        // Assigned after initViews but before setupListeners and loadCardInfo, whose click
        // handlers, dialogs and request callbacks all use it.
        context = this;
        setupListeners();
        // Without the extra, the password hint and the code row keep their layout defaults and no
        // card info is requested.
        if (getIntent().hasExtra("FFC_Partner")) {
            partner = getIntent().getStringExtra("FFC_Partner");
            // Only the "QW" partner gets a card-number hint that also accepts a phone number.
            if ("QW".equals(partner)) {
                cardNoInput.setHint("请输入会员卡号、手机号");
            }
            updatePasswordHint();
            loadCardInfo();
        }
    }

    /**
     * Picks the password hint from the partner: "CA", "HU" and "MU" get their own strings, while
     * "CZ", "MF", any other code and an empty partner keep the default; for example "HU" gives
     * ffc_add_hint_hu.
     */
    private void updatePasswordHint() {
        String passwordHint = getString(R.string.ffc_add_default_hint);
        if (!TextUtils.isEmpty(partner)) {
            switch (partner) {
            case "CA":
                passwordHint = getString(R.string.ffc_add_hint_ca);
                break;
            case "CZ":
                passwordHint = getString(R.string.ffc_add_default_hint);
                break;
            case "HU":
                passwordHint = getString(R.string.ffc_add_hint_hu);
                break;
            case "MU":
                passwordHint = getString(R.string.ffc_add_hint_mu);
                break;
            case "MF":
                passwordHint = getString(R.string.ffc_add_default_hint);
                break;
            default:
                break;
            }
        }
        passwordInput.setHint(passwordHint);
    }

    private void setupListeners() {
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("添加常客卡");
        // Stays disabled until updateOkButtonState finds all required fields filled.
        okButton.setEnabled(false);
        // Tapping anywhere on a row focuses its field and asks for the keyboard.
        cardNoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardNoInput.setFocusable(true);
                cardNoInput.requestFocus();
                showKeyboardDelayed();
            }
        });
        codeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                codeInput.setFocusable(true);
                codeInput.requestFocus();
                showKeyboardDelayed();
            }
        });
        passwordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passwordInput.setFocusable(true);
                passwordInput.requestFocus();
                showKeyboardDelayed();
            }
        });
        // Each of the three fields re-evaluates the OK button on every text change.
        addInputWatcher(cardNoInput);
        addInputWatcher(passwordInput);
        addInputWatcher(codeInput);
    }

    private void addInputWatcher(EditText inputView) {
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateOkButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * OK is enabled only when card and password are non-empty and the code field matches the code
     * row: visible and filled, or gone and empty. For example, a gone row with leftover code text
     * keeps it disabled, and an INVISIBLE row satisfies neither test, so the button stays
     * disabled.
     */
    private void updateOkButtonState() {
        if (!TextUtils.isEmpty(cardNoInput.getText().toString())) {
            if (!TextUtils.isEmpty(passwordInput.getText().toString())) {//卡号密码都不为空
                if ((codeLayout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(codeInput.getText().toString()))
                        || (codeLayout.getVisibility() == View.GONE && TextUtils.isEmpty(codeInput.getText().toString()))) {//验证码状态符合要求
                    okButton.setEnabled(true);
                } else {
                    okButton.setEnabled(false);
                }
            } else {//密码内容为空
                okButton.setEnabled(false);
            }
        } else {//卡号内容为空
            okButton.setEnabled(false);
        }
    }

    /**
     * Routes clicks from the views registered in initViews by id.
     */
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.add_agree_ll) {
            if (!TextUtils.isEmpty(clauseUrl)) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", "常客免责声明");
                intent.putExtra("url", clauseUrl);
                startActivity(intent);
            }
        } else if (viewId == R.id.add_code_iv) {
            // Ignores taps within 3000 ms of the last accepted one: taps at 0 ms and 2500 ms give
            // one request, and a tap at 3500 ms gives another.
            if (System.currentTimeMillis() - lastCodeClickTime > 3000) {
                lastCodeClickTime = System.currentTimeMillis();
                requestAuthCode();
            }
        } else if (viewId == R.id.add_ok_bt) {
            // 添加常客卡，按航空公司校验密码格式
            String password = passwordInput.getText().toString().trim();
            if (!TextUtils.isEmpty(partner)) {
                if (partner.equals("CA")) {
                    // "CA" needs exactly six digits ("123456" passes, "12345a" fails); when a code
                    // is required, the card is added later, via the web-page result or the
                    // non-code response in requestAuthCode.
                    if (!matchesPattern(password, "^[0-9]{6}$")) {
                        showMessageDialog(getString(R.string.ffc_add_hint_ca));
                        return;
                    }
                    if (needValidateCode == 1) {
                        requestAuthCode();
                        return;
                    }
                } else if (partner.equals("CZ")) {
                    // "CZ" accepts 6 to 20 letters or digits, for example "abc123".
                    if (!matchesPattern(password, "^[A-Za-z0-9]{6,20}$")) {//6~20位字母或数字
                        showMessageDialog(getString(R.string.ffc_add_hint_cz));
                        return;
                    }
                } else if (partner.equals("HU")) {
                    if (!matchesPattern(password, "^[0-9]{6}$")) {
                        showMessageDialog(getString(R.string.ffc_add_hint_hu));
                        return;
                    }
                } else if (partner.equals("MU")) {
                    // "MU" needs exactly eight digits.
                    if (!matchesPattern(password, "^[0-9]{8}$")) {
                        showMessageDialog(getString(R.string.ffc_add_hint_mu));
                        return;
                    }
                } else if (partner.equals("MF")) {
                    // The "*" would accept an empty string, but OK is only enabled once the
                    // password field has text.
                    if (!matchesPattern(password, "^[A-Za-z0-9]*$")) {
                        showMessageDialog("密码格式错误");
                        return;
                    }
                } else if ("3U".equals(partner)) {
                    requestAuthCode();
                    return;
                }
            }
            // Reached for partners with no branch above, for a null partner, and after a passed
            // check for "CZ", "HU", "MU" and "MF".
            addCard();
        } else if (viewId == R.id.add_forgetpw_ll) {
            if (!TextUtils.isEmpty(resetPasswordUrl)) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", "常客忘记密码");
                String cardNo = cardNoInput.getText().toString().trim();
                String url;
                // A non-empty card number is appended URL-encoded, so "AB 12" gives
                // resetPasswordUrl + "?cardNo=AB%2012".
                if (TextUtils.isEmpty(cardNo)) {
                    url = resetPasswordUrl;
                } else {
                    url = resetPasswordUrl + "?cardNo=" + Uri.encode(cardNo);
                }
                intent.putExtra("url", url);
                startActivity(intent);
            }
        } else if (viewId == R.id.btn_fast_register) {
            if (!TextUtils.isEmpty(registerUrl)) {
                Intent intent = new Intent();
                intent.setClass(context, WebViewActivity.class);
                intent.putExtra("url", registerUrl);
                startActivity(intent);
            }
        }
    }

    /**
     * Compiles the pattern on each call; matches() requires the whole string to fit, not just a
     * part.
     */
    private boolean matchesPattern(String password, String pattern) {
        Pattern pattern1 = Pattern.compile(pattern);
        Matcher matcher = pattern1.matcher(password);
        return matcher.matches();
    }

    /**
     * Shows a single-button dialog whose button only dismisses it.
     */
    private void showMessageDialog(String message) {
        DialogUtil.showMaterialDialog(context, null, message, getString(R.string.dialog_ok), null,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        DialogUtil.dismissDialog(context, dialog);
                    }
                }, null);
    }

    /**
     * 在子线程中弹出软键盘
     */
    private void showKeyboardDelayed() {
        // Each tap on a row starts a new thread running the same task.
        new Thread(showKeyboardTask).start();
    }

    /**
     * 请求验证码
     */
    private void requestAuthCode() {
        // Sends the partner code and the trimmed card number; the response type decides what
        // happens next.
        C2sAirlineCode c2s = new C2sAirlineCode();
        c2s.setAirlineCode(partner);
        c2s.setCardNo(cardNoInput.getText().toString().trim());
        UmeHttp.requestFor(3).pid("1110002").version("2.0").data(c2s).request(new RequestCallback<Object>(
                context, true) {
            @Override
            public void onRequestSuccess(Object s2c, boolean beCache) {
                // Any other response type means no verification step is needed, so the card is
                // added at once.
                if (!(s2c instanceof S2cFFCAirlineVericode)) {//返回的不是验证码信息时直接添加
                    addCard();
                    return;
                }
                verificationResponse = (S2cFFCAirlineVericode) s2c;
                // "CA" with a URL opens the web page; "CA" without a URL falls through to the
                // image branch below.
                if ("CA".equals(partner) && !TextUtils.isEmpty(
                        verificationResponse.getAuthCodeUrl())) {
                    //请求国航H5 显示
                    openCaAuthPage(verificationResponse.getAuthCodeUrl());
                } else if ("3U".equals(partner)) {
                    // For "3U" an empty URL ends the flow silently, with no toast and no add.
                    if (!TextUtils.isEmpty(verificationResponse.getAuthCodeUrl())) {
                        //请求3U H5 显示
                        open3UAuthPage(verificationResponse.getAuthCodeUrl());
                    }
                } else {
                    // Other partners show the returned image, or a toast when no auth code came
                    // back.
                    if (verificationResponse != null && verificationResponse.getAuthCode() != null) {
                        //显示验证码二维码
                        showAuthCodeImage();
                    } else {
                        UmeSystem.showToast(getApplicationContext(), "获取验证码失败，请稍后重试");
                    }
                }
            }

            // Both failure paths only show a toast; no retry is scheduled.
            @Override
            public void onRequestError(int s2cCode, String errmsg) {
                UmeSystem.showToast(getApplicationContext(), "获取验证码失败，请稍后重试");
            }

            @Override
            public void onError(Response<CommonResponse<Object>> response) {
                UmeSystem.showToast(getApplicationContext(), "获取验证码失败，请稍后重试");
            }
        });
    }

    /**
     * 请求国航H5 显示
     */
    private void openCaAuthPage(String url) {
        // Request code 5 is the only one onActivityResult handles.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "身份验证");
        startActivityForResult(intent, 5);
    }

    /**
     * 请求3U H5 显示
     */
    private void open3UAuthPage(String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        UmeLog.logWithTag("show3UAuthHtml===url", url);
        intent.putExtra("url", url);
        intent.putExtra("title", "身份验证");
        startActivityForResult(intent, 5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the page, or any other request code, adds nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 5:
                if ("CA".equals(partner)) {
                    // The page result is kept for addCard, and the inputs are locked until
                    // addCard's callback re-enables them.
                    authResult = data.getStringExtra("result");
                    SystemLog.debug("ffcAuthResult", TextUtils.isEmpty(authResult) ? "empty" : "received");
                    disableInputs();//身份验证后禁用输入框
                } else if ("3U".equals(partner)) {

                    // Parses the JSON result into a map and reads the "verCode" and "sessionID"
                    // keys; a null or empty result keeps the earlier values, and a null map
                    // returns before addCard.
                    String jsonStringResult = data.getStringExtra("result");
                    if (jsonStringResult != null && !"".equals(jsonStringResult)) {
                        HashMap<String, String> m = (HashMap<String, String>) new GsonBuilder().create().fromJson(jsonStringResult, HashMap.class);
                        if (m == null) return;
                        verifyCode = m.get("verCode");
                        sessionId = m.get("sessionID");
                    }
                    UmeLog.logWithTag("params form h5====>", "hasVerityCode:" + !TextUtils.isEmpty(verifyCode) + "hasSessionID:" + !TextUtils.isEmpty(sessionId));
                }
                // 请求添加常客卡
                addCard();
                break;
            }
        }
    }

    /**
     * 显示验证码二维码
     */
    private void showAuthCodeImage() {
        // Raises screen brightness to 200 before decoding; bytes BitmapFactory cannot decode yield
        // a null bitmap, which clears the image.
        byte[] byteArray = verificationResponse.getAuthCode().toByteArray();
        if (null != byteArray && byteArray.length >= 0) {
            SystemSettinsUtil.setBrightness(this, 200);
            Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            codeImage.setImageBitmap(bitmap);
        }
    }

    /**
     * Only the code image, agree row, OK and register buttons, and forgot-password row get this
     * activity as click listener, which forwards them to onViewClicked.
     */
    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);

        airlineIcon = (ImageView) findViewById(R.id.add_airline_icon_iv);

        arrowIcon = (ImageView) findViewById(R.id.add_airline_arrow_iv);

        airlineName = (TextView) findViewById(R.id.add_airline_name_tv);

        airlineDetail = (TextView) findViewById(R.id.add_airline_detail_tv);

        cardNoInput = (EditText) findViewById(R.id.add_card_no_et);

        passwordInput = (EditText) findViewById(R.id.add_card_pw_et);

        codeTipsView = (TextView) findViewById(R.id.add_code_tips_tv);

        codeImage = (ImageView) findViewById(R.id.add_code_iv);
        codeImage.setOnClickListener(this);

        codeInput = (EditText) findViewById(R.id.add_code_et);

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
     * 加载添加常客卡所需信息
     */
    private void loadCardInfo() {
        // Asks the server for the partner's add-card settings; the response is applied in
        // handleCardInfo.
        C2sGetAddFFC c2s = new C2sGetAddFFC();
        c2s.setPartner(partner);
        UmeHttp.defaultRequest().pid("1110015").data(c2s).request(new RequestCallback<GetAddFFC>(context, true) {
            @Override
            public void onRequestSuccess(GetAddFFC s2c, boolean beCache) {
                handleCardInfo(s2c, beCache);
            }

            /**
             * 有的航空公司 自动触发请求验证码
             */
            public void handleCardInfo(GetAddFFC s2c, boolean beCache) {
                // A null response or missing validation info leaves every default: code row as in
                // the layout, URLs null, needValidateCode 0.
                if (s2c != null && s2c.getCardValidationInfo() != null) {
                    needValidateCode = s2c.getCardValidationInfo().getNeedValidateCode();
                    if (needValidateCode == 1) {//需要验证码
                        // Other partners show the code row and fetch the image at once, while "CA"
                        // and "3U" leave the row as it is and verify through the web page when OK
                        // is tapped. Values other than 0 and 1 leave the row unchanged.
                        if (!"CA".equals(partner) &&
                                !"3U".equals(partner)) {// 国航和3U通过H5页面验证
                            codeLayout.setVisibility(View.VISIBLE);//显示验证码
                            requestAuthCode();
                        }
                    } else if (needValidateCode == 0) {//不需要验证码
                        codeLayout.setVisibility(View.GONE);//不显示验证码
                    }
                    clauseUrl = s2c.getCardValidationInfo().getClauseUrl();
                    resetPasswordUrl = s2c.getCardValidationInfo().getResetPasswordUrl();
                    // The forgot-password row is shown only when the server gives a reset URL.
                    if (TextUtils.isEmpty(resetPasswordUrl)) {//重置密码地址为空
                        forgetPwLayout.setVisibility(View.GONE);
                    } else {//重置密码地址不为空
                        forgetPwLayout.setVisibility(View.VISIBLE);
                    }
                    // Title, subtitle and logo replace the layout defaults only when present; the
                    // logo loader gets ffc_type_icon as the fallback drawable.
                    if (!TextUtils.isEmpty(s2c.getTitle())) {
                        airlineName.setText(s2c.getTitle());
                    }
                    if (!TextUtils.isEmpty(s2c.getSubtitle())) {
                        airlineDetail.setText(s2c.getSubtitle());
                    }
                    if (!TextUtils.isEmpty(s2c.getLogo())) {
                        ImageLoaderUtil.loadeImage(s2c.getLogo(), airlineIcon, null, R.drawable.ffc_type_icon);
                    }
                    // The register button is shown only when a URL arrives; nothing here hides it
                    // again.
                    if (!TextUtils.isEmpty(s2c.getRegisterUrl())) {
                        registerButton.setVisibility(View.VISIBLE);
                        registerUrl = s2c.getRegisterUrl();
                    }
                }
            }
        });
    }

    /**
     * 添加常旅卡信息
     */
    private void addCard() {
        // Sends card number and password untrimmed; the auth code comes from the web-page result
        // for "CA" and "3U" and from the typed code for every other partner.
        C2sAddFFC c2s = new C2sAddFFC();
        c2s.setPartner(partner);
        c2s.setCardNo(cardNoInput.getText().toString());
        c2s.setPassword(passwordInput.getText().toString());
        if ("CA".equals(partner)) {//国航
            c2s.setAuthCode(authResult);
        } else if ("3U".equals(partner)) {//3U
            c2s.setAuthCode(verifyCode);
            c2s.setSessionID(sessionId);
        } else {
            c2s.setAuthCode(codeInput.getText().toString());
        }
        UmeHttp.defaultRequest().pid("1110003").version("1.0").data(c2s).request(new RequestCallback<S2cEmptyResponse>(
                context, true, false) {
            @Override
            public void onRequestSuccess(S2cEmptyResponse s2c, boolean beCache) {
                handleAddResult(s2c, beCache);
            }

            // On success it re-enables the inputs, posts a CardValue event on the default
            // EventBus, shows a toast and finishes unless the activity is already finishing.
            public void handleAddResult(S2cEmptyResponse s2c, boolean beCache) {
                enableInputs();
                EventBus.getDefault().post(new CardValues.CardValue(1, 1));
                UmeSystem.showToast(getApplicationContext(), "添加常客卡成功");
                if (context != null && !isFinishing()) {
                    finish();
                }
            }

            @Override
            public void onRequestError(int s2cCode, String errmsg) {
                // Re-enables the inputs; for partners using image codes the old code is cleared
                // and a new image is fetched, since the old code is not reused.
                enableInputs();
                if (needValidateCode == 1) {
                    codeInput.setText("");
                    // 重新请求一次验证码
                    if (!"CA".equals(partner) &&
                            !"3U".equals(partner)) {
                        requestAuthCode();
                    }
                }
                // Error code 1110004 gets a two-button dialog whose confirm button opens
                // resetPasswordUrl in the web view; the other button does nothing beyond closing.
                if (s2cCode == 1110004) {
                    //设置提示
                    DialogUtil.showMaterialDialog(context, null, errmsg, "前往设置", "不,谢谢"
                            , new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            //前往设置
                            Intent intent = new Intent();
                            intent.setClass(context, WebViewActivity.class);
                            intent.putExtra("url", resetPasswordUrl);
                            intent.putExtra("title", "找回密码");
                            startActivity(intent);
                        }
                    }, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {

                        }
                    });
                } else {
                    // Any other error shows the server message with a single OK button.
                    DialogUtil.showMaterialDialog(context, null, errmsg, "确定", null, null, null);
                }
            }
        });
    }

    /**
     * Forwards every registered click to onViewClicked.
     */
    @Override
    public void onClick(View v) {
        onViewClicked(v);
    }

    /**
     * 禁用输入框
     */
    private void disableInputs() {
        // Keeps card number and password fixed between "CA" verification and submission; the code
        // field is left editable.
        okButton.setClickable(false);
        cardNoInput.setEnabled(false);
        passwordInput.setEnabled(false);
    }

    /**
     * 启用输入框
     */
    private void enableInputs() {
        okButton.setClickable(true);
        cardNoInput.setEnabled(true);
        passwordInput.setEnabled(true);
    }

    /**
     * Fixed page identifier for this screen, overriding the AbstractActivity method.
     */
    @Override
    public String getPageId() {
        return "107004";
    }

}
