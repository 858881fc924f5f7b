/*
 * Shows the user's seat-selection records in a list and lets each record be opened for a seat
 * change. On the first resume it requests the records from the server. The callback passes them to
 * showRecords, which stores the list in passengers and binds a fresh RecordAdapter that reads
 * passengers directly. Tapping a row copies that record's ticket, coupon, flight, route, name and
 * seat into a C2sChangeSeat and starts CheckSelectSeatInfoActivity with it under the "c2s" extra.
 * Each row shows date, cities, flight, passenger, seat and carrier name, plus a footer that is
 * shown only for the row at selectedPosition.
 */
package com.norsabex.android.msky.checkin.checkin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sChangeSeat;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.CheckSelectSeatInfoActivity;
import com.norsabex.android.msky.checkin.checkin.s2c.PassengerInfoBean;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cCkiRecord;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.List;

public class CheckinRecordActivity extends AbstractActivity{
	
	private List<PassengerInfoBean> passengers;
	private RecordAdapter adapter;
	private ListView listView;
	/**
	 * Index of the row whose footer is shown; -1 matches no row, so every footer stays hidden.
	 */
	private int selectedPosition = -1;
	
	// records are only loaded on the first resume
	private boolean needsLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkin_record);
		initTitleBar();
		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// passengers is non-null here because the list has no adapter, and so no rows to
				// tap, until showRecords has stored a non-empty record list.
				Intent newIntent = new Intent();
				PassengerInfoBean s2cItem = passengers.get(position);
				C2sChangeSeat c2sItem = new C2sChangeSeat();
				
				c2sItem.setTktNum(s2cItem.getTktNo());
				c2sItem.setCoupon(s2cItem.getCoupon());
				c2sItem.setFlightNo(s2cItem.getFlightNo());
				c2sItem.setFlightDate(s2cItem.getFlightDate());
				c2sItem.setDeptCode(s2cItem.getDeptCode());
				c2sItem.setDestCode(s2cItem.getDestCode());
				c2sItem.setPassengerName(s2cItem.getPassengerName());
				c2sItem.setSelectedSeatNum(s2cItem.getSeatNo());
				
				// putExtra only accepts C2sChangeSeat if it is Serializable or Parcelable; the
				// receiving screen reads it back under the "c2s" key.
				newIntent.putExtra("c2s", c2sItem);
				newIntent.setClass(CheckinRecordActivity.this, CheckSelectSeatInfoActivity.class);
				startActivity(newIntent);
			}
		});
	}
	
	private void initTitleBar(){
		
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("选座记录");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(needsLoad){
			
			loadRecords();
			// The flag is cleared right after the request is sent, not when it succeeds, so a
			// failed request is not retried on a later resume.
			needsLoad = false;
		}
	}
	
	private void loadRecords(){
	
		// No request payload is sent; the callback receives the parsed S2cCkiRecord and passes it
		// to showRecords, ignoring the boolean flag.
		UmeHttp.requestFor(3).pid("300601").version("5.0").data(null).request(new RequestCallback<S2cCkiRecord>(this,true){
			
			@Override
			public void onRequestSuccess(S2cCkiRecord o, boolean b) {
				
				handleRecord(o, b);
			}
			
			public void handleRecord(S2cCkiRecord o,boolean b){
				
				showRecords(o);
			}
		});
	}
	
	private void showRecords(S2cCkiRecord rec){
		
		try {
			// A null response, a null list and an empty list are handled the same way: a toast
			// says there are no records, and if a list was shown before it is emptied in place so
			// the old rows disappear.
			if (rec == null || rec.getRecords() == null || rec.getRecords().size() == 0) {
				
				Toast.makeText(getApplicationContext(), "没有选座记录！", Toast.LENGTH_SHORT).show();
				if (adapter != null) {
					if (passengers != null) {
						passengers.clear();
					}
					adapter.notifyDataSetChanged();
				}
	
			} else {
				// The adapter reads passengers on every call, so a new adapter is bound each time
				// the field is replaced.
				passengers = rec.getRecords();
		        adapter = new RecordAdapter(this);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			// Any exception while binding closes the screen instead of leaving it half-filled.
			e.printStackTrace();
			finish();
		}
		
    }

	@Override
	public String getPageId() {
		return "104129";
	}
	
	class RecordAdapter extends BaseAdapter {
		
		LayoutInflater inflater;
		
		public RecordAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Only called after showRecords has set passengers, since that is where this adapter
			// is created.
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
			ViewHolder holder = null;
			// A new row view is built and its children are cached in a ViewHolder tag; recycled
			// rows reuse that holder instead of searching the view tree again.
			if(convertView == null) {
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
				// measure the footer so it can be hidden behind a negative bottom margin
				int mw_spec = MeasureSpec.makeMeasureSpec((int)(UmeSystem.screenWidth - 10 * UmeSystem.density), MeasureSpec.EXACTLY);
				// Zero is MeasureSpec.UNSPECIFIED with size 0, so the footer takes its natural
				// height. The width is fixed at the screen width less 10 dp, e.g. 1080 px less 30
				// px at density 3, giving 1050 px.
				int mh_spec = 0;
				holder.footer.measure(mw_spec, mh_spec);
				
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.footer.getLayoutParams();
				layoutParams.bottomMargin = -holder.footer.getMeasuredHeight();
				
				holder.footer.setVisibility(View.GONE);
				
				convertView.setTag(holder);
				
			} else {
				holder = (ViewHolder) convertView.getTag();
				
			}
			
			holder.date.setText(Tools.null2Empty(Tools.null2Empty(passengers.get(position).getFlightDate())));
			
			// City codes are mapped to city names; null codes become empty strings before the
			// lookup.
			holder.departure.setText(StaticDataCitycodeAdapter.getCityNameByCode(Tools.null2Empty(passengers.get(position).getDeptCode())));
			holder.destination.setText(StaticDataCitycodeAdapter.getCityNameByCode(Tools.null2Empty(passengers.get(position).getDestCode())));
			
			holder.flight.setText(Tools.null2Empty(passengers.get(position).getFlightNo()));
			
			holder.passengerName.setText(Tools.null2Empty(passengers.get(position).getPassengerName()));
			
			holder.seat.setText("座位 " + Tools.null2Empty(passengers.get(position).getSeatNo()));
			
			// The carrier name comes from the first two characters of the flight number, e.g.
			// "XY1234" gives "XY". If the flight number is empty or no longer than two characters,
			// the carrier text is not set here.
			if (!Tools.isEmptyString(passengers.get(position).getFlightNo())) {
				if (passengers.get(position).getFlightNo().length() > 2) {
					holder.airCorp.setText(StaticDataAircorpAdapter.getAirCorpNameByCode(
							Tools.null2Empty(passengers.get(position).getFlightNo().substring(0, 2))));
				}
			}
			
			// Visibility is set on every bind because recycled views keep the state of the row
			// they last showed.
			if (selectedPosition == position) {
				holder.footer.setVisibility(View.VISIBLE);
			}else{
				holder.footer.setVisibility(View.GONE);
			}

		return convertView;
		
		}  
		
	/**
	 * Holds a row's child views, looked up once per inflated row.
	 */
	class ViewHolder {
		TextView date;
		TextView status;
		TextView flight;
		TextView departure;
		TextView destination;
		TextView passengerName;
		TextView cabin;
		TextView seat;
		TextView airCorp;

		RelativeLayout footer;
		Button viewButton;
		Button cancelButton;
	}
	}
}
