/*
 * Sets TextView text with a fallback: null content shows a default ("--" unless another is given),
 * and a null view is ignored.
 */
package com.braranor.android.lib.common.util;

import android.widget.TextView;

import com.norsabex.android.umeutils.Optional;
import com.norsabex.android.umeutils.a.Mapper;

public class TextHelper {
	public static final String TAG = "TextHelper";

	public static final String PLACE_HOLDER = "--";

	public static void setText(TextView textView, String content,
			String defaultValue) {
		if (textView != null) {
			textView.setText(Optional.ofNullable(content).orElse(defaultValue));
		}
	}

	public static void setText(TextView textView, String content) {
		if (textView != null) {
			textView.setText(Optional.ofNullable(content).orElse(PLACE_HOLDER));
		}
	}

	private void setTextAppend(TextView textView, String content,
			final String appendContent) {
		if (textView != null) {
			Mapper<String, String> mapper = new Mapper<String, String>() {
				@Override
				public String apply(String value) {
					return value + Optional.ofNullable(appendContent).orElse("");
				}
			};
			// The suffix is appended only to non-null content: "12" with " km" shows "12 km", "12"
			// with a null suffix shows "12", and null content shows "--" with no suffix.
			textView.setText(Optional.ofNullable(content).map(mapper).orElse(PLACE_HOLDER));
		}
	}

}
