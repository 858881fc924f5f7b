/*
 * A list row with a title, an icon, a right-side label and two sections, pickup and dropoff, each
 * with a detail text and a button. The host fills the row through the overridden setters, and each
 * text setter hides its view when given null or an empty string. setButton_s greys out and
 * disables either button. setPm parses server parameters into a map, and setJump_url_a and
 * setJump_url_b store class names. On a click, onClick loads the stored class by name and starts
 * it as an activity in a new task, adding the "ja" or "jb" map value as the "Parameter" extra. For
 * that reason the jump URLs and setPm must be set before the user clicks.
 */
package com.norsabex.android.msky.app.common.view.servicerecommend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.util.ServiceInitializer;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.ParamParser;

import java.util.Map;

public class ListItemView17 extends BaseListItemView implements View.OnClickListener {

    @Bind(R.id.iv_icon)
    ImageView mIconIv;//图标

    @Bind(R.id.tv_title)
    TextView mTitleTv;//标题

    @Bind(R.id.tv_pickup_detail)
    TextView mPickupDetail;  // 控制的字段

    @Bind(R.id.tv_schedule_p)
    TextView mJumpPickUpTv;//后tv”文字+箭头”

    @Bind(R.id.tv_dropoff_detail)
    TextView mDropOffDetail;  // 控制的字段

    @Bind(R.id.tv_schedule_d)
    TextView mScheduleTv;//“控制的按钮”

    @Bind(R.id.tv_left)
    TextView mRightTv;//右侧tv

    @Bind(R.id.tv_pickup)
    TextView mTopLineTv;// Pickup上的线

    @Bind(R.id.tv_dropoff_d)
    TextView mBlowLineTv;// DropOff下的线

    /**
     * Used to start activities and to load the grey drawable.
     */
    private Context mContext;
    /**
     * Fully qualified class name loaded by reflection when the pickup button is clicked; it stays
     * null until setJump_url_a is called.
     */
    private String jumpUrlA;
    private String jumpUrlB;

    /**
     * Null until setPm runs; onClick checks for this before reading "ja" or "jb".
     */
    private Map<String, Object> map;

    public ListItemView17(Context context, AttributeSet attrs){
        this(context,attrs,R.layout.list_item_view17);
        mContext =context;
    }


    protected ListItemView17(Context context, AttributeSet attrs, int resLayoutID) {
        super(context, attrs);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's children to this view, so
        // ButterKnife.bind must come after it to find the ids.
        inflater.inflate(resLayoutID, this);
        ButterKnife.bind(this);
    }

    /**
     * 标题
     * @param title
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitleTv.setText(title);
    }

    /**
     * 右边字段
     * @param s
     */
    @Override
    public void setText_a(String s) {
        // TextUtils.isEmpty is true for both null and "", and GONE also frees the label's space in
        // the layout.
        if(!TextUtils.isEmpty(s)){
            mRightTv.setVisibility(VISIBLE);
            mRightTv.setText (s);
        }else {
            mRightTv.setVisibility(GONE);
        }
    }

    /**
     * pickup上面线
     * @param s
     */
    @Override
    public void setText_b(String s) {
        if(!TextUtils.isEmpty(s)){
            mTopLineTv.setVisibility(VISIBLE);
            mTopLineTv.setText (s);
        }else {
            mTopLineTv.setVisibility(GONE);
        }
    }

    /**
     * pickup控制的字段
     * @param s
     */
    @Override
    public void setText_c(String s) {//控制的字段
        if (!TextUtils.isEmpty (s)) {
            mPickupDetail.setVisibility (VISIBLE);
            mPickupDetail.setText (s);
        } else {
            mPickupDetail.setVisibility (GONE);
        }
    }

    /**
     * dropoff下面线
     * @param s
     */
    @Override
    public void setText_d(String s) {
        if(!TextUtils.isEmpty(s)){
            mBlowLineTv.setVisibility(VISIBLE);
            mBlowLineTv.setText (s);
        }else {
            mBlowLineTv.setVisibility(GONE);
        }
    }

    /**
     * dropoff控制的字段
     * @param s
     */
    @Override
    public void setText_e(String s) {//控制的字段
        if (!TextUtils.isEmpty (s)) {
            mDropOffDetail.setVisibility (VISIBLE);
            mDropOffDetail.setText (s);
        }else {
            mDropOffDetail.setVisibility (GONE);
        }

    }

    /**
     * p后面TV
     * @param i_text_f
     */
    @Override

    public void setText_f(String i_text_f) {
        if(!TextUtils.isEmpty(i_text_f)){
            mJumpPickUpTv.setVisibility(VISIBLE);
            mJumpPickUpTv.setText (i_text_f);
        }else {
            mJumpPickUpTv.setVisibility(GONE);
        }
    }

    /**
     * d后面的TV
     * @param i_text_g
     */
    @Override
    public void setText_g(String i_text_g) {
        if(!TextUtils.isEmpty(i_text_g)){
            mScheduleTv.setVisibility(VISIBLE);
            mScheduleTv.setText (i_text_g);
        }else {
            mScheduleTv.setVisibility(GONE);
            }
    }

    @Override
    public void setButton_s(String s) { // 0是不管用 1是管用  判断两个值 来控制按钮
        // s needs at least two characters, or substring throws. The first character controls the
        // pickup button and the second the dropoff button. For example "10" keeps pickup enabled
        // and greys out dropoff. Any character other than "0" counts as enabled.
        String p = s.substring (0, 1); //p的value
        String d = s.substring (1, 2);  //d的value
        // Greying changes colours and border, and the greyed button takes no clicks. A later call
        // never restores the colour.
        mJumpPickUpTv.setEnabled (!p.equals ("0"));
        mScheduleTv.setEnabled (!d.equals ("0"));
        if(p.equals("0")){
            // 让按钮的文字灰色 边框灰色 mPickupDetail 文字灰色
            mPickupDetail.setTextColor (Color.parseColor ("#b5b5b5"));
            mJumpPickUpTv.setTextColor (Color.parseColor ("#b5b5b5"));
            mJumpPickUpTv.setBackground (mContext.getResources ().getDrawable (R.drawable.rectangle_gray_stroke));
        }

        if(d.equals ("0")){
            // 让按钮文字灰色 边框灰色 mDropOffDetail 文字灰色
            mDropOffDetail.setTextColor (Color.parseColor ("#b5b5b5"));
            mScheduleTv.setTextColor (Color.parseColor ("#b5b5b5"));
            mScheduleTv.setBackground (mContext.getResources ().getDrawable (R.drawable.rectangle_gray_stroke));
        }

    }

    /**
     * 拿服务端的值
     * @param string
     */
    @Override
    public void setPm(String string) {
        // Replaces any earlier map, so parameters from a previous call are dropped.
        map = ParamParser.parse(string);
    }

    @Override
    public void setJump_url_a(String jump_url_a) {
        super.setJump_url_a (jump_url_a);
        // Kept locally because onClick reads it, in addition to handing it to the base class.
        jumpUrlA = jump_url_a;

    }

    @Override
    public void setJump_url_b(String jump_url_b) {
        super.setJump_url_b (jump_url_b);
        // Read by onClick for the dropoff button.
        jumpUrlB = jump_url_b;

    }

    @Override
    public void setIcon_a(String icon_url) {
        // A null or empty URL leaves whatever image the icon already shows.
        if(!TextUtils.isEmpty (icon_url)){
            AppLog.log ("ImageLoader","iconUrl:" + icon_url);
            ServiceInitializer.load(icon_url, mIconIv);
        }

    }


    @Override
    @OnClick({R.id.tv_schedule_p, R.id.tv_schedule_d})
    public void onClick(View view) {

        // A new intent is built on every click, so no extras carry over from an earlier click.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_schedule_p:  //左边的按钮
                // An empty class name makes the click do nothing.
                if (!TextUtils.isEmpty (jumpUrlA)) {
                    try {
                        // If the name cannot be loaded, the ClassNotFoundException is caught below
                        // and the click only prints a stack trace.
                        intent.setClass (mContext, Class.forName (jumpUrlA));
                        if ( map != null && map.get ("ja") != null ) {
                            // The extra is added only when the map has a non-null "ja" entry, and
                            // it is passed as that value's toString().
                            intent.putExtra ("Parameter", map.get ("ja").toString ());
                            AppLog.log ("ListItemView10:", "ja:" + map.get ("ja").toString ());
                        }
                        // Starting an activity from a Context that is not an Activity requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity (intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace ();
                    }
                }
                break;
            case R.id.tv_schedule_d: //右边按钮
                if (!TextUtils.isEmpty (jumpUrlB)) {
                    try {
                        intent.setClass (mContext, Class.forName (jumpUrlB));

                        intent.addFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Setting the flag before adding the extra gives the same intent as the
                        // pickup branch's order.
                        if ( map != null && map.get ("jb") != null ) {
                            AppLog.log ("ListItemView10:", "jb:" + map.get ("jb").toString ());
                            intent.putExtra ("Parameter", map.get ("jb").toString ());
                        }

                        mContext.startActivity (intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace ();
                    }
                }
                break;
        }
    }
}
