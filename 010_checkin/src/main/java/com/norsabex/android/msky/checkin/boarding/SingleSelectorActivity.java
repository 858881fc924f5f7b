/*
 * Shows a wheel of the strings passed in "selectorData" and returns the one the user picks. If the
 * launcher passed fieldName, confirm posts a FlightInfo2 with fieldName, the picked string and
 * multipleTag over EventBus. Otherwise confirm returns the index as "selection" and the string as
 * "result" with RESULT_OK. Cancel finishes without setting a result, so a caller waiting for a
 * result gets RESULT_CANCELED.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.view.WheelViewNew;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.data.BoardingModels.FlightInfo2;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SingleSelectorActivity extends AbstractActivity implements View.OnClickListener {
    TextView cancelBtn;
    TextView confirmBtn;
    WheelViewNew wheelView;
    private List<String> items;
    private String fieldName;
    private String multipleTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_selector_activity);
        initViews();
        initData();
        initWheel();
    }

    private void initViews() {
        cancelBtn=findViewById(R.id.cancel_btn);
        confirmBtn=findViewById(R.id.confirm_btn);
        wheelView=findViewById(R.id.mv_single);

        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    private void initData() {
        if (getIntent() != null) {
            // The extra must hold a serializable List of strings; the cast is unchecked, so other
            // element types fail only when the items are used.
            items = (List<String>) getIntent().getSerializableExtra("selectorData");
            fieldName = getIntent().getStringExtra("fieldName");
            multipleTag = getIntent().getStringExtra("multipleTag");
        }
    }

    private void initWheel() {
        wheelView.setOffset(3);
        // With a null or empty list the wheel is left without items.
        if (items != null && items.size() > 0) {
            wheelView.setItems(items);
            // Preselecting index 0 means confirming without scrolling returns the first item.
            wheelView.setSeletion(0);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel_btn) {
            finish();
        } else if (id == R.id.confirm_btn) {
            // A non-empty fieldName selects the EventBus path; a null or empty one selects the
            // activity result path.
            if (!TextUtils.isEmpty(fieldName)) {
                EventBus.getDefault().post(new FlightInfo2(fieldName, wheelView.getSeletedItem(), multipleTag));
            } else {
                Intent intent = new Intent();
                intent.putExtra("selection", wheelView.getSeletedIndex());
                intent.putExtra("result", wheelView.getSeletedItem());
                setResult(RESULT_OK, intent);
            }
            // Both confirm paths close the screen after delivering the choice.
            finish();
        }
    }

    @Override
    public String getPageId() {
        return "211015";
    }
}
