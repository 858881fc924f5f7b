/*
 * Browses a trip's pictures taken from OfflineAdapter. loadPictures collects the non-empty paths,
 * finds the start page by the id of the passed Picture and shows the paths in a pager with an
 * "n/total" counter. deleteHandler serves two message codes: CHANGE_FLAG refreshes the counter
 * after a swipe, and DELETE_FLAG, sent after the delete dialog is confirmed, removes the current
 * picture from storage and from the list. When the last picture is deleted the activity closes.
 * Sharing merges the current picture with an icon bitmap and opens a ShareManager dialog; the
 * share button is hidden when the activity is opened from the airplane-mode screen.
 */
package com.norsabex.android.msky.offline;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.share.ShareHelper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.entity.Picture;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.braranor.android.lib.common.util.ShareNotifyServerUtil;
import com.norsabex.android.msky.business.adapter.OfflineAdapter;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.shareutil.ShareManager;
import listener.ShareStatusListener;

import share.util.IconLoader;

import uk.co.senab.photoview.PhotoView;

/**
 * SHow Pictures
 */
public class ShowPicActivity extends AbstractActivity implements View.OnClickListener, ShareStatusListener {
	/**
	 * Message codes for deleteHandler: DELETE_FLAG deletes the current picture, and CHANGE_FLAG
	 * only refreshes the counter.
	 */
	private static final int DELETE_FLAG = 0x01;
	private static final int CHANGE_FLAG = 0x02;
	private ViewPager vp_show_pic;
	private RelativeLayout rl_show_pic;
	private RelativeLayout rlDelete;
	private TextView tv_show_pic_count;
    private ImageView ivShare;
	private int tripId;
	private List<String> picturePaths;
	private ViewPagerAdapter pagerAdapter;
	private Boolean isFromAirplaneModeActivity;

	/**
	 * Created on the main thread, so delete and counter updates run on the UI thread after the
	 * event that queued them.
	 */
	Handler deleteHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The current page is read before any removal, so the counter uses the index that was
			// on screen.
			int position = vp_show_pic.getCurrentItem();
			if (msg.what == DELETE_FLAG) {
				// The bounds check keeps a stale message from deleting when the list is empty or
				// shorter than the page index.
				if (picturePaths.size() > 0 && position <= picturePaths.size() - 1) {
					OfflineAdapter.instance().deletePicture(picturePaths.get(position));
					picturePaths.remove(position);
					// The same list object is passed back, and the adapter's POSITION_NONE makes
					// the pager rebuild its pages.
					pagerAdapter.updatePaths(picturePaths);
				}
				// Closes once nothing is left to show; the early return skips writing a "1/0"
				// counter.
				if (picturePaths.size() == 0) {
					finish();
					return;
				}
			}
			// Example: swiping to index 1 of 4 pictures shows "2/4".
			tv_show_pic_count.setText((position + 1) + "/" + picturePaths.size());
		}
	};


	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_pic);
		initViews();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		picturePaths = new ArrayList<>();
		tripId = getIntent().getIntExtra("tripId", 0);
        isFromAirplaneModeActivity = getIntent().getBooleanExtra("isFromAirplaneModeActivity", false);
		// The share button stays hidden for this launch source.
		if(isFromAirplaneModeActivity){
			ivShare.setVisibility(View.GONE);
		}
		Picture picture = (Picture) getIntent().getSerializableExtra("picture");
        loadPictures(tripId, picture);
	}

    private void initViews() {
		this.vp_show_pic = (ViewPager) findView(R.id.vp_show_pic);
        this.rl_show_pic = (RelativeLayout)findView(R.id.rl_show_pic);
		this.tv_show_pic_count = (TextView) findView(R.id.tv_show_pic_count);
        ivShare = (ImageView) findView(R.id.ivShare);
        ivShare.setOnClickListener(this);
        rlDelete = (RelativeLayout) findView(R.id.rlDelete);
        rlDelete.setOnClickListener(this);
        ShareHelper.setShareViewVisibility(this, "", ivShare);
        rl_show_pic.setOnClickListener(this);
	}

	public void loadPictures(int tripId, Picture willPlayPic) {
		int position = 0;
		// Pictures with an empty path are skipped. The start page stays 0 when no picture's id
		// matches the passed one.
		List<Picture> pictures = OfflineAdapter.instance().getPictures(tripId);
		if (pictures != null && pictures.size() > 0) {
			for (int i = 0; i < pictures.size(); i++) {
				Picture tempPic = pictures.get(i);
				if (!TextUtils.isEmpty(tempPic.getPath())) {
					picturePaths.add(tempPic.getPath());
					if (tempPic.getId() == willPlayPic.getId()) {
						position = i;
					}
				}
			}
		}
		pagerAdapter = new ViewPagerAdapter(this, picturePaths);
		vp_show_pic.setAdapter(pagerAdapter);
		vp_show_pic.setCurrentItem(position);
		// The listener is attached after setCurrentItem, so the initial jump sends no message; the
		// counter is set directly below instead.
		vp_show_pic.setOnPageChangeListener(pageChangeListener);
		tv_show_pic_count.setText((position + 1) + "/" + picturePaths.size());

	}
	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		public void onPageScrollStateChanged(int state) {
		}

		public void onPageScrolled(int p, float x, int i) {
		}

		public void onPageSelected(int position) {
			// Routed through the handler so that swipes and deletes share one counter update.
			deleteHandler.sendEmptyMessage(CHANGE_FLAG);
		}
	};

	public class ViewPagerAdapter extends PagerAdapter {

		private Context context;
		private List<String> picturePaths;

		public ViewPagerAdapter(Context context, List<String> pics) {
			this.context = context;
			this.picturePaths = pics;
		}

		@Override public int getCount() {
			return picturePaths != null ? picturePaths.size() : 0;
		}

		@Override public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override public int getItemPosition(Object object) {
			//这是Viewpager中数据发生变化时,视图重绘的核心代码，重写该方法，将原因返回
			return PagerAdapter.POSITION_NONE;
		}

		@Override public Object instantiateItem(View container, int position) {
			if (picturePaths == null || position >= picturePaths.size()) {
				return null;
			}
			final String path = picturePaths.get(position);
			if (!TextUtils.isEmpty(path)) {
				// PhotoView lets the user zoom and pan each picture.
				PhotoView pvPicture = new PhotoView(context);
				ImageLoaderUtil.loadeImage("file://" + path, pvPicture);
				pvPicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
				pvPicture.setTag(path);
				((ViewPager) container).addView(pvPicture);
				return pvPicture;
			}
			return null;
		}

		@Override public void destroyItem(View container, int position, Object object) {
			if (picturePaths.size() > 1)
				((ViewPager) container).removeView((View) object);
		}

		public void updatePaths(List<String> paths) {
			// A null list is ignored, so the adapter keeps its previous paths.
			if (paths != null) {
				this.picturePaths = paths;
				notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ivShare) {
			CountlyHelper.recordEventToCountly("", new String[]{"飞行模式回顾推荐"});
			// The share dialog opens only when both the current picture and the icon bitmap could
			// be loaded.
			Bitmap scenicAreaImg = getImageAt(vp_show_pic.getCurrentItem());
			Bitmap qrCodeBitmap = IconLoader.loadIcon(this);
			if(scenicAreaImg!=null&&qrCodeBitmap!=null){
				Bitmap shareImg = IconLoader.merge(scenicAreaImg, qrCodeBitmap);
				String url = "";
				final ShareManager shareManager = new ShareManager(this);
				shareManager.initData(this, url, null, shareImg);
				shareManager.showDialog();
			}
		} else if (id == R.id.rl_show_pic) {
			finish();
		} else if (id == R.id.rlDelete) {
			// Only the confirm callback is given, so dismissing the dialog deletes nothing.
			DialogUtil.showMaterialDialog(this, null, "", "",
                    "", new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                            deleteHandler.sendEmptyMessage(DELETE_FLAG);
						}
					}, null);
		}
	}

	public void notifyServerShareStatus(Activity activity, String apptype, int way, int method, int result) {
		// Forwards each share result report to ShareNotifyServerUtil.
		ShareNotifyServerUtil.staticstics(activity, apptype, way, method, result);
	}

    public Bitmap getImageAt(int position) {
		// Decodes the file behind the given page afresh on every call; the position must index
		// picturePaths.
		String defaultPicPath = picturePaths.get(position);
        return BitmapUtil.decodeFile(defaultPicPath);
    }

	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
    }

	@Override public String getPageId() {
		return "";
	}
}
