/*
 * Full-screen popup that lists the chosen seats and asks the user to confirm them. The constructor
 * does all the work. It inflates checkin_pop and fills a vertical RecyclerView through
 * SeatAdapter. It builds the notice text with up to two tappable agreement links and wires the
 * next and close controls to listener classes that receive this popup. Tapping a link opens
 * WebViewActivity with that link's URL through the stored context.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.entity.SeatBean;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCkiIndex;
import com.norsabex.android.msky.checkin.checkin.adapter.SeatAdapter;

import java.util.List;

/**
 * 选座确认弹窗
 */
public class ConfirmPopWin extends PopupWindow
{
    /** Activity */
    private Context context;
    /** 选择Button事件 */
    View.OnClickListener clickListener;
    /** 整个布局 */
    private View contentView;
    /** 座位列表 */
    RecyclerView recyclerView;
    /** 文本提示 */
    private TextView noticeText;
    private Button nextButton;
    /** 适配器 */
    SeatAdapter seatAdapter;

    /** 取消图标 */
    private ImageView closeButton;
    private Boolean flagged = false;

    /**
     * 构造函数
     * 
     * @param context
     *            Activity
     * @param clickListener
     *            选择Button事件
     * @param seatBeans
     *            数据源
     */
    public ConfirmPopWin(Context context, View.OnClickListener clickListener, List<SeatBean> seatBeans,
            S2cCkiIndex s2cCkiIndex, boolean isPickUpSeat)
    {
        this.context = context;
        this.clickListener = clickListener;
        contentView = LayoutInflater.from(context).inflate(R.layout.checkin_pop, null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        noticeText = (TextView) contentView.findViewById(R.id.tv_cki_notice);
        nextButton = (Button) contentView.findViewById(R.id.bt_next);
        // When isPickUpSeat is true, the button says to confirm and go on to the next segment;
        // otherwise the text from the layout stays.
        if (isPickUpSeat)
        {
            nextButton.setText("确定并进入下一段");
        }
        nextButton.setOnClickListener(new NextButtonListener(this));
        seatAdapter = new SeatAdapter(seatBeans, context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(seatAdapter);
        seatAdapter.setData(seatBeans);
        seatAdapter.refreshData();

        // The two titles are substituted into the check_info_notice resource. The span offsets
        // below count back from the end of the result, so they assume a fixed amount of text after
        // each placeholder in that resource.
        String ss = String.format(context.getResources().getString(R.string.check_info_notice), "网上办理乘机手续服务协议",
                "危险品须知");

        SpannableString sps = new SpannableString(ss);
        if (!TextUtils.isEmpty("网上办理乘机手续服务协议") && s2cCkiIndex != null
                && !TextUtils.isEmpty(s2cCkiIndex.getNoticelink1()))
        {
            // The agreement title has 12 characters and the notice title has 5. This span
            // therefore runs from length - 22 to length - 8, which is 14 characters, and ends one
            // character before the second span starts. It is added only when s2cCkiIndex is
            // non-null and its first notice link is non-empty.
            sps.setSpan(
                    new MYURLSpan(s2cCkiIndex.getNoticelink1()),
                    ss.length() - "危险品须知".length() - 3 - "网上办理乘机手续服务协议".length() - 2,
                    ss.length() - "危险品须知".length() - 3,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sps.setSpan(new ForegroundColorSpan(0xFF3B99FF),
                    ss.length() - "危险品须知".length() - 3 - "网上办理乘机手续服务协议".length() - 2, ss.length() - "危险品须知".length() - 3,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty("危险品须知") && s2cCkiIndex != null && !TextUtils.isEmpty(s2cCkiIndex.getNoticelink2()))
        {
            // Covers the last 7 characters (length - 7 to the end), which must contain the
            // 5-character title. It is added only when the second notice link is non-empty.
            sps.setSpan(new MYURLSpan(s2cCkiIndex.getNoticelink2()), ss.length() - "危险品须知".length() - 2,
                    ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sps.setSpan(new ForegroundColorSpan(0xFF3B99FF), ss.length() - "危险品须知".length() - 2, ss.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        noticeText.setText(sps);
        // LinkMovementMethod routes taps to the URL spans; without it the links are drawn but do
        // not react.
        noticeText.setMovementMethod(LinkMovementMethod.getInstance());
        // 初始化取消图标
        closeButton = (ImageView) contentView.findViewById(R.id.btn_cancel);
        closeButton.setOnClickListener(new CancelClickListener(this));
        // 设置外面点击可以取消
        this.setOutsideTouchable(true);
        this.setContentView(contentView);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
    }

    /**
     * Link span drawn without an underline that opens its URL in WebViewActivity instead of the
     * usual URLSpan view intent.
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
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget)
        {
            // Starting the activity through the stored context requires that context to be an
            // Activity; a non-Activity context would need FLAG_ACTIVITY_NEW_TASK.
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("title", "选座注意事项");
            intent.putExtra("url", getURL());
            context.startActivity(intent);
        }

    }
}
