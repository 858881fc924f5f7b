/*
 * Seat selection notes screen, shown before check-in. On creation it fetches the S2cCkiIndex notes
 * data if a session id exists, and otherwise starts the login flow; a LoginEvent then either
 * triggers the request or closes the screen. showCheckInfo fills the notice text with two
 * clickable links, up to three FAQ entries, an image banner and a feedback entry. The next button
 * reads the launching intent and the JSON template parameter, opens either the live seat map or
 * the add-passenger screen, and then finishes this activity.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbsSubActivity;
import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.event.login.LoginEvent;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.util.ImageUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.NoticeSettingsStore;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.entity.CheckInfoParameter;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCheckinTravelInfo;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCkiIndex;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选座说明页面
 */
public class CheckInfoActivity extends AbsSubActivity implements View.OnClickListener {
    /**
     * Read by showCheckInfo, showQuestionDialog, openFeedback and the next-button branch; each of
     * them checks it for null before use.
     */
    S2cCkiIndex checkInfoIndex;
    Context context;
    private Banner bannerView;
    private TextView noticeText;

    private TextView question1View;
    private TextView question2View;
    private TextView question3View;
    private TextView moreQuestionView;

    private Button nextButton;
    private CheckInfoParameter checkInfoParameter;
    /**
     * Opaque ARGB blue used for the two links in the notice text.
     */
    private int linkColor = 0xFF3B99FF;
    private CommonTitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_info_activity);
        context = this;
        // This activity is passed in here and passed to EventBus.a().b in onDestroy, so both calls
        // must stay paired.
        EventBus.a().a(this);
        initViews();

        // Loads the user before the session check below, and before the next button may read
        // AppContext.userInfo for the passenger name.
        if (null == AppContext.userInfo) {
            AppContext.initUser(this);
        }

        //如果已经登录 请求登机信息
        if (AppContext.getSessionId() != null && AppContext.getSessionId().length() > 0) {
            // A non-empty session id is taken to mean the user is logged in; an empty or null id
            // sends the user to login instead.
            requestCheckInfo();
        } else {
            //未登录 先进入登录流程
            NoticeSettingsStore.requestLogin(this);
        }
    }

    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("选座说明");

        nextButton = (Button) findViewById(R.id.bt_next);
        // The button container is hidden here and nothing in this class shows it again.
        findViewById(R.id.ll_check_info_btn).setVisibility(View.GONE);
        nextButton.setOnClickListener(this);
        bannerView = (Banner) findViewById(R.id.banner);
        noticeText = (TextView) findViewById(R.id.tv_cki_notice);
        question1View = (TextView) findViewById(R.id.tv_question1);
        question2View = (TextView) findViewById(R.id.tv_question2);
        question3View = (TextView) findViewById(R.id.tv_question3);
        moreQuestionView = (TextView) findViewById(R.id.tv_question_more);
    }

    @Override
    protected void getTemplateParam() {
        // templateParam is filled by the base class. If it holds malformed JSON,
        // checkInfoParameter stays null and the next button falls back to the intent extras.
        super.getTemplateParam();
        try {
            if (!TextUtils.isEmpty(templateParam)) {
                GsonBuilder gsonBuilder = new GsonBuilder();
                Gson gson = gsonBuilder.create();
                checkInfoParameter = gson.fromJson(templateParam, CheckInfoParameter.class);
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
        // Flags the app as in the foreground each time this screen resumes.
        AppContext.foreground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void showCheckInfo(S2cCkiIndex checkInfoIndex) {
        if (checkInfoIndex != null) {
            //显示注意事项内容
            String content = String.format(getResources().getString(R.string.check_info_notice), "网上办理乘机手续服务协议", "危险品须知");
            SpannableString spannableContent = new SpannableString(content);
            String hyperLink1 = "网上办理乘机手续服务协议";
            String hyperLink2 = "危险品须知";
            if (!TextUtils.isEmpty(hyperLink1) && !TextUtils.isEmpty(checkInfoIndex.getNoticelink1())) {
                // Offsets count back from the end of the formatted text. The second link plus two
                // extra characters form the last span, one character sits before it, and the first
                // link plus two characters come before that. For example, with a text length of
                // 100 and link lengths of 12 and 5, the spans are [78,92) and [93,100). The
                // resource text must keep this tail shape or the spans will land on the wrong
                // characters.
                spannableContent.setSpan(new MYURLSpan(checkInfoIndex.getNoticelink1()), content.length() - hyperLink2.length() - 3 - hyperLink1.length() - 2, content.length() - hyperLink2.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableContent.setSpan(new ForegroundColorSpan(linkColor), content.length() - hyperLink2.length() - 3 - hyperLink1.length() - 2, content.length() - hyperLink2.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
           }
            if (!TextUtils.isEmpty(hyperLink2) && !TextUtils.isEmpty(checkInfoIndex.getNoticelink2())) {
                spannableContent.setSpan(new MYURLSpan(checkInfoIndex.getNoticelink2()), content.length() - hyperLink2.length() - 2, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableContent.setSpan(new ForegroundColorSpan(linkColor), content.length() - hyperLink2.length() - 2, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            noticeText.setText(spannableContent);
            // Without LinkMovementMethod, taps on the URL spans are not passed to
            // MYURLSpan.onClick.
            noticeText.setMovementMethod(LinkMovementMethod.getInstance());

            //常见问题
            if (!TextUtils.isEmpty(checkInfoIndex.getQuestion1())) {
                question1View.setText(this.checkInfoIndex.getQuestion1());
                question1View.getPaint().setUnderlineText(true);
                question1View.setOnClickListener(this);
            }
            if (!TextUtils.isEmpty(checkInfoIndex.getQuestion2())) {
                question2View.setText(this.checkInfoIndex.getQuestion2());
                question2View.getPaint().setUnderlineText(true);
                question2View.setOnClickListener(this);
            }
            if (!TextUtils.isEmpty(checkInfoIndex.getQuestion3())) {
                question3View.setText(this.checkInfoIndex.getQuestion3());
                question3View.getPaint().setUnderlineText(true);
                question3View.setOnClickListener(this);
            }
            moreQuestionView.getPaint().setUnderlineText(true);
            moreQuestionView.setOnClickListener(this);
            if (checkInfoIndex.getImgs() != null && checkInfoIndex.getImgs().size() > 0) {
                // More than one image gets a circle indicator on the right, and exactly one image
                // gets no indicator.
                if (checkInfoIndex.getImgs().size() > 1) {
                    bannerView.setBannerStyle(Banner.CIRCLE_INDICATOR);
                    bannerView.setIndicatorGravity(Banner.RIGHT);
                } else {
                    bannerView.setBannerStyle(Banner.NOT_INDICATOR);
                }

                bannerView.setImages(checkInfoIndex.getImgs());
                bannerView.setImages(checkInfoIndex.getImgs());
                bannerView.setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        // Each banner entry is cast to String, so the image list must hold URL or
                        // path strings.
                        ImageUtil.loadeImage((String) path, imageView);
                    }
                });
                // Playback starts only after the images and the loader are set.
                bannerView.start();
            }

            // The more-questions entry is visible only when a feedback URL exists; openFeedback
            // checks the URL again before opening it.
            if (!TextUtils.isEmpty(checkInfoIndex.getFeedbackUrl())) {
                moreQuestionView.setVisibility(View.VISIBLE);
            } else {
                moreQuestionView.setVisibility(View.GONE);
            }
        }
    }

    private void requestCheckInfo() {
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(new IndexRequestCallback(this));
        // Requests the index data with an empty parameter object. The result is delivered to
        // IndexRequestCallback, not returned here.
        okHttpWrapper.request(S2cCkiIndex.class, "1400001", true, new C2sParamInf() {
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_next) {
            try {
                Intent intent = getIntent();
                // Resource 1 can come from the intent extra or from the template parameter, and
                // either one selects the direct seat-map path.
                if (intent.getIntExtra("resource", 0) == 1 || (checkInfoParameter != null && checkInfoParameter.getResource() == 1)) {
                    S2cCheckinTravelInfo checkinTravelInfo = new S2cCheckinTravelInfo();
                    checkinTravelInfo.setTktNo(intent.getStringExtra("tktNo"));
                    checkinTravelInfo.setCoupon(intent.getStringExtra("coupon"));
                    checkinTravelInfo.setFlightDate(intent.getStringExtra("flightDate"));
                    checkinTravelInfo.setFltno(intent.getStringExtra("flightNo"));
                    checkinTravelInfo.setDeptCode(intent.getStringExtra("deptCity"));
                    checkinTravelInfo.setDestCode(intent.getStringExtra("destCity"));
                    checkinTravelInfo.setPtdTime(intent.getStringExtra("ptdTime"));
                    // When a template parameter was parsed, its values replace the intent values
                    // set above for all seven fields. Passenger name and airline still come from
                    // the intent.
                    if (checkInfoParameter != null) {
                        checkinTravelInfo.setTktNo(checkInfoParameter.getTktNo());
                        checkinTravelInfo.setCoupon(checkInfoParameter.getCoupon());
                        checkinTravelInfo.setFlightDate(checkInfoParameter.getFlightDate());
                        checkinTravelInfo.setFltno(checkInfoParameter.getFlightNo());
                        checkinTravelInfo.setDeptCode(checkInfoParameter.getDeptCode());
                        checkinTravelInfo.setDestCode(checkInfoParameter.getDestCode());
                        checkinTravelInfo.setPtdTime(checkInfoParameter.getStd());
                    }
                    if (TextUtils.isEmpty(intent.getStringExtra("passengerName"))) {
                        // If no passenger name was passed, the logged-in user's real name is used,
                        // which needs userInfo to be loaded.
                        checkinTravelInfo.setPassengerName(AppContext.userInfo.getPrealname());
                    } else {
                        checkinTravelInfo.setPassengerName(intent.getStringExtra("passengerName"));
                    }
                    checkinTravelInfo.setAirline(intent.getStringExtra("airline"));

                    Intent intent1 = new Intent(this, CkiLiveSeatMap.class);
                    // The travel info goes in as an extra, so S2cCheckinTravelInfo must be
                    // Serializable or Parcelable.
                    intent1.putExtra("CheckinTravelInfo", checkinTravelInfo);
                    intent1.putExtra("resource", 1);
                    startActivity(intent1);
                } else {
                    // Otherwise the add-passenger screen opens with type 1, the overlay flag when
                    // the index data is loaded, and every extra from the launching intent.
                    Intent addPassengerIntent = new Intent(this, CheckInfoAddPassengerActivity.class);
                    if (checkInfoIndex != null) {
                        addPassengerIntent.putExtra("showOverLay", checkInfoIndex.isShowOverLay());
                    }
                    addPassengerIntent.putExtra("type", 1);
                    if (getIntent().getExtras() != null) {
                        addPassengerIntent.putExtras(getIntent().getExtras());
                    }

                    startActivity(addPassengerIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after either branch, even after an exception has been caught, so this screen
            // always closes once next is tapped.
            finish();
        } else if (id == R.id.tv_question1) {
            showQuestionDialog(1);
        } else if (id == R.id.tv_question2) {
            showQuestionDialog(2);
        } else if (id == R.id.tv_question3) {
            showQuestionDialog(3);
        } else if (id == R.id.tv_question_more) {
            openFeedback();
        }
    }

    /**
     * 显示问题以及回答
     * @param questionNumber 问题的编号 1，2，3
     */
    private void showQuestionDialog(int questionNumber) {
        // Returns without a dialog while the index data is missing or the number is outside 1 to
        // 3.
        if (checkInfoIndex == null || questionNumber < 1 || questionNumber > 3) {
            return;
        }
        Dialog dialog = new Dialog(this, R.style.MD_Light);
        dialog.setContentView(R.layout.check_info_dialog_questions);
        getWindowManager().getDefaultDisplay();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);

        String[] questions = {checkInfoIndex.getQuestion1(), checkInfoIndex.getQuestion2(), checkInfoIndex.getQuestion3()};
        String[] answers = {checkInfoIndex.getAnswer1(), checkInfoIndex.getAnswer2(), checkInfoIndex.getAnswer3()};

        TextView questionView = (TextView) dialog.findViewById(R.id.tv_question);
        TextView answerView = (TextView) dialog.findViewById(R.id.tv_answer);
        // The question number starts at 1, so question 2 reads questions[1] and answers[1].
        questionView.setText(questions[questionNumber - 1]);
        answerView.setText(answers[questionNumber - 1]);
        Button okButton = (Button) dialog.findViewById(R.id.btn_ok);
        // The OK button dismisses the dialog through DialogDismissListener.
        okButton.setOnClickListener(new DialogDismissListener(this, dialog));
        DialogUtil2.showDialog(context, dialog);
    }

    private void openFeedback() {
        if (checkInfoIndex != null) {
            if (!TextUtils.isEmpty(checkInfoIndex.getFeedbackUrl())) {
                // Opens the feedback URL in the in-app WebViewActivity under the title "我的客服".
                String url = checkInfoIndex.getFeedbackUrl();
                Intent intent = new Intent();
                intent.setClass(this, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "我的客服");
                startActivity(intent);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(LoginEvent event) {
        if (event != null) {
            // A result of 0 counts as a successful login and fetches the notes. Any other result
            // closes the screen, so it is never left without data.
            if (event.result == 0) {
                requestCheckInfo();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the banner's automatic scrolling before the views are torn down.
        bannerView.stopAutoPlay();
        EventBus.a().b(this);
        super.onDestroy();
    }

    /**
     * 不带下划线的链接，点击后在WebView中打开
     */
    private class MYURLSpan extends URLSpan {

        /**
         * Keeps the URL from the server-provided notice link, which getURL returns in onClick.
         */
        public MYURLSpan(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The parent sets an underline, and this line clears it so the links show by color
            // alone.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Replaces URLSpan's default action of viewing the URL outside the app with the in-app
            // WebViewActivity.
            Intent intent = new Intent(CheckInfoActivity.this, WebViewActivity.class);
            intent.putExtra("title", "选座注意事项");
            intent.putExtra("url", getURL());
            startActivity(intent);
        }

    }
}
