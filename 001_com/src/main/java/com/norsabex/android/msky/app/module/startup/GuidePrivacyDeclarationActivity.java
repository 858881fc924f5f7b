/*
 * Presents the privacy declaration screen and records the user's consent. On creation it requests
 * the declaration from the server. On success, bindDeclaration fills in the title, one inflated
 * row per function item, and a protocol line holding two clickable links. On a request error,
 * loadLocalDeclaration parses a built-in JSON copy and binds it the same way on the UI thread.
 * Agreeing sets result 101, stores NEED_INSTALL as false and finishes, while disagreeing only
 * shows a notice dialog.
 */
package com.norsabex.android.msky.app.module.startup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sEmptyRequest;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.module.startup.s2c.S2cGuidePrivacyDeclaration;
import com.norsabex.android.umehttp.ResultCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.util.List;

/**
 * 隐私声明
 */
public class GuidePrivacyDeclarationActivity extends AbstractActivity {

    @Bind(R.id.privacy_title)
    TextView privacyTitle;
    @Bind(R.id.privacy_function)
    LinearLayout privacyFunction;
    @Bind(R.id.privacy_protocol)
    TextView privacyProtocol;
    /**
     * Holds this activity itself; it is set before the request starts because the callback, the
     * inflater and the link intents all use it.
     */
    private Context context;
    /**
     * Both URLs are fields because the click spans read them only when tapped; bindDeclaration
     * sets each one, using a built-in default when the source leaves it empty.
     */
    private String privacyPolicyUrl;
    private String userAgreementUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_declaration);
        ButterKnife.bind(this);
        this.context = this;
        // Runs after ButterKnife.bind, so the bound views already exist when either callback binds
        // data into them.
        requestPrivacyDeclaration();
    }

    private void requestPrivacyDeclaration() {
        C2sEmptyRequest request = new C2sEmptyRequest();
        UmeHttp.defaultRequest()
                .pid("1100072")
                .data(request)
                .request(new ResultCallback<S2cGuidePrivacyDeclaration>(context, true, false) {
                    @Override
                    public void onRequestSuccess(S2cGuidePrivacyDeclaration activity, boolean cache) {
                        handleDeclaration(activity, cache);
                    }

                    public void handleDeclaration(S2cGuidePrivacyDeclaration s2cGuidePrivacyDeclaration, boolean cache) {
                        // A successful but null response is ignored and leaves the layout's
                        // default content; it does not fall back to the local copy, which is used
                        // only on onRequestError.
                        if (s2cGuidePrivacyDeclaration == null) {
                            return;
                        }
                        bindDeclaration(s2cGuidePrivacyDeclaration);
                    }

                    @Override
                    public void onRequestError(int errorCode, String errorReason) {
                        // Any request error falls back to the built-in declaration, so the screen
                        // still gets its function rows and working links.
                        loadLocalDeclaration();
                    }
                });
    }

    /**
     * Called with either server data or the local copy. Title and function rows are overwritten
     * only when the source supplies them, so empty fields keep whatever the layout already shows.
     */
    private void bindDeclaration(S2cGuidePrivacyDeclaration s2cGuidePrivacyDeclaration) {
        String title = s2cGuidePrivacyDeclaration.getTitle();
        if (!TextUtils.isEmpty(title)) {
            privacyTitle.setText(title);
        }
        List<S2cGuidePrivacyDeclaration.FunctionBean> functions = s2cGuidePrivacyDeclaration.getFunction();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Rows are cleared only when a non-empty list arrives, so an empty list keeps the existing
        // rows and a second bind does not add duplicates.
        if (functions != null && functions.size() != 0) {
            privacyFunction.removeAllViews();
            for (S2cGuidePrivacyDeclaration.FunctionBean function : functions) {
                // Inflated with a null parent, so the item root's layout attributes are not
                // applied here; addView then gives the row the container's default params.
                View view = inflater.inflate(R.layout.privacy_function_item, null);
                // This local String shadows the privacyTitle TextView field inside the loop; the
                // row title never touches the screen title.
                String privacyTitle = function.getTitle();
                if(!TextUtils.isEmpty(privacyTitle)){
                    TextView textView = (TextView) view.findViewById(R.id.privacy_function_title);
                    textView.setText(privacyTitle);
                }
                String content = function.getContent();
                if(!TextUtils.isEmpty(content)){
                    TextView textViewc = (TextView) view.findViewById(R.id.privacy_function_content);
                    textViewc.setText(content);
                }
                String logo = function.getLogo();
                if(!TextUtils.isEmpty(logo)){
                    ImageView imageView = (ImageView) view.findViewById(R.id.privacy_function_logo);
                    // Loads through the application context, so the image request is not tied to
                    // this activity's lifecycle.
                    Glide.with(UmeSystem.getApp()).load(logo).into(imageView);
                }
                privacyFunction.addView(view);
            }
        }

        // The links are placed at fixed character offsets in the guide_privacy_protocol string: 33
        // up to 43 (end exclusive) for the user agreement and 44 up to 54 for the privacy policy.
        // Editing or translating that text means updating these offsets, and setSpan throws if an
        // end goes past the string's length.
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.guide_privacy_protocol));
        userAgreementUrl = s2cGuidePrivacyDeclaration.getUserAgreementUrl();
        if(TextUtils.isEmpty(userAgreementUrl)){
            userAgreementUrl="http://www.travelapp.example/PrivacyOptimization/UserAgreement.html";
        }
        // Opens the in-app web view with the URL in the "url" extra; it reads the field at tap
        // time, so a later bind changes the target.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.setClassName(context, UmeClass.WEB_VIEW);
                intent.putExtra("url", userAgreementUrl);
                GuidePrivacyDeclarationActivity.this.startActivity(intent);
            }
        },33,43,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Paints the same 33–43 range in #56aa43 with the underline turned off, so the link shows
        // as colored text.
        spannableString.setSpan(new UnderlineSpan(){
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#56aa43"));
                ds.setUnderlineText(false);
            }
        },33,43,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        privacyPolicyUrl = s2cGuidePrivacyDeclaration.getPrivacyPolicyUrl();
        if(TextUtils.isEmpty(privacyPolicyUrl)){
            privacyPolicyUrl="http://www.travelapp.example/PrivacyOptimization/privacy.html";
        }
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.setClassName(context, UmeClass.WEB_VIEW);
                intent.putExtra("url", privacyPolicyUrl);
                GuidePrivacyDeclarationActivity.this.startActivity(intent);
            }
        },44,54,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same coloring for the privacy policy range 44–54.
        spannableString.setSpan(new UnderlineSpan(){
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#56aa43"));
                ds.setUnderlineText(false);
            }
        },44,54,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyProtocol.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, and
        // the links would not respond.
        privacyProtocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public String getPageId() {
        return "110020";
    }

    @OnClick({R.id.privacy_disagree, R.id.privacy_agree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.privacy_disagree:
                // Declining only shows a notice; the activity stays open, so the user must agree
                // to leave this way.
                DialogUtil.showMaterialDialog(context,null,"您阅读并同意示例出行用户协议和隐私声明后，方可使用本软件",
                        "确定",null,null,null);
                break;
            case R.id.privacy_agree:
                // Result 101 reaches the caller only if it started this screen for a result.
                setResult(101);
                // Stores consent in preferences as NEED_INSTALL = false before finishing.
                PreferenceData.putMQCBoolean("NEED_INSTALL", false);
                finish();
                break;
            default:
                break;
        }
    }

    // 网络请求失败时使用本地默认声明
    private void loadLocalDeclaration() {
        String source = "{\n" +
                "    \"title\": \"注册认证示例出行后，您的以下个人信息将被用于获取下列服务\",\n" +
                "    \"privacyPolicyUrl\": \"http://www.travelapp.example/PrivacyOptimization/privacy.html\",\n" +
                "    \"userAgreementUrl\": \"http://www.travelapp.example/PrivacyOptimization/UserAgreement.html\",\n" +
                "    \"function\": [\n" +
                "        {\n" +
                "            \"title\": \"自动提取航班行程\",\n" +
                "            \"logo\": \"" + "drawable://" + R.drawable.privacy_auto_trip + "\",\n" +
                "            \"content\": \"根据姓名和证件号，自动提取历史和未来行程。\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"title\": \"及时推送航班动态\",\n" +
                "            \"logo\": \"" + "drawable://" + R.drawable.privacy_air_dynamic + "\",\n" +
                "            \"content\": \"面向手机号，及时发送开放值机、登机口变更等消息\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"title\": \"快速办理手机选座\",\n" +
                "            \"logo\": \"" + "drawable://" + R.drawable.privacy_check_seat + "\",\n" +
                "            \"content\": \"基于行程，快速办理手机选座，还可为同行人办理。\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"title\": \"更多便捷出行服务\",\n" +
                "            \"logo\": \"" + "drawable://" + R.drawable.privacy_convenient_trip + "\",\n" +
                "            \"content\": \"基于行程，还可享受出行助手、电子登机牌等更多出行服务。\"\n" +
                "        }\n" +
                "    ]\n" +
                "}";
        Gson gson = new GsonBuilder().create();
        // Gson maps the keys onto S2cGuidePrivacyDeclaration by field name; binding happens only
        // if parsing produced an object.
        final S2cGuidePrivacyDeclaration declaration = gson.fromJson(source, S2cGuidePrivacyDeclaration.class);
        if (declaration != null) {
            // bindDeclaration touches views, so it is posted to the UI thread; runOnUiThread runs
            // it at once if already there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bindDeclaration(declaration);
                }
            });
        }
    }
}
