/*
 * Settings screen for one card with two switches, one to hide the card number and one to hide
 * mileage. onCreate binds views, sets up the title bar, and reads the card id and both current
 * flags from the launching Intent. It then seeds the switches and attaches listeners. Each toggle
 * updates its own flag and sends both flags together in one request, so the server always receives
 * the full pair. On success it shows a toast and posts two EventBus events; on failure it only
 * shows a toast.
 */
package com.norsabex.android.msky.user.card;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.lzy.okgo.model.Response;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cEmptyResponse;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.card.c2s.C2sCardSetting;
import com.norsabex.android.msky.user.card.event.CardValues;
import com.norsabex.android.msky.user.card.event.IndexHolder;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.entity.CommonResponse;

import org.greenrobot.eventbus.EventBus;

public class CardSettingsActivity extends AbstractActivity {

    TextView ffpNoTextView;
    SwitchButton ffpNoSwitch;
    RelativeLayout cardNoSwitchLayout;

    TextView infoTextView;
    SwitchButton mileageSwitch;
    RelativeLayout mileageSwitchLayout;

    CommonTitleBar titleBar;

    private long cardId;
    private boolean isCardNoHidden;
    private boolean isMileageHidden;


    private void initViews() {
        titleBar=findViewById(R.id.common_toolbar);

        ffpNoTextView=findViewById(R.id.tv_ffp_no);
        ffpNoSwitch=findViewById(R.id.ffp_no_switch);
        cardNoSwitchLayout=findViewById(R.id.rl_card_no_switch);

        infoTextView=findViewById(R.id.tv_info);
        mileageSwitch=findViewById(R.id.ffp_mileage_switch);
        mileageSwitchLayout=findViewById(R.id.rl_mileage_switch);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ffp_card_setting_layout);

        // Order matters: views must be bound before the title bar and switches use them, and
        // readIntent must run before initListeners so the switches are seeded with the passed-in
        // flags.
        initViews();
        initTitleBar();
        readIntent();
        initListeners();
    }

    private void initTitleBar() {
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("常客卡设置");
    }

    private void readIntent() {
        Intent intent=getIntent();
        // Missing extras fall back to id 0 and both flags false, which shows both switches
        // unchecked.
        cardId=intent.getLongExtra("ffc_id",0L);
        isCardNoHidden=intent.getBooleanExtra("ffc_isCardNoHide",false);
        isMileageHidden=intent.getBooleanExtra("ffc_isMileageHide",false);
    }

    private void initListeners() {
        // The initial state is set before the listeners are attached, so seeding the switches does
        // not send a request.
        ffpNoSwitch.setChecked(isCardNoHidden);
        mileageSwitch.setChecked(isMileageHidden);

        ffpNoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCardNoHidden=isChecked;
                requestSettings(isCardNoHidden,isMileageHidden);
            }
        });

        mileageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isMileageHidden=isChecked;
                requestSettings(isCardNoHidden,isMileageHidden);
            }
        });
    }

    protected void requestSettings(boolean isCardNoHide, boolean isMileageHide){

        C2sCardSetting c2sCardSetting=new C2sCardSetting();
        c2sCardSetting.setId(cardId);
        // Flags are sent as ints, 1 for true and 0 for false. For example, a hidden number with
        // shown mileage sends 1 and 0.
        c2sCardSetting.setHideCardNo(isCardNoHide?1:0);
        c2sCardSetting.setHideMileage(isMileageHide?1:0);

        UmeHttp.defaultRequest()
                .pid("1110014")
                .data(c2sCardSetting)
                .request(new RequestCallback<S2cEmptyResponse>(this,true) {
                    // Delegates to handleSuccess; isCache is passed along but not read there.
                    public void onRequestSuccess(S2cEmptyResponse data, boolean isCache) {
                        handleSuccess(data, isCache);
                    }

                    public void handleSuccess(S2cEmptyResponse s2cEmptyResponse, boolean isCache) {
                        UmeSystem.showToast(getApplicationContext(), "设置成功");
                        // Both events are posted with constant arguments, whichever switch changed
                        // and whatever its new value.
                        EventBus.getDefault().post(new CardValues.CardValue(1,1));
                        EventBus.getDefault().post(new IndexHolder.Index(1));
                    }

                    @Override
                    public void onError(Response<CommonResponse<S2cEmptyResponse>> response) {
                        // Both error paths only show a toast; the flag field and the switch are
                        // not reverted to their earlier value.
                        UmeSystem.showToast(getApplicationContext(), "设置失败");
                    }

                    @Override
                    public void onRequestError(int statusCode, String errMsg) {
                        UmeSystem.showToast(getApplicationContext(), "设置失败");
                    }
                });
    }


    @Override
    public String getPageId() {
        // Constant page identifier supplied to AbstractActivity.
        return "107002";
    }
}
