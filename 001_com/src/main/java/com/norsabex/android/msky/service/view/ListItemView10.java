/*
 * Row with a title, description, icon and two sub-items, A and B, each holding a text and a
 * button. Both buttons share this view as their click listener and are told apart by the tags 0
 * and 1. A click loads the class named by jump_url_a or jump_url_b and starts it, passing the ja
 * or jb value from the setPm map as the Parameter extra. Text setters clear a field on empty
 * input, and button setters hide a button whose label is empty.
 */
package com.norsabex.android.msky.service.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.util.ImageUtil;
import com.norsabex.android.msky.service.R;
import com.norsabex.android.msky.service.RecommendServiceUtil;

import java.util.Map;

public class ListItemView10 extends BaseListItemView implements View.OnClickListener{
	private Map<String, Object> map;
	/**
	 * Assigned in both constructors and used by onClick to start activities.
	 */
	private Context context;
	public ListItemView10(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.list_item_view10);
		this.context = context;
	}

	protected ListItemView10(Context context, AttributeSet attrs, int layoutId) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(layoutId, this);
		title = (TextView) findViewById(R.id.tv_title);
		description = (TextView) findViewById(R.id.tv_des);
		icon = (ImageView) findViewById(R.id.iv_icon);
		// Both blocks use the same child ids (tv_button, tv_text_b); looking them up inside each
		// block is what keeps the views of A and B apart.
		itemA = (LinearLayout) findViewById(R.id.item_a);
		itemB = (LinearLayout) findViewById(R.id.item_b);

		buttonA = ((TextView) itemA.findViewById(R.id.tv_button));
		// Tag 0 routes clicks to the A branch of onClick; buttonB below gets tag 1.
		buttonA.setTag(0);
		buttonA.setOnClickListener(this);
		
		textTvB = (TextView) itemA.findViewById(R.id.tv_text_b);
		buttonB = ((TextView) itemB.findViewById(R.id.tv_button));
		buttonB.setTag(1);
		buttonB.setOnClickListener(this);
		// textTvC is block B's tv_text_b, so setText_c fills the text next to button B.
		textTvC = (TextView) itemB.findViewById(R.id.tv_text_b);
	}

	@Override
	public void setTitle(CharSequence title) {
		this.title.setText(title);
	}



	/************
	 * icon_a
	 *************/
	@Override
	public void setIcon_a(String iconUrl) {
		// imageLoader 下载 icon文件
		if (!TextUtils.isEmpty(iconUrl)) {
			Logger.d("ImageLoader", "iconUrl:" + iconUrl);
			ImageUtil.loadeImage(iconUrl,icon);
		}

	}

	/***********
	 * text_a/b/c
	 ***********/
	@Override
	public void setText_a(String text_a) {
		// text_a fills the description view, not the title.
		if (!TextUtils.isEmpty(text_a)) {
			description.setText(text_a);
		} else {
			description.setText("");
		}
	}

	@Override
	public void setText_b(String text_b) {
		if (!TextUtils.isEmpty(text_b)) {
			textTvB.setText(text_b);
		} else {
			textTvB.setText("");
		}
	}

	@Override
	public void setText_c(String text_c) {
		if (!TextUtils.isEmpty(text_c)) {
			textTvC.setText(text_c);
		} else {
			textTvC.setText("");
		}
	}

	/** button_a/button_b **/
	@Override
	public void setButton_a(String button_a) {
		// An empty label hides the button with GONE, so it takes no space and cannot be clicked; a
		// later non-empty label makes it visible again.
		if (!TextUtils.isEmpty(button_a)) {
			buttonA.setText(button_a);
			buttonA.setVisibility(View.VISIBLE);
		} else {
			buttonA.setVisibility(View.GONE);
		}
	}

	@Override
	public void setButton_b(String button_b) {
		if (!TextUtils.isEmpty(button_b)) {
			buttonB.setText(button_b);
			buttonB.setVisibility(View.VISIBLE);
		} else {
			buttonB.setVisibility(View.GONE);
		}

	}

	/**
	 * The single jump target is ignored; this row reads jump_url_a and jump_url_b instead.
	 */
	@Override
	public void setJump_url(String jump_url) {

	}

	/** 跳转 **/
	@Override
	public void setJump_url_a(String jump_url_a) {
		super.setJump_url_a(jump_url_a);
		jumpUrlA = jump_url_a;
	}

	@Override
	public void setJump_url_b(String jump_url_b) {
		super.setJump_url_b(jump_url_b);
		jumpUrlB = jump_url_b;
	}
	/**
	 * Class names read at click time; a null or empty value makes the matching button do nothing.
	 */
	private String jumpUrlA;
	private String jumpUrlB;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Tags are set in the constructor; a view with any other tag falls through the switch and
		// nothing happens.
		switch ((int) (Integer) v.getTag()) {
		// 点击按钮A 跳转
		case 0:
			if (!TextUtils.isEmpty(jumpUrlA)) {
				try {
					// An unknown class name is printed and no activity starts.
					Class<?> class1 = Class.forName(jumpUrlA);
					intent.setClass(context, class1);
					if (map != null && map.get("ja") != null) {
						intent.putExtra("Parameter", map.get("ja").toString());
						Logger.d("ListItemView10:", "ja:" + map.get("ja").toString());
					}
					// FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an
					// Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
			break;
		case 1:
			if (!TextUtils.isEmpty(jumpUrlB)) {
				try {
					Class<?> class1 = Class.forName(jumpUrlB);
					intent.setClass(context, class1);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if (map != null && map.get("jb") != null) {
						Logger.d("ListItemView10:", "jb:" + map.get("jb").toString());
						intent.putExtra("Parameter", map.get("jb").toString());
					}
					context.startActivity(intent);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}

			}
			break;
		}

	}
	@Override
	public void setPm(String parameter){
		Logger.d("ListItemView10:", "parameter:" + parameter);
		// Any non-empty parameter is parsed, including the literal pm, and empty input keeps the
		// previous map; ja and jb are only logged here.
		if(!TextUtils.isEmpty(parameter)){
			map=RecommendServiceUtil.getMapForJson(parameter);
			if (map != null) {
				Logger.d("ListItemView10:","map:"+map.toString());
				if (map.get("ja") != null) {
					Logger.d("ListItemView10:", "ja:" + map.get("ja").toString());
				}
				if (map.get("jb") != null) {
					Logger.d("ListItemView10:", "jb:" + map.get("jb").toString());
				}
			}
		}
	}
	private TextView title;
	private TextView description;
	private ImageView icon;
	private LinearLayout itemA;
	private LinearLayout itemB;
	private TextView buttonA;
	private TextView textTvB;
	private TextView buttonB;
	private TextView textTvC;

}
