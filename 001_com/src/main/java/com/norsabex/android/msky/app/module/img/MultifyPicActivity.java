/*
 * Local photo picker that lets the user choose up to the selectMax extra of images. On creation it
 * checks that external storage is mounted and runs a MediaScanRunnable on a new thread behind a
 * progress dialog. The folder list, the folder popup and the per-folder scan share state through
 * package-visible fields, which the helper runnables, handlers and listeners read and write; each
 * helper is built with this activity. Choosing a folder in the popup sets currentDir and runs
 * scanRunnable on scanThread, replacing any earlier scan thread.
 */
package com.norsabex.android.msky.app.module.img;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.img.ImageFloder;
import com.norsabex.android.msky.business.img.ListImageDirPopupWindow;
import com.norsabex.android.msky.business.img.MultifyPicAdapter;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 本地相册
 *
 */
public class MultifyPicActivity extends AbstractActivity implements
        ListImageDirPopupWindow.OnImageDirSelected{
    

    TextView statusText;
    int index=0;
    TextView rightTextView;
    ProgressDialog progressDialog;
    /**
     * 用于缓存选中的图片
     */
    HashSet<String> selectedPaths = new HashSet<>();
    /**
     * Folder whose images a scan lists; startScan refuses to run while it is null.
     */
    File currentDir;
    int maxSelect;
    int imageCount;
    List<String> imagePaths;
    GridView gridView;
    MultifyPicAdapter folderAdapter;
    private RelativeLayout bottomLayout;
    private int screenHeight;

    /***
     * 选择所有文件夹扫描完成后显示的文件夹列表
     */
    List<ImageFloder> folders = new ArrayList<>();

    /**
     * 右下角选择图片数量回掉接口
     */
    OnSelectCountListener selectCountListener = new SelectCountListener(this);

    /***
     * 相册列表
     */
    ListImageDirPopupWindow dirPopup;
    /**
     * 是否跳过选择文件夹流程的标识
     */
    boolean dirSelectPending = false;

    /***
     * 根据选择文件夹的标识，扫描文件夹（跳过选择文件夹）
     */
    final void startScan () {
        // With no folder chosen yet there is nothing to scan, so only a toast is shown.
        if (currentDir == null) {
            Toast.makeText(getApplicationContext(), "未发现图片，请重试", Toast.LENGTH_SHORT).show();
        } else {
            // Interrupt only signals the old thread, which stops only if its runnable checks for
            // interruption; the field is then pointed at the new thread.
            if (scanThread != null) {
                scanThread.interrupt();
            }
            progressDialog = ProgressDialog.show(this, null, "正在加载...");
            scanThread = new Thread(scanRunnable);
            scanThread.start();
        }

    }

    private Thread scanThread;
    Handler scanHandler = new ScanHandler(this);
    Handler resultHandler = new ResultHandler(this);
    Runnable scanRunnable = new ScanRunnable(this);
    /***
     * 初始化选择图片文件夹列表的PopupWindow
     */
    final void createDirPopup () {
        dirPopup = new ListImageDirPopupWindow(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, folders,
                LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_dir, null));
        // Dismiss and selection callbacks both come back to this activity, and a selection arrives
        // in selected().
        dirPopup.setOnDismissListener(new DismissListener(this));
        dirPopup.setOnImageDirSelected(this);
    }


    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_main);

        // 获取屏幕高度
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Display height in pixels, read once when the activity is created.
        screenHeight = displayMetrics.heightPixels;

        initViews();
        checkStorageAndScan();
        initListeners();
    }


    @Override
    protected void onDestroy () {
        super.onDestroy();
        if (folderAdapter != null) {
            // Empties the adapter's selection list so selected paths do not outlive the screen.
            folderAdapter.getImgSelectList().clear();
        }
        if (scanRunnable != null) {
            // Drops any post of scanRunnable still queued on resultHandler before the reference is
            // cleared.
            resultHandler.removeCallbacks(scanRunnable);
            scanRunnable = null;
        }
        folderAdapter = null;
        scanRunnable = null;
        scanThread = null;
    }

    private void checkStorageAndScan () {
        // Without mounted external storage no scan starts, no progress dialog is shown and the
        // folder list stays empty.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
        } else {
            progressDialog = ProgressDialog.show(this, null, "正在加载...");
            //扫描图片
            new Thread(new MediaScanRunnable(this)).start();
        }
    }

    private void initViews () {
        gridView = (GridView) findViewById(R.id.id_gridView);
        bottomLayout = (RelativeLayout) findViewById(R.id.id_bottom_ly);
        statusText = (TextView) findViewById(R.id.tv_select_status);
        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(new BackClickListener(this));
        backButton.setEnabled(false);
        // Defaults to 0 when the caller omits selectMax, and formatCount then shows 0 as the
        // limit.
        maxSelect = getIntent().getIntExtra("selectMax", 0);
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        rightTextView = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("");
        titleBar.setRightText("相册");
        rightTextView.setOnClickListener(clickListener);
       
    }

    private void initListeners () {
        // Taps on the bottom bar share the listener used by the title bar's right text.
        bottomLayout.setOnClickListener( clickListener);
    }

    /***
     *  底部弹出栏View点击事件回调接口
     */
    private View.OnClickListener clickListener = new ClickListener(this);


    @Override
    public void selected (ImageFloder floder) {
        // Acts only while dirSelectPending is true and clears it first, so one pending request
        // yields one scan; a selection made while the flag is false is ignored.
        if (dirSelectPending) {
            dirSelectPending = false;
            currentDir = new File(floder.getDir());

            if (scanThread != null) {
                scanThread.interrupt();
            }
            progressDialog = ProgressDialog.show(this, null, "正在加载...");
            scanThread = new Thread(scanRunnable);
            scanThread.start();
        }
    }


    final void showDirPopup () {
        dirPopup.setAnimationStyle(R.style.anim_popup_dir);
        dirPopup.showAtLocation(bottomLayout, Gravity.BOTTOM, 0, 0);
        //设置背景颜色变暗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole window behind the popup to 30% opacity; it stays dimmed until the window
        // attributes are changed again.
        lp.alpha = .3f;
        getWindow().setAttributes(lp);

    }

    /**
     * Also enables the back button only for a positive count: count 3 with maxSelect 9 returns
     * "3/9" and enables it, while count 0 returns "0/9" and disables it.
     */
    String formatCount (int count) {
        if (count > 0) {
            backButton.setEnabled(true);
        } else {
            backButton.setEnabled(false);
        }
        return count + "/" + maxSelect;
    }

    private Button backButton;
    private CommonTitleBar titleBar;

    /**
     * Receives the number of selected images whenever that number changes.
     */
    public interface OnSelectCountListener {
        void onCountChanged (int count);
    }
}
