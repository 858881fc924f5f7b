/*
 * Settings screen for one loyalty card, with two switches: one hides the card number and one hides
 * the mileage. The card id and both starting states come from intent extras. They seed the
 * switches before the change listeners are attached. updateCardSetting sends the card id and both
 * flags as 1 or 0, and hands the reply to CardSettingCallback.
 */
package com.norsabex.android.msky.user.card;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cEmptyResponse;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.card.c2s.C2sCardSetting;

public class CardSettingsActivity extends AbstractActivity {

    TextView ffpNoText;
    TextView infoText;

    SwitchButton cardNoSwitch;
    SwitchButton mileageSwitch;

    RelativeLayout cardNoSwitchLayout;
    RelativeLayout mileageSwitchLayout;

    CommonTitleBar titleBar;

    /**
     * Hidden state of each item, read from the intent and used only as the switches' starting
     * positions.
     */
    boolean isCardNoHide;
    boolean isMileageHide;

    /**
     * Card id sent with every update; it is 0 when the intent has no "ffc_id" extra.
     */
    private long ffcId;

    private void initViews(){
        titleBar = (CommonTitleBar)findViewById(R.id.common_toolbar);

        ffpNoText = (TextView)findViewById(R.id.tv_ffp_no);
        cardNoSwitch = (SwitchButton)findViewById(R.id.ffp_no_switch);
        cardNoSwitchLayout = (RelativeLayout)findViewById(R.id.rl_card_no_switch);
        infoText = (TextView)findViewById(R.id.tv_info);
        mileageSwitch = (SwitchButton)findViewById(R.id.ffp_mileage_switch);
        mileageSwitchLayout = (RelativeLayout)findViewById(R.id.rl_mileage_switch);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ffp_card_setting_layout);

        // Views must exist before initTitleBar and initSwitches use them, and readIntent must run
        // before initSwitches so the switches start from the intent values.
        initViews();

        initTitleBar();

        readIntent();

        initSwitches();
    }

    private void initTitleBar() {
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("常客卡设置");

    }

    private void readIntent() {

        Intent intent = getIntent();
        ffcId = intent.getLongExtra("ffc_id", 0L);
        isCardNoHide = intent.getBooleanExtra("ffc_isCardNoHide", false);
        isMileageHide = intent.getBooleanExtra("ffc_isMileageHide", false);

    }

    private void initSwitches() {
        // The switches are checked before their listeners are attached, so setting the starting
        // state triggers no update request.
        cardNoSwitch.setChecked(isCardNoHide);
        mileageSwitch.setChecked(isMileageHide);

        cardNoSwitch.setOnCheckedChangeListener(new CardNoCheckListener(this));
        mileageSwitch.setOnCheckedChangeListener(new MileageCheckListener(this));
    }

    /**
     * Both flags are sent on every call, so the caller must pass the current value of the switch
     * that did not change. For example, (true, false) sends hideCardNo 1 and hideMileage 0.
     */
    protected void updateCardSetting(boolean isCard, boolean isMile) {
        C2sCardSetting c2sCardSetting = new C2sCardSetting();
        c2sCardSetting.setId(ffcId);
        c2sCardSetting.setHideCardNo(isCard ? 1 : 0);
        c2sCardSetting.setHideMileage(isMile ? 1 : 0);

        // 请求修改设置
        CardSettingCallback settingCallback = new CardSettingCallback(this);

        OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
        httpWrapper.setCallBack(settingCallback);
        // S2cEmptyResponse is the reply type, so the callback learns only whether the call
        // succeeded, not any returned settings.
        httpWrapper.request(S2cEmptyResponse.class, "1110014", true, c2sCardSetting);
    }



}
