/*
 * Shows two switches for one frequent-flyer card, one for hiding the card number and one for
 * hiding the mileage, and starts them from flags stored per card. A change is sent to the server
 * through submitSetting, and the reply comes back in onSettingResult. On success the flags are
 * saved and a broadcast asks other screens to refresh the card list. On failure, each switch
 * marked as changed is put back.
 */
package com.norsabex.android.msky.checkin.checkin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.braranor.android.lib.common.util.ToastUtil;
import com.kyleduo.switchbutton.SwitchButton;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sFfpCardSetting;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cGetFFP;
import com.braranor.android.lib.common.s2c.S2cStatus;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.R;

/**
 * Description : 常客卡设置界面
 */

public class FfpCardSettingsActivity extends AbstractActivity {
    private SwitchButton ffpNoSwitch;
    private SwitchButton ffpMileageSwitch;
    /**
     * Each flag holds the stored int as a string, and only "1" checks its switch. onSettingResult
     * parses these strings back with Integer.valueOf, so they must stay numeric.
     */
    String cardNoFlag;
    String mileageFlag;
    /**
     * Both change markers are reset to false in initData. On failure, onSettingResult puts back
     * only the switches whose marker is true.
     */
    boolean noSwitchChanged;
    boolean mileageSwitchChanged;
    private S2cGetFFP ffpItem;
    private String airlineCode;
    private String ffpId;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ffp_card_setting_layout);
        initViews();
        initData();
    }

    private void initViews() {
        context = this;
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        commonTitleBar.setReturnOrRefreshClick(systemBack);
        commonTitleBar.setReturn(true);
        commonTitleBar.setLogoVisible(false);
        commonTitleBar.setTitle("常客卡设置");
        ffpNoSwitch = (SwitchButton) findViewById(R.id.ffp_no_switch);
        ffpMileageSwitch = (SwitchButton) findViewById(R.id.ffp_mileage_switch);
    }

    private void initData() {
        Intent intent = getIntent();
        // Without extras or an "ffpitem" entry, ffpId and airlineCode stay null. The preference
        // keys then begin with "null" through string concatenation.
        if (intent.getExtras() != null) {
            ffpItem = (S2cGetFFP) intent.getExtras().get("ffpitem");
            if (ffpItem != null) {
                airlineCode = ffpItem.getFfpAirlineCode();
                ffpId = ffpItem.getFfpId() + "";
            }
        }

        // Keys are the card id followed by a fixed suffix, so each card keeps its own flags. A key
        // that is missing reads 0, which leaves the switch off.
        cardNoFlag = PreferenceStorage.getInt(ffpId + "FFP_CARD_NO_ENCRYPT", 0) + "";
        mileageFlag = PreferenceStorage.getInt(ffpId + "FFP_MILEAGE_ENCRYPT", 0) + "";

        boolean flagNo = cardNoFlag.equals("1");
        // The switches are set before their listeners are attached below, so this first setChecked
        // does not reach the listeners.
        ffpNoSwitch.setChecked(flagNo);

        boolean flagMileage = mileageFlag.equals("1");
        ffpMileageSwitch.setChecked(flagMileage);

        noSwitchChanged = false;
        ffpNoSwitch.setOnCheckedChangeListener(new FfpNoSwitchListener(this));
        mileageSwitchChanged = false;
        ffpMileageSwitch.setOnCheckedChangeListener(new FfpMileageSwitchListener(this));
    }

    /**
     * Both states go in one request together with the airline code. The reply is handled by
     * FfpSettingCallback, which is built with this activity.
     */
    protected void submitSetting(String noState, String mileageState) {
        C2sFfpCardSetting c2sFfpCardSetting = new C2sFfpCardSetting();
        c2sFfpCardSetting.setNeedEnFfpNo(noState);
        c2sFfpCardSetting.setNeedEnMileage(mileageState);
        c2sFfpCardSetting.setFfpAirline(airlineCode);
        FfpSettingCallback callBack = new FfpSettingCallback(this);
        OkHttpWrapper helper = new OkHttpWrapper(this);
        helper.setCallBack(callBack);
        helper.request(S2cStatus.class, "1050020", true, c2sFfpCardSetting);
    }

    /**
     * A null reply or a missing success value returns early, with no toast and no change to the
     * switches.
     */
    final void onSettingResult(S2cStatus status) {
        if (status == null || status.getSuccess() == null) {
            return;
        }
        // Only "1" counts as success. For example, with ffpId 12 the number flag is written under
        // "12FFP_CARD_NO_ENCRYPT".
        if (status.getSuccess().equals("1")) {
            // 修改成功
            PreferenceStorage.putInt(ffpId + "FFP_CARD_NO_ENCRYPT",
                    Integer.valueOf(cardNoFlag));
            PreferenceStorage.putInt(ffpId + "FFP_MILEAGE_ENCRYPT",
                    Integer.valueOf(mileageFlag));
            Intent intent = new Intent();
            intent.setAction("action.refreshFfpList");
            sendBroadcast(intent);
            ToastUtil.showToast(getApplicationContext(), "设置成功");
        } else {
            // The failure branch sets each changed switch to the opposite of its flag. For
            // example, a flag of "1" unchecks the switch.
            if (noSwitchChanged)
                ffpNoSwitch.setChecked(!cardNoFlag.equals("1") );
            if (mileageSwitchChanged)
                ffpMileageSwitch.setChecked(!mileageFlag.equals("1") );
            ToastUtil.showToast(getApplicationContext(), "设置失败");
        }
    }
}
