/*
 * Full-screen popup that asks the user to confirm the chosen check-in seats before going on. The
 * constructor inflates the layout and lists the SeatBean data through CheckInConfirmAdpter. It
 * builds a notice whose two agreement texts become links when the S2cCkiIndex supplies their URLs,
 * and wires the buttons. The next button only forwards the click to the listener passed in,
 * leaving dismissal and navigation to the caller; the close icon just dismisses. Links open
 * through MYURLSpan in WebViewActivity, started from the stored context.
 */
package com.norsabex.android.msky.checkin.checkin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braranor.android.lib.common.entity.SeatBean;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCkiIndex;
import com.norsabex.android.msky.checkin.checkin.adapter.CheckInConfirmAdpter;

import java.util.List;

public class ConfirmPopWin extends PopupWindow {
	private Context context;
	private View contentView;
	CheckInConfirmAdpter adapter;
	RecyclerView recyclerView;
	private OnClickListener nextClickListener;
	private Button nextButton;
	private TextView noticeText;
	private Boolean nextPending = false;

	private ImageView cancelButton;

	/**
	 * isNextPending only changes the next button's label, to one saying that confirming also moves
	 * on to the next segment.
	 */
	public ConfirmPopWin(Context context, OnClickListener nextClickListener,
			List<SeatBean> data, S2cCkiIndex cki, boolean isNextPending) {
		super();
		this.context = context;
		this.nextClickListener = nextClickListener;

		LayoutInflater inflator = LayoutInflater.from(context);
		contentView = inflator.inflate(R.layout.checkin_pop, null);

		recyclerView = (RecyclerView) contentView
				.findViewById(R.id.recyclerView);
		noticeText = (TextView) contentView.findViewById(R.id.tv_cki_notice);
		nextButton = (Button) contentView.findViewById(R.id.bt_next);
		if (isNextPending)
			nextButton.setText("确定并进入下一段");
		nextButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ConfirmPopWin.this.nextClickListener.onClick(v);
			}
		});

		adapter = new CheckInConfirmAdpter(data, context);
		recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(context,
				LinearLayoutManager.VERTICAL, false));
		recyclerView.setAdapter(adapter);
		adapter.setNewData(data);
		adapter.notifyDataSetChanged();

		// The two texts are substituted into the check_info_notice format string. The span offsets
		// below are computed from their lengths, so changing either text or the format string
		// moves the links.
		String notice = String.format(context.getResources().getString(
				R.string.check_info_notice),
				"网上办理乘机手续服务协议",
				"危险品须知");
		SpannableString spanableInfo = new SpannableString(notice);
		// both link texts sit at the end of the notice; spans are placed by counting back from its end
		if (!TextUtils.isEmpty("网上办理乘机手续服务协议")
				&& cki != null
				&& !TextUtils.isEmpty(cki.getNoticelink1())) {

			// With the first text 12 characters long and the second 5, the first link covers
			// notice.length() - 22 up to notice.length() - 8, e.g. 78 to 92 for a 100-character
			// notice: the 12 characters plus 2 more.
			spanableInfo
					.setSpan(
							new MYURLSpan(cki.getNoticelink1()),
							notice.length()
									- "危险品须知"
											.length()
									- 3
									- "网上办理乘机手续服务协议"
											.length() - 2,
							notice.length()
									- "危险品须知"
											.length() - 3,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The link range is also given a fixed text colour; MYURLSpan itself drops the
			// underline.
			spanableInfo
					.setSpan(
							new ForegroundColorSpan(-12871169),
							notice.length()
									- "危险品须知"
											.length()
									- 3
									- "网上办理乘机手续服务协议"
											.length() - 2,
							notice.length()
									- "危险品须知"
											.length() - 3,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// Each link is added only when cki is present and gives a non-empty URL for it; otherwise
		// that text stays plain. The second link covers the last 7 characters, e.g. 93 to 100 for
		// a 100-character notice.
		if (!TextUtils.isEmpty("危险品须知")
				&& cki != null
				&& !TextUtils.isEmpty(cki.getNoticelink2())) {

			spanableInfo
					.setSpan(
							new MYURLSpan(cki.getNoticelink2()),
							notice.length()
									- "危险品须知"
											.length() - 2, notice.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanableInfo
					.setSpan(
							new ForegroundColorSpan(-12871169),
							notice.length()
									- "危险品须知"
											.length() - 2, notice.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		noticeText.setText(spanableInfo);

		// LinkMovementMethod is needed for the URL spans to receive taps.
		noticeText.setMovementMethod(LinkMovementMethod.getInstance());
		cancelButton = (ImageView) contentView.findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// With outside touches enabled, focus taken and a background drawable set, tapping outside
		// or pressing back dismisses the popup; on older platform versions PopupWindow ignores
		// outside touches without a background.
		setOutsideTouchable(true);
		setContentView(contentView);
		setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		setBackgroundDrawable(dw);

	}

	// link span without underline that opens the URL in the in-app web view
	private class MYURLSpan extends URLSpan
	{

		public MYURLSpan(String url) {
			super(url);
		}
		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
		}
		@Override
		public void onClick(View widget) {
			// The intent carries no new-task flag, which startActivity requires from a
			// non-Activity context, so context has to be an Activity here.
			Intent intent = new Intent(context, WebViewActivity.class);
			intent.putExtra("title", "选座注意事项");
			intent.putExtra("url", getURL());
			context.startActivity(intent);
		}
	}

}
