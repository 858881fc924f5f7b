/*
 * Base row view for a list of configurable items. It declares one setter per data field (texts,
 * colours, icons, buttons, jump targets and an extra parameter), most with empty bodies. Each
 * subclass overrides only the setters its layout shows, so a caller can push every field of a
 * record into any item type without knowing which ones it uses. The two-argument constructor also
 * builds the image-loading options the subclasses inherit.
 */
package com.norsabex.android.msky.service.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.norsabex.android.msky.service.R;

public class BaseListItemView extends LinearLayout{
    /**
     * These private views are only read behind null checks in the setters below, so those setters
     * do nothing while a view is null; subclasses declare their own view fields.
     */
    private TextView title;
    private TextView description;
    private ImageView icon;
    public void setTitle(CharSequence title){
        if (this.title != null) this.title.setText(title);
    }
    public void setDescription(CharSequence description){
        if (this.description != null) this.description.setText(description);
        
    }
    public void setIcon(int resId){
        if (icon != null) icon.setImageResource(resId);
    }
	/**
	 * Built in the two-argument constructor; subclasses reach it because their constructors call
	 * super(context, attrs).
	 */
	public DisplayImageOptions options;
	
	
	/**
	 * Chains to the three-argument constructor, which inflates nothing. The options cache in
	 * memory and on disk, honour EXIF orientation, stretch to the exact target size and decode as
	 * RGB_565 at two bytes per pixel.
	 */
	public BaseListItemView(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.list_item_view);
		
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisk(true)
		.considerExifParams(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}

	/**
	 * layoutId is not used here; inflating is left to the subclasses.
	 */
	protected BaseListItemView(Context context, AttributeSet attrs, int layoutId) {
		super(context, attrs);
		
	}
	/**
	 * Empty hooks from here down: a call on a subclass that does not override them is silently
	 * ignored.
	 */
	public void setImage_url(String imageUrl){}
	public void setIcon_a(String iconUrl){}
	
	public void setIcon_b(String iconUrl){}
	
	public void setIcon_m(String iconUrl){}
	
	
	//跳转
	public void setJump_url_a(String jump_url_a){}
	public void setJump_url_b(String jump_url_b){}
	public void setJump_url_c(String jump_url_c){}
	public void setJump_url_d(String jump_url_d){}
	public void setJump_url(String string){}
	
	
	//文字描述
	public void setText_a(String text_a){}
	public void setText_b(String text_b){}
	public void setText_c(String text_c){}
	public void setText_d(String text_d){}
	public void setText_e(String text_e){}
	public void setText_f(String text_f){}
	public void setText_g(String text_g){}
	public void setText_h(String text_h){}
	public void setText_i(String text_i){}
	public void setText_j(String text_j){}
	public void setText_k(String text_k){}
	public void setText_l(String text_l){}
	public void setText_m(String text_m){}
	public void setText_n(String text_n){}
	public void setText_o(String text_o){}
	//文字色值 
	public void setText_color_a(String text_color_a){}
	public void setText_color_b(String text_color_b){}
	//链接跳转
	public void setUrl_a(String url_a){}
	public void setUrl_b(String url_b){}
	public void setUrl_c(String url_c){}
	
	/**按钮**/
	public void setButton(String string){}
	public void setButton_a(String button_a){}
	public void setButton_b(String button_b){}
	public void setButton_c(String button_c){}

	public void setButton_s(String button_s){}
	
	
	public void setIconUrl(String iconUrl){
	}
	//扩展参数
	public void setPm(String parameter){
		
	}
	
}
