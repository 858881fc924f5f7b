/*
 * Shows one list entry with a title, description, icon, two extra text lines and an action button,
 * all inflated from a layout into this view. setPm parses a JSON parameter string into a map, and
 * setJump_url stores an activity class name. Both are read only when the button is clicked, so
 * they may be set before or after setButton. A click starts that activity in a new task. When the
 * map has a "ju" entry, its string form is passed as the "Parameter" extra.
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
 * Item view
 *
 */
public class ListItemView extends BaseListItemView  {

    private TextView title;
    private TextView description;
    private ImageView icon;
    private Context context;
    private Map<String,Object> map;
    private String jumpUrl;
    private LinearLayout itemA;
    private TextView button;
    private TextView textTvB;
    private TextView textTvC;
    public ListItemView(Context context, AttributeSet attrs) {
        this(context,attrs,R.layout.list_item_view);
        // Assigned after the protected constructor finishes. The click handler reads this context
        // to start the activity.
        this.context = context;
    }

    protected ListItemView(Context context, AttributeSet attrs, int layout) {
        super(context,attrs);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(layout, this);
        title = (TextView) findViewById(R.id.tv_title);
        description = (TextView) findViewById(R.id.tv_des);
        icon = (ImageView) findViewById(R.id.iv_icon);

        // The extra text and button views are looked up inside item_a rather than in the whole
        // item.
        itemA = (LinearLayout) findViewById(R.id.item_a);
        textTvB = (TextView) itemA.findViewById(R.id.tv_text_b);
        textTvC = (TextView) itemA.findViewById(R.id.tv_text_c);
        button = (TextView) itemA.findViewById(R.id.tv_button);
    }

    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    @Override
    public void setJump_url(String jump_url) {
        this.jumpUrl = jump_url;
    }

    @Override
    public void setText_b(String text) {
        // Null and empty both set "", so a previous value never stays on screen.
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
    public void setPm(String pm) {
        AppLog.d("ListItemView:","parameter:" + pm);
        // The literal "pm" is treated like an empty value. In either case map keeps whatever it
        // held before.
        if (!TextUtils.isEmpty(pm) && !pm.equals("pm")) {
            map = RecommendServiceUtil.getMapForJson(pm);
            if(map != null){
                AppLog.d("ListItemView:","map:" + map.toString());
            }

        }
    }

    @Override
    public void setText_a(String text) {
    }

    @Override
    public void setDescription(CharSequence description) {
        this.description.setText(description);
    }

    @Override
    public void setButton(String button) {
        if (!TextUtils.isEmpty(button)) {
            this.button.setText(button);
            // Each non-empty call installs a fresh listener. jumpUrl and map are read at click
            // time, not captured now.
            this.button.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(jumpUrl)) {
                        AppLog.d("ListItemView：","jumpUrl：" + jumpUrl);
                        Intent intent = new Intent();
                        // NEW_TASK is required when starting an activity from a context that is
                        // not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // setClassName resolves the class in this context's own package, so
                        // jumpUrl must be a fully qualified class name there. If no activity
                        // matches, startActivity throws ActivityNotFoundException.
                        intent.setClassName(context, jumpUrl);
                        if(map != null){
                            if(map.get("ju") != null){
                                intent.putExtra("Parameter", map.get("ju").toString());
                                AppLog.d("ListItemView:",map.get("ju").toString());
                            }

                        }
                        context.startActivity(intent);
                    }
                }
            });
        } else {
            this.button.setText("");
        }
    }

    @Override
    public void setIcon_a(String iconUrl) {
        // An empty URL leaves the current icon untouched.
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoaderUtil.loadeImage(iconUrl,icon);
        }
    }
}
