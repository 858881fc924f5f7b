/*
 * Shows the seat-selection instructions screen. When a session exists, it requests an S2cCkiIndex,
 * and showCheckInfo fills a notice text with two links, up to three question rows, an image banner
 * and an optional feedback row. Without a session ID it opens LoginActivity instead. A
 * RefreshEvent on EventBus either reloads the data or closes the screen. The confirm button goes
 * either straight to the live seat map, using travel data from intent extras and an optional JSON
 * template parameter, or to the add-passenger screen, and then finishes this activity.
 */
package com.norsabex.android.msky.app.module.boarding;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.JsonParseException;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.user.account.event.RefreshEvent;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.constant.AppState;
import com.norsabex.android.msky.checkin.boarding.entity.CheckInfoParameter;
import cn.hx.msky.mob.p1.s2c.data.S2cCheckinTravelInfo;
import com.norsabex.android.msky.activity.boarding.CkiLiveSeatMap;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCkiIndex;
import com.braranor.android.lib.common.base.AbsSubActivity;
import com.norsabex.android.msky.app.module.login.LoginActivity;
import com.norsabex.android.msky.app.module.util.WebViewActivity;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选座说明
 *
 */
public class CheckInfoActivity extends AbsSubActivity implements View.OnClickListener {
    private CommonTitleBar titleBar;
    private Button confirmButton;
    private Banner banner;
    private TextView noticeView;
    private TextView question1View;
    private TextView question2View;
    private TextView question3View;
    private TextView questionMoreView;
    /**
     * Parsed from jsonStr in getTemplateParam. It stays null when jsonStr is empty or unparsable.
     * When present, its values take priority over the intent extras in onClick.
     */
    private CheckInfoParameter parameter2;
    /**
     * ARGB color for the two notice links, where 0xff is full alpha.
     */
    private int highlightColor = 0xff3b99ff;

    /**
     * The latest instructions response. The dialog, feedback and confirm handlers read this field,
     * and each skips its work or its field while it is null.
     */
    S2cCkiIndex checkInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_info_activity);
        // Registered here and unregistered in onDestroy. Without this registration, RefreshEvent
        // reload and close requests would not reach onEventMainThread.
        EventBus.getDefault().register(this);
        initViews();
        // A missing user manager is restored before the session check, because both the check and
        // the passenger-name fallback in onClick read UserSession.
        if (UserSession.UserManager == null) {
            AppState.restoreUserSession(this);
        }
        if (UserSession.getSessionId() != null && UserSession.getSessionId().length() > 0) {
            loadCheckInfo();
        } else {
            // Without a session the request is skipped. After that, only a RefreshEvent with type
            // 0 calls loadCheckInfo.
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("选座说明");
        confirmButton = (Button) findViewById(R.id.bt_next);
        // The container of the confirm button starts hidden.
        findViewById(R.id.ll_check_info_btn).setVisibility(View.GONE);
        confirmButton.setOnClickListener(this);
        banner = (Banner) findViewById(R.id.banner);
        noticeView = (TextView) findViewById(R.id.tv_cki_notice);
        question1View = (TextView) findViewById(R.id.tv_question1);
        question2View = (TextView) findViewById(R.id.tv_question2);
        question3View = (TextView) findViewById(R.id.tv_question3);
        questionMoreView = (TextView) findViewById(R.id.tv_question_more);
    }

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        try {
            // jsonStr is an inherited field read after the superclass call. Malformed JSON is only
            // logged and leaves parameter2 null.
            if (!TextUtils.isEmpty(jsonStr)) {
                parameter2 = new GsonBuilder().create().fromJson(jsonStr, CheckInfoParameter.class);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppState.isForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    void showCheckInfo(S2cCkiIndex checkInfo) {
        if (checkInfo != null) {
            String noticeLink1 = "网上办理乘机手续服务协议";
            String noticeLink2 = "危险品须知";
            // The span offsets are counted back from the end of the formatted string. They only
            // line up if the string ends with link1 plus two characters, then one plain character,
            // then link2 plus two characters.
            String noticeInfo =
                    String.format(getResources().getString(R.string.check_info_notice),
                            noticeLink1, noticeLink2);
            SpannableString ss = new SpannableString(noticeInfo);

            // A link is made clickable only when the response carries a URL for it. Its color span
            // uses the same range as its link span.
            if (!TextUtils.isEmpty(noticeLink1) && !TextUtils.isEmpty(checkInfo.getNoticelink1())) {
                // Worked example with a 60-character notice, a 12-character link1 and a
                // 5-character link2: link1 covers 38 to 52, index 52 stays plain, and link2 covers
                // 53 to 60.
                ss.setSpan(new MYURLSpan(checkInfo.getNoticelink1()), noticeInfo
                        .length()
                        - noticeLink2.length()
                        - 3
                        - noticeLink1.length()
                        - 2, noticeInfo.length() - noticeLink2.length() - 3,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(highlightColor), noticeInfo
                        .length()
                        - noticeLink2.length()
                        - 3
                        - noticeLink1.length()
                        - 2, noticeInfo.length() - noticeLink2.length() - 3,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (!TextUtils.isEmpty(noticeLink2) && !TextUtils.isEmpty(checkInfo.getNoticelink2())) {
                ss.setSpan(new MYURLSpan(checkInfo.getNoticelink2()), noticeInfo.length()
                        - noticeLink2.length() - 2, noticeInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(highlightColor),
                        noticeInfo.length() - noticeLink2.length() - 2, noticeInfo.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            noticeView.setText(ss);
            // Without LinkMovementMethod, the URL spans would not receive taps.
            noticeView.setMovementMethod(LinkMovementMethod.getInstance());

            // A question row with no text in the response keeps its layout content and gets no
            // click listener.
            if (!TextUtils.isEmpty(checkInfo.getQuestion1())) {
                question1View.setText(this.checkInfo.getQuestion1());
                question1View.getPaint().setUnderlineText(true);
                question1View.setOnClickListener(this);
            }
            if (!TextUtils.isEmpty(checkInfo.getQuestion2())) {
                question2View.setText(this.checkInfo.getQuestion2());
                question2View.getPaint().setUnderlineText(true);
                question2View.setOnClickListener(this);
            }
            if (!TextUtils.isEmpty(checkInfo.getQuestion3())) {
                question3View.setText(this.checkInfo.getQuestion3());
                question3View.getPaint().setUnderlineText(true);
                question3View.setOnClickListener(this);
            }
            questionMoreView.getPaint().setUnderlineText(true);
            questionMoreView.setOnClickListener(this);
            // With more than one image, the banner shows a circle indicator on the right, and with
            // one image it shows none. A null or empty list leaves the banner untouched.
            if (checkInfo.getImgs() != null && checkInfo.getImgs().size() > 0) {
                if (checkInfo.getImgs().size() > 1) {
                    banner.setBannerStyle(Banner.CIRCLE_INDICATOR);
                    banner.setIndicatorGravity(Banner.RIGHT);
                } else {
                    banner.setBannerStyle(Banner.NOT_INDICATOR);
                }
                banner.setImages(checkInfo.getImgs());
                // start() is called only after the images and the CheckInfoBannerListener loader
                // are set. onDestroy stops the autoplay.
                banner.setImages(checkInfo.getImgs()).setImageLoader(new CheckInfoBannerListener(this)).start();
            }

            // The "more" row is shown only when a feedback URL exists, which is the same check
            // openFeedback makes.
            if (!TextUtils.isEmpty(checkInfo.getFeedbackUrl())) {
                questionMoreView.setVisibility(View.VISIBLE);
            } else {
                questionMoreView.setVisibility(View.GONE);
            }
        }
    }

    private void loadCheckInfo() {
        // A new wrapper is built on each call, so a reload from RefreshEvent issues a fresh
        // request. The reply goes to CheckInfoResponseListener.
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(new CheckInfoCallBack(this));
        okHttpWrapper.request(S2cCkiIndex.class, "1400001", true,
                new CheckInfoResponseListener(this));
    }

    /**
     * Keeps the standard link drawing but removes the underline. A click opens the URL in the
     * in-app WebViewActivity instead of URLSpan's default view intent.
     */
    private class MYURLSpan extends URLSpan {
        public MYURLSpan(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(CheckInfoActivity.this, WebViewActivity.class);
            intent.putExtra("title", "选座注意事项");
            intent.putExtra("url", getURL());
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_next:
                try {
                    Intent intent = getIntent();
                    // The direct seat-map route is taken when either the "resource" extra or the
                    // template's resource is 1. A missing extra counts as 0.
                    if (intent.getIntExtra("resource", 0) == 1 || (parameter2 != null && parameter2.getResource() == 1)) {
                        S2cCheckinTravelInfo info = new S2cCheckinTravelInfo();
                        info.setTktNo(intent.getStringExtra("tktNo"));
                        info.setCoupon(intent.getStringExtra("coupon"));
                        info.setFlightDate(intent.getStringExtra("flightDate"));
                        info.setFltno(intent.getStringExtra("flightNo"));
                        info.setDeptCode(intent.getStringExtra("deptCity"));
                        info.setDestCode(intent.getStringExtra("destCity"));
                        info.setPtdTime(intent.getStringExtra("ptdTime"));
                        // Template values overwrite the extras set just above. With a template
                        // present, the extras supply only passengerName and airline.
                        if (parameter2 != null) {
                            info.setTktNo(parameter2.getTktNo());
                            info.setCoupon(parameter2.getCoupon());
                            info.setFlightDate(parameter2.getFlightDate());
                            info.setFltno(parameter2.getFlightNo());
                            info.setDeptCode(parameter2.getDeptCode());
                            info.setDestCode(parameter2.getDestCode());
                            info.setPtdTime(parameter2.getStd());
                        }
                        // An empty or missing passengerName extra falls back to the real name of
                        // the logged-in user.
                        if (TextUtils.isEmpty(intent.getStringExtra("passengerName"))) {
                            info.setPassengerName(UserSession.UserManager.getPrealname());
                        } else {
                            info.setPassengerName(intent.getStringExtra("passengerName"));
                        }
                        info.setAirline(intent.getStringExtra("airline"));
                        Intent intenta = new Intent(this, CkiLiveSeatMap.class);
                        intenta.putExtra("CheckinTravelInfo", info);
                        intenta.putExtra("resource", 1);
                        startActivity(intenta);
                    } else {
                        // The incoming extras are copied after "type" and "showOverLay", so an
                        // incoming extra with either key replaces the value set here.
                        Intent intenta = new Intent(this, CheckInfoAddPassengerActivity.class);
                        if(checkInfo != null) {
                            intenta.putExtra("showOverLay", checkInfo.isShowOverLay());
                        }
                        intenta.putExtra("type", 1);
                        if (getIntent().getExtras() != null) {
                            intenta.putExtras(getIntent().getExtras());
                        }
                        startActivity(intenta);
                    }
                } catch (Exception e) {
                    // An exception while building either intent is only logged. The activity
                    // finishes in every case.
                    e.printStackTrace();
                }
                finish();
                break;
            case R.id.tv_question1:
                showQuestionDialog(1);
                break;
            case R.id.tv_question2:
                showQuestionDialog(2);
                break;
            case R.id.tv_question3:
                showQuestionDialog(3);
                break;
            case R.id.tv_question_more:
                openFeedback();
                break;
        }
    }

    private void showQuestionDialog(int index) {
        // Indices 1 to 3 map to array slots 0 to 2. Any other index, or a null response, shows no
        // dialog.
        if (checkInfo != null && index >= 1 && index <= 3) {
            Dialog dialog = new Dialog(this, R.style.MD_Light);
            dialog.setContentView(R.layout.check_info_dialog_questions);
            getWindowManager().getDefaultDisplay();
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // The window's attributes are written back unchanged, apart from the centered gravity.
            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);
            String[] questions =
                    new String[]{checkInfo.getQuestion1(), checkInfo.getQuestion2(), checkInfo.getQuestion3()};
            String[] answers =
                    new String[]{checkInfo.getAnswer1(), checkInfo.getAnswer2(), checkInfo.getAnswer3()};
            TextView question = (TextView) dialog.findViewById(R.id.tv_question);
            TextView answer = (TextView) dialog.findViewById(R.id.tv_answer);
            question.setText(questions[index - 1]);
            answer.setText(answers[index - 1]);
            Button okButton = (Button) dialog.findViewById(R.id.btn_ok);
            okButton.setOnClickListener(new QuestionDialogOkListener(this, dialog));
            dialog.show();
        }
    }

    private void openFeedback() {
        // Nothing opens unless a response exists and it carries a non-empty feedback URL.
        if (checkInfo != null) {
            if (!TextUtils.isEmpty(checkInfo.getFeedbackUrl())) {
                String url = checkInfo.getFeedbackUrl();
                Intent intent = new Intent();
                intent.setClass(this, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "我的客服");
                startActivity(intent);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        if (event != null) {
            // Type 0 reloads the instructions, and any other type closes the screen. A null event
            // is ignored.
            if (event.type == 0) {
                loadCheckInfo();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The banner's autoplay is stopped and the EventBus subscription is removed before the
        // base class destroys the activity.
        banner.stopAutoPlay();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
