/*
 * Runs a screen for adding a frequent-flyer card: the user picks an airline, enters a card number
 * and password, and enters a verification code when the airline needs one. The airline comes
 * either from intent extras, when opened from FFPAirlineListActivity, or from
 * FFCAirlineListActivity through onActivityResult. Either path sets the shared fields airlineCode
 * and needVeriCode, and may fetch a code image into airlineVericode. The confirm handler reads
 * those fields, checks the inputs and posts one of two add requests. A non-null response
 * broadcasts a list-refresh action, posts an EventBus event and finishes the screen.
 */
package com.norsabex.android.msky.checkin.checkin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sAirlineCode;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cGetFFP;
import com.braranor.android.lib.common.s2c.S2cSupportFFPAirline;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.checkin.model.IntHolder;
import com.norsabex.android.msky.checkin.checkin.c2s.C2sAddffp;
import com.norsabex.android.msky.checkin.checkin.c2s.C2sAddffpVericode;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cFFPAirlineVericode;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;

public class FFCCardAddActivity extends AbstractActivity implements View.OnClickListener
{
    private Button        confirmButton;
    private CommonTitleBar titleBar;

    /**
     * Set only when the screen is launched from FFPAirlineListActivity; the confirm check accepts
     * either this object or a non-empty airlineCode.
     */
    private S2cSupportFFPAirline airline;
    /**
     * Code sent in every request; it comes from airline in refreshAirlineState or from the "code"
     * extra in onActivityResult.
     */
    private String               airlineCode;
    /**
     * Copied from the "pointnum" extra and echoed back in the refresh broadcast; it stays 0 when
     * the extra is absent.
     */
    private int                  pointNum;
    private EditText             cardNumEdit;
    private EditText             passwordEdit;
    private LinearLayout         cardLayout;
    private LinearLayout         passwordLayout;
    private LinearLayout         vericodeLayout;

    private LinearLayout vericodeImgLayout;
    private ImageView    vericodeImage;
    private Button       vericodeImgButton;
    private ProgressBar  vericodeProgressBar;
    private EditText     vericodeEdit;

    private TextView airlineText;

    /**
     * Time in epoch milliseconds of the last accepted tap on the refresh button; it is 0 until the
     * first tap.
     */
    private long lastVeriCodeTime;

    /**
     * Tries InputMethodManager's non-public showSoftInputUnchecked by reflection, passing the flag
     * and a null ResultReceiver; any exception, whether the method is missing, inaccessible or
     * throws, falls back to the public showSoftInput(v, flag), which is the only place v is used.
     */
    private static void showSoftInput(final View v, final InputMethodManager imm, final int flag)
    {
        try
        {
            final Method method = imm.getClass().getMethod("showSoftInputUnchecked",
                    new Class[] { Integer.TYPE, ResultReceiver.class });
            method.setAccessible(true);
            method.invoke(imm, flag, null);
        } catch (Exception e)
        {
            imm.showSoftInput(v, flag);
        }
    }

    /**
     * Passes cardNumEdit whichever row was tapped, so that view matters only if the reflective
     * call fails and the public fallback runs.
     */
    private Runnable showKeyboardRunnable = new Runnable()
                                          {
                                              @Override
                                              public void run()
                                              {
                                                  // getSystemService can return null, so the keyboard
                                                  // request is skipped in that case.
                                                  InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                                                  if (imm != null)
                                                  {
                                                      showSoftInput(cardNumEdit, imm, 0);
                                                  }
                                              }
                                          };

    /**
     * Each row tap starts a new thread that runs showKeyboardRunnable once.
     */
    private void startShowKeyboardThread()
    {
        new Thread(showKeyboardRunnable).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ffccard_add_layout);
        initViews();
        // Without extras, airline stays null and the user must choose an airline through the
        // airline row before confirming.
        if (getIntent().getExtras() != null)
        {
            if (getIntent().getExtras().containsKey("pointnum"))
            {
                pointNum = getIntent().getExtras().getInt("pointnum");
            }

            if (getIntent().getExtras().containsKey("from"))
            {
                String from = getIntent().getExtras().getString("from");
                // Only this exact sender string takes the preselected path: the airline picker row
                // is hidden and the serialized airline object supplies the code and the
                // verification flag.
                if (from.equals("FFPAirlineListActivity"))
                {
                    findViewById(R.id.ll_airline).setVisibility(View.GONE);
                    airline = (S2cSupportFFPAirline) getIntent().getExtras().getSerializable("ffpAirlineItem");
                    refreshAirlineState();
                }
            }
        }
    }

    /**
     * Does nothing when airline is null. An ifNeedVeriCode value of 1 shows the code rows with the
     * spinner in place of the image and fetches a code; any other value hides both rows. It
     * mirrors the branch in onActivityResult.
     */
    private void refreshAirlineState()
    {
        if (airline != null)
        {
            airlineCode = airline.getAirlineCode();
            if (airline.getIfNeedVeriCode() == 1)
            {
                needVeriCode = true;
                vericodeLayout.setVisibility(View.VISIBLE);
                vericodeImgLayout.setVisibility(View.VISIBLE);
                vericodeProgressBar.setVisibility(View.VISIBLE);
                vericodeImage.setVisibility(View.GONE);
                requestVeriCode(); // 请求验证码
            }
            else
            {
                needVeriCode = false;
                vericodeLayout.setVisibility(View.GONE);
                vericodeImgLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Must run after setContentView and before refreshAirlineState, because that method uses the
     * verification views looked up here.
     */
    private void initViews()
    {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("常客卡添加");

        cardNumEdit = (EditText) findViewById(R.id.et_cardnum);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        vericodeEdit = (EditText) findViewById(R.id.et_vericode);
        vericodeImage = (ImageView) findViewById(R.id.vericodeimg);
        cardLayout = (LinearLayout) findViewById(R.id.ll_cardnum);
        passwordLayout = (LinearLayout) findViewById(R.id.ll_password);
        vericodeLayout = (LinearLayout) findViewById(R.id.ll_vericode);
        vericodeImgLayout = (LinearLayout) findViewById(R.id.ll_vericodeimg);
        vericodeProgressBar = (ProgressBar) findViewById(R.id.vericode_progressbar);
        vericodeImgButton = (Button) findViewById(R.id.vericodeimg_btn);
        vericodeImgButton.setOnClickListener(this);

        // A tap anywhere on a row focuses the row's EditText and asks for the keyboard, so the
        // whole row acts as the input target.
        cardLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                cardNumEdit.setFocusable(true);
                cardNumEdit.requestFocus();
                startShowKeyboardThread();

            }
        });

        vericodeLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                vericodeEdit.setFocusable(true);
                vericodeEdit.requestFocus();
                startShowKeyboardThread();

            }
        });

        passwordLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                passwordEdit.setFocusable(true);
                passwordEdit.requestFocus();
                startShowKeyboardThread();

            }
        });

        // One shared listener recolours whichever row holds the focused field.
        cardNumEdit.setOnFocusChangeListener(focusListener);
        passwordEdit.setOnFocusChangeListener(focusListener);
        vericodeEdit.setOnFocusChangeListener(focusListener);

        // Request code 1 is the only code onActivityResult handles.
        findViewById(R.id.ll_airline).setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getApplicationContext(), FFCAirlineListActivity.class);
                startActivityForResult(intent, 1);
            }
        });

        airlineText = (TextView) findViewById(R.id.tv_content);
        confirmButton = (Button) findViewById(android.R.id.button1);

        // Checks run in a fixed order (airline, card number, password, then the code if needed),
        // and the first failure shows a toast and stops, so only one message appears per tap.
        confirmButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                String cardNum = cardNumEdit.getText().toString();
                String password = passwordEdit.getText().toString();

                // Passes when either a preselected airline object or a code from the picker
                // exists.
                if (airline == null && TextUtils.isEmpty(airlineCode))
                {
                    Toast.makeText(getApplicationContext(), "请选择航空公司", 0).show();
                    return;
                }

                if (TextUtils.isEmpty(cardNum))
                {
                    Toast.makeText(getApplicationContext(), "请填写常客卡号", 0).show();
                    return;
                }

                if (TextUtils.isEmpty(password))
                {
                    Toast.makeText(getApplicationContext(), "请填写常客卡密码", 0).show();
                    return;
                }
                /** 1、是否需要验证码情况 **/
                if (needVeriCode)
                {
                    // A code is required only when the most recent airline selection set
                    // needVeriCode.
                    String vericode = vericodeEdit.getText().toString();
                    if (TextUtils.isEmpty(vericode))
                    {
                        Toast.makeText(getApplicationContext(), "请输入验证码", 0).show();
                        return;
                    }
                    /** 2、输入验证码的添加常客卡 **/
                    C2sAddffpVericode c2sAddffpVericode = getAddFfpWithVericodeC2s(cardNum, password, vericode);
                    // The code path and the plain path post to different pids but share the same
                    // success handling.
                    requestAddFfpWithVericode(c2sAddffpVericode);
                }
                else
                {
                    /** 3、不输入验证码的添加 **/
                    C2sAddffp c2sAddffp = getAddFfpC2s(cardNum, password);
                    requestAddFfp(c2sAddffp);
                }

            }

            /** 请求添加常客卡 **/
            private void requestAddFfp(C2sAddffp c2sAddffp)
            {
                /** 网络请求添加常客卡 **/
                UmeHttp.defaultRequest().pid("399000").data(c2sAddffp)
                        .request(new RequestCallback<S2cGetFFP>(FFCCardAddActivity.this, true)
                        {

                            // Any non-null response counts as success; a null one leaves the
                            // screen open with the inputs kept. The second parameter receives the
                            // fromCache flag. On success, the broadcast carries pointNum, an
                            // IntHolder.Value(1) goes to EventBus, and finish also hides the
                            // keyboard.
                            public void handleFfp(S2cGetFFP data, boolean success)
                            {
                                if (data != null) // 创建常客卡成功，刷新常客卡列表
                                {
                                    Intent intent = new Intent();
                                    intent.putExtra("pointnum", pointNum);

                                    intent.setAction("action.refreshFfpList");
                                    FFCCardAddActivity.this.sendBroadcast(intent);
                                    EventBus.getDefault().post(new IntHolder.Value(1));
                                    FFCCardAddActivity.this.finish();
                                }
                            }

                            // Delegates straight to handleFfp.
                            public void onRequestSuccess(S2cGetFFP data, boolean fromCache)
                            {
                                handleFfp(data, fromCache);
                            }
                        });
            }

            /** 请求添加常客卡 **/
            private void requestAddFfpWithVericode(C2sAddffpVericode c2sAddffp)
            {
                /** 网络请求添加常客卡 **/
                UmeHttp.defaultRequest().pid("1101031").data(c2sAddffp)
                        .request(new RequestCallback<S2cGetFFP>(FFCCardAddActivity.this, true)
                        {

                            // Same handling as the plain add: refresh the broadcast and the
                            // EventBus, then close the screen only on a non-null response.
                            public void handleFfp(S2cGetFFP data, boolean success)
                            {
                                if (data != null) // 创建常客卡成功，刷新常客卡列表
                                {
                                    Intent intent = new Intent();
                                    intent.putExtra("pointnum", pointNum);

                                    intent.setAction("action.refreshFfpList");
                                    FFCCardAddActivity.this.sendBroadcast(intent);
                                    EventBus.getDefault().post(new IntHolder.Value(1));
                                    FFCCardAddActivity.this.finish();
                                }
                            }

                            public void onRequestSuccess(S2cGetFFP data, boolean fromCache)
                            {
                                handleFfp(data, fromCache);
                            }
                        });
            }

            /** 获取c2s 常客卡 **/
            private C2sAddffp getAddFfpC2s(String cardNum, String password)
            {
                // Builds the request body from the current airlineCode plus the entered card
                // number and password.
                C2sAddffp c2sAddffp = new C2sAddffp();
                c2sAddffp.setFfpAirlineCode(airlineCode);
                c2sAddffp.setFfpNo(cardNum);
                c2sAddffp.setFfpPwd(password);
                return c2sAddffp;
            }

            /** 获取c2s 验证码 常客卡 **/
            private C2sAddffpVericode getAddFfpWithVericodeC2s(String cardNum, String password, String vericode)
            {
                C2sAddffpVericode c2sAddffp = new C2sAddffpVericode();
                c2sAddffp.setFfpAirlineCode(airlineCode);
                c2sAddffp.setFfpNo(cardNum);
                c2sAddffp.setFfpPwd(password);
                c2sAddffp.setVeriCode(vericode);
                // The uuid comes from the latest code response and links the typed code to the
                // image shown. It is null when the last fetch returned null, and it comes from the
                // initial empty response object if no fetch has completed.
                c2sAddffp.setUuid(airlineVericode != null ? airlineVericode.getUuid() : null);
                return c2sAddffp;
            }

        });

        // Shows the disclaimer row whose checkbox controls the confirm button.
        findViewById(R.id.ll_1).setVisibility(View.VISIBLE);
        SpannableString spannableString = new SpannableString("我已阅读免责声明并同意授权");
        // The span covers the whole label, so a tap anywhere on the text opens the disclaimer page
        // through MYURLSpan.
        spannableString.setSpan(new MYURLSpan("http://www.travelapp.example/app/protocol/ffp.html"), 0, "我已阅读免责声明并同意授权".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView tv_href1 = (TextView) findViewById(R.id.tv_href1);
        tv_href1.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to the span.
        tv_href1.setMovementMethod(LinkMovementMethod.getInstance());
        ((CheckBox) findViewById(R.id.cb_1)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // The confirm button's enabled state follows the checkbox on every change.
                confirmButton.setEnabled(isChecked);
            }

        });

    }

    /** 显示验证码图片 **/
    private void loadVeriCodeImage()
    {
        // Called only from the success branch of handleVeriCode, after a zero result code. If the
        // bytes cannot be decoded, decodeByteArray returns null and the ImageView is left empty.
        byte[] b = airlineVericode.getVericodeImg();
        Bitmap vericodeBitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
        vericodeImage.setImageBitmap(vericodeBitmap);
    }

    /**
     * Casts the parent to LinearLayout, which holds because each EditText sits directly in its row
     * layout. The row gets the active drawable while its field has focus and the gray one when
     * focus leaves.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener()
    {
        @Override
        public void onFocusChange(View v, boolean hasFocus)
        {
            if (hasFocus)
                ((LinearLayout) (v.getParent())).setBackgroundResource(R.drawable.line_active);
            else
                ((LinearLayout) (v.getParent())).setBackgroundResource(R.drawable.linegray);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled results are ignored, so the previous airline selection and code state remain.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == 1)
            {
                // Reads "code", "name" and "ifneed"; a missing "ifneed" defaults to 0, meaning no
                // code is needed. Only airlineCode is updated here, not the airline object, and
                // the confirm check accepts that. For example, "code"=XX and "name"=Foo show the
                // label "XX Foo".
                airlineCode = data.getStringExtra("code");
                String airlineNum = data.getStringExtra("name");
                int ifNeedVeriCode = data.getIntExtra("ifneed", 0);
                airlineText.setText(airlineCode + " " + airlineNum);
                // Same visibility switch as refreshAirlineState: 1 shows the code rows with a
                // spinner and fetches an image, and any other value hides them.
                if (ifNeedVeriCode == 1)
                {
                    needVeriCode = true;
                    vericodeLayout.setVisibility(View.VISIBLE);
                    vericodeImgLayout.setVisibility(View.VISIBLE);
                    vericodeProgressBar.setVisibility(View.VISIBLE);
                    vericodeImage.setVisibility(View.GONE);
                    requestVeriCode(); // 请求验证码
                }
                else
                {
                    needVeriCode = false;
                    vericodeLayout.setVisibility(View.GONE);
                    vericodeImgLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /** 获取验证码的返回结果 **/
    S2cFFPAirlineVericode airlineVericode = new S2cFFPAirlineVericode();
    private boolean       needVeriCode    = false; // 记录当前航空公司是否需要验证码显示，默认不需要

    /**
     * Sends the current airlineCode. The response replaces airlineVericode, and the spinner and
     * image visibility are switched in the callbacks below.
     */
    private void requestVeriCode()
    {
        C2sAirlineCode c2sAirlineCode = new C2sAirlineCode();
        c2sAirlineCode.setAirlineCode(airlineCode);
        UmeHttp.defaultRequest().pid("1101011").data(c2sAirlineCode)
                .request(new RequestCallback<S2cFFPAirlineVericode>(FFCCardAddActivity.this, true)
                {

                    // Stores the response even when it is null, so a later add with a code sends a
                    // null uuid.
                    public void handleVeriCode(S2cFFPAirlineVericode data, boolean success)
                    {
                        airlineVericode = data;
                        // A null response or a nonzero result code hides both spinner and image;
                        // the user must tap the refresh button to try again. Only a zero result
                        // code shows and decodes the image.
                        if (airlineVericode == null || airlineVericode.getResultCode() != 0)
                        {
                            vericodeProgressBar.setVisibility(View.GONE);
                            vericodeImage.setVisibility(View.GONE);
                            UmeSystem.showToast(getApplicationContext(), "获取验证码失败，请稍后重试");
                        }
                        else
                        {
                            vericodeProgressBar.setVisibility(View.GONE);
                            vericodeImage.setVisibility(View.VISIBLE);
                            loadVeriCodeImage();
                        }
                    }

                    public void onRequestSuccess(S2cFFPAirlineVericode data, boolean fromCache)
                    {
                        handleVeriCode(data, fromCache);
                    }

                    // A transport failure hides the spinner and the image but leaves
                    // airlineVericode from the previous fetch unchanged.
                    @Override
                    public void onRequestError(int errorCode, String errorMessage)
                    {
                        vericodeProgressBar.setVisibility(View.GONE);
                        vericodeImage.setVisibility(View.GONE);
                        UmeSystem.showToast(getApplicationContext(), "获取验证码失败，请稍后重试");
                    }

                });

    }

    /**
     * Hides the keyboard for the focused view before closing. This runs after a successful add and
     * on any other call to finish.
     */
    @Override
    public void finish()
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (focus != null)
        {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        super.finish();
    }

    @Override
    public void onClick(View v)
    {
        // The refresh button is throttled to one request per 3000 ms. lastVeriCodeTime starts at
        // 0, so the first tap always passes. A tap at t+2500 after one at t is ignored; a tap at
        // t+3001 is sent. Automatic requests from refreshAirlineState and onActivityResult never
        // update lastVeriCodeTime.
        if (v.getId() == R.id.vericodeimg_btn && System.currentTimeMillis() - lastVeriCodeTime > 3000)
        {
            // The timestamp is stored before the request, so the throttle window starts at the tap
            // and not when the response arrives.
            lastVeriCodeTime = System.currentTimeMillis();
            requestVeriCode();
            // The spinner replaces the image until handleVeriCode or onRequestError switches the
            // views.
            vericodeProgressBar.setVisibility(View.VISIBLE);
            vericodeImage.setVisibility(View.GONE);
        }

    }

    /**
     * Returns a fixed page identifier string.
     */
    public String getPageId()
    {
        return "211006";
    }

    /**
     * Overrides the default link handling so the disclaimer opens in the in-app WebViewActivity
     * instead of being handed to the system as a URL.
     */
    private class MYURLSpan extends URLSpan
    {

        public MYURLSpan(String url)
        {
            super(url);
        }

        @Override
        public void onClick(View widget)
        {
            // Passes a fixed title and the span's own URL to the web view screen.
            Intent intent = new Intent(FFCCardAddActivity.this, WebViewActivity.class);
            intent.putExtra("title", "常客免责声明");
            intent.putExtra("url", getURL());
            startActivity(intent);
        }
    }
}
