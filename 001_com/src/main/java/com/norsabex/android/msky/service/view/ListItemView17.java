/*
 * Shows a card with an upper and a lower section, each with detail text and a tappable button that
 * opens an activity. Text setters fill or hide their views, and setButton_s can grey out either
 * section. setPm parses a JSON parameter map, and setJump_url_a and setJump_url_b record the class
 * names to open. On a tap, onClick loads the class named by the matching jump url, attaches the
 * map's "ja" or "jb" entry as the "Parameter" extra and starts it. setPm and the jump url setters
 * must therefore run before the tap for the target and the extra to be present.
 */
package com.norsabex.android.msky.service.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.util.ImageLoadUtil;
import com.norsabex.android.msky.service.R;
import com.norsabex.android.msky.service.RecommendServiceUtil;

import java.util.Map;

/**
 * <p>标题: ListItemView17.java</p>
 * <p>描述: 上下两部分，各带一个跳转按钮（jumpUrlA / jumpUrlB）
 * </p>
 */
public class ListItemView17 extends BaseListItemView implements View.OnClickListener{
	ImageView iconIv;//图标 iconA
	TextView titleTv;//标题
	TextView pickupDetail;//上半部分详情 stringC
	TextView jumpPickUpTv;//上半部分跳转按钮 stringF
	TextView dropOffDetail;//下半部分详情 stringE
	TextView scheduleTv;//下半部分跳转按钮 stringG
	TextView rightTv;//stringA
	TextView topLineTv;//上半部分文字 stringB
	TextView blowLineTv;//下半部分文字 stringD
	/**
	 * Kept after construction so setButton_s can reach resources and onClick can start activities.
	 */
	private Context	context;
	
	public ListItemView17(Context context,AttributeSet attrs) {
		this(context,attrs, R.layout.list_item_view17);
		this.context = context;
	}

	protected ListItemView17(Context context,AttributeSet attrs, int resid) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(resid, this);
		findView();
	}
	
	/**
	 * Both buttons share this view as their click listener, and onClick tells them apart by view
	 * id.
	 */
	private void findView() {
		iconIv =(ImageView) findViewById(R.id.iv_icon);
		titleTv = (TextView) findViewById(R.id.tv_title);
		pickupDetail = (TextView) findViewById(R.id.tv_pickup_detail);
		jumpPickUpTv = (TextView) findViewById(R.id.tv_schedule_p);
		jumpPickUpTv.setOnClickListener(this);
		dropOffDetail = (TextView) findViewById(R.id.tv_dropoff_detail);
		scheduleTv = (TextView) findViewById(R.id.tv_schedule_d);
		scheduleTv.setOnClickListener(this);
		rightTv = (TextView) findViewById(R.id.tv_left);
		topLineTv = (TextView) findViewById(R.id.tv_pickup);
		blowLineTv = (TextView) findViewById(R.id.tv_dropoff_d);
	}

	@Override
	public void setTitle(CharSequence text) {
		titleTv.setText(text);
	}
	
	@Override
	public void setText_a(String _stringA) {
		// Every text setter here follows one rule: non-empty text is written and made visible,
		// while null or empty hides the view with GONE so it takes no space.
		if(!TextUtils.isEmpty(_stringA)){
			rightTv.setVisibility(View.VISIBLE);
			rightTv.setText(_stringA);
		}else{
			rightTv.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void setText_b(String _stringB) {
		if(!TextUtils.isEmpty(_stringB)){
			topLineTv.setVisibility(View.VISIBLE);
			topLineTv.setText(_stringB);
		}else{//字段没传或没值则 不显示
			topLineTv.setVisibility(View.GONE);
		}
	}
	@Override
	public void setText_c(String _stringC) {
		if(!TextUtils.isEmpty(_stringC)){
			pickupDetail.setVisibility(View.VISIBLE);
			pickupDetail.setText(_stringC);
		}else{
			pickupDetail.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void setText_d(String _stringD) {
		if(!TextUtils.isEmpty(_stringD)){
			blowLineTv.setVisibility(View.VISIBLE);
			blowLineTv.setText(_stringD);
		}else{
			blowLineTv.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void setText_e(String _stringE) {
		if(!TextUtils.isEmpty(_stringE)){
			dropOffDetail.setVisibility(View.VISIBLE);
			dropOffDetail.setText(_stringE);
		}else{
			dropOffDetail.setVisibility(View.GONE);
		}
	}
	@Override
	public void setText_f(String _stringF) {
		if(!TextUtils.isEmpty(_stringF)){
			jumpPickUpTv.setVisibility(View.VISIBLE);
			jumpPickUpTv.setText(_stringF);
		}else{
			jumpPickUpTv.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void setText_g(String _stringG) {
		if(!TextUtils.isEmpty(_stringG)){
			scheduleTv.setVisibility(View.VISIBLE);
			scheduleTv.setText(_stringG);
		}else{
			scheduleTv.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Reads the first two characters as flags for the upper and lower section. A "0" greys that
	 * section's detail text and button and gives the button a grey outlined background; any other
	 * character leaves it unchanged. For "01" only the upper section turns grey. The input needs
	 * at least two characters, and nothing here restores the normal colours once a section is
	 * grey.
	 */
	@Override
	public void setButton_s(String _buttonS) {
		String sec_0head = _buttonS.substring(0, 1);
		String sec_1head = _buttonS.substring(1, 2);
		Resources res = context.getResources();
		if(sec_0head.equals("0")){
			pickupDetail.setTextColor(Color.parseColor("#b5b5b5"));
			jumpPickUpTv.setTextColor(Color.parseColor("#b5b5b5"));
			jumpPickUpTv.setBackground(res.getDrawable(R.drawable.rectangle_gray_stroke));
		}
		if(sec_1head.equals("0")){
			dropOffDetail.setTextColor(Color.parseColor("#b5b5b5"));
			scheduleTv.setTextColor(Color.parseColor("#b5b5b5"));
			scheduleTv.setBackground(res.getDrawable(R.drawable.rectangle_gray_stroke));
		}
	}
	
	/**
	 * Parameters parsed from the JSON in setPm; onClick reads the "ja" and "jb" keys from it.
	 */
	private Map<String,Object> map;
	
	
	@Override
	public void setPm(String _pm) {
		// Replaces the map on every call, with whatever RecommendServiceUtil returns for this
		// input.
		map = RecommendServiceUtil.getMapForJson(_pm);
	}
	/**
	 * Fully qualified class names of the activities opened by the upper and lower buttons.
	 */
	private String jumpUrlA,jumpUrlB;
	
	@Override
	public void setJump_url_a(String jumpUrl_a) {
		// The base class still receives the value, but onClick reads only the copy kept here.
		super.setJump_url_a(jumpUrl_a);
		jumpUrlA = jumpUrl_a;
	}
	@Override
	public void setJump_url_b(String jumpUrl_b) {
		super.setJump_url_b(jumpUrl_b);
		jumpUrlB = jumpUrl_b;
	}
	
	@Override
	public void setIcon_a(String url) {
		if(!TextUtils.isEmpty(url)){
			Logger.debug("ImageLoader", "iconUrl:" + url);
			ImageLoadUtil.loadImage(url, iconIv);
		}
	}
	@Override
	public void onClick(View v) {
		Intent targetIntent = new Intent();
		int id = v.getId();
		if(id == R.id.tv_schedule_p){
			if(!TextUtils.isEmpty(jumpUrlA)){
				try {
					// The jump url is used as a class name; if no such class exists, the exception
					// is printed and no activity starts.
					Class<?> mainclass = Class.forName(jumpUrlA);
					targetIntent.setClass(context, mainclass);
					if(map != null){
						if(map.get("ja") != null){
							targetIntent.putExtra("Parameter", map.get("ja").toString());
							Logger.debug("ListItemView10:", "ja:" + map.get("ja").toString());
						}
					}
					// Lets startActivity run even when the context is not an Activity.
					targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(targetIntent);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		}else if(id == R.id.tv_schedule_d){
			// Same flow for the lower button, using jumpUrlB and the "jb" entry; the flag is added
			// before the extra here, which makes no difference to the Intent.
			if(!TextUtils.isEmpty(jumpUrlB)){
				try {
					Class<?> mainclass = Class.forName(jumpUrlB);
					targetIntent.setClass(context, mainclass);
					targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if(map != null){
						if(map.get("jb") != null){
							Logger.debug("ListItemView10:", map.get("jb").toString());
							targetIntent.putExtra("Parameter", map.get("jb").toString());
						}
					}
					context.startActivity(targetIntent);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
}
