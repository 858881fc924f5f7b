package com.norsabex.android.msky.activity.checkin;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.braranor.android.lib.common.base.WebViewActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import cn.hx.msky.mob.p1.s2c.data.S2cFFPPopular;

import java.util.List;

/**
 * Banner pages of FFPCardListActivity: one picture a popular offer; a tap opens its page
 * ("url") in the web view.
 */
class PopularPagerAdapter extends PagerAdapter {
	private final FFPCardListActivity activity;
	private final List<S2cFFPPopular> popularList;

	PopularPagerAdapter(FFPCardListActivity activity, List<S2cFFPPopular> popularList) {
		this.activity = activity;
		this.popularList = popularList;
	}

	@Override
	public int getCount() {
		return popularList == null ? 0 : popularList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final S2cFFPPopular popular = popularList.get(position);
		ImageView image = new ImageView(activity);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageLoader.getInstance().displayImage(popular.getPopularPicUrl(), image, activity.imageOptions, null);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popular.getPopularInfoUrl() != null) {
					Intent intent = new Intent(activity, WebViewActivity.class);
					intent.putExtra("url", popular.getPopularInfoUrl());
					activity.startActivity(intent);
				}
			}
		});
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
