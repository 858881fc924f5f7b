/*
 * Shows the user's membership cards and lets them add or delete one. onCreate binds the views,
 * registers with EventBus, creates an adapter over an empty list and then requests the card
 * entrance with code "1110001" through OkHttpWrapper. showCardEntrance switches between the list
 * and empty layouts, swaps in the server's cards and can open an approval dialog. The item click
 * and long-click listeners and the network callbacks are all given this activity. A CardEvent of
 * type 1 reloads the list, so changes made on other screens refresh this one.
 */
package com.norsabex.android.msky.app.module.cardbusiness;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.adapter.FFCCardListAdapter;
import com.norsabex.android.msky.app.common.event.model.CardEvent;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.common.view.FFCApproveDialog;
import com.norsabex.android.msky.app.common.view.MyListView;
import com.norsabex.android.msky.user.card.c2s.C2sDeleteFFCCard;
import com.braranor.android.lib.common.s2c.S2cFFCCard;
import com.norsabex.android.msky.user.card.s2c.S2cGetCardEntrance;
import com.braranor.android.lib.common.base.AbsSubActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员卡包卡片列表
 */

public class FFCCardListNewActivity extends AbsSubActivity {

    /**
     * These fields are filled by FFCCardListNewActivity$$ViewBinder when ButterKnife.bind runs.
     * They are null before that call.
     */
    @Bind(R.id.common_toolbar) CommonTitleBar commonToolbar;
    @Bind(R.id.ffc_mlv) MyListView ffcMlv;
    @Bind(R.id.view_add_card_rl) RelativeLayout viewAddCardRl;
    @Bind(R.id.ll_list) LinearLayout llList;
    @Bind(R.id.ffc_add_card_rl) RelativeLayout ffcAddCardRl;
    @Bind(R.id.ll_empty) LinearLayout llEmpty;

    /**
     * Replaced by the server's list in showCardEntrance. deleteCard indexes whichever list was
     * last assigned here.
     */
    List<S2cFFCCard> cardList;
    FFCCardListAdapter adapter;

    /**
     * Set in onCreate. showCardEntrance checks that it is non-null before showing the dialog.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ffc_card_list_new_module);
        ButterKnife.bind(this);
        // Registration is paired with the unregister call in onDestroy. Without that unregister,
        // EventBus would keep a reference to a destroyed activity.
        EventBus.getDefault().register(this);

        context = this;
        initViews();
        loadCardList();
    }

    private void initViews() {
        // This looks up the same view that is already bound to commonToolbar.
        CommonTitleBar titleBar = findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("我的卡包");

        // The adapter starts with an empty list, so the screen shows no rows until the response
        // arrives.
        cardList = new ArrayList<>();
        adapter = new FFCCardListAdapter(this, cardList);
        ffcMlv.setAdapter(adapter);

        ffcMlv.setOnItemClickListener(new CardItemClickListener(this));
        ffcMlv.setOnItemLongClickListener(new CardItemLongClickListener(this));

    }


    /**
     * 获取卡包列表
     */
    final void loadCardList() {
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(new CardListCallback(this));
        // The response is parsed as S2cGetCardEntrance. The result handling lives in the callback
        // classes built with this activity.
        wrapper.request(S2cGetCardEntrance.class, "1110001", true, new CardEntranceCallback(this));
    }

    void showCardEntrance(S2cGetCardEntrance entrance) {

        // A null or empty card list shows the empty layout only. In that case cardList and the
        // adapter keep whatever they held before.
        if (entrance.getCardList() == null || entrance.getCardList().size() == 0) {
            llList.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            llList.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
            cardList = entrance.getCardList();
            adapter.setCards(cardList);
        }


        // When getIsFirst returns 1, the approval dialog is shown. The guard below skips it if the
        // activity is finishing or the dialog is already on screen.
        if (entrance.getIsFirst() == 1) {
            FFCApproveDialog dialog = new FFCApproveDialog(this );
            dialog.setApproveListener(new ApproveDialogCallback(this,dialog));
            if(context!=null && !isFinishing() && dialog!=null && !dialog.isShowing()){
                dialog.show();
            }
        }
    }

    /**
     * Both ids lead to the same result: the card-type selection screen opens.
     */
    @OnClick({R.id.ffc_add_card_rl, R.id.view_add_card_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ffc_add_card_rl:
            case R.id.view_add_card_rl:
                Intent intent = new Intent(FFCCardListNewActivity.this, FFCSelectCardTypeActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * position must be a valid index into cardList, or get throws. The numeric id is turned into a
     * String by appending an empty string. The delete result goes to DeleteCardCallback.
     */
    void deleteCard(int position) {
        S2cFFCCard shareInfo = cardList.get(position);
        C2sDeleteFFCCard deleteFFCCard = new C2sDeleteFFCCard();
        deleteFFCCard.setId(shareInfo.getId() + "");
        deleteFFCCard.setType(shareInfo.getType());
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(new DeleteCardCallback(this));
        wrapper.request(S2cFFCCard.class, "1110013", true, deleteFFCCard);
    }

    /**
     * Hands the chosen card's type and number back to the caller as the extras "cardType" and
     * "cardNo" with RESULT_OK, then closes this screen.
     */
    final void returnSelectedCard(String cardType, String cardNo) {
        Intent intent = new Intent();
        intent.putExtra("cardType", cardType);
        intent.putExtra("cardNo", cardNo);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Subscribe
    public void onEventMainThread(CardEvent event) {
        if (event.type == 1) {
            loadCardList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
