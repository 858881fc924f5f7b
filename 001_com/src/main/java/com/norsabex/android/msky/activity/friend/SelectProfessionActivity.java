/*
 * Lists professions for selection. A cursor from AirlineNameHelper.queryProfessions backs a
 * ProfessionAdapter, and taps go to ProfessionItemClickListener. The adapter is kept in a field so
 * onDestroy can close its cursor.
 */
package com.norsabex.android.msky.activity.friend;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.adapter.ProfessionAdapter;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.norsabex.android.msky.view.SystemTitle;

/** 选择职业 */
public class SelectProfessionActivity extends AbstractActivity
{

	private ListView listView;
	ProfessionAdapter professionAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msky_select_profession_main);

		SystemTitle systemTitle = (SystemTitle) this
		        .findViewById(R.id.systemtitle_contains);

		systemTitle.showBackButton();
		systemTitle.setBackListener(systemBack);
		systemTitle.init();
		systemTitle.requestFocus();

		TextView text = (TextView) this.findViewById(R.id.sytle_title_text);
		text.setText("选择职业");
		listView = (ListView) findViewById(R.id.list_msky_cities_name);

		AirlineNameHelper.init(getApplicationContext());

		// AirlineNameHelper.init is called just before this query with the application context.
		Cursor c = AirlineNameHelper.queryProfessions();

		professionAdapter = new ProfessionAdapter(getApplicationContext(), c);

		listView.setAdapter(professionAdapter);

		listView.setOnItemClickListener(new ProfessionItemClickListener(this));

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The cursor stays open for the activity's life and is closed here. The null checks cover
		// an onCreate that ended before the adapter or its cursor was set.
		if (professionAdapter != null && professionAdapter.getCursor() != null)
		{
			professionAdapter.getCursor().close();
		}
	}

}
