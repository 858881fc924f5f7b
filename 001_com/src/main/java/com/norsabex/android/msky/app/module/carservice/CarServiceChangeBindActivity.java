/*
 * Lets the user replace the phone number bound to a car service account. It shows the current
 * number taken from the intent, checks the new one and requests a verification code for it. The
 * activity is registered on the default EventBus from onCreate to onDestroy. An account change
 * event with status "0" closes the screen. The change button starts disabled, and
 * PhoneInputWatcher receives every edit of the phone field.
 */
package com.norsabex.android.msky.app.module.carservice;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.event.CarServiceEvent.UserAccountChangeEvent;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.norsabex.android.msky.app.entity.s2c.data.S2cEstimatePriceList;
import com.braranor.android.lib.common.base.AbstractActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.Map;

/**
 * 车务更换及绑定
 */
public class CarServiceChangeBindActivity extends AbstractActivity {

    @Bind(R.id.common_toolbar)
    CommonTitleBar commonToolbar;
    @Bind(R.id.tv_bind_tips)
    TextView tvBindTips;
    @Bind(R.id.et_phone_input)
    EditText etPhoneInput;
    @Bind(R.id.btn_change_bind)
    Button btnChangeBind;
    private Context context;
    private CarServiceParam serviceParam;
    private String userPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carservice_change_bind_layout);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // This must run before initViews, because the tips text is formatted with userPhone.
        loadServiceParam();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(UserAccountChangeEvent event) {
        // Only status "0" finishes the screen. A null event, a missing status or any other status
        // is ignored.
        if (event != null && event.getStatus() != null && event.getStatus().equals("0")) {
            finish();
        }
    }

    private void loadServiceParam() {
        if (getIntent() != null && getIntent().getSerializableExtra("CarServiceParam") != null) {
            serviceParam = (CarServiceParam) getIntent().getSerializableExtra("CarServiceParam");
            // Without the extra, userPhone stays null, and String.format then shows the word null
            // in the tips.
            userPhone = serviceParam.getUserAgentPhone();
        }
    }

    private void initViews() {
        context = this;
        commonToolbar.setReturnOrRefreshClick(systemBack);
        commonToolbar.setReturn(true);
        commonToolbar.setLogoVisible(false);
        commonToolbar.setTitle(getResources().getString(R.string.carservice_accnout_change));
        // The button stays disabled until the phone watcher enables it.
        btnChangeBind.setEnabled(false);
        etPhoneInput.addTextChangedListener(new PhoneInputWatcher(this));
        String tips = String.format(getResources().getString(R.string.carservice_bind_instruc), userPhone);
        tvBindTips.setText(tips);
    }

    @OnClick(R.id.btn_change_bind)
    public void onClick() {
        // Only numbers accepted by isMobile are sent. Anything else shows the wrong-number message
        // and sends no request.
        if (AppUtils.isMobile(etPhoneInput.getText().toString())) {
            sendMobileCode(etPhoneInput.getText().toString());
        } else {
            AppUtils.showMessage(context, getString(R.string.carservice_bind_wrongtel));
        }
    }

    private void sendMobileCode(String mobile) {
        // The number is sent under the key "mobile", the request shows a progress indicator, and
        // ChangeBindCallBack, which holds this activity, receives the reply parsed as
        // S2cEstimatePriceList.
        Map<String, String> map = new HashMap();
        map.put("mobile", mobile);

        ChangeBindCallBack callBack = new ChangeBindCallBack(this);

        OkHttpWrapper mCustomCall = new OkHttpWrapper(this);
        mCustomCall.setCallBack(callBack);
        mCustomCall.request(S2cEstimatePriceList.class, "1090029", true, map);
    }

}
