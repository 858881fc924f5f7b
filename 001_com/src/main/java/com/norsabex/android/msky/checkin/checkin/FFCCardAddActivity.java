/*
 * Form for adding a frequent-flyer card: card number, password, an optional image verification
 * code and an agreement checkbox, confirmed through ConfirmClickListener2. The airline arrives in
 * one of two ways. It comes in the launching intent when the caller passes
 * from=FFPAirlineListActivity with a serialized S2cSupportFFPAirline, or from a picker result with
 * request code 1. In both cases the airline's need-code flag decides whether the code rows are
 * shown and a code image is requested with request code "1101011". showVericode turns the image
 * bytes held in vericode into a bitmap. Several listener classes receive this activity and use its
 * package-visible fields.
 */
package com.norsabex.android.msky.checkin.checkin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.c2s.C2sAirlineCode;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cFFPAirlineVericode;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cSupportFFPAirline;

import java.lang.reflect.Method;

/**
 * 常客卡添加Activity
 * 
 */
public class FFCCardAddActivity extends AbstractActivity implements View.OnClickListener
{
    /**
     * Code of the chosen airline and the only field sent in the verification-code request, so it
     * must be set before requestVericode runs.
     */
    String airlineCode;
    /**
     * Created empty; showVericode reads its image bytes.
     */
    S2cFFPAirlineVericode vericode = new S2cFFPAirlineVericode();
    /** 选中的航空公司对象，既包括航空公司的代码，名称，也包括验证码的信息 */
    S2cSupportFFPAirline airlineItem;

    private LinearLayout cardNumLayout;
    private LinearLayout passwordLayout;
    private LinearLayout vericodeLayout;
    private LinearLayout vericodeImgLayout;
    private TextView contentText;
    ImageView vericodeImg;
    private Button vericodeButton;

    EditText cardNumEdit;
    EditText passwordEdit;
    EditText vericodeEdit;
    Button confirmButton;
    /**
     * Stays 0 unless the launching intent carries a "pointnum" extra.
     */
    int pointNum;
    /**
     * True only while the chosen airline requires a verification code; applyAirline and
     * onActivityResult set it.
     */
    boolean needVericode = false;
    /**
     * Time of the last manual refresh in milliseconds; because it starts at 0, the first tap
     * always goes through.
     */
    private long lastVericodeTime;

    ProgressBar vericodeProgress;

    private Runnable vericodeRunnable = new VericodeRunnable(this);

    /**
     * Looks up InputMethodManager.showSoftInputUnchecked(int, ResultReceiver) by reflection and
     * calls it with a null receiver. If the lookup or the call throws anything, it falls back to
     * the public showSoftInput(v, type).
     */
    static void showKeyboard(View v, InputMethodManager inputManager, int type)
    {
        try
        {
            Method method = inputManager.getClass().getMethod("showSoftInputUnchecked", int.class,
                    android.os.ResultReceiver.class);
            method.setAccessible(true);
            method.invoke(inputManager, type, null);
        }
        catch (Exception e)
        {
            inputManager.showSoftInput(v, type);
        }
    }

    /**
     * 开始加载验证码线程
     */
    final void startVericodeLoad()
    {
        // Each call starts a new thread that runs the shared vericodeRunnable instance.
        Thread thread = new Thread(vericodeRunnable);
        thread.start();
    }

    private View.OnFocusChangeListener focusListener = new FocusChangeListener(this);
    private CommonTitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ffccard_add_layout);
        initViews();
        // Without extras, the form waits for the user to pick an airline through the ll_airline
        // row.
        if (getIntent().getExtras() != null)
        {
            if (getIntent().getExtras().containsKey("pointnum"))
            {
                pointNum = getIntent().getExtras().getInt("pointnum");
            }
            // When the caller has already chosen the airline, the airline row is hidden and the
            // passed item is applied directly; contentText is not filled on this path.
            if (getIntent().getExtras().containsKey("from")
                    && getIntent().getExtras().getString("from").equals("FFPAirlineListActivity"))
            {
                findViewById(R.id.ll_airline).setVisibility(View.GONE);
                airlineItem = (S2cSupportFFPAirline) getIntent().getExtras().getSerializable("ffpAirlineItem");
                applyAirline();
            }
        }
    }

    private void applyAirline()
    {
        if (airlineItem != null)
        {
            airlineCode = airlineItem.getAirlineCode();
            // Only the value 1 turns the code on; any other value hides both code rows. While a
            // code loads, the progress bar shows and the image stays hidden.
            if (airlineItem.getIfNeedVeriCode() == 1)
            {
                needVericode = true;
                vericodeLayout.setVisibility(View.VISIBLE);
                vericodeImgLayout.setVisibility(View.VISIBLE);
                vericodeProgress.setVisibility(View.VISIBLE);
                vericodeImg.setVisibility(View.GONE);
                requestVericode();
            }
            else
            {
                needVericode = false;
                vericodeLayout.setVisibility(View.GONE);
                vericodeImgLayout.setVisibility(View.GONE);
            }
        }
    }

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
        vericodeImg = (ImageView) findViewById(R.id.vericodeimg);

        cardNumLayout = (LinearLayout) findViewById(R.id.ll_cardnum);
        passwordLayout = (LinearLayout) findViewById(R.id.ll_password);
        vericodeLayout = (LinearLayout) findViewById(R.id.ll_vericode);
        vericodeImgLayout = (LinearLayout) findViewById(R.id.ll_vericodeimg);
        vericodeProgress = (ProgressBar) findViewById(R.id.vericode_progressbar);
        vericodeButton = (Button) findViewById(R.id.vericodeimg_btn);
        vericodeButton.setOnClickListener(this);

        cardNumLayout.setOnClickListener(new CardNumClickListener(this));
        vericodeLayout.setOnClickListener(new VericodeClickListener(this));
        passwordLayout.setOnClickListener(new PasswordClickListener(this));

        cardNumEdit.setOnFocusChangeListener(focusListener);
        passwordEdit.setOnFocusChangeListener(focusListener);
        vericodeEdit.setOnFocusChangeListener(focusListener);

        findViewById(R.id.ll_airline).setOnClickListener(new AirlineClickListener(this));
        contentText = (TextView) findViewById(R.id.tv_content);

        confirmButton = (Button) findViewById(android.R.id.button1);
        confirmButton.setOnClickListener(new ConfirmClickListener2(this));
        findViewById(R.id.ll_1).setVisibility(View.VISIBLE);
        SpannableString ss = new SpannableString("我已阅读免责声明并同意授权");
        ss.setSpan(new MYURLSpan("http://www.travel-app.example/app/protocol/ffp.html"), 0, "我已阅读免责声明并同意授权"
                .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tv = (TextView) findViewById(R.id.tv_href1);
        tv.setText(ss);
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        CheckBox checkBox = (CheckBox) findViewById(R.id.cb_1);
        checkBox.setOnCheckedChangeListener(new AgreementCheckListener(this));
    }

    final void showVericode()
    {
        byte[] bb = vericode.getVericodeImg();
        // BitmapFactory returns null for bytes it cannot decode, which clears the image view. This
        // method does not change the progress bar or the image visibility.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bb, 0, bb.length);
        vericodeImg.setImageBitmap(bitmap);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Request code 1 is the airline picker. Its result carries "code", "name" and "ifneed"; a
        // missing "ifneed" reads as 0, so no code is asked for.
        if (resultCode == RESULT_OK && requestCode == 1)
        {
            // 选择航空公司返回
            airlineCode = intent.getStringExtra("code");
            String name = intent.getStringExtra("name");
            int ifneed = intent.getIntExtra("ifneed", 0);
            contentText.setText(airlineCode + " " + name);

            if (ifneed == 1)
            {
                needVericode = true;
                vericodeLayout.setVisibility(View.VISIBLE);
                vericodeImgLayout.setVisibility(View.VISIBLE);
                vericodeProgress.setVisibility(View.VISIBLE);
                vericodeImg.setVisibility(View.GONE);
                requestVericode();
            }
            else
            {
                needVericode = false;
                vericodeLayout.setVisibility(View.GONE);
                vericodeImgLayout.setVisibility(View.GONE);
            }
        }
    }

    final void requestVericode()
    {
        C2sAirlineCode as = new C2sAirlineCode();
        as.setAirlineCode(airlineCode);
        OkHttpWrapper pp = new OkHttpWrapper(this);
        pp.setCallBack(new VericodeCallBack(this));

        pp.request(S2cFFPAirlineVericode.class, "1101011", true, as);
    }

    @Override
    public void finish()
    {
        // 关闭键盘
        InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        // Hides the soft keyboard through the focused view's window token before closing; if no
        // view has focus, nothing is hidden.
        View focus = getCurrentFocus();
        if (focus != null)
        {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        super.finish();
    }

    @Override
    public void onClick(View v)
    {
        // 手动点击刷新验证码
        if (v.getId() == R.id.vericodeimg_btn && System.currentTimeMillis() - lastVericodeTime > 3000)
        {
            // Taps less than 3000 ms after the last manual refresh are ignored: a tap 5000 ms
            // later refreshes, one 2000 ms later does not. Requests started by choosing an airline
            // do not update this time.
            lastVericodeTime = System.currentTimeMillis();
            requestVericode();
            vericodeProgress.setVisibility(View.VISIBLE);
            vericodeImg.setVisibility(View.GONE);
        }

    }

    /**
     * Makes the whole agreement sentence one link that opens its URL in WebViewActivity under the
     * disclaimer title, instead of the usual URLSpan view intent.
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
            Intent intent = new Intent(FFCCardAddActivity.this, WebViewActivity.class);
            intent.putExtra("title", "常客免责声明");
            intent.putExtra("url", getURL());
            startActivity(intent);
        }
    }
}
