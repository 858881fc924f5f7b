/*
 * Shows a single-choice list for editing one social card field, picked by the "type" intent extra:
 * 1 for gender and 2 for occupation. onCreate reads the type first, because initViews (for the
 * title) and initData (for the list contents and choice mode) both branch on it. Gender options
 * come from a string resource, while occupation mode also sends request "1100059" through
 * OkHttpWrapper, with an OccupationCallback bound to this activity. Row taps go to an
 * ItemClickListener built with this activity. saveSelection sends the chosen value back, with a
 * separate request code and callback for each field.
 */
package com.norsabex.android.msky.user.account;

import android.content.Context;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sSocialCard;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.OccupationItem;
import com.braranor.android.lib.common.s2c.S2cStatus;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.adapter.OptionAdapter;
import com.norsabex.android.msky.user.account.s2c.S2cOccupationList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *个人社交名片成员资料
 * 对于资料内容的选择设置界面
 */
public class AccountModifyInfoActivity extends AbstractActivity {
    public static String TAG = "AccountModifyInfoActivity";
    Context context;
    OptionAdapter adapter;
    String[] genderList;
    String[] professionList;
    S2cOccupationList occupationList;
    List<OccupationItem> occupationItems;
    int selectedOccupationPos;

    private CommonTitleBar titleBar;
    private ListView listView;
    /**
     * Stays -1 until onCreate reads the extra. A missing extra gives 0, which matches neither
     * branch, so there is no title and no items.
     */
    int type = -1;
    int pendingPos = 0;

    AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_modify_info_list);
        context = this;
        type = getIntent().getIntExtra("type", 0);
        initViews();
        initData();
        if (type == 2) {
            requestOccupations();
        }
    }

    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        if (type == 1) {
            titleBar.setTitle("性别");
        } else if (type == 2) {
            titleBar.setTitle("从事职业");
        }
        listView = (ListView) findViewById(R.id.lv_choice_list);
        listView.setOnItemClickListener(itemClickListener);
    }

    private void initData() {
        // The current value from the caller. In gender mode it is the row to preselect. In
        // occupation mode it is only kept in selectedOccupationPos, because that list is not
        // loaded yet.
        int curID = getIntent().getIntExtra("curPosId", 0);
        genderList = getResources().getStringArray(R.array.user_gender_list);
        professionList = getResources().getStringArray(R.array.user_profession_list);
        getCurrentList();
        occupationItems = new ArrayList<>();
        // The adapter starts on the empty occupationItems list. Gender mode then replaces its
        // items with the resource array.
        adapter = new OptionAdapter(context, occupationItems);
        if (type == 1) {
            adapter.setItems(Arrays.asList(genderList));
            adapter.setSelected(curID);
        } else if (type == 2) {
            selectedOccupationPos = curID;
        }
        // Gender mode uses the adapter's own choiceMode constant, and every other type uses mode
        // 2.
        adapter.setChoiceMode(type == 1 ? OptionAdapter.choiceMode : 2);
        listView.setAdapter(adapter);
    }

    /**
     * Returns the array that matches type, or an empty array for any other type. It must run after
     * the two resource arrays are assigned.
     */
    private String[] getCurrentList() {
        String[] currentList = new String[0];
        if (type == 1) {
            currentList = genderList;
        } else if (type == 2) {
            currentList = professionList;
        }
        return currentList;
    }

    /**
     * 请求服务器从事职业列表
     */
    private void requestOccupations() {
        OccupationCallback callBack = new OccupationCallback(this);
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(callBack);
        wrapper.request(S2cOccupationList.class, "1100059", true, null);
    }


    /**
     * 提交所选的性别或职业
     */
    protected void saveSelection(int type, int pos) {
        if (type == 1) {
            C2sSocialCard card = new C2sSocialCard();
            card.setGender(pos);
            GenderSaveCallback callback = new GenderSaveCallback(this);
            OkHttpWrapper wrapper1 = new OkHttpWrapper(this);
            wrapper1.setCallBack(callback);
            wrapper1.request(S2cStatus.class, "1100058", true, card);
        } else if (type == 2) {
            C2sSocialCard card = new C2sSocialCard();
            card.setOccupationId(pos);
            OccupationSaveCallback callback = new OccupationSaveCallback(this);
            OkHttpWrapper wrapper1 = new OkHttpWrapper(this);
            wrapper1.setCallBack(callback);
            wrapper1.request(S2cStatus.class, "1100060", true, card);
        }
    }
}
