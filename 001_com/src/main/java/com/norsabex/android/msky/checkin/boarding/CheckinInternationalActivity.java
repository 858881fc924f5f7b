/*
 * Collects an international passenger's family name, given name, certificate type and certificate
 * number, checks them, and passes them to CheckInfoInterListActivity as a CheckinfoIntParam. The
 * inputs are prefilled from the template JSON parsed in getTemplateParam. The certificate type is
 * picked in SingleSelectorActivity, and the returned index selects entries from four parallel
 * string arrays. The airline is fixed to "CX". The activity registers with EventBus in onCreate,
 * closes itself on PeerDeletedEvent.CloseEvent and unregisters in onDestroy.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.util.ToastUtil;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.util.NameTransformationMethod;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.AirlineLogoLoader;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.event.PeerDeletedEvent;
import com.norsabex.android.msky.checkin.boarding.entity.CheckinfoIntParam;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;
import java.util.Arrays;

public class CheckinInternationalActivity extends AbstractActivity
        implements OnClickListener {

    TextView cardTypeText;
    RelativeLayout cardTypeLayout;
    EditText familyNameInput, givenNameInput, certNoInput;
    Button nextButton;
    CommonTitleBar titleBar;
    ImageView aircorpLogo;
    TextView aircorpName;

    private String cardTypeName;
    /**
     * Display names of the certificate types. cardTypeHints, cardTipsArray and cardTypeSymbols are
     * read with the same cardTypeIndex, so the four resource arrays must keep the same order and
     * length.
     */
    private String[] cardTypeNames;
    /**
     * 航空公司二字码
     */
    private String airline;
    private CheckinfoIntParam checkinfoParam;
    private String [] cardTypeHints;
    /**
     * 证件类型 首字母存储
     */
    private String [] cardTypeSymbols;
    /**
     * 各类证件类型提示文案
     */
    private String [] cardTipsArray;
    /**
     * 当前证件类型
     */
    private int cardTypeIndex;
    /**
     * 姓
     */
    private String familyName;
    /**
     * 名
     */
    private String givenName;
    /**
     * 证件号
     */
    private String certNo;
    private Context context;

    /**
     * initViews must come before initTitleAndInputs, which writes the prefilled names and number
     * into those inputs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_checkin_international);
        initViews();
        EventBus.getDefault().register(this);
        context = this;
        initTitleAndInputs();
        familyNameInput.setTransformationMethod(new NameTransformationMethod());
        givenNameInput.setTransformationMethod(new NameTransformationMethod());
        loadCardTypeData();
    }

    private void initViews() {
        titleBar= (CommonTitleBar) findViewById(R.id.common_toolbar);
        familyNameInput = (EditText) findViewById(R.id.et_family_name);
        givenNameInput = (EditText) findViewById(R.id.et_first_name);
        cardTypeText = (TextView) findViewById(R.id.tv_cardtype);
        cardTypeLayout = (RelativeLayout) findViewById(R.id.rl_cardtype);
        certNoInput = (EditText) findViewById(R.id.et_num);
        nextButton = (Button) findViewById(R.id.bt_next);
        aircorpLogo = (ImageView) findViewById(R.id.iv_aircorp);
        aircorpName = (TextView) findViewById(R.id.tv_aircorp);

        cardTypeLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void getTemplateParam() {
        // Copies the names and certificate number from the template JSON so that
        // initTitleAndInputs can prefill the inputs. Malformed JSON is printed and leaves them
        // null, and the inputs then stay empty.
        super.getTemplateParam();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                checkinfoParam = new GsonBuilder().create()
                        .fromJson(jsonStr, CheckinfoIntParam.class);
                if (checkinfoParam != null) {
                    familyName = checkinfoParam.getFamilyName();
                    givenName = checkinfoParam.getGivenName();
                    certNo = checkinfoParam.getCertNo();
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    private void loadCardTypeData() {
        cardTypeNames = getResources().getStringArray(R.array.checkin_cardtype_category);
        cardTypeHints = getResources().getStringArray(R.array.checkin_cardtype_hin_category);
        cardTipsArray = getResources().getStringArray(R.array.checkin_card_tips_category);
        cardTypeSymbols = getResources().getStringArray(R.array.checkin_cardtype_symbol_category);
        // Before any selection the first type is current, which matches cardTypeIndex's default of
        // 0.
        cardTypeName = cardTypeNames[0];
        airline = "CX";
        AirlineLogoLoader.load(aircorpLogo, airline);
    }

    private void initTitleAndInputs() {
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        String titleStr=getString(R.string.cki_inter_choose_seat_title);
        titleBar.setTitle(titleStr);
        if (!TextUtils.isEmpty(familyName)) {
            familyNameInput.setText(familyName);
        }

        if (!TextUtils.isEmpty(givenName)) {
            givenNameInput.setText(givenName);
        }

        if (!TextUtils.isEmpty(certNo)) {
            certNoInput.setText(certNo);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opens the selector with the type names as a serializable list; onActivityResult matches
        // its reply by request code 1.
        if (id == R.id.rl_cardtype) {// 选择证件类型
            Intent intent = new Intent();
            intent.setClass(this, SingleSelectorActivity.class);
            intent.putExtra("selectorData", (Serializable) Arrays.asList(cardTypeNames));
            startActivityForResult(intent, 1);
        } else if (id == R.id.bt_next) {
            if (!validateInput()) {
                return;
            }

            // The certificate type is sent as the symbol at cardTypeIndex, not as its display
            // name.
            Intent intentApplyTicketResultActivity = new Intent(context,
                    CheckInfoInterListActivity.class);
            CheckinfoIntParam param = new CheckinfoIntParam();
            param.setAirline(airline);
            param.setGivenName(givenName);
            param.setFamilyName(familyName);
            param.setCertType(cardTypeSymbols[cardTypeIndex]);
            param.setCertNo(certNo);
            intentApplyTicketResultActivity.putExtra("checkinfoIntParam", param);
            startActivity(intentApplyTicketResultActivity);
        }
    }

    private boolean validateInput() {
        // Reads the current text of all three inputs into the fields, then checks family name,
        // given name, an empty certificate number and the certificate format, in that order. It
        // shows a toast for the first failure and returns false. Type index 0 must pass the
        // passport check and index 1 the travel-permit check; any other type only needs a
        // non-empty number. For example, index 1 with an invalid number shows cardTipsArray[1].
        boolean pass = false;
        familyName = familyNameInput.getText().toString();
        givenName = givenNameInput.getText().toString();
        certNo = certNoInput.getText().toString();
        if (TextUtils.isEmpty(familyName) || !StringUtils.isValidName(familyName)) {
            if (TextUtils.isEmpty(familyName)) {
                ToastUtil.showToast(context, "请输入格式正确的的姓氏");
            } else {
                ToastUtil.showToast(context, "请输入格式正确的的姓氏");
            }
        } else if (TextUtils.isEmpty(givenName) || !StringUtils.isValidName(givenName)) {
            if (TextUtils.isEmpty(givenName)) {
                ToastUtil.showToast(context, "请输入格式正确的的名字");
            } else {
                ToastUtil.showToast(context, "请输入格式正确的的名字");
            }
        } else if (TextUtils.isEmpty(certNo)) {
            ToastUtil.showToast(context, cardTipsArray[cardTypeIndex]);
        } else {
            if (cardTypeIndex == 0) {
                if (!StringUtils.isValidPassportNo(certNo)) {
                    ToastUtil.showToast(context, cardTipsArray[cardTypeIndex]);
                    return pass;
                }
            } else if (cardTypeIndex == 1) {
                if (!StringUtils.isValidTravelPermitNo(certNo)) {
                    ToastUtil.showToast(context, cardTipsArray[cardTypeIndex]);
                    return pass;
                }
            }
            pass = true;
        }
        return pass;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent pIntent) {
        super.onActivityResult(requestCode, resultCode, pIntent);
        // Only a result with data and RESULT_OK for request code 1 changes the type. A missing
        // "selection" extra falls back to index 0, and the certificate input's hint follows the
        // new type.
        if (pIntent != null) {
            switch (requestCode) {
                case 1:
                    if (resultCode == RESULT_OK) {
                        cardTypeName = pIntent.getStringExtra("result");
                        cardTypeIndex = pIntent.getIntExtra("selection", 0);
                        cardTypeText.setText(cardTypeName);
                        certNoInput.setHint(cardTypeHints[cardTypeIndex]);
                    }
                    break;
            }
        }
    }

    /**
     * Any CloseEvent posted while this page is registered closes it. Registering in onCreate and
     * unregistering in onDestroy set the period in which the event can be received.
     */
    @Subscribe
    public void onEventMainThread(PeerDeletedEvent.CloseEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
