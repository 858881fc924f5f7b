/*
 * Shows the back side of a boarding pass from the PassbookBean in the "data" extra. The bean's
 * titles and descriptions become a vertical run of views in the ll_show container, with line
 * images between the entries. The title bar either deletes the pass after confirmation or closes
 * the screen. initViews must run before showDescriptions, because showDescriptions fills
 * container.
 */
package com.norsabex.android.msky.app.module.passbook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.storage.adapter.PassbookBean;

import java.util.List;

/**
 * 虚拟登机牌的背面
 */
public class PassbookBackActivity extends Activity implements View.OnClickListener {

	Handler handler = new PassbookBackHandler(this);
	PassbookBean passbookBean;
	private LinearLayout container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.passbook_back_activity);
		initViews();
		readIntent();
		showDescriptions();
	}

	/**
	 * 读取传入的登机牌数据
	 */
	private void readIntent() {

		Intent intent = getIntent();
		if (intent != null) {
			Bundle b = intent.getExtras();
			if (b != null) {
				// Stays null when there are no extras, and showDescriptions then shows nothing.
				passbookBean = (PassbookBean) b.getSerializable("data");
			}
		}
	}

	/**
	 * Loops over the titles. A divider image comes before every entry except the first. Each title
	 * is followed by the description at the same index, but only if one exists. Example: three
	 * titles and two descriptions give title0, desc0, line, title1, desc1, line, title2. Both
	 * lists must be non-null. Margins and padding are in pixels, while setTextSize uses scaled
	 * points.
	 */
	private void showDescriptions() {
		if (passbookBean != null) {
			List<String> description = passbookBean.getDescription();
			List<String> description_title = passbookBean
					.getDescription_title();
			for (int i = 0; i < description_title.size(); i++) {
				if(i!=0){
					LinearLayout.LayoutParams params;
					params = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					params.setMargins(20, 15, 20, 0);
					ImageView line = new ImageView(this);
					line.setLayoutParams(params);
					line.setImageResource(R.drawable.passbook_line2);
					container.addView(line);
				}
				TextView tv = new TextView(this);
				tv.setTextColor(Color.BLACK);
				LinearLayout.LayoutParams params;
				params = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				params.setMargins(20, 10, 20, 0);
				tv.setLayoutParams(params);
				tv.setPadding(0, 5, 0, 0);
				tv.setTextSize(16);
				tv.setText(description_title.get(i));
				container.addView(tv);
				// Guards against a description list shorter than the title list; extra
				// descriptions beyond the title count are never shown.
				if(i<=description.size()-1){
					params = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					params.setMargins(20, 10, 20, 0);
					TextView tvdes = new TextView(this);
					tvdes.setTextColor(Color.GRAY);
					tvdes.setLayoutParams(params);
					tvdes.setTextSize(14);
					tvdes.setText(description.get(i));
					container.addView(tvdes);
				}
				
			}
		}
	}

	private void initViews() {
		ImageView rightButton = (ImageView) findViewById(R.id.system_title_right);
		ImageView leftButton = (ImageView) findViewById(R.id.system_title_left);
		rightButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		container = (LinearLayout) findViewById(R.id.ll_show);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.system_title_right:
			// The delete dialog opens only when a bean was read. setCancelable(false) forces the
			// user to choose confirm or cancel.
			if (passbookBean != null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("删除");
				builder.setMessage("确定删除?");
				builder.setPositiveButton(getString(R.string.dialog_ok),
						new DeleteBackListener(this));
				builder.setNegativeButton("取消", null);
				builder.setCancelable(false);
				builder.create().show();
			}
			break;
		case R.id.system_title_left:
			finish();
			break;
		}
	}

}
