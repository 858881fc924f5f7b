/*
 * Lets a user write a flight comment with text, comment items and photos, then posts it. onCreate
 * takes the server-provided S2cInitFlightCommentRuler from the "data" extra, which seeds the text
 * box, the images already uploaded, the description, the limits and the comment items. Photos come
 * from the camera or the album through a popup. Their results return in onActivityResult and are
 * processed on worker threads that report back through handlers. publish gathers the image keys,
 * the text, the items and the flight fields from param, checks them with DATA_MISS_MODE, and on
 * success opens the success screen.
 */
package com.norsabex.android.msky.app.social.flightcomment;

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
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braranor.android.lib.common.util.ToastUtil;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.PathConstants;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.CommentImage;
import com.braranor.android.lib.common.storage.StorageUtil;
import com.braranor.android.lib.common.util.ActivityUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.MyListView;
import com.braranor.android.lib.common.view.ScrollEditText;
import com.norsabex.android.msky.app.social.flightcomment.adapter.CommentItemAdapter;
import com.norsabex.android.msky.app.social.flightcomment.adapter.TakePhotoGridViewAdapter;
import com.norsabex.android.msky.app.social.flightcomment.c2s.C2sPublishCommentRuler;
import com.norsabex.android.msky.app.social.flightcomment.s2c.CommentItem;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cInitFlightCommentRuler;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cPublishCommentRuler;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.business.img.ImageManager;
import com.norsabex.android.msky.business.img.MultifyPicActivity;
import com.norsabex.android.msky.social.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FlightCommentPublishNewActivity extends AbstractActivity
		implements
			View.OnClickListener {

	/**
	 * Set from the "data" extra before initViews, which reads its content, and before
	 * initImageGrid, which reads its images.
	 */
	private S2cInitFlightCommentRuler ruler;
	private MyListView listView;
	private ScrollEditText contentEdit;
	private TextView countView;
	TextView descView;

	private List<CommentItem> items;

	Context context;

	ImageManager imageHelper;
	List<CommentImage> images;

	/**
	 * Rebuilt on every publish from the big keys of the selected images.
	 */
	private final List<String> bigImageKeys = new ArrayList<String>();
	final Handler imageHandler = new ImageHandler(this);

	private PopupWindow popup;

	/**
	 * Set on a back key down and cleared on the matching key up; see dispatchKeyEvent.
	 */
	private boolean backPressed = false;

	// 内容编辑框最多输入字数
	private int maxLength = 400;

	// 图片最多选择张数
	private int maxImgNum = 3;

	private List<CommentImage> pickedImages;
	/**
	 * Images shown in the grid. The grid adapter holds this same list, so changes only appear
	 * after notifyDataSetChanged.
	 */
	List<CommentImage> selectedImages;
	TakePhotoGridViewAdapter imageAdapter;
	final Handler uploadHandler = new UploadHandler(this);
	final Handler messageHandler = new MessageHandler(this);

	/**
	 * Comes from the "FlightCommentParam" extra or from jsonStr; publish reads every flight field
	 * from it.
	 */
	private FlightCommentParam param;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flightcomment_publish_activity);
		ruler = (S2cInitFlightCommentRuler) getIntent()
				.getSerializableExtra("data");
		initViews();
		initImageGrid();
		// applyRuler runs last because it fills views that initViews looks up.
		applyRuler(ruler);
	}

	private void initViews() {
		context = this;
		initTitleBar();
		descView = (TextView) findViewById(R.id.flight_comment_desc);
		listView = (MyListView) findViewById(R.id.lv_flightcomment_publish);
		countView = (TextView) findViewById(R.id.tv_input_count);
		contentEdit = (ScrollEditText) findViewById(R.id.et_tktnum_input);
		// Text saved in the ruler is filled in before applyRuler attaches the length watcher.
		if (!TextUtils.isEmpty(ruler.getContent())) {
			contentEdit.setText(ruler.getContent());
		}
		if (getIntent().getSerializableExtra("FlightCommentParam") != null) {
			param = (FlightCommentParam) getIntent()
					.getSerializableExtra("FlightCommentParam");
		}
		
	}
	
	@Override
	protected void getTemplateParam() {
		super.getTemplateParam();
		try {
		    if (!TextUtils.isEmpty(jsonStr)) {
		        // Only JsonParseException is caught; any other parse result, null included,
		        // replaces param.
		        param = new GsonBuilder().create().fromJson(jsonStr, FlightCommentParam.class);

		    }

		} catch (JsonParseException e) {
		    e.printStackTrace();
		}
	}

	private void initTitleBar() {
		CommonTitleBar commonToolbar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		TextView textView = (TextView) commonToolbar
				.findViewById(R.id.titlebar_tv_right);
		commonToolbar.setReturnOrRefreshClick(systemBack);
		commonToolbar.setReturn(true);
		commonToolbar.setLogoVisible(false);
		commonToolbar.setTitle("发表点评");
		commonToolbar
				.setRightText(getString(R.string.flight_comment_publish));
		textView.setOnClickListener(this);
	}

	private void initImageGrid() {
		images = new ArrayList<CommentImage>();
		pickedImages = new ArrayList<CommentImage>();
		selectedImages = new ArrayList<CommentImage>();
		// Each index in smallImgs pairs with the same index in imgKey, so imgKey needs at least as
		// many entries. Type 1 marks an image that is already uploaded and has both a display path
		// and a big key.
		if (ruler.getSmallImgs() != null && ruler.getImgKey() != null) {
			for (int i = 0; i < ruler.getSmallImgs().size(); i++) {
				CommentImage m = new CommentImage();
				m.setType(1);
				m.setDisplayImagePath(ruler.getSmallImgs().get(i));
				m.setImageBigKey(ruler.getImgKey().get(i));
				selectedImages.add(m);
			}
		}
		GridView gridview = (GridView) this.findViewById(R.id.noScrollgridview);
		gridview.setSelector(R.color.transparent);
		imageAdapter = new TakePhotoGridViewAdapter(context, selectedImages,
				maxImgNum, 1);
		gridview.setAdapter(imageAdapter);

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 跳转到单个图片
				if (position < selectedImages.size()) {
					int type = selectedImages.get(position).getType();
					if (type == 1) {
						// An uploaded image opens the full-size screen only when it has a
						// non-empty big key and no array list attached; otherwise the tap does
						// nothing.
						if (selectedImages
								.get(position).getImageBigKey() != null&&!selectedImages
										.get(position).getImageBigKey()
										.equals("")) {
							if (selectedImages
									.get(position).getArrayList() == null
									|| selectedImages.get(position)
											.getArrayList().size() == 0) {
								Intent intent = new Intent(
										FlightCommentPublishNewActivity.this,
										FlightCommentImageActivity.class);
								intent.putExtra("imgUrl",
										selectedImages.get(position)
												.getImageBigKey());
								startActivity(intent);
							}
						}
					} else if (type == 0) {
						// Type 0 cells, and any position past the selected images, open the popup
						// for choosing a photo source.
						showPopup(findViewById(R.id.flight_comment_layout));
					}
				} else
					showPopup(findViewById(R.id.flight_comment_layout));
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Camera shots and temporary image files are deleted when the screen closes.
		StorageUtil.deleteFiles(PathConstants.CAMERA_IMAGE_DIR);
		StorageUtil.deleteFiles(PathConstants.TEMP_IMAGE_DIR);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// showPopup labels post_detail_copy as the camera button and post_detail_jubao as the
		// album button, and each closes the popup after starting its picker.
		if (id == R.id.post_detail_copy) {
			takePhoto();
			popup.dismiss();
		} else if (id == R.id.post_detail_jubao) {
			pickFromAlbum();
			popup.dismiss();
		} else if (id == R.id.post_detail_cancel) {
			popup.dismiss();
		} else if (id == R.id.titlebar_tv_right) {
			publish();
		}
	}

	private void applyRuler(S2cInitFlightCommentRuler ruler) {
		if (ruler != null) {
			if (StringUtils.isEmpty(ruler.getDesc())) {
				descView.setVisibility(View.GONE);
			} else {
				descView.setVisibility(View.VISIBLE);
				descView.setText(ruler.getDesc());
			}
			// The server's limits replace the defaults. The counter text and the watcher both read
			// maxLength, so it is set before either of them.
			maxLength = ruler.getMaxLenth();
			maxImgNum = ruler.getMaxImgNum();
			countView.setText("0/" + maxLength);
			contentEdit.addTextChangedListener(new TextLimitWatcher(
					FlightCommentPublishNewActivity.this, contentEdit,
					maxLength));

			// A null item list is replaced by an empty one, so the adapter and publish always
			// receive a list.
			items = ruler.getItems();
			if (items == null) {
				items = new ArrayList<CommentItem>();
			}
			CommentItemAdapter adapter = new CommentItemAdapter(context, items,
					ruler.getStarLimit());
			listView.setAdapter(adapter);
		}
	}

	private void publish() {
		C2sPublishCommentRuler ruler = new C2sPublishCommentRuler();
		bigImageKeys.clear();
		// Only images with a non-empty big key are sent; for example, three grid images where one
		// key is empty yield two keys.
		if (selectedImages.size() != 0) {
			for (int i = 0; i < selectedImages.size(); i++) {
				if (!StringUtils.isNullOrEmpty(selectedImages
						.get(i).getImageBigKey())) {
					bigImageKeys.add(selectedImages
							.get(i).getImageBigKey());
				}
			}
		}

		// param must already be set here, since every flight field is copied from it.
		ruler.setActivityId(param.getActivityId());
		ruler.setbImageKeys(bigImageKeys);
		ruler.setCabin(param.getCabinName());
		ruler.setContent(contentEdit.getText().toString());
		ruler.setCoupon(param.getCoupon());
		ruler.setDept(param.getDeptCityCode());
		ruler.setDest(param.getDestCityCode());
		ruler.setFlightDate(param.getFlightDate());
		ruler.setFlightNo(param.getFlightNo());
		ruler.setItems(items);
		ruler.setTktNo(param.getTktNo());
		ruler.setTktStatus(param.getTktStatus());
		// whichDataMiss returns a mode whose toast text is empty when nothing is missing. Any
		// other text is shown to the user and the request is not sent.
		if (!StringUtils.isEmpty(DATA_MISS_MODE.whichDataMiss(ruler)
				.getToastStr())) {
			ToastUtil.showToast(this,
					DATA_MISS_MODE.whichDataMiss(ruler).getToastStr());
			return;
		}
		// Only a success has an effect, which is opening the success screen; every handler returns
		// false.
		com.norsabex.android.msky.lib.ume.AbstractS2cCallback<S2cPublishCommentRuler> myCallback = new com.norsabex.android.msky.lib.ume.AbstractS2cCallback<S2cPublishCommentRuler>() {

			@Override
			public boolean onFailure(S2cPublishCommentRuler s2cRuler) {
				return false;
			}

			@Override
			public boolean onCancelled(S2cPublishCommentRuler s2cRuler) {
				return false;
			}

			@Override
			public boolean onHandfail(S2cPublishCommentRuler s2cRuler) {
				return false;
			}

			@Override
			public boolean onSuccess(S2cPublishCommentRuler s2cRuler) {
				gotoSuccess(s2cRuler);
				return false;
			}

		};

		OkHttpWrapper wrapper = new OkHttpWrapper(this);
		wrapper.setCallBack(myCallback);
		wrapper.request(S2cPublishCommentRuler.class, "1800004",
				true, ruler, 3,
				"3.0");

	}

	private void gotoSuccess(S2cPublishCommentRuler ruler) {
		Intent intent = new Intent(this,
				FlightCommentPublishSuccessActivity.class);
		intent.putExtra("S2cPublishCommentRuler", ruler);
		startActivity(intent);
	}

	private void createPopup(LinearLayout popupView) {
		popup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popup.setAnimationStyle(R.style.community_popwin_anim_style);
	}

	private void showPopup(View parent) {
		// The popup is built once on first use and kept, so later calls only show it again.
		if (popup == null) {
			LinearLayout popupView = (LinearLayout) LinearLayout.inflate(this,
					R.layout.post_deyail_pop, null);
			Button pop_btn1 = (Button) popupView
					.findViewById(R.id.post_detail_copy);
			pop_btn1.setText("拍照");
			pop_btn1.setOnClickListener(this);
			Button pop_btn2 = (Button) popupView
					.findViewById(R.id.post_detail_jubao);
			pop_btn2.setText("从手机相册选择");
			pop_btn2.setOnClickListener(this);
			Button pop_btn3 = (Button) popupView
					.findViewById(R.id.post_detail_delete);
			// The delete button is hidden, which leaves only the camera, album and cancel buttons
			// wired to onClick.
			pop_btn3.setVisibility(View.GONE);
			View pop_btn4 = popupView
					.findViewById(R.id.post_detail_cancel);
			pop_btn4.setOnClickListener(this);
			createPopup(popupView);
		}
		popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean returnFlag;
		// 先拦截一次backkey 用于所有属性框打开后点击系统返回键关闭属性框
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// The down event is consumed so that the action happens once, on the matching up
			// event.
			backPressed = true;
			return true;
		} else if (backPressed) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_UP) {
				backPressed = false;
				if (popup != null && popup.isShowing()) {
					popup.dismiss();
				} else {
					onBack();
				}
			}
			returnFlag = super.dispatchKeyEvent(event);
			return returnFlag;
		}

		returnFlag = super.dispatchKeyEvent(event);
		return returnFlag;
	}

	private void takePhoto() {
		// The last four digits of the current time name the file and also serve as the request
		// code, in the range 0 to 9999. For example, a time ending in 4821 gives the file
		// CAMERA_IMAGE_DIR + "4821.jpg" and request code 4821.
		String name = System.currentTimeMillis() + "";
		int n = Integer.parseInt(name.substring(name.length() - 4, name
				.length()));
		Intent getImageByCamera = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(PathConstants.CAMERA_IMAGE_DIR + n
						+ ".jpg")));
		startActivityForResult(getImageByCamera, n);
	}

	private void pickFromAlbum() {
		Intent i = new Intent();
		i.setClass(this, MultifyPicActivity.class);
		// Asks the picker for at most the slots that remain; with one image selected that is 3 - 1
		// = 2.
		i.putExtra("selectMax", 3 - selectedImages.size());
		startActivityForResult(i, 1);
	}

	@Override
	public void onActivityResult(final int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored.
		if (resultCode == RESULT_OK) {
			// Request code 1 is the album picker, and its data is handled on a new thread by
			// UpRunnable.
			if (requestCode == 1) {
				if (data == null) {
					return;
				}
				new Thread(new UpRunnable(this, data)).start();
			} else {
				 // Request code 2 returns a full image list under "imgDataResult", and that list
				 // replaces the whole selection instead of being added to it.
				 if (requestCode == 2) {
					pickedImages = (List<CommentImage>) data
							.getSerializableExtra("imgDataResult");
					selectedImages.clear();
					selectedImages.addAll(pickedImages);
					imageAdapter.notifyDataSetChanged();
				} else {
					// Any other code is a camera shot. A progress indicator tied to imageHandler
					// is shown before the image is processed off the UI thread.
					ActivityUtil.showProgress(context, imageHandler);
					// request code of a camera shot is the number of its image file
					new Thread(new CameraImageRunnable(this, requestCode)).start();
				}
			}

		}
	}

	/**
	 * Keeps the edit box at most maxLength characters by cutting off any excess, and refreshes the
	 * counter after each change.
	 */
	private class TextLimitWatcher implements TextWatcher {

		private Context context;
		private EditText editText = null;
		private int maxLength = 0;

		public TextLimitWatcher(Context context, EditText editText,
				int maxLength) {
			this.context = context;
			this.editText = editText;
			this.maxLength = maxLength;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			Editable editable = editText.getText();
			int len = editable.length();
			// Calling setText inside onTextChanged fires this watcher again; the second pass sees
			// exactly maxLength characters and does nothing more.
			if (len > maxLength) {
				// Example with maxLength 400: pasting up to 410 characters with the cursor at 410
				// cuts the text to 400, moves the cursor to 400 and shows the limit toast. With
				// the cursor at 200 instead, no toast appears and the cursor stays at 200.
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
					ToastUtil.showToast(context, "最多只能输入" + selEndIndex + "个字");
				}
				// 设置新光标所在的位置
				Selection.setSelection(editable, selEndIndex);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Uses the activity's maxLength, which is the same value applyRuler passed to this
			// watcher, so the counter reads like 120/400.
			countView.setText(s.length() + "/" + FlightCommentPublishNewActivity.this.maxLength);
		}
	}

}
