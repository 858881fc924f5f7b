package com.norsabex.android.msky.view;

import android.content.Context;

/** An entry of an ActionPopupMenu: its title and icon. */
public class MenuEntry {
	private final String title;
	private final int iconRes;

	public MenuEntry(Context context, String title, int iconRes) {
		this.title = title;
		this.iconRes = iconRes;
	}

	public String getTitle() {
		return title;
	}

	public int getIconRes() {
		return iconRes;
	}
}
