/*
 * Shows the current user's seat-selection records as a list. The list is fetched from the server
 * only on the first resume. showRecords takes an S2cCkiRecord response, sorts its passengers with
 * the shared comparator, and keeps them in records. It then binds a new RecordAdapter, which reads
 * that same list on every call. selectedPosition picks the one row whose footer of action buttons
 * is visible.
 */
package com.norsabex.android.msky.app.module.checkin;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.constant.AppState;
import com.norsabex.android.msky.app.dao.impl.CityDao;
import com.norsabex.android.msky.checkin.checkin.s2c.PassengerInfoBean;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cCkiRecord;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 选座记录界面
 */
public class CheckinRecordActivity extends AbstractActivity {

	private ListView listView;
	RecordAdapter adapter;
	/**
	 * Holds the sorted records from the last non-empty response and stays null until then. The
	 * adapter reads this field directly, so an adapter must only be bound while it is non-null.
	 */
	List<PassengerInfoBean> records;
	/**
	 * Decides the display order; every non-empty response is sorted with it before it is stored.
	 */
	Comparator<PassengerInfoBean> comparator = new PassengerComparator(this);
	/**
	 * Position of the row whose footer is shown. The starting value -1 matches no position, so
	 * every footer starts hidden.
	 */
	int selectedPosition = -1;
	/**
	 * Limits the fetch to the first onResume, so returning from another screen keeps the list as
	 * it was instead of reloading it.
	 */
	private boolean firstResume = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkin_record);
		initTitleBar();
		listView = (ListView) this.findViewById(R.id.list);
		listView.setOnItemClickListener(new RecordItemClickListener(this));
	}

	private void initTitleBar() {
		CommonTitleBar bar = (CommonTitleBar) this.findViewById(R.id.common_toolbar);
		bar.setReturnOrRefreshClick(systemBack);
		bar.setReturn(true);
		bar.setLogoVisible(false);
		bar.setTitle("选座记录");
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (firstResume) {
			requestRecords();
			firstResume = false;
		}
	}

	private void requestRecords() {
		OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
		httpWrapper.setCallBack(new RecordCallBack(this));
		// 选座记录
		httpWrapper.request(S2cCkiRecord.class, "300601", true, null, 3, "2.0");

	}

	/**
	 * Handles three cases: null data, a null record list and an empty record list. Each of them
	 * shows a toast and empties the current list in place, so an already bound adapter redraws
	 * with no rows. If no adapter was bound yet, the list view simply stays empty. Any exception
	 * while building the list closes the screen.
	 */
	final void showRecords(S2cCkiRecord data) {
		try {
			if (data == null || data.getRecords() == null || data.getRecords().size() == 0) {
				Toast.makeText(getApplicationContext(), "没有选座记录！", Toast.LENGTH_SHORT).show();
				if (adapter != null) {
					if (records != null)
						records.clear();
					adapter.notifyDataSetChanged();
				}
			} else {
				// Sorting a copied array leaves the response's own list untouched. Wrapping the
				// result in a new ArrayList makes it resizable, which the clear() in the empty
				// branch relies on; a bare Arrays.asList list would throw on clear.
				PassengerInfoBean[] recordArray = data.getRecords().toArray(new PassengerInfoBean[0]);
				Arrays.sort(recordArray, comparator);
				records = new ArrayList<PassengerInfoBean>(Arrays.asList(recordArray));
				adapter = new RecordAdapter(this);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			finish();
		}
	}

	/**
	 * Binds each sorted PassengerInfoBean to a row. getCount and getItem read the outer records
	 * field, and item ids are simply positions.
	 */
	class RecordAdapter extends BaseAdapter {

		/**
		 * Caches a row's child views in the row's tag, so recycled rows skip the findViewById
		 * lookups.
		 */
		class ViewHolder {
			TextView date;
			TextView departure;
			TextView destination;
			TextView flight;
			TextView status;
			TextView passengerName;
			TextView cabin;
			TextView seat;
			TextView airCorp;
			RelativeLayout footer;
			Button cancelButton;
			Button viewButton;
		}

		LayoutInflater inflater;

		public RecordAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return records.size();
		}

		@Override
		public Object getItem(int position) {
			return records.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.checkin_record_item, null);
				holder = new ViewHolder();
				holder.date = (TextView) convertView.findViewById(R.id.checkin_record_date);
				holder.departure = (TextView) convertView.findViewById(R.id.checkin_record_dep);
				holder.destination = (TextView) convertView.findViewById(R.id.checkin_record_des);
				holder.flight = (TextView) convertView.findViewById(R.id.checkin_record_flight);
				holder.status = (TextView) convertView.findViewById(R.id.checkin_record_status);
				holder.passengerName = (TextView) convertView.findViewById(R.id.checkin_record_name);
				holder.cabin = (TextView) convertView.findViewById(R.id.checkin_record_cabin);
				holder.seat = (TextView) convertView.findViewById(R.id.checkin_record_seat);
				holder.airCorp = (TextView) convertView.findViewById(R.id.checkin_record_aircorp);
				holder.footer = (RelativeLayout) convertView.findViewById(R.id.footer);
				holder.cancelButton = (Button) convertView.findViewById(R.id.btnCancle);
				holder.viewButton = (Button) convertView.findViewById(R.id.btnView);
				holder.footer = (RelativeLayout) convertView.findViewById(R.id.footer);
				// Measures the footer at the row width, which is the screen width minus 10 dp; for
				// example, 1080 px at density 3 gives 1050 px. A height spec of 0 is UNSPECIFIED
				// mode, so the footer reports its natural height.
				int width = (int) (AppState.screenWidth - AppState.density * 10);
				int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
				int heightSpec = 0;
				holder.footer.measure(widthSpec, heightSpec);
				// 底部操作栏默认隐藏在条目下方
				LinearLayout.LayoutParams footerParams = (LinearLayout.LayoutParams) holder.footer.getLayoutParams();
				// The negative bottom margin equals the footer's measured height; a 120 px footer,
				// for example, gets -120. The footer also starts GONE.
				footerParams.bottomMargin = -holder.footer.getMeasuredHeight();
				holder.footer.setVisibility(View.GONE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Null fields show as empty text. The departure and destination codes are turned into
			// city names through CityDao.
			holder.date.setText(AppUtils.nullToEmpty(AppUtils.nullToEmpty(records.get(position).getFlightDate())));
			holder.departure.setText(CityDao.getInstance(CheckinRecordActivity.this).getCityName(
					AppUtils.nullToEmpty(records.get(position).getDeptCode())));
			holder.destination.setText(CityDao.getInstance(CheckinRecordActivity.this).getCityName(
					AppUtils.nullToEmpty(records.get(position).getDestCode())));
			holder.flight.setText(AppUtils.nullToEmpty((records.get(position).getFlightNo())));
			holder.passengerName.setText(AppUtils.nullToEmpty(records.get(position).getPassengerName()));
			holder.seat.setText("座位 " + AppUtils.nullToEmpty(records.get(position).getSeatNo()));

			// Only flight numbers longer than two characters get an airline name, looked up from
			// their first two characters.
			if (!AppUtils.isEmpty(records.get(position).getFlightNo())
					&& records.get(position).getFlightNo().length() > 2) {
				holder.airCorp.setText(CityDao.getInstance(CheckinRecordActivity.this).getAirlineName(
						AppUtils.nullToEmpty(records.get(position).getFlightNo().substring(0, 2))));
			}

			// Visibility is set on every bind because a recycled row may still show the footer
			// from a previous position.
			if (selectedPosition == position) {
				holder.footer.setVisibility(View.VISIBLE);
			} else {
				holder.footer.setVisibility(View.GONE);
			}

			return convertView;
		}

	}

}
