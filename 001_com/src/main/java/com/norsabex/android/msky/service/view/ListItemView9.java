/*
 * A list row that inflates a layout into itself, keeps references to a title, description, icon
 * and a nested item_a group holding three texts and an image, and lets the owning list fill them
 * through setters overridden from BaseListItemView. The text setters put an empty string on null
 * or empty input, so earlier text is cleared. The image setters do nothing on such input, so the
 * earlier image stays.
 */
package com.norsabex.android.msky.service.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.util.ImageLoadUtil;
import com.braranor.android.lib.common.util.ImageOptionsUtil;
import com.norsabex.android.msky.service.R;

/**
 * A class that represents visual properties of a list item.
 * 列表中服务项目展示
 *
 */
public class ListItemView9 extends BaseListItemView{

	private TextView title;
	private TextView description;
	private ImageView icon, imageIv;
	private TextView textTvB, textTvC, textTvD;

	private LinearLayout itemA;

	public ListItemView9(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.list_item_view9);
	}

	/**
	 * The layoutId parameter lets subclasses supply another layout. It must contain tv_title,
	 * tv_des, iv_icon and an item_a LinearLayout holding tv_text_b, tv_text_c, tv_text_d and
	 * iv_image, or the lookups below return null and construction or the setters fail.
	 */
	protected ListItemView9(Context context, AttributeSet attrs, int layoutId) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this view as root attaches the layout's children here, which is why the
		// findViewById calls below can find them.
		inflater.inflate(layoutId, this);

		title = (TextView) findViewById(R.id.tv_title);
		description = (TextView) findViewById(R.id.tv_des);
		icon = (ImageView) findViewById(R.id.iv_icon);
		itemA = (LinearLayout) findViewById(R.id.item_a);

		// These four views are searched only inside item_a, so matching ids elsewhere in the
		// layout are not picked up.
		textTvB = (TextView) itemA.findViewById(R.id.tv_text_b);
		textTvC = (TextView) itemA.findViewById(R.id.tv_text_c);
		textTvD = (TextView) itemA.findViewById(R.id.tv_text_d);
		imageIv = (ImageView) itemA.findViewById(R.id.iv_image);
	}

	@Override
	public void setTitle(CharSequence text) {
		title.setText(text);
	}

	@Override
	public void setIcon_a(String iconUrl) {
		// A null or empty URL leaves the current icon unchanged; nothing clears it.
		if(!TextUtils.isEmpty(iconUrl)){
			Logger.d("ImageLoader", "iconUrl:" + iconUrl);
			ImageLoadUtil.loadImage(iconUrl, icon);
		}
	}

	@Override
	public void setText_a(String text) {
		if(!TextUtils.isEmpty(text)){
			description.setText(text);
		}else{
			description.setText("");
		}
	}

	@Override
	public void setText_b(String text) {
		if(!TextUtils.isEmpty(text)){
			textTvB.setText(text);
		}else{
			textTvB.setText("");
		}
	}

	@Override
	public void setText_c(String text) {
		if(!TextUtils.isEmpty(text)){
			textTvC.setText(text);
		}else{
			textTvC.setText("");
		}
	}

	@Override
	public void setText_d(String text) {
		if(!TextUtils.isEmpty(text)){
			textTvD.setText(text);
		}else{
			textTvD.setText("");
		}
	}

	@Override
	public void setImage_url(String imageUrl) {
		// Only strings starting with "http", which includes "https", are loaded. Any other value,
		// such as a local path, leaves the image as it was.
		if(!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("http")){
			ImageLoader.getInstance().displayImage(imageUrl, imageIv, ImageOptionsUtil.getDisplayOptions(), null);
		}
	}

	/**
	 * 点击跳转的url地址
	 * @param jumpUrl
	 */
	@Override
	public void setJump_url(String jumpUrl) {

	}
}
