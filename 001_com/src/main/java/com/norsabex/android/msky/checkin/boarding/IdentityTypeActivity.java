/*
 * Lists identity document types and returns the tapped type's numeric code to the caller in the
 * "idType" extra with RESULT_OK. The "tkno_enable" extra, true when absent, decides whether the
 * ticket-number and "other" types are offered besides ID card and passport.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.entity.IdentityTypeEntity;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.adapter.IdentityTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class IdentityTypeActivity extends AbstractActivity {
	private ListView listView;
	private boolean tkNoEnable = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identity_type);
		listView = (ListView) findViewById(R.id.list_identity);
		if (getIntent().hasExtra("tkno_enable")) {
			tkNoEnable = getIntent().getBooleanExtra("tkno_enable", true);
		}
		setUpTitleBar();
		setData();
	}

	private void setUpTitleBar() {
		final CommonTitleBar titlebar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titlebar.setReturnOrRefreshClick(systemBack);
		titlebar.setReturn(true);
		titlebar.setLogoVisible(false);
		titlebar.setTitle("身份类型");
	}

	/**
	 * Codes are fixed: 1001 and 1002 always, 1003 and 1004 only when tkNoEnable is true. The list
	 * therefore has two or four rows, in that order.
	 */
	private void setData() {
		final List<IdentityTypeEntity> datas = new ArrayList<IdentityTypeEntity>();
		IdentityTypeEntity shituType = new IdentityTypeEntity();
		shituType.setIdName("身份证");
		shituType.setIdNum(1001);
		datas.add(shituType);

		IdentityTypeEntity huzhaoType = new IdentityTypeEntity();
		huzhaoType.setIdName("护照");
		huzhaoType.setIdNum(1002);
		datas.add(huzhaoType);
		if (tkNoEnable) {
			IdentityTypeEntity tkNoType = new IdentityTypeEntity();
			tkNoType.setIdName("客票号");
			tkNoType.setIdNum(1003);
			datas.add(tkNoType);

			IdentityTypeEntity otherType = new IdentityTypeEntity();
			otherType.setIdName("其它");
			otherType.setIdNum(1004);
			datas.add(otherType);
		}

		IdentityTypeAdapter identityTypeAdapter = new IdentityTypeAdapter(this, datas);
		listView.setAdapter(identityTypeAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The launching intent itself is returned, so the caller gets its own extras back
				// plus idType.
				Intent data=getIntent();
				data.putExtra("idType",datas.get(position).getIdNum());
				setResult(Activity.RESULT_OK,data);
				finish();
			}
		});
	}
}
