/*
 * Adapts a list of flight guess records to ListView rows using the view-holder pattern. getView
 * inflates skypeas_guess_record_item only when no view is recycled, caches its children in a
 * ViewHolder stored as the view's tag, and fills each row from the record at that position. Each
 * row shows the airline and flight number, departure date, airport names, bet status, peas bet,
 * result text and peas change. Airline and airport names come from static lookup adapters keyed by
 * codes in the record.
 */
package com.norsabex.android.msky.skypeas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.skypeas.R;
import com.norsabex.android.msky.skypeas.s2c.S2cSkypeasGuessRecord.GuessRecordListBean;

import java.io.Serializable;
import java.util.List;

public class SkypeasGuessRecordListAdapter extends BaseAdapter implements Serializable
{

    private Context                    context;
    /**
     * Must be non-null, because getCount, getItem and getView read it without a check.
     */
    private List<GuessRecordListBean> guessRecords;
    /**
     * Holds the record bound by the most recent getView call; each call overwrites it, and only
     * getView reads it.
     */
    private GuessRecordListBean       record;

    public SkypeasGuessRecordListAdapter(Context context, List<GuessRecordListBean> guessRecords)
    {
        super();
        this.context = context;
        this.guessRecords = guessRecords;
    }

    /**
     * Only swaps the list reference; the ListView shows the new rows after notifyDataSetChanged is
     * called on this adapter.
     */
    public void setGuessRecords(List<GuessRecordListBean> guessRecords)
    {
        this.guessRecords = guessRecords;
    }

    @Override
    public int getCount()
    {
        return guessRecords.size();
    }

    @Override
    public Object getItem(int position)
    {
        return guessRecords.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.skypeas_guess_record_item, null);
            holder = new ViewHolder();
            holder.betResultLayout = (LinearLayout) convertView.findViewById(R.id.ll_bet_result);
            holder.flightInfoView = (TextView) convertView.findViewById(R.id.tv_flight_info);
            holder.flightDateView = (TextView) convertView.findViewById(R.id.tv_flight_date);
            holder.statusView = (TextView) convertView.findViewById(R.id.tv_status);
            holder.statusDescView = (TextView) convertView.findViewById(R.id.tv_status_desc);
            holder.cityNameView = (TextView) convertView.findViewById(R.id.tv_city_name);
            holder.betStatusDescView = (TextView) convertView.findViewById(R.id.tv_bet_StatusDesc);
            holder.betResultDescView = (TextView) convertView.findViewById(R.id.tv_bet_ResultDesc);

            convertView.setTag(holder);
        }
        else
            holder = (ViewHolder) convertView.getTag();

        record = guessRecords.get(position);
        // The first two characters of the flight number are used as the airline code, e.g.
        // "CA1234" gives "CA". The airline name is prefixed only when a name is found. Otherwise
        // the flight info view shows the flight number alone.
        holder.flightInfoView.setText(record.getFlightNo());
        // The length test keeps substring(0, 2) from throwing on a flight number shorter than two
        // characters.
        if ((record.getFlightNo().length() >= 2))
        {
            if (!Tools.isEmptyString(
                    StaticDataAircorpAdapter.getAirCorpNameByCode(record.getFlightNo().substring(0, 2))))
            {
                holder.flightInfoView.setText(StaticDataAircorpAdapter.getAirCorpNameByCode(
                        record.getFlightNo().substring(0, 2)) + " " + record.getFlightNo());
            }
        }
        holder.flightDateView.setText(record.getDeptFlightDate());
        // The departure and destination codes are each turned into airport names and joined as
        // departure - destination.
        holder.cityNameView.setText(StaticDataCitycodeAdapter.getAirPortNameByCode(record.getDept()) + " - "
                + StaticDataCitycodeAdapter.getAirPortNameByCode(record.getDest()));
        holder.betStatusDescView.setText(record.getBetStatusDesc());
        // The bet amount follows fixed text, e.g. a bet of 20 shows 投注旅豆20.
        holder.betResultDescView.setText("投注旅豆" + record.getPeasBet());
        // Bet flag 1 selects the skypeas_travellist_blue_shape background; any other value,
        // including 0, selects the grey shape.
        if (record.getBetFlag() == 1)
        {
            holder.betResultLayout.setBackgroundResource(R.drawable.skypeas_travellist_blue_shape);
        } else
        {
            holder.betResultLayout.setBackgroundResource(R.drawable.skypeas_travellist_grey_shape);
        }
        holder.statusView.setText(record.getBetResultDesc());
        holder.statusDescView.setText(record.getPeasChange());
        return convertView;

    }

    /**
     * Caches the row's child views so findViewById runs only when the row is first inflated.
     */
    private class ViewHolder
    {

        private TextView       flightInfoView;
        private TextView       flightDateView;
        private TextView       statusView;
        private TextView       statusDescView;
        private TextView       cityNameView;

        private TextView       betStatusDescView;
        private TextView       betResultDescView;

        private LinearLayout   betResultLayout;
    }
}
