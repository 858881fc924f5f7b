/*
 * Shows a two-wheel picker for the parking departure airport and terminal, fed by the
 * ParkingServiceParam passed in the launching Intent. onCreate reads the terminals list and closes
 * at once when it is missing or empty. Otherwise it fills the name lists and binds them to the
 * wheels. The airport wheel holds a single name, while the terminal wheel lists every terminal in
 * order. Scrolling the terminal wheel updates selectedIndex, and confirm copies the chosen
 * terminal into a new TerminalsBean, posts it on the default EventBus and closes the page.
 */
package com.norsabex.android.msky.carservice.parking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.entity.ParkingServiceParam;
import com.braranor.android.lib.common.entity.TerminalsBean;
import com.braranor.android.lib.common.event.ParkingEvent;
import com.braranor.android.lib.common.view.WheelViewNew;
import com.norsabex.android.msky.carservice.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ParkingAirportSelectorActivity extends AbstractActivity {

    WheelViewNew airportWheel;
    WheelViewNew terminalWheel;
    TextView cancelButton;
    TextView confirmButton;
    private List<String> airportNames = new ArrayList<>();
    private List<String> terminalNames = new ArrayList<>();
    /**
     * Padding rows the terminal wheel shows before its items; indexes reported by the wheel
     * include them, so offset is subtracted to get a position in terminals.
     */
    private int offset = 5;
    private List<TerminalsBean> terminals;
    /**
     * Starts at offset so that confirming without scrolling picks terminals.get(0).
     */
    private int selectedIndex = offset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parking_airport_selector_activity);
        initViews();
        loadServiceParam();
        // Checked before fillTerminalLists, which reads terminals.get(0) and would throw on an
        // empty list.
        if (terminals == null || terminals.isEmpty()) {
            finish();
            return;
        }
        fillTerminalLists();
        setupWheels();
    }

    private void initViews() {
        airportWheel = (WheelViewNew) findViewById(R.id.airport);
        terminalWheel = (WheelViewNew) findViewById(R.id.terminal);
        cancelButton = (TextView) findViewById(R.id.cancel_btn);
        confirmButton = (TextView) findViewById(R.id.confirm_btn);

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the airport name, terminal and id are copied into a fresh bean, so
                // listeners get no other fields. With a wheel index of 7 and offset 5, this sends
                // terminals.get(2).
                if (terminals != null) {
                    TerminalsBean terminal = new TerminalsBean();
                    terminal.setDeptAirportName(terminals.get(selectedIndex - offset).getDeptAirportName());
                    terminal.setDeptTerminal(terminals.get(selectedIndex - offset).getDeptTerminal());
                    terminal.setTerminalId(terminals.get(selectedIndex - offset).getTerminalId());
                    EventBus.getDefault().post(new ParkingEvent.ParkingAirportSelect(terminal));
                }
                finish();
            }
        });

    }

    private void loadServiceParam() {
        Intent intent = getIntent();
        ParkingServiceParam parkingServiceParam = (ParkingServiceParam) intent.getSerializableExtra("ParkingServiceParam");
        if (parkingServiceParam != null) {
            terminals = parkingServiceParam.getTerminals();
        }
    }

    private void fillTerminalLists() {
        // Only the first terminal's airport name is used, so every terminal is shown under that
        // one airport.
        String airportName = terminals.get(0).getDeptAirportName();
        airportNames.add(airportName);
        for (int i = 0; i < terminals.size(); i++) {
            TerminalsBean terminal = terminals.get(i);
            terminalNames.add(terminal.getDeptTerminal());
        }
    }

    private void setupWheels() {
        if (terminals == null && terminals.size() == 0) {
            return;
        }

        // The airport wheel has no padding and stays on its single entry.
        airportWheel.setOffset(0);
        airportWheel.setSeletion(0);
        airportWheel.setItems(airportNames);

        terminalWheel.setOffset(offset);
        terminalWheel.setItems(terminalNames);
        terminalWheel.setSeletion(0);
        terminalWheel.setOnWheelViewListener(new WheelViewNew.OnWheelViewListener() {
            // Stores the index as the wheel reports it, padding included; confirm subtracts
            // offset.
            public void onSelected(int selectedIndex, String item) {
                ParkingAirportSelectorActivity.this.selectedIndex = selectedIndex;
            }

        });

    }

    public String getPageId() {
        return "109019";
    }
}
