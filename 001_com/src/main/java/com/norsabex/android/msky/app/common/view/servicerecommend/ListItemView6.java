/*
 * A list item like the three-text style plus a button that opens an activity. The constructor
 * inflates the layout, looks up the views and registers this view as the button's click listener.
 * setButton decides whether the button is shown, setJump_url stores the target class name and
 * setPm the parsed parameters. onClick combines these into an intent, reading whatever values were
 * set last.
 */
package com.norsabex.android.msky.app.common.view.servicerecommend;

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
import com.braranor.android.lib.common.util.ServiceInitializer;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.ParamParser;

import java.util.Map;

/**
 * 3个文字 包括a b两种样式带按钮
 */

public class ListItemView6 extends BaseListItemView implements View.OnClickListener {

    private Context mContext;
    private TextView title;
    private TextView description;
    private ImageView icon;
    private LinearLayout itemA;
    private TextView button;
    private TextView textTvB;
    private String jumpUrl;

    // 把字符串类型的数据变为对应的Map
    private Map<String, Object> map;

    public ListItemView6(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.list_item_view6);
        this.mContext = context;

    }

    protected ListItemView6(Context context, AttributeSet attrs, int layoutRes) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutRes, this);
        this.title = (TextView) findViewById(R.id.tv_title);
        this.description = (TextView) findViewById(R.id.tv_des);
        this.icon = (ImageView) findViewById(R.id.iv_icon);
        itemA = (LinearLayout) findViewById(R.id.item_a);
        // The button and textTvB are found inside item_a, so that container must be in the layout.
        button = (TextView) itemA.findViewById(R.id.tv_button);
        textTvB = (TextView) itemA.findViewById(R.id.tv_text_b);
        button.setOnClickListener(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title.setText(title);
    }

    @Override
    public void setIcon_a(String icon_a) {
        if (!TextUtils.isEmpty(icon_a)) {
            AppLog.log("ImageLoader", "iconUrl:" + icon_a);
            ServiceInitializer.loadeImage(icon_a, icon);
        }
    }

    @Override
    public void setText_a(String text_a) {
        if (!TextUtils.isEmpty(text_a)) {
            this.description.setText(text_a);
        } else {
            this.description.setText("");
        }
    }

    @Override
    public void setText_b(String text_b) {
        if (!TextUtils.isEmpty(text_b)) {
            this.textTvB.setText(text_b);

        } else {
            this.textTvB.setText("");
        }
    }

    @Override
    public void setButton(String button) {
        // A null or empty label hides the button with GONE so it takes no space; a later non-empty
        // label makes it visible again.
        if (!TextUtils.isEmpty(button)) {
            this.button.setText(button);
            this.button.setVisibility(View.VISIBLE);
        } else {
            this.button.setVisibility(View.GONE);

        }
    }

    @Override
    public void setJump_url(String jump_url) {
        this.jumpUrl = jump_url;
    }


    @Override
    public void setPm(String pm) {
        // Empty input keeps the earlier map instead of clearing it.
        if (!TextUtils.isEmpty(pm)) {
            map = ParamParser.parse(pm);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Only the button is registered with this listener; any other id falls through to default
        // and does nothing.
        switch (v.getId()) {

            case R.id.tv_button:
                // Without a class name there is nothing to open, so the tap is ignored.
                if (jumpUrl == null) {
                    break;
                }
                try {
                    // jumpUrl must name an activity class this app can load; a name that does not
                    // load is caught below and no activity starts.
                    intent.setClass(mContext, Class.forName(jumpUrl));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // When the map holds a non-null "ju" entry, its string form is sent as the
                    // "Parameter" extra; otherwise the intent carries no extra.
                    if (map != null && map.get("ju") != null) {
                        AppLog.log("ListItemView6:", "ju:" + map.get("ju").toString());
                        if (map.containsKey("ju")) {
                            intent.putExtra("Parameter", map.get("ju").toString());
                        } else {
                            intent.putExtra("Parameter", map.toString());
                        }
                    }
                    mContext.startActivity(intent);

                } catch (ClassNotFoundException e) {
                    e.printStackTrace();

                }
                break;
            default:
                break;
        }

    }
}
