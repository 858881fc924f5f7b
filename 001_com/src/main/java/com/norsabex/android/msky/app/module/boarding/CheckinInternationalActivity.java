/*
 * Collects a passenger's family name, given name, document type and number for international
 * check-in, then passes them to CheckInfoInterListActivity. Template JSON can prefill the three
 * text inputs. The document type is chosen in SingleSelectorActivity, and its index picks matching
 * entries in four string arrays. The activity registers with EventBus in onCreate, finishes on
 * CloseActivityEvent and unregisters in onDestroy.
 */
package com.norsabex.android.msky.app.module.boarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.GsonBuilder;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.event.EventMessages.CloseActivityEvent;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.util.AllCapTransformationMethod;
import com.norsabex.android.msky.business.Tools;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.entity.CheckinfoIntParam;
import com.braranor.android.lib.common.base.AbstractActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;
import java.util.Arrays;

public class CheckinInternationalActivity extends AbstractActivity {
    private Context context;
    @Bind(R.id.common_toolbar)
    CommonTitleBar commonToolbar;
    //姓名
    private String familyName;
    private String givenName;
    //证件类型
    private String selectedCardType;
    /**
     * Parallel resource arrays indexed by selectedCardTypeIndex: display names, input hints, error
     * tips and the codes sent as cert type. They must keep the same order and length.
     */
    private String[] cardTypeNames, cardTypeSymbols, cardTypeTips, cardTypeHintArray;
    /**
     * Starts at 0, matching selectedCardType = cardTypeNames[0], and is updated from the
     * selector's "selection" extra.
     */
    private int selectedCardTypeIndex;
    //证件号
    private String certNo;

    private String airlineCode;

    private CheckinfoIntParam checkinInfoParam;
    @Bind(R.id.et_family_name)
    EditText etFamilyName;
    @Bind(R.id.et_first_name)
    EditText etFirstName;
    @Bind(R.id.tv_cardtype)
    TextView tvCardtype;
    @Bind(R.id.rl_cardtype)
    RelativeLayout rlCardtype;
    @Bind(R.id.et_num)
    EditText etNum;
    @Bind(R.id.bt_next)
    Button btNext;
    @Bind(R.id.iv_aircorp)
    ImageView ivAircorp;
    @Bind(R.id.tv_aircorp)
    TextView tvAircorp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin_international);
        // Fields must be bound before initTitleAndInputs and the transformation calls touch them.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        context = this;
        // Prefills from fields that getTemplateParam sets. Null or empty values leave the inputs
        // blank.
        initTitleAndInputs();
        // A TransformationMethod changes only what is displayed. validateInput reads getText, so
        // names are sent in the case they were typed.
        etFamilyName.setTransformationMethod(new AllCapTransformationMethod());
        etFirstName.setTransformationMethod(new AllCapTransformationMethod());
        initCardTypes();
    }

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                // An empty string or malformed JSON leaves the prefill fields null, and parse
                // errors are only printed.
                checkinInfoParam = new GsonBuilder().create().fromJson(jsonStr, CheckinfoIntParam.class);
                if (checkinInfoParam != null) {
                    familyName = checkinInfoParam.getFamilyName();
                    givenName = checkinInfoParam.getGivenName();
                    certNo = checkinInfoParam.getCertNo();
                }
            }
        } catch (com.google.gson.JsonSyntaxException e) {
            e.printStackTrace();
        } catch (com.google.gson.JsonParseException e) {
            e.printStackTrace();
        }
    }

    private void initCardTypes() {
        cardTypeNames = getResources().getStringArray(R.array.checkin_cardtype_category);
        cardTypeHintArray = getResources().getStringArray(R.array.checkin_cardtype_hin_category);
        cardTypeTips = getResources().getStringArray(R.array.checkin_card_tips_category);
        cardTypeSymbols = getResources().getStringArray(R.array.checkin_cardtype_symbol_category);
        selectedCardType = cardTypeNames[0];
        // The same fixed airline code drives the logo and is sent as the airline on next.
        airlineCode = "CX";
        AppUtils.setAirlineLogo(ivAircorp, airlineCode);
    }

    private void initTitleAndInputs() {

        commonToolbar.setReturnOrRefreshClick(systemBack);
        commonToolbar.setReturn(true);
        commonToolbar.setLogoVisible(false);
        commonToolbar.setTitle(getString(R.string.cki_inter_choose_seat_title));

        if (!TextUtils.isEmpty(familyName)) {
            etFamilyName.setText(familyName);
        }

        if (!TextUtils.isEmpty(givenName)) {
            etFirstName.setText(givenName);
        }

        if (!TextUtils.isEmpty(certNo)) {
            etNum.setText(certNo);
        }
    }

    @OnClick({R.id.rl_cardtype, R.id.bt_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_cardtype:
                Intent intent = new Intent();
                intent.setClass(this, SingleSelectorActivity.class);
                // Arrays.asList returns a Serializable list, so it can travel in the intent.
                // Request code 1 matches the case in onActivityResult.
                intent.putExtra("selectorData", (Serializable) Arrays.asList(cardTypeNames));
                startActivityForResult(intent, 1);
                break;
            case R.id.bt_next: {
                if (validateInput()) {
                    Intent infoIntent = new Intent(context, CheckInfoInterListActivity.class);
                    CheckinfoIntParam checkInfo = new CheckinfoIntParam();
                    checkInfo.setAirline(airlineCode);
                    checkInfo.setGivenName(givenName);
                    checkInfo.setFamilyName(familyName);
                    // The cert type sent is the code at the selected index, not the display name.
                    checkInfo.setCertType(cardTypeSymbols[selectedCardTypeIndex]);
                    checkInfo.setCertNo(certNo);
                    infoIntent.putExtra("checkinfoIntParam", checkInfo);
                    startActivity(infoIntent);
                }
                break;
            }
        }
    }

    /**
     * 验证输入的姓名和证件信息
     */
    private boolean validateInput() {

        // Reads the on-screen text into the fields first, so the values sent on next match the
        // inputs. Checks run in order: family name, given name, then empty number. Index 0 then
        // needs Tools.isTicketNo and index 1 Tools.isBookReferenceNum, while other indexes accept
        // any non-empty number. The first failure shows one message and returns false.
        familyName = etFamilyName.getText().toString();
        givenName = etFirstName.getText().toString();
        certNo = etNum.getText().toString();
        if (TextUtils.isEmpty(familyName) || !Tools.isEnglishChar(familyName)) {
            AppUtils.showMessage(context, "请输入格式正确的的姓氏");
            return false;
        } else if (TextUtils.isEmpty(givenName) || !Tools.isEnglishChar(givenName)) {
            AppUtils.showMessage(context, "请输入格式正确的的名字");
            return false;
        }else if (TextUtils.isEmpty(certNo)) {
            AppUtils.showMessage(context, cardTypeTips[selectedCardTypeIndex]);
            return false;
        }
        if (selectedCardTypeIndex == 0) {

            if (!Tools.isTicketNo(certNo)) {
                AppUtils.showMessage(context, cardTypeTips[selectedCardTypeIndex]);
                return false;
            }
        } else if (selectedCardTypeIndex == 1) {

            if (!Tools.isBookReferenceNum(certNo)) {
                AppUtils.showMessage(context, cardTypeTips[selectedCardTypeIndex]);
                return false;
            }
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing result intent is ignored, and RESULT_OK is also required before any extra is
        // read.
        if (data == null) return;
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    selectedCardType = data.getStringExtra("result");
                    // Defaults to 0 if the extra is absent. The value must be within
                    // cardTypeHintArray's bounds, since the hint is read next.
                    selectedCardTypeIndex = data.getIntExtra("selection", 0);
                    tvCardtype.setText(selectedCardType);
                    etNum.setHint(cardTypeHintArray[selectedCardTypeIndex]);
                }
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(CloseActivityEvent closeEvent) {//收到关闭事件时结束本页面

        // Lets a later screen close this one once the check-in flow is done.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate. Without it, EventBus would keep a reference to
        // the finished activity.
        EventBus.getDefault().unregister(this);
    }
}
