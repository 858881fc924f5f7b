/*
 * Builds a horizontal bar of equal-width icon-and-label items and reports taps by the drawable id
 * stored on each item. setView inflates one toolbar_item per entry. It keeps the views of items
 * with certain exact labels in fields, and wires every item's ll view to onClick, which passes
 * that view's tag to the registered OnItemClickListener. The attention, subscript and board/check
 * methods act on those kept views, so they depend on setView having added an item with the
 * matching label first. The later label-based helpers instead search the children by text on each
 * call and do nothing when no item matches.
 */
package com.braranor.android.lib.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.R;

public class ToolBardetail extends LinearLayout implements View.OnClickListener {
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Default background, also the fallback when the Norsabex_maincolor attribute is absent; only
     * the first two constructors apply a background.
     */
    private int bgColor = 0xff282c36;
    private ImageView iattention;
    private TextView tattention;
    private View vattention;
    private TextView tv_board;
    private ImageView iv_board;
    private TextView textsubscript;
    private TextView tv_showcompany;
    private View board;
    private View check;
    private TextView tv_check;
    private ImageView iv_check;

    public ToolBardetail(Context context) {
        super(context);
        this.context = context;

        initView();
        setBackgroundColor(bgColor);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public ToolBardetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Norsabex);
        bgColor = typedArray.getColor(R.styleable.Norsabex_maincolor, 0xff282c36);
        initView();
        setBackgroundColor(bgColor);
    }

    @SuppressLint("NewApi")
    public ToolBardetail(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void  initView() {
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Ignores the requested value, so the bar always lays items out in a row, whether the call
     * comes from the constructors or from outside.
     */
    @Override
    public void setOrientation(int orientation) {
        super.setOrientation(HORIZONTAL);
    }

    /**
     * Adds one item per drawable id in res, labelled by name at the same index, so name must be at
     * least as long as res. A second call appends more items rather than replacing the existing
     * ones.
     */
    public void setView(int[] res, String[] name) {
        for (int i = 0; i < res.length; i++) {
            View view = View.inflate(getContext(), R.layout.toolbar_item, null);
            ImageView iv = (ImageView) view.findViewById(R.id.ivtool);
            iv.setImageResource(res[i]);
            TextView tv = (TextView) view.findViewById(R.id.tvtool);
            tv.setText(name[i]);
            // Items are matched on their exact label to keep their views for the methods below; a
            // later item with the same label overwrites the earlier references.
            if("我要关注".equals(name[i])){
                vattention=view.findViewById(R.id.ll);
                iattention = (ImageView) view.findViewById(R.id.ivtool);
                tattention = (TextView) view.findViewById(R.id.tvtool);
            }
            if("为好友订阅".equals(name[i])){
                // Only this item's tvtool1 badge starts at "1"; subVision and subtext change it
                // afterwards.
                textsubscript=(TextView)view.findViewById(R.id.tvtool1);
                TextView t = (TextView) view.findViewById(R.id.tvtool1);
                t.setText("1");
            }
           if("登机牌".equals(name[i])){
               board=view.findViewById(R.id.ll);
              tv_board= (TextView) view.findViewById(R.id.tvtool);
              iv_board = (ImageView) view.findViewById(R.id.ivtool);
            }
            if("手机选座".equals(name[i])){
                check=view.findViewById(R.id.ll);
                tv_check= (TextView) view.findViewById(R.id.tvtool);
                iv_check = (ImageView) view.findViewById(R.id.ivtool);
            }
            // The inflated view has no layout params, so addView takes them from
            // generateDefaultLayoutParams, giving each item an equal share of the width.
            addView(view);
            // The tag is the Integer drawable id that onClick hands to the listener. attimage and
            // attqximage overwrite it on the attention item, so later taps report the new image's
            // id.
            view.findViewById(R.id.ll).setTag(res[i]);
            view.findViewById(R.id.ll).setOnClickListener(this);


        }
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        // Zero width with weight 1 splits the row evenly: four items in a 1080px-wide bar get
        // 270px each.
        return new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);   //设置每个子控件的宽高
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // Taps before a listener is set are dropped; the cast relies on each item's tag being the
        // Integer set in setView or by the attention methods.
        if (onItemClickListener != null)
            onItemClickListener.onItemClick((Integer) v.getTag());
    }

    public interface OnItemClickListener {
        void onItemClick(int res);
    }
    /**
     * Takes a View visibility constant. textsubscript is only assigned when setView saw the
     * "为好友订阅" label, and is null otherwise.
     */
    public void subVision(int i){
        textsubscript.setVisibility(i);
    }
    public void subtext(String s){
        textsubscript.setText(s);
    }
    public void atttext(String s){
        tattention.setText(s);
    }
    /**
     * Changing the tag as well as the image means the next tap on this item reports
     * flight_detail_qxattention_selected to the listener.
     */
    public void attqximage(){
        iattention.setImageResource(R.drawable.flight_detail_qxattention_selected);
        vattention.setTag(R.drawable.flight_detail_qxattention_selected);
    }
    public void attimage(){
        iattention.setImageResource(R.drawable.flight_detail_attention_selected);
        vattention.setTag(R.drawable.flight_detail_attention_selected);
    }
    public void setcompany(String s){
        tv_showcompany.setText(s);
    }
    /**
     * These getters return null until setView has added an item with the matching label.
     */
    public View getcheckView(){
        return check;
    }
    public ImageView getcheckImageView(){
        return iv_check;
    }
    public TextView getcheckTextView(){
        return tv_check;
    }
    public View getboardView(){
        return board;
    }
    public ImageView getboardImageView(){
        return iv_board;
    }


    /** Same as setOnItemClickListener: a tapped item reports its drawable id. */
    public void setToolBarListener(OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    /** The item whose label contains the text, or null. */
    private View findItem(String label) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i).findViewById(R.id.tvtool);
            // Matching is by substring and the first child wins, so "关注" also finds an item
            // labelled "我要关注".
            if (tv != null && tv.getText() != null && tv.getText().toString().contains(label)) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /** The count on the "消息" item's badge. */
    public void setMessageCount(String count) {
        View item = findItem("消息");
        if (item != null) {
            ((TextView) item.findViewById(R.id.tvtool1)).setText(count);
        }
    }

    /** Shows or hides the "消息" item's badge (a View visibility constant). */
    public void setMessageCountVisibility(int visibility) {
        View item = findItem("消息");
        if (item != null) {
            item.findViewById(R.id.tvtool1).setVisibility(visibility);
        }
    }

    /** The "关注" item's label. */
    public void setAttentionText(String text) {
        View item = findItem("关注");
        if (item != null) {
            ((TextView) item.findViewById(R.id.tvtool)).setText(text);
        }
    }

    /** The flight is followed: the "关注" item offers to stop following. */
    public void markAttended() {
        // Unlike attqximage, only the icon changes; the item's tag keeps its earlier id, so taps
        // still report that value.
        View item = findItem("关注");
        if (item != null) {
            ((ImageView) item.findViewById(R.id.ivtool)).setImageResource(R.drawable.flight_detail_qxattention_selected);
        }
    }

    /** The flight is not followed: the "关注" item offers to follow. */
    public void markUnattended() {
        View item = findItem("关注");
        if (item != null) {
            ((ImageView) item.findViewById(R.id.ivtool)).setImageResource(R.drawable.flight_detail_attention_selected);
        }
    }
}
