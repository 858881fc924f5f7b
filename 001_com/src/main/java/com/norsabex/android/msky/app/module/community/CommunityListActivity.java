/*
 * Shows a community topic feed as a multi-column photo list, with up to three focus images in a
 * header, and lets the user start a photo post from the camera or the gallery. On creation, any
 * topic list stored as JSON in preferences is drawn first, and then loadTopics builds a request
 * for page pageIndex. showTopicList merges each page into the shared topics list that
 * TopicPhotoAdapter reads, and it advances pageIndex only for network pages. Popup buttons prepare
 * a temp file and launch the camera or gallery. onActivityResult routes each result by request
 * code: to PostActivity, to an in-place row update, or to a full list reset.
 */
package com.norsabex.android.msky.app.module.community;

import android.annotation.SuppressLint;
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.FileUtil;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.storage.StoragePaths;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.basic.network.HttpRequester;
import com.norsabex.android.msky.app.common.basic.network.RequestCallbackInfo;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.app.common.util.img.ImageLoader;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.common.view.pulltorefresh.PullToRefreshPLAMultiColumnListView;
import cn.hx.msky.mob.p1.c2s.param.C2sGetTopicList;
import com.norsabex.android.msky.app.entity.s2c.data.S2cGetTopPicList;
import cn.hx.msky.mob.p1.s2c.data.S2cGetTopicInfo;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.util.WebViewActivity;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields are shared between the network callbacks, the adapter and onActivityResult. topics and
 * pageIndex are the paging state, and the popup views are built once in initViews.
 */
public class CommunityListActivity extends AbstractActivity implements View.OnClickListener {
    private CommonTitleBar titleBar;
    private TextView rightTextView;
    private TopicPhotoAdapter adapter;
    LinearLayout popupLayout;
    // 选择图片弹窗中的三个按钮
    private Button takePhotoButton;
    private Button pickPhotoButton;
    private Button deleteButton;
    // 弹窗
	private PopupWindow popupWindow;
    PullToRefreshPLAMultiColumnListView listView;
    boolean backPressed = false;
    private View headerView;
    List<S2cGetTopicInfo> topics = new ArrayList<S2cGetTopicInfo>();
    /**
     * Page numbers start at 1. A response that arrives while this is 1 rebinds the header focus
     * images and, when it comes from the network, is cached and replaces the list.
     */
    private int pageIndex = 1;
    private int columnCount = 3;
    private int columnWidth;
    /**
     * Passed as the reply target for the list request and also receives the delayed messages
     * posted in loadTopics and onActivityResult.
     */
    private Handler handler = new CommunityListHandler(this);
    private Context appContext;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commnuity_list_layout);
		// Traced for a 1080-pixel-wide screen at density 3: 1080 / 2 - 3 * 3 * 2 = 540 - 18 = 522
		// pixels, which getView uses as every row image's width.
		columnWidth = (int) ((getResources().getDisplayMetrics().widthPixels
				/ 2 - getResources().getDisplayMetrics().density * columnCount * 2));
		// initViews must run before loadTopics, because loadTopics uses listView on its first
		// call.
		initViews();
		loadTopics(true);
	}

    /**
     * 获取帖子列表
     */
    void loadTopics(boolean initial) {
        // The request is for one page of 20 topics for a fixed area code, ordered by id. pageIndex
        // picks the page.
        C2sGetTopicList c2s = new C2sGetTopicList();
        // 城市三字码
        c2s.setAreaid("PEK");
        // 页码
        c2s.setIndex(pageIndex);
        // 排序类型
        c2s.setOrder("id");
        // 每页显示帖子数
        c2s.setPagesize(20);
        TopicListCallback callback = new TopicListCallback(this);
		OkHttpWrapper or = new OkHttpWrapper(this);
		or.setCallBack(callback);
        new HttpRequester("query", "1701031", c2s, 4);
        new RequestCallbackInfo(0, "获取列表失败", "com.norsabex.android.msky.app.entity.s2c.data.S2cGetTopPicList", handler);

        // The initial call only starts the list's refresh indicators. On later calls, network type
        // 2 posts a delayed 9529 message to the handler instead of requesting, and any other type
        // sends the request with TopicListCallback as the reply target.
        if (initial) {
            listView.startRefresh();
            listView.autoRefresh();
        } else {
        	// 判断网络类型
        	if (AppUtils.getNetworkType(this) == 2) {
	        	// wap 加载缓存
        		handler.sendEmptyMessageDelayed(9529, 1000);
	        } else {
	        	// wifi 或3G 重新加载
				or.request(S2cGetTopPicList.class, "1701031", false, c2s, 4);
	        }
        }
    }

	/**
	 * Returns null when nothing is stored under "communityList" or the stored text is empty.
	 */
	S2cGetTopPicList  loadCachedTopics() {
		S2cGetTopPicList s2c = null;
    	String json = PreferenceUtils.get("communityList", null);
    	if (!TextUtils.isEmpty(json)) {
    		Gson gson = new Gson();
            s2c = gson.fromJson(json, S2cGetTopPicList.class);
    	}
    	return s2c;
    }

    /**
     * 通过下拉刷新重新下载帖子列表
     */
    final void refreshTopics() {
    	// Resetting to 1 makes the next network response count as a first page, so it is cached
    	// and replaces the current rows.
    	pageIndex=1;
    	loadTopics(false);
    }

	/**
     * 处理帖子列表
     * @param s2c
     * @param loadCache true 加载缓存，false 加载下载
     */
    void showTopicList(S2cGetTopPicList s2c, boolean loadCache) {
    	// The refresh indicator is stopped even when s2c is null, so a failed load does not leave
    	// it spinning.
    	listView.stopRefresh();
        if (s2c != null) {
        	// 首屏加载顶部大图
            if (pageIndex == 1) {
                showFocusImages(s2c.getFlist());
            	if (!loadCache) {
            		// 下拉刷新设置到缓存
            		cacheTopicList(s2c);
            		// The clear happens before the addAll below, so a network first page replaces
            		// old rows, while a cached page only appends. For example, 20 cached rows are
            		// shown, then network page 1 arrives: the list is cleared, its 20 rows are
            		// added, and pageIndex becomes 2.
            		topics.clear();
            	}
            }
            if (!loadCache) {
            	// 网络加载才附加索引
            	pageIndex++;
            }
            if (s2c.getList() != null && s2c.getList().size() > 0) {
                topics.addAll(s2c.getList());
                adapter.notifyDataSetChanged();
            }
            // 缓存返回数据没有nextPage属性
            if (!loadCache && s2c.getNext() == 0) {
                listView.setNoMoreData();
            }
        }
    }


    /**
     * Stores the whole response as JSON under "communityList", the same key loadCachedTopics
     * reads.
     */
    void cacheTopicList(S2cGetTopPicList s2c) {
    	Gson gson = new Gson();
        PreferenceUtils.put("communityList", gson.toJson(s2c));
    }

    private void showFocusImages(List<com.norsabex.android.msky.app.dao.data.Focus> list) {
    	// 顶部焦点图
        switch (list.size()) {
            case 1:
                bindTopFocus(headerView, list);
                break;
            case 2:
                bindBottomFocus(headerView, list);
                break;
            case 3:
                bindTopFocus(headerView, list);
                bindBottomFocus(headerView, list);
                break;
        }
    }

    private void bindTopFocus(View view, List<com.norsabex.android.msky.app.dao.data.Focus> list) {
        // Uses the item whose findex is 1. It is skipped when that item is absent or getImageSize
        // reports a zero width or height, which also keeps scaleHeight from dividing by zero.
        com.norsabex.android.msky.app.dao.data.Focus item = findFocusByIndex(1, list);
        if (item == null) return;
        int[] imgSize = AppUtils.getImageSize(item.getFimage());
		if (imgSize[0] ==0 || imgSize[1] == 0) return;

		// 先显示
        int w = getResources().getDisplayMetrics().widthPixels;
        view.findViewById(R.id.top).setVisibility(View.VISIBLE);
        bindFocusItem(R.id.tv_top, R.id.iv_top,  w, view,  item, imgSize);
    }

	private void bindBottomFocus(View view, List<com.norsabex.android.msky.app.dao.data.Focus> list) {
        // Both items (findex 2 and 3) must exist with non-zero sizes, or the bottom row stays
        // hidden. Each image gets half the screen width.
        com.norsabex.android.msky.app.dao.data.Focus item1 = findFocusByIndex(2, list);
        com.norsabex.android.msky.app.dao.data.Focus item2 = findFocusByIndex(3, list);
        if (item1 == null || item2 == null) {
        	return;
        }
		int[] imgSize1 = AppUtils.getImageSize(item1.getFimage());
		int[] imgSize2 = AppUtils.getImageSize(item2.getFimage());
		if (imgSize1[0] ==0 || imgSize1[1] == 0 || imgSize2[0] == 0 || imgSize2[1] == 0) return;

        view.findViewById(R.id.bottom).setVisibility(View.VISIBLE);
        int w = getResources().getDisplayMetrics().widthPixels / 2;
        bindFocusItem(R.id.tv_left, R.id.iv_left, w, view, item1, imgSize1);
        bindFocusItem(R.id.tv_right, R.id.iv_right, w, view, item2, imgSize2);
    }

    /**
     * Every slot stores its title and url under the keys R.id.tv_top and R.id.iv_top, whichever
     * slot it is, because onClick reads them back with those keys for all three images.
     */
    private void bindFocusItem(int tag_title, int tag_photo, int w,
							   View view, com.norsabex.android.msky.app.dao.data.Focus item, int[] imgSize) {
        View viewGroup = view.findViewById(tag_photo);;
		viewGroup.setOnClickListener(this);
		// 便于跳转时的参数参数获取
        viewGroup.setTag(R.id.tv_top, item.getFtitle());
        viewGroup.setTag(R.id.iv_top, item.getFurl());

        // 设置标题
		TextView topTitle = (TextView) view.findViewById(tag_title);
        topTitle.setText(item.getFtitle());
        // 设置图片
        ImageView photoView = (ImageView) view.findViewById(tag_photo);
        // fimage 可能包含以$分隔的第二张图片地址，只取第一张
		String furl = item.getFimage();
        int pos = furl.indexOf("$");
		if (pos != -1) {
			furl = furl.substring(0, pos);
		}
		// 等比例缩放
		int h = scaleHeight(imgSize[0], imgSize[1], w);
		photoView.setLayoutParams(new FrameLayout.LayoutParams(w, h));
		ImageLoader.display(this, furl, photoView);
	}

    /**
     * A linear search that returns the first item with the given findex, or null.
     */
    private com.norsabex.android.msky.app.dao.data.Focus findFocusByIndex(int i, List<com.norsabex.android.msky.app.dao.data.Focus> list) {
        for (int j = 0; j < list.size(); j++) {
            if (list.get(j).getFindex() == i) {
                return list.get(j);
            }
        }
        return null;
    }

    /**
     * Order matters: the header is inflated before addHeaderView, and the adapter is set before
     * the cached list is shown, because showTopicList calls notifyDataSetChanged and stopRefresh.
     */
    private void initViews() {
    	initTitleBar();
        appContext = this;
        headerView = View.inflate(getApplicationContext(), R.layout.community_list_header_layout, null);
        // 添加弹窗布局
        popupLayout = (LinearLayout) LinearLayout.inflate(this, R.layout.post_deyail_pop, null);
        popupLayout.setOnClickListener(this);
		takePhotoButton = (Button) popupLayout.findViewById(R.id.post_detail_copy);
        takePhotoButton.setText("拍照");
        takePhotoButton.setOnClickListener(this);
        pickPhotoButton = (Button) popupLayout.findViewById(R.id.post_detail_jubao);
        pickPhotoButton.setText("从手机相册选择");
        pickPhotoButton.setOnClickListener(this);
        deleteButton = (Button) popupLayout.findViewById(R.id.post_detail_delete);
        // 隐藏删除按钮
        deleteButton.setVisibility(View.GONE);
        popupLayout.findViewById(R.id.post_detail_cancel).setOnClickListener(this);

        listView = (PullToRefreshPLAMultiColumnListView) findViewById(R.id.list);
		listView.setOnRefreshListener(new PullRefreshListener(this));
		listView.setOnItemClickListener(new TopicItemClickListener(this));

		listView.addHeaderView(headerView);
        adapter = new TopicPhotoAdapter();
        listView.setAdapter(adapter);

        showTopicList(loadCachedTopics(), true);
    }

    private void initTitleBar() {
    	titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
    	rightTextView = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
    	titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("北京");
        titleBar.setRightText("图片说");
        rightTextView.setOnClickListener(new TitleRightClickListener(this));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

	/**
	 * Reads the activity's topics list directly, so any change to topics must be followed by
	 * notifyDataSetChanged.
	 */
	private class TopicPhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return topics.size();
        }

        @Override
        public Object getItem(int position) {
            return topics.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            TopicViewHolder holder = null;
            if (null == view) {
                view = View.inflate(CommunityListActivity.this.getApplicationContext(), R.layout.community_list_photo_layout, null);
				// The reflection runs only when a new row is inflated. If setting the field fails,
				// the row's foreground is cleared instead.
				try {
					//为了兼容低版本的android版本而进行的处理
					Field field = FrameLayout.class.getDeclaredField("mForegroundInPadding");
					field.setAccessible(true);
					field.set(view, false);//利用反射将mForegroundInPadding设置为false
				} catch (Exception e) {
					e.printStackTrace();
		    		((FrameLayout) view).setForeground(null);
				}

				holder = new TopicViewHolder();
                holder.titleView = (TextView) view.findViewById(R.id.title);
                holder.zanCountView = (TextView) view.findViewById(R.id.tv_zan_count);
                holder.topView = (TextView) view.findViewById(R.id.tv_uptop);
                holder.photoView = (ImageView) view.findViewById(R.id.iv_photo);
                holder.zanLayout = (LinearLayout) view.findViewById(R.id.ll_zan);
                // The holder is stored under the key R.id.title, so the plain tag stays free for
                // the position.
                view.setTag(R.id.title, holder);
            } else {
                holder = (TopicViewHolder) view.getTag(R.id.title);
            }

            // The position is stored as a boxed Integer. onActivityResult finds the row with
            // findViewWithTag(selectedPosition), whose autoboxed value is equal to this tag.
            view.setTag(Integer.valueOf(position));

            S2cGetTopicInfo item = (S2cGetTopicInfo) getItem(position);
            holder.titleView.setText(item.getContent());
            holder.zanCountView.setText(String.valueOf(item.getApprovalcount()));
            
			int w = columnWidth;
			int[] imgSize = AppUtils.getImageSize(item.getMiddleimgurl());
			if (imgSize[0] !=0 && imgSize[1] != 0) {
				// 加载图片 imgSize 获取不正确，跳过不显示
				holder.zanLayout.setVisibility(View.VISIBLE);

				// 显示置顶
				if (item.getTopflag() > 0) {
					holder.topView.setVisibility(View.VISIBLE);
				} else {
					holder.topView.setVisibility(View.GONE);
				}

				String imgUrl = item.getMiddleimgurl();
				ImageLoader.display(CommunityListActivity.this, imgUrl, holder.photoView);
				// For example, with a 522-pixel column and a 300x450 image, the scale is 1.74, so
				// the image is about 783 pixels high.
				int h = scaleHeight(imgSize[0], imgSize[1], columnWidth);
                holder.photoView.setLayoutParams(new LinearLayout.LayoutParams(w, h));
			} else {
				holder.photoView.setImageBitmap(null);
				holder.zanLayout.setVisibility(View.GONE);
				holder.topView.setVisibility(View.GONE);
				// Collapsing to 0x0 stops a recycled row from keeping an earlier topic's picture
				// size.
				holder.photoView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
			}
            return view;
        }
    }

    private static class TopicViewHolder {
        TextView titleView;
        TextView topView;
        TextView zanCountView;
        ImageView photoView;
        LinearLayout zanLayout;
    }

	/**
	 * Uses float division so the ratio is not truncated to an integer, then truncates the height.
	 * Callers make sure ow is non-zero.
	 */
	private int scaleHeight(int ow, int oh, int w) {
		float s = (float) w / ow;
		int h = (int) (s * oh);
		return h;
	}

	@Override
	public void onClick(View view) {
		// Any click first closes a showing popup, so the popup buttons close it before starting
		// the camera or gallery.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}

		switch (view.getId()) {
			// All three focus images share one path and read the title and url tags that
			// bindFocusItem set.
			case R.id.iv_top:
			case R.id.iv_left:
			case R.id.iv_right:
				// fall through
				Intent toIntent = new Intent(this, WebViewActivity.class);
				toIntent.putExtra("title", (String) view.getTag(R.id.tv_top));
				toIntent.putExtra("url", (String) view.getTag(R.id.iv_top));
				startActivity(toIntent);
				break;
			case R.id.post_detail_copy:
				// 拍照
				if (prepareTempFile()) {
					takePhoto();
				}
				break;
			case R.id.post_detail_jubao:
				// 选择本地图片
				if (prepareTempFile()) {
					pickFromGallery();
				}
				break;
						// Cancel needs nothing beyond the dismissal at the top. The default case
						// covers other views, such as the popup background.
						case R.id.post_detail_cancel:
				break;
			default:
				dismissPopup();
				break;
		}
	}

	/**
	 * The window is created only on the first call, so rootLayout matters only then, and later
	 * calls reuse it.
	 */
	void showPopup(View view, LinearLayout rootLayout) {
        // 展示额外的按钮组件
        if (popupWindow == null) {
        	createPopup(rootLayout);
        }
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }

	private void createPopup(LinearLayout rootLayout) {
		popupWindow = new PopupWindow(rootLayout, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		popupWindow.setAnimationStyle(R.style.community_popwin_anim_style);
	}

	private void dismissPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * 返回键事件
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A back key-down is consumed (returns true) and only recorded. The matching key-up then
		// closes the popup or calls onBack. A key-up without a recorded down, and every other
		// event, goes straight to super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event .getAction() == KeyEvent.ACTION_DOWN) {
			// 刚开始按下返回键
			backPressed = true;
		} else {
			if (backPressed && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
				// 按下后弹起
				backPressed = false;
				// 按下时弹窗显示，则隐藏弹窗
				if (popupWindow != null && popupWindow.isShowing()) {
					dismissPopup();
				} else {
					onBack();
				}
			}
			return super.dispatchKeyEvent(event);
		 }
		 return true;
	 }

	/**
	 * 调用相机拍照
	 */
	private void takePhoto() {
		// The camera writes to tempPhotoFile. Request code 1 is handled in onActivityResult.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempPhotoFile));
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, 1);
	}

	/**
	 * 从图库中选择图片
	 */
	private void pickFromGallery() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// Request code 2 brings back the picked content for onActivityResult.
		startActivityForResult(intent, 2);
	}

	private File tempPhotoFile;
	/**
	 * Must run before takePhoto or saveBitmapToTemp, since both use tempPhotoFile. It returns
	 * false and shows a toast when external storage is not mounted. Otherwise it creates the
	 * parent directory when checkDir returns -1 and deletes any earlier temp.jpg.
	 */
	private boolean prepareTempFile() {
		boolean enabled;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			tempPhotoFile = new File(StoragePaths.rootPath + "temp.jpg");
			int dirCode = FileUtil.checkDir(tempPhotoFile.getParentFile());
			if (dirCode == -1) {
				// 文件夹不存在, 创建文件夹
				tempPhotoFile.getParentFile().mkdirs();
			}
			tempPhotoFile.delete();
			enabled = true;
		} else {
			enabled = false;
			Toast.makeText(getApplicationContext(), "请插入SD卡", Toast.LENGTH_SHORT).show();
		}
		return enabled;
	}

    /**
     * An index into topics that the 9527 result acts on. It must point at the topic that result
     * refers to.
     */
    int selectedPosition;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled. Any other result skips everything, including the
		// "inflict" check at the end.
		if (resultCode == RESULT_OK) {
			String path = null;
			// The camera path returns early, so the "inflict" check below does not run for it.
			if (requestCode == 1) {
				// 拍照成功
				if (tempPhotoFile != null) {
                    // 跳转到发帖页面
					Intent toIntent = new Intent(this, PostActivity.class);
					toIntent.putExtra("path", tempPhotoFile.getAbsolutePath());
					this.startActivityForResult(toIntent, 9528);
					return;
				} else {
					// 拍照文件丢失
					Toast.makeText(this, "照片获取失败,请重试", Toast.LENGTH_SHORT).show();
				}
			} else if (requestCode == 2) {
				getContentResolver();
				// The gallery can return either a content uri or a thumbnail bitmap in the "data"
				// extra, which is saved to the temp file. When neither gives a path, PostActivity
				// still starts, with a null "path".
				Uri uri = data.getData();
				if (uri == null) {
					Bundle bundle = data.getExtras();// 记得应该是data，而不是uri
					if (bundle != null) {
						if (null != bundle.get("data")) {
							Bitmap bm = (Bitmap) bundle.get("data");
							saveBitmapToTemp(bm);
							path = tempPhotoFile.getAbsolutePath();
						}
					}
				} else {
                    File picked = resolveImageFile(uri);
                    if (picked != null) {
                        path = picked.getAbsolutePath();
                    }
				}

				Intent toIntent = new Intent(this, PostActivity.class);
				toIntent.putExtra("path", path);
                // 跳转发帖子页面
                this.startActivityForResult(toIntent, 9528);
            } else if (requestCode == 9527){
            	if (data != null) {
            		String flag = data.getStringExtra("flag");
            		if ("zan".equals(flag)) {
            			S2cGetTopicInfo info = topics.get(selectedPosition);
            			int approvalcount = info.getApprovalcount() + 1;
            			info.setApprovalcount(approvalcount);
            			info.setAgree(1);
            			// update view
            			View view = listView.findViewWithTag(selectedPosition);
            			if (view != null) {
							TopicViewHolder h = (TopicViewHolder) view.getTag(R.id.title);
							if (h != null) {
								h.zanCountView.setText(String.valueOf(approvalcount));
							}
            			}
            		} else if ("delete".equals(flag)) {
            			topics.remove(selectedPosition);
            			adapter.notifyDataSetChanged();
            		}
            	}
            }  else if (requestCode == 9528){
                // 返回结果
            	// 数据刷新
            	listView.resetList();
        		topics.clear();
				adapter.notifyDataSetChanged();
        		pageIndex = 1;
        		handler.sendEmptyMessageDelayed(95285, 500);
            }
		    // After any handled result except the camera path, the activity finishes if it was
		    // started with "inflict" set to true.
		    Bundle bundle = getIntent().getExtras();
			if (bundle != null && bundle.containsKey("inflict")) {
				if (bundle.getBoolean("inflict")) {
					// 由主页图片进入，则在图片上传后关闭图片上传页面
					this.finish();
				}
			}
		}
	}

	private void saveBitmapToTemp(Bitmap bm) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value 100 has no effect. Bytes are written to
			// tempPhotoFile. Any exception is only printed, and the caller still uses the path.
			bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
			byte[] buffer = baos.toByteArray();
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tempPhotoFile));
			bos.write(buffer);
			baos.close();
			bos.flush();
			bos.close();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 获取图片的本地路径(图片存在于sdcard中)
	 * 
	 * @param imageUri
	 * @return
	 */
	@SuppressLint("NewApi")
    private File resolveImageFile(Uri imageUri) {
		File f;
		// From API 19, the document-id lookup is tried first. Any exception from it, such as an id
		// without a colon, or a missing row falls back to a MediaStore query.
		if (Build.VERSION.SDK_INT >= 19) {
			try {
                f = resolveDocumentFile(imageUri);
            } catch (Exception e) {
                f = null;
            }
            if (f == null) {
                f = resolveFileFromQuery(imageUri);
            }
        } else {
			f = resolveFileFromQuery(imageUri);
        }
		return f;
    }

    /**
     * Reads the DATA column of the given uri. If a NullPointerException occurs, such as from a
     * null cursor, it falls back to AppUtils.getPathFromUri. An empty or missing path gives null.
     */
    private File resolveFileFromQuery(Uri fileUri) {
		File file;
        String path = null;
        try {
            String[] projection = { MediaStore.MediaColumns.DATA };
            Cursor cursor = appContext.getContentResolver().query(fileUri, projection, null, null, null );
            int column_index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA );
            if (column_index != -1 && cursor.moveToFirst()) {
                path = cursor.getString(column_index);
            }
            if (Build.VERSION.SDK_INT < 14) {
                cursor.close();
            }
        } catch(final NullPointerException npe) {
        	path = AppUtils.getPathFromUri(this, fileUri);
        }
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        file = new File(path);
		return file;
    }

	/**
	 * 通过 DocumentsContract 的文档 id 查询图片文件
	 * @param uri
	 * @return
	 */
	@SuppressLint("NewApi")
	private File resolveDocumentFile(Uri uri) {
		// A document id of the form "image:1234" becomes "1234", which is looked up as a
		// MediaStore image _ID. An id without a colon throws, and resolveImageFile catches that. A
		// missing row returns null, which triggers the query fallback.
		String id = DocumentsContract.getDocumentId(uri);
		id = id.split(":")[1];
		String[] column = {MediaStore.Images.Media.DATA};

		String sel = MediaStore.Images.Media._ID + "=?";
		Cursor cursor = getApplicationContext().getContentResolver().
				query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,column, sel, new String[]{id}, null);
		try {
			String filePath = "";
            File f = null;
            int columnIndex = cursor.getColumnIndex(column[0]);
            if (cursor.moveToFirst()) {
                filePath = cursor.getString(columnIndex);
                f = new File(filePath);
            }
            return f;
		} finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

}
