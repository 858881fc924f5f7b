/*
 * Shows a list of airline companies fetched from the network and, when started with an airline
 * code, selects that company's entry on its own. onCreate reads the intent extras, sets up the
 * title bar and list view, and then sends the list request. showCorpList takes the parsed
 * response, fills corpList, binds the adapter and, only then, runs selectAirCorpByCode. The
 * selection depends on corpList already holding the rows, which is why it is called only from
 * showCorpList.
 */
package com.norsabex.android.msky.airline;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.airline.s2c.S2cAirCorpList;
import com.norsabex.android.msky.airline.s2c.S2cAirCorpListSub;
import com.norsabex.android.msky.business.AirCorpIconHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AirLineActivity extends AbstractActivity{
	
	private final static String TAG = "AirCorpListActivity";

    private CommonTitleBar titleBar;
	
	private ListView corpListView = null;
	private SimpleAdapter corpAdapter = null;
	/**
	 * Each row map carries the company name, code and icon resource id. Only the name and icon are
	 * shown in the row; the code is kept so that selectAirCorpByCode can match against it.
	 */
	List<Map<String,Object>> corpList = new ArrayList<Map<String,Object>>();
	
	/**
	 * Optional code from the "airLineCode" extra. When it is non-null, the list selects the
	 * matching company as soon as the rows are loaded.
	 */
	String airLineCode ;
	
	String content ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras are read before the request is sent, so airLineCode is already set by the time
		// showCorpList checks it.
		readIntentExtras();
		Logger.d(TAG, "onCreate()");
		this.setContentView(R.layout.airline_activity);
		initTitleBar();
		corpListView = (ListView) this.findViewById(R.id.aircorp_list_listview);
		corpListView.setOnItemClickListener(new AirCorpItemClickListener(AirLineActivity.this));
		this.requestCorpList();
	}
	
	private void initTitleBar() {
		titleBar = (CommonTitleBar) this.findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.inland_aircorp));
    }
	
	/**
	 * 读取意图传参
	 */
	private void readIntentExtras(){
		Bundle bundle = this.getIntent().getExtras();
		
		if (bundle != null) {
			if (bundle.containsKey("airLineCode")){
				airLineCode = bundle.getString("airLineCode");
			}	
    		
    		if (bundle.containsKey("content")) {
    			
    			content = bundle.getString("content");
    		}
    		
    		
        }
		
		
	}
	
	/**
	 * 通过网络请求航空公司列表
	 */
	private void requestCorpList() {
		CorpListCallback callBack = new CorpListCallback(AirLineActivity.this);
		OkHttpWrapper http = new OkHttpWrapper(AirLineActivity.this);
		http.setCallBack(callBack);
		//获取航空公司列表   100038
		http.requestWithRname(S2cAirCorpList.class, "100038", true,
				null, 1, "getaircorplist");
	}
	
	/**
	 * 显示航空公司列表
	 * @param list
	 */
	final void showCorpList(S2cAirCorpList list) {
		S2cAirCorpListSub[] corps = list.getParray();
		
		// Rows are appended to corpList without clearing it first. An empty array leaves the list
		// with no rows, and if a code was passed, selectAirCorpByCode then shows the toast and
		// finishes.
		for (int i = 0; i < corps.length; i++) {
			Map<String,Object> map = new HashMap<String, Object>();
			map.put("local_aircorp_name", corps[i].getPname());
			map.put("local_aircorp_code", corps[i].getPcode());
			// The icon resource is looked up from the company code; the "local_aircorp_icon" key
			// binds it to the image view below.
			map.put("local_aircorp_icon", AirCorpIconHelper.getIconResId(corps[i].getPcode()));
			corpList.add(map);
		}
		
		// The from and to arrays pair up by position: the name goes to the text view and the icon
		// id goes to the image view.
		corpAdapter = new SimpleAdapter(this, corpList, R.layout.aircorp_list_item,
				new String[] {"local_aircorp_name", "local_aircorp_icon"},
				new int[] {R.id.aircorp_list_item_name, R.id.aircorp_list_item_img});
		corpListView.setAdapter(corpAdapter);
		if (airLineCode != null) {
			selectAirCorpByCode();
		}
	}
	
	/**
	 * 通过代码，选择具体的航空公司
	 */
	private void selectAirCorpByCode() {
		// Linear search for the first row whose code equals airLineCode, with -1 meaning not
		// found. Example: with row codes [CA, MU] and airLineCode "MU", the loop breaks at i = 1,
		// so pos = 1.
		int pos = -1;
		for (int i = 0; i < corpList.size(); i++) {
			Map<String,Object> map = new HashMap<String, Object>();
			map = corpList.get(i);
			Object tmpCode = map.get("local_aircorp_code");
			if (tmpCode.equals(airLineCode)) {
				pos = i;
				break;
			}
		}
		// For an unknown code the activity shows a toast and closes itself instead of staying on
		// an unselected list.
		if (pos == -1) {
			Toast.makeText(AirLineActivity.this, "暂无该航空公司信息", Toast.LENGTH_SHORT).show();
			AirLineActivity.this.finish();
		} else {
			// Builds a row view through the adapter and simulates a tap at pos, so the registered
			// AirCorpItemClickListener handles it the same way as a user's click.
			View selectedView = corpListView.getAdapter().getView(pos, null, null);
			corpListView.performItemClick(selectedView, pos, corpListView.getItemIdAtPosition(pos));
		}
	}
}
