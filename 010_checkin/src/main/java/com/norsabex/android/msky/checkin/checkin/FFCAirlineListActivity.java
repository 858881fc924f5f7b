/*
 * Lets the user pick an airline that supports frequent-flyer cards and returns the choice to the
 * calling screen. onCreate builds the list first and only then sends the request, because the
 * callback uses the adapter and the context field set up in initViews. When the reply arrives, its
 * list replaces airlines and the adapter, which reads that field directly, is refreshed. Tapping a
 * row puts the airline's code, name and ifneed value into the result intent with RESULT_OK and
 * finishes, so callers must start this screen for a result.
 */
package com.norsabex.android.msky.checkin.checkin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.s2c.S2cSupportFFPAirline;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cGetFFCCardAirlineList;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class FFCAirlineListActivity extends AbstractActivity {
	private ListView listView;
	private AirlineAdapter adapter;
	/**
	 * Starts empty so the adapter can report zero rows before the reply arrives.
	 */
	private List<S2cSupportFFPAirline> airlines = new ArrayList<S2cSupportFFPAirline>();

	private CommonTitleBar titleBar;

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listlayout);
		initViews();
		requestAirlines();
	}

	private void requestAirlines() {
		// The request body is an anonymous C2sParamInf that adds no fields of its own.
		UmeHttp.defaultRequest().pid("1101001").data(new C2sParamInf() {

		}).request(new RequestCallback<S2cGetFFCCardAirlineList>(this, true) {
			@Override
			public void onRequestSuccess(S2cGetFFCCardAirlineList o, boolean b) {
				S2cGetFFCCardAirlineList result = o;
				handleAirlines(result, b);
			}

			public void handleAirlines(S2cGetFFCCardAirlineList airlines, boolean b) {
				// A null reply shows a failure toast and keeps the current list; a reply with no
				// airline list becomes an empty list, so getCount never sees null.
				if (airlines != null) {
					FFCAirlineListActivity.this.airlines = airlines.getSupportFFPAirlines();
					if (FFCAirlineListActivity.this.airlines == null) {
						FFCAirlineListActivity.this.airlines = new ArrayList<S2cSupportFFPAirline>();
					}
					adapter.notifyDataSetChanged();
				} else {
					UmeSystem.showToast(context, "获取常客卡航空公司列表失败，请稍后再试");
				}
			}
		});

	}

	private void initViews() {
		context = this;
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("常客卡航空公司");

		listView = (ListView) findViewById(R.id.listview);
		adapter = new AirlineAdapter();
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				S2cSupportFFPAirline ffpAirline = airlines.get(position);
				Intent it = new Intent();
				it.putExtra("code", ffpAirline.getAirlineCode());
				it.putExtra("name", ffpAirline.getAirlineName());
				// getIfNeedVeriCode's value is passed on unchanged under the "ifneed" key.
				it.putExtra("ifneed", ffpAirline.getIfNeedVeriCode());
				setResult(Activity.RESULT_OK, it);
				finish();
			}
		});

	}

	@Override
	public String getPageId() {
		return "104194";
	}

	private class AirlineAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return airlines.size();
		}

		@Override
		public Object getItem(int position) {
			return airlines.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			if (convertView == null) {
				// The row layout's root must be a TextView, as it is cast below. It is made
				// non-clickable so the touch reaches the ListView and onItemClick fires.
				view = View.inflate(getApplicationContext(), R.layout.checkinfo_frequentflyercard_list_item, null);
				view.setClickable(false);
			} else {
				view = convertView;
			}
			TextView tv = (TextView) view;
			S2cSupportFFPAirline supportFFPAirline = (S2cSupportFFPAirline) getItem(position);
			// Each row reads code, a space, then name, e.g. code "XY" and name "Z" give "XY Z".
			tv.setText(supportFFPAirline.getAirlineCode() + " " + supportFFPAirline.getAirlineName());
			return view;
		}

	}
}
