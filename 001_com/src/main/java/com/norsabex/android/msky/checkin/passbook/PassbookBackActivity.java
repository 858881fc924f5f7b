/*
 * Detail screen for one pass: it reads the PassbookBean from the "data" extra and lists each
 * description title with its text, with divider images between entries, in a vertical container.
 * onCreate binds the title buttons and the container first, then loads the bean and builds the
 * rows; the right button opens a delete confirmation.
 */
package com.norsabex.android.msky.checkin.passbook;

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

import com.braranor.android.lib.common.storage.adapter.PassbookBean;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.norsabex.android.msky.checkin.R;

import java.util.List;

/**
 * 原生的Activity
 */
public class PassbookBackActivity extends Activity implements View.OnClickListener {

    /**
     * Receives every row built in showDescriptions; bindViews must assign it before that method
     * runs.
     */
    private LinearLayout contentLayout;

    PassbookBean passbook;

    Handler handler = new BackHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passbook_back_activity);
        bindViews();
        loadPassbookExtra();
        showDescriptions();
    }

    /**
     * passbook stays null when there is no intent, no extras or no "data" entry, and
     * showDescriptions then adds nothing.
     */
    private void loadPassbookExtra() {
        Intent activityIntent = this.getIntent();
        if (activityIntent != null) {
            Bundle extras = activityIntent.getExtras();
            if (extras != null) {
                passbook = (PassbookBean) extras.getSerializable("data");
            }
        }
    }

    /**
     * 逐条显示说明标题和内容，条目之间加分隔线
     */
    private void showDescriptions() {
        if (passbook != null) {
            List<String> descriptions = passbook.getDescription();
            List<String> descripTitles = passbook.getDescription_title();
            // The loop runs over the titles, so a description without a title is never shown; with
            // titles A, B, C and two descriptions the rows are A, text 0, line, B, text 1, line,
            // C.
            for (int i = 0; i < descripTitles.size(); i++) {
                // A divider goes before every title except the first, so lines only appear between
                // entries.
                if (i != 0) {
                    LinearLayout.LayoutParams desLinLayout = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Margins are in pixels: 20 on the left and right and 15 above the divider.
                    desLinLayout.setMargins(20, 15, 20, 0);
                    ImageView lineView = new ImageView(this);
                    lineView.setLayoutParams(desLinLayout);
                    lineView.setImageResource(R.drawable.passbook_line2);
                    contentLayout.addView(lineView);
                }
                TextView titleView = new TextView(this);
                titleView.setTextColor(Color.BLACK);
                LinearLayout.LayoutParams titleLayout = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                titleLayout.setMargins(20, 10, 20, 0);
                titleView.setLayoutParams(titleLayout);
                titleView.setPadding(0, 5, 0, 0);
                // Titles are black at 16 sp, while descriptions below are grey at 14 sp.
                titleView.setTextSize(16);
                titleView.setText(descripTitles.get(i));
                contentLayout.addView(titleView);

                // Covers a description list that is shorter than the title list.
                if (i <= descriptions.size() - 1) {
                    LinearLayout.LayoutParams DescriptionLayout = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    DescriptionLayout.setMargins(20, 10, 20, 0);
                    TextView titleDescriptionView = new TextView(this);
                    titleDescriptionView.setTextColor(Color.GRAY);
                    titleDescriptionView.setLayoutParams(DescriptionLayout);
                    titleDescriptionView.setTextSize(14);
                    titleDescriptionView.setText(descriptions.get(i));
                    contentLayout.addView(titleDescriptionView);
                }
            }
        }
    }

    private void bindViews() {
        ImageView right = (ImageView) (findViewById(R.id.system_title_right));
        ImageView left = (ImageView) (findViewById(R.id.system_title_left));
        right.setOnClickListener(this);
        left.setOnClickListener(this);
        contentLayout = (LinearLayout) findViewById(R.id.ll_show);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.system_title_right) {
            // With no pass loaded, the delete button does nothing.
            if (passbook != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("删除");
                builder.setMessage("确定删除?");
                builder.setPositiveButton(getString(R.string.dialog_ok),
                        new BackDeleteListener(this));
                builder.setNegativeButton("取消", null);
                // Unlike the confirmation on PassbookActivity, this dialog cannot be closed with
                // back; one of its buttons must be pressed.
                builder.setCancelable(false);
                DialogUtil2.showDialog(this, builder.create());
            }
        } else if (view.getId() == R.id.system_title_left) {
            this.finish();
        }
    }
}
