package com.norsabex.android.msky.app.module.myjourney;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.R;

import java.util.Locale;

/**
 * Picks the arrival date of a trip added by hand: "OK" sends it back as "date" (yyyy-MM-dd).
 */
public class TicketDateSelectActivity extends AbstractActivity {

    DatePicker datePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticket_date_select_activity);
        setTitleBar("选择日期", true, false);
        datePicker = (DatePicker) findViewById(R.id.ticket_date_picker);
        findViewById(R.id.ticket_date_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String date = String.format(Locale.US, "%04d-%02d-%02d", datePicker.getYear(),
                        datePicker.getMonth() + 1, datePicker.getDayOfMonth());
                setResult(RESULT_OK, new Intent().putExtra("date", date));
                finish();
            }
        });
    }
}
