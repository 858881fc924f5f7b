/*
 * Full-screen dimmed popup for confirming seats: it lists the chosen seats through SeatBeanAdapter
 * and shows a notice with up to two tappable links. It also has a next button and a close icon.
 * All setup happens in the constructor. Each link comes from the S2cCkiIndex values and opens
 * WebViewActivity with that link as its url. When isTotalPrice is true, only the next button's
 * label changes; its click goes to NextClickListener, which is given this popup.
 */
package com.norsabex.android.msky.app.module.checkin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.adapter.SeatBeanAdapter;
import com.norsabex.android.msky.app.entity.SeatBean;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCkiIndex;
import com.norsabex.android.msky.app.module.util.WebViewActivity;

import java.util.List;

/**
 * 选座操作底层弹出框
 */
public class ConfirmPopWin extends PopupWindow {

	private View contentView;
	private Context context;
	SeatBeanAdapter seatAdapter;
	RecyclerView recyclerView;
	private ImageView cancelView;
	private Button nextButton;
	private TextView noticeText;
	View.OnClickListener clickListener;
	private Boolean agreed = false;

	public ConfirmPopWin(final Context con, View.OnClickListener itemsOnClick, List<SeatBean> seatlist,
			S2cCkiIndex s2cCkiIndex, boolean isTotalPrice) {

		super();
		this.context = con;
		this.clickListener = itemsOnClick;
		LayoutInflater inflater = LayoutInflater.from(con);
		contentView = inflater.inflate(R.layout.checkin_pop, null);
		recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
		noticeText = (TextView) contentView.findViewById(R.id.tv_cki_notice);
		nextButton = (Button) contentView.findViewById(R.id.bt_next);

		if (isTotalPrice) {
			nextButton.setText("确定并进入下一段");
		}
		nextButton.setOnClickListener(new NextClickListener(this));

		seatAdapter = new SeatBeanAdapter(seatlist, context);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(seatAdapter);
		seatAdapter.setSeatList(seatlist);
		seatAdapter.refresh();
		// 协议提示文字
		String notice = String.format(context.getResources().getString(R.string.check_info_notice), "网上办理乘机手续服务协议",
				"危险品须知");

		// Both link ranges are counted back from the end of the formatted notice. They line up
		// with the names only while the string resource keeps each name at those distances from
		// its end.
		SpannableString spanStr = new SpannableString(notice);
		String urlName = "网上办理乘机手续服务协议";
		// A link is added only when s2cCkiIndex is present and the matching link text is
		// non-empty; otherwise that part of the notice stays plain text.
		if (!TextUtils.isEmpty(urlName) && s2cCkiIndex != null
				&& !TextUtils.isEmpty((s2cCkiIndex.getNoticelink1()))) {
			MYURLSpan span = new MYURLSpan(s2cCkiIndex.getNoticelink1());

			// The first name has 12 characters and the second has 5, so this range runs from
			// length-22 to length-8; in a 38-character notice that is 16 to 30.
			spanStr.setSpan(span,
					notice.length() - "危险品须知".length() - 3 - urlName.length() - 2,
					notice.length() - "危险品须知".length() - 3, 33);
			spanStr.setSpan(
					new ForegroundColorSpan(0xFF3B99FF),
					notice.length() - "危险品须知".length() - 3 - urlName.length() - 2,
					notice.length() - "危险品须知".length() - 3, 33);
		}
		String urlName1 = "危险品须知";
		if (!TextUtils.isEmpty(urlName1) && s2cCkiIndex != null
				&& !TextUtils.isEmpty((s2cCkiIndex.getNoticelink2()))) {
			MYURLSpan span1 = new MYURLSpan(s2cCkiIndex.getNoticelink2());
			// The second link and its color cover the last 7 characters: the 5-character name plus
			// 2 more.
			spanStr.setSpan(span1, notice.length() - urlName1.length() - 2,
					notice.length(), 33);
			spanStr.setSpan(
					new ForegroundColorSpan(0xFF3B99FF), notice.length() - urlName1.length() - 2,
					notice.length(), 33);
		}
		noticeText.setText(spanStr);
		// 加这个行代码，链接才有效
		noticeText.setMovementMethod(LinkMovementMethod.getInstance());

		cancelView = (ImageView) contentView.findViewById(R.id.btn_cancel);
		cancelView.setOnClickListener(new CancelClickListener(this));

		// Outside touches together with focus let taps outside the popup or the back key dismiss
		// it. The background drawable set below is what the popup needs for outside taps to
		// register.
		this.setOutsideTouchable(true);
		this.setContentView(contentView);
		// Matching the parent in both directions lets the translucent background dim the whole
		// window behind the seat list.
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		// 半透明背景
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);

	}

	/**
	 * Keeps the link color but drops the underline. Tapping the link opens its URL inside
	 * WebViewActivity, started from the stored context, instead of using the default URLSpan
	 * handling.
	 */
	private class MYURLSpan extends URLSpan {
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
			Intent intent = new Intent(context, WebViewActivity.class);
			intent.putExtra("title", "选座注意事项");
			intent.putExtra("url", getURL());
			context.startActivity(intent);
		}
	}
}
