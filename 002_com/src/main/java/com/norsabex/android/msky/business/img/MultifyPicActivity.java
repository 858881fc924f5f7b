/*
 * Lets the user pick several JPEG or PNG images from device storage, grouped by folder, and
 * returns their full paths to the caller. getImages queries the MediaStore on a background thread,
 * builds one ImageFloder per distinct parent directory and keeps the folder with the most image
 * files in mImgDir. mHandler then loads that folder and builds the folder popup on the main
 * thread. picRunnable lists and sorts a folder's files off the main thread and hands the names to
 * picHandler, which installs a new MultifyPicAdapter and SelectResultHandler. Selection counts
 * reach the submit button through countCallBack, or through PictureSelectEvent.SelectResult events
 * relayed by SelectResultHandler.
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
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.event.PictureSelectEvent;
import com.braranor.android.lib.common.log.SystemLog;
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 多选图片Activity
 */
public class MultifyPicActivity extends AbstractActivity implements
        ListImageDirPopupWindow.OnImageDirSelected {
    /**
     * Running sum of image-file counts over every folder added during the scan in getImages.
     */
    int totalCount = 0;
    private Context context;
    private ProgressDialog mProgressDialog;
    /**
     * Folder whose images the grid shows: first set by the scan to the fullest folder, then
     * replaced in selected().
     */
    private File mImgDir;//文件夹对象
    private List<String> mImgs;
    private GridView mGirdView;

    private Button submitBtn;
    private MultifyPicAdapter mAdapter;
    /**
     * Lets the scan skip rows whose folder was already counted; it is set to null when that scan
     * ends, so it only serves that one scan.
     */
    private HashSet<String> mDirPaths = new HashSet<String>();
    private List<ImageFloder> mImageFloders = new ArrayList<ImageFloder>();
    private ListImageDirPopupWindow mListImageDirPopupWindow;
    private RelativeLayout mBottomLy;
    private CommonTitleBar titleBar;
    TextView titleBarRightTv;
    private Thread picThread;
    /**
     * False until picHandler has installed a folder's adapter; selected() ignores folder picks
     * while it is false and clears it when a load starts, so only one folder load is accepted at a
     * time.
     */
    private boolean clickFlag = false;

    /**
     * Largest per-folder image count seen so far in the scan; it decides which folder becomes
     * mImgDir.
     */
    private int mPicsSize;
    private static final int ReceiveResult = 1;
    private SelectResultHandler selectResultHandler;

    /**
     * Read from the "selectMax" intent extra with a default of 0; with 0 the adapter's check size
     * <= selectMax - 1 becomes 0 <= -1, so nothing can be selected.
     */
    private int selectMax;//最大张数

    /**
     * Created along with the activity, so it runs on the main thread and can touch views after the
     * background scan posts to it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The scan can outlive the activity; showing dialogs or building the popup on a
            // destroyed window would fail.
            if (isDestroyed()) return;
            DialogUtil.dismissDialog(context, mProgressDialog);
            data2View();//为View绑定数据
            // The popup is built only here, after mImageFloders is filled; until then
            // showPhotoDirList finds it null and does nothing.
            initListDirPopupWindw();
        }
    };

    private Handler picHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The list holds bare file names of mImgDir, newest first, not full paths.
            mImgs = (List<String>) msg.obj;//得到所有图片集合
            // The adapter joins the folder path and each name with "/" to rebuild full paths.
            mAdapter = new MultifyPicAdapter(getApplicationContext(), mImgs, R.layout.grid_item, mImgDir.getAbsolutePath(), selectMax);//设置适配器，mImgDir.getAbsolutePath()图片文件夹，
            mGirdView.setAdapter(mAdapter);
            mAdapter.setCountCallBack(countCallBack);
            // The selection list lives in a static field of the adapter, so picks from earlier
            // folders still count and the label starts at their total.
            selectStatusStr(submitBtn, mAdapter.getImgSelectList().size());
            DialogUtil.dismissDialog(context, mProgressDialog);
            // Hides the folder list once the chosen folder has finished loading.
            mListImageDirPopupWindow.dismiss();//默认隐藏相册列表
            // Reopens folder selection now that this load is done.
            clickFlag = true;
            // Recreated for each adapter so that relayed select events update the adapter
            // currently on screen.
            selectResultHandler = new SelectResultHandler(submitBtn, MultifyPicActivity.this, mAdapter);
        }
    };

    @SuppressWarnings("unchecked")
    private Runnable picRunnable = new Runnable() {
        @Override
        public void run() {
            List<String> temp = new ArrayList<String>();
            // Only names ending in ".jpg", ".png" or ".jpeg" are kept, case-sensitively, so a name
            // ending in ".JPG" is left out.
            List<File> filesTemp = Arrays.asList(mImgDir.listFiles(new FilenameFilter() {

                @Override
                public boolean accept(File dir, String filename) {
                    if (filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg")) {
                        return true;
                    }
                    return false;
                }
            }));
            // Orders newest first: a file modified at 2000 compared with one at 1000 gives -1, so
            // the 2000 file comes first; equal times keep their relative order.
            Collections.sort(filesTemp, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    int result = 0;
                    if (lhs != null && rhs != null) {
                        if (lhs.lastModified() > rhs.lastModified()) {
                            result = -1;
                        } else if (lhs.lastModified() == rhs.lastModified()) {
                            result = 0;
                        } else {
                            result = 1;
                        }

                    }
                    return result;
                }

            });

            for (int i = 0; i < filesTemp.size(); i++) {

                temp.add(filesTemp.get(i).getName());
            }
            Message msg = Message.obtain();
            msg.obj = temp;
            // interrupt() from a newer load only sets this flag, so a superseded run still
            // finishes its work but its list is dropped here instead of replacing the newer
            // folder's grid.
            if (!Thread.currentThread().isInterrupted()) {//判断线程是否已经中断
                picHandler.sendMessage(msg);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the @Subscribe method below; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_folder_main);
        context = this;
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        initView();//初始化布局
        getImages();//扫描本地图片集合
        initEvent();//初始化事件

    }

    /**
     * 为View绑定数据
     */
    private void data2View() {
        // mImgDir stays null when the scan found no folder whose file list could be read.
        if (mImgDir == null) {//当所有图片都不在
            Toast.makeText(getApplicationContext(), "未发现图片，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // Marks the older load as superseded; its result is then discarded by the interrupted
        // check in picRunnable.
        if (picThread != null) {//如果线程存在，则先中断线程，防止耗时
            picThread.interrupt();
        }
        mProgressDialog = ProgressDialog.show(this, null, "正在加载...");
        picThread = new Thread(picRunnable);
        picThread.start();
    }

    /**
     * 初始化弹框
     */
    private void initListDirPopupWindw() {
        // Full-screen popup listing mImageFloders; a folder tap comes back to selected() through
        // the listener set below.
        mListImageDirPopupWindow = new ListImageDirPopupWindow(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                mImageFloders, LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.list_dir, null));

        mListImageDirPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the dimming that showPhotoDirList applies to the window.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        mListImageDirPopupWindow.setOnImageDirSelected(this);
    }

    /**
     * 通过ContentProvider扫描本地图片
     */
    private void getImages() {
        // Without mounted external storage no scan runs, so mHandler never fires, the popup is
        // never built and the grid stays empty.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }
        // 显示进度条
        mProgressDialog = ProgressDialog.show(this, null, "正在加载...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Rows are sorted by DATE_MODIFIED with no direction given, i.e. ascending, so
                // each folder's first row is its oldest image.
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = MultifyPicActivity.this
                        .getContentResolver();

                // 只查询jpeg和png的图片
                Cursor mCursor = mContentResolver.query(mImageUri, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png"},
                        MediaStore.Images.Media.DATE_MODIFIED);
                String firstImage = null;

                while (mCursor != null && mCursor.moveToNext()) {
                    // 获取图片的路径
                    String path = mCursor.getString(mCursor
                            .getColumnIndex(MediaStore.Images.Media.DATA));
                    if (path != null) {
                        SystemLog.error("TAG", path);
                        if (firstImage == null)
                            firstImage = path;
                        // 获取该图片的父路径名
                        File parentFile = new File(path).getParentFile();
                        // A file at the filesystem root has no parent folder and is skipped.
                        if (parentFile == null)
                            continue;
                        String dirPath = parentFile.getAbsolutePath();
                        ImageFloder imageFloder = null;
                        // 利用一个HashSet防止多次扫描同一个文件夹
                        if (mDirPaths.contains(dirPath)) {
                            continue;
                        } else {
                            mDirPaths.add(dirPath);
                            // 初始化imageFloder
                            imageFloder = new ImageFloder();
                            imageFloder.setDir(dirPath);
                            imageFloder.setFirstImagePath(path);
                        }
                        int picSize;
                        // list() returns null for an unreadable folder; that folder is still
                        // marked as seen but never added to mImageFloders.
                        if (parentFile.list() != null) {
                            // The count comes from file names on disk, not from MediaStore rows,
                            // so files the MediaStore has not indexed are counted too.
                            picSize = parentFile.list(new FilenameFilter() {
                                @Override
                                public boolean accept(File dir, String filename) {
                                    if (filename.endsWith(".jpg")
                                            || filename.endsWith(".png")
                                            || filename.endsWith(".jpeg"))
                                        return true;
                                    return false;
                                }
                            }).length;
                            totalCount += picSize;
                            imageFloder.setCount(picSize);
                            mImageFloders.add(imageFloder);

                            // Strict greater-than: on a tie the folder seen first keeps mImgDir.
                            if (picSize > mPicsSize) {
                                mPicsSize = picSize;
                                mImgDir = parentFile;
                            }
                        }
                    }
                }
                if (mCursor != null) {
                    mCursor.close();
                }
                // 扫描完成，辅助的HashSet也就可以释放内存了
                mDirPaths = null;
                // 通知Handler扫描图片完成
                mHandler.sendEmptyMessage(0x110);
            }
        }).start();

    }

    /**
     * 初始化View
     */
    private void initView() {
        mGirdView = (GridView) findViewById(R.id.id_gridView);

        mBottomLy = (RelativeLayout) findViewById(R.id.id_bottom_ly);
        submitBtn = (Button) findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                // Returns the adapter's shared selection list of full paths; it is a LinkedList,
                // which is Serializable.
                intent.putExtra("result", (Serializable) mAdapter.getImgSelectList());
                setResult(Activity.RESULT_OK, intent);
                finish();

            }
        });
        // Stays disabled until selectStatusStr sees at least one selected picture.
        submitBtn.setEnabled(false);
        //添加最大张数
        selectMax = getIntent().getIntExtra("selectMax", 0);

        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBarRightTv = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("");
        titleBar.setRightText("相册");
        // The title bar's right text and the bottom bar both open the folder popup.
        titleBarRightTv.setOnClickListener(showAlbum);

    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        /**
         * 为底部的布局设置点击事件，弹出popupWindow
         */
        mBottomLy.setOnClickListener(showAlbum);
    }

    /**
     * 选择某个文件夹
     */
    @Override
    public void selected(ImageFloder floder) {
        // Folder picks are ignored until the current load has reached picHandler.
        if (clickFlag) {
            clickFlag = false;
            mImgDir = new File(floder.getDir());
            if (picThread != null) {//如果线程存在，则先中断线程，防止耗时
                picThread.interrupt();
            }
            mProgressDialog = ProgressDialog.show(this, null, "正在加载...");
            picThread = new Thread(picRunnable);
            picThread.start();
        }
    }

    /**
     * Shared by the title bar's right text and the bottom layout.
     */
    private View.OnClickListener showAlbum = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            showPhotoDirList();
        }
    };


    /**
     * 显示文件夹列表
     */
    private void showPhotoDirList() {
        // Null until the scan has finished and mHandler has built the popup.
        if (mListImageDirPopupWindow != null) {
            mListImageDirPopupWindow
                    .setAnimationStyle(R.style.anim_popup_dir);
            mListImageDirPopupWindow.showAtLocation(mBottomLy,
                    Gravity.BOTTOM, 0, 0);

            // 设置背景颜色变暗
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Dims the activity window to 30% opacity while the popup is open; its dismiss
            // listener restores 1.0.
            lp.alpha = .3f;
            getWindow().setAttributes(lp);
        }
    }

    /**
     * 选择按钮状态构造器
     *
     * @param confirm
     */
    private static void selectStatusStr(Button btn, int confirm) {
        // Enabled only for a positive count; the label carries the count, e.g. 3 gives "确定(3)".
        if (confirm > 0) {
            btn.setEnabled(true);
        } else {
            btn.setEnabled(false);
        }
        btn.setText("确定(" + confirm + ")");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The selection list is static and shared by every adapter, so clearing it here makes the
        // next picker start with nothing chosen.
        if (mAdapter != null && mAdapter.getImgSelectList() != null) {
            mAdapter.getImgSelectList().clear();
        }
        if (picRunnable != null) {
            picHandler.removeCallbacks(picRunnable);
            picRunnable = null;
        }


        mAdapter = null;
        picRunnable = null;
        picThread = null;//将线程引用设置为null，防止内存泄漏
    }

    @Subscribe
    public void onEventMainThread(PictureSelectEvent.SelectResult event) {
        // Relays the event through selectResultHandler, which picHandler created on the main
        // thread, so the adapter and button are updated there.
        Message msg = selectResultHandler.obtainMessage();
        msg.obj = event;
        msg.what = ReceiveResult;
        selectResultHandler.sendMessage(msg);

    }

    public String getPageId() {
        return "198035";
    }

    public static Map getParameters() {
        Map parameters = new HashMap();
        return parameters;
    }

    /**
     * Holds only weak references, so queued messages do not keep the activity, adapter or button
     * alive; a message is dropped once any of them has been collected.
     */
    public static class SelectResultHandler extends Handler {
        private final WeakReference<MultifyPicAdapter> adapterWeakReference;
        private final WeakReference<MultifyPicActivity> activityWeakReference;
        private final WeakReference<Button> buttonWeakReference;

        public SelectResultHandler(Button button, MultifyPicActivity activity, MultifyPicAdapter adapter) {
            activityWeakReference = new WeakReference<MultifyPicActivity>(activity);
            adapterWeakReference = new WeakReference<MultifyPicAdapter>(adapter);
            buttonWeakReference = new WeakReference<Button>(button);
        }

        @Override
        public void handleMessage(Message msg) {
            final MultifyPicActivity activity = activityWeakReference.get();
            final MultifyPicAdapter mPicAdapter = adapterWeakReference.get();
            Button button = buttonWeakReference.get();
            if (activity == null || mPicAdapter == null || button == null) {
                return;
            }
            if (msg.what == ReceiveResult) {
                PictureSelectEvent.SelectResult selectResult = (PictureSelectEvent.SelectResult) msg.obj;
                if (selectResult != null) {
                    // Applies the change to the shared list, then refreshes the label from the
                    // adapter's resynced count.
                    mPicAdapter.setOneImageSelectStatus(selectResult.path, selectResult.isSelected);
                    selectStatusStr(button, mPicAdapter.getSelectedCount());
                }
            }

        }
    }

    /**
     * The adapter calls this after each tap on a select box, passing its running count.
     */
    private getCountCallBack countCallBack = new getCountCallBack() {
        public void getcount(int count) {
            selectStatusStr(submitBtn, count);
        }
    };

    public interface getCountCallBack {
        void getcount(int count);
    }
}
