/*
 * Introduction tab of the airline detail pages. onCreateView inflates the introduction layout and
 * immediately requests the company detail for the code read in onAttach. showCorpDetail fills the
 * logo, short name, English name, code and introduction text from the response.
 */
package com.norsabex.android.msky.airline;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.entity.c2s.param.C2sAirCorpDetail;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAirCorpDetail;
import com.norsabex.android.msky.business.Airline;

public class AirlineDetailIndroduceFragment extends AirlineDetailFragment {

	private View introduceView;

	private String corpFullName;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		introduceView = inflater.inflate(R.layout.airline_introduce, container, false);
		LinearLayout layout = (LinearLayout) introduceView.findViewById(R.id.airline_introduce_bg);
		// Runs after onAttach, so corpCode is set. introduceView is assigned before the request,
		// so showCorpDetail has a view to fill.
		reloadCorpInfo(0, "");
		return introduceView;
	}

	@Override
	public void loadCorpDetail(String corpCode) {
		// Only the company code goes into the request. A new IntroduceCallback is given this
		// fragment for the response.
		C2sAirCorpDetail req = new C2sAirCorpDetail();
		req.setRcode(corpCode);
		IntroduceCallback callBack = new IntroduceCallback(this);
		OkHttpWrapper http = new OkHttpWrapper(getActivity());
		http.setCallBack(callBack);
		//获取航空公司详细信息  100039
		http.requestWithRname(S2cAirCorpDetail.class, "100039", false, req,
				1, "getaircorpdetail");
	}

	/**
	 * 显示航空公司简介详情
	 * @param corpDetail
	 */
	void showCorpDetail(S2cAirCorpDetail corpDetail) {
		// Any exception is logged and the fields set before it stay filled, leaving the view
		// partly updated.
		try {
			ImageView iv = (ImageView) introduceView.findViewById(R.id.aircorp_logo);
			// The logo is chosen from the company code in the response, not from the code that was
			// requested.
			Airline.setAirCorpIcon(iv, corpDetail.getPcode());

			TextView txView = (TextView) introduceView.findViewById(R.id.aircorp_fullname);
			txView.setText(corpDetail.getPsmpname());
            this.corpFullName = corpDetail.getPsmpname();

			txView = (TextView) introduceView.findViewById(R.id.aircorp_englishname);
			txView.setText(corpDetail.getPengname());

			txView = (TextView) introduceView.findViewById(R.id.aircorp_iatacode);
			txView.setText(corpDetail.getPcode());

			txView = (TextView) introduceView.findViewById(R.id.aircorp_shortintroduce);
			txView.setText(corpDetail.getPintro());

		} catch (Exception e) {
			Logger.error("AirCorpDetailActivity.refreshCorpDetailView", e.toString());
		}
	}
}
