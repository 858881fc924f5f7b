/*
 * Fragment showing the electronic itinerary record for one ticket. onCreateView inflates the
 * layout, hides its own title bar and shows the "tktNo" argument right away. loadData queries the
 * itinerary by that number, and ItineraryCallback passes the reply to showDetail, which fills in
 * the fields or marks the itinerary as not printed.
 */
package com.norsabex.android.msky.journey.myjourney;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.c2s.C2sGetIntineryDetail;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cGetIntineryDetail;
import com.braranor.android.lib.common.util.BitmapUtils;
import com.braranor.android.lib.common.view.BaseFragment;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.journey.R;

/**
 * 电子行程单
 * 
 */
public class FlightItineraryFragment extends BaseFragment {
	private CommonTitleBar titleBar;
	private TextView intineryNoView;
	private TextView ticketNoView;
	private TextView officeView;
	TextView printTimeView;
	private ImageView statusView;
	String tktNo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated without a parent; the returned view becomes this fragment's
		// content.
		View v = inflater.inflate(R.layout.intinery, null);

		titleBar = (CommonTitleBar) v.findViewById(R.id.common_toolbar);
		titleBar.setVisibility(View.GONE);
		// Stores the host activity in the inherited activity field.
		activity = getActivity();
		intineryNoView = (TextView) v.findViewById(R.id.intinery_intinery_no);
		ticketNoView = (TextView) v.findViewById(R.id.intinery_ticket_no);
		officeView = (TextView) v.findViewById(R.id.intinery_office);
		printTimeView = (TextView) v.findViewById(R.id.intinery_print_time);
		statusView = (ImageView) v.findViewById(R.id.intinery_status);
		// 根据ticket 的长按
		ticketNoView.setOnLongClickListener(new TicketLongClickListener(this));
		if (getArguments() != null) {
			tktNo = getArguments().getString("tktNo");
			// An empty or missing number leaves the layout's text in place until the reply
			// arrives.
			if (!TextUtils.isEmpty(tktNo)) {
				ticketNoView.setText(tktNo);
			}
		}
		return v;
	}

	@Override
	public void loadData() {
		loadItinerary(tktNo);
	}

	/**
	 * 
	 * @param queryNo
	 *            查询号码
	 */
	public void loadItinerary(String queryNo) {
		// 查行程单
		C2sGetIntineryDetail c2s = new C2sGetIntineryDetail();
		// Query type "1" is sent with the number, and code "200114" with the extra 2 and
		// "getintineryinfo".
		c2s.setQtype("1");
		c2s.setQueryNo(queryNo);
		// Without an attached activity no request is sent and nothing is shown.
		if (getActivity() != null) {
			OkHttpWrapper wrapper = new OkHttpWrapper(getActivity());
			ItineraryCallback callback = new ItineraryCallback(this);
			wrapper.setCallBack(callback);
			wrapper.request(S2cGetIntineryDetail.class, "200114", false, c2s, 2, "getintineryinfo");
		}
	}

	protected void showDetail(S2cGetIntineryDetail result) {
		if (result == null) {
			AppContext.showMessage(getActivity().getApplicationContext(), "行程单信息获取失败");
		} else if (result.getStatus().equals("-1")) {
			if (!TextUtils.isEmpty(result.getEtno())) {
				ticketNoView.setText(result.getEtno());
			}
			printTimeView.setText("未打印");
		} else {
			intineryNoView.setText(result.getIrno());
			ticketNoView.setText(result.getEtno());
			officeView.setText(result.getSysoffice());
			// Times longer than 19 characters keep only their first 19; shorter ones are shown
			// whole.
			if (result.getLastactiontime().length() >= 19) {
				printTimeView.setText(result.getLastactiontime().subSequence(0, 19));
			} else {
				printTimeView.setText(result.getLastactiontime());
			}
			// Status "1" shows the printed image and "2" the invalid image. Any other status
			// leaves the image unchanged.
			if ("1".equals(result.getStatus())) {
				statusView.setImageBitmap(BitmapUtils.getBitmap(getActivity(), R.drawable.intinery_print));
			} else if ("2".equals(result.getStatus())) {
				statusView.setImageBitmap(BitmapUtils.getBitmap(getActivity(), R.drawable.intinery_invalid));
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
