/*
 * Shows one recommendation row with a title, a description, a second text, an icon and an action
 * button, and turns a tap on the button into an activity launch. The host fills the row through
 * the BaseListItemView setter overrides. setJump_url stores the target class name and setPm stores
 * a parsed parameter map, and onClick reads both of them. For that reason, both should be set
 * before the user taps. The button is the only view wired as a click target.
 */
package com.norsabex.android.msky.service.view;

import android.content.ActivityNotFoundException;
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

public class ListItemView6  extends BaseListItemView implements View.OnClickListener
{
    /**
     * Class name of the activity started when the button is tapped; it stays null until
     * setJump_url is called.
     */
    private String jumpUrl;
    private Context context;
    private TextView title;
    private TextView description;
    /**
     * Parsed from the JSON string given to setPm, and onClick reads only its "ju" entry. It stays
     * null if setPm never receives a non-empty string.
     */
    private Map<String,Object> map;
    private ImageView icon;

    private LinearLayout itemA;
    private TextView textTvB;
    private TextView button;
    public ListItemView6(Context context, AttributeSet attrs)
    {
        this(context, attrs, R.layout.list_item_view6);
        this.context = context;
    }
    protected ListItemView6(Context context, AttributeSet attrs,
                                 int layoutId)
    {
        super(context, attrs);

        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutId, this);
        title = (TextView) findViewById(R.id.tv_title);
        description = (TextView) findViewById(R.id.tv_des);
        icon = (ImageView) findViewById(R.id.iv_icon);
        itemA = (LinearLayout)findViewById(R.id.item_a);
        // The button and the second text are looked up inside item_a, so that container must hold
        // tv_button and tv_text_b.
        button = (TextView)itemA.findViewById(R.id.tv_button);
        textTvB = (TextView)itemA.findViewById(R.id.tv_text_b);
        button.setOnClickListener(this);

    }

    @Override
    public void setTitle(CharSequence string)
    {
        title.setText(string);
    }

    @Override
    public void setJump_url(String string) {
        jumpUrl = string;

    }

    @Override
    public void setText_a(String string) {
        // Null or empty input clears the field, so no earlier text stays visible; setText_b
        // follows the same rule.
        if(!TextUtils.isEmpty(string)){
            description.setText(string);
        }else{
            description.setText("");
        }

    }

    @Override
    public void setText_b(String string) {
        if(!TextUtils.isEmpty(string)){
            textTvB.setText(string);
        }else{
            textTvB.setText("");
        }

    }

    @Override
    public void setButton(String string) {
        // Empty input hides the button with GONE, so it takes no room and cannot be tapped.
        // Non-empty input sets its label and shows it again.
        if(!TextUtils.isEmpty(string)){
            button.setText(string);
            button.setVisibility(View.VISIBLE);
        }else{
            button.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPm(String string) {
        // Empty input keeps whatever map an earlier call produced.
        if(!TextUtils.isEmpty(string)){
            map = RecommendServiceUtil.getMapForJson(string);
        }
    }

    @Override
    public void setIcon_a(String iconUrlStr)
    {
        if (!TextUtils.isEmpty(iconUrlStr))
        {
            AppLog.d("ImageLoader", "iconUrl:" + iconUrlStr);
            ImageLoaderUtil.loadeImage(iconUrlStr, icon);
        }
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();
        int id = v.getId();

        // A NullPointerException or ActivityNotFoundException raised while building or starting
        // the intent is logged and reported, and does not reach the caller.
        try{
            if (id == R.id.tv_button)
            {
                     intent.setClassName(context,jumpUrl);
                     // NEW_TASK lets startActivity run from a context that is not an Activity.
                     intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // When the map has a "ju" value, its string form is sent as the "Parameter"
                    // extra. Otherwise the activity starts with no extra.
                    if(map != null && map.get("ju") != null){
                        AppLog.d("ListItemView6:","ju:"+map.get("ju").toString());
                        if(map.containsKey("ju")){
                            intent.putExtra("Parameter", map.get("ju").toString());
                        }else{
                            intent.putExtra("Parameter", map.toString());
                        }
                    }
                    context.startActivity(intent);
            }
        }catch (NullPointerException | ActivityNotFoundException ne){
            AppLog.error("ListItemView6", ne);
            AppLog.reportException(context, "servicerecommend ListItemView6 Exception", ne);
        }
    }
}
