/*
 * Reads the check-in param from the launching intent and shows the passenger's name, gender and
 * nationality. The activity stays registered on the default EventBus from onCreate until
 * onDestroy. Each selector screen is started with a fieldName key, and its choice comes back as a
 * FieldChangeEvent with that key, which updates both the text view and the param. The next button
 * checks the two text views before it hands the param to the detail screen. An AddPeerEvent or a
 * CloseActivityEvent finishes the activity.
 */
package com.norsabex.android.msky.app.module.boarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.event.EventMessages.CloseActivityEvent;
import com.norsabex.android.msky.app.common.event.EventMessages.FieldChangeEvent;
import com.norsabex.android.msky.app.common.event.PeerEvents.AddPeerEvent;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.dao.impl.CityDao;
import com.braranor.android.lib.common.entity.InternationalCheckInParam;
import com.norsabex.android.msky.checkin.boarding.CheckInfoPassengerDetailActivity;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Passenger profile step of check-in. It shows name, gender and nationality from the passed
 * check-in param and lets the user change gender and nationality through selector screens. The
 * updated param is then forwarded to the detail screen.
 */
public class CheckInfoPassengerProfileActivity extends AbstractActivity implements View.OnClickListener {


    @Bind(R.id.common_toolbar)
    CommonTitleBar commonToolbar;
    @Bind(R.id.tv_psg_name)
    TextView tvPsgName;
    @Bind(R.id.tv_psg_sex)
    TextView tvPsgSex;
    @Bind(R.id.tv_psg_area)
    TextView tvPsgArea;
    @Bind(R.id.rl_area_selector)
    RelativeLayout rlAreaSelector;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.rl_sex_selector)
    RelativeLayout rlSexSelector;

    /**
     * Set in initToolbar and used by the nationality event to reach CityDao.
     */
    private Context context;
    /**
     * Read from the "CheckInInterParam" extra. The selector events write gender and nationality
     * into it, and btn_next forwards it.
     */
    private InternationalCheckInParam passengerParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkinfo_psgprofile_activity);
        ButterKnife.bind(this);

        // Registration lasts until onDestroy, so results posted by a selector screen shown on top
        // of this one still reach the handlers below.
        EventBus.getDefault().register(this);
        loadPassengerInfo();
        initToolbar();
        
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initToolbar() {
        context = this;
        commonToolbar.setReturnOrRefreshClick(systemBack);
        commonToolbar.setReturn(true);
        commonToolbar.setLogoVisible(false);
        commonToolbar.setTitle(getString(R.string.checkin_psg_profile_title));
    }

    private void loadPassengerInfo() {
        if (getIntent() != null && getIntent().getSerializableExtra("CheckInInterParam") != null) {
            passengerParam = (InternationalCheckInParam) getIntent().getSerializableExtra("CheckInInterParam");
            if (passengerParam != null && passengerParam.getPassengerInfo() != null) {
                tvPsgName.setText(passengerParam.getPassengerInfo().getName());
                // A gender code of "M" is shown as 男 and any other non-empty code as 女. An empty
                // gender leaves the layout's default text.
                if (!TextUtils.isEmpty(passengerParam.getPassengerInfo().getGender()))
                    tvPsgSex.setText(passengerParam.getPassengerInfo().getGender().equals("M")?"男":"女");
                // The stored nationality is a code, and CityDao turns it into a display name.
                if(!AppUtils.isEmpty(passengerParam.getPassengerInfo().getNationality())){
                	String areaName = CityDao.getInstance(this).getNationNameByCode(passengerParam.getPassengerInfo().getNationality());
                    tvPsgArea.setText(areaName);
                }
            }
        }
    }

    @Override
    @OnClick({R.id.rl_sex_selector, R.id.rl_area_selector, R.id.btn_next})
    public void onClick(View v) {

        // One intent serves every case, with the target class set per case. An unknown view id
        // starts nothing.
        Intent intent = new Intent();

        switch (v.getId()) {
            case R.id.rl_sex_selector:
                intent.setClass(this, SingleSelectorActivity.class);
                // The same fieldName comes back in the FieldChangeEvent, which tells the handler
                // to update the gender.
                intent.putExtra("fieldName", "profileSexSelector");
                // The gender options come from the checkin_sex_category array and are sent as a
                // list so the selector can show them.
                intent.putExtra("selectorData", (Serializable) Arrays.asList(getResources().getStringArray(R.array.checkin_sex_category)));
                startActivity(intent);
                break;
            case R.id.rl_area_selector:
                intent.setClass(this, NationSelectActivity.class);
                intent.putExtra("fieldName", "profileNationSelector");
                startActivity(intent);
                break;
            case R.id.btn_next:
                if (validateInput()) {
                    // The param is forwarded under the key "InternationalCheckInParam", which is
                    // not the key it was read from.
                    intent.putExtra("InternationalCheckInParam", passengerParam);
                    intent.setClass(this, CheckInfoPassengerDetailActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A field counts as unset when its text is empty or still the placeholder "请选择". Gender is
     * checked first, so at most one toast appears. For example, gender 男 with area "请选择" shows the
     * country prompt and returns false.
     */
    private boolean validateInput() {
        boolean result = false;
        if (TextUtils.isEmpty(tvPsgSex.getText().toString()) || tvPsgSex.getText().toString().equals("请选择")) {
            AppUtils.showToast(this, "请选择性别");
        } else if (TextUtils.isEmpty(tvPsgArea.getText().toString()) || tvPsgArea.getText().toString().equals("请选择")) {
            AppUtils.showToast(this, "请选择国家或地区");
        } else {
            result = true;
        }
        return result;
    }

    //----------------Event-----------------

    @SuppressWarnings("unused")
    @Subscribe
    public void onEventMainThread(FieldChangeEvent event) {
        if (event != null) {
            // The chosen text is mapped back to a code: "男" becomes "M" and any other value
            // becomes "F". For example, 女 is stored as "F".
            if (event.getFieldName().equals("profileSexSelector")) {
                tvPsgSex.setText(event.getValue());
                passengerParam.getPassengerInfo().setGender(tvPsgSex.getText().toString().equals("男") ? "M" : "F");
            } else if (event.getFieldName().equals("profileNationSelector")) {
                tvPsgArea.setText(event.getValue());
                // The selector returns a display name, and getCountryTwoCode turns it into the
                // two-letter code stored in the param.
                passengerParam.getPassengerInfo().setNationality(CityDao.getInstance(context).getCountryTwoCode(event.getValue()));
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEventMainThread(AddPeerEvent event) {
        // Finishing here closes this step when a peer is added elsewhere in the flow.
        finish();
    }
    @SuppressWarnings("unused")
    @Subscribe
    public void onEventMainThread(CloseActivityEvent event) {
        finish();
    }

}
