/*
 * Abstract filter dialog with two tabs, years and airlines, each shown as a list backed by its own
 * TravelFilterAdapter. onCreate binds the views, attaches listeners and adapters, then restores
 * the last confirmed selection from saved int preferences. Tapping a tab header switches which
 * list and underline are visible. Confirm builds a TravelFilter from both adapters, saves the
 * selected indexes, reports the total to onSelectFinish and closes, while cancel closes without
 * saving.
 */
package com.norsabex.android.msky.service.homepage.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.entity.TravelFilter;
import com.braranor.android.lib.common.storage.IntPreferences;
import com.norsabex.android.msky.service.R;
import com.norsabex.android.msky.service.homepage.adapter.TravelFilterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 旅行管家信息的筛选框
 * 
 */
public abstract class TravelFilterDialog extends Dialog implements View.OnClickListener {

	private final int TAB_YEAR = 0;
	private final int TAB_AIRLINE = 1;
	private final int TAB_DOF = 2; // 暂时运行不开放

	private TextView yearTv;
	private TextView airlineTv;
	private TextView cancelTv;
	private TextView confrimTv;
	private View yearBorder;
	private View airlineBorder;

	private ListView yearLv;
	private ListView airlineLv;

	private Context context;

	private List<String> flyYearList = new ArrayList<String>();
	private List<String> airlineCodeList = new ArrayList<String>();
	private List<String> airlineNameList = new ArrayList<String>();

	private TravelFilterAdapter yearAdapter;
	private TravelFilterAdapter airlineAdapter;

	/**
	 * Starts false and becomes true on the first confirm that has any selection; nothing sets it
	 * back, so later confirms on the same instance keep passing true.
	 */
	private boolean isFilter = false;

	private int yearPositionRecoder;
	private int airlinePositionRecoder;

	/**
	 * The three lists are stored as passed, replacing the empty defaults; airlineNameList supplies
	 * the airline rows, and airlineCodeList is used only when confirming.
	 */
	public TravelFilterDialog(Context context, List<String> airlineCodeList,
			List<String> airlineNameList, List<String> flyYearList) {
		super(context);
		this.context = context;
		this.flyYearList = flyYearList;
		this.airlineCodeList = airlineCodeList;
		this.airlineNameList = airlineNameList;
	}

	/**
	 * 获取选中的year和airline ArrayList下标
	 * 
	 */
	private void getPositionData() {
		// Both keys default to 0 when nothing was saved, so a first open passes index 0 to each
		// adapter; these are the same keys savePositionData writes on confirm.
		int yearPosition = IntPreferences.getInt("travelfilter_year_position", 0);
		int airlinePosition = IntPreferences.getInt("travelfilter_airline_position", 0);
		yearAdapter.checkPosition(yearPosition);
		airlineAdapter.checkPosition(airlinePosition);
	}

	private void initView() {
		yearTv = (TextView) findViewById(R.id.tv_year);
		airlineTv = (TextView) findViewById(R.id.tv_airline);
		yearBorder = findViewById(R.id.border_year);
		airlineBorder = findViewById(R.id.border_airline);
		yearLv = (ListView) findViewById(R.id.lv_filter_year);
		airlineLv = (ListView) findViewById(R.id.lv_filter_airline);
		cancelTv = (TextView) findViewById(R.id.tv_cancel);
		confrimTv = (TextView) findViewById(R.id.tv_confirm);
	}

	/**
	 * 保存已选的year和airline的标记下标
	 * 
	 */
	private void savePositionData() {
		// Runs only on confirm, so selections changed and then cancelled are not stored.
		IntPreferences.putInt("travelfilter_year_position", yearAdapter.getSelectedIndex());
		IntPreferences.putInt("travelfilter_airline_position", airlineAdapter.getSelectedIndex());
	}

	private void setListViewAdapter() {
		yearAdapter = new TravelFilterAdapter(context, flyYearList);
		airlineAdapter = new TravelFilterAdapter(context, airlineNameList);
		yearLv.setAdapter(yearAdapter);
		airlineLv.setAdapter(airlineAdapter);
	}

	private void setListener() {
		yearTv.setOnClickListener(this);
		airlineTv.setOnClickListener(this);
		cancelTv.setOnClickListener(this);
		confrimTv.setOnClickListener(this);
	}

	/**
	 * Each case sets both headers, both underlines and both lists, so the result does not depend
	 * on which tab was showing before; underlines become INVISIBLE and keep their space, while the
	 * hidden list becomes GONE.
	 */
	private void switchFilter(int toWhere) {
		switch (toWhere) {
		case TAB_YEAR: // 切换到year选项卡
			yearTv.setTextColor(context.getResources().getColor(R.color.theme_color));
			airlineTv.setTextColor(context.getResources().getColor(R.color.gray_85));
			yearBorder.setVisibility(View.VISIBLE);
			airlineBorder.setVisibility(View.INVISIBLE);
			yearLv.setVisibility(View.VISIBLE);
			airlineLv.setVisibility(View.GONE);
			break;

		case TAB_AIRLINE: // 切换到airline选项卡
			yearTv.setTextColor(context.getResources().getColor(R.color.gray_85));
			airlineTv.setTextColor(context.getResources().getColor(R.color.theme_color));
			yearBorder.setVisibility(View.INVISIBLE);
			airlineBorder.setVisibility(View.VISIBLE);
			yearLv.setVisibility(View.GONE);
			airlineLv.setVisibility(View.VISIBLE);
			break;

		case TAB_DOF: // 切换到Dof选项卡

			yearTv.setTextColor(context.getResources().getColor(R.color.gray_85));
			airlineTv.setTextColor(context.getResources().getColor(R.color.gray_85));
			yearBorder.setVisibility(View.INVISIBLE);
			airlineBorder.setVisibility(View.INVISIBLE);
			yearLv.setVisibility(View.GONE);
			airlineLv.setVisibility(View.GONE);

			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_year) {
			switchFilter(TAB_YEAR);
		} else if (id == R.id.tv_airline) {
			switchFilter(TAB_AIRLINE);
		} else if (id == R.id.tv_cancel) {
			dismiss();
		} else if (id == R.id.tv_confirm) {
			TravelFilter filter = new TravelFilter();
			// Years are read with null, while airlines are read with airlineCodeList, because the
			// airline rows were built from the name list.
			filter.setYears(yearAdapter.getSelected(null));
			filter.setAirlines(airlineAdapter.getSelected(airlineCodeList));

			// For example, two years and one airline selected give num 3, which sets isFilter;
			// with nothing selected num is 0 and isFilter keeps its earlier value.
			int num = yearAdapter.countSelected() + airlineAdapter.countSelected();
			if (num > 0) {
				isFilter = true;
			}
			System.out.println("year: " + yearAdapter.getSelected(null) + " Airline: "
					+ airlineAdapter.getSelected(airlineCodeList));
			System.out.println("selectedNum: " + num);
			savePositionData();
			onSelectFinish(num, filter, isFilter);

			dismiss();
		}
	}

	/**
	 * 筛选完成的回调
	 * 
	 * @param count
	 *            已选中的筛选条件总数
	 * @param filter
	 *            筛选到的特定条件
	 * @param isFilter
	 *            是否有筛选过，用来标记title
	 */
	public abstract void onSelectFinish(int count, TravelFilter filter, boolean isFilter);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: views must be found before listeners and adapters attach, and the
		// adapters must exist before getPositionData calls checkPosition on them.
		setContentView(R.layout.dialog_travel_filter);
		initView();
		setListener();
		setListViewAdapter();
		getPositionData();
	}
}
