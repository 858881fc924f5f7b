package com.norsabex.android.msky.activity.community;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.braranor.android.lib.common.util.ImageUtil;
import com.norsabex.android.msky.util.CommonUtil;

import cn.hx.msky.mob.p1.s2c.data.S2cGetTopicInfo;

/**
 * The topic's picture of PostDetailsActivity, once loaded: shown at the size its address names, as
 * bindTopic shows a cached one.
 */
class AvatarLoadCallback implements ImageUtil.ImageCallback {
	private final PostDetailsActivity activity;
	private final S2cGetTopicInfo topic;

	AvatarLoadCallback(PostDetailsActivity activity, S2cGetTopicInfo topic) {
		this.activity = activity;
		this.topic = topic;
	}

	@Override
	public void loadImage(Bitmap bitmap, String path, int position) {
		if (bitmap == null || activity.isFinishing()) {
			return;
		}
		activity.imageView.setVisibility(View.VISIBLE);
		activity.imageView.setImageBitmap(bitmap);
		int[] size = CommonUtil.getUrlImageSize(activity, topic.getMiddleimgurl());
		ViewGroup.LayoutParams lp = activity.imageView.getLayoutParams();
		lp.width = size[0];
		lp.height = size[1];
		activity.imageView.setLayoutParams(lp);
	}
}
