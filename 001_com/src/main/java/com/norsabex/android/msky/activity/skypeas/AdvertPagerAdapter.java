package com.norsabex.android.msky.activity.skypeas;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.hx.msky.mob.p1.s2c.data.AdvertBeanInfo;

import java.util.List;

/**
 * The exchange centre's adverts: one page a picture, filled as each picture is saved (addPage).
 * With more than one advert the pages turn by themselves every autoScrollInterval (handler,
 * message 0). A tapped advert with a web link opens it.
 */
class AdvertPagerAdapter extends PagerAdapter implements View.OnClickListener {
	private final SkypeasConvertCentreActivity activity;
	private final List<AdvertBeanInfo> adverts;
	private final ViewPager pager;
	private final View[] pages;
	private int currentPage;

	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what != 0 || getCount() < 2) {
				return;
			}
			currentPage = (pager.getCurrentItem() + 1) % getCount();
			pager.setCurrentItem(currentPage);
			sendEmptyMessageDelayed(0, interval());
		}
	};

	AdvertPagerAdapter(SkypeasConvertCentreActivity activity, List<AdvertBeanInfo> adverts, ViewPager pager) {
		this.activity = activity;
		this.adverts = adverts;
		this.pager = pager;
		this.pages = new View[adverts.size()];
		if (adverts.size() > 1) {
			handler.sendEmptyMessageDelayed(0, interval());
		}
	}

	private long interval() {
		return activity.autoScrollInterval > 0 ? activity.autoScrollInterval : 5000L;
	}

	/** The page of the advert at index, once its picture is there. */
	void addPage(View view, int index) {
		if (index >= 0 && index < pages.length) {
			pages[index] = view;
			view.setTag(index);
			view.setOnClickListener(this);
		}
	}

	@Override
	public int getCount() {
		return adverts.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = pages[position];
		if (page == null) {
			page = new View(activity);
		}
		if (page.getParent() != null) {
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
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		AdvertBeanInfo advert = adverts.get(index);
		if ("func".equals(advert.getLinkType()) || TextUtils.isEmpty(advert.getLinkUri())) {
			return;
		}
		Intent intent = new Intent();
		intent.setClassName(activity, "com.norsabex.android.msky.activity.util.WebViewActivity");
		intent.putExtra("url", advert.getLinkUri());
		intent.putExtra("title", advert.getLinkTitle());
		activity.startActivity(intent);
	}
}
