/*
 * Binds a list of recommended flights to list rows. Each row shows the carrier icon and name,
 * flight number, date, departure and destination cities, bonus amount and a participation marker.
 * getView inflates a row layout only when no recycled view is given and caches its child views in
 * a holder stored as the view's tag. Recycled rows take the holder back from the tag and are only
 * rebound. The flight list is kept by reference, so edits to it appear once the hosting list is
 * redrawn.
 */
package com.norsabex.android.msky.skypeas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.SkypeasFlightInfo;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.norsabex.android.msky.business.Airline;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.skypeas.R;

import java.util.List;

/**
 * 预测航班列表
 */

public class FlightRecommendAdapter extends BaseAdapter
{
    /**
     * Backing list kept by reference; getCount, getItem and getView all index straight into it.
     */
    private List<SkypeasFlightInfo> flights;
    private Context context;
    /**
     * Overwritten on each getView call with the flight being bound, so between calls it only holds
     * the most recently bound row's data.
     */
    private SkypeasFlightInfo currentFlight;

    public FlightRecommendAdapter(Context context, List<SkypeasFlightInfo> flights)
    {
        this.context = context;
        this.flights = flights;
    }

    @Override
    public int getCount()
    {
        return flights.size();
    }

    @Override
    public Object getItem(int arg0)
    {
        return flights.get(arg0);
    }

    @Override
    public long getItemId(int arg0)
    {
        // The position doubles as the row id, so ids shift whenever items are inserted or removed.
        return arg0;
    }

    @Override
    public View getView(int arg0, View convertView, ViewGroup parent)
    {
        FlightRecommendHolder holder = null;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // child views are looked up once; recycled rows reuse the holder from their tag.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.skypeas_recommended_flight_item, null);
            holder = new FlightRecommendHolder();
            holder.airlineIcon = (ImageView) convertView.findViewById(R.id.iv_aircom_icon);
            holder.flightInfoText = (TextView) convertView.findViewById(R.id.tv_flight_info);
            holder.flightDateText = (TextView) convertView.findViewById(R.id.tv_flight_date);
            holder.deptDestText = (TextView) convertView.findViewById(R.id.tv_dept_dest);
            holder.peasAmountText = (TextView) convertView.findViewById(R.id.tv_peas_amount);
            holder.participateView = (TextView) convertView.findViewById(R.id.tv_participate);
            convertView.setTag(holder);
        }
        else
        {
            holder = (FlightRecommendHolder) convertView.getTag();
        }
        currentFlight = flights.get(arg0);
        // The first two characters of the flight number serve as the carrier code, e.g. "CA1234"
        // gives "CA"; a number shorter than two characters is passed whole.
        Airline.setAirCorpIcon(holder.airlineIcon, currentFlight.getFlightNo().length() >= 2
                ? currentFlight.getFlightNo().substring(0, 2) : currentFlight.getFlightNo());
        // The carrier name is prefixed only when the code exists and the lookup returns a
        // non-empty name, e.g. a name "X" yields "X CA1234"; otherwise the bare flight number is
        // shown.
        if (currentFlight.getFlightNo().length() >= 2
                && !Tools.isEmptyString(StaticDataAircorpAdapter.getAirCorpNameByCode(currentFlight.getFlightNo().substring(0, 2))))
        {
            holder.flightInfoText.setText(StaticDataAircorpAdapter.getAirCorpNameByCode(currentFlight.getFlightNo().substring(0, 2)) + " "
                    + currentFlight.getFlightNo());
        }
        else
        {
            holder.flightInfoText.setText(currentFlight.getFlightNo());
        }
        // Both branches set visibility because a recycled row may still carry the marker from an
        // earlier flight; only the value 1 shows it.
        if (currentFlight.getHasAttend() == 1)
        {
            holder.participateView.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.participateView.setVisibility(View.GONE);
        }
        // 日期
        holder.flightDateText.setText(currentFlight.getDeptFlightDate());
        // 起降城市
        holder.deptDestText.setText(currentFlight.getDeptCity() + "—" + currentFlight.getDestCity());
        // 奖励航币
        holder.peasAmountText.setText(currentFlight.getBonus() + "");
        return convertView;
    }

    /**
     * Caches a row's child views so recycled rows skip repeated findViewById lookups.
     */
    private class FlightRecommendHolder
    {
        ImageView airlineIcon;
        TextView flightInfoText;
        TextView flightDateText;
        TextView deptDestText;
        TextView peasAmountText;
        TextView participateView;
    }
}
