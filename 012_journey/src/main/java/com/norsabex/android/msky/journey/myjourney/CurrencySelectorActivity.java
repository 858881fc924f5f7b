/*
 * Shows a wheel of strings received in the "selectorData" intent extra. Confirm posts a NamedCount
 * carrying the wheel's selected item and the "position" extra, then finishes. Cancel finishes
 * without posting anything.
 */
package com.norsabex.android.msky.journey.myjourney;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.view.WheelViewNew;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.model.NamedCountHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class CurrencySelectorActivity extends AbstractActivity implements View.OnClickListener {

    TextView cancelBtn;
    TextView confirmBtn;
    WheelViewNew wheelView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.currency_selector_activity);
        initViews();
        // Has to run before setupWheel, which reads selectorData.
        readIntentExtras();
        setupWheel();
    }

    private void initViews(){
        cancelBtn = (TextView) findViewById(R.id.cancel_btn);
        confirmBtn = (TextView) findViewById(R.id.confirm_btn);
        wheelView = (WheelViewNew) findViewById(R.id.mv_single);
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    private List<String> selectorData;
    /**
     * Taken from the intent, defaulting to 0, and returned unchanged in the posted NamedCount.
     */
    private int position;
    private void readIntentExtras(){
        // Unchecked cast: the extra must be a serializable List of String, otherwise a
        // ClassCastException is thrown here.
        selectorData = (List<String>) getIntent().getSerializableExtra("selectorData");
        position = getIntent().getIntExtra("position", 0);
    }

    private void setupWheel(){
        wheelView.setOffset(3);
        // With null or empty data, no items are set and the wheel starts at index 0 only when
        // items exist.
        if(selectorData != null && selectorData.size() > 0){
            wheelView.setItems(selectorData);
            wheelView.setSeletion(0);
        }
    }

    @Override
    public String getPageId() {
        return "101190";
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cancel_btn) {
            finish();
        } else if (id == R.id.confirm_btn) {
            // Sends the item currently under the wheel's selection and the original position to
            // every subscriber.
            EventBus.getDefault().post(new NamedCountHolder.NamedCount(wheelView.getSeletedItem(), position));
            finish();
        }
    }
}
