/*
 * Shows check-in notes: it reads an `S2cGetMobileCheckin` from the `data` extra and lists its
 * airline entries through `CheckinNoticeAdapter`. Without that extra it shows a toast and closes
 * immediately.
 */
package com.norsabex.android.msky.app.module.checkin;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.adapter.CheckinNoticeAdapter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import cn.hx.msky.mob.p1.s2c.data.S2cGetMobileCheckin;
import com.braranor.android.lib.common.base.AbstractActivity;

/**
 * 值机说明
 */
public class CheckinNotice extends AbstractActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkin_notice);
		initTitleBar();
    	ListView listview=(ListView) findViewById(R.id.checkinnoticelistview);
    	// The extra is read twice: once for the null test and once for the cast.
    	if(getIntent().getSerializableExtra("data")!=null){
    	S2cGetMobileCheckin data=(S2cGetMobileCheckin) getIntent().getSerializableExtra("data");
    	listview.setAdapter(new CheckinNoticeAdapter(this, data.getAirList()));
    	}else{
    		Toast.makeText(this, "很抱歉，暂时未查询到值机说明信息。", Toast.LENGTH_SHORT).show();
    		this.finish();
    	}
    	
	
	}
	/**
	 * 初始化标题栏
	 */
	private  void initTitleBar(){
    	CommonTitleBar ctb=(CommonTitleBar) findViewById(R.id.common_toolbar);
    	// The toolbar's return or refresh click is handled by `systemBack`, inherited from
    	// `AbstractActivity`.
    	ctb.setReturnOrRefreshClick(systemBack);
		ctb.setReturn(true);
		ctb.setLogoVisible(false);
		ctb.setTitle("值机说明");
	}
}
