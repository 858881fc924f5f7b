/*
 * Shows a form that takes a card password, plus an image verification code when the launching
 * intent's "ifNeedVeriCode" extra is 1, and sends it as a C2sSetffppwd request. onCreate calls
 * initViews, which reads the intent extras, chooses which rows are visible and, in the code flow,
 * calls requestVericode at once; that request's success stores the response in airlineVericode and
 * decodes its image. The confirm button goes to submitCardWithVericode or submitPassword depending
 * on needVeriCode, and both finish with RESULT_OK and "cardnum" and "mile" extras on success. The
 * code flow sends the uuid of the most recent image response, so it depends on requestVericode
 * having succeeded first.
 */
package com.norsabex.android.msky.checkin.checkin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sAirlineCode;
import com.braranor.android.lib.common.network.BaseMessage;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.checkin.c2s.C2sSetffppwd;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cFFPAirlineVericode;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cSetffppwd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class FFCCardInputPasswordActivity extends AbstractActivity implements View.OnClickListener
{
    EditText                    cardNumEdit;
    EditText                    passwordEdit;
    EditText                    vericodeEdit;
    ProgressBar                 vericodeProgress;
    ImageView                   vericodeImage;

    /**
     * Replaced on each successful requestVericode; its uuid is what submitCardWithVericode sends
     * along with the typed code.
     */
    S2cFFPAirlineVericode                  airlineVericode = new S2cFFPAirlineVericode();
    /**
     * Time of the last accepted refresh tap, in milliseconds; it starts at 0, so the first tap
     * always passes the 3000 ms check in onClick.
     */
    private long                lastRequestTime;
    LinearLayout                topLayout;
    LinearLayout                bottomLayout;
    View                        bottomSpacer;
    /**
     * Set after the first window focus so that adjustContentHeight runs only once, however often
     * the window regains focus.
     */
    boolean                     heightAdjusted = false;

    private LinearLayout cardNumLayout;

    private LinearLayout vericodeLayout;
    private LinearLayout vericodeImgLayout;
    private Button vericodeImgButton;
    private LinearLayout  passwordLayout;
    private Button   confirmButton;
    private CommonTitleBar titleBar;
    private String  fpNo;
    /**
     * Read from the "ifNeedVeriCode" extra: 1 selects the code flow in both initViews and onClick,
     * and any other value selects the plain password flow.
     */
    private int needVeriCode = 0;
    /**
     * Read from the "modifyno" extra: 1 shows an editable card number field, filled from
     * "cardnum", whose text is submitted; otherwise the number is shown read-only and taken from
     * the intent.
     */
    private int modifyNo;
    private TextView tipsText;

    /**
     * Looks up showSoftInputUnchecked(int, ResultReceiver) by reflection on the manager's runtime
     * class and calls it with flags and a null receiver; if any step throws, for example because
     * the method does not exist, it falls back to the public showSoftInput. The view is used only
     * on that fallback path.
     */
    static void showSoftInputCompat(View view,InputMethodManager imm,int flags)
    {
        try
        {
            Method method = imm.getClass().getMethod("showSoftInputUnchecked",
                                                     int.class,ResultReceiver.class);
            method.setAccessible(true);
            method.invoke(imm,flags,null);
        }
        catch(Exception e)
        {
            imm.showSoftInput(view,flags);
        }

    }

    /**
     * Shared by the card, password and code fields; the cast holds only because it is registered
     * on EditText views alone.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener()
    {

        @Override
        public void onFocusChange(View v,boolean hasFocus)
        {
            if(hasFocus)
            {
                EditText edit = (EditText) v;
                edit.setSelection(edit.getText().length());// 获取焦点将光标移动到最后
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ffccard_add_layout);
        initViews();
    }

    /**
     * The extras are read before any visibility is chosen, because both branches below depend on
     * needVeriCode and modifyNo.
     */
    private void initViews()
    {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        topLayout = (LinearLayout) findViewById(R.id.ll1);
        bottomLayout = (LinearLayout) findViewById(R.id.ll3);
        bottomSpacer = (View) findViewById(R.id.ll2);
        findViewById(R.id.iv_arrow).setVisibility(View.GONE);
        confirmButton = (Button) findViewById(android.R.id.button1);

        vericodeLayout = (LinearLayout) findViewById(R.id.ll_vericode);
        vericodeImgLayout = (LinearLayout) findViewById(R.id.ll_vericodeimg);
        vericodeProgress = (ProgressBar) findViewById(R.id.vericode_progressbar);
        vericodeImage = (ImageView) findViewById(R.id.vericodeimg);
        needVeriCode = getIntent().getIntExtra("ifNeedVeriCode",0);
        modifyNo = getIntent().getIntExtra("modifyno",0);
        tipsText = (TextView) findViewById(R.id.tv_update_psw_tips);
        tipsText.setVisibility(View.VISIBLE);

        cardNumEdit = (EditText) findViewById(R.id.et_cardnum);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        vericodeEdit = (EditText) findViewById(R.id.et_vericode);

       //需要验证码
        if(needVeriCode == 1)
        {
            titleBar.setTitle("查看里程");
            vericodeLayout.setVisibility(View.VISIBLE);
            vericodeImgLayout.setVisibility(View.VISIBLE);
            vericodeProgress.setVisibility(View.VISIBLE);
            vericodeImage.setVisibility(View.GONE);
            confirmButton.setText("查看里程");
            // fpNo is read only here, in the code flow, and requestVericode sends it as the
            // airline code.
            fpNo = getIntent().getStringExtra("fpNo");
            requestVericode();
        }
        else
        {
            titleBar.setTitle("常客卡信息");
            vericodeLayout.setVisibility(View.GONE);
            vericodeImgLayout.setVisibility(View.GONE);
            confirmButton.setText("添加");
        }

        if(modifyNo == 1)
        {
            findViewById(R.id.ll_airline).setVisibility(View.GONE);
            cardNumEdit.setText(getIntent().getStringExtra("cardnum"));
        }
        else
        {
            // In read-only mode the card number is shown in the title and content text views of
            // the ll_airline row instead of the edit field.
            findViewById(R.id.ll_cardnum).setVisibility(View.GONE);
            TextView tv = (TextView) findViewById(R.id.tv_title);
            tv.setText(R.string.card_num);
            tv = (TextView) findViewById(R.id.tv_content);
            tv.setText(getIntent().getStringExtra("cardnum"));
            findViewById(R.id.ll_airline).setBackgroundResource(R.drawable.linegray);
        }

        findViewById(R.id.iv_bottom).setVisibility(View.VISIBLE);

        passwordLayout = (LinearLayout) findViewById(R.id.ll_password);
        cardNumLayout = (LinearLayout) findViewById(R.id.ll_cardnum);
        vericodeImgButton = (Button) findViewById(R.id.vericodeimg_btn);
        vericodeImgButton.setOnClickListener(this);

        cardNumEdit.setOnFocusChangeListener(focusListener);
        passwordEdit.setOnFocusChangeListener(focusListener);
        vericodeEdit.setOnFocusChangeListener(focusListener);

        // The three row click handlers only change visibility, field text and the button label;
        // needVeriCode is untouched, so the confirm button still goes to the same submit method
        // whatever label it shows.
        cardNumLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                findViewById(R.id.iv_bottom).setVisibility(View.GONE);
                vericodeLayout.setVisibility(View.GONE);
                confirmButton.setText("添加");
                passwordLayout.setVisibility(View.VISIBLE);
            }
        });


        vericodeLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                findViewById(R.id.iv_bottom).setVisibility(View.GONE);
                passwordLayout.setVisibility(View.GONE);
                confirmButton.setText("立即购票");
                vericodeLayout.setVisibility(View.VISIBLE);
                vericodeEdit.requestFocus();
                vericodeEdit.setText("");
                // The keyboard is requested explicitly because requestFocus alone does not open
                // it.
                showSoftInputCompat(vericodeEdit,(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE),0);
            }
        });

        passwordLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                findViewById(R.id.iv_bottom).setVisibility(View.GONE);
                // With modifyNo 1 the code row is shown next to the password; otherwise it is
                // hidden. Either way the password field is cleared and focused.
                if(modifyNo == 1)
                {
                    vericodeLayout.setVisibility(View.VISIBLE);
                    confirmButton.setText("立即购票");
                }
                else
                {
                    passwordEdit.requestFocus();
                    vericodeLayout.setVisibility(View.GONE);
                    confirmButton.setText("添加");
                }
                passwordEdit.requestFocus();
                passwordEdit.setText("");
                showSoftInputCompat(passwordEdit,(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE),0);
            }
        });

        findViewById(android.R.id.button1).setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if(id == android.R.id.button1)
        {
            if(needVeriCode == 1)
            {
                submitCardWithVericode();
            }
            else
            {
                submitPassword();
            }
        }
        //验证码部分点击
        else if(id == R.id.vericodeimg_btn)
        {
            long now = System.currentTimeMillis();
            // Example: with taps at 10000, 12000 and 13001 ms, the first is accepted, the second
            // is ignored (2000 is not over 3000) and the third is accepted (3001). The automatic
            // request from initViews does not set lastRequestTime.
            if(now - lastRequestTime > 3000)
            {
                lastRequestTime = now;
                vericodeProgress.setVisibility(View.VISIBLE);
                vericodeImage.setVisibility(View.GONE);
                requestVericode();
            }
        }
    }

    /**
     * Views are laid out by the time the window first gains focus, so the getHeight calls in
     * adjustContentHeight return real sizes and not 0.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);

        if(!heightAdjusted)
        {
            adjustContentHeight();
            heightAdjusted = true;
        }
    }

    /**
     * Sizes the bottomSpacer view to fill the screen height left after the top block, the bottom
     * block, the status bar and the title bar. Example: screen 1920, top 800, bottom 300, status
     * bar 72 and title bar 144 give 1920 - 800 - 300 - 72 - 144 = 604. A negative result is
     * clamped to 0.
     */
    private void adjustContentHeight()
    {
        int spacerHeight = 0;
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        int statusBarHeight = 0;
        // The status bar height is read through the platform's internal R$dimen class by
        // reflection; if anything throws, it stays 0 and the spacer is larger by that amount.
        try
        {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        }
        catch(Exception e1)
        {
            e1.printStackTrace();
        }

        topLayout.measure(widthSpec,heightSpec);
        // getHeight returns the laid-out height, not the height measured just above, which is why
        // this runs only after the first window focus.
        int height1 = topLayout.getHeight();

        bottomLayout.measure(widthSpec,heightSpec);
        int height3 = bottomLayout.getHeight();

        titleBar.measure(widthSpec,heightSpec);
        int titleBarHeight = titleBar.getHeight();

        spacerHeight = screenHeight - height1 - height3 - statusBarHeight - titleBarHeight;

        if(spacerHeight < 0)
        {
            spacerHeight = 0;
        }

        ViewGroup.LayoutParams params = bottomSpacer.getLayoutParams();
        params.height = spacerHeight;

    }

    /*
    * 带验证码的绑定常客卡
    */
    private void submitCardWithVericode()
    {
        String cardNumber = cardNumEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        String veriCode = vericodeEdit.getText().toString().trim();
        if(modifyNo==1 && TextUtils.isEmpty(cardNumber)){
            Toast.makeText(getApplication(),"请输入卡号",Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(password))
        {
            Toast.makeText(getApplication(),R.string.empty_password,Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(veriCode))
        {
            Toast.makeText(getApplication(),"请输入验证码",Toast.LENGTH_SHORT).show();
            return;
        }

        // The uuid ties the typed code to the image that was on screen when it was typed.
        String uuid = airlineVericode.getUuid().trim();
        if(TextUtils.isEmpty(password))
        {
            Toast.makeText(getApplication(),R.string.empty_password,Toast.LENGTH_SHORT).show();
        }
        else if(TextUtils.isEmpty(veriCode))
        {
            Toast.makeText(getApplication(),"请输入验证码",Toast.LENGTH_SHORT).show();
        }
        else
        {
            C2sSetffppwd reqData = new C2sSetffppwd();
            // A missing "cardId" extra is sent as -1.
            reqData.setFfpId(getIntent().getLongExtra("cardId",-1));
            reqData.setFfpPwd(password);
            reqData.setVeriCode(veriCode);
            reqData.setUuid(uuid);
            reqData.setFfpNo(cardNumber);

            OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
            okHttpWrapper.setCallBack(new OkHttpWrapper.CallBack()
            {
                @Override
                public void onSuccess(BaseMessage message)
                {
                    // On success the caller receives the card number and miles from the response,
                    // and finish also hides the keyboard.
                    S2cSetffppwd s2c = (S2cSetffppwd) message;
                    Toast.makeText(getApplicationContext(),"设置常旅客密码成功",Toast.LENGTH_SHORT).show();
                    Intent data = new Intent();
                    data.putExtra("cardnum",s2c.getFfpNo());
                    data.putExtra("mile",s2c.getMiles());
                    FFCCardInputPasswordActivity.this.setResult(RESULT_OK,data);
                    finish();
                }

                @Override
                public void onFailure(BaseMessage message)
                {
                    S2cSetffppwd s2c = (S2cSetffppwd) message;
                    String callBackMsg = message.getErrMsg();
                    // Nothing happens on failure when the server message is empty, so the code
                    // field is neither cleared nor reset.
                    if(!TextUtils.isEmpty(callBackMsg))
                    {
                        Toast.makeText(getApplication(),callBackMsg,Toast.LENGTH_SHORT).show();
                        // A tipType of 1 calls startVericodeTask, which fetches no new image:
                        // after one second it only hides the progress bar and shows the current
                        // image again. Any other tipType clears the typed code.
                        if(s2c.getTipType() == 1)
                        {
                            startVericodeTask();
                        }
                        else
                        {
                            vericodeEdit.setText("");
                        }

                    }
                }
            });

            // The code flow uses a different request code from submitPassword, but both parse the
            // reply as S2cSetffppwd.
            okHttpWrapper.request(S2cSetffppwd.class,"1101051",true,reqData);
           }
    }

    /*
     * 直接绑定常客卡
     */
    private void submitPassword()
    {
        String password = passwordEdit.getText().toString().trim();
        if(TextUtils.isEmpty(password))
        {
            Toast.makeText(getApplication(),R.string.empty_password,Toast.LENGTH_SHORT).show();
        }
        else
        {

            C2sSetffppwd reqData = new C2sSetffppwd();
            reqData.setFfpId(getIntent().getLongExtra("cardId",-1));
            reqData.setFfpPwd(password);
            // Where the card number comes from follows modifyNo: the edited field when it is 1,
            // otherwise the original "cardnum" extra.
            reqData.setFfpNo(modifyNo == 1 ? cardNumEdit.getText().toString().trim() : getIntent().getStringExtra("cardnum"));

            OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
            okHttpWrapper.setCallBack(new OkHttpWrapper.CallBack()
            {
                @Override
                public void onSuccess(BaseMessage message)
                {
                    S2cSetffppwd s2c = (S2cSetffppwd) message;
                    Toast.makeText(getApplicationContext(),"设置常旅客密码成功",Toast.LENGTH_SHORT).show();
                    Intent data = new Intent();
                    data.putExtra("cardnum",s2c.getFfpNo());
                    data.putExtra("mile",s2c.getMiles());
                    FFCCardInputPasswordActivity.this.setResult(RESULT_OK,data);
                    finish();
                }

                @Override
                public void onFailure(BaseMessage message)
                {
                    // Failure here only shows the server message; no field is cleared.
                    String callBackMsg = message.getErrMsg();
                    if(!TextUtils.isEmpty(callBackMsg))
                    {
                        Toast.makeText(getApplication(),callBackMsg,Toast.LENGTH_SHORT).show();
                    }
                }
            });
            okHttpWrapper.request(S2cSetffppwd.class,"300912",true,reqData);
        }
    }

    /**
     * Each call starts a new thread running vericodeRunnable, so repeated failures each schedule
     * their own delayed message.
     */
    final void startVericodeTask()
    {
        new Thread(vericodeRunnable).start();
    }

    @Override
    public void finish()
    {
        // The window token comes from getCurrentFocus(), so this expects some view in the window
        // to hold focus when finish is called.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
        super.finish();
    }

    /**
     * Sends fpNo as the airline code. On success it replaces airlineVericode and shows the image;
     * on failure nothing changes, so the progress bar stays visible until the user taps refresh.
     */
    final void requestVericode()
    {
        C2sAirlineCode reqData = new C2sAirlineCode();
        reqData.setAirlineCode(fpNo);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(new OkHttpWrapper.CallBack()
        {
            @Override
            public void onSuccess(BaseMessage message)
            {
                airlineVericode = (S2cFFPAirlineVericode) message;
                showVericodeImage();
            }

            @Override
            public void onFailure(BaseMessage message)
            {

            }
        });

        okHttpWrapper.request(S2cFFPAirlineVericode.class,"1101011",false,reqData);
    }

    final void showVericodeImage()
    {
        // The image arrives as encoded bytes in the response and is decoded into a Bitmap here.
        byte[] img = airlineVericode.getVericodeImg();
        Bitmap bImage = BitmapFactory.decodeByteArray(
                img,0,img.length);
        vericodeImage.setImageBitmap(bImage);
        vericodeProgress.setVisibility(View.GONE);
        vericodeImage.setVisibility(View.VISIBLE);
    }

    /**
     * Created with the no-argument constructor while the activity is built, so it is bound to that
     * thread's Looper and handleMessage may touch views; only what 1000 is acted on.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch(msg.what)
            {
            case 1000:
                vericodeProgress.setVisibility(View.GONE);
                vericodeImage.setVisibility(View.VISIBLE);
                break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * Runs on the background thread from startVericodeTask: it waits one second and then posts
     * message 1000, leaving the view changes to the handler. If the thread is interrupted, no
     * message is sent and the progress bar stays.
     */
    private Runnable vericodeRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            try
            {
                Thread.sleep(1000);
                handler.sendEmptyMessage(1000);
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }
        }
    };
}
