/*
 * Shows a frequent-flyer list of flights in one of two modes, chosen by the integer "type" extra.
 * With type 1 it requests make-up records and adds a footer. Otherwise it requests the mileage
 * records for the airline code and card number passed in the extras, and also shows the mileage
 * total. onCreate reads the extras, builds the views and then sends one request; its success
 * callback replaces flightInfos and tells MileageAdapter to redraw. The list stays hidden until a
 * successful response arrives, and MileageAdapter reads flightInfos and type from the activity on
 * every call.
 */
package com.norsabex.android.msky.app.module.checkin;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.AbstractOkhttpCallback;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.dao.impl.CityDao;
import com.norsabex.android.msky.app.entity.c2s.param.C2sGetMileageList;
import cn.hx.msky.mob.p1.s2c.data.FlightInfo;
import cn.hx.msky.mob.p1.s2c.data.S2cGetMileageList;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 常旅客补登记录和里程列表页面
 */
public class FFCMileageListActivity extends AbstractActivity{

	private static String TAG = FFCMileageListActivity.class.getSimpleName();
	TextView mileageNumView;	//里程总数
	ListView mileageListView;	//里程列表
	MileageAdapter adapter;
	private String airlineCode;
	private String ffpNo;
	/**
	 * Stays 0 when the extras lack "type", which selects the mileage-record mode; only a value
	 * equal to MAKEUP_TYPE selects the make-up mode.
	 */
	private int type;			//类型
	private static int MAKEUP_TYPE = 1; //补里程
	/**
	 * Starts empty, so the adapter reports zero rows before any response. The success callbacks
	 * replace this reference rather than filling it, and the adapter still sees the new list
	 * because it reads this field on each call.
	 */
	List<FlightInfo> flightInfos = new ArrayList<FlightInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ffc_card_mileage_list);
		// loadIntentExtras() must run first, because initViews() and the branch below read type to
		// choose the title, the footer and which request to send.
		loadIntentExtras();
		// initViews() must run before either request, because the callbacks use mileageListView,
		// adapter and mileageNumView.
		initViews();
		if(type == MAKEUP_TYPE){
			loadMakeupList();
		}else{
			loadMileageList();
		}
	}

	private void loadIntentExtras() {
		// With no extras at all, airlineCode and ffpNo stay null and type stays 0.
		if(getIntent().getExtras()!=null){
			airlineCode = getIntent().getExtras().getString("airlinecode");
			ffpNo = getIntent().getExtras().getString("ffpno");
			if(getIntent().getExtras().containsKey("type")){
				type = getIntent().getExtras().getInt("type");
			}
		}
	}

	/**
	 * 获取里程记录
	 */
	private void loadMileageList() {
		C2sGetMileageList param = new C2sGetMileageList();
		param.setAircode(airlineCode);
		param.setFfpno(ffpNo);
		LogUtils.debug(TAG,"aircodeValue"+airlineCode+"ffpnoValue"+ffpNo);
		OkHttpWrapper mOkHttpWrapper = new OkHttpWrapper(this);
		mOkHttpWrapper.setCallBack(new AbstractOkhttpCallback() {
			@Override
			public void onSuccess(Object result) {
				// The header code is an int array whose digits are joined into one string, so
				// {1,2,3,0,0,0} becomes "123000". Only that exact string counts as success; any
				// other response leaves the list hidden and unchanged.
				int[] headerCode = ((S2cGetMileageList) result).getHead().getCode();
				StringBuffer resultMessage = new StringBuffer();
				for (int i = 0; i < headerCode.length; i++) {
					resultMessage.append(headerCode[i]);
				}
				if ("123000".equalsIgnoreCase(resultMessage.toString())) {
					mileageListView.setVisibility(View.VISIBLE);
					// Only the mileage mode sets the total text; the make-up callback below leaves
					// mileageNumView untouched.
					flightInfos = ((S2cGetMileageList) result).getBody().getFlights();
					String mileageNum = ((S2cGetMileageList) result).getBody().getMileage();
					mileageNumView.setText(mileageNum);
					adapter.notifyDataSetChanged();
				}
			}
			@Override
			public void onError(String result) {
				
			}
		});
		// The callback casts the result to S2cGetMileageList, so the class passed here must match
		// that cast; the airline code and card number travel in param.
		mOkHttpWrapper.request(S2cGetMileageList.class, "1101074", true, param);
	}
	/**
	 * 获取补登机记录
	 */
	private void loadMakeupList() {
		
		OkHttpWrapper mOkHttpWrapper = new OkHttpWrapper(this);
		mOkHttpWrapper.setCallBack(new AbstractOkhttpCallback() {
			@Override
			public void onSuccess(Object result) {
				// Same success test as the mileage request: the header digits must join to
				// "123000" before the rows are replaced.
				int[] headerCode = ((S2cGetMileageList) result).getHead().getCode();
				StringBuffer resultMessage = new StringBuffer();
				for (int i = 0; i < headerCode.length; i++) {
					resultMessage.append(headerCode[i]);
				}
				if ("123000".equalsIgnoreCase(resultMessage.toString())) {
					mileageListView.setVisibility(View.VISIBLE);
					flightInfos = ((S2cGetMileageList) result).getBody().getFlights();
					adapter.notifyDataSetChanged();
				}
			}
			@Override
			public void onError(String result) {
				
			}
		});
		// Unlike the mileage request, this one sends a fresh C2sGetMileageList with neither
		// airline code nor card number set.
		mOkHttpWrapper.request(S2cGetMileageList.class, "1101075", true, new C2sGetMileageList());
	}

	private void initViews() {
		CommonTitleBar mCommonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		mCommonTitleBar.setReturnOrRefreshClick(systemBack);
		mCommonTitleBar.setReturn(true);
		mCommonTitleBar.setLogoVisible(false);
		if(type == MAKEUP_TYPE){
			mCommonTitleBar.setTitle("补登记录");
		}else{
			mCommonTitleBar.setTitle("里程记录");
		}
		mileageListView = (ListView) findViewById(R.id.mileage_listview);
		// Hidden here and shown only by a success callback, so a request that never succeeds
		// leaves the list invisible.
		mileageListView.setVisibility(View.GONE);
		adapter = new MileageAdapter();
		mileageListView.setAdapter(adapter);
		// Only make-up mode gets the footer hint.
		if(type == MAKEUP_TYPE){
			addFooterView();
		}
		mileageNumView = (TextView) findViewById(R.id.mileage_num);
		mileageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
			}
		} );
	}
	/**
	 * 设置底部提示信息.
	 */
	private void addFooterView(){
		// Inflated with the list as parent but not attached, so its layout params suit a ListView
		// row before addFooterView attaches it.
		View view3 = getLayoutInflater().inflate(R.layout.ffc_makeupmileagelist_foot, mileageListView, false);
		mileageListView.removeFooterView(view3);
		mileageListView.addFooterView(view3);
		mileageListView.setFooterDividersEnabled(false);
	}
	class MileageAdapter extends BaseAdapter{
		private MileageAdapter() {
		}

		@Override
		public int getCount() {
			return flightInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return flightInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just the position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(), R.layout.ffc_card_mileage_item, null);
				holder.flightDate = (TextView) convertView.findViewById(R.id.flight_date);
				holder.flightNo = (TextView) convertView.findViewById(R.id.flight_no);
				holder.flightClass = (TextView) convertView.findViewById(R.id.flight_class);
				holder.flightMiles = (TextView) convertView.findViewById(R.id.flight_miles);
				holder.src = (TextView) convertView.findViewById(R.id.src);
				holder.des = (TextView) convertView.findViewById(R.id.des);
				holder.airlineIcon = (ImageView) convertView.findViewById(R.id.aircorp_icon);
				convertView.setTag(holder);
			}
			// New and recycled rows both carry their ViewHolder as the tag, so this lookup serves
			// both cases.
			holder =(ViewHolder) convertView.getTag();
			if(flightInfos.size()>0){
				FlightInfo info = (FlightInfo) getItem(position);
				// Every row shows the logo of the single airline code from the extras, not one
				// taken from each flight.
				AppUtils.setAirlineLogo(holder.airlineIcon , airlineCode);
				String src ="";
				String des = "";
				holder.flightDate.setText(info.getFlightDate());
				holder.flightNo.setText(info.getFlightNo());
				holder.flightClass.setText(info.getClassType());
				// In make-up mode the city names are looked up in CityDao from the departure and
				// destination codes; in mileage mode the response already carries the names.
				if(type == MAKEUP_TYPE){
					src = CityDao.getInstance(FFCMileageListActivity.this).getCityByCode(info.getDeptCode()).getCityName();
					des = CityDao.getInstance(FFCMileageListActivity.this).getCityByCode(info.getDestCode()).getCityName();
					holder.src.setText(src);
					holder.des.setText(des);
				}else{
					src = info.getDeptName();
					des = info.getDestName();
					holder.src.setText(src);
					holder.des.setText(des);
				}
				holder.flightMiles.setText(info.getMileage());
			}
			return convertView;
		}
		
		private class ViewHolder {
			private TextView flightDate;
			private TextView flightNo;
			private TextView flightClass;
			private TextView flightMiles;
			private TextView src;
			private TextView des;
			private ImageView airlineIcon;
		}
	}
}
