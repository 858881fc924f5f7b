/*
 * Lists the travels stored by BoardingPassDao and lets the user share them. The title button opens
 * a chooser built from R.array.shareto, and the chosen index is posted to handler. Handler calls
 * share, which maps the index to a ShareDialog type. onActivityResult passes results to the last
 * ShareDialog created, so a share flow that returns through another activity can finish.
 */
package com.norsabex.android.msky.activity.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cTravelSub;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.adapter.TravelsAdapter;
import com.norsabex.android.msky.locale.BoardingPassDao;
import com.norsabex.android.msky.util.ShareDialog;
import com.norsabex.android.msky.view.SystemTitle;

public class YearTravelsActivity extends AbstractActivity implements View.OnClickListener{

	/**
	 * ListView对象　
	 */
	private ListView listView;
	private S2cTravelSub travels[];
	private TravelsAdapter adapter;
	ShareDialog shareHelper;
	private Dialog dialog;
	
	/**
	 * 处理选中的分享方式
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			share(msg.what);
		}
	};
	
	/**
	 * 按选中的分享方式分享
	 */
	private void share(int type){
		// Maps the chooser index to a ShareDialog type: 0 stays 0, 1 becomes 2, 2 becomes 3, and
		// other values pass through unchanged.
		if(type == 2){
			type = 3;
		}else if(type == 1){
			type = 2;
		}
		// A new helper is built for each share and kept in the field, so onActivityResult reaches
		// the one that started the flow.
		shareHelper = new ShareDialog(this, "@飞行伙伴 ");
		shareHelper.share(type);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data); 
		if(shareHelper!=null) shareHelper.handleActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flyinglist_activity);
		
		SystemTitle titlebar = (SystemTitle) findViewById(R.id.title);
		titlebar.showBackButton();
		titlebar.setBackListener(systemBack);
		titlebar.init();;
		titlebar.requestFocus();
		((TextView)findViewById(R.id.titleText)).setText("2013行程列表");
		titlebar.rightButton.setVisibility(View.VISIBLE);
		titlebar.rightButton.setText("分享");
		titlebar.rightButton.setOnClickListener(this);
		
		// 初始化ListView对象　　　　
		listView = (ListView) findViewById(android.R.id.list);
		// The adapter starts with an empty array, and the stored travels are swapped in and
		// redrawn right after.
		travels = new S2cTravelSub[0];
		adapter = new TravelsAdapter(travels,this);
		listView.setAdapter(adapter);
		
		travels = BoardingPassDao.getInstance(this).load().getPtraveldata();
		adapter.setData(travels);
		adapter.notifyDataSetChanged();
	}
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.systemtitle_button_text){
			dialog = new AlertDialog.Builder(this).setItems(R.array.shareto, 
					new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The dialog closes first, and the chosen index then reaches share through
						// the handler.
						handler.sendEmptyMessage(which);
					}
			}).create();
			dialog.show();
		}
	}
}
