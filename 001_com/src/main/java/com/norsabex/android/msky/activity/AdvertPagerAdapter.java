package com.norsabex.android.msky.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.hx.msky.mob.p1.s2c.data.AdvertBeanInfo;

import com.norsabex.android.msky.activity.util.WebViewActivity;

import java.util.List;

/**
 * The advert pages of the home page: one picture page per advert (a plain page until its picture is
 * there); a tap on an advert with a web link opens it. switchHandler turns to the next page every switch
 * period (the screen stops it when it goes to the back).
 */
class AdvertPagerAdapter extends PagerAdapter {

	private final MainActivity activity;
	private final List<AdvertBeanInfo> adverts;
	private final ViewPager pager;
	private final View[] pages;

	final Handler switchHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0 && getCount() > 1) {
				pager.setCurrentItem((pager.getCurrentItem() + 1) % getCount());
				scheduleSwitch();
			}
		}
	};

	AdvertPagerAdapter(MainActivity activity, List<AdvertBeanInfo> adverts, ViewPager pager) {
		this.activity = activity;
		this.adverts = adverts;
		this.pager = pager;
		this.pages = new View[adverts == null ? 0 : adverts.size()];
		scheduleSwitch();
	}

	private void scheduleSwitch() {
		switchHandler.removeMessages(0);
		if (activity.switchPeriodMs > 0) {
			switchHandler.sendEmptyMessageDelayed(0, activity.switchPeriodMs);
		}
	}

	/** The page showing the advert of this place. */
	void setPageView(View view, final int index) {
		if (index < 0 || index >= pages.length) {
			return;
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AdvertBeanInfo info = adverts.get(index);
				String uri = info.getLinkUri();
				if (uri != null && (uri.startsWith("http://") || uri.startsWith("https://"))) {
					Intent intent = new Intent(activity, WebViewActivity.class);
					intent.putExtra("url", uri);
					intent.putExtra("title", info.getLinkTitle());
					activity.startActivity(intent);
				}
			}
		});
		pages[index] = view;
	}

	@Override
	public int getCount() {
		return pages.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = pages[position];
		if (page == null) {
			page = new View(activity);
			pages[position] = page;
		}
		if (page.getParent() instanceof ViewGroup) {
			((ViewGroup) page.getParent()).removeView(page);
		}
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
