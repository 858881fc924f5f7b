/*
 * Lets the user email a travel proof for one flight segment passed in as "travelInfo". When
 * arguments exist, onCreateView starts checkSupport at once, sending the ticket, coupon, flight
 * date and ticket status. onSupportChecked then either shows a notice with a tappable link and
 * enables the email controls, or shows the refusal reason in red and disables them. The send
 * button validates the address and submits ticket, coupon and email. keyboardShown, kept current
 * by the keyboard listener, decides whether tapping the link only hides the keyboard or opens the
 * sample image.
 */
package com.norsabex.android.msky.journey.myjourney.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import cn.hx.msky.mob.p1.s2c.data.S2cStatus;
import com.braranor.android.lib.common.s2c.S2cTravelSub;
import com.braranor.android.lib.common.view.BaseFragment;
import com.norsabex.android.msky.app.common.view.KeyboardListenerLayout;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.UmeItineraryImageActivity;
import com.norsabex.android.msky.journey.myjourney.c2s.C2sTravelAtf;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cGetTravelAtfSupport;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

/**
 * 功能介绍 通过邮件发送行程证明
 */
public class FlightSendEmailFragment extends BaseFragment implements View.OnClickListener {
	
	private LinearLayout emailLayout;
	private TextView descView;
	private TextView errorView;
	private EditText emailInput;
	private Button sendButton;
	private KeyboardListenerLayout keyboardLayout;
	/**
	 * True between the layout's -3 (shown) and -2 (hidden) events, and reset both on view creation
	 * and on detach.
	 */
	private boolean keyboardShown;
	/**
	 * Used for toasts and resources inside network callbacks, which may run after the fragment has
	 * been detached.
	 */
	protected Context appContext;
	/**
	 * The segment being proven. While it is null, neither the support check nor the send request
	 * is made.
	 */
	private S2cTravelSub un;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.flight_info_itinerary_left, null);
		errorView = (TextView) view.findViewById(R.id.tv_error_reason);
		descView = (TextView) view.findViewById(R.id.tv_atf_des);
		keyboardLayout = (KeyboardListenerLayout) view.findViewById(R.id.rl_keyboard);
		keyboardShown = false;
		setupKeyboardListener();

		context = getActivity();
		emailLayout = (LinearLayout) view.findViewById(R.id.ll_email);
		sendButton = (Button) view.findViewById(R.id.btn_email);
		sendButton.setOnClickListener(this);
		emailInput = (EditText) view.findViewById(R.id.et_input_email);
		appContext = getActivity().getApplicationContext();
		if(getArguments()!=null){
			un=(S2cTravelSub)getArguments().getSerializable("travelInfo");
			// This runs only after every view used by onSupportChecked has been bound, because the
			// reply writes into them.
			initHomeFragmentData();
		}
		return view;
	}

	private void setupKeyboardListener() {
		keyboardLayout.setOnKeyboardStateChangedListener(new KeyboardListenerLayout.KeyboardStateListener() {
			@Override
			public void onKeyboardStateChanged(int state) {
				// Only these two codes change the flag. Any other state value is ignored.
				switch (state) {
					// 键盘弹出
					case -3:
						keyboardShown = true;
						break;
					// 键盘收起
					case -2:
						keyboardShown = false;
						break;
				}
			}
		});
	}

	// 获取是否支持返回消息判断显示内容
	public void onSupportChecked(S2cGetTravelAtfSupport obj) {
		// Only the value 1 counts as supported. Every other value takes the refusal branch.
		if (obj.getIsSupport() == 1) {
			showProofNotice();
		} else {
			// 显示错误原因
			showUnsupported(obj.getReasonOfNotSupport());
		}
	}

	@Override
	public void initHomeFragmentData() {
		checkSupport();
	}

	/**
	 * 查询是否支持发送行程证明
	 */
	public void checkSupport() {
		if (un != null) {
			C2sTravelAtf c2sTravelAtf = new C2sTravelAtf();
			c2sTravelAtf.setTktNo(un.getPflytknum());
			c2sTravelAtf.setCoupon(un.getPcoupon());
			c2sTravelAtf.setFlightDate(un.getPflydate());
			c2sTravelAtf.setTktStatus(un.getPtkstatus());

			UmeHttp.defaultRequest().pid("1011009").data(c2sTravelAtf).request(new RequestCallback<S2cGetTravelAtfSupport>(context, false) {
				public void onRequestSuccess(S2cGetTravelAtfSupport object, boolean isNullData) {
					S2cGetTravelAtfSupport s2dGetInsuranceSupport = object;
					handleSupport(s2dGetInsuranceSupport, isNullData);
				}

				public void handleSupport(S2cGetTravelAtfSupport s2cGetInsuranceSupport, boolean isNullData) {
					onSupportChecked(s2cGetInsuranceSupport);
				}
			});
		}
	}
	
	/**
	 * 通过邮件发送行程证明
	 */
	private void submitEmail(S2cTravelSub s2cTravelSub) {
		C2sTravelAtf c2sTravelAtf = new C2sTravelAtf();
		// Unlike the support check, the send request carries only the ticket, coupon and trimmed
		// email, with no flight date or status.
		c2sTravelAtf.setTktNo(s2cTravelSub.getPflytknum());
		c2sTravelAtf.setCoupon(s2cTravelSub.getPcoupon());
		String email = emailInput.getText().toString().trim();
		c2sTravelAtf.setEmail(email);
		UmeHttp.defaultRequest().pid("1011010").data(c2sTravelAtf)
				.request(new RequestCallback<S2cStatus>(context, false) {
					public void onRequestSuccess(S2cStatus object, boolean isNullData) {
						S2cStatus s2dGetStatus = object;
						handleStatus(s2dGetStatus, isNullData);
					}

					public void handleStatus(S2cStatus s2cStatus, boolean isNullData) {
						if (s2cStatus != null) {
							if (s2cStatus.getErrorCode() == 0) {
								// The input is cleared only on success, so a rejected address
								// stays available for editing.
								emailInput.setText("");
								UmeSystem.showToast(appContext, "发送成功，请注意查收邮件");
							} else {
								UmeSystem.showToast(appContext, s2cStatus.getErrorMsg());
							}
						}
					}
				});
	}
	
	/**
	 * 显示打印证明提示信息
	 */
	public void showProofNotice() {
		String itineraryDesc = appContext.getResources().getString(R.string.itinerary_info_des);
		StringBuilder builder = new StringBuilder();
		// The appended link text is six characters long and matches the six-character clickable
		// range set below; changing this text means changing that range too.
		builder.append(itineraryDesc).append("查看示意图>");
		String des = builder.toString();
		SpannableString span = new SpannableString(des);

		ClickableSpan clickSpan = new ClickableSpan() {

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(appContext.getResources().getColor(R.color.lightgreen));
				ds.setUnderlineText(true);
			}

			@Override
			public void onClick(View widget) {
				// While the keyboard is up, the first tap only dismisses it and a second tap opens
				// the sample image; no extras are passed here.
				if (keyboardShown) {
					hideKeyboard(widget);
				} else {
					Intent intent = new Intent();
					intent.setClass(FlightSendEmailFragment.this.getActivity(), UmeItineraryImageActivity.class);
					startActivity(intent);
				}
			}
		};
		// 末尾6个字符可点击
		span.setSpan(clickSpan, des.length() - 6, des.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		descView.setText(span);
		descView.setMovementMethod(LinkMovementMethod.getInstance());
		// These lines undo everything showUnsupported sets: the error is hidden and all three
		// email controls are re-enabled.
		errorView.setVisibility(View.GONE);
		emailLayout.setEnabled(true);
		emailInput.setEnabled(true);
		sendButton.setEnabled(true);
	}

	/**
	 * 显示不支持打印提示信息
	 */
	private void showUnsupported(String notSupportReason) {
		// An empty reason changes nothing, so the controls keep their current enabled state.
		if (!TextUtils.isEmpty(notSupportReason)) {
			// When detached, the reason text is skipped but the controls are still disabled.
			if (getActivity() != null) {
				String itineraryDesc = getString(R.string.itinerary_error_des);
				StringBuilder builder = new StringBuilder();
				builder.append(itineraryDesc).append(notSupportReason);
				String desc = builder.toString();
				SpannableString span = new SpannableString(desc);
				// The red range starts at desc.length minus the reason length. For example, a
				// 10-character prefix plus a 4-character reason colours characters 10 to 14, which
				// is just the reason.
				span.setSpan(new ForegroundColorSpan(appContext.getResources().getColor(R.color.general_text_red)),
						desc.length() - notSupportReason.length(), span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				errorView.setVisibility(View.VISIBLE);
				errorView.setText(span);
			}
			emailLayout.setEnabled(false);
			emailInput.setEnabled(false);
			sendButton.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_email) {
			// The keyboard is hidden before validation, so the toast and the result are not
			// covered by it.
			hideKeyboard(v);
			String email = emailInput.getText().toString().trim();
			if (Tools.isEmptyString(email) || !Tools.isEmail(email)) {
				UmeSystem.showToast(appContext, "请输入正确的邮箱地址！");
			} else {
				// A valid address with no segment does nothing.
				if (un != null) {
					submitEmail(un);
				}
			}
		}
	}

	@Override
	public void onDetach() {
		keyboardShown = false;
		super.onDetach();
	}

	private void hideKeyboard(View view) {
		try {
			// Any failure here, such as getActivity() returning null after detach, is printed and
			// otherwise ignored.
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
