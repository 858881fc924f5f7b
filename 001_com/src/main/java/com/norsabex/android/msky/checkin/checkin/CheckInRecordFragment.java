/*
 * Shows the check-in records returned by a network request as a list. The records load on the
 * first resume, again each time the fragment is shown after being hidden, and again whenever a
 * PeerDeletedEvent.RefreshEvent is posted. A non-empty response is sorted with the fragment's
 * comparator and copied into the passengers list that PassengerAdapter reads. An empty or missing
 * response clears that list instead. openRecord picks one of three boarding screens from the
 * record's foreign and boarding-pass flags. The EventBus registration lasts from the first
 * onCreateView until onDestroy.
 */
package com.norsabex.android.msky.checkin.checkin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.c2s.C2sBoardingPass;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.storage.adapter.StaticDataCkiNationAdapter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.AirlineLogoLoader;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.BoardingCardActivityCurrent;
import com.norsabex.android.msky.checkin.boarding.BoardingCardInternationalActivity;
import com.norsabex.android.msky.checkin.boarding.InternationalCheckSelectSeatInfoActivity;
import com.norsabex.android.msky.checkin.boarding.event.PeerDeletedEvent;
import com.norsabex.android.msky.checkin.checkin.s2c.PassengerInfoBean;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cCkiRecord;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class CheckInRecordFragment extends Fragment {

	/**
	 * Set in onCreateView; showRecords needs it, so records can only be shown once a view exists.
	 */
	private ListView listView;

	/**
	 * Null until the first non-empty response; the adapter reads this list on every call, and an
	 * adapter is only created after it is assigned.
	 */
	private List<PassengerInfoBean> passengers;

	/**
	 * Replaced by a new adapter for each non-empty response and null before the first one, which
	 * is why the empty branch checks it.
	 */
	private PassengerAdapter adapter;

	/**
	 * Defines the row order; it is applied to the raw response array before the array is copied
	 * into passengers.
	 */
	Comparator<PassengerInfoBean> comparator = new RecordComparator(this);

    private View rootView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_checkin_record, container, false);
		// This registration is undone only in onDestroy, not in onDestroyView, so a view made
		// again for the same fragment finds it in place.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		initTitleBar();
		listView = (ListView) rootView.findViewById(R.id.list);
		listView.setOnItemClickListener(new RecordItemClickListener(this));
		return rootView;
	}

	/**
	 * Reads the outer passengers list directly, so any replacement or clear of that list must be
	 * followed by notifyDataSetChanged.
	 */
	class PassengerAdapter extends BaseAdapter {

		LayoutInflater inflater;

		public PassengerAdapter(Context context) {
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
			// The id is just the position, so ids shift whenever the list is reloaded or
			// re-sorted.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;

			// Child views are looked up only when a row is inflated; recycled rows reuse the
			// holder kept in the view tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.checkin_record_item_new, null);

				holder = new ViewHolder();
				holder.dateText = (TextView) convertView.findViewById(R.id.checkin_record_date);
				holder.depText = (TextView) convertView.findViewById(R.id.checkin_record_dep);
				holder.destText = (TextView) convertView.findViewById(R.id.checkin_record_des);
				holder.flightText = (TextView) convertView.findViewById(R.id.checkin_record_flight);
				holder.nameText = (TextView) convertView.findViewById(R.id.checkin_record_name);
				holder.airlineIcon = (ImageView) convertView.findViewById(R.id.icon_aircorp);
				holder.seatText = (TextView) convertView.findViewById(R.id.checkin_record_seat);
				holder.footer = (RelativeLayout) convertView.findViewById(R.id.footer);
				holder.cancelButton = (Button) convertView.findViewById(R.id.btnCancle);
				holder.viewButton = (Button) convertView.findViewById(R.id.btnView);
				holder.viewButton.setTag("" + position);

				holder.footer = (RelativeLayout) convertView.findViewById(R.id.footer);
				// The cast requires the footer's parent in the item layout to be a LinearLayout;
				// any other parent throws ClassCastException.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.footer.getLayoutParams();
				// 负的底边距把底部按钮栏移出可见区域
				params.bottomMargin = -holder.footer.getMeasuredHeight();

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Set on every bind, fresh or recycled, so the button's listener always gets the row's
			// current position.
			holder.viewButton.setOnClickListener(new RecordViewClickListener(this, position));

			// The first two characters are passed as the airline code, e.g. "CA1234" gives "CA"; a
			// shorter value, including the empty string from null, is passed whole.
			String flightNo = StringUtils.nullToEmpty(passengers.get(position).getFlightNo());
			AirlineLogoLoader.loadLogo(holder.airlineIcon,
					flightNo.length() >= 2 ? flightNo.substring(0, 2) : flightNo);

			holder.dateText.setText(StringUtils.nullToEmpty(StringUtils.nullToEmpty(passengers.get(position).getFlightDate())));
			// Three-letter airport codes are mapped to names through the static data adapter; null
			// codes are turned into empty strings first.
			holder.depText.setText(StaticDataCkiNationAdapter.getAirportNameByThreeCode(StringUtils.nullToEmpty(passengers.get(position)
					.getDeptCode())));
			holder.destText.setText(StaticDataCkiNationAdapter.getAirportNameByThreeCode(StringUtils.nullToEmpty(passengers.get(position)
					.getDestCode())));
			holder.flightText.setText(StringUtils.nullToEmpty(passengers.get(position).getFlightNo()));
			holder.nameText.setText("姓名 " + StringUtils.nullToEmpty(passengers.get(position).getPassengerName()));
			holder.seatText.setText("座位号 " + StringUtils.nullToEmpty(passengers.get(position).getSeatNo()));

			return convertView;
		}

		class ViewHolder {

			TextView dateText;

			TextView flightText;

			TextView depText;

			TextView destText;

			TextView nameText;

			TextView seatText;

			ImageView airlineIcon;

			RelativeLayout footer;

			Button viewButton;

			Button cancelButton;
		}
	};

	/**
	 * The foreign flag and boarding-pass support choose the screen. If both are 1, the
	 * international boarding card opens with the check-in id. If isForeign is 1 but support is
	 * not, the seat-info screen opens with the same id. Any other isForeign value builds a
	 * C2sBoardingPass from the record for the current boarding card. For example, isForeign 1 with
	 * support 0 opens the seat-info screen.
	 */
	private void openRecord(int position) {

		Intent intent = new Intent();
		PassengerInfoBean passengerInfo = passengers.get(position);

		if (passengerInfo.getIsForeign() == 1 && passengerInfo.getIsSupportBoardingPass() == 1) {
			intent.setClass(getActivity(), BoardingCardInternationalActivity.class);
			intent.putExtra("checkinId", passengerInfo.getCheckinId());
			startActivity(intent);
		} else if (passengerInfo.getIsForeign() == 1 && passengerInfo.getIsSupportBoardingPass() != 1) {
			intent.setClass(getActivity(), InternationalCheckSelectSeatInfoActivity.class);
			intent.putExtra("checkinId", passengerInfo.getCheckinId());
			startActivity(intent);
		} else if (passengerInfo.getIsForeign() != 1) {
			C2sBoardingPass c2sBoardingPass = new C2sBoardingPass();
			c2sBoardingPass.setTktNo(passengerInfo.getTktNo());
			c2sBoardingPass.setCoupon(passengerInfo.getCoupon());
			c2sBoardingPass.setSource(2);
			c2sBoardingPass.setDeptCode(passengerInfo.getDeptCode());
			c2sBoardingPass.setDestCode(passengerInfo.getDestCode());
			c2sBoardingPass.setFlightDate(passengerInfo.getFlightDate());
			c2sBoardingPass.setFlightNo(passengerInfo.getFlightNo());
			c2sBoardingPass.setPassengerName(passengerInfo.getPassengerName());
			c2sBoardingPass.setTktStatus(passengerInfo.getTktStatus());

			// putExtra accepts the object only because C2sBoardingPass is Serializable or
			// Parcelable; the flight date is also sent on its own as "flydate".
			intent.putExtra("request_data", c2sBoardingPass);
			intent.putExtra("flydate", c2sBoardingPass.getFlightDate());
			intent.setClass(getActivity(), BoardingCardActivityCurrent.class);
			startActivity(intent);
		}

	}

	/**
	 * The bar is given a title and options but is then hidden, so this fragment shows no title bar
	 * of its own.
	 */
	private void initTitleBar() {
		CommonTitleBar titlebar = (CommonTitleBar) rootView.findViewById(R.id.common_toolbar);
		titlebar.setReturn(true);
		titlebar.setLogoVisible(false);
		titlebar.setTitle("选座记录");
		titlebar.setVisibility(View.GONE);
		titlebar.setVisibility(View.GONE);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

        // Pairs with the guarded register in onCreateView.
        EventBus.getDefault().unregister(this);
	}

    /**
     * Limits onResume to a single load; later reloads come from onHiddenChanged and the refresh
     * event, not from resuming.
     */
    private boolean firstLoad = true;
	@Override
	public void onResume() {
		super.onResume();

        if (firstLoad) {
            loadRecords();
            firstLoad = false;
        }
	}

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Reloads each time a show/hide transaction makes the fragment visible again.
        if (!hidden) {
            loadRecords();
        }
    }

	/**
	 * Each call builds a new OkHttpWrapper with a RecordLoadCallback and requests an S2cCkiRecord
	 * under service code "300601". getActivity() must be non-null here, so the fragment has to be
	 * attached.
	 */
	private void loadRecords() {
		OkHttpWrapper okhttp = new OkHttpWrapper(getActivity());
		okhttp.setCallBack(new RecordLoadCallback(this));
		okhttp.request(S2cCkiRecord.class, "300601", true, null, 3, "2.0");
	}

	/**
	 * In the empty case, the list is cleared in place and the adapter refreshed only if an adapter
	 * already exists; an empty first response shows just the toast. Otherwise the response array
	 * is sorted in place and a fresh adapter is attached.
	 */
	private void showRecords(S2cCkiRecord obj) {
		try {
			if (obj == null || obj.getRecords() == null || obj.getRecords().length == 0) {
				Toast.makeText(getActivity(), "没有选座记录！", Toast.LENGTH_SHORT).show();
				if (adapter != null) {
					if (passengers != null) {
						passengers.clear();
					}
					adapter.notifyDataSetChanged();
				}
			} else {

				PassengerInfoBean[] beans = obj.getRecords();
				Arrays.sort(beans, comparator);
				// The copy matters: the list from Arrays.asList is fixed-size, and the clear() in
				// the empty branch would throw UnsupportedOperationException on it.
				passengers = new ArrayList<PassengerInfoBean>(Arrays.asList(beans));
				adapter = new PassengerAdapter(getActivity());
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		} catch (Exception ex) {
			// Any failure while showing records closes the host activity, if the fragment is still
			// attached.
			ex.printStackTrace();
			if (getActivity() != null) getActivity().finish();
		}
	}

    @Subscribe
    public void onEventMainThread(PeerDeletedEvent.RefreshEvent event) {
        loadRecords();
    }
}
