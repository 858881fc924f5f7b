/*
 * Binds flight-status search results to a RecyclerView, with an optional date header as the first
 * row. Rows come from one of two sources: a List of S2cFlightStatusBean shown through
 * SearchByCodeViewHolder, or an array of S2cSearchFlyByCode shown through SearchByAreaViewHolder.
 * The type field picks the source, and the header's presence shifts every data index by one
 * through getRealPosition. During binding, each row's attention view gets a tag of 0 or 1 from its
 * subId. Its click listener later reads that tag, builds a C2sAddAttention request and hands it to
 * AttentionCallBack. The header's previous-day and next-day buttons report the current type to
 * SwitchDateCallBack.
 */
package com.norsabex.android.msky.app.flight.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByCode;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.util.UmeDateTime;
import com.norsabex.android.msky.app.flight.FasterSubRearchResultActivity;
import com.norsabex.android.msky.app.flight.c2s.C2sAddAttention;
import com.norsabex.android.msky.business.Airline;
import com.norsabex.android.msky.flight.R;

import java.util.List;

/**
 * 航班动态条件查询结果列表Adapter
 */
public class FlightSubResultRecyclerViewAdapter extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Created once from the constructor's context and reused for every row and header inflation.
     */
    private final LayoutInflater mLayoutInflater;

    private Context mContext;
    /**
     * Backing data for type 0 and for any type other than 1; it stays null when the array
     * constructor is used, and getItemCount counts null as zero rows.
     */
    private List<S2cFlightStatusBean> mFlightStatusList;
    /**
     * Backing data for type 1; it stays null when the list constructor is used.
     */
    private S2cSearchFlyByCode[] mFlightStatusArray;
    /**
     * The header rows are inflated from R.layout.flightsub_search_list_header, so this view's
     * content is never shown; only whether it is null matters, because that decides the header row
     * and the one-row index shift.
     */
    private View mHeaderView;
    /**
     * Row view type returned for every data row: 0 creates by-code holders over the list, other
     * values create by-area holders, and getItemCount counts the array only for 1. The header
     * clicks also send it back to the date callback.
     */
    private int type;
    /**
     * Shown in the header and used as the flight date of by-area attention requests;
     * UmeDateTime.getWeek parses it with the "yyyy-MM-dd" pattern.
     */
    private String date;
    private FasterSubRearchResultActivity.SwitchDateCallBack mSwitchDateCallBack;
    private FasterSubRearchResultActivity.AttentionCallBack mAttentionCallBack;

    /**
     * Fills only the list source, so this constructor is meant for type 0 (or any type other than
     * 1).
     */
    public FlightSubResultRecyclerViewAdapter(Context context, List<S2cFlightStatusBean> flightStatusList, String date, int type) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mFlightStatusList = flightStatusList;
        this.date = date;
        this.type = type;
    }

    /**
     * Fills only the array source, so this constructor is meant for type 1.
     */
    public FlightSubResultRecyclerViewAdapter(Context context, S2cSearchFlyByCode[] flightStatusArray, String date, int type) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mFlightStatusArray = flightStatusArray;
        this.date = date;
        this.type = type;
    }

    /**
     * Only swaps the reference and does not notify the RecyclerView, so the caller has to refresh
     * the list afterwards.
     */
    public void setFlightStatusList(List<S2cFlightStatusBean> flightStatusList) {
        mFlightStatusList = flightStatusList;
    }

    public void setFlightStatusArray(S2cSearchFlyByCode[] flightStatusArray) {
        mFlightStatusArray = flightStatusArray;
    }

    /**
     * Rebinding the header and any later by-area attention request both pick up the new value;
     * nothing is redrawn here.
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Has to be set before a header is shown, because the header's click listeners call it without
     * a null check.
     */
    public void setSwitchDateCallBack(FasterSubRearchResultActivity.SwitchDateCallBack switchDateCallBack) {
        mSwitchDateCallBack = switchDateCallBack;
    }

    /**
     * Has to be set before any row is tapped, because both row holders call it without a null
     * check.
     */
    public void setAttentionCallBack(FasterSubRearchResultActivity.AttentionCallBack attentionCallBack) {
        mAttentionCallBack = attentionCallBack;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Setting the header adds one row at the top, so position 0 is reported as inserted and
        // the existing rows shift down one place.
        notifyItemInserted(0);
    }

    @Override
    public int getItemViewType(int position) {
        // With no header every row is a data row of the configured type; with a header only
        // position 0 reports view type 2.
        if (mHeaderView == null) {
            return type;
        } else {
            if (position == 0) {
                return 2;
            } else {
                return type;
            }
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type 2 alone is not enough to make a header; a header holder is built only
        // while mHeaderView is set.
        if (mHeaderView != null && viewType == 2) {
            return new HeadHolder(mLayoutInflater.inflate(R.layout.flightsub_search_list_header, parent, false));
        } else if (viewType == 0) {
            return new SearchByCodeViewHolder(mLayoutInflater.inflate(R.layout.flightsub_searchcode_list_item, parent, false));
        } else {
            // Both row kinds inflate the same item layout and differ only in which views their
            // holders look up and bind.
            return new SearchByAreaViewHolder(mLayoutInflater.inflate(R.layout.flightsub_searchcode_list_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Uses the holder's current adapter position minus the header offset; for example, with a
        // header, adapter position 3 binds list or array index 2.
        int realPosition = getRealPosition(holder.getAdapterPosition());
        if (holder instanceof HeadHolder) {
            ((HeadHolder) holder).tv_flight_date.setText(date);
            ((HeadHolder) holder).flightDayOfWeekTv.setText(UmeDateTime.getWeek(date, "yyyy-MM-dd"));
        } else if (holder instanceof SearchByCodeViewHolder) {
            S2cFlightStatusBean flightStatusBean = mFlightStatusList.get(realPosition);
            // The first two characters of the flight number serve as the airline code for the
            // icon, so a flight number shorter than two characters makes substring throw.
            Airline.setAirCorpIcon(((SearchByCodeViewHolder) holder).iv_aircorp, flightStatusBean.getFlightNo().substring(0, 2));
            ((SearchByCodeViewHolder) holder).tv_flight_info.setText(flightStatusBean.getAirlineName()+" " + flightStatusBean.getFlightNo());
            ((SearchByCodeViewHolder) holder).tv_flight_date.setText(flightStatusBean.getDeptFlightDate());
            ((SearchByCodeViewHolder) holder).tv_dept_city.setText(flightStatusBean.getDeptAirportName() + " " + flightStatusBean.getDeptTerminal());
            ((SearchByCodeViewHolder) holder).tv_dept_time.setText(flightStatusBean.getStd());
            ((SearchByCodeViewHolder) holder).tv_dest_city.setText(flightStatusBean.getDestAirportName() + " " + flightStatusBean.getDestTerminal());
            ((SearchByCodeViewHolder) holder).tv_dest_time.setText(flightStatusBean.getSta());
            if (!TextUtils.isEmpty(flightStatusBean.getNextDayDesc())) {//航班是否跨天
                ((SearchByCodeViewHolder) holder).tv_nextday.setText(flightStatusBean.getNextDayDesc());
                ((SearchByCodeViewHolder) holder).tv_nextday.setVisibility(View.VISIBLE);
                ((SearchByCodeViewHolder) holder).flightNextDayIv.setVisibility(View.VISIBLE);
            } else {
                ((SearchByCodeViewHolder) holder).tv_nextday.setVisibility(View.GONE);
                ((SearchByCodeViewHolder) holder).flightNextDayIv.setVisibility(View.GONE);
            }
            // The status string decides the text colour and icon (see setStatusTextandColor), so
            // it must not be null.
            setStatusTextandColor(((SearchByCodeViewHolder) holder).tv_flight_status,((SearchByCodeViewHolder) holder).flightStatusIv, flightStatusBean.getFlightStatus());
            // A subId of 0 means the flight is not followed; this also sets the 0 or 1 tag that
            // the attention click listener reads.
            initAttentionStatus(flightStatusBean.getSubId(), ((SearchByCodeViewHolder) holder).tv_attention_status, ((SearchByCodeViewHolder) holder).ll_attention);
        } else if (holder instanceof SearchByAreaViewHolder) {
            // By-area rows read the array; they have no per-row date, so none is shown.
            S2cSearchFlyByCode flightStatusBean = mFlightStatusArray[realPosition];
            Airline.setAirCorpIcon(((SearchByAreaViewHolder) holder).iv_aircorp, flightStatusBean.getPflycode().substring(0, 2));
            ((SearchByAreaViewHolder) holder).tv_flight_info.setText(StaticDataAircorpAdapter.getAirCorpNameByCode(flightStatusBean.getPflycode().substring(0, 2)) + " "+ flightStatusBean.getPflycode());
            ((SearchByAreaViewHolder) holder).tv_dept_city.setText(flightStatusBean.getPcity1());
            ((SearchByAreaViewHolder) holder).tv_dept_time.setText(flightStatusBean.getPplantime1());
            ((SearchByAreaViewHolder) holder).tv_dest_city.setText(flightStatusBean.getPcity2());
            ((SearchByAreaViewHolder) holder).tv_dest_time.setText(flightStatusBean.getPplantime2());
            setStatusTextandColor(((SearchByAreaViewHolder) holder).tv_flight_status,((SearchByAreaViewHolder) holder).flightStatusIv, flightStatusBean.getPstatus());
            initAttentionStatus(flightStatusBean.getSubId(), ((SearchByAreaViewHolder) holder).tv_attention_status, ((SearchByAreaViewHolder) holder).ll_attention);
        }
    }

    /**
     * Adds one for the header to the size of the active source; for example, type 1 with a header
     * and a 5-element array gives 6 rows, and a null source with a header gives 1.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (type == 0) {
            if (mHeaderView == null) {
                count = mFlightStatusList == null ? 0 : mFlightStatusList.size();
            } else {
                count = (mFlightStatusList == null ? 0 : mFlightStatusList.size()) + 1;
            }
        } else if (type == 1) {
            if (mHeaderView == null) {
                count = mFlightStatusArray == null ? 0 : mFlightStatusArray.length;
            } else {
                count = (mFlightStatusArray == null ? 0 : mFlightStatusArray.length) + 1;
            }
        } else {
            if (mHeaderView == null) {
                count = mFlightStatusList == null ? 0 : mFlightStatusList.size();
            } else {
                count = (mFlightStatusList == null ? 0 : mFlightStatusList.size()) + 1;
            }
        }
        return count;
    }

    /**
     * Converts an adapter position to a data index; with no header the two are the same.
     */
    public int getRealPosition(int position) {
        return mHeaderView != null ? position - 1 : position;
    }

    //航班详细查询界面(HeadHolder)
    public class HeadHolder extends ViewHolder {
        TextView tv_flight_date;//日期显示
        TextView flightDayOfWeekTv;//星期显示
        LinearLayout ll_search_yesterday, ll_search_tomorrow;//查询日期右加减按钮
        RelativeLayout rl_attention_empty;

        public HeadHolder(View itemView) {
            super(itemView);
            ll_search_yesterday = (LinearLayout) itemView.findViewById(R.id.ll_search_yesterday);
            ll_search_tomorrow = (LinearLayout) itemView.findViewById(R.id.ll_search_tomorrow);
            tv_flight_date = (TextView) itemView.findViewById(R.id.tv_flight_date);
            flightDayOfWeekTv = (TextView) itemView.findViewById(R.id.tv_flight_day_of_week);
            rl_attention_empty = (RelativeLayout) itemView.findViewById(R.id.rl_attention_empty);

            // Both date buttons pass the adapter's type so the callback knows which kind of search
            // to repeat for the adjacent day.
            ll_search_yesterday.setOnClickListener(new View.OnClickListener() {//点击减号选择前一天

                @Override
                public void onClick(View v) {
                    mSwitchDateCallBack.onPreviousDate(type);
                }
            });
            ll_search_tomorrow.setOnClickListener(new View.OnClickListener() {//点击加号选择后一天
                @Override
                public void onClick(View v) {
                    mSwitchDateCallBack.onNextDate(type);
                }
            });
        }
    }

    //航班动态按区域查询列表vh
    public class SearchByAreaViewHolder extends ViewHolder {
        ImageView iv_aircorp;
        TextView tv_flight_info, tv_flight_status, tv_dept_city, tv_dept_time, tv_dest_city, tv_dest_time, tv_attention_status;
        RelativeLayout ll_attention;
        LinearLayout ll_subscribe;
        ImageView iv_attention,flightStatusIv;

        public SearchByAreaViewHolder(View itemView) {
            super(itemView);
            iv_aircorp = (ImageView) itemView.findViewById(R.id.iv_aircorp);
            tv_flight_info = (TextView) itemView.findViewById(R.id.tv_flight_info);
            tv_dept_city = (TextView) itemView.findViewById(R.id.tv_dept_city);
            tv_dept_time = (TextView) itemView.findViewById(R.id.tv_dept_time);
            tv_dest_city = (TextView) itemView.findViewById(R.id.tv_dest_city);
            tv_dest_time = (TextView) itemView.findViewById(R.id.tv_dest_time);
            ll_attention = (RelativeLayout) itemView.findViewById(R.id.ll_attention);
            ll_subscribe = (LinearLayout) itemView.findViewById(R.id.ll_subscribe);
            iv_attention = (ImageView) itemView.findViewById(R.id.iv_attention);
            tv_attention_status = (TextView) itemView.findViewById(R.id.tv_attention_status);
            tv_flight_status = (TextView) itemView.findViewById(R.id.tv_flight_status);
            flightStatusIv = (ImageView) itemView.findViewById(R.id.iv_flight_status);

            ll_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag was set by initAttentionStatus when the row was bound, so a row that
                    // has not been bound yet has no tag to read; 0 means not followed, so a tap
                    // adds attention, otherwise it cancels.
                    if ((Integer) v.getTag() == 0) {//未订阅
                        // The request and the index passed back are both taken from the holder's
                        // current adapter position with the header offset removed.
                        mAttentionCallBack.onAddAttention(getC2sAddAttention(mFlightStatusArray[getRealPosition(getAdapterPosition())]),getRealPosition(getAdapterPosition()));
                    } else {
                        mAttentionCallBack.onCancelAttention(getC2sAddAttention(mFlightStatusArray[getRealPosition(getAdapterPosition())]),getRealPosition(getAdapterPosition()));
                    }
                }
            });
        }
    }

    //航班动态查询列表vh
    public class SearchByCodeViewHolder extends ViewHolder {
        ImageView iv_aircorp,flightStatusIv,flightNextDayIv ;
        TextView tv_flight_info, tv_flight_date,tv_nextday, tv_flight_status, tv_dept_city, tv_dept_time, tv_dest_city, tv_dest_time, tv_attention_status;
        RelativeLayout ll_attention;

        public SearchByCodeViewHolder(View itemView) {
            super(itemView);
            iv_aircorp = (ImageView) itemView.findViewById(R.id.iv_aircorp);
            tv_flight_info = (TextView) itemView.findViewById(R.id.tv_flight_info);
            tv_flight_date = (TextView) itemView.findViewById(R.id.tv_flight_date);
            tv_dept_city = (TextView) itemView.findViewById(R.id.tv_dept_city);
            tv_dept_time = (TextView) itemView.findViewById(R.id.tv_dept_time);
            tv_dest_city = (TextView) itemView.findViewById(R.id.tv_dest_city);
            tv_dest_time = (TextView) itemView.findViewById(R.id.tv_dest_time);
            ll_attention = (RelativeLayout) itemView.findViewById(R.id.ll_attention);
            tv_attention_status = (TextView) itemView.findViewById(R.id.tv_attention_status);
            tv_nextday = (TextView) itemView.findViewById(R.id.tv_nextday);
            tv_flight_status = (TextView) itemView.findViewById(R.id.tv_flight_status);
            flightNextDayIv = (ImageView) itemView.findViewById(R.id.iv_flight_next_day);
            flightStatusIv = (ImageView) itemView.findViewById(R.id.iv_flight_status);
            /**
             * 根据订阅状态添加订阅和取消订阅
             */
            ll_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same tag contract as the by-area holder, but the row's bean is read from the
                    // list source.
                    if ((Integer) v.getTag() == 0) {//未订阅
                        mAttentionCallBack.onAddAttention(getC2sAddAttention(mFlightStatusList.get(getRealPosition(getAdapterPosition()))),getRealPosition(getAdapterPosition()));
                    } else {
                        mAttentionCallBack.onCancelAttention(getC2sAddAttention(mFlightStatusList.get(getRealPosition(getAdapterPosition()))),getRealPosition(getAdapterPosition()));
                    }
                }
            });
        }
    }

    /**
     * Builds a request from a by-code result, which carries its own departure date and city codes.
     */
    private C2sAddAttention getC2sAddAttention(S2cFlightStatusBean flightStatusBean) {
        C2sAddAttention c2sAddAttention = new C2sAddAttention();
        c2sAddAttention.setRflightno(flightStatusBean.getFlightNo());
        c2sAddAttention.setRflightdate(flightStatusBean.getDeptFlightDate());
        c2sAddAttention.setRfromcity(flightStatusBean.getDeptCityCode());
        c2sAddAttention.setRtocity(flightStatusBean.getDestCityCode());
        c2sAddAttention.setSubid(flightStatusBean.getSubId());
        return c2sAddAttention;
    }

    /**
     * By-area results carry no date, so the request uses the adapter's date field, and the
     * airports stand in the from-city and to-city slots.
     */
    private C2sAddAttention getC2sAddAttention(S2cSearchFlyByCode flightStatusBean) {
        C2sAddAttention c2sAddAttention = new C2sAddAttention();
        c2sAddAttention.setRflightno(flightStatusBean.getPflycode());
        c2sAddAttention.setRflightdate(date);
        c2sAddAttention.setRfromcity(flightStatusBean.getPairport1());
        c2sAddAttention.setRtocity(flightStatusBean.getPairport2());
        c2sAddAttention.setSubid(flightStatusBean.getSubId());
        return c2sAddAttention;
    }

    //vh绑定订阅状态
    private void initAttentionStatus(long subid, TextView tv_attention_status, View attentionView) {
        // subid 0 shows the follow label and tags the view 0; any other value shows the two-line
        // cancel label and tags it 1.
        if (subid == 0) {
            tv_attention_status.setText("关注");
            attentionView.setTag(Integer.valueOf(0));
        } else {
            tv_attention_status.setText("取消\n关注");
            attentionView.setTag(Integer.valueOf(1));
        }
    }

    /**
     * The text is always shown as given, and only the colour and icon change.
     */
    private void setStatusTextandColor(TextView statusTextView, ImageView statusImage, String flightStatus) {
        statusTextView.setText(flightStatus);
        // Delayed, diverted, returned, cancelled and lost-contact statuses turn red, a warning
        // turns orange, arrived turns grey, and every other string, including an empty one, falls
        // through to green.
        if (flightStatus.equals("延误") || flightStatus.equals("备降")
                || flightStatus.equals("返航") || flightStatus.equals("取消") || flightStatus.equals("失联")) {
            statusTextView.setTextColor(ContextCompat.getColor(
                    mContext,R.color.flight_att_red));
            statusImage.setImageResource(R.drawable.flight_red);
        } else if (flightStatus.equals("预警")) {
            statusTextView.setTextColor(ContextCompat.getColor(
                    mContext,R.color.ticket_search_bar_chosen));
            statusImage.setImageResource(R.drawable.flight_orange);
        } else if (flightStatus.equals("到达")) {
            statusTextView.setTextColor(ContextCompat.getColor(
                    mContext,R.color.account_edittext_hint));
            statusImage.setImageResource(R.drawable.flight_grey);
        } else {
            statusTextView.setTextColor(
                    ContextCompat.getColor(mContext,R.color.pre_flight_status_green));
            statusImage.setImageResource(R.drawable.flight_green);

        }
    }
}
