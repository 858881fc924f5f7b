/*
 * Builds a full-screen popup that confirms a seat choice before payment. It lists the chosen seats
 * in a vertical RecyclerView, shows the price only in some cases, and turns two trailing phrases
 * of a notice text into tappable links. The link targets come from the seat-map response, and a
 * tap opens the shared web view screen. The next and close buttons get listener objects that are
 * given this popup. The popup is focusable and touchable outside, and it sits over a translucent
 * backdrop.
 */
package com.norsabex.android.msky.app.module.checkin;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.adapter.SeatBeanAdapter;
import com.norsabex.android.msky.app.entity.SeatBean;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cSeatMapList;
import com.norsabex.android.msky.app.module.util.WebViewActivity;

import java.util.List;

public class PrePaidConfirmPopWin extends PopupWindow
{
    private Context context;

    private View contentView;

    private TextView moneyTitleView;

    private TextView moneyView;

    RecyclerView seatRecyclerView;

    SeatBeanAdapter seatAdapter;

    private TextView noticeView;

    private Button nextButton;

    private ImageView cancelButton;

    View.OnClickListener clickListener;

    /**
     *
     * @param context
     * @param clickListener
     * @param seats
     * @param seatMapList
     * @param iscancel 是否显示价格
     * @param pay
     */
    public PrePaidConfirmPopWin(Context context, View.OnClickListener clickListener, List<SeatBean> seats,
        S2cSeatMapList seatMapList, boolean iscancel, String pay)
    {
        this.context = context;
        this.clickListener = clickListener;
        contentView = LayoutInflater.from(context).inflate(R.layout.checkin_pop, null);
        // 价格
        moneyTitleView = (TextView) contentView.findViewById(R.id.tv_top_money);
        moneyView = (TextView) contentView.findViewById(R.id.tv_money);
        // The price shows only when iscancel is true, with a yuan sign in front, e.g. pay "120"
        // displays "¥120".
        if (iscancel)
        {
            moneyTitleView.setVisibility(View.VISIBLE);
            moneyView.setVisibility(View.VISIBLE);
            moneyView.setText("¥" + pay);
        }
        else
        {
            moneyTitleView.setVisibility(View.GONE);
            moneyView.setVisibility(View.GONE);
        }
       
        // A blank seat number on the first seat hides the price even when iscancel is true. The
        // list must hold at least one seat, since get(0) throws on an empty list.
        if (TextUtils.isEmpty(seats.get(0).getSeatNo()))
        {
            moneyTitleView.setVisibility(View.GONE);
            moneyView.setVisibility(View.GONE);
        }

        seatRecyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        noticeView = (TextView) contentView.findViewById(R.id.tv_cki_notice);

        nextButton = (Button) contentView.findViewById(R.id.bt_next);
        nextButton.setOnClickListener(new PrePaidNextClickListener(this));

        seatAdapter = new SeatBeanAdapter(seats, context);
        seatRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        seatRecyclerView.setAdapter(seatAdapter);
        seatAdapter.setData(seats);
        seatAdapter.refresh(); // 通知数据已经发生了改变，需要刷新

        String jdrule = context.getResources().getString(R.string.checkin_paid_jdrule);
        String jdwarning = context.getResources().getString(R.string.checkin_paid_jdwarning);

        // The template takes the rule text and the warning text as its two format arguments. The
        // span offsets below count back from the end of this formatted string.
        String noticeContent = String.format(
            context.getResources().getString(R.string.check_info_notice),
            jdrule,
            jdwarning);

        SpannableString ss = new SpannableString(noticeContent);

        // The rule link covers jdrule.length()+2 characters and ends 3 characters before the last
        // jdwarning.length() characters. With a 50-character notice, a 6-character rule and a
        // 4-character warning, it spans 35 to 43. It is added only when both the rule text and the
        // first link are non-empty.
        if (!TextUtils.isEmpty(jdrule) && !TextUtils.isEmpty(seatMapList.getNoticelink1()))
        {
            ss.setSpan(
                new MYURLSpan(seatMapList.getNoticelink1()),
                noticeContent.length() - jdwarning.length() - 3 - jdrule.length() - 2,
                noticeContent.length() - jdwarning.length() - 3,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置事件
            ss.setSpan(
                new ForegroundColorSpan(0xff3b99ff),
                noticeContent.length() - jdwarning.length() - 3 - jdrule.length() - 2,
                noticeContent.length() - jdwarning.length() - 3,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置颜色
        }

        // The warning link covers the last jdwarning.length()+2 characters, which is 44 to 50 in
        // the same example. Each link pairs a URL span with a colour span over the same range.
        if (!TextUtils.isEmpty(jdwarning) && !TextUtils.isEmpty(seatMapList.getNoticelink2()))
        {
            ss.setSpan(
                new MYURLSpan(seatMapList.getNoticelink2()),
                noticeContent.length() - jdwarning.length() - 2,
                noticeContent.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置事件
            ss.setSpan(
                new ForegroundColorSpan(0xff3b99ff),
                noticeContent.length() - jdwarning.length() - 2,
                noticeContent.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置颜色
        }

        noticeView.setText(ss);
        // 设置TextView可点击
        noticeView.setMovementMethod(LinkMovementMethod.getInstance());

        cancelButton = (ImageView) contentView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new PrePaidCancelClickListener(this));

        this.setOutsideTouchable(true);
        this.setContentView(contentView);
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // 0xb0000000 is black at about 69% opacity, which dims the screen behind the full-size
        // popup.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
    }

    /**
     * A non-static inner span that drops the underline. On tap it opens the util web view screen,
     * passing a fixed title and its own URL through the outer popup's context.
     */
    private class MYURLSpan extends URLSpan
    {

        public MYURLSpan(String url)
        {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds)
        {
            super.updateDrawState(ds);
            ds.setUnderlineText(false); // 去掉下划线
        }

        @Override
        public void onClick(View widget)
        {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("title", "选座注意事项");
            intent.putExtra("url", getURL());// 取到链接地址
            context.startActivity(intent);
        }

    }
}
