/*
 * Shows a paged, multi-column list of community topics with up to three focus images in a header
 * view, and lets the user post a photo from the camera or the album. onCreate first fills the
 * screen from the cached first page through handleTopPicList(result, true), then calls
 * requestTopicList(true) to start the pull-to-refresh. Network replies reach the activity through
 * the handler given to BusinessCallback. pageIndex, topicList and selectedPosition are shared by
 * the paging, caching and result code. pageIndex must be 1 before a request whose reply should
 * rebind the focus images, rewrite the cache and replace the list.
 */
package com.norsabex.android.msky.activity.community;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sGetTopicList;
import com.norsabex.android.msky.app.entity.s2c.data.S2cGetTopPicList;
import cn.hx.msky.mob.p1.s2c.data.S2cGetTopicInfo;

import com.external.lib.ResourceCleaner;
import com.google.gson.Gson;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.util.WebViewActivity;
import com.norsabex.android.msky.app.dao.data.Focus;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.img.ImageLoader;
import com.braranor.android.lib.common.storage.StoragePaths;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.SystemTitle;
import com.norsabex.android.msky.view.pulltorefresh.PullToRefreshPLAAdapterViewBase;
import com.norsabex.android.msky.view.pulltorefresh.PullToRefreshPLAMultiColumnListView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CommunityListActivity extends AbstractActivity implements
OnClickListener {

	/**
	 * 是否后退键按下
	 */
	boolean backPressed = false;

	/**
	 * 当前下拉页码数
	 */
	int pageIndex = 1;
	/**
	 * 列表项边距（dp），用于计算列表项宽度
	 */
	private int columnCount = 3;

	
	/**
	 * 广告条下面的田字格对应的view
	 */
	private View footerView;
	
	/**
	 * 下拉刷新的listView对象
	 */
	PullToRefreshPLAMultiColumnListView listView;
	
	/**
	 * 图片加载组件
	 */
	ImageLoader imageLoader;
	/**
	 * 异步数据处理器
	 */
	private Handler handler = new ListHandler(this);
	
	private TopicAdapter adapter;
	/**
	 * 当前选中的项的位置
	 */
	int selectedPosition;
	/**
	 * listView的行 宽
	 */
	int itemWidth;
	
	/**
	 * 列表数据
	 */
	List<S2cGetTopicInfo> topicList = new ArrayList<S2cGetTopicInfo>();
	

	
	/**
	 * 弹出框
	 */
	PopupWindow popupWindow;
	/**
	 * 弹出框布局
	 */
	LinearLayout popupLayout;
	/**
	 * 拍照按钮
	 */
	private Button cameraButton;
	/**
	 * 相册按钮
	 */
	private Button albumButton;
	/**
	 * 隐藏的按钮
	 */
	private Button hiddenButton;
	
	/**
	 * 临时图像文件
	 */
	private File tempImageFile;
	
	/**
	 * 图片说(发表心情按钮）
	 */
	private Button imageNoteButton;

	/**
	 * Scans the list in order and returns the first Focus whose findex equals index, or null when
	 * none matches, so with duplicate indices the earliest entry wins.
	 */
	private static Focus findFocusByIndex(int index, List<Focus> flist) {
		for (int i = 0; i < flist.size(); i++) {
			if (flist.get(i).getFindex() == index) {
				return flist.get(i);
			}
		}
		return null;
	}

	/**
	 * 处理话题列表数据，isLocal为true时表示数据来自缓存
	 */
	void handleTopPicList(S2cGetTopPicList result, boolean isLocal) {
		// 停止刷新
        listView.onRefreshComplete();
		// A null result, for example when no cache exists at startup, leaves the list and the
		// header unchanged; the refresh indicator has already been stopped above.
		if (result == null) {
			return;
		}
		if (pageIndex == 1) {
			List<Focus> flist = result.getFlist();
			// Slots are picked by findex, not by list position. Three entries bind slot 1 at full
			// width plus slots 2 and 3 side by side. Two entries bind only the pair, which needs
			// findex 2 and 3, so a list holding findex 1 and 2 shows neither block. Any other
			// count binds nothing.
			switch (flist.size()) {
			case 3:
				bindSingleFocus(footerView, flist);
				bindDoubleFocus(footerView, flist);
				break;
			case 2:
				bindDoubleFocus(footerView, flist);
				break;
			case 1:
				bindSingleFocus(footerView, flist);
				break;

			default:
				break;
			}
			
			//存入缓存
			if (!isLocal) {
				// Only network data is cached. topicList is cleared only here, so a fresh first
				// page replaces the cached rows shown at startup instead of being appended after
				// them.
				String cacheJsonString = new Gson().toJson(result);
				PreferenceData.putMQCString("communityList", cacheJsonString);
				topicList.clear();
			}
		}

		// Cached data does not advance the page, so the first network request still asks for page
		// 1.
		if (!isLocal) {
			pageIndex++;
		}

		if (result.getList() != null && result.getList().size() > 0) {
			topicList.addAll(result.getList());
			adapter.notifyDataSetChanged();
		}
		
		// A next value of 0 from the server marks the last page; cached data never ends loading,
		// because it may be stale.
		if (!isLocal && result.getNext()==0) {
			listView.onLoadAllFinished();//加载全部结束
		}
	}

	/**
	 * 显示一个焦点图
	 */
	private void bindSingleFocus(View result, List<Focus> flist) {
		// Uses only the focus whose findex is 1; when it is missing, the single block stays
		// hidden.
		final Focus focusItem = findFocusByIndex(1, flist);
		if (focusItem != null) {
			int[] imageInfo = CommonUtil.parseImageSize(focusItem.getFimage());
			// A zero width or height leaves the block hidden, which also keeps computeScaledHeight
			// from dividing by a zero width.
			if (imageInfo[0] != 0 && imageInfo[1] != 0) {
				DisplayMetrics metrics = getResources().getDisplayMetrics();
				result.findViewById(R.id.listview_focus_3).setVisibility(
						View.VISIBLE);
				bindFocusItem(R.id.listview_focus_title_3,
						R.id.listview_focus_img_3, metrics.widthPixels, result,
						focusItem, imageInfo);

			}
		}
	}

	/**
	 * 绑定一个焦点图
	 * 
	 * @param titleId
	 *            焦点图的标题view id
	 * @param imguredId
	 *            焦点图的图片view id
	 * @param itemWidthPixels
	 *            焦点图宽度
	 * @param viewContainer
	 *            焦点图存放的容器view
	 * @param focusItem
	 *            焦点图数据
	 * @param imageInfo
	 *            焦点图图片宽高数组
	 */
	private void bindFocusItem(int titleId, int imguredId,
			int itemWidthPixels, View viewContainer, Focus focusItem,
			int[] imageInfo) {
		// View ids are reused as tag keys. The title is stored under listview_focus_title_3 and
		// the link under listview_focus_img_3 for all three images, and onClick reads them back
		// with the same keys.
		viewContainer.findViewById(imguredId).setOnClickListener(this);
		viewContainer.findViewById(imguredId).setTag(R.id.listview_focus_title_3,
				focusItem.getFtitle());
		viewContainer.findViewById(imguredId).setTag(R.id.listview_focus_img_3,
				focusItem.getFurl());

		((TextView) viewContainer.findViewById(titleId)).setText(focusItem
				.getFtitle());
		
		ImageView imgView = (ImageView) viewContainer.findViewById(imguredId);
		String imgUrl2 = focusItem.getFimage();
		String imgUrl = imgUrl2;
		// Only the part before the first '$' is used as the image URL; a string without '$' is
		// used whole.
		int index = imgUrl2.indexOf("$");
		if (index != -1) {
			imgUrl = imgUrl2.substring(0, index);
		}
		// Sizes the image to the target width and a height kept in proportion, so the header is
		// laid out before the bitmap arrives.
		imgView.setLayoutParams(new FrameLayout.LayoutParams(itemWidthPixels,
				computeScaledHeight(imageInfo[0], imageInfo[1],
						itemWidthPixels)));
		imageLoader.displayImage(imgUrl, imgView);
	}

	/**
	 * 同比缩放高度
	 */
	static int computeScaledHeight(int width, int height, int targetWidth) {
		float orgWidth = width;
		float orgHeight = height;
		float screenWidth = targetWidth;
		// Keeps the aspect ratio, and the result is truncated: a 600x400 image at a target width
		// of 1080 gives 1080 / 600 * 400 = 720.
		float ret = screenWidth / orgWidth * orgHeight;
		return (int) (ret);
	}

	/**
	 * 显示两个焦点图
	 */
	private void bindDoubleFocus(View result, List<Focus> flist) {

		final Focus focusItem1 = findFocusByIndex(2, flist);
		final Focus focusItem2 = findFocusByIndex(3, flist);
		if (focusItem1 != null && focusItem2 != null) {
			int[] imageInfo1 = CommonUtil.parseImageSize(focusItem1.getFimage());
			int[] imageInfo2 = CommonUtil.parseImageSize(focusItem2.getFimage());
			if (imageInfo1[0] != 0 && imageInfo1[1] != 0 && imageInfo2[0] != 0
					&& imageInfo2[1] != 0) {
				result.findViewById(R.id.listview_focus_2).setVisibility(
						View.VISIBLE);
				// 焦点图下面的横向linearlayout标签内的内容
				DisplayMetrics metrics = getResources().getDisplayMetrics();
				// Each image of the pair takes half the screen width, for example 540 px on a 1080
				// px screen.
				int itemWidthPixels = metrics.widthPixels / 2;
				bindFocusItem(R.id.listview_focus_title_1,
						R.id.listview_focus_img_1, itemWidthPixels, result,
						focusItem1, imageInfo1);
				bindFocusItem(R.id.listview_focus_title_2,
						R.id.listview_focus_img_2, itemWidthPixels, result,
						focusItem2, imageInfo2);

			}
		}

	}

	/*
	 * 处理返回键：弹出框显示时关闭弹出框，否则返回
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean consumed;
		// A back key down is swallowed and only remembered. The matching up then either closes the
		// popup or calls onBack, so a back up without a preceding down does nothing here. The up
		// event is still passed to super afterwards.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			backPressed = true;
			consumed = true;
		} else {
			if (backPressed && event.getKeyCode() == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_UP) {
				backPressed = false;
				if (popupWindow != null && popupWindow.isShowing()) {
					dismissPopup();
				} else {
					onBack();
				}
			}
			consumed = super.dispatchKeyEvent(event);
		}
		return consumed;
	}

	private boolean prepareTempFile() {
		boolean canPhotograph = false;
		// Photos need mounted external storage. Otherwise a toast is shown, false is returned, and
		// the caller starts neither the camera nor the album.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			tempImageFile = new File(StoragePaths.BASE_DIR
					+ "temp.jpg");
			// Creates the parent directory when CommonUtil.getFileSize reports -1 for it.
			if (CommonUtil.getFileSize(tempImageFile.getParentFile()) == -1) {
				tempImageFile.getParentFile().mkdirs();
			}
			// Removes any earlier temp.jpg, so a leftover photo is not posted again.
			tempImageFile.delete();
			canPhotograph = true;
		} else {
			Toast.makeText(getApplicationContext(), "请插入SD卡", Toast.LENGTH_SHORT)
					.show();
		}
		return canPhotograph;
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// Request 1 is the camera, 2 the album, 9527 a result carrying a "flag" extra, and
			// 9528 a finished post.
			if (requestCode == 1) { // 拍照返回
				// The camera wrote its output to tempImageFile through EXTRA_OUTPUT; that field is
				// only set by prepareTempFile.
				if (tempImageFile != null) {
					Intent intent = new Intent(CommunityListActivity.this,
							PostActivity.class);
					String path = tempImageFile.getAbsolutePath();
					intent.putExtra("path", path);
					startActivityForResult(intent, 9528);
				} else {
					Toast.makeText(CommunityListActivity.this, "照片获取失败,请重试",
							Toast.LENGTH_SHORT).show();
				}
			} else if (requestCode == 2) { // 相册返回
				ContentResolver resolver = getContentResolver();
				Uri originalUri = data.getData();

				String path = null;

				// Some pickers return no Uri but a thumbnail Bitmap under "data". It is written as
				// PNG into tempImageFile, which prepareTempFile set up before the album was
				// opened. When neither is present, path stays null and is still passed on.
				if (originalUri == null) {
					Bundle extras = data.getExtras();
					if (extras != null && extras.get("data") != null) {
						Bitmap image = (Bitmap) extras.get("data");
						try {
							ByteArrayOutputStream stream = new ByteArrayOutputStream();
							image.compress(Bitmap.CompressFormat.PNG, 100,
									stream);
							BufferedOutputStream browwerOut = new BufferedOutputStream(
									new FileOutputStream(tempImageFile));
							browwerOut.write(stream.toByteArray());

							stream.close();
							browwerOut.flush();
							browwerOut.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
						path = tempImageFile.getAbsolutePath();
					}
				} else {
					File temp = getFileFromUri(originalUri);
					if (temp != null) {
						path = temp.getAbsolutePath();
					}
				}
				Intent intent = new Intent(CommunityListActivity.this,
						PostActivity.class);
				intent.putExtra("path", path);
				startActivityForResult(intent, 9528);
			} else if (requestCode == 9527 && data != null) {
				String actionType = data.getStringExtra("flag");// 用于判断是赞还是删除
				if ("zan".equals(actionType)) {
					// Relies on selectedPosition still indexing the item that was opened, so the
					// list must not change in between.
					S2cGetTopicInfo topicInfo = topicList.get(selectedPosition);
					//更新数字
					int approvalCount = topicInfo.getApprovalcount() + 1;
					topicInfo.setApprovalcount(approvalCount);
					topicInfo.setAgree(1);
					//更新UI
					View view = listView.findViewWithTag(selectedPosition);
					if (view!=null) {
						TopicViewHolder holder = (TopicViewHolder) view.getTag(R.id.bind_view_tag);
						holder.approvalCountView.setText(String.valueOf(approvalCount));
					}
				}else if("delete".equals(actionType)){
					// The list is notified at once so that positions after the removed item shift
					// before the next tap.
					topicList.remove(selectedPosition);
					adapter.notifyDataSetChanged();
				}
			} else if (requestCode == 9528) {
				// 刷新列表
				listView.refreshList();
				// 清空列表
				topicList.clear();
				// The list is cleared and notified before the page is reset, so the header and an
				// empty list show while the reload waits 500 ms.
				adapter.notifyDataSetChanged();
				// 列表页码置为1
				pageIndex = 1;
				// 延时发起查询命令
				handler.sendEmptyMessageDelayed(95285, 500);
			}

			// 若是空降，一发表完图片说就finish
			Bundle extras = getIntent().getExtras();
			// An "inflict" extra set to true closes the activity after any successful result,
			// including the 9527 and 9528 cases.
			if (extras != null && extras.containsKey("inflict")) {
				boolean inflict = extras.getBoolean("inflict");
				if (inflict) {
					finish();
				}
			}
		}
	}

	@SuppressLint("NewApi")
	private File getFileFromUri(Uri uri) {
		File temp = null;
		String path = "";

		// On API 19 and above, the Uri is first read as a document Uri. Any exception, such as a
		// Uri that is not a document or an id without ':', falls through to the MediaStore DATA
		// query below.
		if (Build.VERSION.SDK_INT >= 19) {
			try {
				File docFile = getFileFromDocumentUri(uri);
				if (docFile != null) {
					return docFile;
				}
			}catch (Exception e){

			}
		}
		Cursor cursor = this.managedQuery(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		// An empty path, a missing DATA column or an empty cursor all give null.
		if (cursor == null) {
			return null;
		}
		int column_index = cursor
				.getColumnIndex(MediaStore.Images.Media.DATA);
		if (column_index != -1 && cursor.moveToFirst()) {
			path = cursor.getString(column_index);
		}
		// From API 14 the cursor is left open here, since managedQuery ties it to the activity.
		if (Build.VERSION.SDK_INT < 14) {
			cursor.close();
		}
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		temp = new File(path);
		return temp;
	}

	@SuppressLint("NewApi")
	private File getFileFromDocumentUri(Uri uri){
		String docId = DocumentsContract.getDocumentId(uri);
		// A document id such as "image:42" is split at ':' and the part after it is used as the
		// MediaStore _id. An id without ':' or a null cursor throws, and getFileFromUri catches
		// that.
		String[] split = docId.split(":");
		String imageId = split[1];
		Cursor cursor = null;
		try {
			String[] projection = { MediaStore.Images.Media.DATA };
			cursor = getApplicationContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "_id=?", new String[]{imageId}, null);
			int index = cursor.getColumnIndex(projection[0]);
			if (cursor.moveToFirst()) {
				return new File(cursor.getString(index));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	private void dismissPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	@Override
	/**
	 * 按钮点击事件 处理
	 */
	public void onClick(View view) {
		// Any click first closes the popup, so the camera, album and cancel buttons all leave it
		// closed.
		if (popupWindow!=null&&popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		switch (view.getId()) {
		case R.id.listview_focus_img_1:
		case R.id.listview_focus_img_2:
		case R.id.listview_focus_img_3:
			Intent intent = new Intent(this, WebViewActivity.class);
			// The title and link come from the tags set in bindFocusItem.
			String title = (String) view.getTag(R.id.listview_focus_title_3);
			String url = (String) view.getTag(R.id.listview_focus_img_3);
			intent.putExtra("title", title);
			intent.putExtra("url", url);
			startActivity(intent);
			break;
		case R.id.button_take_photo:
			if (prepareTempFile()) {
				Intent cameraIntent = new Intent(
						"android.media.action.IMAGE_CAPTURE");
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(tempImageFile));
				cameraIntent.putExtra("noFaceDetection", true); // no face
																// detection
				startActivityForResult(cameraIntent, 1);
			}
			break;
		case R.id.button_choose_album:
			// prepareTempFile is also needed for the album, because a picker that returns only a
			// bitmap has it written to tempImageFile.
			if (prepareTempFile()) {
				Intent albumIntent = new Intent();
				albumIntent.setType("image/*");
				albumIntent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(albumIntent, 2);
			}
			break;
		// Cancel needs nothing more; the popup was already closed above.
		case R.id.button_cancel:
			break;
		default:
			dismissPopup();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_list);
		// Half the screen width, minus columnCount * 2 dp: at 1080 px and density 3 this gives 540
		// - 3 * 2 * 3 = 522 px.
		itemWidth = (int) ((getResources().getDisplayMetrics().widthPixels / 2) - (columnCount * 2 * getResources().getDisplayMetrics().density));
		SystemTitle title = (SystemTitle) findViewById(R.id.title_community_list);
		title.showBackButton();
		title.setBackListener(systemBack);
		title.hideRightButton();
		title.requestFocus();
		//定位按钮
		TextView chooseLocationView = (TextView) findViewById(R.id.text_choose_location);
		chooseLocationView.setText("北京");//暂时写死
		//发布图片说的按钮
		imageNoteButton = (Button) findViewById(R.id.table_option1);
		imageNoteButton.setText("图片说");
		imageNoteButton.setVisibility(View.VISIBLE);
		
		popupLayout = (LinearLayout) LinearLayout.inflate(this,
				R.layout.item_popup, null);
		popupLayout.setOnClickListener(this);
		cameraButton = (Button) popupLayout.findViewById(R.id.button_take_photo);
		cameraButton.setText("拍照");
		cameraButton.setOnClickListener(this);
		albumButton = (Button) popupLayout.findViewById(R.id.button_choose_album);
		albumButton.setText("从手机相册选择");
		albumButton.setOnClickListener(this);
		hiddenButton = (Button) popupLayout.findViewById(R.id.button_hidden);
		hiddenButton.setVisibility(View.GONE);
		popupLayout.findViewById(R.id.button_cancel).setOnClickListener(this);
		
		imageNoteButton.setOnClickListener(new ImageNoteClickListener(CommunityListActivity.this));
		
		listView = (PullToRefreshPLAMultiColumnListView) findViewById(R.id.list_community_topic);
		listView.setOnRefreshListener(new TopicRefreshListener(this));
		
		((PullToRefreshPLAAdapterViewBase) listView)
		.setOnLoadMoreListener(new TopicLoadMoreListener(this));
		
		//广告焦点图展示区
		footerView = View.inflate(getApplicationContext(),
				R.layout.cms_footer_view, null);
		// The focus area goes in as a list header above the topics, even though it is named a
		// footer.
		listView.addHeaderView(footerView);

		adapter = new TopicAdapter(this);
		((PullToRefreshPLAAdapterViewBase) listView)
				.setAdapter(adapter);
		//图片加载器
		imageLoader= new ImageLoader(getApplicationContext());
		
		// 尝试使用缓存填充界面
		String communityListCache = PreferenceData.getMQCString("communityList", null);
		S2cGetTopPicList result=null;
		// The cache holds the JSON of the last network first page; it is shown with isLocal true,
		// so pageIndex stays at 1.
		if (!TextUtils.isEmpty(communityListCache)) {
			Gson gson = new Gson();
			 result = gson.fromJson(communityListCache,
					S2cGetTopPicList.class);
			 
		}
		handleTopPicList(result, true);

		// 立刻发发起查询命令
		requestTopicList(true);
	}

	/**
	 * Asks for page pageIndex with 20 items, sorted by "id", for area "PEK".
	 */
	void requestTopicList(boolean isFirstPage) {
		C2sGetTopicList request = new C2sGetTopicList();
		request.setAreaid("PEK");
		request.setIndex(pageIndex);
		request.setOrder("id");
		request.setPagesize(20);
		BusinessRequest brequest = new BusinessRequest("query",
				"1701031", request, 4);
		BusinessCallback callback = new BusinessCallback(0, "获取列表失败",
				"com.norsabex.android.msky.app.entity.s2c.data.S2cGetTopPicList", handler);
		
		// With isFirstPage true, nothing is sent here; the call only puts the list into its
		// refreshing state.
		if (isFirstPage) {
			// 通过下拉刷新发起请求
			listView.prepareRefreshing();
			listView.startRefreshing();
		}else {
			// 尝试联网
			if (CommonUtil.getNetworkType(this) == 2) {
				// When getNetworkType returns 2, message 9529 is posted to the handler after one
				// second instead of sending the request.
				handler.sendEmptyMessageDelayed(9529, 1000);

			} else {
				doBusinessNoProgress(brequest, callback);
			}
		}
		
	}

	/**
	 * 从第一页重新加载列表
	 */
	void reloadTopicList() {
		// Does not clear topicList. handleTopPicList clears it when the page-1 network reply
		// arrives, so the old rows stay visible until then.
		pageIndex = 1;
		requestTopicList(false);
	}

	/**
	 * 显示拍照/相册选择弹出框
	 */
	private void showPopup(View anchor, LinearLayout layout) {
		// The popup is created once and reused, so later calls only show it again.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(layout,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setAnimationStyle(R.style.PopupAnimationBuyTicket);
		}
		popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
	}

	/**
	 * Anchors the popup on the window's decor view, so it covers the whole screen, centered.
	 */
	class ImageNoteClickListener implements OnClickListener{
		
		private Context context;

		public ImageNoteClickListener(Context context) {
			super();
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			showPopup(((Activity) context).getWindow().getDecorView(),
					popupLayout);
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ResourceCleaner.release();
	}


	

}
