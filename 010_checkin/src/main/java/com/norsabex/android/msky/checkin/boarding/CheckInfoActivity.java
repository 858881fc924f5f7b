/*
 * Shows the check-in notice page that comes before seat selection, then routes the user onward.
 * onCreate registers with EventBus and either starts login or directly requests the index data;
 * after a LoginSuccess event the same request runs. A successful response is stored in
 * checkInIndex and rendered by showCheckInIndex: a notice with two link phrases, up to three
 * question links that open answer dialogs, an image banner and a feedback link, after which the
 * hidden button area is shown. The next button sends the user to the live seat map or to the
 * add-passenger screen and closes this page. onDestroy stops the banner and unregisters from
 * EventBus.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbsSubActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.event.LoginEvent;
import com.braranor.android.lib.common.s2c.S2cCheckInTravelInfo;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.entity.CheckInServiceRecommendParameter;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCkiIndex;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CheckInfoActivity extends AbsSubActivity implements View.OnClickListener {

    private Button nextButton;// 下一步按钮
    private CommonTitleBar titleBar;// 标题
    private Context context;
    /**
     * Opaque ARGB colour used for both highlighted phrases of the notice.
     */
    private int highlightColor = 0xFF3B99FF;
    private TextView noticeView;
    private TextView question1View, question2View, question3View, moreQuestionView;
    private Banner banner;

    /**
     * Parsed from the template JSON in getTemplateParam; stays null when there is no JSON or it
     * fails to parse.
     */
    private CheckInServiceRecommendParameter recommendParam;

    /**
     * Last server response; null until the request succeeds, and while null the question dialogs
     * and the feedback link do nothing.
     */
    private S2cCkiIndex checkInIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_info_activity);
        // Kept for the DialogUtil calls made from the question dialog's click listener.
        context = this;
        // Registration happens before any login starts, so the LoginSuccess event can reach this
        // activity; it is undone in onDestroy.
        EventBus.getDefault().register(this);
        initViews();
        // Global user info is loaded first so that isNotLogin reflects the stored session.
        if (UmeSystem.userInfo == null) {
            UmeSystem.globalUserInfoInit(this);
        }
        if (UmeSystem.isNotLogin()) {
            // The index request is deferred; onEventMainThread issues it once login reports
            // success.
            User.login(this);
        } else {
            requestCheckInIndex();
        }
    }

    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("选座说明");

        nextButton = (Button) findViewById(R.id.bt_next);
        // The button area stays hidden until the index response arrives, so the user cannot move
        // on before the page content is loaded.
        findViewById(R.id.ll_check_info_btn).setVisibility(View.GONE);
        nextButton.setOnClickListener(this);
        banner = (Banner) findViewById(R.id.banner);
        noticeView = (TextView) findViewById(R.id.tv_cki_notice);
        question1View = (TextView) findViewById(R.id.tv_question1);
        question2View = (TextView) findViewById(R.id.tv_question2);
        question3View = (TextView) findViewById(R.id.tv_question3);
        moreQuestionView = (TextView) findViewById(R.id.tv_question_more);
    }

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                recommendParam = new GsonBuilder().create().fromJson(jsonStr, CheckInServiceRecommendParameter.class);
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
        UmeSystem.isRun = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * A null response renders nothing and leaves the views untouched.
     */
    private void showCheckInIndex(S2cCkiIndex checkInIndex) {
        if (checkInIndex != null) {
            String tipNoticeStr = getResources().getString(R.string.check_info_notice);
            String tipHightLightStr1 = "网上办理乘机手续服务协议";
            String tipHightLightStr2 = "危险品须知";
            String tipStr = String.format(tipNoticeStr, tipHightLightStr1, tipHightLightStr2);
            SpannableString s = new SpannableString(tipStr);
            // Both highlighted phrases sit at the end of the notice text, so their spans are counted back from its end
            if (!TextUtils.isEmpty(tipHightLightStr1) && !TextUtils.isEmpty(checkInIndex.getNoticelink1())) {
                // The offsets must match the layout of the check_info_notice format string. With L
                // = tipStr.length(), phrase 1 (12 chars) and phrase 2 (5 chars), phrase 1 covers
                // [L-22, L-8); for L = 40 that is [18, 32). A phrase gets its link and colour only
                // when the server supplied a link for it.
                s.setSpan(new MYURLSpan(checkInIndex.getNoticelink1()), tipStr.length() - tipHightLightStr2.length() - 3
                                - tipHightLightStr1.length() - 2, tipStr.length() - tipHightLightStr2.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                s.setSpan(new ForegroundColorSpan(highlightColor), tipStr.length() - tipHightLightStr2.length() - 3 - tipHightLightStr1.length()
                                - 2, tipStr.length() - tipHightLightStr2.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (!TextUtils.isEmpty(tipHightLightStr2) && !TextUtils.isEmpty(checkInIndex.getNoticelink2())) {
                // Phrase 2 covers the last 5 + 2 = 7 characters, for example [33, 40) when L = 40.
                s.setSpan(new MYURLSpan(checkInIndex.getNoticelink2()), tipStr.length() - tipHightLightStr2.length() - 2, tipStr.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                s.setSpan(new ForegroundColorSpan(highlightColor), tipStr.length() - tipHightLightStr2.length() - 2, tipStr.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            noticeView.setText(s);
            // Without LinkMovementMethod the URL spans would be drawn but would not respond to
            // taps.
            noticeView.setMovementMethod(LinkMovementMethod.getInstance());

            // A question with no text keeps its default view and gets no click listener, so it
            // never opens a dialog.
            if (!TextUtils.isEmpty(checkInIndex.getQuestion1())) {
                question1View.setText(this.checkInIndex.getQuestion1());
                question1View.getPaint().setUnderlineText(true);
                question1View.setOnClickListener(this);
            }

            if (!TextUtils.isEmpty(checkInIndex.getQuestion2())) {
                question2View.setText(this.checkInIndex.getQuestion2());
                question2View.getPaint().setUnderlineText(true);
                question2View.setOnClickListener(this);
            }

            if (!TextUtils.isEmpty(checkInIndex.getQuestion3())) {
                question3View.setText(this.checkInIndex.getQuestion3());
                question3View.getPaint().setUnderlineText(true);
                question3View.setOnClickListener(this);
            }

            moreQuestionView.getPaint().setUnderlineText(true);
            moreQuestionView.setOnClickListener(this);

            // A null or empty image list leaves the banner unconfigured. More than one image gets
            // a circle indicator on the right, and a single image gets none.
            if (checkInIndex.getImgs() != null && checkInIndex.getImgs().size() > 0) {
                if (checkInIndex.getImgs().size() > 1) {
                    banner.setBannerStyle(Banner.CIRCLE_INDICATOR);
                    banner.setIndicatorGravity(Banner.RIGHT);

                } else {
                    banner.setBannerStyle(Banner.NOT_INDICATOR);
                }
                banner.setImages(checkInIndex.getImgs());
                // The loader casts each list entry to String, so the images must be URL strings;
                // start() begins showing and cycling them.
                banner.setImages(checkInIndex.getImgs()).setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        String url = (String) path;
                        ImageLoaderUtil.loadeImage(url, imageView);
                    }
                }).start();
            }

            // The "more" link is shown only when there is a feedback URL to open, even though its
            // click listener is always set.
            if (!TextUtils.isEmpty(checkInIndex.getFeedbackUrl())) {
                moreQuestionView.setVisibility(View.VISIBLE);
            } else {
                moreQuestionView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Keeps URLSpan's link colour but draws no underline, and opens the link inside the app's
     * WebViewActivity instead of URLSpan's default handling.
     */
    private class MYURLSpan extends URLSpan {

        public MYURLSpan(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Runs after super, which turns the underline on, so the underline ends up off.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(CheckInfoActivity.this, WebViewActivity.class);
            intent.putExtra("title", "选座注意事项");
            intent.putExtra("url", getURL());
            startActivity(intent);
        }

    }

    /**
     * Sends the index request with an empty parameter object; the callback is bound to this
     * activity.
     */
    private void requestCheckInIndex() {
        C2sParamInf params = new C2sParamInf() {
        };
        UmeHttp.defaultRequest().pid("1400001").data(params).request(new RequestCallback<S2cCkiIndex>(this) {
            public void onRequestSuccess(S2cCkiIndex t, boolean fromCache) {
                handleIndexResponse(t, fromCache);
            }

            // Can run more than once (for example after a later login event); each run replaces
            // checkInIndex and redraws the page.
            public void handleIndexResponse(S2cCkiIndex response, boolean byCache) {
                checkInIndex = response;
                showCheckInIndex(checkInIndex);
                findViewById(R.id.ll_check_info_btn).setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_next) {
            try {
                Intent intent = getIntent();
                // The seat-map path is taken when either the intent extra "resource" (default 0)
                // or the template parameter equals 1.
                if (intent.getIntExtra("resource", 0) == 1 || (recommendParam != null && recommendParam.getResource() == 1)) {
                    S2cCheckInTravelInfo cti = new S2cCheckInTravelInfo();
                    cti.setTktNo(intent.getStringExtra("tktNo"));
                    cti.setCoupon(intent.getStringExtra("coupon"));
                    cti.setFlightDate(intent.getStringExtra("flightDate"));
                    cti.setFltno(intent.getStringExtra("flightNo"));
                    cti.setDeptCode(intent.getStringExtra("deptCity"));
                    cti.setDestCode(intent.getStringExtra("destCity"));
                    cti.setPtdTime(intent.getStringExtra("ptdTime"));
                    // When template parameters exist they overwrite all seven flight fields just
                    // set from the intent, even with null values.
                    if (recommendParam != null) {
                        cti.setTktNo(recommendParam.getTktNo());
                        cti.setCoupon(recommendParam.getCoupon());
                        cti.setFlightDate(recommendParam.getFlightDate());
                        cti.setFltno(recommendParam.getFlightNo());
                        cti.setDeptCode(recommendParam.getDeptCode());
                        cti.setDestCode(recommendParam.getDestCode());
                        cti.setPtdTime(recommendParam.getStd());
                    }
                    // Falls back to the real name of the logged-in user when the intent carries no
                    // passenger name; the airline always comes from the intent.
                    if (TextUtils.isEmpty(intent.getStringExtra("passengerName"))) {
                        cti.setPassengerName(UmeSystem.userInfo.getPrealname());
                    } else {
                        cti.setPassengerName(intent.getStringExtra("passengerName"));
                    }
                    cti.setAirline(intent.getStringExtra("airline"));
                    intent = new Intent(this, CkiLiveSeatMap.class);
                    intent.putExtra("CheckInTravelInfo", cti);
                    intent.putExtra("resource", 1);
                    startActivity(intent);
                } else {
                    // The add-passenger screen gets type 1 and the overlay flag when the index is
                    // loaded; copying the original extras afterwards lets an incoming "type" extra
                    // override the 1.
                    intent = new Intent(this, CheckInfoAddPassengerActivity.class);
                    if (checkInIndex != null) {
                        intent.putExtra("showOverLay", checkInIndex.isShowOverLay());
                    }
                    intent.putExtra("type", 1);
                    if (this.getIntent().getExtras() != null) {
                        intent.putExtras(this.getIntent().getExtras());
                    }
                    startActivity(intent);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs for both paths, so this page does not stay on the back stack after the user
            // moves on.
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
     * Index 1 to 3 selects a question/answer pair at array position index - 1; other values and a
     * missing response show nothing.
     */
    private void showQuestionDialog(int index) {
        if (checkInIndex != null) {
            if (index < 1 || index > 3) {
                return;
            }
            final Dialog dialog = new Dialog(CheckInfoActivity.this, R.style.MD_Light);
            dialog.setContentView(R.layout.check_info_dialog_questions);

            getWindowManager().getDefaultDisplay();
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();

            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);
            // Questions and answers are read from the response when the dialog opens, so the
            // dialog text matches the current checkInIndex.
            String[] ques = new String[] { checkInIndex.getQuestion1(), checkInIndex.getQuestion2(), checkInIndex.getQuestion3() };
            String[] ans = new String[] { checkInIndex.getAnswer1(), checkInIndex.getAnswer2(), checkInIndex.getAnswer3() };

            TextView question = (TextView) dialog.findViewById(R.id.tv_question);
            TextView answer = (TextView) dialog.findViewById(R.id.tv_answer);

            question.setText(ques[index - 1]);
            answer.setText(ans[index - 1]);
            Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.dismissDialog(context, dialog);

                }
            });

            DialogUtil.showDialog(context, dialog);
        }
    }

    /**
     * Does nothing until the index has loaded with a non-empty feedback URL; the link opens in the
     * in-app web view.
     */
    private void openFeedback() {
        if (checkInIndex != null && !TextUtils.isEmpty(checkInIndex.getFeedbackUrl())) {
            String url = checkInIndex.getFeedbackUrl();
            Intent i = new Intent();
            i.setClass(CheckInfoActivity.this, WebViewActivity.class);
            i.putExtra("url", url);
            i.putExtra("title", "我的客服");
            startActivity(i);
        }

    }

    /**
     * Receives any LoginSuccess event posted while this activity is registered. Status 0 loads the
     * page data; any other status closes the page, because it cannot work without a logged-in
     * user.
     */
    @Subscribe
    public void onEventMainThread(LoginEvent.LoginSuccess event) {
        if (event != null) {
            if (event.status == 0) {
                requestCheckInIndex();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The banner's auto-play is stopped before the activity is torn down, and the EventBus
        // registration from onCreate is undone.
        banner.stopAutoPlay();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public String getPageId() {
        return "104100";
    }
}
