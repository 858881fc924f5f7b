/*
 * Shows the user's trip-adding records fetched from the server. onCreate sets up the title bar and
 * list, then requests the list with no request body through a RecordListCallback.
 * onRecordListResult stores the list and attaches a new RecordAdapter, or shows a toast on a null
 * reply. RecordAdapter reads the activity's records field directly, and each row shows creation
 * time, type, content and a status label from statusText. Only rows with status 2 get an arrow and
 * a RecordItemClickListener built with that row's ViewHolder, with the row position as the status
 * layout's tag.
 */
package com.norsabex.android.msky.journey.myjourney;

import android.content.Context;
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
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.s2c.MakeInfo;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cGetAddRecordList;

import java.util.ArrayList;
import java.util.List;

public class AddTravelRecordListActivity extends AbstractActivity{
    private ListView       listView;
    /**
     * Shared with RecordAdapter, so it must be set before the adapter is attached, since getCount
     * reads its size.
     */
    List<MakeInfo>               records;
    /**
     * Overwritten on every getView call, so it holds the row bound most recently, not necessarily
     * the one clicked.
     */
    MakeInfo        currentRecord;
    private RecordAdapter  adapter;
    Context                 context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addtravel_record_activity_layout);
        initViews();
        queryRecordList();
    }

    private void initViews() {
    	context=AddTravelRecordListActivity.this;
    	CommonTitleBar titleBar = (CommonTitleBar)findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("添加记录");
        listView =(ListView)findViewById(R.id.list_add_travel_list);
    }
    
    private void queryRecordList(){
    	RecordListCallback can = new RecordListCallback(this);
    	OkHttpWrapper http = new OkHttpWrapper(this);
    	http.setCallBack(can);
    	http.request(S2cGetAddRecordList.class, "1011006", true, null);
    }
    
    private void onRecordListResult(S2cGetAddRecordList s2c){
    	if(s2c!=null){
    		records = s2c.getList();
			// A null list becomes empty so getCount returns 0 instead of failing.
			if (records == null)
				records = new ArrayList<MakeInfo>();
			adapter = new RecordAdapter();
    		listView.setAdapter(adapter);
    	}else{
            Toast.makeText(getApplicationContext(),"操作失败,请稍后再试", Toast.LENGTH_SHORT).show();
    	}
	}
    
    class RecordAdapter extends BaseAdapter{
		public int getCount() {
			return records.size();
		}
		public Object getItem(int position) {
			return records.get(position);
		}
		public long getItemId(int position) {
			return position;
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Row recycling: a new row is inflated and its views cached in a ViewHolder stored as
			// the tag, while a recycled row takes its holder back from the tag.
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),R.layout.addtraval_record_list_item, null);
				viewHolder = new ViewHolder();
				viewHolder.statusLayout=(RelativeLayout)convertView.findViewById(R.id.rl_status);
				viewHolder.createTimeView = (TextView) convertView.findViewById(R.id.tv_createtime);
				viewHolder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
				viewHolder.typeView = (TextView) convertView.findViewById(R.id.tv_addrecord_type);
				viewHolder.statusView = (TextView) convertView.findViewById(R.id.tv_status);
				viewHolder.arrowView = (ImageView) convertView.findViewById(R.id.iv_arrow);
				convertView.setTag(viewHolder);
			} else
				viewHolder = (ViewHolder) convertView.getTag();
			currentRecord = records.get(position);
			// Background, arrow, listener and tag are reset on every bind because a recycled row
			// may still carry the state of an earlier status 2 row.
			viewHolder.statusLayout.setBackgroundResource(R.drawable.addtravel_layout_blue_shape);
			viewHolder.createTimeView.setText(currentRecord.getCreatetime());
			// A ticket number of "--" marks a record without a ticket, so the row shows flight
			// number and date instead.
			if(currentRecord.getTktnum().equals("--")){
				viewHolder.typeView.setText("行程");
				viewHolder.contentView.setText(currentRecord.getFlightno()+" "+currentRecord.getFlightdate());
			}else{
				viewHolder.typeView.setText("票号");
				viewHolder.contentView.setText(currentRecord.getTktnum());
			}
			viewHolder.statusView.setText(statusText(currentRecord.getStatus()));
			viewHolder.arrowView.setVisibility(View.GONE);
			viewHolder.statusLayout.setOnClickListener(null);
			viewHolder.statusLayout.setTag(null);
			// Status 2 and 4 both get the other background; only status 2 becomes clickable.
			if(currentRecord.getStatus()==2||currentRecord.getStatus()==4){
				viewHolder.statusLayout.setBackgroundResource(R.drawable.addtravel_layout_ora_shape);
			}
			if(currentRecord.getStatus()==2){
			    viewHolder.arrowView.setVisibility(View.VISIBLE);
			    viewHolder.statusLayout.setOnClickListener(viewHolder.itemClickListener);
			    // The position is stored as the status layout's tag here and cleared for all other
			    // rows above.
			    viewHolder.statusLayout.setTag(position);
			}
			return convertView;
		}
	}
    
    class ViewHolder {
		RelativeLayout                statusLayout;
		private TextView         createTimeView;
		private TextView         contentView;
		private TextView         typeView;
		private TextView         statusView;
		private ImageView         arrowView;
		/**
		 * One listener per holder, created with that holder, so it stays with the row view through
		 * recycling.
		 */
		private View.OnClickListener itemClickListener = new RecordItemClickListener(this);

		private ViewHolder() {}
	}
    
    /**
     * Maps statuses 0 to 4 to labels; any other value, including negatives, yields the default
     * "待定".
     */
    private String statusText(int status){
    	String result="待定";
    	switch(status){
		case 0:
			result="添加中";
			break;
		case 1:
			result="已补录";
			break;
		case 2:
			result="需补充行程信息";
			break;
		case 3:
			result="审核中";
			break;
		case 4:
			result="审核失败";
			break;
    	}
    	return result;
    }
}
