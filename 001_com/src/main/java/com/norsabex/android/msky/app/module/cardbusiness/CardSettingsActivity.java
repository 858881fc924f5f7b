/*
 * Lets the user choose whether a card's number and its mileage are hidden, and sends that choice
 * to the server. onCreate binds the views, sets up the title bar and reads the card id and both
 * current flags from the intent. It then puts the flags into the two switches before attaching
 * their listeners. saveSettings builds a request holding the id and both flags as 1 or 0, and
 * posts it through OkHttpWrapper, with a SaveCallback handling the reply.
 */
package com.norsabex.android.msky.app.module.cardbusiness;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.kyleduo.switchbutton.SwitchButton;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.card.c2s.C2sCardSetting;
import com.braranor.android.lib.common.s2c.S2cEmptyResponse;
import com.braranor.android.lib.common.base.AbstractActivity;

/**
 * 设置卡号隐藏
 */

public class CardSettingsActivity extends AbstractActivity {

    @Bind(R.id.common_toolbar)
    CommonTitleBar titleBar;

    @Bind(R.id.tv_ffp_no)
    TextView tvFfpNo;
    @Bind(R.id.ffp_no_switch)
    SwitchButton cardNoSwitch;
    @Bind(R.id.rl_card_no_switch)
    RelativeLayout rlCardNoSwitch;

    @Bind(R.id.tv_info)
    TextView tvInfo;
    @Bind(R.id.ffp_mileage_switch)
    SwitchButton mileageSwitch;
    @Bind(R.id.rl_mileage_switch)
    RelativeLayout rlMileageSwitch;

    /**
     * Read from the "ffc_id" extra; when the extra is absent it is 0, and that 0 is what
     * saveSettings sends as the id.
     */
    private long cardId;
    boolean isCardNoHide;
    boolean isMileageHide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ffp_card_setting_layout);
        ButterKnife.bind(this);

        initTitleBar();
        // Extras must be read before initSwitches, which copies the two flags into the switches.
        readIntentExtras();
        initSwitches();
    }

    private void initTitleBar() {
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("常客卡设置");
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        cardId = intent.getLongExtra("ffc_id", 0);
        isCardNoHide = intent.getBooleanExtra("ffc_isCardNoHide", false);
        isMileageHide = intent.getBooleanExtra("ffc_isMileageHide", false);
    }

    private void initSwitches() {
        // Checked states are set before the listeners are attached, so these initial values do not
        // reach CardNoCheckedListener or MileageCheckedListener.
        cardNoSwitch.setChecked(isCardNoHide);
        mileageSwitch.setChecked(isMileageHide);
        cardNoSwitch.setOnCheckedChangeListener(new CardNoCheckedListener(this));
        mileageSwitch.setOnCheckedChangeListener(new MileageCheckedListener(this));
    }

    protected void saveSettings(boolean isHideCardNo, boolean isHideMileage) {
        C2sCardSetting c2sCardSetting = new C2sCardSetting();
        c2sCardSetting.setId(cardId);
        // Booleans become integers for the request: true sends 1 and false sends 0, so a hidden
        // number with visible mileage sends 1 and 0.
        c2sCardSetting.setHideCardNo(isHideCardNo ? 1 : 0);
        c2sCardSetting.setHideMileage(isHideMileage ? 1 : 0);
        SaveCallback back = new SaveCallback(this);
        OkHttpWrapper http = new OkHttpWrapper(this);
        http.setCallBack(back);
        http.request(S2cEmptyResponse.class, "1110014", true, c2sCardSetting);
    }
}
