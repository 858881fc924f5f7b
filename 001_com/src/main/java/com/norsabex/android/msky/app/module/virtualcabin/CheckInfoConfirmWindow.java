/*
 * Shows a full-screen popup that lists seat details and asks the user to confirm before check-in
 * continues. The constructor inflates the layout and enables the next button only when every seat
 * has a number. It fills the list through SeatInfoAdapter and builds a notice whose two parts
 * become links to WebViewActivity when the index data supplies URLs. The next button dismisses the
 * popup and then passes the click to the caller's listener, while the cancel icon only dismisses.
 */
package com.norsabex.android.msky.app.module.virtualcabin;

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

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.norsabex.android.msky.app.entity.SeatBean;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCkiIndex;
import com.norsabex.android.msky.app.module.util.WebViewActivity;

import java.util.List;

public class CheckInfoConfirmWindow extends PopupWindow {
    private Context context;
    private View contentView;
    RecyclerView recyclerView;
    SeatInfoAdapter adapter;
    private TextView noticeView;
    private Button nextButton;
    /**
     * Set to true only by the next button, just before dismissing.
     */
    private Boolean confirmed = false;
    private ImageView cancelButton;
    // 调用者的监听事件
    View.OnClickListener clickListener;

    /**
     * isNextCheckin only changes the next button's label; a null s2cCkiIndex shows the notice
     * without links.
     */
    public CheckInfoConfirmWindow(Context context, View.OnClickListener clickListener, List<SeatBean> seatBeans, S2cCkiIndex s2cCkiIndex, boolean isNextCheckin) {
        super();
        this.context = context;
        this.clickListener = clickListener;
        contentView = LayoutInflater.from(context).inflate(R.layout.checkin_pop_magic, null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        noticeView = (TextView) contentView.findViewById(R.id.tv_cki_notice);
        nextButton = (Button) contentView.findViewById(R.id.bt_next);
        cancelButton = (ImageView) contentView.findViewById(R.id.btn_cancel);

        // An empty list counts as filled, so the button is enabled when there are no seats; a null
        // list throws here.
        if (allSeatNumbersFilled(seatBeans)) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }

        if (isNextCheckin) {
            nextButton.setText(R.string.cki_confirm_next);
        }

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 由弹框自己去处理
                confirmed = true;
                // The popup is already dismissed when the caller's listener runs, and the listener
                // receives the button view.
                dismiss();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });

        adapter = new SeatInfoAdapter(seatBeans, context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setSeatBeans(seatBeans);
        adapter.refresh();

        String notice1 = context.getString(R.string.cki_confirm_notice1);
        String notice2 = context.getString(R.string.cki_confirm_notice2);

        // notice1 and notice2 are inserted into the template; the span offsets below are counted
        // back from the end of the result.
        String noticeInfo = String.format(context.getResources().getString(R.string.check_info_notice_magic), notice1, notice2);

        SpannableString noticeInfoStr = new SpannableString(noticeInfo);
        if (!TextUtils.isEmpty(notice1) && s2cCkiIndex != null && !TextUtils.isEmpty(s2cCkiIndex.getNoticelink1())) {
            // Covers notice1's length plus two characters and ends three characters before the
            // last notice2.length() characters. With a 30-character text, notice1 of 4 and notice2
            // of 5, this is [16, 22).
            noticeInfoStr.setSpan(new MYURLSpan(s2cCkiIndex.getNoticelink1()), noticeInfo.length() - notice2.length() - 3 - notice1.length() - 2, noticeInfo.length() - notice2.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            noticeInfoStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tab_choose)), noticeInfo.length() - notice2.length() - 3 - notice1.length() - 2, noticeInfo.length() - notice2.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (!TextUtils.isEmpty(notice2) && s2cCkiIndex != null && !TextUtils.isEmpty(s2cCkiIndex.getNoticelink2())) {
            // Covers the final notice2.length() + 2 characters; in the same example [23, 30),
            // leaving character 22 between the two links uncoloured.
            noticeInfoStr.setSpan(new MYURLSpan(s2cCkiIndex.getNoticelink2()), noticeInfo.length() - notice2.length() - 2, noticeInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            noticeInfoStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tab_choose)), noticeInfo.length() - notice2.length() - 2, noticeInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        noticeView.setText(noticeInfoStr);
        // Without LinkMovementMethod the URL spans would not receive clicks.
        noticeView.setMovementMethod(LinkMovementMethod.getInstance());

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        this.setOutsideTouchable(true);
        this.setContentView(contentView);
        // Screen height plus status bar height, together with the clipping turned off below, lets
        // the dimmed overlay extend over the status bar area.
        this.setHeight(context.getResources().getDisplayMetrics().heightPixels + StatusBarUtil.getStatusBarHeight(context));
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setClippingEnabled(false);
        // Translucent black with alpha 0xB0 out of 0xFF.
        this.setBackgroundDrawable(new ColorDrawable(0xB0000000));
    }

    /**
     * 判断是否座位信息都填了
     */
    private boolean allSeatNumbersFilled(List<SeatBean> seatBeans) {
        for (SeatBean seatBean : seatBeans) {
            String seatNo = seatBean.getSeatNo();
            // A null seat number also counts as missing.
            if (TextUtils.isEmpty(seatNo)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Link span that keeps the link colouring but drops the underline, and opens its address in
     * WebViewActivity instead of the default handler.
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
            // Uses the context given to the popup, with a fixed title and the span's URL as
            // extras.
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("title", context.getString(R.string.cki_confirm_notice));
            intent.putExtra("url", getURL());
            context.startActivity(intent);
        }
    }
}
