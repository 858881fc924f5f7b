/*
 * Lets the user pick a card type to add from two server-provided lists, with list types 1 and 2
 * each backed by their own adapter. onCreate binds views, registers with EventBus, sets up the
 * title bar and both lists, then loadCardTypes fills the adapters through showCardTypes. Tapping a
 * type that is not yet added opens the routed add page. A CardValue event with eventType 1 closes
 * this screen.
 */
package com.norsabex.android.msky.user.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.util.UmeRouter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.MyListView;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.card.adapter.SelectFfcTypeAdapter;
import com.norsabex.android.msky.user.card.event.CardValues.CardValue;
import com.norsabex.android.msky.user.card.s2c.S2cFFCType;
import com.norsabex.android.msky.user.card.s2c.S2cFFCTypeList;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/***
 * 选择会员卡种类型
 */
public class FFCSelectCardTypeActivity extends AbstractActivity {

    CommonTitleBar titleBar;
    TextView ffpTitleView;
    MyListView ffpListView;
    TextView ffhTitleView;
    MyListView ffhListView;
    LinearLayout ffhTitleLayout;
    /**
     * Two instances of the same adapter class, one per list; bindTypeClick reads from the one
     * matching its listType.
     */
    private SelectFfcTypeAdapter ffpAdapter;
    private SelectFfcTypeAdapter ffhAdapter;
    private Context context;

    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        ffpTitleView = (TextView) findViewById(R.id.select_ffp_title_tv);
        ffpListView = (MyListView) findViewById(R.id.select_ffp_lv);
        ffhTitleView = (TextView) findViewById(R.id.select_ffh_title_tv);
        ffhListView = (MyListView) findViewById(R.id.select_ffh_lv);
        ffhTitleLayout = (LinearLayout) findViewById(R.id.select_ffh_title_ll);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ffc_select_card_type);
        initViews();
        // Registered here and unregistered in onDestroy, so eventType 1 events reach this screen
        // only while it exists.
        this.context = this;
        EventBus.getDefault().register(this);
        initToolbarAndLists();
        loadCardTypes();
    }

    private void initToolbarAndLists() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("选择会员卡");
        ffpAdapter = new SelectFfcTypeAdapter(this);
        ffhAdapter = new SelectFfcTypeAdapter(this);
        ffpListView.setAdapter(ffpAdapter);
        ffhListView.setAdapter(ffhAdapter);

        // The listType passed here decides which adapter a tap position is resolved against.
        bindTypeClick(ffpListView, 1);
        bindTypeClick(ffhListView, 2);
    }

    private void loadCardTypes() {
        // Sends an empty anonymous parameter object; the result goes straight to showCardTypes.
        UmeHttp.requestFor(3).pid("1110008")
                .version("2.0").key("").data(new C2sParamInf() {
        }).request(new RequestCallback<S2cFFCTypeList>(this, true) {

            public void onRequestSuccess(S2cFFCTypeList result, boolean isCache) {
                handleTypeList(result, isCache);
            }

            public void handleTypeList(S2cFFCTypeList typeList, boolean isCache) {
                showCardTypes(typeList);
            }
        });
    }

    /**
     * 更新所支持的会员卡
     *
     * @param cardTypeList
     */
    private void showCardTypes(S2cFFCTypeList cardTypeList) {
        // The first list is always handed to its adapter, while the second list and its title are
        // hidden when the server sends none or an empty list.
        ffpAdapter.setTypes(cardTypeList.getSupportFfpCardList(), 1);
        List<S2cFFCType> ffhList = cardTypeList.getSupportHotelCardList();
        if (ffhList != null && ffhList.size() > 0) {
            ffhTitleLayout.setVisibility(View.VISIBLE);
            ffhListView.setVisibility(View.VISIBLE);
            ffhAdapter.setTypes(ffhList, 2);
        } else {
            ffhTitleLayout.setVisibility(View.GONE);
            ffhListView.setVisibility(View.GONE);
        }
    }

    /**
     * 每一行值绑定点击事件
     *
     * @param listView
     * @param listType 常旅卡 1,酒店卡 2
     */
    private void bindTypeClick(MyListView listView, final int listType) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int i, long l) {
                // type stays null for a listType other than 1 or 2, so such a tap starts nothing.
                S2cFFCType type = null;
                Intent intent = new Intent();
                String classNameId;
                String className;
                if (listType == 1) {
                    // The tap position indexes the list this adapter currently holds.
                    type = ffpAdapter.getTypes().get(i);
                    classNameId = type.getJumpPageId() + "";
                    className= UmeRouter.getInstance().getClassName(classNameId);
                    // An unknown jump page id ends the tap with no page opened.
                    if(className==null){
                        return;
                    }
                    intent.setClassName(FFCSelectCardTypeActivity.this, className);
                } else if (listType == 2) {
                    type = ffhAdapter.getTypes().get(i);
                    classNameId = type.getJumpPageId() + "";
                    className= UmeRouter.getInstance().getClassName(classNameId);
                    if(className==null){
                        return;
                    }
                    intent.setClassName(FFCSelectCardTypeActivity.this,className);
                }
                if (type != null) {
                    // Only types with isAdded equal to 0 open the add page, so tapping a type that
                    // is already added does nothing.
                    if (type.getIsAdded() == 0) {
                        // The partner and pm values are passed to the add page as "FFC_Partner"
                        // and "Parameter".
                        intent.putExtra("FFC_Partner", type.getPartner());
                        intent.putExtra("Parameter", type.getPm());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消注册
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onEventMainThread(CardValue cardValue){
        int tag = cardValue.eventType;
        // eventType 1 finishes this picker; the card list screen reloads on the same event.
        if(tag==1){
            finish();
        }

    }

    public String getPageId() {
        // Returns a fixed page identifier for this screen.
        return "170003";
    }
}
