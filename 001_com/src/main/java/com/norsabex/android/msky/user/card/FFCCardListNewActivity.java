/*
 * Card wallet screen: it loads the user's cards, shows either the list or an empty view, and
 * reloads when a card update event arrives. onCreate registers with EventBus, attaches the adapter
 * to an empty list and requests the list with an empty parameter object. showCardEntrance swaps in
 * the returned cards and may show a welcome dialog. An update event of type 1 reloads the list.
 * With status 2, it also shows a dialog built from the event's JSON payload. Both add-card rows
 * open FFCSelectCardTypeActivity.
 */
package com.norsabex.android.msky.user.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.braranor.android.lib.common.base.AbsSubActivity;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cFFCCard;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.util.DrawableUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.MyListView;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.card.adapter.CardListAdapter;
import com.norsabex.android.msky.user.card.c2s.C2sDeleteFFCCard;
import com.norsabex.android.msky.user.card.event.CardEvent;
import com.norsabex.android.msky.user.card.s2c.S2cAddFfhCard;
import com.norsabex.android.msky.user.card.s2c.S2cGetCardEntrance;
import com.norsabex.android.msky.user.card.view.CardInfoDialog;
import com.norsabex.android.msky.user.card.view.WelcomeDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class FFCCardListNewActivity extends AbsSubActivity implements View.OnClickListener {

    MyListView cardList;

    CommonTitleBar titleBar;

    LinearLayout listLayout;
    LinearLayout emptyLayout;

    RelativeLayout addCardLayout;
    RelativeLayout addCardTopLayout;

    /**
     * 卡片列表
     */
    List<S2cFFCCard> cards;

    CardListAdapter cardAdapter;

    Context context;

    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        cardList = (MyListView) findViewById(R.id.ffc_mlv);
        addCardTopLayout = (RelativeLayout) findViewById(R.id.view_add_card_rl);
        addCardTopLayout.setOnClickListener(this);
        listLayout = (LinearLayout) findViewById(R.id.ll_list);
        addCardLayout = (RelativeLayout) findViewById(R.id.ffc_add_card_rl);
        addCardLayout.setOnClickListener(this);

        emptyLayout = (LinearLayout) findViewById(R.id.ll_empty);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ffc_card_list_new);
        initViews();
        // Registered here and unregistered in onDestroy, so the bus holds this activity only while
        // it exists.
        EventBus.getDefault().register(this);

        context = this;
        initList();
        requestCardList();
    }

    private void initList() {
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        commonTitleBar.setReturnOrRefreshClick(systemBack);
        commonTitleBar.setReturn(true);
        commonTitleBar.setLogoVisible(false);
        commonTitleBar.setTitle("我的卡包");

        // Starts empty so the adapter has a non-null list before the first reply arrives.
        cards = new ArrayList<>();

        // 装配列表
        cardAdapter = new CardListAdapter(this, cards);
        cardList.setAdapter(cardAdapter);
        addCardLayout.setBackground(DrawableUtil.getDrawable(context.getResources(), R.drawable.ffc_add_bg));

        cardList.setOnItemClickListener(new CardItemClickListener(this));
        cardList.setOnItemLongClickListener(new CardItemLongClickListener(this));
    }

    /**
     * 网络请求常客列表
     */
    final void requestCardList() {

        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        CardEntranceCallback cardEntranceCallback = new CardEntranceCallback(this);
        okHttpWrapper.setCallBack(cardEntranceCallback);

        // The list request carries no fields, hence the empty anonymous implementation.
        C2sParamInf c2sParamInf = new C2sParamInf() {
        };

        okHttpWrapper.request(S2cGetCardEntrance.class, "1110001", true, c2sParamInf);

    }


    /**
     * 网络请求后展示卡片列表
     * @param s2cGetCardEntrance
     */
    final void showCardEntrance(S2cGetCardEntrance s2cGetCardEntrance) {

        // On a null or empty reply only the layouts switch; cards and the adapter keep their
        // previous data.
        if (s2cGetCardEntrance.getCardList() == null || s2cGetCardEntrance.getCardList().size() == 0) {

            listLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            listLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            cards = s2cGetCardEntrance.getCardList();
            cardAdapter.setData(cards);

        }

        // The welcome dialog depends only on isFirst == 1, whether or not the list is empty.
        if (s2cGetCardEntrance.getIsFirst() == 1) {
            WelcomeDialog welcomeDialog = new WelcomeDialog(this);
            welcomeDialog.setListener(new WelcomeDialogListener(this, welcomeDialog));
            DialogUtil2.showDialog(context, welcomeDialog);
        }

    }

    /**
     * The result is JSON parsed into S2cAddFfhCard. An empty result or an empty title shows
     * nothing; for example, {"title":"","content":"x"} shows no dialog.
     */
    private void showAddCardDialog(String result) {

        String title = "";
        String content = "";
        String imageUrl = "";

        if (!TextUtils.isEmpty(result)) {
            S2cAddFfhCard addFfhCard = new Gson().fromJson(result, S2cAddFfhCard.class);
            title = addFfhCard.getTitle();
            content = addFfhCard.getContent();
            imageUrl = addFfhCard.getImageUrl();
        }

        if (!TextUtils.isEmpty(title)) {
            CardInfoDialog dialog = new CardInfoDialog(this, title, content, imageUrl);
            dialog.setListener(new CardInfoDialogListener(this, dialog));
            DialogUtil2.showDialog(context, dialog);
        }
    }

    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.ffc_add_card_rl || i == R.id.view_add_card_rl) {
            Intent intent = new Intent(this, FFCSelectCardTypeActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 删除卡片
     *
     * @param position
     */
    private void deleteCard(int position) {
        // Position must be valid in cards; the numeric id is sent as a string, along with the card
        // type.
        S2cFFCCard ffcCard = cards.get(position);
        C2sDeleteFFCCard c2sDeleteFFCCard = new C2sDeleteFFCCard();
        c2sDeleteFFCCard.setId(ffcCard.getId() + "");
        c2sDeleteFFCCard.setType(ffcCard.getType());

        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        DeleteCardCallback deleteCardCallback = new DeleteCardCallback(this);
        okHttpWrapper.setCallBack(deleteCardCallback);
        okHttpWrapper.request(S2cFFCCard.class, "1110013", true, c2sDeleteFFCCard);
    }

    /**
     * The value passed as password is returned under the "cardNo" extra, and the screen then
     * closes with RESULT_OK.
     */
    final void returnResult(String type, String password) {
        Intent intent = new Intent();
        intent.putExtra("cardType", type);
        intent.putExtra("cardNo", password);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * With no threadMode given, EventBus calls this on the posting thread, whatever the method
     * name says.
     */
    @Subscribe
    public void onEventMainThread(CardEvent.CardUpdateEvent event) {
        // Only type 1 is handled; status 2 also shows the add-card dialog from event.data.
        if (event.type == 1) {
            // 重新请求卡片列表
            requestCardList();
            if (event.status == 2) {
                showAddCardDialog(event.data);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        onViewClicked(view);
    }
}
