/*
 * Shows a list item with a title, icon, four text lines and three tappable images, each of which
 * can open its own activity. Image URLs arrive through setUrl_a to setUrl_c, target class names
 * through setJump_url_a to setJump_url_c, and setPm parses a JSON parameter string into map.
 * onClick picks the image by view id, reads the matching target and map key ("ja", "jb" or "jc"),
 * and starts the activity. All these values must be set before the tap to be used.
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
import com.braranor.android.lib.common.util.personAdapter;
import com.norsabex.android.msky.service.R;
import com.norsabex.android.msky.service.RecommendServiceUtil;

import java.util.Map;

/**
 * Registered as the click listener of all three images.
 */
public class ListItemView8 extends BaseListItemView implements View.OnClickListener {

	private ImageView icon;
	private TextView title;
	private TextView description;
	private LinearLayout itemA;
	private TextView textTvB;
	private TextView textTvC;
	private TextView textTvD;
	private ImageView imageIvA;
	private ImageView imageIvB;
	private ImageView imageIvC;
	/**
	 * Class names of the activities for images a, b and c; while one is null or empty, a tap on
	 * its image does nothing.
	 */
	private String jumpUrlA;
	private String jumpUrlB;
	private String jumpUrlC;
	private Context context;
	/**
	 * Parameters parsed from JSON and shared by the three taps; each tap reads only its own key.
	 */
	private Map<String,Object> map;

	public ListItemView8(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.list_item_view7);
		this.context = context;
	}

	protected ListItemView8(Context context, AttributeSet attrs, int layoutId) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(layoutId, this);

		title = (TextView) findViewById(R.id.tv_title);
		description = (TextView) findViewById(R.id.tv_des);
		icon = (ImageView) findViewById(R.id.iv_icon);
		itemA = (LinearLayout) findViewById(R.id.item_a);
		textTvB = (TextView) itemA.findViewById(R.id.tv_text_b);
		textTvC = (TextView) itemA.findViewById(R.id.tv_text_c);
		textTvD = (TextView) itemA.findViewById(R.id.tv_text_d);
		imageIvA = (ImageView) itemA.findViewById(R.id.iv_image_a);
		imageIvB = (ImageView) itemA.findViewById(R.id.iv_image_b);
		imageIvC = (ImageView) itemA.findViewById(R.id.iv_image_c);

		// Only the three images react to taps; the rest of the item gets no listener here.
		imageIvA.setOnClickListener(this);
		imageIvB.setOnClickListener(this);
		imageIvC.setOnClickListener(this);

	}
	@Override
	public void setTitle(CharSequence title) {
		this.title.setText(title);
	}
	@Override
	public void setIcon_a(String iconUrl) {
		if (!TextUtils.isEmpty(iconUrl)) {
			Logger.debug("ListItemView8", "ImageLoader" + "iconUrl:"+iconUrl);
			personAdapter.loadImage(iconUrl, icon);
		}
	}
	@Override
	public void setText_a(String text_a) {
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

		// Logs the raw value first; null is printed as "text_cnull".
		Logger.debug("ListItemView8:","text_c"+text_c);
		if (!TextUtils.isEmpty(text_c)) {
			textTvC.setText(text_c);
		} else {
			textTvC.setText("");
		}
	}
	@Override
	public void setText_d(String text_d) {
		Logger.debug("ListItemView8:","text_d"+text_d);
		if (!TextUtils.isEmpty(text_d)) {
			textTvD.setText(text_d);
		} else {
			textTvD.setText("");
		}
	}
	@Override
	public void setUrl_a(String url_a) {
		// Any non-empty string is passed to the loader, with no check on its scheme; an empty one
		// keeps the old image.
		if (  !TextUtils.isEmpty(url_a)) {
			personAdapter.loadImage(url_a, imageIvA);
		}
	}
	@Override
	public void setUrl_b(String url_b) {
		if (   !TextUtils.isEmpty(url_b)) {
			personAdapter.loadImage(url_b, imageIvB);
		}
	}
	@Override
	public void setUrl_c(String url_c) {
		if (  !TextUtils.isEmpty(url_c)) {
			personAdapter.loadImage(url_c, imageIvC);
		}
	}
	@Override
	public void setJump_url(String imageUrl) {
	}
	@Override
	public void setJump_url_a(String jump_url_a) {
		// The base setter gets the value too; the local copy is what onClick reads.
		super.setJump_url_a(jump_url_a);
		this.jumpUrlA = jump_url_a;
	}
	@Override
	public void setJump_url_b(String jump_url_b) {
		super.setJump_url_b(jump_url_b);
		this.jumpUrlB = jump_url_b;
	}
	@Override
	public void setJump_url_c(String jump_url_c) {
		super.setJump_url_c(jump_url_c);
		this.jumpUrlC = jump_url_c;
	}


	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		int viewId = v.getId();
		// Example: with jumpUrlB holding an activity class name and map holding jb = 5, a tap on
		// iv_image_b starts that activity with the extra "Parameter" set to "5".
		if (viewId == R.id.iv_image_a) {
			// An empty target makes this tap a no-op.
			if (!TextUtils.isEmpty(jumpUrlA)){
				try {
					intent.setClass(context, Class.forName(jumpUrlA));

					//跳转携带参数的处理
					if (map!=null&&map.get("ja")!=null){
						intent.putExtra("Parameter",map.get("ja").toString());
						Logger.debug("ListItemView8:","ja:"+map.get("ja").toString());
					}

					// NEW_TASK lets startActivity work from a Context that may not be an activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} catch (ClassNotFoundException e) {
					// An unknown class name is caught here, and no activity starts.
					e.printStackTrace();
				}
			}
		} else if (viewId == R.id.iv_image_b) {
			// Same steps as image a, but with target B and key "jb".
			if (!TextUtils.isEmpty(jumpUrlB)){
				try {
					intent.setClass(context, Class.forName(jumpUrlB));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					//跳转携带参数的处理
					if (map!=null&&map.get("jb")!=null){
						Logger.debug("ListItemView8:","jb:"+map.get("jb").toString());
						intent.putExtra("Parameter",map.get("jb").toString());
					}

					context.startActivity(intent);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		} else if (viewId == R.id.iv_image_c) {
			// Same steps again for image c, using target C and key "jc".
			if (!TextUtils.isEmpty(jumpUrlC)){
				try {
					intent.setClass(context, Class.forName(jumpUrlC));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					//跳转携带参数的处理
					if (map!=null&&map.get("jc")!=null){
						Logger.debug("ListItemView8:","jc:"+map.get("jc").toString());
						intent.putExtra("Parameter",map.get("jc").toString());
					}

					context.startActivity(intent);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	}


	@Override
	public void setPm(String parameter) {
		// Logs the raw parameter string before parsing it.
		Logger.debug("ListItemView8:","parameter:"+parameter);
		if (!TextUtils.isEmpty(parameter)){
			try {
				// A parse failure is caught and printed, and map keeps its earlier value.
				map = RecommendServiceUtil.getMapForJson(parameter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
