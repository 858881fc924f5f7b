/*
 * Lets the user request an electronic flight track by email for the ticket segment passed in the
 * "travelInfo" argument. requestAtfSupport asks the server whether that segment is supported.
 * showSupportStatus then either enables the email field and button and adds a clickable label, or
 * disables them and appends the server's reason to the tip text in a highlight color. The submit
 * click hides the keyboard, checks the address and sends a second request with ticket, coupon and
 * email. Both requests hand their results to the same handler, and onCreateView resets
 * keyboardShown and installs a KeyboardListener on the root layout.
 */
package com.norsabex.android.msky.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.hx.msky.mob.p1.c2s.param.C2sTravelAtf;
import cn.hx.msky.mob.p1.s2c.data.S2cGetTravelAtfSupport;
import cn.hx.msky.mob.p1.s2c.data.S2cTravelSub;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.KeyboardListenerLayout;

public class FlightSendEmailFragment extends BaseFragment implements View.OnClickListener {
	private S2cTravelSub travelInfo;

	private KeyboardListenerLayout keyboardLayout;
	/** 键盘是否显示 */
	boolean keyboardShown;
	private final Handler handler = new EmailHandler(this);
	/** 输入邮箱地址文本框容器 */
	private LinearLayout inputLayout;
	private TextView tipText;
	private TextView linkText;
	EditText emailEdit;
	private Button sendButton;

	protected Context context;

	/**
	 * 隐藏键盘
	 * 
	 * @param view
	 */
	private void hideKeyboard(View view) {
		// Any failure, such as the fragment having no activity, is printed and ignored.
		try {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static wrapper that lets other classes in the package reach the private hideKeyboard.
	 */
	static void hideKeyboardFrom(FlightSendEmailFragment fragment, View view) {
		fragment.hideKeyboard(view);
	}

	// 根据ATF支持结果展示页面
	public final void showSupportStatus(S2cGetTravelAtfSupport support) {

		// Only the value 1 enables the form; any other value takes the unsupported branch.
		if (support.getIsSupport() == 1) {
			// 支持生成电子轨迹
			String link = context.getResources().getString(R.string.go_to_see);
			link += "查看示意图>";
			SpannableString ss = new SpannableString(link);

			// The span covers the last 6 characters, exactly the appended six-character label, so
			// only that part is clickable.
			ss.setSpan(new LinkSpan(this), link.length() - 6, link.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			linkText.setText(ss);
			linkText.setMovementMethod(LinkMovementMethod.getInstance());

			// 将提示标签隐藏
			tipText.setVisibility(View.GONE);

			inputLayout.setEnabled(true);
			emailEdit.setEnabled(true);

			sendButton.setEnabled(true);
		} else {
			// 在提示标签原有内容后追加服务端返回的不支持原因
			String reason = support.getReasonOfNotSupport();
			// With an empty reason nothing changes, so the controls keep their current state.
			if (!TextUtils.isEmpty(reason)) {
				String str = tipText.getText().toString();
				StringBuilder stb = new StringBuilder(str);
				stb.append(reason);
				SpannableString ss = new SpannableString(stb.toString());
				// The color starts at the old text length, so only the reason is tinted; for
				// example, a 3-character tip plus a 2-character reason colors characters 3 and 4.
				ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.lightred)), stb.length() - reason.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tipText.setVisibility(View.VISIBLE);
				tipText.setText(ss);
				inputLayout.setEnabled(false);
				emailEdit.setEnabled(false);

				sendButton.setEnabled(false);
			}
		}
	}

	/**
	 * 发送ATF查询请求，判断是否支持查询
	 */
	public final void requestAtfSupport() {
		// Without travelInfo from the arguments, no request is sent.
		if (travelInfo == null) {
			return;
		}

		// 构造ATF支持查询请求对象
		C2sTravelAtf param = new C2sTravelAtf();
		param.setTktNo(travelInfo.getPflytknum());
		param.setCoupon(travelInfo.getPcoupon());
		param.setFlightDate(travelInfo.getPflydate());
		param.setTktStatus(travelInfo.getPtkstatus());

		BusinessRequest request = new BusinessRequest("query", "1011009", param, 3);
		BusinessCallback callback = new BusinessCallback(1011009, "网络异常，请稍后再试", "cn.hx.msky.mob.p1.s2c.data.S2cGetTravelAtfSupport", this.handler);
		this.sendRequest(request, callback);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:

			hideKeyboard(v);

			String email = this.emailEdit.getText().toString().trim();
			// An empty or badly formed address shows a toast and sends nothing.
			if (CommonUtil.isEmpty(email) || !CommonUtil.isEmail(email)) {

				CommonUtil.showToast(context, "请输入正确的邮箱地址！");
				break;
			}

			// Unlike the support check, this request carries no flight date or ticket status, only
			// ticket, coupon and email.
			if (this.travelInfo != null) {
				// 构造生成电子轨迹的请求
				C2sTravelAtf param = new C2sTravelAtf();
				param.setTktNo(this.travelInfo.getPflytknum());
				param.setCoupon(this.travelInfo.getPcoupon());
				param.setEmail(this.emailEdit.getText().toString().trim());

				BusinessRequest request = new BusinessRequest("query", "1011010", param, 3);
				BusinessCallback callback = new BusinessCallback(1011010, "网络异常，请稍后再试", "cn.hx.msky.mob.p1.s2c.data.S2cStatus", handler);
				this.sendRequest(request, callback);
			}
			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_flight_progress_middle_2, null);
		tipText = (TextView) view.findViewById(R.id.tv_cs2);
		linkText = (TextView) view.findViewById(R.id.middle_link);

		keyboardLayout = (KeyboardListenerLayout) view.findViewById(R.id.flight_main_layout);
		keyboardShown = false;
		keyboardLayout.setKeyboardListener(new KeyboardListener(this));
		inputLayout = (LinearLayout) view.findViewById(R.id.atf_input_layout);
		sendButton = (Button) view.findViewById(R.id.btn_submit);
		sendButton.setOnClickListener(this);
		emailEdit = (EditText) view.findViewById(R.id.middle_edittext);
		// Application context used for resources and toasts; showSupportStatus needs it, so it
		// must run after this method.
		this.context = getActivity().getApplicationContext();

		Bundle bundle = getArguments();
		if (bundle != null) {
			this.travelInfo = (S2cTravelSub) getArguments().getSerializable("travelInfo");
		}
		return view;
	}

	@Override
	public void onDetach() {
		// Clears the keyboard flag when the fragment leaves its activity.
		keyboardShown = false;
		super.onDetach();
	}
}
