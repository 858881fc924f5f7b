/*
 * Lets the user change the mobile number bound to the car-service account. The current number from
 * the intent is shown in the instruction text. The button is enabled only while the input is
 * non-empty. A click checks the number with NetHelper.isRealMobile, then sends it (pid 1090029)
 * and opens the returned bind URL in WebViewActivity. The activity listens on EventBus for its
 * whole lifetime and closes itself when a UserAccountChangeEvent with status "0" arrives.
 */
package com.norsabex.android.msky.carservice.pickdrop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.event.CarServiceEvent;
import com.braranor.android.lib.common.network.net.NetHelper;
import com.braranor.android.lib.common.s2c.S2cEstimatePriceList;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CarServiceChangeBindActivity extends AbstractActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carservice_change_bind_layout);
        // Registration here is paired with unregistering in onDestroy, so EventBus holds no
        // reference to a destroyed activity.
        EventBus.getDefault().register(this);
        initParams();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(CarServiceEvent.UserAccountChangeEvent event){
        // Only status "0" closes the page; a null event or null status is ignored.
        if (event != null && event.getStatus() !=null && event.getStatus().equals("0")){
            finish();
        }
    }

    private Context context;
    private CarServiceParam serviceParam;
    private String userPhone;
    CommonTitleBar title_bar;
    TextView tv_bind_tips;
    EditText et_phone_input;
    Button btn_change_bind;
    private void initParams() {
        // userPhone is set only when the extra is present; otherwise it stays null and is still
        // formatted into the tip text.
        if (getIntent() != null && getIntent().getSerializableExtra("CarServiceParam")!=null){
            serviceParam = (CarServiceParam) getIntent().getSerializableExtra("CarServiceParam");
            userPhone = serviceParam.getUserAgentPhone();
        }
    }

    private void initViews() {
        context = this;
        title_bar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        title_bar.setReturnOrRefreshClick(systemBack);
        title_bar.setReturn(true);
        title_bar.setLogoVisible(false);
        title_bar.setTitle(getResources().getString(R.string.carservice_accnout_change));
        tv_bind_tips = (TextView) findViewById(R.id.tv_bind_tips);
        et_phone_input = (EditText) findViewById(R.id.et_phone_input);
        btn_change_bind = (Button) findViewById(R.id.btn_change_bind);

        btn_change_bind.setOnClickListener(this);
        // The button starts disabled; the watcher below re-evaluates it after every edit.
        btn_change_bind.setEnabled(false);
        et_phone_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit enables or disables the button by the result of Tools.isEmptyString on
                // the current text.
                if (!Tools.isEmptyString(editable.toString())){
                    btn_change_bind.setEnabled(true);
                } else {
                    btn_change_bind.setEnabled(false);
                }
            }
        });

        String symbol ;
        // The bound number from the intent is inserted into the instruction string resource.
        symbol = String.format(getResources().getString(R.string.carservice_bind_instruc),userPhone);
        tv_bind_tips.setText(symbol);
    }

    private void requestBind(String mobile){
        final Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        // The number goes under the key "mobile", and the reply is read as S2cEstimatePriceList
        // only for its bind URL.
        UmeHttp.defaultRequest().pid("1090029").data(map).request(new RequestCallback<S2cEstimatePriceList>(this) {
            @Override
            public void onRequestSuccess(S2cEstimatePriceList response, boolean isCache) {
                handleSuccess(response, isCache);
            }
            public void handleSuccess(S2cEstimatePriceList s2cCarBindStatus, boolean isCache) {
                try {
                    // Nothing opens when the reply is null or has no bind URL, and the user stays
                    // on this page.
                    if (s2cCarBindStatus != null && !Tools.isEmptyString(s2cCarBindStatus.getBindUrl())){
                        Intent intent = new Intent();
                        intent.setClass(CarServiceChangeBindActivity.this, WebViewActivity.class);
                        intent.putExtra("title",getResources().getString(R.string.carservice_accnout_change));
                        intent.putExtra("url", s2cCarBindStatus.getBindUrl());// 设置url的Intent
                        startActivity(intent);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The number is checked only on click; an invalid one shows a toast and sends no request.
        if (NetHelper.isRealMobile(et_phone_input.getText().toString())) {
            requestBind(et_phone_input.getText().toString());
        } else {
            UmeSystem.showLongToast(context, getString(R.string.carservice_bind_wrongtel));
        }
    }

    @Override
    public String getPageId() {
        return "108012";
    }

}
