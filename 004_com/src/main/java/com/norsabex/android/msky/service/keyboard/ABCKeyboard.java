/*
 * Keyboard built from an XML layout that treats one key code as a done action and forwards it to
 * an optional listener.
 */
package com.norsabex.android.msky.service.keyboard;

import android.content.Context;

import com.norsabex.android.msky.service.R;

public class ABCKeyboard extends BaseKeyboard{
	
	private ActionDoneClickListener mActionDoneClickListener;

	public static final int DEFAULT_ABC_XML_LAYOUT = R.xml.keyboard_abc;

	public ABCKeyboard(Context context, int xmlLayoutResId) {
		super(context, xmlLayoutResId);
	}
	
	public Padding getPadding() {
		return new Padding(10, 0, 10, 0);
	}
	
	
	/**
	 * 
	 * Discription:判断后是否是完成按钮，若是调用接口回调
	 */
	@Override
	public boolean handleSpecialKey(int primaryCode) {
		// -3525 为完成键
		if (primaryCode == -3525) {
			// The code is reported as handled even when no listener is set; every other code
			// returns false.
			if (mActionDoneClickListener != null) {
				mActionDoneClickListener.onActionDone(true);
			}
			return true;
		}
		return false;
	}

	public interface ActionDoneClickListener {
		public void onActionDone(boolean actionDone);
	}

	/**
	 * Passing null removes the callback, and the done key is then consumed with nothing notified.
	 */
	public void setActionDoneClickListener(ActionDoneClickListener actionDoneClickListener) {
		this.mActionDoneClickListener = actionDoneClickListener;
	}
}
