/*
 * Fetches the user's seat-selection records from the server, sorts them with `comparator` and
 * shows them in a list; tapping a row opens one of three detail screens. The first `onResume`
 * triggers a load, and later loads happen each time the fragment is shown again through
 * `onHiddenChanged`. `loadRecords` sends the request, `RecordCallback` receives the reply, and
 * `showRecords` replaces `passengers` and attaches a fresh `RecordAdapter`. The `passengers` list
 * is shared state: `RecordAdapter` and `openDetail` both index it by list position.
 */
package com.norsabex.android.msky.app.module.checkin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.dao.impl.CityDao;
import com.braranor.android.lib.common.c2s.C2sBoardingPass;
import com.norsabex.android.msky.checkin.checkin.s2c.PassengerInfoBean;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cCkiRecord;
import com.norsabex.android.msky.app.module.boarding.BoardingCardActivityCurrent;
import com.norsabex.android.msky.app.module.boarding.BoardingCardInternationalActivity;
import com.norsabex.android.msky.app.module.boarding.InternationalCheckSelectSeatInfoActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 选座记录
 */
public class CheckInRecordFragment extends Fragment {
	/**
	 * Backs both the adapter and `openDetail`. It is null until the first non-empty response and
	 * is replaced by a new list on each later one.
	 */
	private List<PassengerInfoBean> passengers;
	/**
	 * `showRecords` uses this to order records before display. The ordering rules belong to
	 * `PassengerComparator`.
	 */
	Comparator<PassengerInfoBean> comparator = new PassengerComparator(this);
	private ListView listView;
	private View rootView = null;
	private RecordAdapter adapter;

	/**
	 * Keeps `onResume` from reloading after the first time. Later refreshes come only from
	 * `onHiddenChanged`.
	 */
	private boolean firstLoad = true;

	/**
	 * 处理点击记录时打开详情的事情
	 */
	private void openDetail(int position) {
		Intent intent = new Intent();
		// The tapped position indexes `passengers` directly. This works because the adapter serves
		// rows from the same list in the same order.
		PassengerInfoBean bean = passengers.get(position);
		// The three branches cover every flag combination, so each tap starts exactly one
		// activity: foreign with boarding-pass support, foreign without it, or any non-foreign
		// record.
		if (bean.getIsForeign() == 1 && bean.getIsSupportBoardingPass() == 1) {
			// 国际且支持登机牌 跳转国际登机牌
			intent.setClass(getActivity(), BoardingCardInternationalActivity.class);
			intent.putExtra("checkinId", bean.getCheckinId());
			startActivity(intent);
		} else if (bean.getIsForeign() == 1 && bean.getIsSupportBoardingPass() != 1) {
			// 国际且不支持登机牌 跳转国际选座信息
			intent.setClass(getActivity(), InternationalCheckSelectSeatInfoActivity.class);
			intent.putExtra("checkinId", bean.getCheckinId());
			startActivity(intent);
		} else if (bean.getIsForeign() != 1) {
			// 国内，跳转国内登机牌
			C2sBoardingPass input = new C2sBoardingPass();
			input.setTktNo(bean.getTktNo());
			input.setCoupon(bean.getCoupon());
			input.setSource(2);
			input.setDeptCode(bean.getDeptCode());
			input.setDestCode(bean.getDestCode());
			input.setFlightDate(bean.getFlightDate());
			input.setFlightNo(bean.getFlightNo());
			input.setPassengerName(bean.getPassengerName());
			input.setTktStatus(bean.getTktStatus());
			intent.putExtra("request_data", input);
			// The flight date is sent twice: inside `request_data` and again under its own
			// `flydate` key.
			intent.putExtra("flydate", input.getFlightDate());
			intent.setClass(getActivity(), BoardingCardActivityCurrent.class);
			startActivity(intent);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// `rootView` must be set before `initTitleBar`, because that method looks the toolbar up
		// inside it.
		rootView = inflater.inflate(R.layout.fragment_checkin_record, container, false);
		initTitleBar();
		listView = (ListView) rootView.findViewById(R.id.list);
		// The click listener is attached here, but the list has no adapter until `showRecords`
		// receives data.
		listView.setOnItemClickListener(new RecordItemClickListener());
		return rootView;
	}
	
	/**
	 * 点击记录
	 */
	class RecordItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			openDetail(position);

		}

	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		// The toolbar gets a title and return button and is then hidden, so these settings show
		// only if something makes it visible again.
		final CommonTitleBar ctb = (CommonTitleBar) rootView.findViewById(R.id.common_toolbar);
		ctb.setReturn(true);
		ctb.setLogoVisible(false);
		ctb.setTitle("选座记录");
		ctb.setVisibility(View.GONE);
		ctb.setVisibility(View.GONE);

	}

	/**
	 * The adapter reads the fragment's `passengers` field live, so `getCount` needs it to be
	 * non-null. `showRecords` assigns the list before it creates the adapter.
	 */
	class RecordAdapter extends BaseAdapter {
		LayoutInflater inflater;

		public RecordAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return passengers.size();
		}

		@Override
		public Object getItem(int position) {
			return passengers.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			// View-holder reuse: view lookups happen only when a new row is inflated. Recycled
			// rows get their holder back from the view tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.checkin_record_item_new, null);
				vh = new ViewHolder();
				vh.date = (TextView) convertView.findViewById(R.id.checkin_record_date);
				vh.departure = (TextView) convertView.findViewById(R.id.checkin_record_dep);
				vh.destination = (TextView) convertView.findViewById(R.id.checkin_record_des);
				vh.flightNo = (TextView) convertView.findViewById(R.id.checkin_record_flight);
				vh.passengerName = (TextView) convertView.findViewById(R.id.checkin_record_name);
				vh.airlineIcon = (ImageView) convertView.findViewById(R.id.icon_aircorp);

				vh.seat = (TextView) convertView.findViewById(R.id.checkin_record_seat);

				vh.footer = (RelativeLayout) convertView.findViewById(R.id.footer);
				vh.cancelButton = (Button) convertView.findViewById(R.id.btnCancle);
				vh.viewButton = (Button) convertView.findViewById(R.id.btnView);
				vh.viewButton.setTag("" + position);
				vh.footer = (RelativeLayout) convertView.findViewById(R.id.footer);
				android.widget.LinearLayout.LayoutParams lParams = (android.widget.LinearLayout.LayoutParams) vh.footer
						.getLayoutParams();
				// A negative bottom margin equal to the footer's measured height pulls the footer,
				// with its two buttons, out of the row's visible area.
				lParams.bottomMargin = -vh.footer.getMeasuredHeight();
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			// A new listener is bound on every call, so a recycled row's button always refers to
			// the position it is currently showing.
			vh.viewButton.setOnClickListener(new ViewButtonClickListener(this, position));
			// The first two characters of the flight number pick the airline icon, for example
			// "CA1234" gives "CA". A shorter value is passed as it is.
			String flightNoText = AppUtils.safeString(passengers.get(position).getFlightNo());
			AppUtils.setAirlineLogo(vh.airlineIcon, flightNoText.length() >= 2
					? flightNoText.substring(0, 2) : flightNoText);

			vh.date.setText(AppUtils.safeString(AppUtils.safeString(passengers.get(position).getFlightDate())));

			// Departure and destination are stored as codes and turned into city names through
			// `CityDao` for each row shown.
			vh.departure.setText(CityDao.getInstance(getActivity()).getCityName(
					AppUtils.safeString(passengers.get(position).getDeptCode())));

			vh.destination.setText(CityDao.getInstance(getActivity()).getCityName(
					AppUtils.safeString(passengers.get(position).getDestCode())));
			vh.flightNo.setText(AppUtils.safeString(passengers.get(position).getFlightNo()));
			vh.passengerName.setText("姓名 " + AppUtils.safeString(passengers.get(position).getPassengerName()));
			vh.seat.setText("座位号 " + AppUtils.safeString(passengers.get(position).getSeatNo()));
			return convertView;
		}

		class ViewHolder {

			TextView date, departure, destination, flightNo, passengerName, seat;
			ImageView airlineIcon;
			RelativeLayout footer;
			Button cancelButton, viewButton;
		}
	}



	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		if(firstLoad){
			loadRecords();
			firstLoad =false;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Showing the fragment again always refetches, so the list reflects any changes made while
		// it was hidden.
		if(!hidden){
			loadRecords();
		}
	}
	
	private void loadRecords() {
		
		// Each load uses its own wrapper, and the reply is parsed as `S2cCkiRecord` and routed to
		// `RecordCallback`.
		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(getActivity());
		okHttpWrapper.setCallBack(new RecordCallback());
		okHttpWrapper.request(S2cCkiRecord.class, "300601",
				true, null, 3, "2.0");
	}

	/**
	 * Every handler checks `getActivity()` because the reply can arrive after the fragment has
	 * been detached. An error closes the host activity, while a failure only shows a toast.
	 */
	class RecordCallback extends ResultCallback<S2cCkiRecord> {
		
		@Override
		protected void onError(String msg) {
			if(getActivity() != null)
				getActivity().finish();
		}

		@Override
		protected void onFail(String failCode, String failMsg) {
			if(getActivity() == null)
				return;
			// Only `M10001` gets a fixed no-records message. `E999999` and every other code show
			// the server's `failMsg`.
			if (failCode.equalsIgnoreCase("E999999")) {
				Toast.makeText(getActivity(), failMsg, Toast.LENGTH_SHORT).show();
			} else if (failCode.equals("M10001")) {
				Toast.makeText(getActivity(), "您没有选座记录哦~", Toast.LENGTH_SHORT).show();
				
			} else {
				Toast.makeText(getActivity(), failMsg, Toast.LENGTH_SHORT).show();
			}
		}
		
		@Override
		protected void onSuccess(S2cCkiRecord response) {
			showRecords(response);
		}
		
	}
	private void showRecords(S2cCkiRecord response) {
		try {
			// With no records, the old rows are cleared and the adapter is notified so the list
			// does not keep showing stale entries. Before any adapter exists there is nothing to
			// clear.
			if (response == null || response.getRecords() == null
					|| response.getRecords().size() == 0) {
				Toast.makeText(getActivity(), "没有选座记录！", Toast.LENGTH_SHORT)
				.show();
				if(adapter!=null){
					if(passengers!=null){
						passengers.clear();
					}
					adapter.notifyDataSetChanged();
				}
				return;
			}
			PassengerInfoBean[] records = response.getRecords().toArray(new PassengerInfoBean[0]);
			Arrays.sort(records, comparator);

			// `Arrays.asList` returns a fixed-size list. Copying it into an `ArrayList` lets the
			// empty-response branch call `clear()` without an `UnsupportedOperationException`.
			passengers = new ArrayList<PassengerInfoBean>(Arrays.asList(records));
			adapter = new RecordAdapter(getActivity());
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
			if(getActivity()!=null)
				getActivity().finish();
		}

	}
}
