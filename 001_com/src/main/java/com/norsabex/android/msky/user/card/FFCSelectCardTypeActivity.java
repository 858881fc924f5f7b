/*
 * Shows the supported card types in two lists: an upper list tagged 1 and a hotel list tagged 2.
 * Both lists are loaded by a single network request made at creation. onCreate builds the views,
 * registers with EventBus, then sends the request. The reply is handed to CardTypeCallBack, and
 * showCardTypes fills both adapters from an S2cFFCTypeList. Item taps go to
 * CardTypeItemClickListener with their list's tag, and a CardUpdateEvent of type 1 closes the
 * screen.
 */
package com.norsabex.android.msky.user.card;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.MyListView;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.card.adapter.FFCardTypeAdapter;
import com.norsabex.android.msky.user.card.event.CardEvents.CardUpdateEvent;
import com.norsabex.android.msky.user.card.s2c.S2cFFCType;
import com.norsabex.android.msky.user.card.s2c.S2cFFCTypeList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public class FFCSelectCardTypeActivity extends AbstractActivity {
    CommonTitleBar titleBar;
    TextView titleTv;
    MyListView ffpListView;
    FFCardTypeAdapter ffpAdapter;

    TextView ffhTitleTv;
    MyListView ffhListView;
    LinearLayout ffhTitleLl;
    FFCardTypeAdapter ffhAdapter;

    Context context;

    private void findViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleTv = (TextView) findViewById(R.id.select_ffp_title_tv);
        ffpListView = (MyListView) findViewById(R.id.select_ffp_lv);
        ffhTitleTv = (TextView) findViewById(R.id.select_ffh_title_tv);
        ffhListView = (MyListView) findViewById(R.id.select_ffh_lv);
        ffhTitleLl = (LinearLayout) findViewById(R.id.select_ffh_title_ll);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ffc_select_card_type);
        findViews();
        context = this;
        // Registration happens before the request starts and is undone in onDestroy, so the screen
        // receives CardUpdateEvent only while it exists.
        EventBus.getDefault().register(this);
        initViews();
        loadCardTypes();
    }

    private void initViews() {
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("\u9009\u62e9\u4f1a\u5458\u5361");

        ffpAdapter = new FFCardTypeAdapter(this);
        ffhAdapter = new FFCardTypeAdapter(this);
        ffpListView.setAdapter(ffpAdapter);
        ffhListView.setAdapter(ffhAdapter);

        // The tag given to each list's click listener matches the tag passed to that list's
        // adapter in showCardTypes: 1 for the upper list and 2 for the hotel list.
        setItemClick(ffpListView, 1);
        setItemClick(ffhListView, 2);
    }

    private void loadCardTypes() {
        OkHttpWrapper ok = new OkHttpWrapper(this);
        ok.setCallBack(new CardTypeCallBack(this));

        CardTypeListParam param = new CardTypeListParam(this);
        ok.request(S2cFFCTypeList.class, "1110008",true, param);
    }

    /**
     * The upper list is always filled. The hotel header and list are shown only when the hotel
     * list is non-null with at least one entry; otherwise both are set to GONE so they take no
     * space.
     */
    final void showCardTypes(S2cFFCTypeList result) {
        ffpAdapter.setData(result.getSupportFfpCardList(), 1);
        List<S2cFFCType> ffh = result.getSupportHotelCardList();
        if (ffh != null && ffh.size() > 0) {
            ffhTitleLl.setVisibility(View.VISIBLE);
            ffhListView.setVisibility(View.VISIBLE);
            ffhAdapter.setData(ffh, 2);
        }else{
            ffhTitleLl.setVisibility(View.GONE);
            ffhListView.setVisibility(View.GONE);
        }
    }

    private void setItemClick(MyListView listView, final int ffcType) {
        listView.setOnItemClickListener(new CardTypeItemClickListener(this, ffcType));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps EventBus from holding a reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(CardUpdateEvent event) {
        // Only type 1 closes the screen; events of any other type leave it open.
        if (event.type == 1) {
            finish();
        }
    }
}
