/*
 * Shows a list of flight segments fetched from the server: either the member's mileage history or
 * the makeup claims under review, chosen by the "type" extra. onCreate must read the extras before
 * initViews, because listType decides the title, whether a footer is added and which loader runs.
 * Both loaders replace the shared flights list and notify MileageAdapter, which reads flights
 * directly for its count and its rows. The list view stays hidden until a non-null response
 * arrives.
 */
package com.norsabex.android.msky.checkin.checkin;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Airline;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.checkin.c2s.C2sGetMileageList;
import cn.hx.msky.mob.p1.s2c.data.FlightInfo;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cGetMileageList;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.util.ArrayList;
import java.util.List;

public class FFCMileageListActivity extends AbstractActivity {

	private static String TAG = FFCMileageListActivity.class.getSimpleName();
	private MileageAdapter adapter;
	private ListView listView;
	/**
	 * Only a "type" value of 1 selects the makeup list; listType is 0 when the extra is absent,
	 * which selects the mileage list.
	 */
	private static int TYPE_MAKEUP = 1;
	private int listType;
	/**
	 * Starts empty so the adapter reports zero rows before any response; each loader swaps in the
	 * server's list.
	 */
	private List<FlightInfo> flights = new ArrayList<FlightInfo>();
	private String ffpNo;
	private TextView numText;
	/**
	 * Sent with the mileage-list request and also used for every row's airline icon, whichever
	 * list is shown.
	 */
	private String airlineCode;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ffc_card_mileage_list);
		loadIntentExtras();
		initViews();
		if (listType == TYPE_MAKEUP) {
			loadMakeupList();
		} else {
			loadMileageList();
		}
	}

	/**
	 * 加载使用extra
	 */
	private void loadIntentExtras() {

		if (getIntent().getExtras() != null) {
			airlineCode = getIntent().getExtras().getString("airlinecode");
			ffpNo = getIntent().getExtras().getString("ffpno");
			if (getIntent().getExtras().containsKey("type"))
				listType = getIntent().getExtras().getInt("type");
		}
	}

	/**
	 * Requests the member's mileage history for airlineCode and ffpNo; the count label shows how
	 * many segments came back, for example 3 segments give "总航段数：3".
	 */
	private void loadMileageList() {
		C2sGetMileageList c2sGetMileageList = new C2sGetMileageList();
		c2sGetMileageList.setAircode(airlineCode);
		c2sGetMileageList.setFfpno(ffpNo);
		SystemLog.debug(TAG, "aircodeValue" + airlineCode+"ffpnoValue"+ffpNo);
		UmeHttp
				.defaultRequest()
				.pid("1101074")
				.data(c2sGetMileageList)
				.request(
						new RequestCallback<S2cGetMileageList>(this, true) {

							public void onRequestSuccess(S2cGetMileageList s2cResp,
									boolean isNeedProgress) {
								onMileageListLoaded(s2cResp, isNeedProgress);
							}

							public void onMileageListLoaded(
									S2cGetMileageList s2cResp, boolean isNeedProgress) {

								if (s2cResp != null) {
									flights = s2cResp.getList();
									numText.setText("总航段数：" + flights.size());
									listView.setVisibility(View.VISIBLE);
									adapter.notifyDataSetChanged();
								}
							};
						});
	}

	/**
	 * Requests the makeup list with a parameter object that has no fields; the label text is set
	 * on every success callback before the null check, while the list appears only when a response
	 * is present.
	 */
	private void loadMakeupList() {
		C2sParamInf c2sGetMakeupList = new C2sParamInf() {
		};
		UmeHttp
				.defaultRequest()
				.pid("1101075")
				.data(c2sGetMakeupList)
				.request(
						new RequestCallback<S2cGetMileageList>(this, true) {

							public void onRequestSuccess(S2cGetMileageList s2cResp,
									boolean isNeedProgress) {

								onMakeupListLoaded(s2cResp, isNeedProgress);
							}

							public void onMakeupListLoaded(
									S2cGetMileageList s2cResp, boolean isNeedProgress) {
								
								numText.setText("您正在审核的补登里程：");
								if (s2cResp != null) {
									flights = s2cResp.getList();
									listView.setVisibility(View.VISIBLE);
									adapter.notifyDataSetChanged();
								}
							};
						});
	}

	private void initViews() {
		CommonTitleBar title = (CommonTitleBar) this
				.findViewById(R.id.common_toolbar);
		title.setReturnOrRefreshClick(systemBack);
		title.setReturn(true);
		title.setLogoVisible(false);
		if (listType == TYPE_MAKEUP) {
			title.setTitle("补登记录");
		} else {
			title.setTitle("里程记录");
		}

		listView = (ListView) this.findViewById(R.id.mileage_listview);
		listView.setVisibility(View.GONE);
		adapter = new MileageAdapter();
		listView.setAdapter(adapter);

		// Only the makeup list gets the footer.
		if (listType == TYPE_MAKEUP) {
			addFooterView();
		}

		numText = ((TextView) this.findViewById(R.id.mileage_num));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});
	}

	/**
	 * 添加底部信息
	 */
	private void addFooterView() {
		View foot = getLayoutInflater().inflate(
				R.layout.ffc_makeupmileagelist_foot, this.listView, false);
		this.listView.removeFooterView(foot);
		this.listView.addFooterView(foot);
		this.listView.setFooterDividersEnabled(false);
	}

	/**
	 * Binds each FlightInfo to a row; rows are recycled through convertView, and their view
	 * lookups are cached in a ViewHolder stored as the view's tag.
	 */
	private class MileageAdapter extends BaseAdapter {

		private class ViewHolder {
			private TextView flightDate; // 航班日期
			private TextView flightNo; // 航班号
			private TextView milesText; // 里程
			private ImageView airlineIcon; // 航空公司的图标
			private TextView flightClass;// 舱位
			private TextView srcText;
			private TextView desText;
		}

		@Override
		public int getCount() {
			return flights.size();
		}

		@Override
		public Object getItem(int position) {
			return flights.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The holder created here is kept only when a new row is inflated; for a recycled row
			// it is replaced by the tag set when that row was first built.
			ViewHolder holder = new ViewHolder();
			if (null == convertView) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.ffc_card_mileage_item, null);
				holder.flightDate = (TextView) convertView
						.findViewById(R.id.flight_date);
				holder.flightNo = (TextView) convertView
						.findViewById(R.id.flight_no);
				holder.flightClass = (TextView) convertView
						.findViewById(R.id.flight_class);
				holder.milesText = (TextView) convertView
						.findViewById(R.id.flight_miles);
				holder.srcText = (TextView) convertView.findViewById(R.id.src);
				holder.desText = (TextView) convertView.findViewById(R.id.des);
				holder.airlineIcon = ((ImageView) convertView
						.findViewById(R.id.aircorp_icon));
				convertView.setTag(holder);
			}

			holder = (ViewHolder) convertView.getTag();
			if (flights.size() > 0) {

				FlightInfo flight = (FlightInfo) getItem(position);
				Airline.setAirCorpIcon(holder.airlineIcon,airlineCode);
				holder.flightDate.setText(flight.getFlightDate());
				holder.flightNo.setText(flight.getFlightNo());
				holder.flightClass.setText(flight.getClassType());
				// Makeup entries show city names looked up from their departure and destination
				// codes, while mileage entries use the names the server sends.
				if (listType == TYPE_MAKEUP) {
					String src = StaticDataCitycodeAdapter.getCityObject(
							flight.getDeptCode()).getCityName();
					String des = StaticDataCitycodeAdapter.getCityObject(
							flight.getDestCode()).getCityName();
					holder.srcText.setText(src);
					holder.desText.setText(des);
				} else {
					holder.srcText.setText(flight.getDeptName());
					holder.desText.setText(flight.getDestName());
				}
				holder.milesText.setText(flight.getMileage());
			}
			return convertView;
		}

	}

	public String getPageId() {
		return "211007";
	}

}
