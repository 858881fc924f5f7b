/*
 * Shows the result of an itinerary lookup for an electronic ticket. onCreateView binds the text
 * and image views, hides the title bar and fills the ticket number from the "tktNo" argument.
 * queryItinerary sends a query by ticket number through the base sendRequest with the handler in
 * its callback. showItinerary then fills the views from a response bundle whose "data" entry holds
 * the detail. viewDestroyed is raised in onDestroyView and lowered in onResume to record whether
 * the views are gone.
 */
package com.norsabex.android.msky.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.hx.msky.mob.p1.c2s.param.C2sGetIntineryDetail;
import com.braranor.android.lib.common.s2c.S2cGetIntineryDetail;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.SystemTitle;

/**
 * 查询行程单的结果界面
 */
public class FlightItineraryFragment extends BaseFragment {

	/** 系统标题 */
	private SystemTitle title;
	/** irno编号 */
	private TextView irnoView;
	/** 电子客票号 */
	private TextView etnoView;
	/** 出票Office号 */
	private TextView sysofficeView;
	/** 最近动作时间 */
	TextView lastActionView;
	/** 行程单状态图片 */
	private ImageView statusImage;
	private String tktNo;

	boolean viewDestroyed = false;

	private final Handler handler = new ItineraryHandler(this);

	/**
	 * 重置行程单结果界面
	 * 
	 * @param bundle
	 */
	protected final void showItinerary(Bundle bundle) {
		// 获取服务端返回的行程单记录
		S2cGetIntineryDetail itinery = (S2cGetIntineryDetail) bundle.getSerializable("data");

		/** 首先判断查询到的结果是否为空，如果为空，则弹出提示告诉用户 */
		if (itinery == null) {
			// A missing response shows a failure toast and leaves the views unchanged.
			CommonUtil.showToast(getActivity().getApplicationContext(), "行程单信息获取失败");
			return;
		}
		// Status "-1" means no itinerary was printed: only a non-empty ticket number and the
		// not-printed text are shown, and the other fields keep their contents.
		if (itinery.getStatus().equals("-1")) {
			// 如果查询结果出来，状态为-1，则显示当前未打印行程单，都不需要显示行程单。

			// 电子客票号
			if (!TextUtils.isEmpty(itinery.getEtno())) {
				etnoView.setText(itinery.getEtno());
			}
			lastActionView.setText("未打印");
			return;
		}
		irnoView.setText(itinery.getIrno());
		etnoView.setText(itinery.getEtno());
		sysofficeView.setText(itinery.getSysoffice());
		// 最近动作时间,设置短时间格式
		if (itinery.getLastactiontime().length() >= 19) {
			lastActionView.setText(itinery.getLastactiontime().subSequence(0, 19));
		} else {
			// 如果最后动作时间的长度小于19，不进行剪切了
			lastActionView.setText(itinery.getLastactiontime());
		}

		// Status "1" shows the exchange icon and "2" the original icon; any other status leaves
		// the image unchanged.
		if ("1".equals(itinery.getStatus())) {
			// 换开行程单图标
			statusImage.setImageBitmap(BitmapUtil.getBitmap(getActivity(), R.drawable.exchange_tag));
		} else if ("2".equals(itinery.getStatus())) {
			// 原始行程单图标
			statusImage.setImageBitmap(BitmapUtil.getBitmap(getActivity(), R.drawable.original_tag));
		}
	}

	/**
	 * 重新查询行程单
	 * 
	 * @param queryNo
	 */
	public final void queryItinerary(String queryNo) {
		C2sGetIntineryDetail param = new C2sGetIntineryDetail();
		// 第一种方式查询，电子客票号查询
		param.setQtype("1");
		// Queryno是查询的编号
		param.setQueryNo(queryNo);

		// 封装Modle层,所有封装在requst中的所有数据将被发送到后台
		BusinessRequest request = new BusinessRequest("getintineryinfo", "200114", param, 2);
		// No wait message is given, and results reach this fragment's handler.
		BusinessCallback callback = new BusinessCallback(114, null, "com.braranor.android.lib.common.s2c.S2cGetIntineryDetail", this.handler);
		this.sendRequest(request, callback);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.flight_itinerary_result, null);
		// title
		title = (SystemTitle) view.findViewById(R.id.title);
		// 行程单内容
		irnoView = (TextView) view.findViewById(R.id.irno_item);
		// 电子客票号
		etnoView = (TextView) view.findViewById(R.id.etno_item);
		// 出票office号
		sysofficeView = (TextView) view.findViewById(R.id.sysoffice_item);
		// 最后动作时间
		lastActionView = (TextView) view.findViewById(R.id.last_actiontime_item);
		// 行程单状态图片
		statusImage = (ImageView) view.findViewById(R.id.itenary_status);
		// 去掉行程单查询结果界面的标题栏
		title.setVisibility(View.GONE);

		Bundle bundle = getArguments();
		// Arguments are optional; without a non-empty "tktNo" the ticket field keeps its layout
		// text.
		if (bundle != null) {
			tktNo = bundle.getString("tktNo");
			if (!TextUtils.isEmpty(tktNo)) {
				etnoView.setText(tktNo);
			}
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		// Set before the parent call so the flag is already true while the view is torn down.
		viewDestroyed = true;
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		viewDestroyed = false;
		super.onResume();
	}
}
