/*
 * A toolbar that lays its items out in one horizontal row, one per icon and label passed to
 * addItems, each inflated from toolbar_item. Each item's R.id.ll view is tagged with its icon
 * resource id, and a click passes that id to the OnItemClickListener. Items whose label equals one
 * of four fixed strings have their views kept in fields so that the getters can return them.
 * Orientation is forced horizontal, and the default layout params split the width equally.
 */
package com.norsabex.android.msky.app.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;

public class ToolBardetail extends LinearLayout implements View.OnClickListener {
    private OnItemClickListener listener;
    private Context             context;
    private int                 backgroundColor = 0xff282c36;
    private TextView            followText, checkText;
    private View                checkLayout, boardLayout, followView;
    private ImageView           followIcon, checkIcon, boardIcon;
    private TextView            subscribeCountText;
    private TextView            companyText, boardText;

    public ToolBardetail(Context context) {
        super(context);
        this.context = context;
        initView();
        setBackgroundColor(backgroundColor);
        setOrientation(HORIZONTAL);
    }

    public ToolBardetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Norsabex);
        // Attribute index 0 can replace the default opaque background colour; the three-argument
        // constructor sets no background colour at all.
        backgroundColor = array.getColor(0, 0xff282c36);
        initView();
        setBackgroundColor(backgroundColor);
    }

    @SuppressLint("NewApi")
    public ToolBardetail(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
    }

    /**
     * 设置此属性无效，只能保持横向排放
     */
    @Override
    public void setOrientation(int orientation) {
        super.setOrientation(HORIZONTAL);
    }

    /**
     * des must have at least as many entries as resources, since both are indexed by i; each pass
     * inflates, fills and appends one item.
     */
    public void addItems(int[] resources, String[] des) {

        for (int i = 0; i < resources.length; i++) {
            View v = View.inflate(this.getContext(), R.layout.toolbar_item, null);
            ImageView iv1 = (ImageView) v.findViewById(R.id.ivtool);
            iv1.setImageResource(resources[i]);
            TextView textView = (TextView) v.findViewById(R.id.tvtool);
            textView.setText(des[i]);

            // If a label repeats, the fields keep the views of the last matching item.
            if ("我要关注".equals(des[i])) {
                followView = v.findViewById(R.id.ll);
                followIcon = (ImageView) v.findViewById(R.id.ivtool);
                followText = (TextView) v.findViewById(R.id.tvtool);
            }

            if ("为好友订阅".equals(des[i])) {
                subscribeCountText = (TextView) v.findViewById(R.id.tvtool1);
                TextView tv = (TextView) v.findViewById(R.id.tvtool1);
                // This item's second text view starts at 1.
                tv.setText("1");
            }

            if ("登机牌".equals(des[i])) {

                boardLayout = v.findViewById(R.id.ll);
                boardText = (TextView) v.findViewById(R.id.tvtool);
                boardIcon = (ImageView) v.findViewById(R.id.ivtool);
            }

            if ("手机选座".equals(des[i])) {
                checkLayout = v.findViewById(R.id.ll);
                checkText = (TextView) v.findViewById(R.id.tvtool);
                checkIcon = (ImageView) v.findViewById(R.id.ivtool);
            }
            // The inflated view has no layout params, so addView takes them from
            // generateDefaultLayoutParams: width 0 with weight 1, which gives every item an equal
            // share of the row.
            ToolBardetail.this.addView(v);
            // The tag is the boxed icon resource id that onClick casts back to Integer.
            v.findViewById(R.id.ll).setTag(resources[i]);
            v.findViewById(R.id.ll).setOnClickListener(this);
        }
    }

    /**
     * 将默认的宽度修改为0
     */
    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
    }

    public interface OnItemClickListener {
        public void onItemClick(int resource);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick((Integer) v.getTag());
        }
    }

    public void setcompany(String content) {
        companyText.setText(content);
    }

    public View getcheckView() {

        return checkLayout;
    }

    public ImageView getcheckImageView() {

        return checkIcon;
    }

    public TextView getcheckTextView() {

        return checkText;
    }

    public View getboardView() {

        return boardLayout;
    }

    public ImageView getboardImageView() {

        return boardIcon;
    }

}
