package com.norsabex.android.msky.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.storage.StoragePaths;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.app.social.friend.s2c.S2cSquareInfo;
import com.norsabex.android.msky.app.social.friend.s2c.S2cSquareInfoSub;
import com.norsabex.android.msky.img.ImageCache;
import com.norsabex.android.msky.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/** Rows of the older friend square's list: each user's avatar (kept one or the default), nickname and gender. */
public class SquareListAdapter extends BaseAdapter {

	final Context context;

	final List<S2cSquareInfoSub> users;

	public SquareListAdapter(Context context, S2cSquareInfo info) {
		this.context = context;
		this.users = info == null || info.getSquareInfos() == null ? new ArrayList<S2cSquareInfoSub>()
				: info.getSquareInfos();
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return users.get(position).getFriendId();
	}

	int rowLayout() {
		return R.layout.square_list_item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(rowLayout(), parent, false);
		}
		S2cSquareInfoSub user = users.get(position);
		((TextView) convertView.findViewById(R.id.square_item_nickname)).setText(
				CommonUtil.isBlank(user.getNickName()) ? user.getUserName() : user.getNickName());
		ImageView gender = (ImageView) convertView.findViewById(R.id.square_item_gender);
		if (gender != null) {
			gender.setImageResource(user.getGender() == 0 ? R.drawable.personal_info_gender0_icon
					: R.drawable.personal_info_gender1_icon);
		}
		ImageView avatar = (ImageView) convertView.findViewById(R.id.square_item_avatar);
		String path = StoragePaths.imageDir + "/" + user.getUserName() + ".png";
		Bitmap bitmap = CommonUtil.fileExists(path) ? ImageCache.getInstance().get(path) : null;
		if (bitmap != null) {
			avatar.setImageBitmap(bitmap);
		} else {
			avatar.setImageResource(R.drawable.defaultavatar);
		}
		return convertView;
	}
}
