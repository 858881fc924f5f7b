package com.norsabex.android.msky.service.homepage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.S2cGetFlightStatusOrFlightList;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.util.UmeDateTime;
import com.norsabex.android.msky.business.DateSelectActivity;
import com.norsabex.android.msky.business.contract.FlightListView;
import com.norsabex.android.msky.business.contract.FlightStatusPresenter;
import com.norsabex.android.msky.business.fragment.HomeFlightFragment;
import com.norsabex.android.msky.service.R;
import com.norsabex.android.msky.service.homepage.presenter.HomeFlightStatusPresenterImpl;

import java.util.List;

/**
 * Flight-status search by flight number, the first page of the flight-status tab beside
 * {@link HomeFlightCityFragment}. The number and the date go to HomeFlightStatusPresenterImpl; a
 * flight found opens the flight detail screen, as the current-trip card does.
 */
public class HomeFlightNumberFragment extends HomeFlightFragment implements View.OnClickListener, FlightListView {

    /**
     * Request code of the date picker. The host hands every result to all its pages, and the city page
     * takes 1 to 3 as its own date and cities, so this page's code differs from those.
     */
    private static final int REQUEST_DATE = 5;

    private EditText flightNoEt;
    private TextView flightDateTv;
    /** The date as the request takes it: yyyyMMdd. */
    private String flightDate;
    private FlightStatusPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.flight_dynamics_number, null);
        flightNoEt = (EditText) rootView.findViewById(R.id.et_flight_no);
        flightDateTv = (TextView) rootView.findViewById(R.id.flight_number_date);
        rootView.findViewById(R.id.ll_flight_number_date).setOnClickListener(this);
        rootView.findViewById(R.id.flight_number_search).setOnClickListener(this);
        presenter = new HomeFlightStatusPresenterImpl(getActivity(), this);
        showDate(UmeDateTime.getSysDateYyyymmdd());
        return rootView;
    }

    /** Shows "yyyy-MM-dd  weekday" and keeps the compact form for the request. */
    private void showDate(String date) {
        flightDateTv.setText(date + "  " + UmeDateTime.getWeekOfDate(UmeDateTime.getDateFormat1(date)));
        flightDate = date.replace("-", "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DATE && data != null) {
            String date = data.getStringExtra("date");
            if (!TextUtils.isEmpty(date)) {
                showDate(date.trim());
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_flight_number_date) {
            Intent intent = new Intent(getActivity(), DateSelectActivity.class);
            intent.putExtra("startActivity", 1);
            intent.putExtra("date", flightDateTv.getText().toString().substring(0, 10));
            getActivity().startActivityForResult(intent, REQUEST_DATE);
        } else if (id == R.id.flight_number_search) {
            String flightNo = flightNoEt.getText().toString().trim().toUpperCase();
            if (TextUtils.isEmpty(flightNo)) {
                ToastUtil.showToast(getActivity(), getString(R.string.search_flight_no_not_null));
                return;
            }
            showLoading();
            presenter.initialized(flightNo, flightDate, "", "");
        }
    }

    @Override
    public void initListData(S2cParamInf result) {
        S2cGetFlightStatusOrFlightList list = (S2cGetFlightStatusOrFlightList) result;
        List<S2cFlightStatusBean> flights = list == null ? null : list.getFlightStatusList();
        if (list == null || !list.isSuccess() || flights == null || flights.isEmpty()) {
            ToastUtil.showToast(getActivity(), getString(R.string.no_data));
            return;
        }
        // a flight number flown on several legs: each leg has its own detail; the first is opened
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", flights.get(0));
        bundle.putString("date", flightDate);
        Intent intent = new Intent();
        intent.setClassName(getActivity(), UmeClass.FLIGHT_DETAIL);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void showError(int code, String message) {
        showError(message);
    }
}
