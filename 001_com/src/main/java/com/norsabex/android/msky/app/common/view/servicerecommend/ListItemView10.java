/*
 * Shows a title, icon and description plus two sub-items, each holding a tappable button and a
 * second text. The jump-url setters and setPm store state that onClick reads later. The tapped
 * button's tag picks jumpUrlA or jumpUrlB, which is loaded as a class to start an activity. The
 * parsed map supplies an optional "Parameter" extra. Those setters must therefore run before the
 * user taps.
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

import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.util.ServiceInitializer;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.ParamParser;

import java.util.Map;

/**  
 * 组合文本显示，带两个可点击的按钮
 */
public class ListItemView10 extends BaseListItemView implements
		View.OnClickListener {
	
	private ImageView icon;
	
	private TextView title;
	
	private TextView description;
	
	private LinearLayout itemA;
	private LinearLayout itemB;
	
	private TextView buttonA;
	private TextView textTvB;
	
	private TextView buttonB;
	private TextView textTvC;
	
	private Context mContext;
	
	private String jumpUrlA;
	private String jumpUrlB;
	
	/**
	 * Set by setPm from ParamParser.parse. It stays null until a non-empty parameter arrives, and
	 * a later empty parameter keeps the old map. Only the keys "ja" and "jb" are read from it.
	 */
	private Map<String, Object> map;

	public ListItemView10(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.list_item_view10);
		mContext = context;
	}

	
	protected ListItemView10(Context context, AttributeSet attrs, int listItemViewIdex) {
		super(context, attrs);

		mContext = context;
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(listItemViewIdex, this);

		title = (TextView) findViewById(R.id.tv_title);

		description = (TextView) findViewById(R.id.tv_des);
		
		icon = (ImageView) findViewById(R.id.iv_icon);
		
		// itemA and itemB contain children with the same ids, so the button and second-text
		// lookups below search inside each item rather than this whole view.
		itemA = (LinearLayout)findViewById(R.id.item_a);
		
		itemB = (LinearLayout)findViewById(R.id.item_b);
		
		
		// 按钮的tag用于在onClick中区分点击的是哪个按钮
		buttonA = (TextView) itemA.findViewById(R.id.tv_button);
		buttonA.setTag(0);
		buttonA.setOnClickListener(this);
		textTvB = (TextView) itemA.findViewById(R.id.tv_text_b);
		
		buttonB = (TextView) itemB.findViewById(R.id.tv_button);
		buttonB.setTag(1);
		buttonB.setOnClickListener(this);
		textTvC = (TextView) itemB.findViewById(R.id.tv_text_b);
	}

	/**
	 * 初始化title
	 * 
	 * @param title
	 */
	@Override
	public void setTitle(CharSequence title) {
		this.title.setText(title);
	}

	@Override
	public void setIcon_a(String icon_a) {
		// An empty url skips loading, so the icon keeps its previous image.
		if (!TextUtils.isEmpty(icon_a)) {
			LogUtils.log("ImageLoader", "iconUrl:" + icon_a);
			ServiceInitializer.loadeImage(icon_a, icon);
		} 
	}
	
	@Override
	public void setText_a(String text_a) {
		// Null or empty clears the description rather than leaving the previous text; setText_b
		// and setText_c follow the same rule for their views.
		if (!TextUtils.isEmpty(text_a)) {
			description.setText(text_a);
		}else{
			description.setText("");
		}
	}
	
	@Override
	public void setText_b(String text_b) {
		if (!TextUtils.isEmpty(text_b)) {
			textTvB.setText(text_b);
		}else{
			textTvB.setText("");
		}
	}
	
	@Override
	public void setText_c(String text_c) {
		if (!TextUtils.isEmpty(text_c)) {
			textTvC.setText(text_c);
		}else{
			textTvC.setText("");
		}
	}
	
	@Override
	public void setButton_a(String button_a) {
		// An empty label hides the button, so it can't be tapped; its old label stays in the view
		// until a non-empty one arrives.
		if (!TextUtils.isEmpty(button_a)) {
			buttonA.setText(button_a);
			buttonA.setVisibility(View.VISIBLE);
		}else{
			buttonA.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void setButton_b(String button_b) {
		if (!TextUtils.isEmpty(button_b)) {
			buttonB.setText(button_b);
			buttonB.setVisibility(View.VISIBLE);
		}else{
			buttonB.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void setJump_url(String jump_url) {
		// 不使用整体跳转地址，跳转由两个按钮各自的地址处理
	}
	
	@Override
	public void setJump_url_a(String jump_url_a) {
		super.setJump_url_a(jump_url_a);
		
		// Stored for onClick; the super call also hands the value to the base implementation.
		jumpUrlA = jump_url_a;
	}
	
	@Override
	public void setJump_url_b(String jump_url_b) {
		super.setJump_url_b(jump_url_b);
		
		jumpUrlB = jump_url_b;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Tag 0 is buttonA and 1 is buttonB, as set in the constructor. If the tapped button's url
		// is empty, nothing happens.
		switch((Integer)v.getTag()){
		case 0:
			if(!TextUtils.isEmpty(jumpUrlA)){
				try {
					// The url is used as a fully qualified class name. If no such class exists,
					// the exception is caught and printed, and no activity starts.
					intent.setClass(mContext, Class.forName(jumpUrlA));
					if(map!=null&&map.get("ja")!=null){
						intent.putExtra("Parameter", map.get("ja").toString());
						LogUtils.log("ListItemView10:", "ja:"+map.get("ja").toString());
					}
					// FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
					// Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
					mContext.startActivity(intent);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
			break;
		case 1:
			if(!TextUtils.isEmpty(jumpUrlB)){
				try {
					intent.setClass(mContext, Class.forName(jumpUrlB));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
					if(map!=null&&map.get("jb")!=null){
						LogUtils.log("ListItemView10:", "jb:"+map.get("jb").toString());
						intent.putExtra("Parameter", map.get("jb").toString());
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
	public void setPm(String parameter) {
		LogUtils.log("ListItemView10:", "parameter:"+parameter);
		// For example, if ParamParser.parse returns a map with "ja" mapped to "x", a tap on
		// buttonA starts its activity with "x" under "Parameter".
		if(!TextUtils.isEmpty(parameter)){
			map = ParamParser.parse(parameter);
			LogUtils.log("ListItemView10:", "map:"+map.toString());
			LogUtils.log("ListItemView10:", "ja:"+map.get("ja"));
			LogUtils.log("ListItemView10:", "jb:"+map.get("jb"));
		}
	}

}
