/*
 * Builds a full-screen popup that lets the user confirm seat choices before moving on. The
 * constructor inflates the layout and fills a vertical RecyclerView through CheckInSeatAdapter. It
 * picks the title, the seat field to check and the notice template by the isOrder flag, and
 * enables the next button only when every seat carries a seat number. setNoticeText turns parts of
 * the formatted notice into links by measuring back from the end of the text, and tapping a link
 * opens WebViewActivity through MYURLSpan. Taps on next and cancel go to NextClickListener and
 * CancelClickListener, both built with this window.
 */
package com.norsabex.android.msky.checkin.virtualcabin;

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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.entity.SeatBean;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.virtualcabin.adapter.CheckInSeatAdapter;

import java.util.List;

public class CheckInfoConfirmWindow extends PopupWindow {

    private View contentView;

    private final TextView titleText;

    private Button nextButton;

    private ImageView cancelButton;

    private Context context;

    CheckInSeatAdapter adapter;

    RecyclerView passengerList;

    View.OnClickListener clickListener;

    private TextView noticeText;

    private int highlightColor;

    private Boolean confirmed = false;

    public CheckInfoConfirmWindow(Context context, View.OnClickListener listener, List<SeatBean> seats, List<String> noticeList,
            boolean isNext, boolean isOrder) {
        super();
        this.context = context;
        clickListener = listener;
        contentView = LayoutInflater.from(context).inflate(R.layout.checkin_pop_magic, null);

        titleText = (TextView)contentView.findViewById(R.id.tv_cki_confirm_title);
        passengerList = (RecyclerView)contentView.findViewById(R.id.recyclerView);
        noticeText = (TextView)contentView.findViewById(R.id.tv_cki_notice);
        nextButton = (Button)contentView.findViewById(R.id.bt_next);
        cancelButton = (ImageView)contentView.findViewById(R.id.btn_cancel);

        if (isOrder) {
            titleText.setText(context.getResources().getString(R.string.cki_confirm_order_string));
        } else {
            titleText.setText(context.getResources().getString(R.string.cki_confirm_string));
        }

        // In order mode the check reads getBookSeatNo, otherwise getSeatNo; a seat list with no
        // entries counts as complete, so the button then starts enabled.
        if (isSeatInfoComplete(seats, isOrder)) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }

        // Only a true isNext replaces the label; otherwise the label from the layout stays.
        if (isNext) {
            nextButton.setText(R.string.cki_confirm_next);
        }

        nextButton.setOnClickListener(new NextClickListener(this));

        adapter = new CheckInSeatAdapter(seats, isOrder, context);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        passengerList.setLayoutManager(mLayoutManager);
        passengerList.setAdapter(adapter);
        adapter.setSeats(seats);
        adapter.refresh();

        // highlightColor has to be read before setNoticeText, because setLinkSpan paints each link
        // with it; moving this line below that call would colour the links with 0.
        highlightColor = context.getResources().getColor(R.color.tab_choose);
        setNoticeText(context, noticeList, isOrder);

        cancelButton.setOnClickListener(new CancelClickListener(this));

        // 设置PopupWindow的View
        this.setOutsideTouchable(true);
        this.setContentView(contentView);
        // The height is the display height plus the status bar height; with clipping disabled
        // below, the window reaches over the status bar and covers the whole screen.
        int height = context.getResources().getDisplayMetrics().heightPixels + getStatusBarHeight(context);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(height);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 状态栏不被覆盖
        this.setClippingEnabled(false);
        // 设置PopupWindow弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // The 0xb0 alpha of this ARGB colour (176 of 255) makes the backdrop a dark, partly
        // see-through layer behind the content.
        this.setBackgroundDrawable(dw);
    }

    /**
     * Looks up the platform dimension named status_bar_height; getIdentifier returns 0 when the
     * name is unknown, and then the fallback from StringUtils.dipToPx(ctx, 25) is kept.
     */
    private static int getStatusBarHeight(Context ctx) {
        int statusBarHeight = StringUtils.dipToPx(ctx, 25.0F);
        int resourceId = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = ctx.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * Keeps the link colour set by super but drops the underline, and on tap starts
     * WebViewActivity with the notice title and this span's URL as extras, using the window's
     * context rather than the default URL handling.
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
            intent.putExtra("title", context.getString(R.string.cki_confirm_notice));
            intent.putExtra("url", getURL());
            context.startActivity(intent);
        }

    }

    /**
     * Finds each name's range by counting back from the end of the text. It assumes the last name
     * sits at the very end, with two extra characters around each name and one character before
     * the next name. Example for the two-name case with a 20-character text, name2 of length 4 and
     * name1 of length 3: name2 spans 14 to 20, name1End is 13 and name1Start is 13 - 3 - 2 = 8.
     */
    private void setNoticeText(Context context, List<String> noticeList, boolean isOrder) {
        String name1 = context.getString(R.string.cki_confirm_notice1);
        String name2 = context.getString(R.string.cki_confirm_notice2);
        String name3 = context.getString(R.string.cki_confirm_notice3);
        String text;
        SpannableString spannableText;
        if (isOrder) {
            text = String.format(
                    context.getResources().getString(R.string.check_info_notice_magic_order),
                    name1, name2, name3);
            spannableText = new SpannableString(text);

            int textLength = text.length();

            int name3End = textLength;
            int name3Start = name3End - name3.length() - 2;
            int name2End = name3Start - 1;
            int name2Start = name2End - name2.length() - 2;
            int name1End = name2Start - 1;
            int name1Start = name1End - name1.length() - 2;

            // Links are set only when the list holds at least three URLs: entry 0 goes to name1,
            // entry 1 to name2 and entry 2 to name3. A shorter or null list leaves the whole text
            // plain.
            if (noticeList != null && noticeList.size() > 2) {

                setLinkSpan(spannableText, noticeList.get(2), name3Start, name3End);

                setLinkSpan(spannableText, noticeList.get(1), name2Start, name2End);

                setLinkSpan(spannableText, noticeList.get(0), name1Start, name1End);
            }

        } else {
            text = String.format(
                    context.getResources().getString(R.string.check_info_notice_magic),
                    name1, name2);
            spannableText = new SpannableString(text);

            int textLength = text.length();

            int name2End = textLength;
            int name2Start = name2End - name2.length() - 2;
            int name1End = name2Start - 1;
            int name1Start = name1End - name1.length() - 2;

            // Needs at least two URLs; entry 0 links name1 and entry 1 links name2.
            if (noticeList != null && noticeList.size() > 1) {

                setLinkSpan(spannableText, noticeList.get(1), name2Start, name2End);

                setLinkSpan(spannableText, noticeList.get(0), name1Start, name1End);
            }
        }

        noticeText.setText(spannableText);
        // LinkMovementMethod routes taps on the text to MYURLSpan.onClick; without it the spans
        // are drawn but do not respond.
        noticeText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * A null or empty link gets neither the click span nor the colour, so that name stays plain
     * text.
     */
    private void setLinkSpan(SpannableString spannableText, String link, int start, int end) {
        if (!TextUtils.isEmpty(link)) {
            spannableText.setSpan(new MYURLSpan(link), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(highlightColor);
            spannableText.setSpan(foregroundSpan, start,
                    end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Stops at the first seat with an empty number. The two branches give the same kind of answer
     * and differ only in which seat field they test.
     */
    private boolean isSeatInfoComplete(List<SeatBean> seatList, boolean isOrder) {
        if (isOrder) {
            boolean isComplete = true;
            for (SeatBean bean : seatList) {
                if (TextUtils.isEmpty(bean.getBookSeatNo())) {
                    isComplete = false;
                    break;
                }
            }
            return isComplete;
        } else {
            for (SeatBean bean : seatList) {
                if (TextUtils.isEmpty(bean.getSeatNo())) {
                    return false;
                }
            }

            return true;
        }
    }
}
