/*
 * Shows delay-reason beans as rows with a time, a title and a description, colored by each bean's
 * own level. A bean with a page id is resolved through UmeRouter to an activity class name and
 * opens it with the bean's pm as the "Parameter" extra. A bean whose key is "前序航班" opens
 * PreFlightActivity and passes the flight status given to setFlightStatusData. The time column
 * falls back to updateDate when the bean has no end time. setFlightStatusData refreshes the list,
 * but setList and setUpdateDate don't.
 */
package com.norsabex.android.msky.app.flight.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.util.UmeRouter;
import com.norsabex.android.msky.app.flight.PreFlightActivity;
import cn.hx.msky.mob.p1.s2c.data.DelayReasonBean;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.flight.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类描述的是：准点率航段信息展示列表的适配器
 */
public class PunctualityFlightInfoListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<DelayReasonBean> list = new ArrayList<DelayReasonBean>();
    /**
     * Passed as the "data" extra to PreFlightActivity. It stays null until setFlightStatusData is
     * called.
     */
    private S2cFlightStatusBean flightStatusData;
    private String updateDate;

    public PunctualityFlightInfoListAdapter(Context context, List<DelayReasonBean> list) {
        this.mContext = context;
        this.list = list;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Stores the status and calls notifyDataSetChanged so visible rows are bound again. The click
     * listener reads this field when it is clicked, not when the row is bound.
     */
    public void setFlightStatusData(S2cFlightStatusBean data) {
        flightStatusData = data;
        notifyDataSetChanged();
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
        return position;
    }

    public List<DelayReasonBean> getList() {
        return list;
    }

    public void setList(List<DelayReasonBean> list) {
        this.list = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.punctuality_flightinto_list_item, null);
            holder.factorTime = (TextView) convertView.findViewById(R.id.factor_time);
            holder.factorTitle = (TextView) convertView.findViewById(R.id.flight_factor_tv);
            holder.factorDes = (TextView) convertView.findViewById(R.id.factor_des_tv);
            holder.mLinearLayout = (LinearLayout) convertView.findViewById(R.id.flight_info_ll);
            holder.arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();
        final DelayReasonBean bean = (DelayReasonBean) getItem(position);
        // The time is the bean's end time, or updateDate when the end time is empty and updateDate
        // is non-null.
        if (!Tools.isEmptyString(bean.getEndTime())) {
            holder.factorTime.setText(bean.getEndTime());
        } else {
            if (updateDate != null) {
                holder.factorTime.setText(updateDate);
            }
        }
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
        int alertColor = mContext.getResources().getColor(R.color.punctuality_alert_title);
        int exceptionColor = mContext.getResources().getColor(R.color.punctuality_exception_title);
        int greyColor = mContext.getResources().getColor(R.color.punctuality_text_grey);
        // Level -2 uses the alert color and -1 the exception color; any other level, 0 included,
        // uses grey for both title and description.
        switch (bean.getDelayLevel()) {
        case -2:
            holder.factorTitle.setTextColor(alertColor);
            holder.factorDes.setTextColor(alertColor);
            break;
        case -1:
            holder.factorDes.setTextColor(exceptionColor);
            holder.factorTitle.setTextColor(exceptionColor);
            break;
        default:
            holder.factorDes.setTextColor(greyColor);
            holder.factorTitle.setTextColor(greyColor);
            break;
        }
        // A page id takes priority over the key check below. Each bind creates a new listener that
        // captures this row's final bean, so a click on a recycled row uses the bean it was last
        // bound to.
        if (!TextUtils.isEmpty(bean.getPageId())) {
            holder.arrow.setVisibility(View.VISIBLE);
            holder.mLinearLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The router maps the page id to an activity class name. When it returns an
                    // empty name the click starts nothing.
                    String strClass = UmeRouter.getInstance().getClassName(bean.getPageId());
                    Intent intent = new Intent();
                    if (!TextUtils.isEmpty(strClass)) {
                        intent.setClassName(mContext, strClass);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The "Parameter" extra is added only when pm is non-empty.
                        if (!TextUtils.isEmpty(bean.getPm())) {
                            SystemLog.debug("PunctualityFlightInfoListAdapter:", "pm:" + bean.getPm());
                            intent.putExtra("Parameter", bean.getPm());
                        }
                        mContext.startActivity(intent);
                    }
                };
            });
        } else if (!TextUtils.isEmpty(bean.getKey()) && bean.getKey().equals("前序航班")) {
            holder.arrow.setVisibility(View.VISIBLE);
            holder.mLinearLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The "data" extra is left out when no flight status has been set.
                    Intent intent = new Intent(mContext, PreFlightActivity.class);
                    if (flightStatusData != null) {
                        intent.putExtra("data", flightStatusData);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
        } else {
            // INVISIBLE keeps the arrow's space in the row layout. Clearing the listener stops a
            // recycled row from keeping the previous bean's action.
            holder.arrow.setVisibility(View.INVISIBLE);
            holder.mLinearLayout.setOnClickListener(null);
        }
        return convertView;
    }

    private static class ViewHolder {
        private TextView factorTime;
        private TextView factorTitle;
        private TextView factorDes;
        private ImageView arrow;
        private LinearLayout mLinearLayout;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

}
