/*
 * Shows the user's seat-selection records, fetched from the server once for each instance of the
 * activity. The first onResume sends the request, and the response reaches showRecords.
 * showRecords sorts the records with RecordSortComparator, copies them into the mutable records
 * list and attaches a new RecordAdapter. The adapter reads records and selectedPosition directly
 * from the enclosing activity, so records must be set before any adapter exists. A change to
 * selectedPosition only shows after notifyDataSetChanged. Each row has a footer with buttons,
 * which is visible only on the selected row.
 */
package com.norsabex.android.msky.checkin.checkin;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.StringUtil;
import com.norsabex.android.msky.business.adapter.AirportDataAdapter;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.checkin.s2c.PassengerInfoBean;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cCkiRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class CheckinRecordActivity extends AbstractActivity
{
    /**
     * Sorted records the adapter reads; null until the first non-empty response arrives.
     */
    List<PassengerInfoBean> records;
    Comparator<PassengerInfoBean> comparator = new RecordSortComparator(this);

    private ListView listView;

    // 选中状态的行号
    private int selectedPosition = -1;
    /**
     * Starts true so the first onResume loads the records.
     */
    private boolean needLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkin_record);
        initTitleBar();
        listView = (ListView) findViewById(R.id.list);
        listView.setOnItemClickListener(new RecordItemClickListener2(this));
    }

    private void initTitleBar()
    {
        CommonTitleBar common_toolbar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        common_toolbar.setReturnOrRefreshClick(systemBack);
        common_toolbar.setReturn(true);
        common_toolbar.setLogoVisible(false);
        common_toolbar.setTitle("选座记录");
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // needLoad is cleared as soon as the request is sent, so later resumes never send it
        // again, whatever the outcome.
        if (needLoad)
        {
            requestRecords();
            needLoad = false;
        }
    }

    private void requestRecords()
    {
        OkHttpWrapper pp = new OkHttpWrapper(this);
        pp.setCallBack(new RecordCallBack(this));

        // Sends request code "300601" with S2cCkiRecord as the response class and no parameter
        // object; the RecordCallBack set above receives the result.
        pp.request(S2cCkiRecord.class, "300601", true, (C2sParamInf) null, 3, "2.0");
    }

    /**
     * Treats a null response, a null records array or an empty array alike as "no records": it
     * shows a toast and, if a list is already shown, empties it in place. Any exception while
     * building the list prints the stack trace and closes the activity.
     */
    final void showRecords(S2cCkiRecord response)
    {
        try
        {
            if (response == null || response.getRecords() == null || response.getRecords().length == 0)
            {
                Toast.makeText(getApplicationContext(), "没有选座记录！", Toast.LENGTH_SHORT).show();
                // adapter stays null until the first non-empty response, so an empty first
                // response leaves nothing to clear.
                if (adapter != null)
                {
                    if (records != null)
                    {
                        records.clear();
                    }

                    adapter.notifyDataSetChanged();
                }
                return;
            }
            PassengerInfoBean[] ss = response.getRecords();
            // The array is sorted before it is copied. The ArrayList copy keeps records resizable,
            // so clear() works on a later empty response; a bare Arrays.asList list would throw on
            // clear().
            Arrays.sort(ss, comparator);
            records = new ArrayList<PassengerInfoBean>(Arrays.asList(ss));

            // Each non-empty response gets a new adapter, which replaces the old one on the list
            // view.
            adapter = new RecordAdapter(this);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            finish();
        }

    }

    private RecordAdapter adapter;

    class RecordAdapter extends BaseAdapter
    {
        LayoutInflater inflater;

        public RecordAdapter(Context context)
        {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount()
        {
            // records is non-null here because this adapter is only created after records is
            // assigned.
            return records.size();
        }

        @Override
        public Object getItem(int position)
        {
            return records.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            RecordViewHolder holder = null;
            // Views are inflated and looked up once per recycled row; the holder stored as the tag
            // lets later binds skip findViewById.
            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.checkin_record_item, null);
                holder = new RecordViewHolder();

                holder.date = (TextView) convertView.findViewById(R.id.checkin_record_date);
                holder.departure = (TextView) convertView.findViewById(R.id.checkin_record_dep);
                holder.destination = (TextView) convertView.findViewById(R.id.checkin_record_des);
                holder.flight = (TextView) convertView.findViewById(R.id.checkin_record_flight);
                holder.status = (TextView) convertView.findViewById(R.id.checkin_record_status);
                holder.passengerName = (TextView) convertView.findViewById(R.id.checkin_record_name);
                holder.cabin = (TextView) convertView.findViewById(R.id.checkin_record_cabin);
                holder.seat = (TextView) convertView.findViewById(R.id.checkin_record_seat);
                holder.aircorp = (TextView) convertView.findViewById(R.id.checkin_record_aircorp);

                holder.footer = (RelativeLayout) convertView.findViewById(R.id.footer);

                holder.btnCancel = (Button) convertView.findViewById(R.id.btnCancle);
                holder.btnView = (Button) convertView.findViewById(R.id.btnView);

                holder.footer = (RelativeLayout) convertView.findViewById(R.id.footer);

                // 首次展示计算footer等高，然后隐藏
                int w = (int) (AppContext.screenWidth - 10 * AppContext.density);
                // The target width is the screen width minus 10 dp. For example, 1080 px at
                // density 3.0 gives 1080 - 30 = 1050 px. Measuring with that exact width and an
                // unspecified height gives the footer's natural height.
                int wSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
                holder.footer.measure(wSpec, 0);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.footer.getLayoutParams();
                // The cast requires the footer's parent in checkin_record_item to be a
                // LinearLayout. The negative margin, equal to the measured height, is set only
                // when the row is first inflated.
                lp.bottomMargin = -holder.footer.getMeasuredHeight();
                holder.footer.setVisibility(View.GONE);

                convertView.setTag(holder);
            }
            else
            {
                holder = (RecordViewHolder) convertView.getTag();
            }

            holder.date.setText(StringUtil.nullToEmpty(StringUtil.nullToEmpty(records.get(position).getFlightDate())));
            holder.departure.setText(AirportDataAdapter.getAirportNameByCode(StringUtil.nullToEmpty(records.get(position).getDeptCode())));
            holder.destination.setText(AirportDataAdapter.getAirportNameByCode(StringUtil.nullToEmpty(records.get(position).getDestCode())));
            holder.flight.setText(StringUtil.nullToEmpty(records.get(position).getFlightNo()));
            holder.passengerName.setText(StringUtil.nullToEmpty(records.get(position).getPassengerName()));
            holder.seat.setText("座位 " + StringUtil.nullToEmpty(records.get(position).getSeatNo()));
            // The airline name is looked up from the first two characters of the flight number:
            // "AB1234" gives the code "AB". Numbers of two characters or fewer leave the airline
            // text unchanged.
            if (!StringUtil.isEmpty(records.get(position).getFlightNo()) && records.get(position).getFlightNo().length() > 2)
            {
                holder.aircorp.setText(StaticDataAircorpAdapter.getAirCorpNameByCode(StringUtil.nullToEmpty(records.get(position)
                        .getFlightNo().substring(0, 2))));
            }

            // -1 means no row is selected. Every bind sets the footer's visibility again, so a
            // recycled row never keeps a footer opened for another position.
            if (selectedPosition != -1 && selectedPosition == position)
            {
                holder.footer.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.footer.setVisibility(View.GONE);
            }
            return convertView;
        }

        class RecordViewHolder
        {
            TextView date;
            TextView departure;
            TextView destination;
            TextView flight;
            TextView status;
            TextView passengerName;
            TextView cabin;
            TextView seat;
            TextView aircorp;
            RelativeLayout footer;
            Button btnCancel;
            Button btnView;
        }

    }
}
