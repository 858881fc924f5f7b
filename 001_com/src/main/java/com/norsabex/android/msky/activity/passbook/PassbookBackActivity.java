/*
 * Shows the back of a boarding pass. For each title in the bean's description_title list, onCreate
 * adds a black 16sp title and a grey 14sp text taken from description at the same index, with a
 * dashed-line image between sections, all inside description_container. Delete asks for
 * confirmation in a dialog handled by BackDeleteConfirmListener, and back finishes the activity.
 */
package com.norsabex.android.msky.activity.passbook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.data.PassbookBean;

import java.util.List;

public class PassbookBackActivity extends Activity implements View.OnClickListener {
	PassbookBean passbook;
	private LinearLayout descriptionContainer;

	Handler handler = new PassbookBackHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_btn:
			// Without a bean there is nothing to delete, so no dialog is shown.
			if (passbook != null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("删除");
				builder.setMessage("确定删除?");
				builder.setPositiveButton(getString(R.string.ok),
						new BackDeleteConfirmListener(this));
				builder.setNegativeButton("取消", null);
				// The dialog cannot be cancelled, so it closes only through its two buttons.
				builder.setCancelable(false);
				AlertDialog dialog = builder.create();
				dialog.show();
			}
			break;
		case R.id.left_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_passbook_back);
		ImageView deleteButton = (ImageView) findViewById(R.id.right_btn);
		ImageView backButton = (ImageView) findViewById(R.id.left_btn);
		deleteButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		descriptionContainer = (LinearLayout) findViewById(R.id.description_container);
		Intent intent = this.getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				Object obj = bundle.getSerializable("data");
				passbook = (PassbookBean) obj;
			}
		}
		// With no bean in the extras the container stays empty.
		if (passbook != null) {
			List<String> description = passbook.getDescription();
			List<String> description_title = passbook.getDescription_title();
			// The title list drives the loop and must not be null, since size() is called on it.
			for (int i = 0; i < description_title.size(); i++) {
				View desc = null;
				LinearLayout.LayoutParams lp = null;
				// dashed separator between sections
				if (i != 0) {
					lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// setMargins takes pixels, so these gaps do not scale with screen density.
					lp.setMargins(20, 15, 20, 0);
					desc = new ImageView(this);
					desc.setLayoutParams(lp);
					((ImageView) desc)
							.setImageResource(R.drawable.dash_line_greygoost);

					descriptionContainer.addView(desc);
				}

				desc = new TextView(this);
				((TextView) desc).setTextColor(Color.BLACK);
				lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(20, 10, 20, 0);
				desc.setLayoutParams(lp);
				desc.setPadding(0, 5, 0, 0);
				((TextView) desc).setTextSize(16);
				((TextView) desc).setText(description_title.get(i));
				descriptionContainer.addView(desc);

				// Titles and descriptions pair by index. A title without a matching description
				// shows alone, e.g. with 3 titles and 2 descriptions the third title has no text,
				// and extra descriptions are never shown.
				if (i <= description.size() - 1) {
					LinearLayout.LayoutParams lpDesc = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					lpDesc.setMargins(20, 10, 20, 0);
					TextView descText = new TextView(this);
					descText.setTextColor(Color.GRAY);
					descText.setLayoutParams(lpDesc);
					descText.setTextSize(14);
					descText.setText(description.get(i));
					descriptionContainer.addView(descText);
				}
			}
		}
	}

}
