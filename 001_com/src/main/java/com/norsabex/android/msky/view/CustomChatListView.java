package com.norsabex.android.msky.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older chat screen's message list: the program's pull-to-refresh chat list
 * (app.social.chat.view.CustomChatListView) under the listener name that screen calls.
 */
public class CustomChatListView extends com.norsabex.android.msky.app.social.chat.view.CustomChatListView {


	public CustomChatListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		setonRefreshListener(listener);
	}
}
