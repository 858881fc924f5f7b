/*
 * Hosts the points-detail screen: a tab strip over a view pager of five detail fragments, one per
 * category, plus a label showing the total amount. Each fragment gets its position as its type id.
 * The first loads itself when created, and the others load when their tab is selected. The
 * activity registers with EventBus so the string a fragment posts after each successful load
 * updates the amount label, and the title bar's right icon opens the history screen.
 */
package com.norsabex.android.msky.skypeas;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.entity.BaseEntity;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.view.BaseFragment;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.MyViewPagerForScrollerSpeed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.norsabex.android.msky.business.adapter.HomeFragmentPagerAdapter;
import com.norsabex.android.msky.skypeas.wrapper.ValueWrappers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SkypeasDetailsActivity extends AbstractActivity{

	SmartTabLayout tabLayout;

	MyViewPagerForScrollerSpeed viewPager;

	TextView amountView;

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skypeas_details_activity);
		initViews();
		// Registration comes after initViews so amountView exists before any event arrives; it is
		// undone in onDestroy.
		EventBus.getDefault().register(this);
		context = this;
		initUi();
	}

	private void initViews() {
		tabLayout = findViewById(R.id.fragment_tab_smart);
		viewPager = findViewById(R.id.fragment_view_pager);
		amountView = findViewById(R.id.tv_peas_amount);
	}

	private void initUi() {
		setupTitleBar();
		setupViewPager();
	}

	private void setupViewPager() {
		List<BaseEntity> data = new ArrayList<>();
		// The id and name arrays are read in parallel, so the names array needs at least as many
		// entries as the ids array.
		String[] ids = getResources().getStringArray(R.array.skypeas_details_list_id);
		String[] names = getResources().getStringArray(R.array.skypeas_details_list_category);
		for (int i = 0; i < ids.length; i++) {
			BaseEntity dataInfo = new BaseEntity(ids[i], names[i]);
			data.add(dataInfo);
		}

		List<BaseFragment> fragmentList = new ArrayList<>();
		fragmentList.add(new SkypeasDetailFragment());
		fragmentList.add(new SkypeasDetailFragment());
		fragmentList.add(new SkypeasDetailFragment());
		fragmentList.add(new SkypeasDetailFragment());
		fragmentList.add(new SkypeasDetailFragment());
		// The type id is the list position, 0 to 4; position 0 matches SkypeasDetailFragment's
		// defaultTypeId and loads on creation.
		for (int i = 0; i < fragmentList.size(); i++) {
			BaseFragment fragment = fragmentList.get(i);
			fragment.setTypeId(i);
		}

		if (data == null || data.isEmpty()) {
			return;
		}
		// Keeping as many offscreen pages as there are tabs stops the pager from destroying
		// fragments, so their loaded lists and paging state survive tab switches.
		viewPager.setOffscreenPageLimit(data.size());
		viewPager.setAdapter(new HomeFragmentPagerAdapter(getSupportFragmentManager(), data, fragmentList));
		tabLayout.setViewPager(viewPager);

		tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Selecting a tab, including a return to one already loaded, asks the adapter for
				// that position's fragment and makes it load again.
				SystemLog.debug(tag, "onPageSelected" + position);
				((BaseFragment) viewPager.getAdapter().instantiateItem(viewPager, position)).initHomeFragmentData();
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	private void setupTitleBar() {
		CommonTitleBar titleBar = findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("");
		titleBar.setRightIcon(R.drawable.actionbar_record_selector, R.drawable.home_title_bg_selector);
		ImageView recordImageView = titleBar.findViewById(R.id.titlebar_iv_right);

		recordImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(context, SkypeasHistoryDetailsActivity.class);
				startActivity(intent);
			}
		});
	}

	@Subscribe
	public void onEventMainThread(ValueWrappers.StringWrapper wrapper) {
		if (wrapper != null)
			amountView.setText(wrapper.value);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public String getPageId() {
		return "";
	}

	private String tag = getClass().getSimpleName();


}
