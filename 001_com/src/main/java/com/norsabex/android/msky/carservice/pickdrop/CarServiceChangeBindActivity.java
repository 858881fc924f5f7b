/*
 * Screen for changing the bound phone number. It reads the current agent phone from the
 * CarServiceParam extra and shows it inside a formatted instruction. On a button press it checks
 * the typed number with NetHelper.isRealMobile, then sends it as "mobile" in a request whose reply
 * goes to BindPhoneCallback. It stays registered on the default EventBus from onCreate to
 * onDestroy, so a CarServiceEvent with status "0" closes it. loadParams must run before initViews
 * because the instruction text is formatted from userAgentPhone.
 */
package com.norsabex.android.msky.carservice.pickdrop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.util.ToastUtil;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.event.model.CarServiceEvent;
import com.braranor.android.lib.common.network.net.NetHelper;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cEstimatePriceList;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.carservice.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;

/**
 * 更换绑定手机号
 */
public class CarServiceChangeBindActivity extends AbstractActivity implements View.OnClickListener {

    CommonTitleBar titleBar; // title
    TextView tipsText; // 提示手机号
    EditText phoneInput; // 手机号输入框
    Button bindButton; // 绑定按钮
    private Context context;
    private CarServiceParam param;
    /**
     * Null when the intent carries no CarServiceParam; String.format then prints it as the text
     * null in the tips line.
     */
    private String userAgentPhone;

    /**
     * activity界面的oncreate方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carservice_change_bind_layout);
        // Paired with unregister in onDestroy; while registered, onEventMainThread receives every
        // CarServiceEvent posted to the default bus.
        EventBus.getDefault().register(this);
        loadParams();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(CarServiceEvent event) {
        if (event != null && event.getStatus() != null) {
            // Only status "0" closes the screen; any other status, or a null event or status,
            // leaves it open.
            if (event.getStatus().equals("0")) {
                finish();
            }
        }
    }

    private void loadParams() {
        if (getIntent() != null && getIntent().getSerializableExtra("CarServiceParam") != null) {
            param = (CarServiceParam) getIntent().getSerializableExtra("CarServiceParam");
            userAgentPhone = param.getUserAgentPhone();
        }
    }

    private void initViews() {
        context = this;
        // 初始化title
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getResources().getString(R.string.carservice_accnout_change));

        tipsText = (TextView) findViewById(R.id.tv_bind_tips);
        phoneInput = (EditText) findViewById(R.id.et_phone_input);
        bindButton = (Button) findViewById(R.id.btn_change_bind);
        bindButton.setOnClickListener(this);
        // Starts disabled, and nothing in this class enables it again, so enabling it rests with
        // the PhoneTextWatcher added below, which is handed this activity.
        bindButton.setEnabled(false);

        // 实时监控手机号输入框
        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));

        String userPhone = userAgentPhone;
        String instructionText = String.format(getResources().getString(R.string.carservice_bind_instruc), userPhone);
        tipsText.setText(instructionText);
    }

    private void bindPhone(String phone) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", phone);
        BindPhoneCallback callback = new BindPhoneCallback(this);
        OkHttpWrapper ht = new OkHttpWrapper(this);
        ht.setCallBack(callback);
        // Service code "1090029" selects the operation, and the boolean is the same flag the
        // driver-location screen passes as needProgress. The reply is parsed as
        // S2cEstimatePriceList and delivered to BindPhoneCallback.
        ht.request(S2cEstimatePriceList.class, "1090029", true, params);
    }

    @Override
    public void onClick(View v) { // 绑定手机号
        // A value that fails isRealMobile, including an empty field, only shows the wrong-number
        // toast and sends nothing.
        if (NetHelper.isRealMobile(phoneInput.getText().toString())) {
            bindPhone(phoneInput.getText().toString());
        } else {
            ToastUtil.showToast(context, getString(R.string.carservice_bind_wrongtel));
        }
    }
}
