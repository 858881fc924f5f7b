/*
 * Shows one row per check-in travel record and makes each row's button the way into the next
 * check-in step. getView fills in the record's date, cities, flight number and airline, and labels
 * the button by ticket status. A SeatSelectClickListener set on each row reads the record again
 * from the same travelInfos array when tapped. It then opens a different screen depending on the
 * ticket status and on whether the trip is international. setTravelInfos must be called before the
 * list asks for rows, because getCount reads the array directly.
 */
package com.norsabex.android.msky.checkin.boarding.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.c2s.C2sGetCheckInSMS;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.InternationalCheckInParam;
import com.braranor.android.lib.common.s2c.CheckInServiceRecommendParameter2;
import com.braranor.android.lib.common.s2c.S2cCheckInTravelInfo;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.CheckInfoPassengerDetailActivity;
import com.norsabex.android.msky.checkin.checkin.ValidatePhoneNumberActivity;
import com.norsabex.android.msky.checkin.virtualcabin.CkiLiveSeatMapActivity;
import com.norsabex.android.msky.checkin.virtualcabin.CkiLiveSeatMapRecordsActivity;

public class CheckRecordAdapter extends BaseAdapter {

    /**
     * Backing array shared by getView and every click listener. Listeners read it at click time,
     * so replacing it through setTravelInfos changes what a button that is already bound acts on.
     */
    S2cCheckInTravelInfo[] travelInfos;

    private LayoutInflater inflater;
    private Context context;

    public CheckRecordAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Must receive a non-null array before the adapter is attached to a list, since getCount,
     * getItem and getView index it with no null check.
     */
    public void setTravelInfos(S2cCheckInTravelInfo[] travelInfos) {
        this.travelInfos = travelInfos;
    }

    @Override
    public int getCount() {
        return travelInfos.length;
    }

    @Override
    public Object getItem(int position) {
        return travelInfos[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are inflated and looked up only when the list has no row to recycle; the holder
        // stored as the tag lets later binds skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.checkrecord_list_item, null);
            CheckRecordViewHolder holder = new CheckRecordViewHolder();
            holder.flightNo = (TextView) convertView.findViewById(R.id.tv_flightno);
            holder.airline = (TextView) convertView.findViewById(R.id.tv_aircorp);
            holder.flightDate = (TextView) convertView.findViewById(R.id.tv_flydate);
            holder.deptCity = (TextView) convertView.findViewById(R.id.tv_dept);
            holder.destCity = (TextView) convertView.findViewById(R.id.tv_arr);
            holder.selectButton = (Button) convertView.findViewById(R.id.btn_select_seat);

            convertView.setTag(holder);
        }

        CheckRecordViewHolder holder = (CheckRecordViewHolder) convertView.getTag();
        // The record is fetched by position on every bind, so a recycled row always shows the data
        // for its current position.
        S2cCheckInTravelInfo travelInfo = travelInfos[position];

        holder.flightDate.setText(Tools.null2Empty(Tools.null2Empty(travelInfo.getFlightDate())));
        holder.deptCity.setText(travelInfo.getDeptCityName());
        holder.destCity.setText(travelInfo.getDestCityName());
        holder.flightNo.setText(travelInfo.getFltno());
        holder.airline.setText(travelInfo.getAirlineName());
        // A new listener is set on every bind so a recycled button acts on the row's current
        // position, not the one it was first created for.
        holder.selectButton.setOnClickListener(new SeatSelectClickListener(position));

        // Only the two known ticket statuses set a label: "OPEN FOR USE" shows the check-in label
        // and "CHECKED IN" shows the check-in info label; any other status leaves the button text
        // unchanged.
        if ("OPEN FOR USE".equals(travelInfo.getTkStatus()))
            holder.selectButton.setText("值机");
        else if ("CHECKED IN".equals(travelInfo.getTkStatus()))
            holder.selectButton.setText("值机信息");

        return convertView;
    }

    /**
     * Holds the position of the row it was bound to, and on tap routes by that record's ticket
     * status.
     */
    class SeatSelectClickListener implements View.OnClickListener {
        int position;

        public SeatSelectClickListener(int pos) {
            position = pos;
        }

        @Override
        public void onClick(View v) {
            // Routing: an open ticket on an international trip goes to SMS validation when the
            // record requires a code, and otherwise straight to the passenger detail form; an open
            // domestic ticket opens the live seat map with source 2 and resource 0; a checked-in
            // ticket opens the seat-map records screen; any other status only shows a toast saying
            // the ticket status is wrong.
            Intent intent = new Intent();
            S2cCheckInTravelInfo travelInfo = travelInfos[position];
            if ("OPEN FOR USE".equals(travelInfo.getTkStatus())) {
                if (isForeign(travelInfo)) {
                    if (travelInfo.isNeedSMSCode()) {
                        jumpToSmsValidation(travelInfo);
                    } else {
                        jumpToPassengerDetail(travelInfo);
                    }
                } else {
                    intent.putExtra("source", 2);
                    intent.putExtra("CheckInTravelInfo", travelInfo);
                    intent.putExtra("resource", 0);
                    intent.setClass(context, CkiLiveSeatMapActivity.class);
                    context.startActivity(intent);
                }
            } else if ("CHECKED IN".equals(travelInfo.getTkStatus())) {
                // The records screen receives a JSON string rather than an object: the ticket's
                // name, flight, coupon, route, host flight, status and ticket number are copied
                // into a CheckInServiceRecommendParameter2, marked with source 2 and serialized
                // with Gson under the "Parameter" key.
                Intent recIntent = new Intent(context, CkiLiveSeatMapRecordsActivity.class);
                CheckInServiceRecommendParameter2 param = new CheckInServiceRecommendParameter2();
                param.setPassengerName(travelInfo.getPassengerName());
                param.setFlightNo(travelInfo.getFltno());
                param.setCoupon(travelInfo.getCoupon());
                param.setFlightDate(travelInfo.getFlightDate());
                param.setDestCode(travelInfo.getDestCode());
                param.setDeptCode(travelInfo.getDeptCode());
                param.setHostFlightNo(travelInfo.getHostFltNum());
                param.setTktStatus(travelInfo.getTkStatus());
                param.setTktNo(travelInfo.getTktNo());
                param.setSource(2);
                Gson gson = new GsonBuilder().create();
                String paramInfo = gson.toJson(param);
                recIntent.putExtra("Parameter", paramInfo);
                context.startActivity(recIntent);
            } else {
                UmeSystem.showToast(context.getApplicationContext(), "客票状态错误");
            }
        }

        /**
         * Null-safe wrapper around the record's own international flag; a null record counts as
         * domestic.
         */
        private boolean isForeign(S2cCheckInTravelInfo travelInfo) {
            return travelInfo != null && travelInfo.isForeign();
        }

        /**
         * Opens the passenger detail form directly, without SMS validation, carrying the
         * international parameters built from this record.
         */
        private void jumpToPassengerDetail(S2cCheckInTravelInfo travelInfo) {
            Intent intent = new Intent();
            intent.setClass(context, CheckInfoPassengerDetailActivity.class);
            intent.putExtra("InternationalCheckInParam", buildInternationalParam(travelInfo));
            context.startActivity(intent);
        }

        /**
         * Copies the airline, ticket number, flight number, route, passenger first and last name,
         * flight date and coupon from the record; the activity id and SMS code are set to empty
         * strings and changes are allowed.
         */
        private InternationalCheckInParam buildInternationalParam(S2cCheckInTravelInfo travelInfo) {
            InternationalCheckInParam argsObj = new InternationalCheckInParam();
            argsObj.setAirActivityId("");
            argsObj.setAirline(travelInfo.getAirline());
            argsObj.setSmsCode("");
            argsObj.setTktNo(travelInfo.getTktNo());
            argsObj.setFlightNo(travelInfo.getFltno());
            argsObj.setDeptCode(travelInfo.getDeptCode());
            argsObj.setDestCode(travelInfo.getDestCode());
            argsObj.setLastName(travelInfo.getLastName());
            argsObj.setFirstName(travelInfo.getFirstName());
            argsObj.setAllowChange(true);
            argsObj.setFlightDate(travelInfo.getFlightDate());
            argsObj.setCoupon(travelInfo.getCoupon());
            return argsObj;
        }

        /**
         * Sends both the SMS request and the international parameters in one intent, along with
         * the record's isShowAuthCode flag and h5Url passed through as they are.
         */
        private void jumpToSmsValidation(S2cCheckInTravelInfo travelInfo) {
            Intent intent = new Intent();
            intent.setClass(context, ValidatePhoneNumberActivity.class);
            InternationalCheckInParam argsObj = buildInternationalParam(travelInfo);
            C2sGetCheckInSMS smsObj = buildSmsRequest(travelInfo);
            intent.putExtra("C2sGetCheckInSMS", smsObj);
            intent.putExtra(
                    "isShowAuthCode",
                    travelInfo.isShowAuthCode());
            intent.putExtra("h5Url",
                    travelInfo.getH5Url());
            intent.putExtra("InternationalCheckInParam", argsObj);
            context.startActivity(intent);
        }

        /**
         * A null record gives a request with no fields set instead of throwing; otherwise the
         * record's airline, coupon, route, names, flight date, flight number and ticket number are
         * copied, and the mobile number is set to an empty string.
         */
        private C2sGetCheckInSMS buildSmsRequest(S2cCheckInTravelInfo travelInfo) {
            C2sGetCheckInSMS smsObj;
            if (travelInfo == null) {
                smsObj = new C2sGetCheckInSMS();
            } else {
                smsObj = new C2sGetCheckInSMS();
                smsObj.setAirline(travelInfo.getAirline());
                smsObj.setCoupon(travelInfo.getCoupon());
                smsObj.setDeptCode(travelInfo.getDeptCode());
                smsObj.setDestCode(travelInfo.getDestCode());
                smsObj.setFirstName(travelInfo.getFirstName());
                smsObj.setLastName(travelInfo.getLastName());
                smsObj.setFlightDate(travelInfo.getFlightDate());
                smsObj.setFlightNo(travelInfo.getFltno());
                smsObj.setMobile("");
                smsObj.setTktNo(travelInfo.getTktNo());
            }
            return smsObj;
        }
    }

    /**
     * Caches the row's child views so getView looks them up only once per inflated row.
     */
    static class CheckRecordViewHolder {
        TextView flightNo;
        TextView airline;
        TextView flightDate;

        TextView deptCity;

        TextView destCity;
        Button selectButton;
    }
}
