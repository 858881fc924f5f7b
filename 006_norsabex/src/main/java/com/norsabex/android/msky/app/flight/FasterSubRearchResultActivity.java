/*
 * Shows flight search results passed in by the caller and lets the user subscribe to or
 * unsubscribe from each row. The results are either a list of flight-status beans from a
 * flight-number query or an array from a departure/arrival city search. initData reads the intent
 * extras and fills the fields that initView then uses to pick the adapter and wire its date and
 * attention callbacks back to this activity. Moving to the previous or next day re-runs the same
 * kind of search and swaps the adapter's data. A subscribe or cancel tap stores the row in
 * position and updates that row's subId when the server replies. subIds tracks this page's
 * subscriptions and drives the count in the title bar, whose label opens the subscription list.
 */
package com.norsabex.android.msky.app.flight;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sCancelSubFs;
import com.braranor.android.lib.common.c2s.C2sFlightAttSub;
import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightStatusByCode;
import com.braranor.android.lib.common.c2s.C2sSearchFlyByArea;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cCancelSubFs;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.S2cGetFlightStatusOrFlightList;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByArea;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByCode;
import com.braranor.android.lib.common.s2c.S2cTravelSub;
import com.braranor.android.lib.common.storage.adapter.SqliteActivityAdapter;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.MessageDialog;
import com.braranor.android.lib.common.util.UmeDateTime;
import com.braranor.android.lib.common.util.chat.InitXMPPLoginStates;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.app.flight.adapter.FlightSubResultRecyclerViewAdapter;
import com.norsabex.android.msky.app.flight.c2s.C2sAddAttention;
import com.norsabex.android.msky.app.flight.s2c.S2cFlightAttSub;
import com.norsabex.android.msky.business.Flight;
import com.norsabex.android.msky.business.IFlightCallBack;
import com.norsabex.android.msky.flight.R;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 快速关注的航班查询结果页
 */
public class FasterSubRearchResultActivity extends AbstractActivity implements View.OnClickListener {
	
	private CommonTitleBar titleBar;
	
	private FlightSubResultRecyclerViewAdapter adapter;
	private RecyclerView recyclerView;
	
	private Context context;
	
	/**
	 * Only one of these is filled, depending on the intent's type extra. queryType records which
	 * one, and the subscribe and cancel handlers use it to decide where to write a subId.
	 */
	private List<S2cFlightStatusBean> flightStatusList;
	private S2cSearchFlyByCode[] flightArray;
	
	private int queryType;
	
	/**
	 * date keeps its dashes here, and searchFlightsByArea gets it with the dashes stripped. The
	 * city codes and names are read from the intent only for a city search, and flightNo only for
	 * a flight-number search.
	 */
	private String city1Code,city1Name,city2Code,city2Name,date,flightNo;
	
	/**
	 * Row index of the latest add or cancel tap. onSubscribeResult and onCancelSubResult read it
	 * to update that row.
	 */
	private int position;
	
	private View headerView;
	
	/**
	 * Implemented in initView. Type 0 re-runs the flight-number query and any other value re-runs
	 * the city-pair search, each for the shifted date.
	 */
	public interface SwitchDateCallBack {
		public void onPreviousDate(int type);
		public void onNextDate(int type);
	}
	
	/**
	 * The adapter reports taps here with the row index, and initView stores that index in position
	 * before sending the request.
	 */
	public interface AttentionCallBack {
		public void onAddAttention(C2sAddAttention attention,int pos);
		public void onCancelAttention(C2sAddAttention attention,int pos); 
	}
	
	TextView countTitle, countNumber;
	
	@SuppressWarnings("unused")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 2) {
				return;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recyclerview_basic_layout);
		// initData must run first, because initView reads the fields it fills to choose the
		// adapter and the title.
		initData();
		initView();
	}

	private void initView() {
		LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(context, LinearLayoutManager.VERTICAL, false);
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(linearLayoutManager);
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		countTitle = (TextView) titleBar.findViewById(R.id.titlebar_tv_count_title);
		countNumber = (TextView) titleBar.findViewById(R.id.titlebar_tv_count_number);
		// Starts with the done label and an empty count. The count is filled only after a
		// subscription succeeds.
		titleBar.setCountText(getResources().getString(R.string.flightsub_done), "");
		countTitle.setOnClickListener(this);
		headerView = View.inflate(context, R.layout.flightsub_search_list_header, null);
		titleBar.setTitle(city1Name + "-" + city2Name);
		// When both are present the list is used. The adapter gets 0 as its last argument for the
		// list and 1 for the array.
		if (flightStatusList != null && flightStatusList.size() > 0) {
			adapter = new FlightSubResultRecyclerViewAdapter(context, flightStatusList, date, 0);
			if (queryType == 0) {
				titleBar.setTitle(flightStatusList.get(0).getFlightNo());
			}
		}else if (flightArray != null && flightArray.length >0){
			adapter = new FlightSubResultRecyclerViewAdapter(context, flightArray, date, 1);
		}else {
			// Neither a non-empty list nor a non-empty array exists, so no adapter is attached, no
			// callbacks are registered and the screen stays empty.
			return;
		}
		adapter.setSwitchDateCallBack(new SwitchDateCallBack() {
			
			@Override
			public void onPreviousDate(int type) {//减一天
				// The shifted date is stored before the query, so later switches build on it and
				// the result handlers pass it to the adapter.
				date = UmeDateTime.culculateDate(date, -1);
				if (type == 0) {
					queryFlightStatus(flightNo,date);
				}else {
					searchFlightsByArea(city1Code, city2Code, date.replace("-", ""));//发送查询请求
				}
			}
			
			@Override
			public void onNextDate(int type) {//加一天
				date = UmeDateTime.culculateDate(date, 1);
				if (type == 0) {
					queryFlightStatus(flightNo,date);
				}else {
					searchFlightsByArea(city1Code, city2Code, date.replace("-", ""));//发送查询请求
				}
			}
		});
		adapter.setAttentionCallBack(new AttentionCallBack() {
			
			@Override
			public void onAddAttention(C2sAddAttention attention, int pos) {//添加关注
				position = pos;
				addAttention(attention);
			}
			
			@Override
			public void onCancelAttention(C2sAddAttention attention,int pos) {//取消关注
				position = pos;
				cancelAttention(attention);
			}
		});
		adapter.setHeaderView(headerView);
		recyclerView.setAdapter(adapter);
	}

	private void initData() {
		context = this;
		Bundle bundle = getIntent().getExtras();
		// Both extras are required. Otherwise, or when the chosen data field comes out null, the
		// no-data dialog is shown.
		if (bundle != null && bundle.containsKey("data") && bundle.containsKey("type")) {
			int type = bundle.getInt("type");
			// Type 0 carries a flight-number result list. Any other value is treated as a city
			// search, and its array is unwrapped from the S2cSearchFlyByArea.
			if (type == 0) {
				queryType = 0;
				flightStatusList = (List<S2cFlightStatusBean>) bundle.getSerializable("data");
				flightNo = bundle.getString("flightno");
			}else {
				queryType = 1;
				S2cSearchFlyByArea area = (S2cSearchFlyByArea) bundle.getSerializable("data");
				flightArray = area.getPcont();
				city1Code = bundle.getString("city1_code");
				city2Code = bundle.getString("city2_code");
				city1Name = bundle.getString("city1_name");
				city2Name = bundle.getString("city2_name");
			}
			date = bundle.getString("date");
			if (flightStatusList == null && flightArray ==null) {
				showNoDataDialog();
			}
		}else {
			showNoDataDialog();
		}
	}

	/**
	 * 没有数据时，提示弹框
	 */
	private void showNoDataDialog() {
		MessageDialog.showMessageDialog(UmeSystem.context, handler, null, getResources().getString(R.string.no_data), context.getResources().getString(R.string.dialog_ok), null, 2);
	}
	/**
	 * 查询单个航班
	 * @param flightNo
	 * @param flightDate
	 */
	private void queryFlightStatus( String flightNo, String flightDate) {
		C2sGetFlightStatusByCode c2sGetFlightStatusByFlightNo = new C2sGetFlightStatusByCode();
		c2sGetFlightStatusByFlightNo.setFlightNo(flightNo);
		c2sGetFlightStatusByFlightNo.setDeptFlightDate(flightDate);
		// The failure callback is empty, so a network or business error leaves the displayed rows
		// unchanged.
		Flight.getFlightStatusData(this, c2sGetFlightStatusByFlightNo,new IFlightCallBack() {
			
			@Override
			public void handleNetResult(S2cGetFlightStatusOrFlightList s2cData) {
				onFlightStatusResult(s2cData);
			}
			
			@Override
			public void handleNetFiled(int bizErrCode, String bizErrMsg) {
			}
		});
	}
	/**
	 * 按出发、到达城市查询航班
	 * @param city1Code
	 * @param city2Code
	 * @param date
	 */
	@SuppressWarnings("unchecked")
	private void searchFlightsByArea(final String city1Code,final  String city2Code,final String date){
		C2sSearchFlyByArea c2sSearchFlyByArea=new C2sSearchFlyByArea();
		c2sSearchFlyByArea.setRstartcity(city1Code);
		c2sSearchFlyByArea.setRendcity(city2Code);
		c2sSearchFlyByArea.setRdate(date);
		
    	// The request key is built from the two city codes and the dash-free date. An empty key or
    	// the literal ERROR ends the method with a toast, and no request is sent.
    	String key = UmeSystem.getKey(3, context,
                new String[]{city1Code, city2Code, date});
        if(TextUtils.isEmpty(key) || key.equals("ERROR")) {
            Toast.makeText(getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
            return;
        }
        
		UmeHttp.requestFor(3).pid("300028").version("1.0").key(key).data(c2sSearchFlyByArea).request(new RequestCallback<S2cSearchFlyByArea>(this){
			
			@Override
			public void onRequestSuccess(S2cSearchFlyByArea response, boolean isHitCache) {
				handleAreaResult(response, isHitCache);
			}
			
			public void handleAreaResult(S2cSearchFlyByArea response, boolean isHitCache) {
				// A null response shows the search-error dialog. Otherwise onAreaSearchResult
				// takes over.
				if (response != null) {
					FasterSubRearchResultActivity.this.onAreaSearchResult(response);
				} else {
					DialogUtil.showMaterialDialog(context, null, getString(R.string.travel_flightstatus_search_error), "确定", null, null, null);
				}
			}
		});
	}
	/**
	 * 处理单个航班查询返回结果
	 * @param s2cData
	 */
	private void onFlightStatusResult(S2cGetFlightStatusOrFlightList s2cData) {
		try {
			// Only a successful response of type 1 with at least one bean replaces the list. Other
			// types or an empty list change nothing, while a null or unsuccessful response shows
			// the error dialog.
			if (s2cData != null&&s2cData.isSuccess()) {
				if (s2cData.getType() == 1) {
					List<S2cFlightStatusBean> newFlightStatusList = s2cData.getFlightStatusList();
					if (newFlightStatusList != null && newFlightStatusList.size() > 0) {
						flightStatusList = newFlightStatusList;
						adapter.setFlightStatusList(flightStatusList);
						adapter.setDate(date);
						// One position more than the result count is refreshed. For example, 3
						// flights refresh positions 0 to 3, and the adapter also holds a header
						// view.
						adapter.notifyItemRangeChanged(0, newFlightStatusList.size()+1);
						// A new result set starts a fresh subscription tally, so the title bar
						// goes back to showing only the label.
						subIds = new ArrayList<Long>();
						titleBar.setCountText(getResources().getString(R.string.flightsub_done), "");
					}
				}
			} else {
				DialogUtil.showMaterialDialog(context, null, context.getString(R.string.travel_flightstatus_search_error), "确定", null, null, null);
			}
		} catch (Exception e) {
			// Any exception thrown while applying the result is logged and ends in the no-data
			// dialog.
			SystemLog.error("FasterSubRearchResultActivity.dealWithCodeSuccessNew", e.toString());
			e.printStackTrace();
			showNoDataDialog();
		}
	}
	/**
	 * 处理按城市查询航班的返回结果
	 * @param response
	 */
	private void onAreaSearchResult(S2cSearchFlyByArea response) {
		// Any exception ends in the no-data dialog. A null or empty result array leaves the list as
		// it is.
		try {
			S2cSearchFlyByCode[] newFlightStatusArray = response.getPcont();
			if (newFlightStatusArray != null && newFlightStatusArray.length > 0) {
				flightArray = newFlightStatusArray;
				adapter.setFlightStatusArray(flightArray);
				adapter.setDate(date);
				// Uses the same refresh as the flight-number path, with the array length plus one.
				adapter.notifyItemRangeChanged(0, newFlightStatusArray.length+1);
				subIds = new ArrayList<Long>();
				titleBar.setCountText(getResources().getString(R.string.flightsub_done), "");
			}
		} catch (Exception e) {
			SystemLog.error("FlightNewsActivity.dealWithAreaSuccess", e.toString());
			showNoDataDialog();
		}
	}
	/**
	 * 本页已订阅航班的subId列表
	 */
	private List<Long> subIds = new ArrayList<Long>();
	/**
	 * 处理订阅航班返回消息
	 * @param response
	 */
	private void onSubscribeResult(S2cFlightAttSub response) {
		// Success here means a positive result. The returned subId goes to the row at position in
		// whichever collection queryType selects. For example, after two successes the title shows
		// a count of 2.
		if (response.getResult() > 0) {
			if (queryType == 0) {
				flightStatusList.get(position).setSubId(response.getSubId());
			}else {
				flightArray[position].setSubId(response.getSubId());;
			}
			subIds.add(response.getSubId());
			titleBar.setCountText(getResources().getString(R.string.flightsub_done), subIds.size()+"" );
			adapter.notifyDataSetChanged();
		} else {
			// On failure the server's message is shown as a toast and no row changes.
			Toast.makeText(getApplicationContext(), response.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * 处理取消订阅航班返回消息
	 * @param response
	 */
	private void onCancelSubResult(S2cCancelSubFs response) {
		// Success here is a result of exactly 0, unlike subscribing, which needs a positive
		// result.
		if (response == null) {
			Toast.makeText(getApplicationContext(), "很抱歉，删除失败，请稍后再试！！", Toast.LENGTH_SHORT).show();
			return;
		}
		int result = response.getResult();
		if (result == 0) { // 删除成功
			Toast.makeText(getApplicationContext(), "取消关注成功！", Toast.LENGTH_SHORT).show();
			if (queryType == 0) {
				// A subId of 0 marks the row as not subscribed, which is the same value
				// cancelAttention checks before sending anything.
				flightStatusList.get(position).setSubId(0);
			}else {
				flightArray[position].setSubId(0);
			}
			// Removes every entry equal to the subId saved by cancelAttention. Using the
			// iterator's remove avoids a ConcurrentModificationException. An emptied tally shows
			// only the label.
			for (Iterator<Long> iterator = subIds.iterator(); iterator.hasNext();) {
				long longN = iterator.next();
				if (longN == subId) {
					iterator.remove();
				}
			}
			if (subIds.size() > 0) {
				titleBar.setCountText(getResources().getString(R.string.flightsub_done), subIds.size()+"");
			}else {
				titleBar.setCountText(getResources().getString(R.string.flightsub_done), "");	
			}
			adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(getApplicationContext(), "很抱歉，删除失败，请稍后再试！！", Toast.LENGTH_SHORT).show();
		}
	}
	//取消关注的subId
	private long subId;
	/**
	 * 取消关注
	 * @param attention 
	 */
	public void cancelAttention(C2sAddAttention attention) {
		// A subid of 0 means there is nothing to cancel, and the method does nothing. Otherwise
		// the id is sent as a one-element list of strings.
		if(attention.getSubid() != 0) {  //有关注id
			this.subId = attention.getSubid();
			C2sCancelSubFs c2sCancelSubFs = new C2sCancelSubFs();
			List<String> subidList = new ArrayList<String>();
			subidList.add(attention.getSubid() + "");
			c2sCancelSubFs.setSubidList(subidList);
			UmeHttp.defaultRequest().pid("200305").data(c2sCancelSubFs).request(new RequestCallback<S2cCancelSubFs>(this){
				
				@Override
				public void onRequestSuccess(S2cCancelSubFs response, boolean isHitCache) {
					handleCancelResult(response, isHitCache);
				}
				
				public void handleCancelResult(S2cCancelSubFs response, boolean isHitCache) {
					FasterSubRearchResultActivity.this.onCancelSubResult(response);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titlebar_tv_count_title) {
			Intent intent = new Intent(this, FlightSubListActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing
			// FlightSubListActivity in the task instead of stacking a new copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}
	
	/**
	 * Returns false when a locally stored unused travel matches all four values: flight number,
	 * date, departure and arrival. With no stored travels, or no match, it returns true.
	 */
	private boolean isAttentionNeeded(String flyNum, String startDate,String startCity,String endCity) {
		S2cTravelSub[] travels = SqliteActivityAdapter.getInstance().getUnusedTravels().getPtraveldata();
		if(travels == null || travels.length==0){
			return true;
		}
		for(int i=0;i<travels.length;i++){
			if (travels[i].getPflynum().equals(flyNum) && travels[i].getPflydate().equals(startDate)
					 && travels[i].getPbegaddress().equals(startCity) && travels[i].getPendaddress().equals(endCity)) {
				return false;
			}
		}
		return true;
	}
	private void addAttention(final C2sAddAttention attention) {
		if (isAttentionNeeded(attention.getRflightno(), attention.getRflightdate(),attention.getRfromcity(),attention.getRtocity())) {
			// When push messaging is stopped, the user is only offered the message settings. No
			// subscription is submitted on this path, whichever button is pressed.
			if (InitXMPPLoginStates.getInstances(getApplicationContext()).isStopService()) {
				new AlertDialog.Builder(context).setMessage("您已关闭消息推送，将不会收到相关提醒信息。是否要打开消息推送？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Flight.goToMessageSetting(context, 859);
						}
					}).setNegativeButton("取消", null).show();
			}else {
				submitAttention(attention,"1");
			}
		}else {
    		// A matching stored travel shows a notice instead, and no request is made.
    		DialogUtil.showMaterialDialog(FasterSubRearchResultActivity.this, getResources().getString(R.string.tip),
					getResources().getString(R.string.flightsub_not_need), getResources().getString(R.string.dialog_ok), null,
					null,null);
		}
	}
	/**
	 * 提交关注
	 * @param attention
	 */
	private void submitAttention(C2sAddAttention attention,String subScene) {
		C2sFlightAttSub c2sFlightAttSub = new C2sFlightAttSub();
		// The attention's from and to cities become the departure and destination airport codes.
		// The type is always "1", and the scene comes from the caller, where addAttention passes
		// "1".
		c2sFlightAttSub.setDeptAirportCode(attention.getRfromcity());
		c2sFlightAttSub.setDeptFlightDate(attention.getRflightdate());
		c2sFlightAttSub.setDestAirportCode(attention.getRtocity());
		c2sFlightAttSub.setFlightNo(attention.getRflightno());
		
		c2sFlightAttSub.setSubScene(subScene);
		c2sFlightAttSub.setType("1");
		UmeHttp.defaultRequest().pid("1060032").data(c2sFlightAttSub).request(new RequestCallback<S2cFlightAttSub>(this){
			
			@Override
			public void onRequestSuccess(S2cFlightAttSub response, boolean isHitCache) {
				handleSubResult(response, isHitCache);
			}
			
			public void handleSubResult(S2cFlightAttSub response, boolean isHitCache) {
				// A null response shows an error toast, and no row or count changes.
				if (response != null) {
					FasterSubRearchResultActivity.this.onSubscribeResult(response);
				} else {
					UmeSystem.showToast(context, getString(R.string.attention_error));
				}
			}
		});
	}
	@Override
	public String getPageId() {
		return "106005";
	}
}
