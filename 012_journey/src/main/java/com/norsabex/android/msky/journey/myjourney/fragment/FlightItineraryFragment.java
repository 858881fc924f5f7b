/*
 * Shows whether the flight itinerary for one ticket number has been printed, and lets the user
 * resend it by email. onCreateView binds the views and reads the ticket number from the arguments.
 * The detail request runs only when initHomeFragmentData is called. On success, showItinerary
 * fills the views and caches the e-ticket number, itinerary number and image URL. The email button
 * and the schematic tap read those cached fields, so both rely on a successful detail load having
 * happened first.
 */
package com.norsabex.android.msky.journey.myjourney.fragment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.braranor.android.lib.common.c2s.C2sGetIntineryDetail;
import com.braranor.android.lib.common.c2s.C2sSendItineraryByEmail;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cGetItineraryDetail;
import com.braranor.android.lib.common.util.BitmapTool;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.BaseFragment;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.UmeItineraryImageActivity;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

/**
 * 行程单打印和重发邮件界面
 */
public class FlightItineraryFragment extends BaseFragment {

	private TextView intineryNoView, ticketNoView, printTimeView,descView;
	private ImageView schematicView, statusView;
	private EditText emailInput;
	private Button emailButton;
	private RelativeLayout schematicLayout;
	private LinearLayout emailLayout;
	/**
	 * Read from the "tktNo" argument. It is the query number for the detail request and the text
	 * copied on long press, and it stays null when the fragment has no arguments.
	 */
	private String ticketNo;
	/**
	 * Both irNo and etNo are set only by showItinerary on a zero error code, and stay null until
	 * then; sendItineraryEmail sends whatever they hold at that moment.
	 */
	private String irNo;
	private String etNo;
	/**
	 * Set together with the numbers above and passed to the image screen when the schematic is
	 * tapped.
	 */
	private String imgUrl;
	private CommonTitleBar titleBar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.intinery, null);
		context = getActivity();
		bindViews(view);
		readArguments();
		return view;
	}
	private void bindViews(View view) {
		titleBar = (CommonTitleBar) view.findViewById(R.id.common_toolbar);
		titleBar.setVisibility(View.GONE);

		intineryNoView = (TextView) view.findViewById(R.id.intinery_intinery_no);
		ticketNoView = (TextView) view.findViewById(R.id.intinery_ticket_no);
		printTimeView = (TextView) view.findViewById(R.id.intinery_print_time);
		statusView = (ImageView) view.findViewById(R.id.intinery_status);
		schematicView = (ImageView) view.findViewById(R.id.iv_schematic_diagram);
		emailInput = (EditText) view.findViewById(R.id.et_input_email);
		emailButton = (Button) view.findViewById(R.id.btn_email);

		schematicLayout =(RelativeLayout) view.findViewById(R.id.rl_schematic_diagram);
		emailLayout =(LinearLayout)view.findViewById(R.id.ll_email);
		descView = (TextView) view.findViewById(R.id.tv_desc);


		ticketNoView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// The ticket is copied only when the number is non-empty. Returning true in every
				// case consumes the long press, so no ordinary click follows it.
				if (!Tools.hasEmptyString(ticketNo)) {
					ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Activity.CLIPBOARD_SERVICE);
					clipboard.setText(ticketNo);
					Toast.makeText(getActivity(), "已复制客票号 " + ticketNo, Toast.LENGTH_LONG).show();
				}
				return true;
			}
		});
		emailButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String emailStr = emailInput.getText().toString();
				// An empty or malformed address only shows a toast, and no request is sent.
				if (Tools.isEmptyString(emailStr) || !Tools.isEmail(emailStr)) {
					UmeSystem.showToast(context,"请输入正确的邮箱地址！");
				} else {
					sendItineraryEmail(emailStr);
				}
			}
		});
		schematicLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), UmeItineraryImageActivity.class);
				// The image URL is read at tap time, so it is the one cached by the most recent
				// successful load.
				intent.putExtra("loadType", 1);
				intent.putExtra("imgUrl", imgUrl);
				startActivity(intent);
			}
		});
	}

	private void readArguments(){
		if(getArguments()!=null){
			ticketNo = getArguments().getString("tktNo");
		}
	}

	@Override
	public void initHomeFragmentData() {
		// With no arguments ticketNo is null, and the request still goes out with a null query
		// number.
		loadItinerary(ticketNo);
	}

	/**
	 * 获取行程单详情
	 */
	private void loadItinerary(String tktNo) {
		C2sGetIntineryDetail c2sGetIntineryDetail = new C2sGetIntineryDetail();
		// Query type "1" makes the ticket number the lookup key.
		c2sGetIntineryDetail.setQtype("1");
		c2sGetIntineryDetail.setQueryNo(tktNo);
		// The request is skipped when the fragment is detached, because its callback is built from
		// the activity.
		if (getActivity() != null) {
			UmeHttp.defaultRequest().pid("1011207").rname("getintineryinfo")
					.data(c2sGetIntineryDetail)
					.request(new RequestCallback<S2cGetItineraryDetail>(getActivity(), true) {
						public void onRequestSuccess(S2cGetItineraryDetail object, boolean isNullData) {
							S2cGetItineraryDetail s2dGetItineraryDetail = object;
							handleDetail(s2dGetItineraryDetail, isNullData);
						}

						public void handleDetail(S2cGetItineraryDetail s2cGetItineraryDetail, boolean isNullData) {
							// A null body is ignored, and the views keep their layout defaults.
							if (s2cGetItineraryDetail != null) {
								showItinerary(s2cGetItineraryDetail);
							}
						}

						@Override
						public void onRequestError(int errorCode, String errorMsg) {
							// A failed request leaves only the print time changed, set to the
							// not-printed text.
							printTimeView.setText("未打印");
						}

					});
		}
	}

	/**
	 * 发送行程单Email邮件
	 */
	private void sendItineraryEmail(String emailStr) {
		C2sSendItineraryByEmail c2sSendItineraryByEmail = new C2sSendItineraryByEmail();
		c2sSendItineraryByEmail.setEmail(emailStr);
		// These come from the last successful detail load, not from the ticket number the fragment
		// was opened with.
		c2sSendItineraryByEmail.setEtno(etNo);
		c2sSendItineraryByEmail.setIrno(irNo);
		UmeHttp.defaultRequest().pid("1011208")
				.data(c2sSendItineraryByEmail)
				.request(new RequestCallback<S2cGetItineraryDetail>(getActivity(), true) {
					public void onRequestSuccess(S2cGetItineraryDetail object, boolean isNullData) {
						S2cGetItineraryDetail s2dGetItineraryDetail = object;
						handleDetail(s2dGetItineraryDetail, isNullData);
					}

					public void handleDetail(S2cGetItineraryDetail s2cGetItineraryDetail, boolean isNullData) {
						if (s2cGetItineraryDetail != null) {
							// Error code 0 means the mail was sent. Any other code shows the
							// server's own message.
							if (s2cGetItineraryDetail.getErrorCode() == 0) {
								ToastUtil.showToast(FlightItineraryFragment.this.context, "发送成功");
							}else {
								ToastUtil.showToast(FlightItineraryFragment.this.context, s2cGetItineraryDetail.getErrorMsg());
							}
						}
					}

					@Override
					public void onRequestError(int errorCode, String errorMsg) {
						// A failed send also writes the not-printed text into the print time,
						// replacing any time shown before.
						printTimeView.setText("未打印");
					}
				});
	}

	/**
	 * 获取成功后，展示Itinerary
	 */
	protected void showItinerary(S2cGetItineraryDetail obj) {
		// A non-zero error code only shows the server message and leaves every view and cached
		// field unchanged.
		if(obj.getErrorCode()==0) {
			S2cGetItineraryDetail s2c = obj;
			etNo = obj.getEtno();
			irNo = obj.getIrno();
			imgUrl = obj.getImgUrl();
			// The description view is made visible only when the server sends text. Otherwise it
			// keeps its layout visibility.
			if (!TextUtils.isEmpty(obj.getDesc())) {
				descView.setText(obj.getDesc());
				descView.setVisibility(View.VISIBLE);
			}

			// 未打印状态
			if (s2c.getStatus().equals("-1")) {
				// In the not-printed state only the ticket number may be filled in, and only when
				// non-empty; the itinerary number view is left untouched.
				if (!TextUtils.isEmpty(s2c.getEtno())) {
					ticketNoView.setText(s2c.getEtno());
				}
				printTimeView.setText("未打印");
			} else {
				intineryNoView.setText(s2c.getIrno());
				ticketNoView.setText(s2c.getEtno());
				// 打印时间最多保留前19个字符
				if (s2c.getLastactiontime().length() >= 19) {
					// For example, a 25-character time string is shown as its first 19 characters,
					// while a 15-character one is shown whole.
					printTimeView.setText(s2c.getLastactiontime().subSequence(0, 19));
				} else {
					printTimeView.setText(s2c.getLastactiontime());
				}

				// Status "1" shows the printed badge, reveals the email and schematic sections,
				// and loads the image. Status "2" only shows the invalid badge. Any other status
				// shows just the numbers and the time.
				if ("1".equals(s2c.getStatus())) {
					statusView.setImageBitmap(BitmapTool.getBitmap(getActivity(), R.drawable.intinery_print));
					emailLayout.setVisibility(View.VISIBLE);
					schematicLayout.setVisibility(View.VISIBLE);
					// Glide is bound to the application rather than the fragment, and shows the
					// placeholder until the image arrives.
					Glide.with(UmeSystem.getApp()).load(imgUrl).placeholder(R.drawable.sky_gift_b).centerCrop().into(schematicView);
				} else if ("2".equals(s2c.getStatus())) {
					statusView.setImageBitmap(BitmapTool.getBitmap(getActivity(), R.drawable.intinery_invalid));
				}
			}
		}else{
			ToastUtil.showToast(context, obj.getErrorMsg());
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
