/*
 * Lets the user have the ticket's itinerary sent by email. onCreateView reads the "travelInfo"
 * argument and immediately asks the server (request code "1011009") whether this ticket supports
 * that. onSupportResult then either shows the descriptive link and enables the email controls, or
 * shows the reason in red and disables them. Tapping the button hides the keyboard, checks the
 * address, and sends ticket, coupon and email (request code "1011010") through SendEmailCallback.
 */
package com.norsabex.android.msky.app.module.myjourney;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.basic.BaseFragment;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.app.common.view.KeyboardListenerLayout;
import com.norsabex.android.msky.app.entity.c2s.param.C2sTravelAtf;
import com.norsabex.android.msky.app.entity.s2c.data.S2cGetTravelAtfSupport;
import cn.hx.msky.mob.p1.s2c.data.S2cStatus;
import com.braranor.android.lib.common.s2c.S2cTravelSub;

/**
 * 发送邮件
 */
public class FlightSendEmailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Null when the fragment has no arguments; in that case neither the support check nor the
     * email request is ever sent.
     */
    private S2cTravelSub travelInfo;
    EditText emailInput;
    private TextView errorText;
    private TextView atfDesText;
    private Button emailButton;
    private LinearLayout emailLayout;
    private KeyboardListenerLayout keyboardLayout;
    /**
     * Package-visible so KeyboardStateListener, which receives this fragment, can update it; it is
     * reset to false on creation and on detach.
     */
    boolean keyboardVisible;

    /**
     * The application context, used for resources and toasts so they do not rely on the fragment
     * staying attached.
     */
    protected Context context10;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View subView = inflater.inflate(R.layout.flight_info_itinerary_left, null);

        errorText = (TextView) subView.findViewById(R.id.tv_error_reason);
        atfDesText = (TextView) subView.findViewById(R.id.tv_atf_des);

        keyboardLayout = (KeyboardListenerLayout) subView.findViewById(R.id.rl_keyboard);
        keyboardVisible = false;
        setupKeyboardListener();

        // context must be set before onPrepareData below, because requestAtfSupport creates its
        // OkHttpWrapper with it.
        context = getActivity();
        emailLayout = (LinearLayout) subView.findViewById(R.id.ll_email);
        emailButton = (Button) subView.findViewById(R.id.btn_email);
        emailButton.setOnClickListener(this);
        emailInput = (EditText) subView.findViewById(R.id.et_input_email);

        // Set before the support request goes out, since showAtfLink and showError read resources
        // through it when the response comes back.
        context10 = getActivity().getApplicationContext();

        if (getArguments() != null) {
            travelInfo = (S2cTravelSub) getArguments().getSerializable("travelInfo");
            onPrepareData();
        }

        return subView;
    }

    private void setupKeyboardListener(){
        keyboardLayout.setOnKeyboardStateChangedListener(new KeyboardStateListener(this));
    }


    public void onSupportResult(S2cGetTravelAtfSupport entity){
        // Only an isSupport of 1 enables sending; every other value goes to showError with the
        // server's reason.
        if(entity.getIsSupport() == 1){
            showAtfLink();
        }else{
            showError(entity.getReasonOfNotSupport());
        }
    }


    @Override
    public void onPrepareData() {
        requestAtfSupport();
    }


    public void requestAtfSupport() {
        if (travelInfo != null) {
            C2sTravelAtf reqParams = new C2sTravelAtf();
            // The support check sends the ticket number, coupon, flight date and ticket status
            // from travelInfo.
            reqParams.setTktNo(travelInfo.getPflytknum());
            reqParams.setCoupon(travelInfo.getPcoupon());
            reqParams.setFlightDate(travelInfo.getPflydate());
            reqParams.setTktStatus(travelInfo.getPtkstatus());

            OkHttpWrapper okHttpWrapper = new OkHttpWrapper(context);
            okHttpWrapper.setCallBack(new AtfSupportCallback(this));
            okHttpWrapper.request(S2cGetTravelAtfSupport.class, "1011009", false, reqParams);
        }
    }


    /**
     * The send request carries only the ticket number, coupon and trimmed email, not the date or
     * status.
     */
    private void sendEmail(S2cTravelSub travel) {
        C2sTravelAtf reqParams = new C2sTravelAtf();
        reqParams.setTktNo(travel.getPflytknum());
        reqParams.setCoupon(travel.getPcoupon());
        reqParams.setEmail(emailInput.getText().toString().trim());
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(context);
        okHttpWrapper.setCallBack(new SendEmailCallback(this));
        okHttpWrapper.request(S2cStatus.class, "1011010", false, reqParams);
    }


    /**
     * 查询电子客票行程单接口成功后,展示atf行程单查看链接
     */
    public void showAtfLink() {
        String textItineraryDes = context10.getResources().getString(R.string.itinerary_info_des);
        StringBuilder sb = new StringBuilder();
        sb.append(textItineraryDes).append("查看示意图>");
        String itineraryDes = sb.toString();
        SpannableString itineraryspanString = new SpannableString(itineraryDes);
        // The last 6 characters are exactly the appended "查看示意图>" (five characters plus ">"), so
        // only that tail gets the clickable SampleImageSpan.
        itineraryspanString.setSpan(new SampleImageSpan(this),
                itineraryDes.length() - 6,
                itineraryDes.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        atfDesText.setText(itineraryspanString);
        // 设置允许文本可点击
        atfDesText.setMovementMethod(LinkMovementMethod.getInstance());
        errorText.setVisibility(View.GONE);

        // Re-enables the controls in case an earlier showError disabled them.
        emailLayout.setEnabled(true);
        emailInput.setEnabled(true);
        emailButton.setEnabled(true);
    }


    /**
     * 不支持发送行程单时，界面显示错误原因并禁用邮箱输入
     */
    private void showError(String reason) {
        // With an empty reason it returns before disabling anything, so the controls keep their
        // current enabled state.
        if (TextUtils.isEmpty(reason)) {
            return;
        }
        // getString needs an attached activity; when detached, the error text is skipped but the
        // controls are still disabled.
        if (getActivity() != null) {
            String itineraryErrorDes = getString(R.string.itinerary_error_des);
            StringBuilder sb = new StringBuilder();
            sb.append(itineraryErrorDes).append(reason);

            itineraryErrorDes = sb.toString();
            SpannableString itineraryErrorspanString = new SpannableString(itineraryErrorDes);
            // Colours only the reason red: with a 10-character prefix and a 4-character reason,
            // characters 10 to 14 are red.
            itineraryErrorspanString.setSpan(new ForegroundColorSpan(context10.getResources().getColor(R.color.general_text_red)),
                    itineraryErrorDes.length() - reason.length(), itineraryErrorspanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            errorText.setVisibility(View.VISIBLE);
            errorText.setText(itineraryErrorspanString);
        }

        emailLayout.setEnabled(false);
        emailInput.setEnabled(false);
        emailButton.setEnabled(false);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_email:
                hideKeyboard(v);
                validateAndSend();
                break;
            default:
                break;
        }
    }

    private void validateAndSend() {
        String emailText = emailInput.getText().toString().trim();

        // An empty or malformed address shows a toast and sends nothing.
        if (AppUtils.isEmpty(emailText) || !AppUtils.isEmail(emailText)) {
            AppUtils.showToast(context10, "请输入正确的邮箱地址！");
            return;
        }

        // A missing travelInfo makes the tap silently do nothing.
        if (travelInfo != null) {
            sendEmail(travelInfo);
        }
    }

    @Override
    public void onDetach() {
        keyboardVisible = false;
        super.onDetach();
    }

    private void hideKeyboard(View v) {
        // Any failure here, such as a detached activity, is printed and ignored, so the email
        // check still runs.
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
