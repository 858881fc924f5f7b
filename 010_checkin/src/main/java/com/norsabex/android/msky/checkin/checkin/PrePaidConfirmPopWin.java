/*
 * Shows a full-screen, semi-transparent popup that confirms the chosen check-in seats: a list of
 * the seats, an optional price, and a notice whose two trailing phrases become links. All setup
 * happens in the constructor. The caller's listener handles the next button, while the close icon
 * only dismisses the popup. The links use MYURLSpan, which opens WebViewActivity with the span's
 * URL through the context kept in a field.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braranor.android.lib.common.entity.SeatBean;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cSeatMapData;
import com.norsabex.android.msky.checkin.checkin.adapter.CheckInConfirmAdpter;

import java.util.List;

public class PrePaidConfirmPopWin extends PopupWindow{

    RecyclerView recyclerView;
    CheckInConfirmAdpter adapter;

    private View contentView;
    private Button nextButton;
    private ImageView cancelButton;
    private TextView moneyView;
    private TextView topMoneyView;
    private TextView noticeView;
    private Context context;



    /**
     * Handler supplied by the caller for the next button; the click is forwarded to it without a
     * null check, so it must be set.
     */
    private View.OnClickListener confirmListener;

    /**
     * list feeds the seat adapter and decides whether a price shows; s2cSeatMapDate must be
     * non-null because its link URLs are read below.
     */
    public PrePaidConfirmPopWin (Context context, View.OnClickListener itemsOnClick, List<SeatBean> list, S2cSeatMapData s2cSeatMapDate, boolean isPaid, String money) {
        this.context = context;
        this.confirmListener = itemsOnClick;

        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.checkin_pop, null);

        topMoneyView = (TextView) contentView.findViewById(R.id.tv_top_money);
        moneyView = (TextView) contentView.findViewById(R.id.tv_money);
        if (isPaid) {
            topMoneyView.setVisibility(View.VISIBLE);
            moneyView.setVisibility(View.VISIBLE);
            moneyView.setText("¥" + money);
        } else {
            topMoneyView.setVisibility(View.GONE);
            moneyView.setVisibility(View.GONE);
        }
        // Runs after the paid check and overrides it: with no first seat or a blank seat number
        // the price stays hidden even when isPaid is true.
        if (list == null || list.isEmpty() || list.get(0) == null || TextUtils.isEmpty(list.get(0).getSeatNo())) {
            topMoneyView.setVisibility(View.GONE);
            moneyView.setVisibility(View.GONE);
        }

        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        noticeView = (TextView) contentView.findViewById(R.id.tv_cki_notice);
        nextButton = (Button) contentView.findViewById(R.id.bt_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmListener.onClick(v);
            }
        });

        adapter = new CheckInConfirmAdpter(list, context);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The adapter gets the list both in its constructor and through setNewData before the
        // refresh.
        adapter.setNewData(list);
        adapter.notifyDataSetChanged();

        String link1 = context.getResources().getString(R.string.checkin_paid_jdrule);
        String link2 = context.getResources().getString(R.string.checkin_paid_jdwarning);
        // Both link phrases are inserted into the notice template; the span offsets below count
        // back from the end of the result, so they depend on the template ending with the two
        // phrases in that layout.
        String noticeText = String.format(context.getResources().getString(R.string.check_info_notice), link1, link2);
        SpannableString ss = new SpannableString(noticeText);

        if (!TextUtils.isEmpty(link1) && !TextUtils.isEmpty(s2cSeatMapDate.getNoticelink1())) {
            // The first link covers link1 plus two wrapping chars and ends three chars before the
            // text end minus link2. For a text of length 50, link1 of length 4 and link2 of length
            // 6, the end is 50-6-3 = 41 and the start is 41-4-2 = 35, so chars 35 to 40 are
            // linked. Each span is set only when both the phrase and the server URL are non-empty.
            ss.setSpan(new MYURLSpan(s2cSeatMapDate.getNoticelink1()),
                    noticeText.length() - link2.length() - 3 - link1.length() - 2, noticeText.length() - link2.length() - 3,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(0xFF3B99FF),
                    noticeText.length() - link2.length() - 3 - link1.length() - 2, noticeText.length() - link2.length() - 3,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (!TextUtils.isEmpty(link2) && !TextUtils.isEmpty(s2cSeatMapDate.getNoticelink2())) {
            // The second link covers link2 plus two chars up to the end; with the same numbers it
            // spans chars 42 to 49, leaving char 41 between the two links.
            ss.setSpan(new MYURLSpan(s2cSeatMapDate.getNoticelink2()), noticeText.length() - link2.length() - 2, noticeText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(0xFF3B99FF), noticeText.length() - link2.length() - 2, noticeText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        noticeView.setText(ss);
        // LinkMovementMethod is what makes the URL spans respond to taps.
        noticeView.setMovementMethod(LinkMovementMethod.getInstance());

        //取消按钮
        cancelButton = (ImageView) contentView.findViewById(R.id.btn_cancel);
        //取消按钮监听
        cancelButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                //销毁弹出框
                dismiss();
            }
        });

        //设置外部可点击
        this.setOutsideTouchable(true);

        /* 设置弹出窗口特征 **/
        // 设置视图
        this.setContentView(this.contentView);
        // 设置弹出窗体的高和宽
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }

    /**
     * Link span with no underline; a tap opens the in-app web page titled for seat-selection notes
     * with this span's URL, in place of the default URL handling.
     */
    private class MYURLSpan extends URLSpan {

        public MYURLSpan(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false); /**设置超链接无下划线*/
        }

        @Override
        public void onClick(View widget) {

            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("title","选座注意事项");
            intent.putExtra("url",getURL());
            context.startActivity(intent);

        }

    }
}
