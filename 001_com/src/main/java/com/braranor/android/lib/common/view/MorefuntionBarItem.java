/*
 * Holds a title, an icon Drawable and optional content text for one function-bar entry.
 * Constructors take these values directly or resolve the title and icon from resource ids through
 * the Context. mContent stays null unless the four-argument constructor is used.
 */
package com.braranor.android.lib.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class MorefuntionBarItem {
	public CharSequence mTitle;
	public Drawable mDrawable;
	public CharSequence mContent;

	public MorefuntionBarItem(Drawable drawable,CharSequence title) {
		this.mDrawable = drawable;
		this.mTitle = title;
	}

	public MorefuntionBarItem(Context context, int resId, int drawableId) {
		this.mTitle = context.getResources().getText(resId);
		this.mDrawable = context.getResources().getDrawable(drawableId);
	}

	public MorefuntionBarItem(Context context, CharSequence title,
			int drawableId) {
		this.mTitle = title;
		this.mDrawable = context.getResources().getDrawable(drawableId);
	}
	public MorefuntionBarItem(Context context, CharSequence title,
			CharSequence content, Drawable drawable) {
		this.mTitle = title;
		this.mContent = content;
		this.mDrawable = drawable;
	}
}
