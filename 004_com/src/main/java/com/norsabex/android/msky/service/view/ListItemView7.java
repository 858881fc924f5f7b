/*
 * Displays a row with a title, a description, three further texts, an icon and one image, all
 * filled through the BaseListItemView setters. It has no click handling and keeps no jump target.
 * The public constructor inflates list_item_view8 and looks up every view once. The second-row
 * texts and the image are taken from inside item_a.
 */
package com.norsabex.android.msky.service.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.service.R;

public class ListItemView7  extends BaseListItemView 
{
    private TextView title;
    private TextView description;
    private ImageView icon;

    private LinearLayout itemA;
    private TextView textTvB;
    private TextView textTvC;
    private TextView textTvD;
    private ImageView imageIv;

    public ListItemView7(Context context, AttributeSet attrs)
    {
        this(context, attrs, R.layout.list_item_view8);
    }
    protected ListItemView7(Context context, AttributeSet attrs,
                                 int layoutId)
    {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutId, this);
        title = (TextView) findViewById(R.id.tv_title);
        description = (TextView) findViewById(R.id.tv_des);
        icon = (ImageView) findViewById(R.id.iv_icon);
        itemA = (LinearLayout)findViewById(R.id.item_a);
        textTvB = (TextView)itemA.findViewById(R.id.tv_text_b);
        textTvC = (TextView)itemA.findViewById(R.id.tv_text_c);
        textTvD = (TextView)itemA.findViewById(R.id.tv_text_d);
        imageIv = (ImageView)itemA.findViewById(R.id.iv_image);
    }

    @Override
    public void setTitle(CharSequence string)
    {
        title.setText(string);
    }

    /**
     * Empty override, so a jump URL passed to this view is neither stored nor used.
     */
    @Override
    public void setJump_url(String string) {
    }

    @Override
    public void setText_a(String string) {
        // Null or empty input clears the field, so no earlier text stays visible; setText_b,
        // setText_c and setText_d follow the same rule.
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
    public void setText_c(String string) {
        // The raw value is logged before the check, null included.
        AppLog.d("ListItemView7:","text_c"+string);
        if(!TextUtils.isEmpty(string)){
            textTvC.setText(string);
        }else{
            textTvC.setText("");
        }
    }
    @Override
    public void setText_d(String string) {
        AppLog.d("ListItemView7:","text_d"+string);
        if(!TextUtils.isEmpty(string)){
            textTvD.setText(string);
        }else{
            textTvD.setText("");
        }
    }

    @Override
    public void setIcon_a(String iconUrlStr)
    {
        // An empty URL leaves the current icon untouched.
        if (!TextUtils.isEmpty(iconUrlStr))
        {
            AppLog.d("ImageLoader", "iconUrl:" + iconUrlStr);
            ImageLoaderUtil.loadeImage(iconUrlStr, icon);
        }
    }
    
    @Override
    public void setImage_url(String string) {
        if(!TextUtils.isEmpty(string)){
            // Only strings that begin with "http" are loaded, which also covers "https". Any other
            // value, such as a relative path, leaves the image as it was.
            if(string.startsWith("http")){
                ImageLoaderUtil.loadeImage(string, imageIv);
            }
        }

    }

}
