/*
 * Shows one list entry with several text fields, an animated number, a colored status label and a
 * tappable area that opens an activity. Callers push data in through the overridden setters.
 * setJump_url_a stores the target class name and setPm parses a JSON parameter string into map;
 * click reads both later, when rl_ja is tapped. Each text setter ignores null, so an earlier value
 * stays on screen instead of being cleared.
 */
package com.norsabex.android.msky.service.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.log.Logger;
import com.norsabex.android.msky.service.R;
import com.norsabex.android.msky.service.RecommendServiceUtil;
import com.norsabex.android.msky.service.RisingNumberFlipView;

import java.util.Map;

public class ListItemView20 extends BaseListItemView{
    RisingNumberFlipView risingNum;
    TextView tvDesc;
    TextView tvTd;
    TextView tvTb;
    TextView tvTa;
    TextView tvTc;
    TextView tvTg;
    TextView tvTe;
    TextView tvStatus;
    /**
     * Parsed in setPm and null until a non-empty parameter arrives; a later empty parameter keeps
     * the previous map.
     */
    private Map<String, Object> map;
    /**
     * Fully qualified class name of the activity that click opens, set through setJump_url_a.
     */
    private String jumpUrlA;
    /**
     * Kept so click can build the intent and start the activity.
     */
    private Context context;

    RelativeLayout rlJa ;

    /**
     * Must run after inflation, because every lookup searches the inflated children; taps on rl_ja
     * are forwarded to click.
     */
    private void findView(){
        tvTa = findViewById(R.id.tv_ta);
        tvTb = findViewById(R.id.tv_tb);
        tvTc = findViewById(R.id.tv_tc);
        tvTd = findViewById(R.id.tv_td);
        tvTe = findViewById(R.id.tv_te);
        risingNum = findViewById(R.id.rising_num);
        tvTg = findViewById(R.id.tv_tg);
        tvDesc = findViewById(R.id.tv_desc);
        tvStatus = findViewById(R.id.tv_status);
        rlJa = findViewById(R.id.rl_ja);

        rlJa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click();
            }
        });
    }

    /**
     * Public two-argument form picks the default layout; the protected form lets a subclass supply
     * its own layout id.
     */
    public ListItemView20(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.list_item_view19);
        this.context=context;
    }

    protected ListItemView20(Context context, AttributeSet attrs, int layoutId) {
        super(context, attrs);
        this.context=context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates with this view as the parent, so the layout's children become children of this
        // item.
        inflater.inflate(layoutId, this);
        findView();
    }

    @Override
    public void setText_a(String text) {
        if (text != null){
            tvTa.setText(text);
        }
    }
    @Override
    public void setText_b(String text) {
        if (text != null){
            tvTb.setText(text);
        }
    }
    @Override
    public void setText_c(String text) {
        if (text != null){
            tvTc.setText(text);
        }
    }
    @Override
    public void setText_d(String text) {
        if (text != null){
            tvTd.setText(text);
        }
    }
    @Override
    public void setText_e(String text) {
        if (text != null){
            try {
                // Non-numeric text such as "12a" throws here and is caught below, leaving the flip
                // view unchanged with no animation; "42" sets 42 and starts the animation.
                int num = Integer.parseInt(text);
                risingNum.setNumber(num);
                risingNum.startAnimation();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void setText_f(String text) {
        if (text != null){
            tvTg.setText(text);
        }
    }
    @Override
    public void setText_g(String text) {
        if(text != null){
            tvTe.setText(text);
        }
    }
    @Override
    public void setText_h(String text) {
        if (text != null){
            tvStatus.setText(text);
        }
    }
    @Override
    public void setText_i(String text) {
        if (text != null){
            tvDesc.setText(text);
        }
    }
    @Override
    public void setText_color_a(String text_color_a) {
        if (!TextUtils.isEmpty(text_color_a)){
            // Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB"; an unknown string
            // makes it throw IllegalArgumentException out of this setter.
            tvStatus.setTextColor(Color.parseColor(text_color_a));
        }
    }
    @Override
    public void setJump_url_a(String jump_url_a) {
        // Passes the value to the base class as well, and keeps a local copy for click.
        super.setJump_url_a(jump_url_a);
        this.jumpUrlA=jump_url_a;
    }
    /**
     * Does nothing when no target is set. Otherwise it resolves the name with Class.forName; an
     * unknown name is caught and no activity starts.
     */
    public void click(){
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(jumpUrlA)){
            try {
                intent.setClass(context, Class.forName(jumpUrlA));

                //跳转携带参数的处理
                if (map!=null&&map.get("ja")!=null){
                    // Only the "ja" entry is passed on, as the string extra "Parameter"; other map
                    // keys are not sent.
                    intent.putExtra("Parameter",map.get("ja").toString());
                    Logger.debug("ListItemView18:","ja:"+map.get("ja").toString());
                }

                // NEW_TASK is added because the start comes from a plain Context, which may not be
                // an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }





    @Override
    public void setPm(String parameter) {
        Logger.debug("ListItemView20:","parameter:"+parameter);
        if (!TextUtils.isEmpty(parameter)){
            // A null or empty string skips parsing, so the previous parameters stay in effect.
            map = RecommendServiceUtil.getMapForJson(parameter);
        }
    }
}
