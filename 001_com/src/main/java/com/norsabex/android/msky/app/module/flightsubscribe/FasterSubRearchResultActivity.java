/*
 * Shows the flights found by a quick-subscribe search, either a flight-status list for one flight
 * number or a route list between two cities, and lets the user follow or unfollow each flight.
 * parseIntent must run before initViews, since it sets context, the search type and the list that
 * decides which adapter mode is built. Follow and unfollow replies come back through
 * handleSubResult and handleCancelResult, which both update the row at the shared position field
 * and keep subIds in step with the count shown in the title bar. Re-running a search through
 * handleStatusResult or handleAreaResult replaces the list and clears that count.
 */
package com.norsabex.android.msky.app.module.flightsubscribe;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.adapter.FlightStatusAdapter;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.app.common.util.dialog.DialogHelper;
import com.braranor.android.lib.common.util.chat.InitXMPPLoginStates;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.constant.AppState;
import com.braranor.android.lib.common.storage.adapter.SqliteActivityAdapter;
import com.norsabex.android.msky.app.entity.c2s.param.C2sAddAttention;
import com.norsabex.android.msky.app.entity.c2s.param.C2sCancelSubFs;
import com.braranor.android.lib.common.c2s.C2sFlightAttSub;
import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightStatusByCode;
import com.norsabex.android.msky.app.entity.c2s.param.C2sSearchFlyByArea;
import com.braranor.android.lib.common.s2c.S2cCancelSubFs;
import com.norsabex.android.msky.app.flight.s2c.S2cFlightAttSub;
import cn.hx.msky.mob.p1.s2c.data.S2cFlightStatusBean;
import cn.hx.msky.mob.p1.s2c.data.S2cGetFlightStatusOrFlightList;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByArea;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByCode;
import com.braranor.android.lib.common.s2c.S2cTravelSub;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Function:快速订阅航班搜索结果页
 *
 */
public class FasterSubRearchResultActivity extends AbstractActivity implements  View.OnClickListener {

	/**
	 * Set in parseIntent, so anything that uses it must run after parseIntent.
	 */
	Context context;

	private RecyclerView recyclerView;

	private CommonTitleBar titleBar;

	TextView countNumberView;  //顶部已选几个航班

	TextView countTitleView; //顶部已选几个航班

	private View headerView;

	String date;  //航班日期

	/**
	 * 0 when the screen shows a flight-status list for one flight number, 1 when it shows a route
	 * search; it picks which list the follow and unfollow replies write to.
	 */
	private int searchType;
	String flightNo; //航班号

	private List<S2cFlightStatusBean> flightStatusList; //航班状态查询返回的航班列表
	FlightStatusAdapter adapter;

	private S2cSearchFlyByCode[] flightList; //航班查询的航班列表
	String city1Code ;
	String city2Code ;
	private String city1Name ;
	private String city2Name ;

	/**
	 * Ids of follows made on this screen since the list was last loaded; its size is the number
	 * shown beside the done text in the title bar.
	 */
	private List<Long> subIds = new ArrayList<>();  //已关注航班的关注id列表

	/**
	 * Both reply handlers index the active list with this value, so it must point at the tapped
	 * row before the reply arrives.
	 */
	int position; //已关注或要关注的航班在页面列表中的位置

	private Handler handler = new FlightSubHandler(this);

	/**
	 * Id sent in the last unfollow request, kept so handleCancelResult can drop it from subIds.
	 */
	private long subId;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recyclerview_basic_layout);
		parseIntent();
		initViews();
	}

	private void initViews(){
		// context is already set here because onCreate calls parseIntent first.
		LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(context,LinearLayoutManager.VERTICAL,false);
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(layoutManager);

		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		countNumberView  = (TextView) titleBar.findViewById(R.id.titlebar_tv_count_number);
		countTitleView  = (TextView) titleBar.findViewById(R.id.titlebar_tv_count_title);
		titleBar.setCountText(getResources().getString(R.string.flightsub_done),"");
		countTitleView.setOnClickListener(this);
		headerView = View.inflate(context, R.layout.flightsub_search_list_header, null);
		titleBar.setTitle(city1Name+"-"+city2Name);
		// A non-empty status list wins and uses adapter mode 0; otherwise a non-empty route list
		// uses mode 1. If both are missing or empty no adapter is attached and the list stays
		// blank.
		if(flightStatusList != null && flightStatusList.size() > 0){
			adapter = new FlightStatusAdapter(context,flightStatusList,date,0);
			if(searchType == 0){
				// For a flight-number search the flight number of the first result replaces the
				// city-pair title set just above.
				titleBar.setTitle(flightStatusList.get(0).getFlightNo());
			}
		}else if(flightList != null && flightList.length>0){
			adapter = new FlightStatusAdapter(context,flightList,date,1);
		}
		if(adapter != null){
			adapter.setItemClickListener(new ItemClickListener(FasterSubRearchResultActivity.this));
			adapter.setItemLongClickListener(new ItemLongClickListener(FasterSubRearchResultActivity.this));
			adapter.setHeaderView(headerView);
			recyclerView.setAdapter(adapter);
		}
	}

	private void parseIntent(){
		context = this;
		Bundle bundle = this.getIntent().getExtras();
		// Both the data and type keys must be present; otherwise the no-data dialog is shown at
		// once.
		if (bundle != null && bundle.containsKey("data")&& bundle.containsKey("type")) {
			int type = bundle.getInt("type");
			// Type 0 carries a list of status beans plus the flight number; any other value
			// carries a route result whose array is unpacked, plus the two city codes and names.
			if(type == 0){
				searchType = 0;
				flightStatusList = (List<S2cFlightStatusBean>) bundle.getSerializable("data");
				flightNo = bundle.getString("flightno");
			}else{
				searchType = 1;
				flightList = ((S2cSearchFlyByArea) bundle.getSerializable("data")).getPcont();
				city1Code = bundle.getString("city1_code");
				city2Code = bundle.getString("city2_code");
				city1Name = bundle.getString("city1_name");
				city2Name = bundle.getString("city2_name");
			}
			date = bundle.getString("date");
			// Reached when the data extra held null, so neither list was filled.
			if(flightStatusList == null &&flightList==null){
				showNoDataDialog();
			}
		}else{
			showNoDataDialog();
		}
	}

	private void showNoDataDialog(){
		DialogHelper.showDialog(context, handler,
				null, getResources().getString(R.string.no_data),
				context.getResources().getString(R.string.dialog_ok), null,
				2);
	}

	private void queryFlightStatus(String flightno,String date){
		C2sGetFlightStatusByCode c2sMsg = new C2sGetFlightStatusByCode();
		c2sMsg.setFlightNo(flightno);
		c2sMsg.setDeptFlightDate(date);
		// The sign is built from the flight number, two empty fields and the date; an empty sign
		// or the text ERROR stops the request with a toast, so nothing is sent.
		String sign = AppUtils.getSign(
				4, context,
				new String[] { flightno, "", "", date });
		if (TextUtils.isEmpty(sign) || sign.equals("ERROR")) {
			Toast.makeText(getApplicationContext(), "客户端数据错误",
					Toast.LENGTH_SHORT).show();
			return;
		}
		OkHttpWrapper wrapper = new OkHttpWrapper(this);
		FlightStatusCallback callback = new FlightStatusCallback(this);
		wrapper.setCallBack(callback);
		wrapper.request(S2cGetFlightStatusOrFlightList.class, "1060029", true, c2sMsg, 3, "1.0", sign);
	}


	final void  searchFlyByArea(String city1,String city2,String date){
		C2sSearchFlyByArea c2sMsg = new C2sSearchFlyByArea();
		c2sMsg.setRstartcity(city1);
		c2sMsg.setRendcity(city2);
		c2sMsg.setRdate(date);
		// Signs the two city codes and the date; the same empty or ERROR check ends the call
		// before any request.
		String sign = AppUtils.getSign(3, context,new String[]{city1,city2,date});
		if(TextUtils.isEmpty(sign)||sign.equals("ERROR")){
			Toast.makeText(getApplicationContext(),"客户端数据错误", Toast.LENGTH_SHORT).show();
			return;
		}
		OkHttpWrapper wrapper = new OkHttpWrapper(this);
		AreaSearchCallback areaCallback = new AreaSearchCallback(this);
		wrapper.setCallBack(areaCallback);
		wrapper.request(S2cSearchFlyByArea.class, "300028", true, c2sMsg, 3, "1.0", sign);
	}

	void handleStatusResult(S2cGetFlightStatusOrFlightList result){
		try {
			if (result != null&& result.isSuccess()) {
				int type = result.getType();
				// Only reply type 1 carries a status list; other types leave the screen unchanged,
				// and an empty list does too.
				if(type == 1){
					// 显示航班状态
					List<S2cFlightStatusBean> flightStatus = result.getFlightStatusList();
					if(flightStatus != null&&flightStatus.size()>0){
						flightStatusList = flightStatus;
						adapter.setFlightStatusList(flightStatusList);
						adapter.setDate(date);
						// Refreshes one more row than the list holds, so the adapter's header row
						// is covered as well; for 5 flights the range is 0 to 6.
						adapter.refreshItems(0,flightStatusList.size()+1);
						// New results drop the follows counted for the old list and blank the
						// count in the title bar.
						subIds = new ArrayList<Long>();
						titleBar.setCountText(getResources().getString(R.string.flightsub_done),"");
					}
				}
			}else{
				// 航班号查询结果有误
				DialogUtils.showDialog(context, null,
						context.getString(R.string.travel_flightstatus_search_error),
						"确定", null, null, null);
			}

		} catch (Exception e) {
			LogUtils.error("FasterSubRearchResultActivity.dealWithCodeSuccessNew", e.toString());
			e.printStackTrace();
			// Any exception while applying the reply is logged and shown as the no-data dialog.
			showNoDataDialog();
		}
	}

	void handleAreaResult(S2cSearchFlyByArea result){
		try {
			S2cSearchFlyByCode[] temp = result.getPcont();
			// A null or empty array leaves the current list and count as they were.
			if(temp != null&&temp.length>0){
				flightList = temp;
				adapter.setFlightList(flightList);
				adapter.setDate(date);
				adapter.refreshItems(0,flightList.length+1);
				subIds = new ArrayList<Long>();
				titleBar.setCountText(getResources().getString(R.string.flightsub_done),"");
			}
		} catch (Exception e) {
			LogUtils.error("FlightNewsActivity.dealWithAreaSuccess",e.toString());
			showNoDataDialog();
		}
	}

	void handleSubResult(S2cFlightAttSub result){
		// A result above 0 counts as success; the new subscription id is stored on the row so the
		// row shows as followed, then added to subIds so the count grows by one.
		if (result.getResult() > 0) { // 关注成功，变色并添加订阅ID
			if(searchType == 0){
				flightStatusList.get(position).setSubId(result.getSubId());
			}else{
				flightList[position].setSubId(result.getSubId());
			}
			subIds.add(result.getSubId());
			titleBar.setCountText(getResources().getString(R.string.flightsub_done),""+subIds.size());
			adapter.refresh();
		} else {
			// On failure the server message is shown and nothing on the row changes.
			Toast.makeText(getApplicationContext(),result.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}

	void handleCancelResult(S2cCancelSubFs result){
		// 取消关注接口回调方法
		if (result != null && result.getResult() ==0) { // 取消关注成功
			Toast.makeText(getApplicationContext(), "取消关注成功！",Toast.LENGTH_SHORT).show();

			if(searchType == 0){
				// A subscription id of 0 marks the row as not followed, the same value
				// cancelAttention checks before sending.
				flightStatusList.get(position).setSubId(0);
			}else{
				flightList[position].setSubId(0);
			}

			// Removes every entry equal to subId, so duplicates go too; with subIds [11, 22] and
			// subId 22 the list becomes [11] and the title shows 1.
			Iterator<Long> it = subIds.iterator();
			while(it.hasNext()){
				long id = it.next();
				if(id==subId){
					it.remove();
				}
			}

			// At zero the count text is blanked rather than showing 0.
			if(subIds.size()>0){
				titleBar.setCountText(getResources().getString(R.string.flightsub_done),""+subIds.size());
			}else{
				titleBar.setCountText(getResources().getString(R.string.flightsub_done),"");
			}
			adapter.refresh();
		} else { // 取消关注失败
			Toast.makeText(getApplicationContext(), "很抱歉，删除失败，请稍后再试！！", Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * 要新加关注,可以跳转到关注设置页
	 * */
	final void checkAndAddAttention(final C2sAddAttention c2sMsg){

		// Compares the flight number, date and both cities with the unused trips stored locally.
		boolean canAdd = isNotAdded(c2sMsg.getRflightno(),c2sMsg.getRflightdate(),c2sMsg.getRfromcity(),c2sMsg.getRtocity());

		if(canAdd){
			//判断推送设置
			boolean isPushClosed = InitXMPPLoginStates.getInstances(getApplicationContext()).isStopService();
			// With push turned off the user is first asked to open the push settings, and no
			// follow is started.
			if(isPushClosed){ //推送关闭，提示用户去设置界面打开
				new AlertDialog.Builder(context).setMessage("您已关闭消息推送，将不会收到相关提醒信息。是否要打开消息推送？")
						.setPositiveButton("确定", new PushSettingDialogListener(this)).setNegativeButton("取消",null).show();
			}else{
				//推送已开打，直接设置关注
				//加入关注
				AttentionDialog dialog = new AttentionDialog(FasterSubRearchResultActivity.this,context,c2sMsg);
				dialog.show();
			}

		}else{
			// The flight already matches a stored trip, so only a tip is shown.
			DialogUtils.showDialog(FasterSubRearchResultActivity.this, getResources().getString(R.string.tip),
					getResources().getString(R.string.flightsub_not_need), getResources().getString(R.string.dialog_ok), null, null, null);
		}

	}

	/**
	 * 取消关注
	 */
	public void cancelAttention(final C2sAddAttention c2sMsg) {
		// A subscription id of 0 means the row is not followed, so no request is made.
		if (c2sMsg.getSubid() != 0) {
			subId = c2sMsg.getSubid();
			C2sCancelSubFs cancelMsg = new C2sCancelSubFs();
			List<String> subidList = new ArrayList<>();
			subidList.add(""+c2sMsg.getSubid());
			cancelMsg.setSubidList(subidList);

			OkHttpWrapper wrapper = new OkHttpWrapper(this);
			CancelSubCallback callback = new CancelSubCallback(this);
			wrapper.setCallBack(callback);
			wrapper.request(S2cCancelSubFs.class, "200305", true, cancelMsg);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.titlebar_tv_count_title:
				Intent intent = new Intent(this,FlightSubListActivity.class);
				// CLEAR_TOP makes Android reuse a FlightSubListActivity already in the task and
				// close the screens above it, instead of stacking a new copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			default:
				break;
		}
	}

	private boolean isNotAdded(final String flightno,final String date,final String from,final String to){
		// 从数据库中获取抵乘航班信息
		boolean flag = false;
		S2cTravelSub[] ptraveldata = SqliteActivityAdapter.getInstance().getUnusedTravels().getPtraveldata();
		// With no stored trips any flight can be added.
		if (ptraveldata == null || ptraveldata.length == 0) {
			return true;
		}
		for(int i=0;i<ptraveldata.length;i++){
			// All four fields must match for a trip to block the add, so the same flight on
			// another date is still allowed.
			if(ptraveldata[i].getPflynum().equals(flightno)&&ptraveldata[i].getPflydate().equals(date)&&ptraveldata[i].getPbegaddress().equals(from)&&ptraveldata[i].getPendaddress().equals(to)){
				return flag;
			}
		}
		flag = true;
		return flag;
	}

	/**
	 * Copies the flight number, date and both city codes from the add request into a follow
	 * request, tags it with the given scene, and hands the reply to AddSubCallback.
	 */
	void addAttention(final C2sAddAttention c2sMsg,final String subScene){

		// 加入关注
		C2sFlightAttSub addMsg = new C2sFlightAttSub();
		addMsg.setDeptAirportCode(c2sMsg.getRfromcity());
		addMsg.setDeptFlightDate(c2sMsg.getRflightdate());
		addMsg.setDestAirportCode(c2sMsg.getRtocity());
		addMsg.setFlightNo(c2sMsg.getRflightno());
		addMsg.setSubScene(subScene);
		addMsg.setType("1");

		OkHttpWrapper wrapper = new OkHttpWrapper(this);
		AddSubCallback callback = new AddSubCallback(this);
		wrapper.setCallBack(callback);
		wrapper.request(S2cFlightAttSub.class, "1060032", true, addMsg);
	}

	public interface AttentionCallback{
		void onAddAttention(final C2sAddAttention c2sMsg,int subScene);
		void onCancelAttention(final C2sAddAttention c2sMsg,int subScene);
	}

	public interface AttentionItemListener{
		void onItemClick(int position);
		void onItemDelete(int position);
	}

}
