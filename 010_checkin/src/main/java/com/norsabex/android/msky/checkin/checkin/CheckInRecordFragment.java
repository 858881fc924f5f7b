/*
 * Shows the user's seat-selection records in a list and opens a detail screen for the record that
 * is tapped. Records are fetched on the first resume, each time the fragment is shown again after
 * being hidden, and whenever a BoardingModels.NullEntry event arrives; every response goes to
 * showRecords. The passengers field is shared state: showRecords replaces or empties it, the inner
 * adapter draws rows from it, and openRecordDetail reads the tapped record from it. Each record is
 * routed to one of three screens by its isForeign, isSupportBoardingPass and isForeignAirline
 * flags.
 */
package com.norsabex.android.msky.checkin.checkin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.s2c.CheckInServiceRecommendParameter2;
import com.braranor.android.lib.common.storage.adapter.StaticDataCkiNationAdapter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Airline;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.BoardingCardInternationalActivity;
import com.norsabex.android.msky.checkin.boarding.InternationalCheckSelectSeatInfoActivity;
import com.norsabex.android.msky.checkin.boarding.data.BoardingModels;
import com.norsabex.android.msky.checkin.checkin.s2c.PassengerInfoBean;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cCkiRecord;
import com.norsabex.android.msky.checkin.virtualcabin.CkiLiveSeatMapRecordsActivity;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选座记录列表
 */
public class CheckInRecordFragment extends Fragment {
    private View rootView = null;
    /**
     * Makes onResume load records only the first time; later refreshes come from onHiddenChanged
     * or the event subscriber.
     */
    private boolean firstResume = true;
    private ListView listView;
    private PassengerRecordAdapter adapter;
    /**
     * Stays null until a non-empty response arrives. The adapter and openRecordDetail both index
     * into whatever list this field holds when they run.
     */
    private List<PassengerInfoBean> passengers;
    


    public CheckInRecordFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_checkin_record, container, false);
        // This registration is paired with the unregister in onDestroy, not in onDestroyView, so a
        // view made again for the same fragment finds it in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initTitleBar looks the toolbar up inside rootView, so it has to run after the inflate
        // above.
        initTitleBar();
        listView = (ListView) rootView.findViewById(R.id.list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The row position equals the index in passengers, because the adapter is built on
                // that same list.
                openRecordDetail(position);
            }
        });
        return rootView;
    }

    /**
     * 查看选座记录详情
     *
     * @param position 记录在列表中的位置
     */
    private void openRecordDetail(int position) {
        Intent intent = new Intent();
        PassengerInfoBean bean = passengers.get(position);
        // The branches are tested in order, and between them they cover every record. For example,
        // a record with isForeign 1, isSupportBoardingPass 0 and isForeignAirline true fails this
        // test and is taken by the foreign-airline branch, not the third one.
        if (bean.getIsForeign() == 1 && bean.getIsSupportBoardingPass() == 1) {
            intent.setClass(getActivity(), BoardingCardInternationalActivity.class);
            intent.putExtra("checkinId", bean.getCheckinId());
            startActivity(intent);
        }else if(bean.isForeignAirline()) {
            // Only the source, the airline flag, the check-in id and the flight number are sent
            // for a foreign-airline record.
            CheckInServiceRecommendParameter2 mRecommendParameter = new CheckInServiceRecommendParameter2();
            mRecommendParameter.setSource(2);
            mRecommendParameter.setForeignAirline(bean.isForeignAirline());
            mRecommendParameter.setCheckinId(bean.getCheckinId());
            mRecommendParameter.setFlightNo(bean.getFlightNo());
            intent.setClass(getActivity(), CkiLiveSeatMapRecordsActivity.class);
            intent.putExtra("Parameter", new GsonBuilder().create().toJson(mRecommendParameter));
            startActivity(intent);
        } 
        else if(bean.getIsForeign() == 1 && bean.getIsSupportBoardingPass() != 1){
            intent.setClass(getActivity(), InternationalCheckSelectSeatInfoActivity.class);
            intent.putExtra("checkinId", bean.getCheckinId());
            startActivity(intent);
        }else if (bean.getIsForeign() != 1){
            // Every record with isForeign other than 1 lands here. The full flight and ticket
            // details are copied so the seat-map screen can look up the booking.
            CheckInServiceRecommendParameter2 mRecommendParameter = new CheckInServiceRecommendParameter2();
            mRecommendParameter.setPassengerName(bean.getPassengerName());
            mRecommendParameter.setFlightNo(bean.getFlightNo());
            mRecommendParameter.setCoupon(bean.getCoupon());
            mRecommendParameter.setFlightDate(bean.getFlightDate());
            mRecommendParameter.setDeptCode(bean.getDeptCode());
            mRecommendParameter.setDestCode(bean.getDestCode());
            mRecommendParameter.setHostFlightNo(bean.getHostFlightNo());
            mRecommendParameter.setTktStatus(bean.getTktStatus());
            mRecommendParameter.setTktNo(bean.getTktNo());
            mRecommendParameter.setSource(2);
            mRecommendParameter.setForeignAirline(bean.isForeignAirline());
            mRecommendParameter.setMainPassengerInfo(bean.getMainPassengerInfo());
            mRecommendParameter.setSource(2);
            // The parameter travels as a JSON string under the "Parameter" extra, and
            // CkiLiveSeatMapRecordsActivity reads it from there.
            intent.putExtra("Parameter", new GsonBuilder().create().toJson(mRecommendParameter));
            intent.setClass(getContext(),CkiLiveSeatMapRecordsActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 标题栏
     */
    private void initTitleBar() {
        CommonTitleBar toolbar = (CommonTitleBar) (rootView.findViewById(R.id.common_toolbar));
        toolbar.setReturn(true);
        toolbar.setLogoVisible(false);
        toolbar.setTitle("选座记录");
        // The bar is set up but then set to GONE, so it takes no space in this layout.
        toolbar.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after the request starts. Later resumes, such as returning from a
        // detail screen, do not fetch again.
        if (firstResume) {
            requestRecords();
            firstResume = false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible triggers a reload; hiding the fragment does nothing.
        if (hidden == false) {
            requestRecords();

        }
    }

    /**
     * 取数
     */
    private void requestRecords() {
        // The request sends no payload. The parsed S2cCkiRecord reaches showRecords through the
        // success callback.
        UmeHttp.requestFor(3).pid("300601").version("5.0").data(null)
                .request(new RequestCallback<S2cCkiRecord>(getActivity(), true) {

                    @Override
                    public void onRequestSuccess(S2cCkiRecord s2cCkiRecord, boolean isFastClick) {
                        showRecords(s2cCkiRecord);
                    }
                });
    }

    private void showRecords(S2cCkiRecord record) {
        try {
            // A null response, a null list and an empty list are all treated as "no records".
            if (record == null || record.getRecords() == null || record.getRecords().size() == 0) {
                Toast.makeText(getActivity(), "没有选座记录！", Toast.LENGTH_SHORT).show();
                if (adapter != null) {
                    // The old list is emptied in place, so the existing adapter then reports zero
                    // rows. If no adapter exists yet, only the toast is shown.
                    if (passengers != null)
                        passengers.clear();
                    adapter.notifyDataSetChanged();
                }
            } else {
                // A fresh adapter is created on each non-empty response, and it is bound to the
                // list just stored in passengers.
                passengers = record.getRecords();
                adapter = new PassengerRecordAdapter(getActivity());
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            // Any exception while showing the records closes the host activity, but only when the
            // fragment is still attached.
            e.printStackTrace();
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }


    /**
     * Reads rows straight from the outer passengers field instead of holding its own copy. It is
     * only created once that field holds a non-empty list.
     */
    class PassengerRecordAdapter extends BaseAdapter {
        LayoutInflater inflater;

        public PassengerRecordAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return passengers.size();
        }

        @Override
        public Object getItem(int position) {
            return passengers.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, because the records carry no id that is used here.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            RecordViewHolder holder = null;
            // A row layout and its holder are built only when the list has no recycled view to
            // reuse. Otherwise the holder is taken back from the view's tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.checkin_record_item_new, null);
                holder = new RecordViewHolder();
                holder.dateText = (TextView) convertView.findViewById(R.id.checkin_record_date);
                holder.depText = (TextView) convertView.findViewById(R.id.checkin_record_dep);
                holder.desText = (TextView) convertView.findViewById(R.id.checkin_record_des);
                holder.flightText = (TextView) convertView.findViewById(R.id.checkin_record_flight);
                holder.nameText = (TextView) convertView.findViewById(R.id.checkin_record_name);
                holder.airCorpIcon = (ImageView) convertView.findViewById(R.id.icon_aircorp);
                holder.seatText = (TextView) convertView.findViewById(R.id.checkin_record_seat);
                holder.footer = (RelativeLayout) convertView.findViewById(R.id.footer);
                holder.btnCancel = (Button) convertView.findViewById(R.id.btnCancle);
                holder.btnView = (Button) convertView.findViewById(R.id.btnView);
                // The tag records the position at inflate time only. A recycled row keeps the old
                // value, while the click listener below always uses the current position.
                holder.btnView.setTag(position + "");
                holder.footer = (RelativeLayout) convertView.findViewById(R.id.footer);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.footer.getLayoutParams();
                // Pulls the footer back by its own measured height. This runs once for each newly
                // inflated row.
                layoutParams.bottomMargin = -holder.footer.getMeasuredHeight();
                convertView.setTag(holder);
            } else {
                holder = (RecordViewHolder) convertView.getTag();
            }
            // The listener is replaced on every bind, so a recycled row opens the record now shown
            // in it and not the one it was first built for.
            holder.btnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRecordDetail(position);
                }
            });
            // The first two characters of the flight number pick the airline icon. A shorter flight
            // number is passed as it is.
            String flightNo = Tools.null2Empty(passengers.get(position).getFlightNo());
            Airline.setAirCorpIcon(holder.airCorpIcon, flightNo.length() >= 2 ? flightNo.substring(0, 2) : flightNo);// 航空公司图标
            holder.dateText.setText(Tools.null2Empty(Tools.null2Empty(passengers.get(position).getFlightDate())));// 日期
            // Null airport codes become empty strings before the three-letter code lookup turns
            // them into names.
            holder.depText.setText(StaticDataCkiNationAdapter.getAirportNameByThreeCode(Tools.null2Empty(passengers.get(position).getDeptCode())));// 起飞地
            holder.depText.setSelected(true);
            holder.desText.setText(StaticDataCkiNationAdapter.getAirportNameByThreeCode(Tools.null2Empty(passengers.get(position).getDestCode())));// 到达地
            holder.desText.setSelected(true);
            holder.flightText.setText(Tools.null2Empty(passengers.get(position).getFlightNo()));// 航班号
            holder.nameText.setText("姓名 " + Tools.null2Empty(passengers.get(position).getPassengerName()));// 姓名
            holder.seatText.setText("座位号 " + Tools.null2Empty(passengers.get(position).getSeatNo()));// 座位号

            return convertView;
        }

        class RecordViewHolder {
            TextView dateText, flightText, depText, desText, nameText, seatText;
            ImageView airCorpIcon;
            RelativeLayout footer;
            Button btnView, btnCancel;
        }

    }

    /**
     * 收到刷新事件后重新请求记录
     *
     * @param nullEntry 刷新事件
     */
    @Subscribe
    public void onEventMainThread(BoardingModels.NullEntry nullEntry) {
        // Because @Subscribe names no thread mode, this runs on the thread that posts the event.
        // The fresh records then arrive through showRecords as usual.
        requestRecords();
    }

}
