/*
 * Shows the user's membership card list and lets them add, open, pick or delete cards. onCreate
 * inflates the layout, binds views, registers with EventBus and wires the title bar and list, then
 * loadCardEntrance fetches the cards and the add-card target. showCardEntrance fills the shared
 * cards list and adapter, and may show an approval dialog. Taps either open a routed detail page
 * or return the chosen card to the caller, depending on the launching intent. Deleting a card and
 * receiving a CardValue event with eventType 1 both reload the whole list from the server.
 */
package com.norsabex.android.msky.user.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.braranor.android.lib.common.base.AbsSubActivity;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.s2c.S2cFFCCard;
import com.braranor.android.lib.common.util.AppUtils;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.UmeRouter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.MyListView;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.card.adapter.FfcCardAdapter;
import com.norsabex.android.msky.user.card.c2s.C2sDeleteFFCCard;
import com.norsabex.android.msky.user.card.event.CardValues.CardValue;
import com.norsabex.android.msky.user.card.s2c.S2cAddFfhCard;
import com.norsabex.android.msky.user.card.s2c.S2cGetCardEntrance;
import com.norsabex.android.msky.user.card.view.ApproveDialog;
import com.norsabex.android.msky.user.card.view.SuccessAddDialog;
import com.norsabex.android.msky.user.coupon.CouponListActivity;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 新的会员卡列表页面
 */
public class FFCCardListNewActivity extends AbsSubActivity implements
        View.OnClickListener {

    CommonTitleBar titleBar;
    MyListView cardListView;
    RelativeLayout addCardLayout;
    LinearLayout cardListLayout;
    RelativeLayout addCardButton;
    LinearLayout emptyLayout;
    /**
     * Holds the list last handed to cardAdapter, so list positions from click callbacks can index
     * it directly.
     */
    private List<S2cFFCCard> cards;
    /**
     * Set only by a non-null entrance response, together with entryParameter; until then both are
     * null and tapping an add-card view does nothing.
     */
    private String entranceJumpPageId;
    private String entryParameter;
    private Context context;
    private FfcCardAdapter cardAdapter;

    /**
     * Must run after setContentView, since findViewById needs the inflated layout; it also routes
     * clicks on both add-card views to this activity's onClick.
     */
    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        cardListView = (MyListView) findViewById(R.id.ffc_mlv);
        addCardLayout = (RelativeLayout) findViewById(R.id.view_add_card_rl);
        addCardLayout.setOnClickListener(this);
        cardListLayout = (LinearLayout) findViewById(R.id.ll_list);
        addCardButton = (RelativeLayout) findViewById(R.id.ffc_add_card_rl);
        addCardButton.setOnClickListener(this);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_empty);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ffc_card_list_new);
        initViews();
        EventBus.getDefault().register(this);
        // context must be assigned before initToolbarAndList, which calls context.getResources()
        // when setting the add button background; swapping these lines would throw a
        // NullPointerException.
        this.context = this;
        initToolbarAndList();
        loadCardEntrance();
    }

    private void initToolbarAndList() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("我的卡包");
        // Starts with an empty list so the adapter is attached before the network response
        // arrives.
        cards = new ArrayList<S2cFFCCard>();
        cardAdapter = new FfcCardAdapter(this, cards);
        cardListView.setAdapter(cardAdapter);
        addCardButton.setBackground(AppUtils.decodeDrawableResource(context.getResources(), R.drawable.ffc_add_bg));

        // The launching intent decides the mode: a JsApi source returns the whole card, a missing
        // "type" extra opens the card's page, and any other "type" value returns the card's
        // airline code and number.
        cardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int i, long l) {
                // 如果 从JSAPI跳到此界面
                if (!TextUtils.isEmpty(getIntent().getStringExtra(
                        "PageJumpFrom"))
                        && getIntent().getStringExtra("PageJumpFrom").equals(
                        "JsApi")) {
                    S2cFFCCard card = (S2cFFCCard) cardAdapter.getItem(i);
                    Intent intent = new Intent();
                    intent.putExtra("JSAPI_RESULT", card);
                    // A result code of -1 is Activity.RESULT_OK.
                    setResult(-1, intent);
                    finish();
                } else if (getIntent().getStringExtra("type") == null) {
                    Intent intent = new Intent();
                    // Browsing mode reads cards directly; this matches the adapter because
                    // showCardEntrance updates both with the same list.
                    S2cFFCCard cardFolder = cards.get(i);

                    if (cardFolder != null) {
                        String classNameId = "" + cardFolder.getJumpPageId();
                        // The router may not know the jump page id; in that case the tap is
                        // silently ignored.
                        String className = UmeRouter.getInstance().getClassName(classNameId);
                        if (className != null) {
                            intent.setClassName(FFCCardListNewActivity.this,
                                    className);
                            intent.putExtra("Parameter", cardFolder.getPm());
                            intent.putExtra("position", i);
                            // The next page receives the tapped position plus the entire current
                            // list serialized as JSON.
                            intent.putExtra("ffc_list", new Gson().toJson(cards));
                            startActivity(intent);
                        }
                    }
                } else {
                    // Selection mode: the caller gets the airline code under "cardType" and the
                    // card number under "cardNo".
                    S2cFFCCard item = (S2cFFCCard) cardAdapter.getItem(i);
                    String airlineCode = item.getAirlineCode();
                    String ffpNo = item.getCardNo();
                    returnCardResult(airlineCode, ffpNo);
                }
            }
        });
        cardListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView,
                                           View view, final int position, long l) {
                // Only the confirm button gets a callback; cancelling just closes the dialog and
                // keeps the card.
                DialogUtil.showMaterialDialog(FFCCardListNewActivity.this,
                        null, "您是否要删除该卡片?", "删除", "取消",
                        new MaterialDialog.SingleButtonCallback() {
                            public void onClick(MaterialDialog dialog,
                                                DialogAction which) {
                                FFCCardListNewActivity.this
                                        .deleteCard(position);
                            }
                        }, null);
                // Returning true consumes the long press, so the item click listener does not also
                // fire for the same gesture.
                return true;
            }
        });
    }

    /**
     * 加载卡片接口数据
     */
    private void loadCardEntrance() {
        // Sends an empty anonymous parameter object; this is called on create, after a delete, and
        // on an eventType 1 event.
        UmeHttp.requestFor(3)
                .pid("1110001")
                .version("2.0")
                .key("")
                .data(new C2sParamInf() {
                })
                .request(new RequestCallback<S2cGetCardEntrance>(this, true) {
                    public void onRequestSuccess(S2cGetCardEntrance result, boolean isCache) {
                        handleEntrance(result, isCache);
                    }

                    public void handleEntrance(S2cGetCardEntrance e,
                                               boolean isCache) {
                        // A null result is ignored, leaving the previous list, visibility and
                        // add-card target unchanged.
                        if (e != null) {
                            entranceJumpPageId = e.getJumpPageId();
                            entryParameter = e.getPm();
                            showCardEntrance(e);
                        }
                    }
                });
    }

    /**
     * 显示卡片
     *
     * @param entrance
     */
    private void showCardEntrance(S2cGetCardEntrance entrance) {
        // A missing or empty list only swaps visibility to the empty layout; cards and the adapter
        // keep their previous contents.
        if (entrance.getCardList() == null || entrance.getCardList().size() == 0) {
            cardListLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            cardListLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // Reassigning cards before setCards keeps click positions valid for both cards.get and
            // the adapter.
            cards = entrance.getCardList();
            cardAdapter.setCards(cards);
        }
        // The approval dialog appears on every load that reports isFirst as 1, not only the first
        // one in this session.
        if (entrance.getIsFirst() == 1) {
            final ApproveDialog approveDialog = new ApproveDialog(this);
            approveDialog.setCallback(new ApproveDialog.ApproveCallback() {
                @Override
                public void onApprove() {
                    // Skips the work if the activity is finishing, so the dialog is not touched
                    // after the screen closes.
                    if (context == null || isFinishing()) {
                        return;
                    }
                    if (approveDialog != null && approveDialog.isShowing()) {
                        approveDialog.cancel();
                    }
                }
            });
            DialogUtil.showDialog(context, approveDialog);
        }
    }


    private void showAddedCardDialog(String tip) {
        String title = "";
        String content = "";
        String imageUrl = "";
        // tip is JSON for S2cAddFfhCard; an empty tip leaves title as "", so no dialog is shown.
        if (!TextUtils.isEmpty(tip)) {
            S2cAddFfhCard card = new Gson().fromJson(
                    tip, S2cAddFfhCard.class);
            title = card.getTitle();
            content = card.getContent();
            imageUrl = card.getImageUrl();
        }
        // The dialog appears only when the parsed title is non-empty; content and image URL may
        // still be empty.
        if (!TextUtils.isEmpty(title)) {
            final SuccessAddDialog successAddDialog = new SuccessAddDialog(this, title, content, imageUrl);
            successAddDialog.setListener(new SuccessAddDialog.SuccessAddListener() {
                @Override
                public void onCoupon() {
                    if (context == null || isFinishing()) {
                        return;
                    }
                    // After cancel the dialog is no longer showing, so a repeated tap does not
                    // open the coupon list a second time.
                    if (successAddDialog != null && successAddDialog.isShowing()) {
                        successAddDialog.cancel();
                        Intent intent = new Intent(context, CouponListActivity.class);
                        startActivity(intent);
                    }
                }

                @Override
                public void onClose() {
                    if (context == null || isFinishing()) {
                        return;
                    }
                    if (successAddDialog != null && successAddDialog.isShowing()) {
                        successAddDialog.cancel();
                    }
                }
            });
            DialogUtil.showDialog(context, successAddDialog);
        }
    }


    public void onViewClicked(View view) {
        int viewId = view.getId();
        // Both the empty-state button and the list's add button lead to the same routed page.
        if (viewId == R.id.ffc_add_card_rl || viewId == R.id.view_add_card_rl) {
            //跳转到添加卡片的界面
            Intent intent = new Intent();
            // Nothing happens until loadCardEntrance has stored a jump page id, or if the router
            // has no class for it.
            if (entranceJumpPageId != null) {
                String className = UmeRouter.getInstance().getClassName(entranceJumpPageId);
                if (className != null) {
                    intent.setClassName(FFCCardListNewActivity.this, className);
                    intent.putExtra("Parameter", entryParameter);
                    startActivity(intent);
                }

            }
        }
    }

    private void deleteCard(int position) {
        // position comes from the long press; it is read only after confirmation, so it indexes
        // whatever cards holds at that moment.
        S2cFFCCard card = cards.get(position);
        C2sDeleteFFCCard requestData = new C2sDeleteFFCCard();
        requestData.setId("" + card.getId());
        requestData.setType(card.getType());
        UmeHttp
                .defaultRequest()
                .pid("1110013")
                .data(requestData)
                .request(new RequestCallback<S2cFFCCard>(this, true) {

                    public void onRequestSuccess(S2cFFCCard result, boolean isCache) {
                        onDeleteResult(result, isCache);
                    }

                    public void onDeleteResult(S2cFFCCard s2c, boolean isCache) {
                        // The response body is ignored; the whole list is reloaded instead of
                        // removing the row locally.
                        loadCardEntrance();
                    }
                });
    }

    private void returnCardResult(String cardType, String cardNum) {
        Intent intent = new Intent();
        intent.putExtra("cardType", cardType);
        intent.putExtra("cardNo", cardNum);
        // -1 is RESULT_OK, so the caller treats this as a successful selection.
        setResult(-1, intent);
        finish();
    }

    @Subscribe
    public void onEventMainThread(CardValue cardValue){
        // Only eventType 1 is handled: the list reloads, and cardType 2 also shows the success
        // dialog built from the cardInfo JSON.
        switch (cardValue.eventType){
            case 1:
                loadCardEntrance();
                if(cardValue.cardType==2){
                    showAddedCardDialog(cardValue.cardInfo);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate so the bus stops delivering events to a
        // destroyed activity.
        super.onDestroy();
        //取消注册
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        onViewClicked(v);
    }

    public String getPageId() {
        // Returns a fixed page identifier for this screen.
        return "107000";
    }
}
