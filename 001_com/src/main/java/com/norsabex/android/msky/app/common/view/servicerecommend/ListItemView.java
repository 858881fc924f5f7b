/*
 * Renders a list item from RoboBinding values. It inflates its layout, looks up the title,
 * description and icon plus the item_a block's two text views and button, and overrides the
 * setters those views need. setPm parses a parameter string into map and setJump_url stores a
 * class name; both are read only when the button is clicked, when the named class is started as an
 * activity with map's ju entry as the Parameter extra. Attributes it does not render fall back to
 * BaseListItemView's empty setters.
 */
package com.norsabex.android.msky.app.common.view.servicerecommend;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.util.ServiceInitializer;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.ParamParser;

import java.util.Map;

public class ListItemView extends BaseListItemView {

	private TextView title;
	private TextView description;
	private ImageView icon;
	Context mContext;
	private LinearLayout itemA;
	private TextView textTvB;
	private TextView textTvC;
	private TextView button;
	/**
	 * Fully qualified class name of the activity to start; if it does not resolve, Class.forName
	 * throws ClassNotFoundException, which is caught and printed, and nothing starts.
	 */
	String jumpUrl;
	/**
	 * Result of ParamParser.parse for the last accepted pm value.
	 */
	Map<String, Object> map;

	public ListItemView(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.list_item_view);
		// Assigned only after the chained constructor returns; the click handler uses it as the
		// Context for both the Intent and startActivity.
		this.mContext = context;
	}

	protected ListItemView(Context context, AttributeSet attrs, int custom) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(custom, this);

		this.title = (TextView) findViewById(R.id.tv_title);
		this.description = (TextView) findViewById(R.id.tv_des);
		this.icon = (ImageView) findViewById(R.id.iv_icon);
		this.itemA = (LinearLayout) findViewById(R.id.item_a);
		// These three are looked up inside item_a rather than the whole view, so the layout must
		// place them under that block.
		this.textTvB = (TextView) itemA.findViewById(R.id.tv_text_b);
		this.textTvC = (TextView) itemA.findViewById(R.id.tv_text_c);
		this.button = (TextView) itemA.findViewById(R.id.tv_button);
	}

	@Override
	public void setTitle(CharSequence titleText) {
		title.setText(titleText);
	}

	@Override
	public void setDescription(CharSequence desc) {
		description.setText(desc);
	}

	@Override
	public void setIcon_a(String iconUrl) {
		// A null or empty URL leaves whatever image iv_icon already shows.
		if (!TextUtils.isEmpty(iconUrl)) {
			ServiceInitializer.loadeImage(iconUrl, icon);
		}
	}

	@Override
	public void setText_a(String textA) {
	}

	@Override
	public void setText_b(String textB) {
		// Null and empty both clear the text, so binding an empty value removes whatever was shown
		// before.
		if (!TextUtils.isEmpty(textB)) {
			textTvB.setText(textB);
		} else {
			textTvB.setText("");
		}
	}

	@Override
	public void setText_c(String textC) {
		if (!TextUtils.isEmpty(textC)) {
			textTvC.setText(textC);
		} else {
			textTvC.setText("");
		}
	}

	@Override
	public void setButton(String buttonText) {
		// The listener is attached only for non-empty text; on an empty value the text is cleared
		// but a listener set by an earlier call stays.
		if (!TextUtils.isEmpty(buttonText)) {
			button.setText(buttonText);
			
			// Opens the activity whose class name is given by jumpUrl
			button.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// jumpUrl and map are read when the click happens, not when the listener is
					// created, so their setters may run before or after setButton.
					if (!TextUtils.isEmpty(jumpUrl)) {
						AppLog.log("ListItemView：", "jumpUrl：" + jumpUrl);
						Intent intent = new Intent();
						Class class1 = null;
						try {
							class1 = Class.forName(jumpUrl);

							// FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not
							// an Activity, such as an application context.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setClass(mContext, class1);
							// Only the ju entry is passed on, as its toString() under the extra
							// key Parameter; without a map or a ju entry the activity starts with
							// no extra.
							if (map != null && map.get("ju") != null) {
								intent.putExtra("Parameter", map.get("ju").toString());
								AppLog.log("ListItemView:", "ju:" + map.get("ju").toString());
							}
							mContext.startActivity(intent);

						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						}
					}
				}
			});
		} else {
			button.setText("");
		}
	}

	@Override
	public void setJump_url(String jump_url) {
		this.jumpUrl = jump_url;
	}

	@Override
	public void setPm(String param) {
		AppLog.log("ListItemView:", "parameter:" + param);
		// Null, empty and the literal string pm are all skipped, so in those cases map keeps the
		// value from an earlier call.
		if (!TextUtils.isEmpty(param) && !param.equals("pm")) {
			map = ParamParser.parse(param);
			if (map != null) {
				AppLog.log("ListItemView:", "map:" + map.toString());

			}
		}
	}

}
