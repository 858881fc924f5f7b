/*
 * Lets the user write, rate and illustrate a flight comment and submit it. onCreate reads the
 * S2cInitFlightCommentRuler from the "data" extra, which supplies the intro text, prefilled
 * content, length and image limits, rating items and any earlier images. Those images go into
 * imageList, which the grid shows. The title bar's right text triggers submit, and a popup offers
 * camera or album; their results arrive in onActivityResult and are handled on new threads. submit
 * gathers image keys, text, items and the flight fields of params into one request, checks it with
 * DATA_MISS_MODE and sends it as "1800004".
 */
package com.norsabex.android.msky.app.module.flightcomment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braranor.android.lib.common.storage.StoragePaths;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.umeutils.ActivityUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.adapter.ImageGridAdapter;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.MyListView;
import com.braranor.android.lib.common.view.ScrollEditText;
import com.norsabex.android.msky.app.entity.CommentImage;
import com.norsabex.android.msky.app.entity.c2s.param.C2sPublishCommentRuler;
import com.norsabex.android.msky.app.entity.parameter.FlightCommentParam;
import cn.hx.msky.mob.p1.s2c.data.CommentItem;
import com.norsabex.android.msky.app.entity.s2c.data.S2cInitFlightCommentRuler;
import com.braranor.android.lib.common.s2c.S2cPublishCommentRuler;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.social.flightcomment.DATA_MISS_MODE;
import com.norsabex.android.msky.app.social.flightcomment.adapter.FlightCommentPublishAdapter;
import com.norsabex.android.msky.business.img.CommentUploadImgRequest;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.app.module.img.MultifyPicActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/***
 * 发表点评页面
 *
 */
public class FlightCommentPublishNewActivity extends AbstractActivity implements View.OnClickListener {

	private MyListView listView;
	private PopupWindow popupWindow;
	private TextView countText;
	@Bind(R.id.flight_comment_desc)
	TextView topFlightCommentDesc;
	private ScrollEditText contentEditText;
	private List<CommentItem> items;
	private S2cInitFlightCommentRuler ruler;
	/**
	 * Rebuilt from imageList on every submit; the same list instance is passed each time.
	 */
	private final List<String> imageKeys = new ArrayList<String>();
	/**
	 * Bound through ActivityUtils.bindHandler just before a camera result is processed.
	 */
	final Handler uploadHandler = new UploadHandler(FlightCommentPublishNewActivity.this);
	/**
	 * Set on BACK down, so that only an up event that follows a down counts as a back press.
	 */
	private boolean backPressed = false;
	/**
	 * These are defaults only; bindRuler overwrites both with the ruler's values.
	 */
	private int maxLength = 400;
	private int maxImageNum = 3;
	ImageGridAdapter imageAdapter;
	List<CommentImage> images;
	private List<CommentImage> selectedImages;
	List<CommentImage> imageList;
	CommentUploadImgRequest imageSelector;
	Context context;
	private FlightCommentParam params;
	final Handler resultHandler = new PublishResultHandler(this);
	final Handler errorHandler = new ErrorHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flightcomment_publish_activity);
		ButterKnife.bind(this);
		// The "data" extra is required because initViews and initImages read ruler without
		// a null check.
		ruler = (S2cInitFlightCommentRuler) getIntent().getSerializableExtra("data");
		initViews();
		// bindRuler runs before initImages, so the grid adapter gets the ruler's maxImageNum.
		bindRuler(ruler);
		initImages();
	}

	private void initViews() {
		context = this;
		initTitleBar();

		listView = (MyListView) findViewById(R.id.lv_flightcomment_publish);
		countText = (TextView) findViewById(R.id.tv_input_count);
		contentEditText = (ScrollEditText) findViewById(R.id.et_tktnum_input);
		if (!TextUtils.isEmpty(ruler.getContent())) {
			contentEditText.setText(ruler.getContent());
		}

		// params may also be set by getTemplateParam from jsonStr; whichever assignment runs later
		// is kept.
		if (getIntent().getSerializableExtra("FlightCommentParam") != null) {
			params = (FlightCommentParam) getIntent().getSerializableExtra("FlightCommentParam");
		}
	}

	@Override
	protected void getTemplateParam() {
		super.getTemplateParam();
		try {
			if (!TextUtils.isEmpty(jsonStr)) {
				// A malformed jsonStr is printed and leaves params as it was.
				params = new com.google.gson.GsonBuilder().create().fromJson(jsonStr, FlightCommentParam.class);
			}
		} catch (com.google.gson.JsonParseException e) {
			e.printStackTrace();
		}

	}
	private void initTitleBar() {
		final CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		// The right text view is found inside the title bar and wired to onClick, where its id
		// leads to submit.
		TextView tv_right = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("发表点评");

		titleBar.setRightText(getString(R.string.flight_comment_publish));
		tv_right.setOnClickListener(FlightCommentPublishNewActivity.this);
	}

	/**
	 * 初始化图片组件，包括第一次进入初始化显示默认图片的功能，图片的数量
	 */
	private void initImages() {
		images = new ArrayList<CommentImage>();
		selectedImages = new ArrayList<CommentImage>();
		imageList = new ArrayList<CommentImage>();

		// Small images and big keys are paired by index, so imgKey needs at least as many entries
		// as smallImgs.
		if (ruler.getSmallImgs() != null && ruler.getImgKey() != null) { // 判断是否已有图片
			for (int i = 0; i < ruler.getSmallImgs().size(); i++) {
				CommentImage commentImage = new CommentImage();
				commentImage.setType(1);
				commentImage.setDisplayImagePath(ruler.getSmallImgs().get(i));
				commentImage.setImageBigKey(ruler.getImgKey().get(i));
				imageList.add(commentImage);
			}
		}
		/* GridView展示添加图片 */
		GridView noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
		noScrollgridview.setSelector(R.color.transparent);
		// maxImageNum already holds the ruler's value here because bindRuler ran first.
		imageAdapter = new ImageGridAdapter(context, imageList, maxImageNum, 1);

		noScrollgridview.setAdapter(imageAdapter);
		noScrollgridview.setOnItemClickListener(new PhotoItemClickListener(FlightCommentPublishNewActivity.this));
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// takePhoto writes camera shots under PHOTO_DIR; that directory and CACHE_DIR are both
		// passed to CommonUtil.deleteFiles when the screen is destroyed.
		CommonUtil.deleteFiles(StoragePaths.PHOTO_DIR);
		CommonUtil.deleteFiles(StoragePaths.CACHE_DIR);
	}

	@Override
	public void onClick(View v) {
		// The popup's buttons reuse ids from a shared layout: post_detail_copy opens the camera
		// and post_detail_jubao opens the album, and every popup choice closes the popup.
		switch (v.getId()) {
		case R.id.titlebar_tv_right:
			submit();
			break;
		case R.id.post_detail_copy:
			takePhoto();
			popupWindow.dismiss();
			break;
		case R.id.post_detail_jubao:
			pickPhoto();
			popupWindow.dismiss();
			break;
		case R.id.post_detail_cancel:
			popupWindow.dismiss();
			break;

		default:
			break;
		}
	}

	private void bindRuler(S2cInitFlightCommentRuler ruler) {
		if (ruler != null) {
			// The array has a single element, so the intro is hidden exactly when the ruler's desc
			// counts as empty.
			if (AppUtils.isAllEmpty(new String[]{ruler.getDesc()})) {
				topFlightCommentDesc.setVisibility(View.GONE);
			} else {
				topFlightCommentDesc.setVisibility(View.VISIBLE);
				topFlightCommentDesc.setText(ruler.getDesc());
			}
			maxLength = ruler.getMaxLenth();
			maxImageNum = ruler.getMaxImgNum();
			countText.setText("0/" + maxLength);
			// The watcher keeps its own copy of the limit, while the counter in afterTextChanged
			// reads the activity's field; both come from this ruler.
			contentEditText.addTextChangedListener(new TextLengthLimitWatcher(FlightCommentPublishNewActivity.this, contentEditText, maxLength));
			items = ruler.getItems();
			if (items == null) {
				items = new ArrayList<CommentItem>();
			}
			// submit sends this same items list, so the ruler's items are what go into the
			// request.
			FlightCommentPublishAdapter adapter = new FlightCommentPublishAdapter(context, items, ruler.getStarLimit());
			listView.setAdapter(adapter);
		}
	}

	/***
	 * 输入框长度限制类
	 *
	 */
	private class TextLengthLimitWatcher implements TextWatcher {
		private EditText editText = null;
		private int maxLength = 0;
		private Context context;

		public TextLengthLimitWatcher(Context context, EditText editText, int maxLenth) {
			this.context = context;
			this.editText = editText;
			this.maxLength = maxLenth;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			Editable editable = editText.getText();
			int len = editable.length();
			// Example with maxLength 400: a paste brings the text to 405 characters with the
			// cursor at 405. The text is cut to the first 400, the cursor moves to 400 and the
			// toast shows 400. If the cursor had been at 10, the text would still be cut, but the
			// cursor stays at 10 and no toast appears. The setText call re-enters this method, but
			// by then the length is within the limit and nothing happens.
			if (len > maxLength) {
				int selEndIndex = Selection.getSelectionEnd(editable);
				String str = editable.toString();
				// 截取新字符串
				String newStr = str.substring(0, maxLength);
				editText.setText(newStr);
				editable = editText.getText();
				// 新字符串的长度
				int newLen = editable.length();
				// 旧光标位置超过字符串长度
				if (selEndIndex > newLen) {
					selEndIndex = editable.length();
					AppUtils.showToast(context, "最多只能输入" + String.valueOf(selEndIndex) + "个字");
				}
				// 设置新光标所在的位置
				Selection.setSelection(editable, selEndIndex);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Shows the characters used over the limit, for example "12/400".
			countText.setText(s.length() + "/" + FlightCommentPublishNewActivity.this.maxLength);

		}

	}

	/**
	 * 提交数据
	 */
	private void submit() {
		/* 判断图片是否存在 */
		C2sPublishCommentRuler c2sPublishCommentRuler = new C2sPublishCommentRuler();
		// Cleared first so a repeated submit does not carry keys from an earlier attempt; images
		// without a big key are left out.
		imageKeys.clear();
		if (imageList.size() != 0) {
			for (int i = 0; i < imageList.size(); i++) {
				if (!AppUtils.isEmpty(imageList.get(i).getImageBigKey())) {
					imageKeys.add(imageList.get(i).getImageBigKey());
				}
			}
		}
		// params must be non-null here; it comes from the intent extra or from getTemplateParam.
		c2sPublishCommentRuler.setActivityId(params.getActivityId());
		c2sPublishCommentRuler.setbImageKeys(imageKeys);
		c2sPublishCommentRuler.setCabin(params.getCabinName());
		c2sPublishCommentRuler.setContent(contentEditText.getText().toString());
		c2sPublishCommentRuler.setCoupon(params.getCoupon());
		c2sPublishCommentRuler.setDept(params.getDeptCityCode());
		c2sPublishCommentRuler.setDest(params.getDestCityCode());
		c2sPublishCommentRuler.setFlightDate(params.getFlightDate());
		c2sPublishCommentRuler.setFlightNo(params.getFlightNo());
		c2sPublishCommentRuler.setItems(items);
		c2sPublishCommentRuler.setTktNo(params.getTktNo());
		c2sPublishCommentRuler.setTktStatus(params.getTktStatus());
		// 判断参数是否合格
		if (!AppUtils.isAllEmpty(new String[] { DATA_MISS_MODE.whichDataMiss(c2sPublishCommentRuler).getToastStr() })) {
			AppUtils.showToast(this, DATA_MISS_MODE.whichDataMiss(c2sPublishCommentRuler).getToastStr());
		} else {
			PublishCallback callback = new PublishCallback(this);
			OkHttpWrapper request = new OkHttpWrapper(this);
			request.setCallBack(callback);
			// The response goes to a PublishCallback built on this activity.
			request.request(S2cPublishCommentRuler.class, "1800004", true, c2sPublishCommentRuler,3,"3.0");
		}
	}

	/**
	 * @param s2c
	 *            打开成功的单独一个页面
	 */
	void openSuccessPage(S2cPublishCommentRuler s2c) {
		// The server response is passed on under the "S2cPublishCommentRuler" extra.
		Intent intent = new Intent(FlightCommentPublishNewActivity.this, FlightCommentPublishSuccessActivity.class);
		intent.putExtra("S2cPublishCommentRuler", s2c);
		startActivity(intent);
	}

	/**
	 * @param layout
	 *            设置Popup的布局
	 */
	private void setPopup(LinearLayout layout) {
		popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		popupWindow.setAnimationStyle(R.style.community_popwin_anim_style);
	}

	/**
	 * @param parent
	 *            展示popup
	 */
	void showPopup(View parent) {
		// The popup is built once on first use and then reused, with its delete button hidden.
		if (popupWindow == null) {
			LinearLayout layout = (LinearLayout) LinearLayout.inflate(FlightCommentPublishNewActivity.this, R.layout.post_deyail_pop, null);
			// 拍照
			Button copy = (Button) layout.findViewById(R.id.post_detail_copy);
			copy.setText("拍照");
			copy.setOnClickListener(FlightCommentPublishNewActivity.this);
			// 从相册选择
			Button jubao = (Button) layout.findViewById(R.id.post_detail_jubao);
			jubao.setText("从手机相册选择");
			jubao.setOnClickListener(FlightCommentPublishNewActivity.this);
			// 删除
			Button delete = (Button) layout.findViewById(R.id.post_detail_delete);
			delete.setVisibility(View.GONE);

			View finish = layout.findViewById(R.id.post_detail_cancel);
			finish.setOnClickListener(FlightCommentPublishNewActivity.this);
			setPopup(layout);
		}
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置点击屏幕其它能使得popupwindow消失
		popupWindow.setOutsideTouchable(true);
		// 设置此参数获得焦点，否则无法点击
		popupWindow.setFocusable(true);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// BACK down is consumed here and not passed to super. The matching BACK up dismisses a
		// showing popup or else calls onBack. That up event, like every other event, still goes to
		// super.
		boolean returnValue = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			backPressed = true;
		} else {
			if (backPressed && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
				backPressed = false;
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				} else {
					onBack();
				}
			}
			returnValue = super.dispatchKeyEvent(event);
		}
		return returnValue;
	}

	/**
	 * 拍照
	 */
	private void takePhoto() {
		String currentTime = System.currentTimeMillis() + "";
		// The last four digits of the current milliseconds, 0 to 9999, serve as both the request
		// code and the file name: a time ending in 1234 gives PHOTO_DIR + "1234.jpg" and request
		// code 1234.
		int timeInt = Integer.parseInt(currentTime.substring(currentTime.length() - 4, currentTime.length()));
		// Codes 1 and 2 belong to the album and preview results, so they are moved off those values.
		if (timeInt == 1 || timeInt == 2) {
			timeInt += 2;
		}
		Intent getCameraImage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		getCameraImage.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(StoragePaths.PHOTO_DIR + timeInt + ".jpg")));
		startActivityForResult(getCameraImage, timeInt);
	}

	/**
	 * 打开相册
	 */
	private void pickPhoto() {
		Intent intent = new Intent();
		intent.setClass(FlightCommentPublishNewActivity.this, MultifyPicActivity.class);
		// Remaining slots are counted against maxImageNum: with three allowed and one image already
		// chosen, up to 2 more may be picked.
		intent.putExtra("selectMax", maxImageNum - imageList.size());
		// Request code 1 marks an album result in onActivityResult.
		startActivityForResult(intent, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) { // 相册返回
				if (data != null) {
					// The returned intent is handled by ImagePickRunnable on a new thread.
					new Thread(new ImagePickRunnable(this, data)).start();
				}
			} else if (requestCode == 2) { // 查看大图返回
				// Code 2 results must carry "imgDataResult", because data is read without a null
				// check. imageList is cleared and refilled in place, then the grid adapter is told
				// to redraw.
				selectedImages = (List<CommentImage>) data.getSerializableExtra("imgDataResult");
				imageList.clear();
				imageList.addAll(selectedImages);
				imageAdapter.notifyDataSetChanged();
			} else { // 拍照返回
				// Any other code is a camera result. Its value is the four-digit code from
				// takePhoto, which also names the saved file. The handler is bound before the
				// thread starts.
				ActivityUtils.bindHandler(context, uploadHandler);
				new Thread(new CaptureRunnable(this, requestCode)).start();
			}
		}
	}

}
