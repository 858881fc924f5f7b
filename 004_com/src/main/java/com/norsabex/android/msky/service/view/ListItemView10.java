/*
 * Shows a list entry with a title, a description line, an icon and two action rows, each with its
 * own text and button. Both rows reuse the same child ids, so their views are found by searching
 * item_a and item_b separately. Each button is tagged 0 or 1 so one onClick can tell them apart.
 * Clicking a button whose jump URL is set starts that activity class in a new task and adds the
 * "ja" or "jb" entry from setPm as the "Parameter" extra. URLs and map are read at click time, so
 * setter order does not matter.
 */
package com.norsabex.android.msky.service.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.service.R;
import com.norsabex.android.msky.service.RecommendServiceUtil;

import java.util.Map;

/**
 * Item view with two buttons
 *
 */
public class ListItemView10 extends BaseListItemView implements View.OnClickListener {

    private TextView title;
    private TextView description;
    private ImageView icon;
    private TextView textTvB;
    private TextView textTvC;
    private Context context;
    private LinearLayout itemA;
    private LinearLayout itemB;
    private TextView buttonA;
    private TextView buttonB;
    private String jumpUrlA;
    private String jumpUrlB;
    private Map<String,Object> map;
    public ListItemView10(Context context, AttributeSet attrs) {
        this(context,attrs,R.layout.list_item_view10);
        this.context = context;
    }

    protected ListItemView10(Context context, AttributeSet attrs, int layout) {
        super(context,attrs);
        // Set here as well as in the public constructor, so the click handler has a context even
        // when a subclass enters through this constructor.
        this.context = context;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(layout, this);
        title = (TextView) findViewById(R.id.tv_title);
        description = (TextView) findViewById(R.id.tv_des);
        icon = (ImageView) findViewById(R.id.iv_icon);
        itemA = (LinearLayout) findViewById(R.id.item_a);
        itemB = (LinearLayout) findViewById(R.id.item_b);
        buttonA = (TextView) itemA.findViewById(R.id.tv_button);
        // Tags are boxed Integers that onClick unboxes, so a view must carry an Integer tag before
        // it can use this listener.
        buttonA.setTag(0);
        buttonA.setOnClickListener(this);
        textTvB = (TextView) itemA.findViewById(R.id.tv_text_b);

        buttonB = (TextView) itemB.findViewById(R.id.tv_button);
        buttonB.setTag(1);
        buttonB.setOnClickListener(this);
        // textTvC is the tv_text_b view inside item_b, not a tv_text_c view.
        textTvC = (TextView) itemB.findViewById(R.id.tv_text_b);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Tag 0 maps to button A with jumpUrlA and key "ja", and tag 1 to button B with jumpUrlB
        // and key "jb". An empty URL makes the click do nothing.
        switch ((Integer) v.getTag()) {
            case 0:
                if (!TextUtils.isEmpty(jumpUrlA)) {
                    intent.setClassName(context, jumpUrlA);
                    if(map != null){
                        if(map.get("ja") != null){
                            intent.putExtra("Parameter", map.get("ja").toString());
                            AppLog.d("ListItemView10:","ja:" + map.get("ja").toString());
                        }
                    }
                    // NEW_TASK is needed because the context may not be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

                break;
            case 1:
                if (!TextUtils.isEmpty(jumpUrlB)) {
                    intent.setClassName(context, jumpUrlB);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if(map!=null){
                        if(map.get("jb") != null){
                            AppLog.d("ListItemView10:","jb:" + map.get("jb").toString());
                            intent.putExtra("Parameter",map.get("jb").toString());
                        }
                    }
                    context.startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void setJump_url_a(String jump_url_a) {
        // The superclass method is empty, so only the stored field matters.
        super.setJump_url_a(jump_url_a);
        this.jumpUrlA = jump_url_a;
    }

    @Override
    public void setJump_url_b(String jump_url_b) {
        super.setJump_url_b(jump_url_b);
        this.jumpUrlB = jump_url_b;
    }

    @Override
    public void setButton_b(String button_b) {
        // Empty text hides the button with GONE, so the row closes up instead of leaving a blank
        // gap.
        if (!TextUtils.isEmpty(button_b)) {
            this.buttonB.setText(button_b);
            this.buttonB.setVisibility(View.VISIBLE);
        } else {
            this.buttonB.setVisibility(View.GONE);
        }
    }

    @Override
    public void setIcon_a(String iconUrl) {
        if (!TextUtils.isEmpty(iconUrl)) {
            AppLog.d("ImageLoader", "iconUrl:" + iconUrl);
            ImageLoaderUtil.loadeImage(iconUrl,icon);
        }
    }

    @Override
    public void setText_a(String text) {
        if (!TextUtils.isEmpty(text)) {
            description.setText(text);
        } else {
            description.setText("");
        }
    }

    @Override
    public void setText_b(String text) {
        if (!TextUtils.isEmpty(text)) {
            textTvB.setText(text);
        } else {
            textTvB.setText("");
        }
    }

    @Override
    public void setText_c(String text) {
        if (!TextUtils.isEmpty(text)) {
            textTvC.setText(text);
        } else {
            textTvC.setText("");
        }
    }

    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    @Override
    public void setJump_url(String jump_url) {
    }

    @Override
    public void setPm(String pm) {
        AppLog.d("ListItemView10:","parameter:" + pm);
        // Unlike ListItemView, the literal "pm" is parsed too. A non-empty string replaces map
        // with the parse result, which may be null, while an empty one keeps the previous map.
        if (!TextUtils.isEmpty(pm)) {
            map = RecommendServiceUtil.getMapForJson(pm);
            if (map != null) {
                AppLog.d("ListItemView10:","map:" + map.toString());
                if (map.get("ja") != null) {
                    AppLog.d("ListItemView10:","ja:" + map.get("ja").toString());
                }
                if (map.get("jb") != null) {
                    AppLog.d("ListItemView10:","jb:" + map.get("jb").toString());
                }
            }
        }
    }

    @Override
    public void setButton_a(String button_a) {
        // Same rule as button B: empty text hides button A.
        if (!TextUtils.isEmpty(button_a)) {
            buttonA.setText(button_a);
            buttonA.setVisibility(View.VISIBLE);
        } else {
            buttonA.setVisibility(View.GONE);
        }
    }

}
