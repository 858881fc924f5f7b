/*
 * Callback contract used by IMSearchEditText: the three TextWatcher callbacks, each with the
 * source view added as the first argument.
 */
package com.norsabex.android.msky.maps.view;

import android.text.Editable;
import android.view.View;

public interface TextWatcherEventListener {
	public void beforeTextChanged(View view, CharSequence s, int start, int count, int after);
	public void afterTextChanged(View view, Editable s);
	public void onTextChanged(View view, CharSequence s, int start, int before, int count);
}
