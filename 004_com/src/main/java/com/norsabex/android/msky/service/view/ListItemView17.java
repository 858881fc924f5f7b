/*
 * Builds a row with an icon and a title above a pickup section and a drop-off section, each with
 * detail text and a button. The text setters show or hide each view. setJump_url_a, setJump_url_b
 * and setPm store the activity targets and JSON parameters the buttons use, and setButton_s can
 * grey out and disable either button. A click starts the stored activity class and passes the
 * matching map value as an extra, so a button does nothing until its jump URL has been set.
 */
package com.norsabex.android.msky.service.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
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

import java.util.Map;

/**
 * 类名称：ListItemView17</br>
 * 类描述：自定义view17</br>
 */
public class ListItemView17 extends BaseListItemView implements View.OnClickListener {
    ImageView iconIv;
    TextView  titleTv;//标题
    TextView  rightTv;
    TextView  pickupDetail;
    TextView  topLineTv;
    TextView	jumpPickUpTv;//跳转
    TextView	dropOffDetail;
    TextView	blowLineTv;
    TextView	scheduleTv;//跳转
    
    public ListItemView17(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.list_item_view17);
        this.context=context;
    }

    /**
     * Inflates the layout into this view, then findView caches the children and registers this
     * view as the click listener on both buttons; a subclass layout must keep every id findView
     * looks up.
     */
    protected ListItemView17(Context context, AttributeSet attrs, int layoutId) {
        super(context, attrs);
        this.context=context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutId, this);
        findView();
    }
    
    
    private void findView() {
    	iconIv=(ImageView)findViewById(R.id.iv_icon);
    	titleTv=(TextView)findViewById(R.id.tv_title);
    	pickupDetail=(TextView)findViewById(R.id.tv_pickup_detail);
    	jumpPickUpTv=(TextView)findViewById(R.id.tv_schedule_p);
    	jumpPickUpTv.setOnClickListener(this);
    	dropOffDetail=(TextView)findViewById(R.id.tv_dropoff_detail);
    	scheduleTv=(TextView)findViewById(R.id.tv_schedule_d);
    	scheduleTv.setOnClickListener(this);
    	// The field rightTv holds the view with id tv_left, and setText_a fills it.
    	rightTv=(TextView)findViewById(R.id.tv_left);
    	topLineTv=(TextView)findViewById(R.id.tv_pickup);
    	blowLineTv=(TextView)findViewById(R.id.tv_dropoff_d);
	}
    
	private Context context;
	private String jumpUrlA;
	private String jumpUrlB;
	/**
	 * Parsed from setPm: key "ja" supplies the pickup button's extra and "jb" the drop-off
	 * button's.
	 */
	private Map<String, Object> map;

    @Override
	public void onClick(View v) {
		// Both buttons share this handler and are told apart by view id; a blank target URL makes
		// the click do nothing.
		Intent intent = new Intent();
		int id = v.getId();
		if (id == R.id.tv_schedule_p) {
			if(!TextUtils.isEmpty(jumpUrlA)){
				// The stored string is used as an activity class name in this app's package, not
				// as a web address.
				intent.setClassName(context, jumpUrlA);
				if(map!=null&&map.get("ja")!=null){
					// The map value is sent as a string under "Parameter"; if the map or the key
					// is missing, the activity starts without it.
					intent.putExtra("Parameter", map.get("ja").toString());
					AppLog.d("ListItemView10:", "ja:"+(map.get("ja").toString()));
				}
				// NEW_TASK lets startActivity work when the stored context is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		} else if (id == R.id.tv_schedule_d) {
			if(!TextUtils.isEmpty(jumpUrlB)){
				intent.setClassName(context, jumpUrlB);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if(map!=null&&map.get("jb")!=null){
					AppLog.d("ListItemView10:", (map.get("jb").toString()));
					intent.putExtra("Parameter", map.get("jb").toString());
				}
				context.startActivity(intent);
			}
		}
	}

	// 第一位对应接机、第二位对应送机，为"0"时置灰
	@Override
	public void setButton_s(String button_s) {
    	// button_s must hold at least two characters, or substring throws. For example, "01" greys
    	// the pickup button and leaves drop-off as it was.
    	String pickUp = button_s.substring(0,1);
    	String dropOff = button_s.substring(1,2);
    	Resources resource=context.getResources();
        // Only "0" greys out, and a greyed button takes no clicks. Any other character leaves the
        // current colors, and nothing here restores them after a grey-out.
        jumpPickUpTv.setEnabled(!pickUp.equals("0"));
        scheduleTv.setEnabled(!dropOff.equals("0"));
        if(pickUp.equals("0")){
			pickupDetail.setTextColor(Color.parseColor("#b5b5b5"));
			jumpPickUpTv.setTextColor(Color.parseColor("#b5b5b5"));
			jumpPickUpTv.setBackground(resource.getDrawable(R.drawable.rectangle_gray_stroke));
        }
		if(dropOff.equals("0")){
			dropOffDetail.setTextColor(Color.parseColor("#b5b5b5"));
			scheduleTv.setTextColor(Color.parseColor("#b5b5b5"));
			scheduleTv.setBackground(resource.getDrawable(R.drawable.rectangle_gray_stroke));
		}
	}

	@Override
	public void setIcon_a(String icon_a) {
		if(!TextUtils.isEmpty(icon_a)){
			AppLog.d("ImageLoader","iconUrl:"+icon_a);
			ImageLoaderUtil.loadeImage(icon_a, iconIv);
		}
	}


	@Override
	public void setJump_url_a(String jump_url_a) {
		super.setJump_url_a(jump_url_a);
		jumpUrlA=jump_url_a;
	}

	@Override
	public void setJump_url_b(String jump_url_b) {
		super.setJump_url_b(jump_url_b);
		jumpUrlB=jump_url_b;
	}

	@Override
	public void setPm(String pm) {
		// Each call replaces the whole map, so extras come only from the latest pm.
		map = RecommendServiceUtil.getMapForJson(pm);
	}



	@Override
	public void setText_a(String text_a) {
		// Each text setter below hides its view on null or empty input, and otherwise shows it
		// again with the new text.
		if(!TextUtils.isEmpty(text_a)){
			rightTv.setVisibility(View.VISIBLE);
			rightTv.setText(text_a);
		}else{
			rightTv.setVisibility(View.GONE);
		}
	}

	@Override
	public void setText_b(String text_b) {
		if(!TextUtils.isEmpty(text_b)){
			topLineTv.setVisibility(View.VISIBLE);
			topLineTv.setText(text_b);
		}else{
			topLineTv.setVisibility(View.GONE);
		}
	}

	@Override
	public void setText_c(String text_c) {
		if(!TextUtils.isEmpty(text_c)){
			pickupDetail.setVisibility(View.VISIBLE);
			pickupDetail.setText(text_c);
		}else{
			pickupDetail.setVisibility(View.GONE);
		}
	}

	@Override
	public void setText_d(String text_d) {
		if(!TextUtils.isEmpty(text_d)){
			blowLineTv.setVisibility(View.VISIBLE);
			blowLineTv.setText(text_d);
		}else{
			blowLineTv.setVisibility(View.GONE);
		}
	}

	@Override
	public void setText_e(String text_e) {
		if(!TextUtils.isEmpty(text_e)){
			dropOffDetail.setVisibility(View.VISIBLE);
			dropOffDetail.setText(text_e);
		}else{
			dropOffDetail.setVisibility(View.GONE);
		}
	}

	@Override
	public void setText_f(String text_f) {
		if(!TextUtils.isEmpty(text_f)){
			// Empty text hides this button, so there is nothing to tap no matter what setButton_s
			// set.
			jumpPickUpTv.setVisibility(View.VISIBLE);
			jumpPickUpTv.setText(text_f);
		}else{
			jumpPickUpTv.setVisibility(View.GONE);
		}
	}

	@Override
	public void setText_g(String text_g) {
		if(!TextUtils.isEmpty(text_g)){
			scheduleTv.setVisibility(View.VISIBLE);
			scheduleTv.setText(text_g);
		}else{
			scheduleTv.setVisibility(View.GONE);
		}
	}
	
	
	@Override
	public void setTitle(CharSequence text) {
		titleTv.setText(text);
	}
	
	
}
