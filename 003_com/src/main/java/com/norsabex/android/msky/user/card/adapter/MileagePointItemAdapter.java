/*
 * Binds mileage record items through BaseQuickAdapter, inflating R.layout.mileage_point_item for
 * each row. convert sets the date and title, then rebuilds the nested detail layout with one child
 * row per detail entry. Each child's amount text is coloured by its leading sign.
 */
package com.norsabex.android.msky.user.card.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.card.s2c.S2cGetMileageRecord;

import java.util.List;

public class MileagePointItemAdapter extends BaseQuickAdapter<S2cGetMileageRecord.PointChangeListBean,BaseViewHolder> {
    private Context context;
    private LayoutInflater inflater;

    public MileagePointItemAdapter(Context context,List<S2cGetMileageRecord.PointChangeListBean> list) {
        super(R.layout.mileage_point_item,list);
        this.context=context;
        // The inflater is kept to build a detail child row for each entry on every bind.
        this.inflater=LayoutInflater.from(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, S2cGetMileageRecord.PointChangeListBean item) {
        String date=item.getDate();
        // Date and title are set only when non-empty; otherwise the recycled row keeps its earlier
        // text.
        if(!TextUtils.isEmpty(date)){
            helper.setText(R.id.mileage_point_date,date);
        }
        String title=item.getTitle();
        if(!TextUtils.isEmpty(title)){
            helper.setText(R.id.mileage_point_title,title);
        }
        List<S2cGetMileageRecord.PointChangeListBean.PointDatailBean> pointDetail=item.getPointDetail();
        // When the detail list is null or empty, the detail layout is left as it was.
        if(pointDetail!=null &&pointDetail.size()>0){
            LinearLayout detailLayout=helper.getView(R.id.mileage_point_detail);
            // Clearing first stops a recycled row from stacking this item's detail rows on top of
            // an earlier item's.
            detailLayout.removeAllViews();
            for(S2cGetMileageRecord.PointChangeListBean.PointDatailBean bean:pointDetail){
                View convertView=inflater.inflate(R.layout.mileage_point_detail_item,null);
                TextView titleTv=(TextView)convertView.findViewById(R.id.mileage_point_detail_title);
                TextView dataTv=(TextView)convertView.findViewById(R.id.mileage_point_detail_data);

                String titleStr=bean.getTitle();
                if(!TextUtils.isEmpty(titleStr)){
                    titleTv.setText(titleStr);
                }

                String dataStr=bean.getData();
                if(!TextUtils.isEmpty(dataStr)){
                    // For example, "+120" gets the mileage_point_data1 colour, "-50" gets
                    // mileage_point_data2, and "120" keeps the layout's default colour.
                    if(dataStr.startsWith("+")){
                        dataTv.setTextColor(context.getResources().getColor(R.color.mileage_point_data1));
                    }else if(dataStr.startsWith("-")){
                        dataTv.setTextColor(context.getResources().getColor(R.color.mileage_point_data2));
                    }
                    dataTv.setText(dataStr);
                }

                detailLayout.addView(convertView);
            }
        }
    }
}
