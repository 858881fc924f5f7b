/*
 * Adapts a list of flight prediction records to ListView rows using the view-holder pattern.
 * getView inflates skypeas_predict_record_item for a new row, caches its children in a ViewHolder
 * kept in the view's tag, and fills each row from the record at that position. Each row shows the
 * airline and flight number, departure date, prediction text, result text, bet result and peas
 * change. The airline name comes from a static lookup keyed by the first two characters of the
 * flight number.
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
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.skypeas.R;
import com.norsabex.android.msky.skypeas.s2c.S2cSkypeasPredictRecord.PredictOrderVOListBean;

import java.io.Serializable;
import java.util.List;

public class SkypeasPredictRecordListAdapter extends BaseAdapter implements Serializable
{

    private Context                       context;
    /**
     * Must be non-null, since getCount, getItem and getView use it without a check.
     */
    private List<PredictOrderVOListBean> predictRecords;
    /**
     * Overwritten on each getView call with the record being bound; no other method reads it.
     */
    private PredictOrderVOListBean       record;

    public SkypeasPredictRecordListAdapter(Context context, List<PredictOrderVOListBean> predictRecords)
    {
        super();
        this.context = context;
        this.predictRecords = predictRecords;
    }

    /**
     * Replaces the list reference only; call notifyDataSetChanged afterwards so the ListView
     * redraws with the new rows.
     */
    public void setPredictRecords(List<PredictOrderVOListBean> predictRecords)
    {
        this.predictRecords = predictRecords;
    }

    @Override
    public int getCount()
    {
        return predictRecords.size();
    }

    @Override
    public Object getItem(int position)
    {
        return predictRecords.get(position);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.skypeas_predict_record_item, null);
            holder = new ViewHolder();
            holder.betResultLayout = (LinearLayout) convertView.findViewById(R.id.ll_bet_result);
            holder.flightInfoView = (TextView) convertView.findViewById(R.id.tv_flight_info);
            holder.flightDateView = (TextView) convertView.findViewById(R.id.tv_flight_date);
            holder.statusView = (TextView) convertView.findViewById(R.id.tv_status);
            holder.statusDescView = (TextView) convertView.findViewById(R.id.tv_status_desc);
            holder.predictDescView = (TextView) convertView.findViewById(R.id.tv_predictDesc);
            holder.resultDescView = (TextView) convertView.findViewById(R.id.tv_resultDesc);

            convertView.setTag(holder);
        }
        else
            holder = (ViewHolder) convertView.getTag();

        record = predictRecords.get(position);
        // The first two characters of the flight number are used as the airline code, e.g.
        // "MU5101" gives "MU". The airline name is prefixed only when a name is found. Otherwise
        // only the flight number is shown.
        holder.flightInfoView.setText(record.getFlightNo());
        // Without this length check, substring(0, 2) would throw for a flight number shorter than
        // two characters.
        if ((record.getFlightNo().length() >= 2))
        {
            if (!Tools.isEmptyString(StaticDataAircorpAdapter.getAirCorpNameByCode(record.getFlightNo().substring(0, 2))))
            {
                holder.flightInfoView.setText(StaticDataAircorpAdapter.getAirCorpNameByCode(
                        record.getFlightNo().substring(0, 2)) + " " + record.getFlightNo());
            }
        }
        holder.flightDateView.setText(record.getDeptFlightDate());
        holder.predictDescView.setText(record.getPredictDesc());
        holder.resultDescView.setText(record.getResultDesc());
        // A bet flag of 1 gives the row's result area the blue travel-list shape; every other
        // value gives it the grey shape.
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
     * Holds the row's child views so a reused row skips the findViewById calls.
     */
    private class ViewHolder
    {

        private TextView       flightInfoView;
        private TextView       flightDateView;
        private TextView       statusView;
        private TextView       statusDescView;


        private TextView       predictDescView;
        private TextView       resultDescView;

        private LinearLayout   betResultLayout;
    }
}
