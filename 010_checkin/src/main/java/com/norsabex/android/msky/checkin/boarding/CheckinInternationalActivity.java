/*
 * Collects the family name, given name, document type and document number for an international
 * check-in, then passes them to the check-in list page. Fields start from template JSON values if
 * getTemplateParam has set them before onCreate fills the inputs. The document type comes from a
 * selector page, and its index chooses entries from four parallel string arrays for the label,
 * hint, error tip and the type symbol sent on. Any Spacer event posted on EventBus closes this
 * screen.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.app.Activity;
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

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.CheckinfoIntParam;
import com.braranor.android.lib.common.util.AllCapTransformationMethod;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Airline;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.data.BoardingModels.Spacer;

import java.io.Serializable;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CheckinInternationalActivity extends AbstractActivity implements View.OnClickListener {
    private Context context;

    private String selectedCardType;
    /**
     * Index into all four card arrays. It starts at 0 and is replaced by the selector's result.
     */
    private int selectedIndex;

    /**
     * Parallel resource arrays read by the same index, so each must have at least as many entries
     * as cardTypes, or an index from the selector could fall outside them.
     */
    private String[] cardTypes;
    private String[] hinCardTypes;
    private String[] cardTips;
    private String[] cardTypeSymbols;

    /**
     * The airline code sent to the next page. It is set only in loadCardTypes and is always "CX".
     */
    private String airline;
    private String familyName;
    private String givenName;
    private String certNo;

    CommonTitleBar titleBar;
    EditText familyNameEdit;
    EditText firstNameEdit;
    RelativeLayout cardTypeLayout;
    TextView cardTypeText;
    EditText cardNumEdit;
    Button nextButton;
    ImageView aircorpLogo;
    TextView aircorpText;

    // 模板传入的值机参数
    private CheckinfoIntParam checkinParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin_international);
        // Views are bound first because fillInputs writes to the title bar and the edit fields.
        initViews();
        // Registered here and unregistered in onDestroy, so the Spacer subscriber works for the
        // whole life of the screen.
        EventBus.getDefault().register(this);
        context = CheckinInternationalActivity.this;
        fillInputs();
        // A transformation method only changes how text is displayed; getText, and so the names
        // sent on, still hold what the user typed.
        familyNameEdit.setTransformationMethod(new AllCapTransformationMethod());
        firstNameEdit.setTransformationMethod(new AllCapTransformationMethod());
        // 加载证件类型
        loadCardTypes();
    }

    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        familyNameEdit = (EditText) findViewById(R.id.et_family_name);
        firstNameEdit = (EditText) findViewById(R.id.et_first_name);
        cardTypeText = (TextView) findViewById(R.id.tv_cardtype);
        cardTypeLayout = (RelativeLayout) findViewById(R.id.rl_cardtype);
        cardNumEdit = (EditText) findViewById(R.id.et_num);
        nextButton = (Button) findViewById(R.id.bt_next);
        aircorpLogo = (ImageView) findViewById(R.id.iv_aircorp);
        aircorpText = (TextView) findViewById(R.id.tv_aircorp);

        cardTypeLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                // A parse failure is printed and leaves the prefill fields empty.
                checkinParam = new GsonBuilder().create().fromJson(jsonStr, CheckinfoIntParam.class);
                if (checkinParam != null) {
                    familyName = checkinParam.getFamilyName();
                    givenName = checkinParam.getGivenName();
                    certNo = checkinParam.getCertNo();
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    private void loadCardTypes() {
        cardTypes = getResources().getStringArray(R.array.checkin_cardtype_category);
        hinCardTypes = getResources().getStringArray(R.array.checkin_cardtype_hin_category);
        cardTips = getResources().getStringArray(R.array.checkin_card_tips_category);
        cardTypeSymbols = getResources().getStringArray(R.array.checkin_cardtype_symbol_category);

        // The defaults match selectedIndex 0 until the selector returns.
        selectedCardType = cardTypes[0];
        airline = "CX";
        Airline.setAirCorpIcon(aircorpLogo, airline);
    }

    private void fillInputs() {
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.cki_inter_choose_seat_title));

        // Only non-empty template values are written, so the layout's defaults remain otherwise.
        if (!TextUtils.isEmpty(familyName)) {
            familyNameEdit.setText(familyName);
        }
        if (!TextUtils.isEmpty(givenName)) {
            firstNameEdit.setText(givenName);
        }
        if (!TextUtils.isEmpty(certNo)) {
            cardNumEdit.setText(certNo);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_cardtype) {// 更换证件类型按钮
            Intent intent = new Intent();
            intent.setClass(CheckinInternationalActivity.this, SingleSelectorActivity.class);
            // Request code 1 is matched in onActivityResult.
            intent.putExtra("selectorData", (Serializable) Arrays.asList(cardTypes));
            startActivityForResult(intent, 1);
        } else if (id == R.id.bt_next) {
            if (validateInput()) {
                Intent cardTypeAndNumIntent = new Intent(context, CheckInfoInterListActivity.class);
                CheckinfoIntParam checkinfoIntParam = new CheckinfoIntParam();
                checkinfoIntParam.setAirline(airline);
                checkinfoIntParam.setGivenName(givenName);
                checkinfoIntParam.setFamilyName(familyName);
                // The type symbol sent on is read at the current selectedIndex, so it always
                // matches the label chosen last.
                checkinfoIntParam.setCertType(cardTypeSymbols[selectedIndex]);
                checkinfoIntParam.setCertNo(certNo);
                cardTypeAndNumIntent.putExtra("checkinfoIntParam", checkinfoIntParam);
                startActivity(cardTypeAndNumIntent);
            }
        }
    }

    private boolean validateInput() {
        // Reads the fields into the member variables that the next step sends, so values from the
        // template are replaced by what is on screen.
        familyName = familyNameEdit.getText().toString();
        givenName = firstNameEdit.getText().toString();
        certNo = cardNumEdit.getText().toString();
        if (TextUtils.isEmpty(familyName) || !Tools.isEnglishChar(familyName)) {
            UmeSystem.showToast(context, "请输入格式正确的的姓氏");
            return false;
        }
        if (TextUtils.isEmpty(givenName) || !Tools.isEnglishChar(givenName)) {
            UmeSystem.showToast(context, "请输入格式正确的的名字");
            return false;
        }
        if (TextUtils.isEmpty(certNo)) {
            UmeSystem.showToast(context, cardTips[selectedIndex]);
            return false;
        } else {
            // Index 0 must pass the ticket-number check and index 1 the booking-reference check;
            // other types only need a non-empty number.
            if (selectedIndex == 0) {
                if (!Tools.isTicketNo(certNo)) {
                    UmeSystem.showToast(context, cardTips[selectedIndex]);
                    return false;
                }
            } else if (selectedIndex == 1) {
                if (!Tools.isBookReferenceNum(certNo)) {
                    UmeSystem.showToast(context, cardTips[selectedIndex]);
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                selectedCardType = data.getStringExtra("result");
                // A missing "selection" extra falls back to index 0, the first card type.
                selectedIndex = data.getIntExtra("selection", 0);
                cardTypeText.setText(selectedCardType);//设置提示语
                cardNumEdit.setHint(hinCardTypes[selectedIndex]);
            }
        }

    }

    /**
     * Any posted Spacer event closes this screen; the event's contents are not read.
     */
    @Subscribe
    public void onEventMainThread(Spacer spacer) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public String getPageId() {
        return "104107";
    }
}
