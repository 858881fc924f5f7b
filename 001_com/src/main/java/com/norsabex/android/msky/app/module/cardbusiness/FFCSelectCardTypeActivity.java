/*
 * Lets the user pick which kind of membership card to add, using two lists: one filled from
 * getSupportFfpCardList and one from getSupportHotelCardList. onCreate binds the views, registers
 * with EventBus, gives each list its own adapter and item listener, then requests the types with
 * code "1110008". showCardTypes fills both adapters and hides the hotel section when that list is
 * null or empty. A CardEvent of type 1 closes this screen, which is the same event that makes the
 * card list reload.
 */
package com.norsabex.android.msky.app.module.cardbusiness;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.adapter.FFCSelectCardTypeAdapter;
import com.norsabex.android.msky.app.common.event.model.CardEvent;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.MyListView;
import com.norsabex.android.msky.user.card.s2c.S2cFFCType;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFFCTypeList;
import com.braranor.android.lib.common.base.AbstractActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * 会员卡包，选择添加的卡类型
 */
public class FFCSelectCardTypeActivity extends AbstractActivity {

    @Bind(R.id.common_toolbar)
    CommonTitleBar commonToolbar;
    @Bind(R.id.select_ffp_title_tv)
    TextView selectFfpTitleTv;
    @Bind(R.id.select_ffp_lv)
    MyListView selectFfpLv;
    @Bind(R.id.select_ffh_title_tv)
    TextView selectFfhTitleTv;
    @Bind(R.id.select_ffh_lv)
    MyListView selectFfhLv;
    @Bind(R.id.select_ffh_title_ll)
    LinearLayout selectFfhTitleLl;

    Context context;

    /**
     * Two separate adapter instances, so each list keeps its own data.
     */
    FFCSelectCardTypeAdapter ffpAdapter;
    FFCSelectCardTypeAdapter ffhAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ffc_select_card_type);
        ButterKnife.bind(this);
        context = this;
        EventBus.getDefault().register(this);
        initViews();
        loadCardTypes();
    }

    private void initViews() {
        CommonTitleBar titleBar = findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("选择会员卡");

        ffpAdapter = new FFCSelectCardTypeAdapter(this);
        ffhAdapter = new FFCSelectCardTypeAdapter(this);

        selectFfpLv.setAdapter(ffpAdapter);
        selectFfhLv.setAdapter(ffhAdapter);

        // The type value, 1 for the first list and 2 for the hotel list, is passed to the listener
        // so a click knows which section it came from.
        bindItemClick(selectFfpLv, 1);
        bindItemClick(selectFfhLv, 2);
    }

    private void loadCardTypes() {
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(new SelectCardTypeCallback(this));
        wrapper.request(S2cFFCTypeList.class, "1110008", true, new CardTypeListCallback(this));
    }

    /**
     * The first list is passed to the adapter as is, and its section is never hidden here, even
     * when the list is null or empty.
     */
    final void showCardTypes(S2cFFCTypeList result) {
        ffpAdapter.setTypes(result.getSupportFfpCardList());
        List<S2cFFCType> hotelCardList = result.getSupportHotelCardList();
        // The hotel title row and list are shown or hidden together. With no hotel cards, both
        // become GONE and take no space.
        if (hotelCardList != null && hotelCardList.size() > 0) {
            selectFfhTitleLl.setVisibility(View.VISIBLE);
            selectFfhLv.setVisibility(View.VISIBLE);
            ffhAdapter.setTypes(hotelCardList);
        } else {
            selectFfhTitleLl.setVisibility(View.GONE);
            selectFfhLv.setVisibility(View.GONE);
        }
    }

    private void bindItemClick(MyListView listView, int type) {
        listView.setOnItemClickListener(new CardTypeItemClickListener(this,type));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the posting thread under EventBus's default mode. Closing on type 1 returns the user
     * past this selection step.
     */
    @Subscribe
    public void onEventMainThread(CardEvent event) {
        if (event.type == 1) {
            finish();
        }
    }
}
