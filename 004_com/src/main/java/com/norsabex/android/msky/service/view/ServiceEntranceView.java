/*
 * Shows a service entrance with a title, a description, an icon and a large image, and makes the
 * image open an activity when tapped. setJump_url_a installs the click listener along with the
 * target class name. setPm only stores the raw parameter string, and the listener parses it at tap
 * time. Because of this, setPm may come before or after setJump_url_a, as long as it comes before
 * the tap.
 */
package com.norsabex.android.msky.service.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.service.R;
import com.norsabex.android.msky.service.RecommendServiceUtil;

import java.util.HashMap;
import java.util.Map;

public class ServiceEntranceView extends BaseListItemView
{
	private Context context;

	/**
	 * Replaced on each tap by the map parsed from pm; only the click listener reads it.
	 */
	private Map<String, Object> map = new HashMap<String, Object>();
    private TextView title;
    private TextView description;
    private ImageView icon;
    private ImageView image;
    private String pm;

    public ServiceEntranceView(Context context, AttributeSet attrs)
    {
        this(context, attrs,  R.layout.home_service_entrance);
        this.context = context;
    }
    protected ServiceEntranceView(Context context, AttributeSet attrs,
                                 int layoutId)
    {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutId, this);
        title = (TextView) findViewById(R.id.tv_title);
        description = (TextView) findViewById(R.id.tv_des);
        icon = (ImageView) findViewById(R.id.iv_icon);
        image = (ImageView) findViewById(R.id.iv_image);
    }

    @Override
    public void setTitle(CharSequence string)
    {
        title.setText(string);
    }

    @Override
    public void setDescription(CharSequence string)
    {
        description.setText(string);
    }

    @Override
    public void setJump_url_a(final String string) {	
    	// An empty class name installs no listener and keeps any listener set by an earlier call.
    	if(!TextUtils.isEmpty(string)){
    		image.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 Intent intent = new Intent();
					 intent.setClassName(context,string);
					 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // With a non-empty pm, the "ja" value of the parsed map becomes the
                        // "Parameter" extra. If parsing gives no map or no "ja", the raw pm string
                        // is sent instead. An empty pm sends no extra at all.
                        if(!TextUtils.isEmpty(pm)){
                            AppLog.d("CustomComponentPresentationModel:", "pm:"+pm);
                            map = RecommendServiceUtil.getMapForJson(pm);
                            if(map != null && map.get("ja") != null){
                                intent.putExtra("Parameter", map.get("ja").toString());
                            }else{
                                intent.putExtra("Parameter", pm);
                            }
                        }
					 context.startActivity(intent);
				}
			});}
    }

    @Override
    public void setText_a(String string) {
        // Unlike setDescription, empty input is ignored here and the earlier description stays.
        if(!TextUtils.isEmpty(string)){
            description.setText(string);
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
    public void setImage_url(String string) {
        // Any non-empty URL is loaded, with no "http" prefix check.
        if(!TextUtils.isEmpty(string)){
                ImageLoaderUtil.loadeImage(string, image);
        }
    }
    @Override
    public void setPm(String string) {
        pm = string;
    }

}
