/*
 * Shows the guess and predict records as two swipeable tabs. onCreate sets up the title bar, reads
 * the starting tab from the intent and sends a record query that expects an S2cSkypeasRecordList
 * and delivers through handler. initFragments turns such a list into two list pages, each with its
 * own adapter, binds them to the ViewPager and tab indicator, and hooks item clicks on the predict
 * page.
 */
package com.norsabex.android.msky.activity.skypeas;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cSkypeasRecordList;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.fragment.UmeListFragment;
import com.norsabex.android.msky.adapter.GuessRecordAdapter;
import com.norsabex.android.msky.adapter.NormalFragmentPagerAdapter;
import com.norsabex.android.msky.adapter.PredictRecordAdapter;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.view.SystemTitle;
import com.norsabex.android.msky.checkin.checkin.view.UmeTabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class SkypeasGuessRecordActivity extends AbstractActivity {

	ViewPager viewPager;
	UmeTabPageIndicator tabIndicator;

	/** 标题集合 **/
	List<String> titles;

	GuessRecordAdapter guessAdapter;
	PredictRecordAdapter predictAdapter;
	private Handler handler = new GuessRecordHandler(this);
	int currentItem;

	Context context;

	/** Builds the guess and predict record pages from the server response. */
	void initFragments(S2cSkypeasRecordList recordList) {
		// Both pages are always created, so the pager always has two tabs. A null record list
		// leaves its page without an "adapter" argument instead of removing the tab.
		List<Fragment> fragments = new ArrayList<Fragment>();
		UmeListFragment guessFragment = new UmeListFragment();
		UmeListFragment predictFragment = new UmeListFragment();
		if (recordList.getGuessRecord() != null) {
			guessAdapter = new GuessRecordAdapter(context,
					recordList.getGuessRecord());
			Bundle bundle = new Bundle();
			bundle.putSerializable("adapter", guessAdapter);
			guessFragment.setArguments(bundle);
		}
		if (recordList.getPredictRecord() != null) {
			predictAdapter = new PredictRecordAdapter(context,
					recordList.getPredictRecord());
			Bundle bundle = new Bundle();
			bundle.putSerializable("adapter", predictAdapter);
			predictFragment.setArguments(bundle);
		}
		// The add order must match titles from onCreate: index 0 is the guess page and index 1 the
		// predict page. currentItem selects among these indices.
		fragments.add(guessFragment);
		fragments.add(predictFragment);
		NormalFragmentPagerAdapter pagerAdapter = new NormalFragmentPagerAdapter(
				getSupportFragmentManager(), fragments, titles);
		viewPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(viewPager);
		viewPager.setCurrentItem(currentItem);
		// Only the predict page gets an item click listener, and that listener receives the whole
		// record list.
		predictFragment.setItemClickListener(new PredictRecordClickListener(
				this, recordList));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skypeas_guess_record_layout);
		context = this;
		SystemTitle systemTitle = ((SystemTitle) findViewById(R.id.systemTitle));
		systemTitle.init();
		systemTitle.setBackListener(systemBack);
		systemTitle.hideRightButton();
		systemTitle.requestFocus();
		((TextView) findViewById(R.id.title)).setText(getResources().getString(
				R.string.guess_record));
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		tabIndicator = (UmeTabPageIndicator) findViewById(R.id.tabIndicator);
		// Fill titles before initFragments runs, because that method hands this list to the pager
		// adapter.
		titles = new ArrayList<String>();
		titles.add("猜一猜");
		titles.add("全民预测");
		// Defaults to 0, the first tab, when the caller passes no extra.
		currentItem = getIntent().getIntExtra("currentItem", 0);
		RecordResponseCallback callback = new RecordResponseCallback(this);
		BusinessRequest request = new BusinessRequest("query", "1102021",
				callback, 3);
		BusinessCallback callbackinner = new BusinessCallback(0,
				"网络异常请稍后再试",
				S2cSkypeasRecordList.class.getName(), handler);
		doBusiness(request, callbackinner);
	}

}
