/*
 * Builds a full-screen, dimmed popup that confirms a seat selection. It shows the chosen seats in
 * a vertical list and, when payment applies, the total amount. Below them is a notice in which two
 * parts of the text can link to pages that open inside the app. The next and cancel buttons get
 * listeners that are built with this popup.
 */
package com.norsabex.android.msky.checkin.checkin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.entity.SeatBean;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cSeatMapList;
import com.norsabex.android.msky.checkin.checkin.adapter.SeatAdapter;

import java.util.List;

/**
 * 付费选座订单确认信息半透明弹窗
 */
public class PrePaidConfirmPopWin extends PopupWindow {
    private Context context;
    private View contentView;
    private TextView topMoneyView;
    private TextView moneyView;
    RecyclerView recyclerView;
    SeatAdapter adapter;
    private TextView noticeView;
    private Button nextButton;
    private ImageView cancelButton;
    View.OnClickListener clickListener;

    /**
     * dataList must hold at least one seat, because its first entry is read, and seatMapList must
     * not be null, because its notice links are read.
     */
    public PrePaidConfirmPopWin(Context context, View.OnClickListener clickListener, List<SeatBean> dataList, S2cSeatMapList
            seatMapList, boolean needPay, String totalPay) {
        this.context = context;
        this.clickListener = clickListener;
        this.contentView = LayoutInflater.from(context).inflate(R.layout.checkin_pop, null);
        topMoneyView = (TextView) contentView.findViewById(R.id.tv_top_money);
        moneyView = (TextView) contentView.findViewById(R.id.tv_money);
        // needPay decides whether the amount shows, and the amount is written with a "¥" prefix,
        // for example "¥120".
        if (needPay) {
            // 付座位费
            topMoneyView.setVisibility(View.VISIBLE);
            moneyView.setVisibility(View.VISIBLE);
            moneyView.setText("¥" + totalPay);
        } else {
            topMoneyView.setVisibility(View.GONE);
            moneyView.setVisibility(View.GONE);
        }

        // If the first seat has no seat number, the amount is hidden even when needPay is true.
        if (TextUtils.isEmpty(dataList.get(0).getSeatNo())) {
            topMoneyView.setVisibility(View.GONE);
            moneyView.setVisibility(View.GONE);
        }

        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);

        noticeView = (TextView) contentView.findViewById(R.id.tv_cki_notice);
        nextButton = (Button) contentView.findViewById(R.id.bt_next);
        nextButton.setOnClickListener(new NextButtonClickListener(this));

        adapter = new SeatAdapter(dataList, context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The list is passed both to the constructor and to setData, and then refresh is called so
        // the list shows the data.
        adapter.setData(dataList);
        adapter.refresh();

        String strJd = context.getResources().getString(R.string.checkin_paid_jdrule);
        String strWarn = context.getResources().getString(R.string.checkin_paid_jdwarning);
        // The notice comes from a string template filled with the rule text and the warning text.
        // The span offsets below count back from the end of the result, so the template must end
        // with the two inserted texts in that order.
        String strNotice = String.format(context.getResources().getString(R.string.check_info_notice), strJd, strWarn);
        SpannableString spannableString = new SpannableString(strNotice);

        // The first span is added only when both the rule text and the first link are non-empty.
        // It covers the rule text plus one character on each side and stops three characters
        // before the warning text.
        if (!TextUtils.isEmpty(strJd) && !TextUtils.isEmpty(seatMapList.getNoticelink1())) {
            // Worked example with a notice of length 40, rule text of length 6 and warning text of
            // length 4: the end is 40-4-3=33 and the start is 33-6-2=25. The span covers 8
            // characters and leaves index 33 outside both spans.
            spannableString.setSpan(new MYURLSpan(seatMapList.getNoticelink1()), strNotice.length() - strWarn.length() - 3 - strJd.length() - 2,
                    strNotice.length() - strWarn.length() - 3,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xff3b99ff), strNotice.length() - strWarn.length() - 3 - strJd.length() - 2,
                    strNotice.length() - strWarn.length() - 3,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The second span runs from two characters before the warning text to the end. With the
        // same numbers it covers 34 to 40.
        if (!TextUtils.isEmpty(strWarn) && !TextUtils.isEmpty(seatMapList.getNoticelink2())) {
            spannableString.setSpan(new MYURLSpan(seatMapList.getNoticelink2()),
                    strNotice.length() - strWarn.length() - 2,
                    strNotice.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The fully opaque colour marks the linked parts, because updateDrawState below
            // removes their underline.
            spannableString.setSpan(new ForegroundColorSpan(0xff3b99ff), strNotice.length() - strWarn.length() - 2,
                    strNotice.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        noticeView.setText(spannableString);
        // LinkMovementMethod lets taps reach the URL spans. Without it the links would not
        // respond.
        noticeView.setMovementMethod(LinkMovementMethod.getInstance());

        cancelButton = (ImageView) contentView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new CancelButtonClickListener(this));
        // Outside touches are enabled, and the popup takes focus and fills the screen.
        this.setOutsideTouchable(true);
        this.setContentView(contentView);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // A translucent black background dims the screen behind the content.
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        this.setBackgroundDrawable(dw);
    }

    /**
     * A URL span that draws without an underline and opens its link in the app's WebViewActivity.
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
            // Clicking starts WebViewActivity with a fixed title and this span's URL, using the
            // context given to the popup.
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("title", "选座注意事项");
            intent.putExtra("url", getURL());
            context.startActivity(intent);
        }
    }


}
