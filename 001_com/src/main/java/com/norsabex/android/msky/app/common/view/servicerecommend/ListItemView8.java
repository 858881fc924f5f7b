/*
 * A list item view with a title, icon, description, three text lines and three clickable images,
 * filled through the BaseListItemView setters. Each image opens an activity whose fully qualified
 * class name was given to setJump_url_a, b or c. When the click happens, the image passes along a
 * Parameter extra taken from the map that setPm parsed, under key ja, jb or jc. Jump names and the
 * map are read only at click time, so setPm and the jump setters may be called in any order before
 * the user clicks.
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

/**
 * 1+3文字
 */
public class ListItemView8 extends BaseListItemView implements View.OnClickListener {
	private TextView title;
	private TextView description;
	private ImageView icon;
	private LinearLayout itemA;
	private TextView textTvB;
	private TextView textTvC;
	private TextView textTvD;
	private ImageView imageIvA;
	private ImageView imageIvB;
	private ImageView imageIvC;
	/**
	 * Filled by setPm and stays null until a parse succeeds; onClick reads keys ja, jb and jc from
	 * it to fill the Parameter extra.
	 */
	private Map<String,Object> map;
	private Context mContext;
	/**
	 * Fully qualified activity class names for the three images, stored by the jump setters and
	 * resolved with Class.forName only when an image is clicked.
	 */
	private String jumpUrlA;
	private String jumpUrlB;
	private String jumpUrlC;
	

	public ListItemView8(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.list_item_view7);
		mContext = context;
	}

	/**
	 * Inflates the given layout into this view, so every findViewById below depends on that layout
	 * holding these ids. The three images, found inside item_a, share this view as click listener,
	 * and onClick tells them apart by id.
	 */
	protected ListItemView8(Context context, AttributeSet attrs, int res) {
		super(context, attrs);
		mContext = context;
		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(res, this);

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
		// An empty URL leaves the icon showing whatever was loaded before.
		if (!TextUtils.isEmpty(iconUrl)) {
			AppLog.log("ListItemView8","ImageLoadericonUrl:"+iconUrl);
			ServiceInitializer.loadeImage(iconUrl, icon);
		}
	}

	@Override
	public void setText_a(String text) {
		// Empty or null text clears the field rather than leaving earlier text; the b, c and d
		// setters below follow the same rule.
		if (!TextUtils.isEmpty(text)) {
			description.setText(text);
		} else {
			description.setText("");
		}
	}

	@Override
	public void setText_b(String text) {
		if (!TextUtils.isEmpty(text)) {
			textTvB.setText(text);
		} else {
			textTvB.setText("");
		}
	}

	@Override
	public void setText_c(String text) {
		AppLog.log("ListItemView8:", "text_c" + text);
		if (!TextUtils.isEmpty(text)) {
			textTvC.setText(text);
		} else {
			textTvC.setText("");
		}
	}

	@Override
	public void setText_d(String text) {
		AppLog.log("ListItemView8:", "text_d" + text);
		if (!TextUtils.isEmpty(text)) {
			textTvD.setText(text);
		} else {
			textTvD.setText("");
		}
	}

	@Override
	public void setUrl_a(String url) {
		if (!TextUtils.isEmpty(url)) {
			ServiceInitializer.loadeImage(url, imageIvA);
			
		}
	}

	@Override
	public void setUrl_b(String url) {
		if (!TextUtils.isEmpty(url)) {
			ServiceInitializer.loadeImage(url, imageIvB);
		}
	}

	@Override
	public void setUrl_c(String url) {
		if (!TextUtils.isEmpty(url)) {
			ServiceInitializer.loadeImage(url, imageIvC);
		}
	}

	@Override
	public void setJump_url(String jump) {
		
	}

	@Override
	public void setJump_url_a(String jump) {
		// Passes the value on to the base class as well as keeping it here for onClick.
		super.setJump_url_a(jump);
		jumpUrlA=jump;
	}

	@Override
	public void setJump_url_b(String jump) {
		super.setJump_url_b(jump);
		jumpUrlB=jump;
	}

	@Override
	public void setJump_url_c(String jump) {
		super.setJump_url_c(jump);
		jumpUrlC=jump;
	}
	
	
	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iv_image_a:
			// Nothing happens for an empty jump value. For a name like com.example.FooActivity,
			// the class is loaded and started, and map's ja entry, when present, is sent as the
			// Parameter string.
			if (!TextUtils.isEmpty(jumpUrlA)) {
				try {
					intent.setClass(mContext,Class.forName(jumpUrlA));
					if (map != null && map.get("ja") != null) {
						intent.putExtra("Parameter", map.get("ja").toString());
						AppLog.log("ListItemView8:", "ja:" + map.get("ja").toString());
					} 
					// Needed because startActivity is called on the stored context, which may not
					// be an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.iv_image_b:
			if (!TextUtils.isEmpty(jumpUrlB)) {
				try {
					intent.setClass(mContext,Class.forName(jumpUrlB));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if (map != null && map.get("jb") != null) {
						AppLog.log("ListItemView8:", "jb:" + map.get("jb").toString());
						intent.putExtra("Parameter", map.get("jb").toString());
					} 
					mContext.startActivity(intent);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
		}

			break;
		case R.id.iv_image_c:
			if (!TextUtils.isEmpty(jumpUrlC)) {
				try {
					intent.setClass(mContext,Class.forName(jumpUrlC));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if (map != null && map.get("jc") != null) {
						AppLog.log("ListItemView8:", "jc:" + map.get("jc").toString());
						intent.putExtra("Parameter", map.get("jc").toString());
					} 
					mContext.startActivity(intent);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
	}
		}

	@Override
	public void setPm(String pm) {
	
		AppLog.log("ListItemView8:", "parameter:" + pm);
		// An empty pm, or one the parser rejects, keeps the map from the previous successful call.
		if (!TextUtils.isEmpty(pm)) {
			try {
				map = ParamParser.parse(pm);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
