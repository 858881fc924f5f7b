/*
 * Test launcher that lists eight screen titles in a WearableRecyclerView; tapping a row starts the
 * matching activity. MyAdapter binds each title and attaches a click listener that maps the row
 * position to an activity class through a switch. Because of that mapping, the order of titleList
 * and the switch cases must stay aligned. None of these intents carries a "data" extra, so screens
 * that read it show blank fields, and LoginActivity sends its requests to the phone.
 */
package com.norsabex.android.msky.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.wear.widget.WearableLinearLayoutManager;
import android.support.wear.widget.WearableRecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试入口：列出各页面，点击跳转
 *
 */
public class MainWearActivity extends Activity {

	private static final String TAG = "MainWearActivity";
	private WearableRecyclerView rv;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    setContentView(R.layout.activity_test);

        rv = (WearableRecyclerView) findViewById(R.id.rv);
        // Lets the first and last items scroll to the vertical centre, which suits a round watch
        // screen.
        rv.setEdgeItemsCenteringEnabled(true);
        rv.setLayoutManager(new WearableLinearLayoutManager(this));
        // The position of each title here is the index that onBindViewHolder's switch uses to
        // choose the target screen.
        List<String> titleList = new ArrayList<>();
        titleList.add("登录");
        titleList.add("出票提醒");
        titleList.add("开放选座");
        titleList.add("开始登机");
        titleList.add("登机口变更");
        titleList.add("航班信息");
        titleList.add("航班抵达");
        titleList.add("行程列表");
        MyAdapter adapter = new MyAdapter(titleList, this);
        rv.setAdapter(adapter);

	}

	@Override
	protected void onPause() {
		Log.d(TAG, "onPause()");
		super.onPause();
	}

	@Override
	protected void onResume() {
		Log.d(TAG, "onResume()");
		super.onResume();
	}

	/**
	 * Inner, non-static adapter that holds the title list and the context it uses both to inflate
	 * rows and to start activities.
	 */
	class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

	    private Context context;
		private List<String> titleList;

	    public MyAdapter(List<String> titleList, Context context) {
	        this.titleList = titleList;
	        this.context = context;
	    }

	    @Override
	    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	        View view = View.inflate(context, R.layout.item_title, null);
	        MyViewHolder myViewHolder = new MyViewHolder(view);
	        return myViewHolder;
	    }

	    @Override
	    public void onBindViewHolder(MyViewHolder holder, final int position) {
	        holder.title.setText(titleList.get(position));
			holder.title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				    Intent intent = new Intent();
					// Example: tapping the fifth row, "登机口变更" at position 4, sets
					// BoardingGateChangeActivity as the target.
					switch (position) {
                        case 0:
                            intent.setClass(context, LoginActivity.class);
                            break;
                        case 1:
                            intent.setClass(context, NewTripActivity.class);
                            break;
                        case 2:
                            //开放选座
                            intent.setClass(context, CheckInOpenActivity.class);
                            break;
                        case 3:
                            //开始登机
                            intent.setClass(context, BoardingActivity.class);
							break;
                        case 4:
                            //登机口变更
                            intent.setClass(context, BoardingGateChangeActivity.class);
                            break;
                        case 5:
                            //航班信息
                            intent.setClass(context, FlightInfoActivity.class);
                            break;
                        case 6:
                            //航班抵达
                            intent.setClass(context, FlightArriveActivity.class);
                            break;
                        // This is the last case, so no break is needed before startActivity.
                        case 7:
                            //行程列表
                            intent.setClass(context, TripListActivity.class);
                    }
                    // The context is the activity passed in onCreate, so the intent starts in the
                    // current task without extra flags.
                    context.startActivity(intent);
				}
			});
	    }

	    @Override
	    public int getItemCount() {
	        return titleList.size();
	    }

	    /**
	     * Caches the title view once per inflated row, so binding does not repeat findViewById.
	     */
	    public class MyViewHolder extends RecyclerView.ViewHolder {
	        TextView title;
	        public MyViewHolder(View itemView) {
	            super(itemView);
	            title = (TextView) itemView.findViewById(R.id.title);

	        }
	    }
	}

}
