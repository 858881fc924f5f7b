/*
 * A title bar view that inflates a layout into itself and shows a back control, the flight number,
 * the plane type and the seat count. The constructor looks up the four child views once, and the
 * setters and getters only ever touch those views. Any layout passed in must therefore contain all
 * four ids.
 */
package com.norsabex.android.msky.checkin.virtualcabin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.util.TextHelper;
import com.norsabex.android.msky.checkin.R;

public class CkiTitleBar extends RelativeLayout {

    private LinearLayout backLayout;
    private TextView     planeTypeView;
    private TextView     seatNumView;
    private TextView     flightNoView;

    /**
     * Used when the view is built from XML, and falls back to the default title bar layout.
     */
    public CkiTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.cki_title_bar);
    }

    /**
     * Inflating with this view as root attaches the layout's views as children, so findViewById
     * can find them right after. A layout that lacks one of the ids leaves that field null. A view
     * of the wrong type fails the cast here.
     */
    public CkiTitleBar(Context context, AttributeSet attrs, int titleBarLayoutId) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(titleBarLayoutId, this);

        backLayout = (LinearLayout) findViewById(R.id.ll_back);
        planeTypeView = (TextView) findViewById(R.id.tv_plane_type);
        seatNumView = (TextView) findViewById(R.id.tv_seat_num);
        flightNoView = (TextView) findViewById(R.id.tv_flight_no);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The listener is set on the LinearLayout that holds the back control, so a tap anywhere
     * inside that layout triggers it.
     */
    public void setOnBackClickListener(View.OnClickListener l) {
        backLayout.setOnClickListener(l);
    }

    public void setFlightNo(String flightNo) {
        TextHelper.setText(flightNoView, flightNo);
    }

    /**
     * The count becomes text by string concatenation, so 180 shows as "180" and 0 shows as "0".
     */
    public void setPlaneTypeAndSeatCount(String planeType, int seatCount) {
        TextHelper.setText(planeTypeView, planeType);
        TextHelper.setText(seatNumView, "" + seatCount);
    }

    /**
     * The getters hand out the views themselves, so callers can restyle or change them directly.
     */
    public TextView getPlaneTypeTv() {
        return planeTypeView;
    }

    public TextView getSeatCountTv() {
        return seatNumView;
    }

    public TextView getFlightNoTv() {
        return flightNoView;
    }
}
