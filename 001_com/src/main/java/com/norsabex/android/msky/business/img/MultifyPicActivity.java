/*
 * Shows a grid of local JPEG and PNG images for multi-selection and returns the chosen list to the
 * caller. onCreate starts a MediaStore scan on a background thread that groups images by folder,
 * counts each folder's image files and picks the fullest folder as the current one. The main
 * thread then lists that folder's files on another thread, newest first, and builds the grid
 * adapter from them. A popup of the scanned folders lets the user switch folders, which reruns the
 * listing. Selection changes arrive from the adapter's count callback and from EventBus image
 * events, and each updates the submit button's count.
 */
package com.norsabex.android.msky.business.img;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.event.ImageEvents;
import com.braranor.android.lib.common.log.AppLog2;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.R;

import java.io.File;
import java.io.FilenameFilter;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * description:显示本地所有的图片
 *
 */
public class MultifyPicActivity extends AbstractActivity implements DirPopupWindow.DirSelectListener{
	//导航栏
	private CommonTitleBar titleBar;
	TextView titleRightText;

	/**
	 * The thread currently listing a folder; a new listing interrupts the previous one so that its
	 * result is not posted.
	 */
	private Thread scanThread;
	private File currentDir;
	private List<String> imageNames;
	private GridView gridView;
	private ImageGridAdapter gridAdapter;
	/**
	 * Largest image count seen so far, starting at 0; only a folder with strictly more images
	 * replaces currentDir, so a tie keeps the folder found first.
	 */
	private int maxImageCount;
	private RelativeLayout bottomLayout;

	/**
	 * Running total of image files across all scanned folders.
	 */
	int totalImageCount = 0;
	private ProgressDialog progressDialog;
	//扫描并保存过的目录
	private HashSet<String> scannedDirs = new HashSet<>();
	//扫描后存放结果的目录
	private List<DirInfo> dirs = new ArrayList<>();
	private DirPopupWindow dirPopup;
	//确定按钮
	private Button submitButton;
	private Context context;
	/**
	 * False until a folder's list has been shown; onDirSelected ignores selections while a listing
	 * is in progress.
	 */
	private boolean listReady = false;
	private int selectMax;
	private ActivityHandler activityHandler;

	/**
	 * Runs on the main thread after scanImages finishes, so the folder list and currentDir are
	 * complete before the listing and popup are built; it is skipped if the activity is already
	 * destroyed.
	 */
	private Handler scanDoneHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(isDestroyed()) return;
			DialogUtil.dismissDialog(context, progressDialog);
			loadImagesInDir();
			initDirPopup();
		};
	};
	/**
	 * 在主线程中根据扫描结果刷新图片列表
	 */
	private Handler listHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			imageNames = (List<String>) msg.obj;
			// The adapter gets the folder path and selectMax, and the button is then reset to the
			// adapter's current selection count.
			gridAdapter = new ImageGridAdapter(getApplicationContext(),imageNames,R.layout.grid_item,currentDir.getAbsolutePath(), selectMax);

			gridView.setAdapter(gridAdapter);
			gridAdapter.setSelectCountListener(selectCallback);
			updateSubmitButton(submitButton, gridAdapter.getSelectedList().size());
			DialogUtil.dismissDialog(context, progressDialog);
			dirPopup.dismiss();
			listReady = true;
			// Recreated with the new adapter so that EventBus selection events update the adapter
			// now on screen.
			activityHandler = new ActivityHandler(submitButton, MultifyPicActivity.this, gridAdapter);
		}
	};

	/**
	 * 扫描到该目录下所有的图片
	 */
	private Runnable imageFileLoader = new Runnable(){
		@Override
		public void run() {
			List<String> retList = new ArrayList<>();
			// Only names ending in .jpg, .png or .jpeg are kept; the check is case-sensitive, so
			// e.g. IMG.JPG is left out.
			List<File> sortList = Arrays.asList(currentDir.listFiles(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String filename) {
					return filename.endsWith(".jpg")
							|| filename.endsWith(".png")
							|| filename.endsWith(".jpeg");
				}
			}));
			// Newest first: a file modified at 200 sorts before one at 100 because compare returns
			// -1; equal times or a null entry give 0.
			Collections.sort(sortList, new Comparator<File>() {
				@Override
				public int compare(File one, File two) {
					int result = 0;
					if(one != null && two !=null){
						if(one.lastModified() > two.lastModified()) result = -1;
						else if (one.lastModified() != two.lastModified()) result = 1;
						//修改时间相同则返回0
					}
					return result;
				}
			});
			for (int i = 0; i < sortList.size(); i++) {
				retList.add(sortList.get(i).getName());
			}
			Message msg = Message.obtain();
			msg.obj = retList;
			// Interrupting only sets a flag, so an interrupted listing still runs to the end, but
			// its list is not posted and cannot overwrite a newer folder's list.
			if(!Thread.currentThread().isInterrupted()) listHandler.sendMessage(msg);
		}
	};

	/**
	 * 加载当前目录下的图片
	 */
	private void loadImagesInDir(){
		// currentDir stays null when the scan found no folder with images, so only a toast is
		// shown.
		if(currentDir == null) Toast.makeText(getApplicationContext(), "未发现图片，请重试", Toast.LENGTH_SHORT).show();
		else{
			if(scanThread != null) scanThread.interrupt();
			progressDialog = ProgressDialog.show(MultifyPicActivity.this, null, "正在加载...");
			scanThread = new Thread(imageFileLoader);
			scanThread.start();
		}
	}

	/**
	 * 初始化底部相册文件夹
	 */
	private void initDirPopup(){
		View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_dir, null);
		dirPopup = new DirPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,dirs,contentView);
		dirPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				// Restores the full window opacity that showDirPopup dimmed to 0.3.
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
			}
		});
		dirPopup.setDirSelectListener(this);
	}

	private View.OnClickListener dirClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showDirPopup();
		}
	};

	private void bindBottomClick() {
		bottomLayout.setOnClickListener(dirClickListener);
	}

	/**
	 * 更新确定按钮的文字
	 * 
	 * @param button
	 * @param count
	 */
	private static void updateSubmitButton(Button button,int count){
		// E.g. a count of 3 enables the button and shows 确定(3); a count of 0 disables it.
		if(count > 0) button.setEnabled(true);
		else button.setEnabled(false);
		button.setText("确定" + "("+count+")");
	}

	/**
	 * 利用contentProvider扫描手机中MIME为"image/jpeg"和"image/png"的图片，图片最多的目录作为currentDir
	 */
	private void scanImages(){
		// Without mounted external storage no scan starts, so currentDir stays null and no
		// progress dialog appears.
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
			return;
		}
		progressDialog = ProgressDialog.show(MultifyPicActivity.this, null, "正在加载...");
		new Thread(new Runnable(){
			@Override
			public void run() {
				ContentResolver resolver = getContentResolver();
				// Rows come from external storage where the MIME type is image/jpeg or image/png,
				// ordered by DATE_MODIFIED ascending, since the sort clause has no DESC.
				Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI; //获取外部存储Uri
				//查询jpeg和png图片
				Cursor cursor = resolver.query(mImageUri,null,MediaStore.Images.Media.MIME_TYPE +"=? or "+ MediaStore.Images.Media.MIME_TYPE + "=?",
						new String[]{"image/jpeg","image/png"},MediaStore.Images.Media.DATE_MODIFIED);
				AppLog2.log("TAG", ""+cursor.getCount());
				String firstImage = null;

				while(cursor.moveToNext()){
					String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
					AppLog2.log("TAG", path);
					if(firstImage == null) firstImage = path;
					File parentFile = new File(path).getParentFile();
					//外部存储下所有的文件夹名称
					if(parentFile == null) continue;
					String dirPath = parentFile.getAbsolutePath(); //文件夹路径
					DirInfo dirInfo = null;
					// Each folder is handled once, at its first image in date order, and that
					// image's path becomes the folder's first-image path in DirInfo.
					if(scannedDirs.contains(dirPath)) continue;

					scannedDirs.add(dirPath);
					dirInfo = new DirInfo();
					dirInfo.setDir(dirPath);
					dirInfo.setFirstImagePath(path);
					// A folder whose listing fails is not added to dirs; the count comes from the
					// folder's files by extension, not from MediaStore rows.
					if (parentFile.list() != null){
						int picSize = parentFile.list(new FilenameFilter() {
							@Override
							public boolean accept(File dir, String filename) {
								return filename.endsWith(".jpg")
										|| filename.endsWith(".png")
										|| filename.endsWith(".jpeg");
							}
						}).length; //统计该文件夹下图片个数
						totalImageCount += picSize;
						dirInfo.setCount(picSize);
						dirs.add(dirInfo);
						if(picSize > maxImageCount){ //如果该文件夹下图片个数大于最大
							maxImageCount = picSize;
							currentDir = parentFile; //最大图片数文件夹
						}
					}
				}
				//关闭当前content 的查询连接库
				cursor.close();

				// The set was needed only to avoid handling a folder twice during this scan.
				scannedDirs = null;
				// Hands control back to the main thread; scanDoneHandler does not read the
				// message's what value.
				scanDoneHandler.sendEmptyMessage(0x110);
			}
		}).start();
	}

	private SelectCountListener selectCallback = new SelectCountListener() {
		@Override
		public void onCountChanged(int count) {
			updateSubmitButton(submitButton, count);
		}
	};
	private void initViews(){
		gridView = (GridView) findViewById(R.id.id_gridView);
		bottomLayout = (RelativeLayout) findViewById(R.id.id_bottom_ly);
		submitButton = (Button) findViewById(R.id.submit_btn);

		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The selected list is cast to Serializable to go into the result extra, so the
				// cast throws if the adapter's list type is not serializable.
				intent.putExtra("result", (Serializable)gridAdapter.getSelectedList());
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
		submitButton.setEnabled(false);
		//初始化图片可以选择的最大数
		selectMax = getIntent().getIntExtra("selectMax",0);



		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleRightText = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("");
		titleBar.setRightText("相册");
		titleRightText.setOnClickListener(dirClickListener);
	}

	private void showDirPopup() {
		if(dirPopup!=null) {
			dirPopup.setAnimationStyle(R.style.anim_popup_dir);
			dirPopup.showAtLocation(bottomLayout, Gravity.BOTTOM, 0, 0);
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// Dims the activity window while the popup is open; the dismiss listener set in
			// initDirPopup restores it.
			lp.alpha = 0.3f;
			getWindow().setAttributes(lp);
		}
	}
	@Override
	public void onDirSelected(DirInfo dirInfo) {
		// Clearing the flag here and setting it again in listHandler stops a second selection from
		// starting another listing until the current one is shown.
		if(listReady) {
			listReady = false;
			currentDir = new File(dirInfo.getDir());
			if(scanThread != null) scanThread.interrupt();
			progressDialog = ProgressDialog.show(MultifyPicActivity.this, null, "正在加载...");
			scanThread = new Thread(imageFileLoader);
			scanThread.start();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering before the scan lets image events reach onEventMainThread; onDestroy
		// unregisters.
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_folder_main);
		context = this;
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		initViews();
		// initViews must run first, because it creates the submit button and reads selectMax,
		// which the scan results later feed into the adapter.
		scanImages();
		bindBottomClick();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Clears the adapter's selection and drops the loader, adapter and thread references when
		// the activity goes away.
		if(gridAdapter != null && gridAdapter.getSelectedList() != null) gridAdapter.getSelectedList().clear();
		if(imageFileLoader != null){
			listHandler.removeCallbacks(imageFileLoader);
			imageFileLoader = null;
		}
		gridAdapter = null;
		imageFileLoader = null;
		scanThread = null;
	}

	/**
	 * Static, with weak references, so a pending message keeps neither the activity, the adapter
	 * nor the button alive; if any of them has been collected, the message is ignored.
	 */
	public static class ActivityHandler extends Handler{
		private final WeakReference<MultifyPicActivity> activityRef;
		private final WeakReference<ImageGridAdapter> adapterRef;
		private final WeakReference<Button> buttonRef;
		public ActivityHandler(Button button, MultifyPicActivity activity, ImageGridAdapter adapter) {
			this.activityRef = new WeakReference<>(activity);
			this.adapterRef = new WeakReference<>(adapter);
			this.buttonRef = new WeakReference<>(button);
		}
		@Override
		public void handleMessage(Message msg) {
			MultifyPicActivity one = activityRef.get();
			ImageGridAdapter two = adapterRef.get();
			Button three = buttonRef.get();
			if(one == null || two == null || three == null) return;
			switch (msg.what) {
				// A what value of 1 carries an ImageEvent, whose image and state are applied to
				// the adapter before the button shows the new selected count.
				case 1:
					if(msg.obj != null){
						two.updateSelection(((ImageEvents.ImageEvent)msg.obj).image,((ImageEvents.ImageEvent)msg.obj).state);
						updateSubmitButton(three,two.getSelectedCount());
					}
					break;
			}
		}
	}

	@Subscribe
	public void onEventMainThread(ImageEvents.ImageEvent event){
		// Events are forwarded as what 1 messages through activityHandler, which exists only after
		// the first folder listing has been shown.
		Message msg = activityHandler.obtainMessage();
		msg.obj = event;
		msg.what = 1;
		activityHandler.sendMessage(msg);
	}


	/**
	 * Callback the adapter receives for reporting how many images are selected; here it only
	 * refreshes the submit button.
	 */
	public interface SelectCountListener {
		void onCountChanged(int count);
	}
}
