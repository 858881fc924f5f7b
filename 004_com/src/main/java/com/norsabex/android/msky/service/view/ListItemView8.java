/*
 * Shows a row with a title, a description, three texts and an icon, plus three tappable images
 * that each open their own activity. The setJump_url_a/b/c overrides keep one class name per
 * image, and setPm parses one JSON parameter string into a map. onClick combines the two: the
 * tapped image picks its class name and its map key, "ja", "jb" or "jc". The public constructor
 * inflates list_item_view7 and wires all three images to this listener.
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

public class ListItemView8  extends BaseListItemView implements View.OnClickListener
{
    /**
     * Class names for the activities opened by images a, b and c. Each is null until its setter
     * runs, and while it is empty a tap on that image does nothing.
     */
    private String jumpUrlA;
    private String jumpUrlB;
    private String jumpUrlC;
    private Context context;

    private TextView title;
    private TextView description;
    /**
     * Built by setPm. onClick reads the keys "ja", "jb" and "jc" from it, one per image.
     */
    private Map<String,Object> map;
    private ImageView icon;
    private ImageView imageIvA;

    private LinearLayout itemA;
    private ImageView imageIvB;
    private ImageView imageIvC;

    private TextView textTvB;
    private TextView textTvC;
    private TextView textTvD;
    public ListItemView8(Context context, AttributeSet attrs)
    {
        this(context, attrs, R.layout.list_item_view7);
        this.context = context;
    }
    protected ListItemView8(Context context, AttributeSet attrs,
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
        textTvB = (TextView)itemA.findViewById(R.id.tv_text_b);
        textTvC = (TextView)itemA.findViewById(R.id.tv_text_c);
        textTvD = (TextView)itemA.findViewById(R.id.tv_text_d);
        imageIvA = (ImageView)itemA.findViewById(R.id.iv_image_a);
        imageIvB = (ImageView)itemA.findViewById(R.id.iv_image_b);
        imageIvC = (ImageView)itemA.findViewById(R.id.iv_image_c);
        // All three images share this listener, and onClick tells them apart by view id.
        imageIvA.setOnClickListener(this);
        imageIvB.setOnClickListener(this);
        imageIvC.setOnClickListener(this);
    }

    @Override
    public void setTitle(CharSequence string)
    {
        title.setText(string);
    }

    /**
     * Empty override: this view takes its targets from the per-image jump setters instead of a
     * single URL.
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
        AppLog.d("ListItemView8:","text_c"+string);
        if(!TextUtils.isEmpty(string)){
            textTvC.setText(string);
        }else{
            textTvC.setText("");
        }
    }
    @Override
    public void setText_d(String string) {
        AppLog.d("ListItemView8:","text_d"+string);
        if(!TextUtils.isEmpty(string)){
            textTvD.setText(string);
        }else{
            textTvD.setText("");
        }
    }

    @Override
    public void setIcon_a(String iconUrlStr)
    {
        if (!TextUtils.isEmpty(iconUrlStr))
        {
            AppLog.d("ListItemView8", "ImageLoadericonUrl:" + iconUrlStr);
            ImageLoaderUtil.loadeImage(iconUrlStr, icon);
        }
    }

    @Override
    public void setPm(String string) {
        AppLog.d("ListItemView8:","parameter:"+string);
        // Empty input keeps the previous map. An exception during parsing is printed and also
        // leaves the previous map in place, so a bad string never clears earlier parameters.
        if(!TextUtils.isEmpty(string)){
            try{
                map = RecommendServiceUtil.getMapForJson(string);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setUrl_a(String string) {

        // Each image URL setter loads only a non-empty URL and otherwise leaves the image as it
        // was. Unlike setImage_url in the sibling views, it does not require an "http" prefix.
        if(!TextUtils.isEmpty(string)){
                ImageLoaderUtil.loadeImage(string, imageIvA);
        }
    }
    
    @Override
    public void setUrl_b(String string) {
        if(!TextUtils.isEmpty(string)){
                ImageLoaderUtil.loadeImage(string, imageIvB);
        }
    }
    
    @Override
    public void setUrl_c(String string) {
        if(!TextUtils.isEmpty(string)){
                ImageLoaderUtil.loadeImage(string, imageIvC);
        }
    }
    @Override
    public void setJump_url_a(String string) {
        // The base implementation still runs before the value is kept locally for onClick; the b
        // and c setters do the same.
        super.setJump_url_a(string);
        this.jumpUrlA = string;

    }
    
    @Override
    public void setJump_url_b(String string) {
        super.setJump_url_b(string);
        this.jumpUrlB = string;

    }
    
    @Override
    public void setJump_url_c(String string) {
        super.setJump_url_c(string);
        this.jumpUrlC = string;

    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();
        int id = v.getId();
        // Example: a tap on iv_image_b, with jumpUrlB set and a map whose "jb" entry is 7, starts
        // jumpUrlB with "Parameter" set to "7". If "jb" is absent, the activity still starts, just
        // without the extra.
        if (id == R.id.iv_image_a)
        {
                // An empty class name skips the launch entirely, so tapping an image with no
                // target has no effect.
                if(!TextUtils.isEmpty(jumpUrlA)){
                 intent.setClassName(context,jumpUrlA);
                    if(map != null && map.get("ja") != null){
                        intent.putExtra("Parameter", map.get("ja").toString());
                        AppLog.d("ListItemView8:","ja:"+map.get("ja").toString());
                    }
                    // NEW_TASK lets startActivity run from a context that is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
        }
        else if (id == R.id.iv_image_b)
        {
                if(!TextUtils.isEmpty(jumpUrlB)){
                    intent.setClassName(context,jumpUrlB);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if(map != null && map.get("jb") != null){
                        AppLog.d("ListItemView8:","jb:"+map.get("jb").toString());
                        intent.putExtra("Parameter", map.get("jb").toString());
                    }
                    context.startActivity(intent);
                }
        }
        else if (id == R.id.iv_image_c)
        {
                if(!TextUtils.isEmpty(jumpUrlC)){
                    intent.setClassName(context,jumpUrlC);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if(map != null && map.get("jc") != null){
                        AppLog.d("ListItemView8:","jc:"+map.get("jc").toString());
                    intent.putExtra("Parameter",map.get("jc").toString());
                    }
                    context.startActivity(intent);
                }
        }
    }
}
