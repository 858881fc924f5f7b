/*
 * Lets the user pick one value from a list, saves it on the server and hands it back to the
 * calling screen. The intent extra "type" chooses the mode: 1 lists gender strings from resources,
 * and 2 fetches the occupation list from the server and preselects the entry whose id matches
 * "curPosId". A tap records the row and calls updateChoice. updateChoice posts the value; a reply
 * with state 0 puts result extras and finishes with RESULT_OK, and any other state shows a failure
 * toast and keeps the screen open.
 */
package com.norsabex.android.msky.user.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.braranor.android.lib.common.base.AbstractActivity;
import cn.hx.msky.mob.p1.c2s.param.C2sSocialCard;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.OccupationItem;
import cn.hx.msky.mob.p1.s2c.data.S2cStatus;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.adapter.ChoiceAdapter;
import com.norsabex.android.msky.user.account.s2c.S2cOccupationList;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 更新用户个人信息
 */
public class AccountModifyInfoActivity extends AbstractActivity {
	public static String TAG = "AccountModifyInfoActivity";
	String[] genderItems;
    String[] professionItems;
    /**
     * Mode read from the intent: 1 gender, 2 occupation; any other value leaves the title unset
     * and puts the adapter in occupation mode with no rows.
     */
    private int type  = -1;
    private S2cOccupationList occupationResponse;
    private List<OccupationItem> occupations;
    private ListView listView;
    private ChoiceAdapter adapter;
    private Context context;
    /**
     * Incoming occupation id, kept so the preselected row can be found once the server list
     * arrives.
     */
    private int currentOccupationId;
    /**
     * Row index of the last tap; the success callbacks read it later to build the result.
     */
    private int selectedPosition = 0;
    private CommonTitleBar titleBar;

    /**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_modify_info_list);

        context=this;
        // Defaults to 0 when the caller sets no "type" extra.
        type= getIntent().getIntExtra("type",0);

        // initViews must run first, because initData calls setAdapter on the listView that
        // initViews looks up.
        initViews();
        initData();

        // Only occupation mode goes to the server; gender rows come from local resources.
        if(type==2) {
        	requestOccupations();
        }
    }

	public String getPageId() {
		return "200506";
	}

    private void initViews() {
    	titleBar = (CommonTitleBar)this.findViewById(R.id.common_toolbar);
    	titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		if(type==1) {
			titleBar.setTitle("性别");
		}else if (type==2) {
			titleBar.setTitle("从事职业");
		}
		
        listView = (ListView) this.findViewById(R.id.lv_choice_list);
        listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * 初始化页面传递的参数
     */
    private void initData() {
    	// Holds a row index in gender mode but an occupation id in occupation mode; the branches
    	// below treat it differently.
    	int currentInfoId = getIntent().getIntExtra("curPosId", 0);
    	
        genderItems = getResources().getStringArray(R.array.user_gender_list);
        professionItems = getResources().getStringArray(R.array.user_profession_list);
        String[] choiceItems = getChoiceItems();

        // Starts empty so the adapter has a list before the server replies; the callback later
        // replaces both this field and the adapter's rows.
        occupations = new ArrayList<OccupationItem>();
        adapter = new ChoiceAdapter(context, occupations);
        
        if(type==1) {
        	adapter.setTexts(Arrays.asList(choiceItems));
        	// Gender uses the incoming value directly as the row index, so 0 selects the first
        	// item.
        	adapter.setSelectedIndex(currentInfoId);
        }else if (type==2) {
        	this.currentOccupationId = currentInfoId;
        }

        adapter.setMode(type==1 ? ChoiceAdapter.MODE_GENDER : ChoiceAdapter.MODE_OCCUPATION);
        listView.setAdapter(adapter);
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			SystemLog.debug("onClick", "position"+position);

			// Gender sends the row position itself as the value; occupation sends the server id
			// stored at that row.
			int itemId = 0;
			if(type==1) {
				itemId = position;

			}else if(type==2){
				if(occupations!=null) {
					itemId = occupations.get(position).getId();
				}
			}

			// Saved before the request so the asynchronous callback still knows which row was
			// tapped.
			selectedPosition = position;

			updateChoice(type,itemId);
		}
	};

    /**
     * 职业列表请求
     */
    private void requestOccupations() {

		UmeHttp.defaultRequest().pid("1100059").data(null).request(new RequestCallback<S2cOccupationList>(this,true){

			public void onRequestSuccess(S2cOccupationList bean,boolean status) {
				final S2cOccupationList response = bean;
				onOccupations(response, status);
			}

			public void onOccupations(S2cOccupationList response,boolean status) {
				occupationResponse = response;
				if(occupationResponse!=null) {
					List<String> items = new ArrayList<String>();
					occupations = occupationResponse.getOccupationList();
					for (int i = 0; i < occupations.size(); i++) {
						items.add(occupations.get(i).getName());
					}

					// Counts rows before the first id match; for ids [5, 8, 9] and current id 8 it
					// stops at 1. With no match it ends equal to the list size, one past the last
					// row.
					int curPosId = 0;
					for(OccupationItem item:occupations) {
						if(item.getId() == currentOccupationId) {
							break;
						}
						curPosId++;
					}

					// The field and the adapter now share this list, so taps and result extras
					// index the same rows.
					adapter.setOccupations(occupations);
					adapter.setSelectedIndex(curPosId);
					adapter.notifyDataSetChanged();
				}
			}
		});
    }

    /**
     * 更新性别及从事职业
     */
	protected void updateChoice(int infoType,int infoId) {
		if(infoType==1) {
			C2sSocialCard c2sSocialCard = new C2sSocialCard();
			c2sSocialCard.setGender(infoId);		//0 男 1女
			UmeHttp.defaultRequest().pid("1100058").data(c2sSocialCard).request(new RequestCallback<S2cStatus>(this,true){

				public void onRequestSuccess(S2cStatus bean,boolean status) {
					final S2cStatus response = bean;
					onStatus(response, status);
				}

				public void onStatus(S2cStatus response,boolean status) {
					// Only state 0 counts as success.
					if(response.getState()==0){
						UmeSystem.showToast(context,"更新成功");
						adapter.setSelectedIndex(selectedPosition);
						adapter.notifyDataSetChanged();
						Intent i=new Intent();
						// The text is derived from the tapped row: position 0 gives 男 and any
						// other position gives 女.
						i.putExtra("result", selectedPosition==0 ? "男":"女");
						AccountModifyInfoActivity.this.setResult(Activity.RESULT_OK,i);
						AccountModifyInfoActivity.this.finish();
					}else
						UmeSystem.showToast(context,"更新失败");
				}
			});
		}else if(infoType==2) {
			C2sSocialCard c2sSocialCard = new C2sSocialCard();
			c2sSocialCard.setOccupationId(infoId);
			UmeHttp.defaultRequest().pid("1100060").data(c2sSocialCard).request(new RequestCallback<S2cStatus>(this,true){

				public void onRequestSuccess(S2cStatus bean,boolean status) {
					final S2cStatus response = bean;
					onStatus(response, status);
				}

				public void onStatus(S2cStatus response,boolean status) {
					if(response.getState()==0){
						UmeSystem.showToast(context,"更新成功");
						adapter.setSelectedIndex(selectedPosition);
						adapter.notifyDataSetChanged();
						Intent intent=new Intent();
						// Name and id both come from the row at selectedPosition in the list
						// loaded by requestOccupations.
						intent.putExtra("result", AccountModifyInfoActivity.this.occupations.get(selectedPosition).getName());
						intent.putExtra("infoId", AccountModifyInfoActivity.this.occupations.get(selectedPosition).getId());
						AccountModifyInfoActivity.this.setResult(Activity.RESULT_OK,intent);
						AccountModifyInfoActivity.this.finish();
	
					}else {
						UmeSystem.showToast(context,"更新失败");
					}
				}
			});
		}
	}

	/**
	 * type 1 性别
	 */
    private String[] getChoiceItems() {
        // Modes other than 1 and 2 get an empty array.
        String[] choiceItems = new String[0];
        if(type==1) {
            choiceItems = genderItems;
        }else if (type==2) {
        	choiceItems = professionItems;
        }

        return choiceItems;
    }

	
}
