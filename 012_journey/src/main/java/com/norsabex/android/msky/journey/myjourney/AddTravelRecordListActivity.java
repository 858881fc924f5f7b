/*
 * Shows the user's added trip records, fetched from the server when the screen is created, as a
 * list of rows with creation time, ticket or flight details and a status label. onCreate runs
 * initView first and then loadRecords, because showRecords, called from the network callback,
 * needs listView already bound. The records list is shared by RecordAdapter, which reads it by
 * position, and by the row click listener, which reads it again at click time. Only rows whose
 * status is 2 can be tapped; they open AddTravelByFlightnumActivity with the record's ticket
 * number, or its flight number and date when it has no ticket.
 */
package com.norsabex.android.msky.journey.myjourney;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.journey.R;
import cn.hx.msky.mob.p1.s2c.data.MakeInfo;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cGetAddRecordList;

import java.util.ArrayList;
import java.util.List;

/**
 * @see 添加行程记录
 */
public class AddTravelRecordListActivity extends AbstractActivity {

    private ListView listView;
    /**
     * Stays null until a non-null response arrives; the adapter is only attached after this has
     * been set, so getCount never sees null.
     */
    List<MakeInfo> records;
    /**
     * Overwritten for every row getView binds, so it holds the last row drawn and not a selected
     * record.
     */
    MakeInfo currentRecord;
    private RecordAdapter adapter;
    private Context context;

    /**
     * Codes 0 to 4 each get their own label; any other value, negative ones included, falls to the
     * default label, so status 3 gives the review label and status 7 the fallback.
     */
    private String statusText(int status) {
        String status_text;
        switch (status) {
            case 0:
                status_text = "添加中";
                break;
            case 1:
                status_text = "已补录";
                break;
            case 2:
                status_text = "需补充行程信息";
                break;
            case 3:
                status_text = "审核中";
                break;
            case 4:
                status_text = "审核失败";
                break;
            default:
                status_text = "待定";
                break;
        }

        return status_text;
    }

    private void initView() {
        // Kept so the click listener inside ItemViewHolder can build its Intent.
        context = this;
        CommonTitleBar mToolBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        mToolBar.setReturnOrRefreshClick(systemBack);
        mToolBar.setReturn(true);
        mToolBar.setLogoVisible(false);
        mToolBar.setTitle("添加记录");
        listView = (ListView) findViewById(R.id.list_add_travel_list);
    }

    /**
     * A null response only shows a toast and leaves the list as it was; a response with a null
     * list becomes an empty list, so the adapter reports zero rows instead of failing.
     */
    private void showRecords(final S2cGetAddRecordList result) {
        if (result != null) {
            records = result.getList();
            if (records == null)
                records = new ArrayList<MakeInfo>();

            adapter = new RecordAdapter();
            // Each call builds a fresh adapter and replaces the old one, so a repeated load
            // redraws the whole list.
            listView.setAdapter(adapter);
        } else {
            Toast.makeText(getApplicationContext(), "操作失败,请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadRecords() {

        OkRequestCallBack callBack = new OkRequestCallBack() {

            @Override
            public void onSuccess(Object t, String showMsg, String... hasMore) {
                S2cGetAddRecordList result = (S2cGetAddRecordList) t;
                showRecords(result);

            }

            @Override
            public void onError(String msg, Exception e, String... args) {
                Toast.makeText(getApplicationContext(), "失败了，稍后再试吧！", Toast.LENGTH_SHORT).show();
            }

        };

        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(callBack);
        // No request parameters are sent; the response is parsed into S2cGetAddRecordList and
        // passed to onSuccess.
        okHttpWrapper.request(S2cGetAddRecordList.class, "1011006", true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addtravel_record_activity_layout);

        initView();

        loadRecords();
    }

    class RecordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View itemView;
            ItemViewHolder holder;

            // A new row is inflated and its views cached in a holder stored as the tag; a recycled
            // row reuses that holder, so each findViewById runs once per inflated view.
            if (convertView == null) {
                itemView = View
                        .inflate(getApplicationContext(), R.layout.addtraval_record_list_item, null);
                holder = new ItemViewHolder();
                holder.statusLayout = (RelativeLayout) itemView.findViewById(R.id.rl_status);
                holder.createTimeView = (TextView) itemView.findViewById(R.id.tv_createtime);
                holder.contentView = (TextView) itemView.findViewById(R.id.tv_content);
                holder.typeView = (TextView) itemView.findViewById(R.id.tv_addrecord_type);
                holder.statusView = (TextView) itemView.findViewById(R.id.tv_status);
                holder.arrowView = (ImageView) itemView.findViewById(R.id.iv_arrow);
                itemView.setTag(holder);
            } else {
                itemView = convertView;
                holder = (ItemViewHolder) itemView.getTag();

            }
            currentRecord = records.get(position);
            //样式统一放在前面
            holder.statusLayout.setBackgroundResource(R.drawable.addtravel_layout_blue_shape);
            holder.createTimeView.setText(currentRecord.getCreatetime());
            // A ticket number of "--" marks a record without a ticket, so the flight number and
            // date are shown joined by a space instead.
            if (currentRecord.getTktnum().equals("--")) {
                holder.typeView.setText("行程");
                holder.contentView.setText(currentRecord.getFlightno() + " " + currentRecord.getFlightdate());
            } else {
                holder.typeView.setText("票号");
                holder.contentView.setText(currentRecord.getTktnum());
            }
            holder.statusView.setText(statusText(currentRecord.getStatus()));
            // Arrow, listener and tag are cleared on every bind so a recycled row that once showed
            // a status 2 record does not stay tappable.
            holder.arrowView.setVisibility(View.GONE);
            holder.statusLayout.setOnClickListener(null);
            holder.statusLayout.setTag(null);
            // Statuses 2 and 4 are both drawn orange, but only status 2 gets the arrow and the
            // click handler.
            if (currentRecord.getStatus() == 2 || currentRecord.getStatus() == 4) {
                holder.statusLayout.setBackgroundResource(R.drawable.addtravel_layout_ora_shape);
            }
            if (currentRecord.getStatus() == 2) {
                holder.arrowView.setVisibility(View.VISIBLE);
                holder.statusLayout.setOnClickListener(holder.itemClickListener);
                // The row position is stored on the status layout so the shared click listener can
                // find which record was tapped.
                holder.statusLayout.setTag(position);
            }

            return itemView;
        }

    }

    private class ItemViewHolder {
        RelativeLayout statusLayout;
        private TextView createTimeView;
        private TextView typeView;
        private TextView contentView;
        private TextView statusView;
        private ImageView arrowView;

        /**
         * Reads the position from the tapped view's tag and looks the record up in records at
         * click time, so it follows whatever list is current.
         */
        private View.OnClickListener itemClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                Intent intent = new Intent(context, AddTravelByFlightnumActivity.class);
                // The ticket number is always passed, even when it is "--"; in that case the
                // flight number, date and autoInput flag are added so the next screen can fill in
                // the flight.
                intent.putExtra("tktnumfromList", records.get(position).getTktnum());
                if (records.get(position).getTktnum().equals("--")) {
                    intent.putExtra("autoInput", true);
                    intent.putExtra("flightnum", records.get(position).getFlightno());
                    intent.putExtra("flightdate", records.get(position).getFlightdate());
                }

                startActivity(intent);

            }
        };
    }

}
