/*
 * Shows a picker with two wheels, one for the departure airport and one for its terminals, filled
 * from the ParkingServiceParam passed in the launching intent. onCreate runs in a fixed order:
 * bind views, read the param, build the name lists, then configure the wheels, because each step
 * reads what the one before it stored. If the intent carries no terminals, both list building and
 * wheel setup return early and the wheels get no items. Button clicks and terminal scrolling go to
 * separate listener classes that receive this activity.
 */
package com.norsabex.android.msky.carservice.parking;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.entity.ParkingServiceParam;
import com.braranor.android.lib.common.entity.TerminalsBean;
import com.braranor.android.lib.common.view.WheelViewNew;
import com.norsabex.android.msky.carservice.R;

import java.util.ArrayList;
import java.util.List;

public class ParkingAirportSelectorActivity extends AbstractActivity  {
    /**
     * Stays null when the intent has no ParkingServiceParam; both later steps check for this.
     */
    List<TerminalsBean> terminals;

    WheelViewNew terminalWheel;
    WheelViewNew airportWheel;
    TextView cancelButton;
    TextView confirmButton;

    /**
     * Holds at most one entry, so the airport wheel never offers a real choice.
     */
    private List<String> airportNames = new ArrayList<>();
    private List<String> terminalNames = new ArrayList<>();

    /**
     * Passed to the terminal wheel as its offset, while the airport wheel is given an offset of 0.
     */
    int terminalOffset = 5;
    int terminalInitialIndex = terminalOffset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.parking_airport_selector_activity);

        initViews();

        loadParkingParam();

        fillTerminalLists();

        setupWheels();
    }

    private void initViews() {

        airportWheel = (WheelViewNew) findViewById(R.id.airport);
        terminalWheel = (WheelViewNew) findViewById(R.id.terminal);

        cancelButton = (TextView) findViewById(R.id.cancel_btn);
        confirmButton = (TextView) findViewById(R.id.confirm_btn);
        cancelButton.setOnClickListener(new CancelClickListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
    }

    private void loadParkingParam() {
        Intent intent = getIntent();
       ParkingServiceParam param = (ParkingServiceParam)intent.getSerializableExtra("ParkingServiceParam");
        if(param != null) {
            terminals = param.getTerminals();
        }
    }

    private void fillTerminalLists() {
        if(terminals == null || terminals.size() == 0) {
            return;
        }

        TerminalsBean terminalsBean;

        // 机场名取第一条航站信息
        String airport = terminals.get(0).getDeptAirportName();
        // Only the first record supplies an airport name, even when later records name a different
        // one.
        airportNames.add(airport);

        // Adds one name per record in list order, so terminal wheel position i matches
        // terminals.get(i); a null terminal name is added as it is.
        for(int index = 0; index < terminals.size(); index++) {

            terminalsBean = terminals.get(index);

            String terminal = terminalsBean.getDeptTerminal();
            terminalNames.add(terminal);
        }
    }

    private void setupWheels() {
        // Same guard as in fillTerminalLists, so an empty param leaves both wheels without items.
        if(terminals == null || terminals.size() == 0) {
            return;
        }

        airportWheel.setOffset(0);
        airportWheel.setSeletion(0);
        airportWheel.setItems(airportNames);

        terminalWheel.setOffset(terminalOffset);
        terminalWheel.setItems(terminalNames);
        terminalWheel.setSeletion(0);

        terminalWheel.setOnWheelViewListener(new TerminalWheelListener(this));

    }
}
