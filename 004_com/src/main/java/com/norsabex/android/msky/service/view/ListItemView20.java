/*
 * Displays a card of status texts with an animated rising number, and opens another screen when
 * its rl_ja area is tapped. Inflation and findView cache the views and attach a listener that
 * calls click. setJump_url_a and setPm store the target class name and the parsed parameter map
 * that click reads. The text setters skip null but accept an empty string, which clears the text.
 * The number and color setters catch parse errors instead of throwing them.
 */
package com.norsabex.android.msky.service.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.log.AppLog;
import com.norsabex.android.msky.service.R;
import com.norsabex.android.msky.service.RecommendServiceUtil;
import com.norsabex.android.msky.service.RisingNumberFlipView;

import java.util.Map;

public class ListItemView20 extends BaseListItemView{

	private Context context;
	private String jumpUrlA;
	/**
	 * Set only by setPm; its ja entry becomes the Parameter extra in click.
	 */
	private Map<String, Object> map;
	
	TextView tvTa;
	TextView tvTb;
	TextView tvTc;
	TextView tvTd;
	TextView tvTe;
	RisingNumberFlipView risingNum;
	TextView tvTg;
	TextView tvDesc;
	TextView tvStatus;
	RelativeLayout rlJa;
	
	public ListItemView20(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.list_item_view19);
		this.context = context;
	}
	
	protected ListItemView20(Context context, AttributeSet attrs, int layoutId) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflator.inflate(layoutId, this);
		findView();
	}
	
	private void findView() {
		
		tvTa = (TextView) findViewById(R.id.tv_ta);
		tvTb = (TextView) findViewById(R.id.tv_tb);
		tvTc = (TextView) findViewById(R.id.tv_tc);
		tvTd = (TextView) findViewById(R.id.tv_td);
		tvTe = (TextView) findViewById(R.id.tv_te);
		risingNum = (RisingNumberFlipView) findViewById(R.id.rising_num);
		tvTg = (TextView) findViewById(R.id.tv_tg);
		tvDesc = (TextView) findViewById(R.id.tv_desc);
		tvStatus = (TextView) findViewById(R.id.tv_status);
		rlJa = (RelativeLayout) findViewById(R.id.rl_ja);
		rlJa.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				click();
			}
		});
	}
	
	/**
	 * Public, so it can be called without a tap. With no jumpUrlA it does nothing, and without a
	 * ja entry it starts the activity with no extra.
	 */
	public void click(){
		Intent intent = new Intent();
		if (!TextUtils.isEmpty(jumpUrlA)) {// 呼叫ja的target，把ja的内容传过去
			intent.setClassName(context, jumpUrlA);
			if (map != null && map.get("ja")!=null) {
				intent.putExtra("Parameter", map.get("ja").toString());
				AppLog.d("ListItemView18:","ja:"+map.get("ja").toString());
			}
			// Needed because context is not necessarily an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
	
	@Override
	public void setJump_url_a(String jump_url_a) {
		super.setJump_url_a(jump_url_a);
		this.jumpUrlA = jump_url_a;
	}
	
	@Override
	public void setPm(String pm) {
		AppLog.d("ListItemView20:", "parameter:" + pm);
		if (!TextUtils.isEmpty(pm)) {
			this.map = RecommendServiceUtil.getMapForJson(pm);
		}
	}
	
	@Override
	public void setText_a(String text_a) {
		if (text_a != null) {
			tvTa.setText(text_a);
		}
	}
	
	@Override
	public void setText_b(String text_b) {
		if (text_b != null) {
			tvTb.setText(text_b);
		}
	}
	
	@Override
	public void setText_c(String text_c) {
		if (text_c != null) {
			tvTc.setText(text_c);
		}
	}
	
	/**
	 * Colors tvStatus, whose text comes from setText_h. An unparseable color is caught and
	 * printed, and the previous color stays.
	 */
	@Override
	public void setText_color_a(String text_color_a) {
		if (!TextUtils.isEmpty(text_color_a)) {
			try {
				tvStatus.setTextColor(Color.parseColor(text_color_a));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void setText_d(String text_d) {
		if (text_d != null) {
			tvTd.setText(text_d);
		}
	}
	
	/**
	 * Parses the text as an integer, hands it to the flip view and starts its animation. For "42"
	 * the view is set to 42, while "4.2" or "" throws NumberFormatException, which is caught so
	 * the view is left unchanged.
	 */
	@Override
	public void setText_e(String text_e) {
		if (text_e != null) {
			try {
				int intN = Integer.parseInt(text_e);
				risingNum.setNumber(intN);
				risingNum.startAnimation();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * text_f goes to tvTg and text_g goes to tvTe, so the setter letters and view names differ
	 * here.
	 */
	@Override
	public void setText_f(String text_f) {
		if (text_f != null) {
			tvTg.setText(text_f);
		}
	}
	
	@Override
	public void setText_g(String text_g) {
		if (text_g != null) {
			tvTe.setText(text_g);
		}
	}
	
	@Override
	public void setText_h(String text_h) {
		if (text_h != null) {
			tvStatus.setText(text_h);
		}
	}
	
	@Override
	public void setText_i(String text_i) {
		if (text_i != null) {
			tvDesc.setText(text_i);
		}
	}
}
