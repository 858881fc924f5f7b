/*
 * Shows the flights that can have their mileage made up for one frequent-flyer card, and submits a
 * makeup request for the row the user picks. onCreate reads the card from the "ffpitem" extra,
 * builds the views, then requests the flight list; the response callback replaces flightList,
 * which MileageAdapter reads directly. A long press remembers the row and opens a confirm dialog.
 * That dialog's buttons, the title-bar text, the manual-add button and the list footer all route
 * to this activity's onClick, and the OK button then calls makeupFlight with the remembered row.
 */
package com.norsabex.android.msky.checkin.checkin;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkHttpWrapper.OkNetInterface;
import com.braranor.android.lib.common.s2c.S2cGetFFP;
import com.braranor.android.lib.common.storage.bean.CityData;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.adapter.AirportCityResolver;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.checkin.c2s.C2sGetMileageList;
import com.norsabex.android.msky.checkin.checkin.c2s.C2sMakeupMileage;
import com.norsabex.android.msky.checkin.checkin.s2c.FlightInfo;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cGetMileageList;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cMakeupMileage;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so that one onClick serves the buttons, the footer, the
 * title-bar text and the dialog buttons, told apart by view id.
 */
public class FFCCardMakeupMileage extends AbstractActivity implements View.OnClickListener{

	
	/**
	 * The card number and airline code come from the card extra; if the extras or the card are
	 * absent they stay null and are sent as-is in both requests.
	 */
	private String ffpNo;
	private String airlineCode;
	private S2cGetFFP ffpItem;

	Context context;
	/**
	 * Shared between the list callback, which replaces it, and MileageAdapter, which reads this
	 * field on every call; it starts empty so the adapter can count it before any response.
	 */
	List<FlightInfo> flightList = new ArrayList<FlightInfo>();
	LinearLayout noAutoLayout;
	LinearLayout autoLayout;
	ListView mileageListView;
	private Button manualAddButton;
	/**
	 * Set on long press and read later when the dialog's OK click reaches onClick, because the
	 * dialog result arrives separately from the list event.
	 */
	private int selectedPosition;
	/**
	 * The open confirm dialog; onClick dismisses it, and makeupFlight passes it to the result
	 * dialogs.
	 */
	Dialog dialog;
	MileageAdapter adapter;
	DialogInterface.OnClickListener dialogClickListener;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ffc_card_manual_trip);
		// The application context is used for the result dialogs and for dismissing the confirm
		// dialog.
		context = this.getApplicationContext();
		// Must run before requestMileageList, which sends airlineCode and ffpNo; initViews must
		// also run first because the response callback touches the layouts, list and adapter.
		loadIntentData();
		initViews();
		requestMileageList();
	}

	private void loadIntentData() {
		if(getIntent().getExtras() != null) {
			ffpItem = (S2cGetFFP)getIntent().getExtras().get("ffpitem");
			if(ffpItem != null) {
				airlineCode =  ffpItem.getFfpAirlineCode();
				ffpNo = ffpItem.getFfpNo();
			}
		}
	}

	private void initViews() {
		CommonTitleBar titleBar = (CommonTitleBar)findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("补登里程");
		TextView tv = (TextView)titleBar.findViewById(R.id.titlebar_tv_right);
		tv.setOnClickListener(this);
		titleBar.setRightText("补登记录");
		
		manualAddButton = (Button)findViewById(R.id.manual_add_btn);
		manualAddButton.setOnClickListener(this);
		
		mileageListView = (ListView)findViewById(R.id.auto_mileage_lv);
		
		// The footer is added before setAdapter, since older Android versions reject addFooterView
		// once an adapter is set.
		addListFooter();
		mileageListView.setFooterDividersEnabled(false);
		// The list stays hidden until a response with at least one flight makes it visible.
		mileageListView.setVisibility(View.GONE);
		
		adapter = new MileageAdapter();
		mileageListView.setAdapter(adapter);
		autoLayout = (LinearLayout)findViewById(R.id.auto_ll);
		noAutoLayout = (LinearLayout)findViewById(R.id.no_auto_ll);
		mileageListView.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is kept because the dialog's buttons report back through onClick,
				// which has no access to the long-pressed row.
				selectedPosition = position;
				// 确认/取消按钮由本Activity的onClick处理
				dialog = DialogUtil2.showAlertDialog(FFCCardMakeupMileage.this,
						"是否确定补登此里程？","取消", "确定", FFCCardMakeupMileage.this);
				dialog.show();
				// Returning true consumes the long press, so no normal item click follows it.
				return true;
			}
		});
	}

	private void addListFooter() {
		LayoutInflater mInflater = FFCCardMakeupMileage.this.getLayoutInflater();
		View view = mInflater.inflate(R.layout.ffc_automileagelist_foot, mileageListView, false);
		RelativeLayout autoFootLayout = (RelativeLayout)view.findViewById(R.id.auto_foot_rl);
		// A footer tap reaches onClick under the auto_foot_rl id and opens the manual makeup
		// screen.
		autoFootLayout.setOnClickListener(this);
		mileageListView.addFooterView(view);
	}

	/**
	 * 请求自动补登记录
	 */
	private void requestMileageList(){
		C2sGetMileageList c2sgetmilelist = new C2sGetMileageList();
		c2sgetmilelist.setAircode(airlineCode);
		c2sgetmilelist.setFfpno(ffpNo);
		OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
		httpWrapper.setCallBack(new OkNetInterface<S2cGetMileageList>() {
			@Override
			public void onUpData(S2cGetMileageList t) {
				// A successful response with a null list becomes an empty list, so the adapter's
				// size calls stay valid.
				if(t.isOk()){
					flightList = t.getFlightInfoList();
					if(flightList == null) {
						flightList = new ArrayList<FlightInfo>();
					}
					if(flightList == null || flightList.isEmpty()) {
						// For an empty result, autoLayout is shown, noAutoLayout is hidden and a
						// fresh adapter is attached; the list itself stays hidden.
						autoLayout.setVisibility(View.VISIBLE);
						noAutoLayout.setVisibility(View.GONE);
						adapter = new MileageAdapter();
						mileageListView.setAdapter(adapter);
					} else {
						// For a non-empty result, the list and noAutoLayout are shown, and
						// notifying the existing adapter is enough because it reads the replaced
						// flightList field.
						mileageListView.setVisibility(View.VISIBLE);
						autoLayout.setVisibility(View.GONE);
						noAutoLayout.setVisibility(View.VISIBLE);
						adapter.notifyDataSetChanged();
					}
				} else {
					// A failed response gets the same layout handling as an empty list; flightList
					// keeps its previous contents.
					autoLayout.setVisibility(View.VISIBLE);
					noAutoLayout.setVisibility(View.GONE);
					adapter = new MileageAdapter();
					mileageListView.setAdapter(adapter);
				}
			}
		});
		httpWrapper.request(S2cGetMileageList.class, "1101073", true, c2sgetmilelist);
	}
	

	/**
	 * 请求补登里程
	 */
	private void makeupFlight(int position) {
		C2sMakeupMileage c2smakeupmileage = new C2sMakeupMileage();
		// Takes the flight at the confirmed row and copies its number, date, class, airports and
		// seqid into the request.
		FlightInfo c2sFlightInfo = flightList.get(position);
		c2smakeupmileage.setFfpno(ffpNo);
		c2smakeupmileage.setFlightNo(c2sFlightInfo.getFlightNo());
		c2smakeupmileage.setFlightDate(c2sFlightInfo.getFlightDate());
		c2smakeupmileage.setClassType(c2sFlightInfo.getClassType());
		c2smakeupmileage.setDeptCode(c2sFlightInfo.getDeptCode());
		c2smakeupmileage.setDestCode(c2sFlightInfo.getDestCode()); 
		c2smakeupmileage.setSeqid(c2sFlightInfo.getSeqid());
		c2smakeupmileage.setMode("0");
		OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
		httpWrapper.setCallBack(new OkNetInterface<S2cMakeupMileage>() {
			@Override
			public void onUpData(S2cMakeupMileage t) {
				if(t.isOk()){
					// Only a successful response with error code 0 counts as submitted. A
					// successful response with any other code shows the busy message, and a failed
					// response shows the network message.
					if(t.getErrCode().getValue() == 0) {//成功
						DialogUtil2.showTwoLineDialog(context, "补登里程已提交成功，可到", "会员卡->补登记录 中查看", "确定", dialog);
					} else {
						DialogUtil2.showMessageDialog(context, "系统繁忙，请稍后再试!","确定", dialog);
					}
				} else {
					DialogUtil2.showMessageDialog(context, "网络异常，请稍后再试!","确定", dialog);
				}
			}
		});
		httpWrapper.request(S2cMakeupMileage.class, "1101072", true, c2smakeupmileage);
	}
	
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// The manual-add button and the footer (next branch) start the same manual makeup screen
		// with the same two extras.
		if (viewId == R.id.manual_add_btn) {//手动添加补登
			Intent in = new Intent(this, FFCManualMakeupMileage.class);
			in.putExtra("ffpno", ffpNo);
			in.putExtra("airlinecode", airlineCode);
			startActivity(in);
		} else if (viewId == R.id.auto_foot_rl) {//手动添加补登
			Intent intent = new Intent(this, FFCManualMakeupMileage.class);
			intent.putExtra("ffpno", ffpNo);
			intent.putExtra("airlinecode", airlineCode);
			startActivity(intent);
		} else if (viewId == R.id.titlebar_tv_right) {//补登记录
			Intent makeupIntent = new Intent(this, FFCMileageListActivity.class);
			makeupIntent.putExtra("type", 1);
			startActivity(makeupIntent);
		} else if (viewId == R.id.bt_ok) {
			DialogUtil2.dismissDialog(context, dialog);
			makeupFlight(selectedPosition);
		} else if (viewId == R.id.bt_cancel) {
			DialogUtil2.dismissDialog(context, dialog);
		}
	}
	
	/**
	 * 自动添加里程Adapter
	 *
	 */
	class MileageAdapter extends BaseAdapter {
		
		private class MileageViewHolder {
			private TextView dateView;					//日期
			private TextView flightNoView;				//航班号
			private TextView classView;					//舱位
			private TextView milesView;					//可用里程
			private TextView srcView;					//出发地
			private TextView desView;					//目的地
		}

		@Override
		public int getCount() {
			// The count, items and ids all come from the activity's current flightList, and the id
			// is simply the position.
			return flightList.size();
		}

		@Override
		public Object getItem(int position) {
			return flightList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MileageViewHolder holder = new MileageViewHolder();
			// A new row view is inflated only when none is recycled; its holder is stored as the
			// tag and read back just below.
			if(convertView == null) {
				convertView = View.inflate(getApplicationContext(), R.layout.ffc_card_mileage_item, null);
				holder.dateView = (TextView)convertView.findViewById(R.id.flight_date);
				holder.flightNoView = (TextView)convertView.findViewById(R.id.flight_no);
				holder.classView = (TextView)convertView.findViewById(R.id.flight_class);
				holder.milesView = (TextView)convertView.findViewById(R.id.flight_miles);
				holder.srcView = (TextView)convertView.findViewById(R.id.src);
				holder.desView = (TextView)convertView.findViewById(R.id.des);
				convertView.setTag(holder);
			}
			holder = (MileageViewHolder) convertView.getTag();
			// Rows are filled only when flightList has entries.
			if(flightList.size() > 0) {
				FlightInfo item = (FlightInfo) getItem(position);
				holder.dateView.setText(item.getFlightDate());
				holder.flightNoView.setText(item.getFlightNo());
				// Airport codes are turned into city names through AirportCityResolver; the city
				// text is set only when the resolver returns data for a code.
				CityData cityDataDep = AirportCityResolver.getCityData(item.getDeptCode());
				CityData cityDataDest = AirportCityResolver.getCityData(item.getDestCode());
				
				holder.classView.setText(item.getClassType());
				if(cityDataDep != null)
				holder.srcView.setText(cityDataDep.getCityName());
				if(cityDataDest != null)
				holder.desView.setText(cityDataDest.getCityName());
				holder.milesView.setText(item.getMileage());
			}
			
			return convertView;
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
		}
	};

}
