/*
 * Lets the user pick or type a frequent-flyer card, as an airline type and a card number, and
 * returns it to the caller through setResult. onCreate reads the intent extras, including a
 * JSON-encoded C2sGetFfp request. Unless the airline is foreign, it then fetches the user's saved
 * cards into the list, and tapping a usable card returns that card at once. The airline row opens
 * CheckinfoFrequentFlyerCardListActivity under request code 241 and shows the picked name. The
 * complete button checks both fields and either returns them directly or, when actionType is 1,
 * first submits them through BookedFfpModifier to change the booked ticket.
 */
package com.norsabex.android.msky.checkin.virtualcabin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.s2c.S2cFFCCard;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.BookedFfpModifier;
import com.norsabex.android.msky.checkin.boarding.CheckinfoFrequentFlyerCardListActivity;
import com.norsabex.android.msky.checkin.virtualcabin.adapter.CabinCardAdapter;
import com.norsabex.android.msky.checkin.virtualcabin.c2s.C2sGetFfp;
import com.norsabex.android.msky.checkin.virtualcabin.s2c.S2cGetFfplist;
import com.norsabex.android.msky.checkin.virtualcabin.s2c.S2cModifyBookedFfp;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class CkiFFCCardListActivity extends AbstractActivity {

    TextView tipsText;
    ListView cardListView;
    LinearLayout airlineLayout;
    TextView contentText;
    EditText cardNumEdit;
    CommonTitleBar titleBar;

    /**
     * 1 means the chosen card changes the booked ticket. Any other value, including the default 0,
     * just returns the card.
     */
    private int actionType;
    private String cardType;
    private String cardNum;
    private String ffpJson;
    private String bookId;
    private Context context;
    private C2sGetFfp ffpRequest;
    private List<S2cFFCCard> ffpList;
    private CabinCardAdapter cardAdapter;
    private String airline;
    private boolean isForeignAirline;//是否为外航，true则不请求常旅客卡列表
    private String ffpToken;

    /**
     * These defaults give the adapter a non-null list to start with. ffpRequest is replaced in
     * readIntentExtras.
     */
    public CkiFFCCardListActivity() {
        ffpRequest = new C2sGetFfp();
        ffpList = new ArrayList<S2cFFCCard>();
    }

    private void initViews() {
        titleBar = findViewById(R.id.common_toolbar);
        contentText = (TextView) findViewById(R.id.tv_content);
        airlineLayout = (LinearLayout) findViewById(R.id.ll_airline);
        cardNumEdit = (EditText) findViewById(R.id.et_cardnum);

        tipsText = (TextView) findViewById(R.id.listview_tips);
        cardListView = (ListView) findViewById(R.id.listview);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.checkin_ffc_card_list);

        // Order matters: setupListView and requestFfpList use context, the views and the extras,
        // so those must be set first.
        initViews();
        context = this;
        readIntentExtras();
        setupTitleBar();
        setupListView();
        requestFfpList();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        cardType = intent.getStringExtra("cardType");
        cardNum = intent.getStringExtra("cardNum");
        ffpJson = intent.getStringExtra("ffp_json");
        bookId = intent.getStringExtra("bookId");
        airline = intent.getStringExtra("airline");
        actionType = intent.getIntExtra("actionType", 0);
        ffpToken = intent.getStringExtra("ffp_token");
        isForeignAirline = intent.getBooleanExtra("isForeignAirline", false);

        // Gson returns null when the ffp_json extra is missing, and requestFfpList then shows the
        // failure toast instead of sending a request.
        ffpRequest = new Gson().fromJson(ffpJson, C2sGetFfp.class);

    }

    private void setupTitleBar() {
        TextView complete = (TextView) findViewById(R.id.titlebar_tv_right);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.cki_ffc_title));
        titleBar.setRightText(getString(R.string.cki_ffc_complete));
        complete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitCard();
            }
        });

    }

    private void setupListView() {
        tipsText = (TextView) findViewById(R.id.listview_tips);
        cardNumEdit = (EditText) findViewById(R.id.et_cardnum);

        contentText.setText(cardType);
        cardNumEdit.setText(cardNum);
        airlineLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reuses this activity's own intent, so every original extra goes along with
                // airline and ffp_token. onActivityResult checks for request code 241.
                Intent i = getIntent();
                i.putExtra("airline", airline);
                i.putExtra("ffp_token", ffpToken);
                i.setClass(context, CheckinfoFrequentFlyerCardListActivity.class);
                startActivityForResult(i, 241);
            }
        });

        cardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                S2cFFCCard ffc = (S2cFFCCard) cardAdapter.getItem(position);
                // Only cards whose isUse flag is 1 can be picked; a tap on any other row does
                // nothing. The card's airline code goes back as cardType.
                if (ffc != null && ffc.getIsUse() == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("cardType", ffc.getAirlineCode());
                    intent.putExtra("cardNum", ffc.getCardNo());
                    CkiFFCCardListActivity.this.setResult(RESULT_OK, intent);
                    CkiFFCCardListActivity.this.finish();
                }

            }
        });

        // The adapter starts with the constructor's empty list. showFfpList later passes it the
        // fetched cards through setCards.
        cardAdapter = new CabinCardAdapter(context, ffpList);
        cardListView.setAdapter(cardAdapter);
    }

    private void requestFfpList() {
        // For a foreign airline nothing is fetched and the list stays empty; typing a card still
        // works.
        if (!isForeignAirline) {
            if (ffpRequest == null) {
                ToastUtil.showToast(context, getString(R.string.cki_ffc_get_failure));
            } else {
                UmeHttp.defaultRequest().pid("1400020").data(ffpRequest)
                        .request(new RequestCallback<S2cGetFfplist>(context) {
                            public void onRequestSuccess(S2cGetFfplist object, boolean cache) {
                                handleResponse(object, cache);
                            }

                            public void handleResponse(S2cGetFfplist response, boolean cache) {
                                if (response != null) {
                                    showFfpList(response);
                                }
                            }

                            @Override
                            public void onRequestError(int errCode, String msg) {
                                ToastUtil.showToast(context, getString(R.string.cki_ffc_get_failure));
                            }
                        });
            }
        }
    }

    private void showFfpList(S2cGetFfplist response) {
        ffpList = response.getFfpList();
        // A missing or empty list hides the tips text and leaves the adapter's current cards
        // unchanged. INVISIBLE keeps the tips text's space in the layout.
        if (ffpList == null || ffpList.size() == 0) {
            tipsText.setVisibility(View.INVISIBLE);
        } else {
            tipsText.setVisibility(View.VISIBLE);
            cardAdapter.setCards(ffpList);
        }
    }

    private void submitCard() {
        // Takes the shown values, whether typed, set from the extras or filled by the airline
        // picker. Each empty field stops the submit with its own hint toast.
        String fType = contentText.getText().toString();
        if (TextUtils.isEmpty(fType)) {
            ToastUtil.showToast(context, getString(R.string.cki_ffc_type_hint));
            return;
        }
        String fNo = cardNumEdit.getText().toString();
        if (TextUtils.isEmpty(fNo)) {
            ToastUtil.showToast(context, getString(R.string.cki_ffc_no_hint));
            return;
        }

        //修改机票的常旅信息
        if (actionType == 1) {
            modifyBookedCard(fNo, fType);
        } else {
            Intent intent = new Intent();
            intent.putExtra("cardType", fType);
            intent.putExtra("cardNum", fNo);
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    /**
     * fNo and fType are final so the callback can return them. The result is set only when the
     * server reports error code 0. On any other code a failure toast is shown and the screen stays
     * open; a null response is ignored.
     */
    private void modifyBookedCard(final String fNo, final String fType) {
        BookedFfpModifier.modify(context, fNo, fType, bookId, new RequestCallback<S2cModifyBookedFfp>(context) {
            public void onRequestSuccess(S2cModifyBookedFfp object, boolean cache) {
                handleResponse(object, cache);
            }

            public void handleResponse(S2cModifyBookedFfp response, boolean cache) {
                if (response == null) {
                    return;
                }
                if (response.getErrCode() == 0) {
                    //提交成功
                    ToastUtil.showToast(context, "修改成功");
                    Intent intent = new Intent();
                    intent.putExtra("cardType", fType);
                    intent.putExtra("cardNum", fNo);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.showToast(context, "修改失败");
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a successful return from the airline picker, request code 241, is handled: its
        // frequentFlyerCard extra replaces the card type.
        if (resultCode == RESULT_OK) {
            if (requestCode == 241) {
                contentText.setText(intent.getStringExtra("frequentFlyerCard"));
            }
        }
    }

    public String getPageId() {
        return "104131";
    }
}
