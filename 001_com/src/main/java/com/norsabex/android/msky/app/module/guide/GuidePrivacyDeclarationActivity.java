/*
 * Shows the privacy declaration. onCreate binds the views and requests the declaration from the
 * server. showDeclaration then fills the title, adds one row per listed function and sets a
 * protocol line with two marked ranges tied to the user agreement and privacy policy.
 * loadLocalDeclaration feeds showDeclaration a built-in copy of the same data. Agreeing sets
 * result 101, stores NEED_INSTALL as false and finishes, while disagreeing just finishes.
 */
package com.norsabex.android.msky.app.module.guide;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.util.ServiceInitializer;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.c2s.C2sEmptyRequest;
import com.norsabex.android.msky.app.module.startup.s2c.S2cGuidePrivacyDeclaration;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.List;

/**
 * 隐私声明页面
 */
public class GuidePrivacyDeclarationActivity extends AbstractActivity {

    @Bind(R.id.privacy_function)
    LinearLayout privacyFunction;
    @Bind(R.id.privacy_title)
    TextView privacyTitle;
    @Bind(R.id.privacy_protocol)
    TextView privacyProtocol;

    /**
     * Null until showDeclaration runs. After that, each holds the server value or, if that value
     * was empty, a fixed fallback page.
     */
    String userAgreementUrl;
    String privacyPolicyUrl;
    /**
     * Set to this activity in onCreate and used for the network wrapper and the row inflater.
     */
    Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_declaration);
        // Binding must come before loadDeclaration, because showDeclaration writes into the bound
        // views. context is also set first, since the wrapper is built from it.
        ButterKnife.bind(this);
        context = this;
        loadDeclaration();
    }

    /**
     * 加载获取隐私声明文案；
     */
    private void loadDeclaration() {
        /**
         * 1100072
         */
        C2sEmptyRequest c2sEmptyRequest = new C2sEmptyRequest();
        // The callback is given this activity, and the response is parsed as
        // S2cGuidePrivacyDeclaration, the class passed to request.
        PrivacyDeclarationCallback callBack = new PrivacyDeclarationCallback(this);

        OkHttpWrapper okHttpUtils = new OkHttpWrapper(context);
        okHttpUtils.setCallBack(callBack);
        okHttpUtils.request(S2cGuidePrivacyDeclaration.class,
                "1100072", true, c2sEmptyRequest);
    }

    /**
     * 展示隐私条款
     * @param s2cPrivacyDeclaration
     */
    final void showDeclaration(S2cGuidePrivacyDeclaration s2cPrivacyDeclaration) {
        /**
         * 标题
         */
        String title = s2cPrivacyDeclaration.getTitle();
        // An empty or null title leaves the layout's own text in place.
        if (!TextUtils.isEmpty(title)) {
            privacyTitle.setText(title);
        }
        /**
         * 隐私保护的具体条款
         */
        List<S2cGuidePrivacyDeclaration.FunctionBean> function = s2cPrivacyDeclaration.getFunction();
        LayoutInflater inflater = LayoutInflater.from(context);
        // With no function list, the container keeps its layout content. Otherwise it is cleared
        // first, so a repeat call replaces rows instead of appending them: four beans always give
        // exactly four rows.
        if (function == null || function.size() == 0) {
            //now;do nothing;
        } else {
            privacyFunction.removeAllViews();
            for (S2cGuidePrivacyDeclaration.FunctionBean bean : function) {
                // Each row is inflated without a parent and then added. An empty title, content or
                // logo leaves that row's layout default.
                View view = inflater.inflate(R.layout.privacy_function_item, null);
                String title1 = bean.getTitle();
                if (!TextUtils.isEmpty(title1)) {
                    ((TextView) view.findViewById(R.id.privacy_function_title)).setText(title1);
                }
                String content = bean.getContent();
                if (!TextUtils.isEmpty(content)) {
                    ((TextView) view.findViewById(R.id.privacy_function_content)).setText(content);
                }
                String logo = bean.getLogo();
                if (!TextUtils.isEmpty(logo)) {
                    ServiceInitializer.loadeImage(logo, (ImageView) view.findViewById(R.id.privacy_function_logo));
                }
                privacyFunction.addView(view);
            }
        }
        /**
         * 添加协议
         */
        String protocolText = getResources().getString(R.string.guide_privacy_protocol);
        // The spans below index into this resource string, so its wording and length must match
        // their ranges.
        SpannableString protocolSpannableString = new SpannableString(protocolText);
        //用户协议
        userAgreementUrl = s2cPrivacyDeclaration.getUserAgreementUrl();
        if(TextUtils.isEmpty(userAgreementUrl)){
            userAgreementUrl = "http://www.flyguide.example/PrivacyOptimization/UserAgreement.html";
        }

        // Characters 33 through 42 carry the user agreement span. The string must be at least 54
        // characters long, or the later setSpan throws IndexOutOfBoundsException.
        protocolSpannableString
                .setSpan(new UserAgreementSpan(this), 33, 43, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // This span only recolors the range to #56aa43 and turns the underline off.
        protocolSpannableString.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#56aa43"));    //设置文字颜色
                ds.setUnderlineText(false);      //不显示下划线
            }
        }, 33, 43, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        privacyPolicyUrl = s2cPrivacyDeclaration.getPrivacyPolicyUrl();
        if (TextUtils.isEmpty(privacyPolicyUrl)){
            privacyPolicyUrl = "http://www.flyguide.example/PrivacyOptimization/privacy.html";
        }
        // Characters 44 through 53 carry the privacy policy span, starting one character after the
        // user agreement range.
        protocolSpannableString.setSpan(new PrivacyPolicySpan(this), 44, 54, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        protocolSpannableString.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#56aa43"));    //设置文字颜色
                ds.setUnderlineText(false);      //不显示下划线
            }
        }, 44, 54, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        privacyProtocol.setText(protocolSpannableString);
        // LinkMovementMethod lets the TextView pass touches on these ranges to their spans.
        privacyProtocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 不同意 退出此界面;
     * 同意 返回结果并退出此界面;
     * @param view
     */
    @OnClick({R.id.privacy_disagree, R.id.privacy_agree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.privacy_disagree:
                finish();
                break;
            case R.id.privacy_agree:
                // The result must be set before finish so the caller receives 101.
                setResult(101);
                // Stored only on agree; a disagree leaves the preference unchanged.
                PreferenceUtils.putBoolean("NEED_INSTALL", false);
                finish();
                break;
        }
    }


    final void loadLocalDeclaration() {
        String json = "{\n" +
                "    \"title\": \"注册认证示例出行后，您的以下个人信息将被用于获取下列服务\",\n" +
                "    \"privacyPolicyUrl\": \"http://www.flyguide.example/PrivacyOptimization/privacy.html\",\n" +
                "    \"userAgreementUrl\": \"http://www.flyguide.example/PrivacyOptimization/UserAgreement.html\",\n" +
                "    \"function\": [\n" +
                "        {\n" +
                "            \"title\": \"自动提取航班行程\",\n" +
                "            \"logo\": " +
                "\"drawable://" + R.drawable.privacy_guide_extract_trips_logo + "\"" +
                ",\n" +
                "            \"content\": \"根据姓名和证件号，自动提取历史和未来行程。\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"title\": \"及时推送航班动态\",\n" +
                "            \"logo\": " +
                "\"drawable://" + R.drawable.privacy_guide_flight_push_logo + "\"" +
                ",\n" +
                "            \"content\": \"面向手机号，及时发送开放值机、登机口变更等消息\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"title\": \"快速办理手机选座\",\n" +
                "            \"logo\": " +
                "\"drawable://" + R.drawable.privacy_guide_seat_selection_logo + "\"" +
                ",\n" +
                "            \"content\": \"基于行程，快速办理手机选座，还可为同行人办理。\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"title\": \"更多便捷出行服务\",\n" +
                "            \"logo\": " +
                "\"drawable://" + R.drawable.privacy_guide_more_services_logo + "\"" +
                ",\n" +
                "            \"content\": \"基于行程，还可享受出行助手、电子登机牌等更多出行服务。\"\n" +
                "        }\n" +
                "    ]\n" +
                "}";
        Gson newGson = new GsonBuilder().create();
        S2cGuidePrivacyDeclaration s2cPrivacyDeclaration = newGson.fromJson(json, S2cGuidePrivacyDeclaration.class);
        if (s2cPrivacyDeclaration != null) {
            showDeclaration(s2cPrivacyDeclaration);
        }
    }

}
