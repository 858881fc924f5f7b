/*
 * Fragment that lets a user have an itinerary emailed for one ticket segment. When created with
 * arguments it reads the serialized "travelInfo" entry and asks the server whether that segment
 * supports an itinerary, sending ticket number, coupon, flight date and ticket status. The reply
 * either enables the email controls under a description ending in a clickable link, or shows the
 * refusal reason in red and disables them. Tapping the email button hides the keyboard, checks the
 * trimmed address and, when it is valid, sends a second request with ticket number, coupon and
 * address. Both requests report back through callback objects that are given this fragment.
 */
package com.norsabex.android.msky.journey.myjourney;

import android.content.Context;
import android.os.Bundle;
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

import com.braranor.android.lib.common.network.OkHttpWrapper;
import cn.hx.msky.mob.p1.s2c.data.S2cStatus;
import com.braranor.android.lib.common.s2c.S2cTravelSub;
import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.view.BaseFragment;
import com.norsabex.android.msky.app.common.view.KeyboardListenerLayout;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.c2s.C2sTravelAtf;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cGetTravelAtfSupport;

public class FlightSendEmailFragment extends BaseFragment implements
		View.OnClickListener {
	EditText emailInput = null;
	private LinearLayout emailLayout = null;
	private Button emailButton = null;
	private TextView errorReasonView = null;
	private TextView itineraryDescView = null;
	private S2cTravelSub travelSub = null;
	private KeyboardListenerLayout keyboardLayout = null;
	protected Context context;
	/**
	 * Set to false in onCreateView and again in onDetach, so a new view never starts with a stale
	 * keyboard state.
	 */
	boolean keyboardVisible = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the view is not attached here; the framework adds the
		// returned view to the container.
		View plView = inflater.inflate(R.layout.flight_info_itinerary_left,
				null);
		errorReasonView = (TextView) plView.findViewById(R.id.tv_error_reason);
		itineraryDescView = (TextView) plView.findViewById(R.id.tv_atf_des);
		keyboardLayout = (KeyboardListenerLayout) plView
				.findViewById(R.id.rl_keyboard);
		keyboardVisible = false;

		registerKeyboardListener();

		// activity is the field inherited from the base class. Both network requests build their
		// OkHttpWrapper from it, so it must be set before loadData runs below.
		activity = getActivity();
		emailLayout = (LinearLayout) plView.findViewById(R.id.ll_email);
		emailButton = (Button) plView.findViewById(R.id.btn_email);
		emailButton.setOnClickListener(this);
		emailInput = (EditText) plView.findViewById(R.id.et_input_email);
		// Application context, used later for string and color resources and for the
		// invalid-address message.
		context = getActivity().getApplicationContext();
		// Without arguments, travelSub stays null, no support query is made and the send path does
		// nothing. With arguments but a null "travelInfo" entry, loadData still runs, but
		// queryItinerarySupport skips the request.
		if (this.getArguments() != null) {
			travelSub = (S2cTravelSub) this.getArguments().getSerializable(
					"travelInfo");
			loadData();
		}
		return plView;
	}

	private void registerKeyboardListener() {
		keyboardLayout.setOnKeyboardStateChangedListener(new KeyboardStateListener(this));
	}

	/**
	 * Only an isSupport value of exactly 1 counts as supported; 0 or any other number takes the
	 * refusal path.
	 */
	public void handleSupportResult(S2cGetTravelAtfSupport s2cGetItnSupportMsg) {
		int isSupport = s2cGetItnSupportMsg.getIsSupport();
		if (isSupport == 1) {
			showSupportedState();
		} else {
			String errorReason = s2cGetItnSupportMsg.getReasonOfNotSupport();
			showUnsupportedReason(errorReason);
		}

	}

	@Override
	public void loadData() {
		queryItinerarySupport();
	}

	/**
	 * Sends nothing when travelSub is null. The reply is parsed as S2cGetTravelAtfSupport and
	 * handed to ItinerarySupportCallback, which holds this fragment.
	 */
	public void queryItinerarySupport() {
		if (travelSub != null) {
			C2sTravelAtf c2sParam = new C2sTravelAtf();
			c2sParam.setTktNo(travelSub.getPflytknum());
			c2sParam.setCoupon(travelSub.getPcoupon());
			c2sParam.setFlightDate(travelSub.getPflydate());
			c2sParam.setTktStatus(travelSub.getPtkstatus());
			OkHttpWrapper http = new OkHttpWrapper(activity);
			http.setCallBack(new ItinerarySupportCallback(this));
			http.request(S2cGetTravelAtfSupport.class,
					"1011009", false, c2sParam);
		}
	}

	/**
	 * Unlike the support query, this request carries no flight date or ticket status, only ticket
	 * number, coupon and the trimmed address. Its reply is parsed as a plain S2cStatus.
	 */
	private void sendItineraryEmail(S2cTravelSub sub) {
		C2sTravelAtf c2sParam = new C2sTravelAtf();
		c2sParam.setTktNo(sub.getPflytknum());
		c2sParam.setCoupon(sub.getPcoupon());
		String email = emailInput.getText().toString().trim();
		c2sParam.setEmail(email);
		OkHttpWrapper http = new OkHttpWrapper(activity);
		http.setCallBack(new SendEmailCallback(this));
		http.request(S2cStatus.class, "1011010",
				false, c2sParam);
	}

	public void showSupportedState() {
		String itineraryDesc = context.getResources().getString(
				R.string.itinerary_info_des);
		StringBuilder builder = new StringBuilder();
		builder.append(itineraryDesc).append("查看示意图>");
		String desc = builder.toString();
		SpannableString spanString = new SpannableString(desc);
		// The span covers the last six characters, which are exactly the six-character suffix
		// appended above, so the resource description stays plain text and only the suffix is
		// clickable. The LinkMovementMethod set below is needed for taps to reach the span.
		spanString
				.setSpan(new ItineraryLinkClickListener(this),
						desc.length() - 6, desc.length(),
						android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		itineraryDescView.setText(spanString);
		itineraryDescView.setMovementMethod(LinkMovementMethod.getInstance());
		errorReasonView.setVisibility(View.GONE);
		emailLayout.setEnabled(true);
		emailInput.setEnabled(true);
		emailButton.setEnabled(true);
	}

	private void showUnsupportedReason(String errorReason) {
		// A null or empty reason changes nothing: the error view keeps its state and the email
		// controls are not disabled.
		if (!TextUtils.isEmpty(errorReason)) {
			// The text is only built while the fragment is attached, because getString needs the
			// host; the controls below are disabled even when it is detached.
			if (getActivity() != null) {
				String errorDesc = getString(R.string.itinerary_error_des);
				StringBuilder builder = new StringBuilder();
				builder.append(errorDesc).append(errorReason);
				SpannableString spanError = new SpannableString(
						builder.toString());

				// The start index is the total length minus the reason length, so only the
				// appended reason turns red. For a 4-character prefix and a 3-character reason,
				// the span runs from 4 to 7.
				spanError.setSpan(new ForegroundColorSpan(context
						.getResources().getColor(R.color.general_text_red)),
						builder.length() - errorReason.length(),
						spanError.length(),
						android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				errorReasonView.setVisibility(View.VISIBLE);
				errorReasonView.setText(spanError);
			}
			emailLayout.setEnabled(false);
			emailInput.setEnabled(false);
			emailButton.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_email) {
			// The keyboard is hidden first, whether or not the address then passes the check.
			hideSoftKeyboard(v);
			validateAndSendEmail();
		}

	}

	private void validateAndSendEmail() {
		String email = emailInput.getText().toString().trim();
		// Trimmed input that is empty or rejected by isValidEmail shows a message and sends
		// nothing. A valid address with a null travelSub also sends nothing, and shows no message.
		if (StringUtils.isEmpty(email) || !StringUtils.isValidEmail(email)) {
			AppContext.showMessage(context, "请输入正确的邮箱地址！");
		} else {
			if (travelSub != null) {
				sendItineraryEmail(travelSub);
			}
		}
	}

	@Override
	public void onDetach() {
		keyboardVisible = false;
		super.onDetach();
	}

	/**
	 * Any exception while getting the input manager or hiding the keyboard is printed and
	 * swallowed, so the click continues to validation.
	 */
	private void hideSoftKeyboard(View v) {
		try {
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
