package com.norsabex.android.msky.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cSearchFlyByCode;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.app.common.view.FlightMapMessageLayout;
import com.norsabex.android.msky.util.CommonUtil;

/**
 * One page of the flight detail: a flight's number, status and its departure and arrival (city,
 * terminal, planned and actual time), with the two message strips (A departure, B arrival).
 */
public class FlightStatusItemView extends LinearLayout
{
    public FlightMapMessageLayout mapMessageA;
    public FlightMapMessageLayout mapMessageB;

    private S2cSearchFlyByCode flightData;
    private final TextView flightNoText;
    private final TextView statusText;
    private final TextView departText;
    private final TextView arriveText;

    public FlightStatusItemView(Context context)
    {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.flight_status_item_view, this, true);
        flightNoText = (TextView) findViewById(R.id.flight_item_no);
        statusText = (TextView) findViewById(R.id.flight_item_status);
        departText = (TextView) findViewById(R.id.flight_item_depart);
        arriveText = (TextView) findViewById(R.id.flight_item_arrive);
        mapMessageA = (FlightMapMessageLayout) findViewById(R.id.flight_item_message_a);
        mapMessageB = (FlightMapMessageLayout) findViewById(R.id.flight_item_message_b);
    }

    /** Shows this flight on the page. */
    public void setFlightData(S2cSearchFlyByCode data)
    {
        flightData = data;
        flightNoText.setText(orDash(data.getPflycode()));
        statusText.setText(orDash(data.getPstatus()));
        departText.setText(describe(data.getPcity1(), data.getPterminal1(), data.getPplantime1(), data.getPrealtime1()));
        arriveText.setText(describe(data.getPcity2(), data.getPterminal2(), data.getPplantime2(), data.getPrealtime2()));
    }

    private static String orDash(String s)
    {
        return CommonUtil.isBlank(s) ? "--" : s;
    }

    /** "city terminal  planned / actual", "--" for what is missing. */
    private static String describe(String city, String terminal, String planned, String actual)
    {
        StringBuilder text = new StringBuilder(orDash(city));
        if (!CommonUtil.isBlank(terminal))
        {
            text.append(' ').append(terminal);
        }
        text.append("  ").append(orDash(planned)).append(" / ").append(orDash(actual));
        return text.toString();
    }

    public S2cSearchFlyByCode getFlightData()
    {
        return flightData;
    }

    public String getFlyNum()
    {
        return flightData == null ? null : flightData.getPflycode();
    }

    /** The departure airport's code. */
    public String getStartCity()
    {
        return flightData == null ? null : flightData.getPairport1();
    }

    /** The arrival airport's code. */
    public String getArriveCity()
    {
        return flightData == null ? null : flightData.getPairport2();
    }
}
