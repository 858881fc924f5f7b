/*
 * A recommendation list item that fills text views, a rising number counter and a status colour
 * from string setters, and opens an activity when its rl_ja area is tapped. The constructor
 * inflates the layout and binds the fields through the generated binder. setJump_url_a stores the
 * target class name and setPm a parsed parameter map, and onClick later reads both: the first is
 * needed for anything to open, the second only for the "Parameter" extra. Null text arguments
 * leave the current text untouched rather than clearing it.
 */
package com.norsabex.android.msky.app.common.view.servicerecommend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braranor.android.lib.common.log.AppLog;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.ParamParser;
import com.norsabex.android.msky.app.common.view.RisingNumberFlipView;

import java.util.Map;

public class ListItemView20 extends BaseListItemView {

    private Context mContext;
    private Map<String, Object> map;
    private String jumpUrlA;

    @Bind(R.id.tv_ta)
    TextView tvTa;
    @Bind(R.id.tv_tb)
    TextView tvTb;
    @Bind(R.id.tv_tc)
    TextView tvTc;
    @Bind(R.id.tv_td)
    TextView tvTd;
    @Bind(R.id.tv_te)
    TextView tvTe;
    @Bind(R.id.rising_num)
    RisingNumberFlipView risingNum;
    @Bind(R.id.tv_tg)
    TextView tvTg;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.rl_ja)
    RelativeLayout rlJa;

    public ListItemView20(Context context, AttributeSet attrs) {
        // The public constructor delegates with a fixed layout; the protected one lets a caller
        // supply another layout, which must hold the same ids.
        this(context, attrs, R.layout.list_item_view19);
        this.mContext = context;

    }

    protected ListItemView20(Context context, AttributeSet attrs, int layoutRes) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutRes, this);
        // Binding must follow inflate, because the binder looks the ids up among the children just
        // added to this view.
        ButterKnife.bind(this);
    }

    @Override
    public void setText_a(String text_a) {
        if (text_a != null) {
            tvTa.setText(text_a);
        }
    }


    @Override
    public void setText_b(String text_b) {
        if (text_b != null) {
            tvTb.setText(text_b);
        }
    }

    @Override
    public void setText_c(String text_c) {
        if (text_c != null) {
            tvTc.setText(text_c);
        }
    }

    @Override
    public void setText_d(String text_d) {
        if (text_d != null) {
            tvTd.setText(text_d);
        }
    }

    @Override
    public void setText_e(String text_e) {
        try {
            if (text_e != null) {
                // For example "42" sets the counter to 42 and starts it; "4.2" or "abc" throws
                // NumberFormatException, which is caught, leaving the counter as it was.
                int num = Integer.parseInt(text_e);
                risingNum.setNumber(num);
                risingNum.startCounting();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setText_f(String text_f) {
        if (text_f != null) {
            // text_f is shown in tvTg and text_g in tvTe, so the letter of the setter does not
            // match the letter of the view.
            tvTg.setText(text_f);
        }
    }

    @Override
    public void setText_g(String text_g) {
        if (text_g != null) {
            tvTe.setText(text_g);
        }
    }

    @Override
    public void setText_h(String text_h) {
        if (text_h != null) {
            tvStatus.setText(text_h);
        }
    }

    @Override
    public void setText_i(String text_i) {
        if (text_i != null) {
            tvDesc.setText(text_i);
        }
    }

    @Override
    public void setText_color_a(String text_color_a) {
        // Only null or empty is skipped. An unrecognised value such as "red1" makes
        // Color.parseColor throw IllegalArgumentException, which is caught and keeps the old colour.
        if (!TextUtils.isEmpty(text_color_a)) {
            try {
                tvStatus.setTextColor(Color.parseColor(text_color_a));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setJump_url_a(String jump_url_a) {
        super.setJump_url_a(jump_url_a);
        jumpUrlA = jump_url_a;
    }

    @OnClick(R.id.rl_ja)
    public void onClick() {
        Intent intent=new Intent();
        // jumpUrlA is taken as a fully qualified class name; if no such class loads, the exception
        // is caught and nothing starts.
        if(!TextUtils.isEmpty(jumpUrlA)){
            try{
                intent.setClass(mContext,Class.forName(jumpUrlA));
                if(map!=null&&map.get("ja")!=null){
                    intent.putExtra("Parameter",map.get("ja").toString());
                    AppLog.log("ListItemView18:","ja:"+map.get("ja").toString());
                }
                // The new-task flag lets startActivity work when mContext is not an Activity, such
                // as an application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }catch (ClassNotFoundException e){
                e.printStackTrace();
            }

        }
    }

    @Override
    public void setPm(String pm) {
        AppLog.log("ListItemView20:", "parameter:" + pm);
        // An empty or null pm keeps the previously parsed map, so a reused view may still pass an
        // earlier "ja" value.
        if (!TextUtils.isEmpty(pm)) {
            map = ParamParser.parse(pm);
        }
    }
}
