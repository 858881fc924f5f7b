/*
 * Image picker screen that scans for images in the background, shows the selected count against
 * selectMax, and starts a load for an item picked from a popup window. Work is split between
 * helper objects built in the constructor (handlers, runnables, listeners) and static access$
 * helpers that take the activity as an argument. They share fields such as loadThread,
 * selectedFile, popupWindow and awaitingSelection. A pick from the popup only starts a load after
 * awaitingSelection has been set, and each load runs loadRunnable on a new thread behind a
 * progress dialog.
 */
package com.norsabex.android.msky.activity.img;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.adapter.ImageSelectionCache;
import com.norsabex.android.msky.bean.ImageFolderItem;
import com.norsabex.android.msky.view.ImagePickListener;
import com.norsabex.android.msky.view.ImagePopupWindow;
import com.norsabex.android.msky.view.SystemTitle;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 相册
 */
public class MultifyPicActivity extends AbstractActivity implements ImagePickListener {
    GridView gridView;
    ImageSelectionCache adapter;
    List<ImageFolderItem> imageList;
    HashSet<String> selectedPaths;
    List<String> pathList;
    int selectedCount;

    int selectMax; // 最多可选数

    RelativeLayout rootLayout;
    TextView countText;
    Button confirmButton;
    ImagePopupWindow popupWindow;
    private int screenHeight;
    ProgressDialog progressDialog;

    boolean awaitingSelection;
    Handler loadHandler;
    Thread loadThread;
    File selectedFile;

    Handler cleanupHandler;
    int pendingCount;

    /**
     * The handlers are created on the thread that instantiates the activity, the main thread, so
     * their messages run on the UI looper. The same loadRunnable instance is reused for every
     * load.
     */
    public MultifyPicActivity() {
        loadHandler = new LoadResultHandler(this);
        cleanupHandler = new CleanupHandler(this);
        selectedPaths = new HashSet<String>();
        imageList = new ArrayList<ImageFolderItem>();
        selectedCount = 0;
        awaitingSelection = false;
        loadRunnable = new LoadRunnable(this);
        imageCallback = new ImageCallbackImpl(this);
    }

    private View.OnClickListener clickListener = new ItemClickListener(this);

    /**
     * Any count above zero enables the confirm button, and zero or less disables it. The counter
     * text is built from the count and selectMax; for example, count 3 with selectMax 9 yields
     * "3/9".
     */
    static String access$2300(MultifyPicActivity activity, int count) {
        if (count > 0) {
            activity.confirmButton.setEnabled(true);
        } else {
            activity.confirmButton.setEnabled(false);
        }
        return count + "/" + activity.selectMax;
    }

    /**
     * Shows a toast when no file is set. Otherwise it interrupts any running load thread first, so
     * loadThread only tracks the newest load.
     */
    static void access$2600(MultifyPicActivity activity) {
        if (activity.selectedFile == null) {
            Toast.makeText(activity.getApplicationContext(), "未发现图片，请重试", Toast.LENGTH_SHORT).show();
        } else {
            if (activity.loadThread != null) {
                activity.loadThread.interrupt();
            }
            activity.progressDialog = ProgressDialog.show(activity, null, "正在加载...");
            activity.loadThread = new Thread(activity.loadRunnable);
            activity.loadThread.start();
        }
    }

    /**
     * Builds the folder popup from imageList and registers this activity as its pick listener, so
     * choices arrive in onImageSelected.
     */
    static void access$2700(MultifyPicActivity activity) {
        activity.popupWindow = new ImagePopupWindow(activity.imageList,
                LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.popup_multify_pic_image, null));
        activity.popupWindow.setOnDismissListener(new PopupDismissListener(activity));
        activity.popupWindow.setImagePickListener(activity);
    }

    /**
     * Arms onImageSelected; while this flag is false, a pick from the popup is ignored.
     */
    static boolean access$3500(MultifyPicActivity activity) {
        activity.awaitingSelection = true;
        return true;
    }

    static HashSet<String> access$3900(MultifyPicActivity activity) {
        activity.selectedPaths = null;
        return null;
    }

    /**
     * popupWindow must already have been built by access$2700, otherwise it is null here.
     */
    static void access$4100(MultifyPicActivity activity) {
        activity.popupWindow.setAnimationStyle(R.style.image_popup_animation);
        activity.popupWindow.showAtLocation(activity.rootLayout, 80, 0, 0);
        // 弹出时将背景变暗
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = 0.3F;
        activity.getWindow().setAttributes(attributes);
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.myalbum_main);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        gridView = (GridView) findViewById(R.id.gridview);
        rootLayout = (RelativeLayout) findViewById(R.id.selectImageLayout);
        countText = (TextView) findViewById(R.id.selectCount);
        confirmButton = (Button) findViewById(R.id.addImgButton);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        confirmButton.setEnabled(false);
        // Defaults to 0 when the extra is missing.
        selectMax = getIntent().getIntExtra("selectMax", 0);
        SystemTitle localSystemTitle = (SystemTitle) this.findViewById(R.id.multify_pic_system_title);
        localSystemTitle.init();
        localSystemTitle.setBackListener(super.systemBack);
        localSystemTitle.showBackButton();
        localSystemTitle.requestFocus();

        localSystemTitle.rightButton.setText("相册");
        localSystemTitle.rightButton.setVisibility(View.VISIBLE);
        localSystemTitle.rightButton.setOnClickListener(clickListener);
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setVisibility(View.GONE);
        //判断sd卡是否存在
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();

        } else {
            // Scanning runs on its own thread behind a progress dialog. Without mounted external
            // storage only a toast is shown and no scan starts.
            progressDialog = ProgressDialog.show(this, null, "正在加载...");
            new Thread(new ScanRunnable(this)).start();
        }
        rootLayout.setOnClickListener(clickListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The selection set is held by ImageSelectionCache, not by this instance, so it is cleared
        // here to keep picks from carrying over to the next visit.
        ImageSelectionCache.getSelectedPaths().clear();
        if (loadRunnable != null) {
            // Drops any pending post of loadRunnable on cleanupHandler before the reference is
            // cleared.
            this.cleanupHandler.removeCallbacks(loadRunnable);
            this.loadRunnable = null;
        }
        this.adapter = null;
        this.loadRunnable = null;
        this.loadThread = null;
    }

    @Override
    public final void onImageSelected(ImageFolderItem selectedImage) {
        // Clearing the flag first means one arming yields at most one load, even if the popup
        // reports several picks.
        if (this.awaitingSelection) {
            this.awaitingSelection = false;
            this.selectedFile = new File(selectedImage.getPath());
            if (this.loadThread != null) {
                this.loadThread.interrupt();
            }
            progressDialog = ProgressDialog.show(this, null, "正在加载...");
            this.loadThread = new Thread(this.loadRunnable);
            this.loadThread.start();
        }
    }

    ImageCallback imageCallback;
    Runnable loadRunnable;
}
