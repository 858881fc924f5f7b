/*
 * Fills the select-status area with the current passenger's name, seat number, reserved-seat hint
 * and frequent-flyer card. bindPassenger reads the seat number and reserved state from a
 * SeatManager and then updates each text view. Tapping the card label forwards to the bottom
 * listener's onPrimaryAction.
 */
package com.norsabex.android.msky.checkin.virtualcabin.dialog;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braranor.android.lib.common.c2s.CheckInPersonBean;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.virtualcabin.view.render.SeatManager;

public class CabinPassengerInfoPanel {
    private ViewGroup rootView;
    private TextView nameText;
    private TextView seatStatusTipText;
    private TextView seatNumText;
    private TextView addDisplayText;
    private TextView forTipsText;
    private CabinBottomDialog.CabinBottomListener listener;
    /**
     * Checks for a null listener, so taps made before setListener are ignored.
     */
    private View.OnClickListener addClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onPrimaryAction();
            }
        }
    };

    public CabinPassengerInfoPanel(ViewGroup rootView) {
        this.rootView = rootView;
        bindViews();
    }

    private void bindViews() {

        this.nameText = (TextView) this.rootView.findViewById(R.id.ffc_passenger_name_tv);
        this.seatStatusTipText = (TextView) this.rootView.findViewById(R.id.select_status_reserve_tip_tv);
        this.seatNumText = (TextView) this.rootView.findViewById(R.id.current_passenger_seat_num_tv);
        this.addDisplayText = (TextView) this.rootView.findViewById(R.id.ffc_add_and_display_tv);
        this.forTipsText = (TextView) this.rootView.findViewById(R.id.for_tips_tv);
        this.addDisplayText.setOnClickListener(this.addClickListener);
    }

    public void bindPassenger(SeatManager seatFormatter, CheckInPersonBean person) {
        // If either argument is null, every view keeps showing its previous values.
        if (person == null || seatFormatter == null) return;
        String seatNum = seatFormatter.getSeatNumOf(person);
        // The reserved hint is shown only when SeatManager reports the person as reserved, and
        // hidden otherwise.
        boolean isReserved = seatFormatter.isPersonReserved(person);
        showSeat(seatNum);
        showName(person);
        showFfp(person);
        if (isReserved) {
            this.seatStatusTipText.setVisibility(View.VISIBLE);
        } else {
            this.seatStatusTipText.setVisibility(View.GONE);
        }
    }


    public void showName(CheckInPersonBean person) {
        this.nameText.setText(person.name);
    }


    /**
     * An empty or null seat number shows placeholder text in orange through an HTML font tag, with
     * a leading space. Any other number is shown as given.
     */
    private void showSeat(String seatNum) {

        if (TextUtils.isEmpty(seatNum)) {
            Spanned spanned = Html.fromHtml(new StringBuilder("<font color='#fc6120'>")
                    .append(" ").append("未选择</font>").toString());
            this.seatNumText.setText(spanned);
        } else {
            this.seatNumText.setText(seatNum);
        }

    }

    /**
     * Both the card type and the number must be present. With type "A" and number "123", the label
     * reads "A123" and the tip is hidden. If either is missing, the add prompt and the tip are
     * shown.
     */
    private void showFfp(CheckInPersonBean person) {
        String ffpClass = person.getFfpType();
        String ffpNum = person.getFfpNum();

        if (TextUtils.isEmpty(ffpNum) || TextUtils.isEmpty(ffpClass)) {
            this.addDisplayText.setText("添加常客卡");
            this.forTipsText.setVisibility(View.VISIBLE);

        } else {
            this.forTipsText.setVisibility(View.GONE);
            this.addDisplayText.setText(ffpClass + ffpNum);
        }
    }


    public void setListener(CabinBottomDialog.CabinBottomListener listener) {
        this.listener = listener;
    }

    /**
     * 隐藏添加常旅客号
     */
    public void hideAddDisplay() {
        if(this.addDisplayText != null){
            this.addDisplayText.setVisibility(View.GONE);
        }
    }
}
