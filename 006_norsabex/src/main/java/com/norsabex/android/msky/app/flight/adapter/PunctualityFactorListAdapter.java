/*
 * Binds a list of delay-reason beans into a vertical timeline of rows. Each row shows a factor
 * title, its current description and, when present, a forecast block with a begin and end time.
 * The adapter-wide delayLevel picks the line and dot style for every row, and within the -2 and -1
 * levels each bean's own level picks the text colors. Rows whose bean has a URL show an arrow and
 * share one click listener, which reads the URL back from the row's tag and opens it in
 * WebViewActivity. The setters for list and level don't call notifyDataSetChanged, so the caller
 * must refresh the list view after using them.
 */
package com.norsabex.android.msky.app.flight.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.DelayReasonBean;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.flight.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类描述的是：准点率界面FactorListView的适配器
 */
public class PunctualityFactorListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Overall level for the whole list: -2 and -1 get their own styles and any other value draws
	 * every row in the normal style. The two-argument constructor leaves it at 0.
	 */
	private int delayLevel;
	private LayoutInflater mInflater;
	/**
	 * The constructors replace this empty list with the caller's list, so passing null makes
	 * getCount throw a NullPointerException.
	 */
	private List<DelayReasonBean> list = new ArrayList<DelayReasonBean>();
	private String updateDate;

	public PunctualityFactorListAdapter(Context context,
			List<DelayReasonBean> list) {
		this.mContext = context;
		this.list = list;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Same as the two-argument constructor, but also sets the overall level that chooses the line,
	 * dot and text colors in getView.
	 */
	public PunctualityFactorListAdapter(Context context,
			List<DelayReasonBean> list, int level) {
		this.mContext = context;
		this.list = list;
		delayLevel = level;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
    public int getCount() {
		return list.size();
	}

	@Override
    public Object getItem(int position) {
		return list.get(position);
	}

	@Override
    public long getItemId(int position) {
		// The id is just the position, so ids are not stable when the list is replaced.
		return position;
	}
	public List<DelayReasonBean> getList() {
        return list;
    }

    public void setList(List<DelayReasonBean> list) {
        // Only swaps the reference; rows are not redrawn until notifyDataSetChanged is called.
        this.list = list;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			// Inflated without a parent, so the layout_* attributes on the item's root are not
			// applied by the list.
			convertView = mInflater.inflate(R.layout.punctuality_factor_list_item,
					null);
			holder.factorTitle = (TextView) convertView.findViewById(R.id.flight_factor_tv);
			holder.factorDes = (TextView) convertView.findViewById(R.id.factor_des_tv);
			holder.forecastDes = (TextView) convertView.findViewById(R.id.predict_factor_des_tv);
			holder.forecastLl =  (LinearLayout)convertView.findViewById(R.id.predict_des_ll);
			holder.upLine = convertView.findViewById(R.id.flight_line_up);
			holder.downLine = convertView.findViewById(R.id.flight_line_down);
			holder.point = convertView.findViewById(R.id.flight_status_point);
			holder.forecastTime = (TextView)convertView.findViewById(R.id.predict_factor_time_tv);
			holder.title_current_tv = (TextView) convertView.findViewById(R.id.flight_current_tv);
			holder.title_forcast_tv = (TextView) convertView.findViewById(R.id.title_forcast_tv);
			holder.arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
			holder.linearLayout=(LinearLayout)convertView.findViewById(R.id.flight_info_ll);
			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();
		if (list.size() > 0) {
			DelayReasonBean bean = (DelayReasonBean) getItem(position);
			// An empty key or value shows "--" instead of blank text.
			if (!Tools.isEmptyString(bean.getKey())) {
				holder.factorTitle.setText(bean.getKey());
			} else {
				holder.factorTitle.setText("--");
			}
			if (!Tools.isEmptyString(bean.getValue())) {
				holder.factorDes.setText(bean.getValue());
			} else {
				holder.factorDes.setText("--");
			}
			// The forecast block is shown only when a forecast value exists. The time line joins
			// begin and end with three spaces, for example "08:00" and "10:00" give "08:00
			// 10:00", and it is hidden when there is no begin time.
			if(!Tools.isEmptyString(bean.getForcastValue())){
			    holder.forecastLl.setVisibility(View.VISIBLE);
			     holder.forecastDes.setText(bean.getForcastValue());
			     if(!Tools.isEmptyString(bean.getBeginTime())){
			         holder.forecastTime.setVisibility(View.VISIBLE);
			         holder.forecastTime.setText(bean.getBeginTime()+"   "+bean.getEndTime());
			     }else{
			         holder.forecastTime.setVisibility(View.GONE);
			     }
			}else{
			    holder.forecastLl.setVisibility(View.GONE);
			}
			// The last row hides its lower connector so the timeline stops at the final dot; for 3
			// items only position 2 hides it. Every other row sets it visible again, because a
			// recycled row may have been the last one before.
			if(position==list.size()-1){
				holder.downLine.setVisibility(View.GONE);
			}else{
				holder.downLine.setVisibility(View.VISIBLE);
			}
			int alertColor = mContext.getResources().getColor(R.color.punctuality_alert_title);
			int exceptionColor = mContext.getResources().getColor(R.color.punctuality_exception_title);
			int normalColor = mContext.getResources().getColor(R.color.punctuality_normal_title);
			int greyColor = mContext.getResources().getColor(R.color.punctuality_text_grey);
			// Alert level: alert-colored lines and dot. Text follows the bean: level -1 uses the
			// exception color, level 0 uses grey with the two descriptions in #484848, and any
			// other level uses the alert color.
			if (delayLevel==-2) {
				holder.upLine.setBackgroundColor(alertColor);
				holder.downLine.setBackgroundColor(alertColor);
				holder.point.setBackgroundResource(R.drawable.punctuality_factor_list_point_alert);
				//数据显示为normal时，颜色显示为灰色
				if (bean.getDelayLevel()==-1) {
					holder.factorTitle.setTextColor(exceptionColor);
					holder.factorDes.setTextColor(exceptionColor);
					holder.title_current_tv.setTextColor(exceptionColor);
					holder.title_forcast_tv.setTextColor(exceptionColor);
					holder.forecastTime.setTextColor(exceptionColor);
					holder.forecastDes.setTextColor(exceptionColor);
				}else if (bean.getDelayLevel()==0) {
					holder.factorTitle.setTextColor(greyColor);
					holder.factorDes.setTextColor(Color.parseColor("#484848"));
					holder.title_current_tv.setTextColor(greyColor);
					holder.title_forcast_tv.setTextColor(greyColor);
					holder.forecastTime.setTextColor(greyColor);
					holder.forecastDes.setTextColor(Color.parseColor("#484848"));
				}else {
					holder.factorTitle.setTextColor(alertColor);
					holder.factorDes.setTextColor(alertColor);
					holder.title_current_tv.setTextColor(alertColor);
					holder.title_forcast_tv.setTextColor(alertColor);
					holder.forecastTime.setTextColor(alertColor);
					holder.forecastDes.setTextColor(alertColor);
				}
			}else if (delayLevel==-1) {
				holder.upLine.setBackgroundColor(exceptionColor);
				holder.downLine.setBackgroundColor(exceptionColor);
				holder.point.setBackgroundResource(R.drawable.punctuality_factor_list_point_exception);
				if (bean.getDelayLevel()==0) {
					holder.factorTitle.setTextColor(greyColor);
					holder.factorDes.setTextColor(Color.parseColor("#484848"));
					holder.title_current_tv.setTextColor(greyColor);
					holder.title_forcast_tv.setTextColor(greyColor);
					holder.forecastTime.setTextColor(greyColor);
					holder.forecastDes.setTextColor(Color.parseColor("#484848"));
				}else if (bean.getDelayLevel()==-1) {
					holder.factorTitle.setTextColor(exceptionColor);
					holder.factorDes.setTextColor(exceptionColor);
					holder.title_current_tv.setTextColor(exceptionColor);
					holder.title_forcast_tv.setTextColor(exceptionColor);
					holder.forecastTime.setTextColor(exceptionColor);
					holder.forecastDes.setTextColor(exceptionColor);
				}
			}else {
				holder.upLine.setBackgroundColor(normalColor);
				holder.downLine.setBackgroundColor(normalColor);
				holder.point.setBackgroundResource(R.drawable.punctuality_factor_list_point_normal);
				holder.factorTitle.setTextColor(greyColor);
				holder.factorDes.setTextColor(Color.parseColor("#484848"));
				holder.title_current_tv.setTextColor(greyColor);
				holder.title_forcast_tv.setTextColor(greyColor);
				holder.forecastTime.setTextColor(greyColor);
				holder.forecastDes.setTextColor(Color.parseColor("#484848"));
			}
			// The URL goes into the row layout's tag for clickListener to read. Rows without a URL
			// clear the listener and set clickable to false, because setOnClickListener had made a
			// recycled row clickable.
			if (!TextUtils.isEmpty(bean.getUrl())) {
				holder.arrow.setVisibility(View.VISIBLE);
				holder.linearLayout.setOnClickListener(clickListener);
				holder.linearLayout.setTag(bean.getUrl());
			} else {
				holder.arrow.setVisibility(View.GONE);
				holder.linearLayout.setOnClickListener(null);
				holder.linearLayout.setClickable(false);
			}
		}
		return convertView;
	}
	
	/**
	 * Holds the row's child views in the row's tag, so findViewById runs once per inflated row and
	 * not on every bind.
	 */
	private static class ViewHolder {
		private TextView factorTitle;
		private TextView factorDes;
		private TextView forecastDes;
		private View upLine;
		private View downLine;
		private View point;
		private TextView forecastTime;
		private TextView title_current_tv;
		private TextView title_forcast_tv;
		private LinearLayout forecastLl;
		private ImageView arrow;
		private LinearLayout linearLayout;
	}
	
	/**
	 * One listener serves all rows. The clicked view's tag must hold the URL string, which is
	 * passed with a fixed title to WebViewActivity. FLAG_ACTIVITY_NEW_TASK lets the start work
	 * when mContext is not an Activity.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			String url = (String) v.getTag();
			intent.setClass(mContext, WebViewActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("title", "机场信息");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	};

	public int getDelayLevel() {
		return delayLevel;
	}

	public void setDelayLevel(int delayLevel) {
		this.delayLevel = delayLevel;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
			
}
