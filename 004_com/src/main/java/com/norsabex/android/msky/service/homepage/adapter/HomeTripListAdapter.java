/*
 * Feeds an ExpandableListView with trip groups, and gives each group the trips in the set at the
 * same index of a second list. Group rows show a title, description and icon. Child rows show the
 * airline, flight number, date, departure and arrival, and a status whose colour depends on
 * whether the trip lies in the future and on its status text. Past trips get an airline icon
 * turned grey by setGreyAirCorpIcon. Each row view is tagged with its group and child positions,
 * and removeTravel drops a trip from the first two sets and redraws.
 */
package com.norsabex.android.msky.service.homepage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.braranor.android.lib.common.entity.ActivityRecommendInfo;
import com.braranor.android.lib.common.entity.TripGroup;
import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.storage.bean.BaseData;
import com.braranor.android.lib.common.util.Globar;
import com.norsabex.android.msky.business.AirCorpIconHelper;
import com.norsabex.android.msky.business.Airline;
import com.norsabex.android.msky.business.BusinessUtils;
import com.norsabex.android.msky.service.R;
import com.norsabex.android.msky.service.homepage.util.TripsSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 行程管理展开列表适配器类
 */
public class HomeTripListAdapter extends BaseExpandableListAdapter {

    /**
     * LayoutInflater
     */
    private LayoutInflater mInflater;

    /**
     * 数据列表分组信息（非同一行中）
     */
    private List<TripGroup> groupList = new ArrayList<TripGroup>();

    /**
     * 具体的行程数据列表
     */
    private List<TripsSet<ActivityRecommendInfo>> tripList = new ArrayList<TripsSet<ActivityRecommendInfo>>();

    /**
     * Context
     */
    private Context mContext;


    /**
     * 构造方法
     * @param mContext
     * @param tripsSets 行程数据列表
     * @param grouplist 数据列表分组信息（非同一行中）
     */
    public HomeTripListAdapter(Context mContext, List<TripsSet<ActivityRecommendInfo>> tripsSets, List<TripGroup> grouplist) {
        // Both lists are held by reference, so a change the caller makes to them shows up after
        // notifyDataSetChanged.
        tripList = tripsSets;
        groupList = grouplist;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // 行程数据不为空
        if (tripList != null && tripList.size() > 0) {
            // 避免数组脚标越界
            if (tripList.get(groupPosition).size() > childPosition) {
                return tripList.get(groupPosition).get(childPosition);
            }
        }
        // Null covers an empty trip list and a child index past the end of its group; getChildView
        // then skips binding. The group index itself must be valid.
        return null;
    }


    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain child positions, unique only within one group.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {

        ChildHolder holder = null;
        // A new row is inflated and its widgets cached in a ChildHolder tag only when no recycled
        // view is passed in.
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = mInflater.inflate(R.layout.trip_item, null);
            // 行程列表构件（行程信息总体布局）
            holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.triplist_content_layout);
            // 行程列表构件（便捷菜单布局）
            holder.menuLayout = (LinearLayout) convertView.findViewById(R.id.trip_menu_layout);
            // 行程列表构件（每行中的下划线）
            holder.bottomLine = convertView.findViewById(R.id.bottom_line);
            // 行程列表构件（行程信息，航空公司全称）
            holder.title1View = (TextView) convertView.findViewById(R.id.title1);
            // 行程列表构件（行程信息，航班号）
            holder.title2View = (TextView) convertView.findViewById(R.id.title2);
            // 行程列表构件（行程信息，时间）
            holder.dateView = (TextView) convertView.findViewById(R.id.date);
            // 行程列表构件（行程信息，有效期）
            holder.openValidateView = (TextView) convertView.findViewById(R.id.open_validate);
            // 行程列表构件（行程信息，出发）
            holder.startView = (TextView) convertView.findViewById(R.id.start);
            // 行程列表构件（行程信息，到达）
            holder.arriveView = (TextView) convertView.findViewById(R.id.arrive);
            // 行程列表构件（行程信息，出发状态）
            holder.stateView = (TextView) convertView.findViewById(R.id.state);
            // 行程列表构件（航空公司图标）
            holder.topImage = (ImageView) convertView.findViewById(R.id.aircorp_iv);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        ActivityRecommendInfo data = (ActivityRecommendInfo) getChild(groupPosition, childPosition);

        if (data != null && data.getActivityInfo() != null) {
            holder.topImage.setTag(data.getActivityInfo().getAirlineCode());

            // An isFuture value of 1 shows the coloured icon; any other value, 0 for a past trip,
            // goes through the grey path.
            if (data.getIsFuture() == 1) {
                Airline.setAirCorpIcon(holder.topImage, data.getActivityInfo().getAirlineCode());
            } else {
                setGreyAirCorpIcon(mContext, holder.topImage, data.getActivityInfo().getAirlineCode());
            }

            //服务器返回航空公司数据  为空时  从本地静态表查询
            String title1=data.getActivityInfo().getAirlineName();
            // The server's airline name is shown first. If it is empty, the static local table is
            // searched by airline code, and its name replaces the text only when one is found, so
            // an unknown code leaves the title blank.
            holder.title1View.setText(title1);
            AppLog.d("HomeTripListAdapter","local trip db"+title1);
            if(TextUtils.isEmpty(title1)){
                String name = StaticDataAircorpAdapter.getAirCorpNameByCode(data.getActivityInfo().getAirlineCode());
                AppLog.d("HomeTripListAdapter","local aircorp db search"+name);
                if(!TextUtils.isEmpty(name)){
                    holder.title1View.setText(name);
                }
            }
            holder.title2View.setText(data.getActivityInfo().getFlightNo());
            holder.dateView.setText(data.getActivityInfo().getDeptFlightDate());

            // Parts are joined with no separators: std 08:30, city Beijing and terminal T2 give
            // "出发 08:30BeijingT2", and an empty terminal is left off.
            StringBuffer sb = new StringBuffer();
            sb.append("出发 ").append(data.getActivityInfo().getStd()).append(data.getActivityInfo().getDeptCityName());
            if (!TextUtils.isEmpty(data.getActivityInfo().getDeptTerminal())) {
                sb.append(data.getActivityInfo().getDeptTerminal());
            }
            holder.startView.setText(sb.toString());

            StringBuffer sb2 = new StringBuffer();
            sb2.append("到达 ").append(data.getActivityInfo().getSta()).append(data.getActivityInfo().getDestCityName());
            if (!TextUtils.isEmpty(data.getActivityInfo().getDestTerminal())) {
                sb2.append(data.getActivityInfo().getDestTerminal());
            }
            holder.arriveView.setText(sb2.toString());
            // Past trips use the plan-info colour. Future trips whose status text equals either of
            // the two listed values turn red, and every other future status uses the plan colour.
            // For future trips the status text must not be null, because equals is called on it.
            if (data.getIsFuture() == 0) {
                // 历史行程
                holder.stateView.setTextColor(mContext.getResources().getColor(R.color.fligt_plan_info_text));
            } else {
                if (data.getActivityInfo().getTktStatusDesc().equals("已值机")
                        || data.getActivityInfo().getTktStatusDesc().equals("已登机")) {
                    // 已值机，已登机
                    holder.stateView.setTextColor(mContext.getResources().getColor(R.color.home_text_red));
                } else {
                    // 计划。。。延误
                    holder.stateView.setTextColor(mContext.getResources().getColor(R.color.trip_list_plan));
                }
            }
            holder.stateView.setText(data.getActivityInfo().getTktStatusDesc());

            String openValidate = data.getActivityInfo().getNotValidAfter();
            String flightNo = data.getActivityInfo().getFlightNo();

            // An OPEN ticket has a non-empty validity date and a flight number containing "OPEN".
            // For a future one, the date view shows the validity instead of the flight date, and
            // both views are hidden when the validity is "--". A past OPEN ticket hides both
            // views. Every other row hides the validity label and shows the flight date.
            if (BusinessUtils.isEmpty(openValidate) == false && flightNo.contains("OPEN")) {
                // 未来行程中的OPEN航班显示有效期
                if (data.getIsFuture() == 1) {
                    holder.openValidateView.setVisibility(View.VISIBLE);
                    holder.openValidateView.setVisibility(View.VISIBLE);
                    holder.dateView.setVisibility(View.VISIBLE);
                    if (openValidate.equals("--")) {
                        holder.openValidateView.setVisibility(View.GONE);
                        holder.dateView.setVisibility(View.GONE);
                    } else {
                        holder.openValidateView.setVisibility(View.VISIBLE);
                        holder.dateView.setVisibility(View.VISIBLE);
                    }
                    holder.dateView.setText(openValidate);
                } else {
                    holder.openValidateView.setVisibility(View.GONE);
                    holder.dateView.setVisibility(View.GONE);
                }
            } else {
                holder.openValidateView.setVisibility(View.GONE);
                holder.dateView.setVisibility(View.VISIBLE);
            }

        }
        // The menu layout and bottom line are hidden on every bind, so a recycled row never keeps
        // them visible.
        holder.menuLayout.setVisibility(View.GONE);
        holder.bottomLine.setVisibility(View.GONE);
        // Positions are stored under these id keys so a listener can tell which trip a row shows;
        // group rows store -1 as the child position.
        convertView.setTag(R.id.triptop_layout, groupPosition);
        convertView.setTag(R.id.triplist_content_layout, childPosition);
        return convertView;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        if (tripList != null && tripList.size() > 0) {
            // The count is zero when the trip list is empty or the index lies beyond the group
            // list.
            if (groupPosition < groupList.size()) {
                return tripList.get(groupPosition).size();
            }
        }
        return 0;
    }


    @Override
    public Object getGroup(int groupPosition) {
        if (groupList != null && groupList.size() > 0) {
            if (groupPosition < groupList.size()) {
                return groupList.get(groupPosition);
            }
        }
        return null;
    }


    @Override
    public int getGroupCount() {
        return groupList.size();
    }


    @Override
    public long getGroupId(int groupPosition) {
        // Stable ids here are plain positions, so they stay valid only while groups and children
        // keep their order.
        return groupPosition;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;

        if (convertView == null) {
            holder = new GroupHolder();
            convertView = mInflater.inflate(R.layout.trip_top, null);
            holder.ll = (LinearLayout) convertView.findViewById(R.id.triptop_layout);
            holder.title = (TextView) convertView.findViewById(R.id.triptop_title1);
            holder.des = (TextView) convertView.findViewById(R.id.triptop_title2);
            holder.icon = (ImageView) convertView.findViewById(R.id.triptop_image);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        TripGroup dto = (TripGroup) getGroup(groupPosition);

        // A null group leaves the recycled view's old title, description and icon in place.
        if (dto != null) {
            holder.title.setText(dto.getTitle());
            holder.des.setText(dto.getDes());
            holder.icon.setImageResource(dto.getIconResId());
        }

        convertView.setTag(R.id.triptop_layout, groupPosition);
        // -1 in the child-position tag marks this view as a group header.
        convertView.setTag(R.id.triplist_content_layout, -1);

        return convertView;
    }


    @Override
    public boolean hasStableIds() {
        return true;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Caches the child row's widgets, which are looked up once when the row is inflated.
     */
    class ChildHolder {

        // 行程列表构件（行程信息总体布局）
        LinearLayout rootLayout;

        // 行程列表构件（便捷菜单布局）
        LinearLayout menuLayout;

        // 行程列表构件（航空公司图标）
        ImageView topImage;

        // 行程列表构件（行程信息，航空公司全称）
        TextView title1View;

        // 行程列表构件（行程信息，航班号）
        TextView title2View;

        // 行程列表构件（行程信息，时间）
        TextView dateView;

        // 行程列表构件（行程信息，有效期）
        TextView openValidateView;

        // 行程列表构件（行程信息，出发）
        TextView startView;

        // 行程列表构件（行程信息，到达）
        TextView arriveView;

        // 行程列表构件（行程信息，出发状态）
        TextView stateView;

        // 行程列表构件（每行中的下划线）
        View bottomLine;

    }


    class GroupHolder {

        LinearLayout ll;

        TextView title;

        TextView des;

        ImageView icon;

    }

    /**
     * 删除行程
     * @param atvp 需要删除的航司推荐详细信息
     */
    public void removeTravel(ActivityRecommendInfo atvp) {
        // Needs at least two trip sets. The trip is removed from whichever of the first two holds
        // it, matched by equals. The group list is left as it is, so an emptied set still shows
        // its header.
        tripList.get(0).remove(atvp);
        tripList.get(1).remove(atvp);
        // 刷新数据
        this.notifyDataSetChanged();

    }

    /**
     * 设置无色航司图标
     * @param context
     * @param view 航司图标图片
     * @param airlineCode 航司代码
     */
    private static void setGreyAirCorpIcon(Context context, ImageView view, String airlineCode) {
        // Any exception during lookup, decoding or drawing is caught and printed, and the view
        // keeps whatever it already showed.
        try {
            // A remote icon URL, keyed by the upper-cased airline code, is preferred; ImageLoader
            // then applies Globar's grey display options.
            String url = BaseData.getAirCorpURL().get(airlineCode.toUpperCase());
            if (!BusinessUtils.isEmpty(url)) {
                ImageLoader.getInstance().displayImage(url, view, Globar.getAirCorpGreyIconOpitions(), null);
            } else {
                // With no URL, the bundled icon resource is decoded and redrawn into a new
                // ARGB_8888 bitmap of the same size.
                Bitmap bg = BitmapFactory.decodeResource(context.getResources(),
                        AirCorpIconHelper.getIconResId(airlineCode));
                //变灰
                Bitmap bmpGrey = Bitmap.createBitmap(bg.getWidth(), // width
                        bg.getHeight(), // height
                        Bitmap.Config.ARGB_8888); // config
                Canvas c = new Canvas(bmpGrey);
                Paint paint = new Paint();
                ColorMatrix cm = new ColorMatrix();
                // Saturation 0 maps every pixel to its grey level and keeps alpha, so transparent
                // edges stay transparent.
                cm.setSaturation(0);
                ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
                paint.setColorFilter(f);
                c.drawBitmap(bg, 0, 0, paint);
                view.setImageBitmap(bmpGrey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
