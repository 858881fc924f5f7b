package com.norsabex.android.msky.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.hx.msky.mob.p1.s2c.data.RoleItem;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norsabex.android.msky.util.ImageOptionsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Role icons of the social card grid: four to a row (a quarter of the screen width each); roles not got
 * yet are shown faded.
 */
public class CardRoleAdapter extends BaseAdapter {

	private final Context context;
	private List<RoleItem> roles = new ArrayList<RoleItem>();
	private int screenWidth;

	public CardRoleAdapter(Context context) {
		this.context = context;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public void setRoles(List<RoleItem> roles) {
		this.roles = roles == null ? new ArrayList<RoleItem>() : roles;
	}

	@Override
	public int getCount() {
		return roles.size();
	}

	@Override
	public Object getItem(int position) {
		return roles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView icon = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		int size = screenWidth > 0 ? screenWidth / 4 : AbsListView.LayoutParams.WRAP_CONTENT;
		icon.setLayoutParams(new AbsListView.LayoutParams(size, size));
		RoleItem role = roles.get(position);
		icon.setAlpha(role.getIsGet() == 1 ? 1f : 0.4f);
		ImageLoader.getInstance().displayImage(role.getRoleIcon(), icon, ImageOptionsUtil.getDefaultOptions(), null);
		return icon;
	}
}
