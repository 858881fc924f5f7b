/*
 * Lets the user pick a gender or an occupation from a single-choice list and saves the choice to
 * the server. The "type" extra selects the mode: 1 uses a gender string array, and 2 uses
 * occupations loaded from the server into occupationItems, the list given to the adapter. The
 * "curPosId" extra holds the preselected index for gender and the current occupation id for
 * occupations. A row click sends the choice, and when the server answers with S2cStatus the
 * activity returns RESULT_OK with the chosen label in "result" and finishes.
 */
package com.norsabex.android.msky.app.module.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkHttpWrapperCallBack;
import com.braranor.android.lib.common.s2c.S2cBase;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.user.account.adapter.ChoiceAdapter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import cn.hx.msky.mob.p1.c2s.param.C2sSocialCard;
import com.braranor.android.lib.common.s2c.OccupationItem;
import com.norsabex.android.msky.app.entity.s2c.data.S2cOccupationList;
import cn.hx.msky.mob.p1.s2c.data.S2cStatus;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AccountModifyInfoActivity extends AbstractActivity{
    public static String TAG="AccountModifyInfoActivity";
	/**
	 * Mode from the "type" extra. It is 0 when the extra is missing, in which case no title is
	 * set, nothing is loaded and row clicks are ignored.
	 */
	int infoType = -1;
	/**
	 * Row tapped last, read by the save callbacks to build the returned label.
	 */
	int selectedPosition = 0;
	String[] genderList;
	String[] professionList;
	S2cOccupationList occupationList;
	private ListView listView;
	private CommonTitleBar titleBar;
	ChoiceAdapter listAdapter;
	Context context;
	List<OccupationItem> occupationItems;
	int selectedOccupationId;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_modify_info_list);
		context=this;
		// Read before initViews and setupList, which both branch on it.
		infoType = this.getIntent().getIntExtra("type",0);
		initViews();
		setupList();
		if (infoType == 2){
			loadOccupations();
		}
		
	}

	private void initViews(){
		titleBar = (CommonTitleBar) this.findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
	    titleBar.setLogoVisible(false);
		if (infoType == 1){
			titleBar.setTitle("性别");
		}else if (infoType == 2){
			titleBar.setTitle("从事职业");
		}
		listView = (ListView) this.findViewById(R.id.lv_choice_list);
		listView.setOnItemClickListener(itemClickListener);
	}
	private void setupList(){
		int curPosId = this.getIntent().getIntExtra("curPosId", 0);
		genderList = this.getResources().getStringArray(R.array.user_gender_list);
		professionList = this.getResources().getStringArray(R.array.user_profession_list);
		currentItems();
		occupationItems = new ArrayList<OccupationItem>();
		listAdapter = new ChoiceAdapter(context, occupationItems);
		// loadOccupations appends to this same list object and then calls notifyDataSetChanged on
		// the adapter built from it.
		if (infoType == 1){
			List<String> list = Arrays.asList(genderList);
			listAdapter.setTexts(list);
			listAdapter.setSelectedIndex(curPosId);
		}else if (infoType == 2){
			selectedOccupationId = curPosId;
		}
		// Any type other than 1 uses mode 2.
		listAdapter.setMode((infoType == 1) ? ChoiceAdapter.MODE_GENDER : 2);
		listView.setAdapter(listAdapter);

	}

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // For gender the row position itself is the value sent; for occupations the item's
            // server id is sent, and rows with no item are skipped.
            if (infoType == 1) {
                selectedPosition = position;
                saveSocialCard(1, position);
                // The highlight moves at once, before the server answers.
                listAdapter.setSelectedIndex(position);
            } else if (infoType == 2) {
                if (listAdapter.getItem(position) != null) {
                    selectedPosition = position;
                    saveSocialCard(2, ((OccupationItem) listAdapter.getItem(position)).getId());
                }
            }

        }
    };
	/**
	 * Appends every item of the server's occupation list and refreshes the adapter; onCreate calls
	 * it once, for type 2.
	 */
	private void loadOccupations() {
	    OkHttpWrapperCallBack callBack = new OkHttpWrapperCallBack() {
            @Override
            public boolean calback(S2cBase parserEntity) {
                boolean success = false;
                if (parserEntity instanceof S2cOccupationList){
                    success = true;
                    occupationList = (S2cOccupationList)parserEntity;
                    for (int i = 0; i < occupationList.getOccupationList().size(); i++) {
                        occupationItems.add(occupationList.getOccupationList().get(i));
                    }
                    listAdapter.notifyDataSetChanged();
                }
                return success;
            }
        };
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(callBack);
        wrapper.request(S2cOccupationList.class, "1100059", true, null);
	}

	/**
	 * cardType 1 sends the index as the gender through request 1100058, and cardType 2 sends it as
	 * the occupation id through 1100060. Both close the screen with RESULT_OK only after an
	 * S2cStatus reply; any other reply leaves it open.
	 */
	protected void saveSocialCard(int cardType, int index) {
		if (cardType == 1) {
		    C2sSocialCard request = new C2sSocialCard();
		    request.setGender(index);
		    OkHttpWrapperCallBack callBack = new OkHttpWrapperCallBack() {
                @Override
                public boolean calback(S2cBase parserEntity) {
                    boolean success = false;
                    if (parserEntity instanceof S2cStatus){
                        success = true;
                        Intent result = new Intent();
                        // The label is genderList[selectedPosition]; for example, tapping the
                        // second row sends gender 1 and returns the second string of
                        // user_gender_list.
                        result.putExtra("result", currentItems()[selectedPosition]);
                        setResult(RESULT_OK, result);
                        finish();
                    }
                    return success;
                }
            };
            OkHttpWrapper wrapper = new OkHttpWrapper(this);
            wrapper.setCallBack(callBack);
            wrapper.request(S2cStatus.class, "1100058", true, request);
		} else if (cardType == 2) {
		    C2sSocialCard request = new C2sSocialCard();
		    request.setOccupationId(index);
            OkHttpWrapperCallBack callBack = new OkHttpWrapperCallBack() {
                @Override
                public boolean calback(S2cBase parserEntity) {
                    boolean success = false;
                    if (parserEntity instanceof S2cStatus){
                        success = true;
                        Intent result = new Intent();
                        // The label is the name of the server's occupation that was picked.
                        result.putExtra("result", occupationItems.get(selectedPosition).getName());
                        setResult(RESULT_OK, result);
                        finish();
                    }
                    return success;
                }
            };
            OkHttpWrapper wrapper = new OkHttpWrapper(this);
            wrapper.setCallBack(callBack);
            wrapper.request(S2cStatus.class, "1100060", true, request);
		}
	}

	/**
	 * Returns the string array for the current mode, or an empty array when the type is neither 1
	 * nor 2.
	 */
	private String[] currentItems(){
		String[] items = new String[0];
		if (infoType == 1){
			items = genderList;
		}else if (infoType == 2){
			items = professionList;
		}
		return items;
	}
}
