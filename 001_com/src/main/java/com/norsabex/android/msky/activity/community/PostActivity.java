/*
 * Provides the screen where a user writes a community post, or a reply when a topic arrives in the
 * starting intent, with an optional photo and location. A photo comes from the camera, from the
 * gallery via a background thread, or from a "path" extra, and is uploaded before publishing.
 * Location is either looked up automatically from network fixes or chosen on the address search
 * screen, which stops the automatic lookups. publish decides the route: uploads go through
 * uploadHandler, and new posts (postTopic) and replies (submitTopic) report to resultHandler.
 * latitude, longitude, imagePath and tempPhotoFile are shared by all these paths.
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
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sAddTopic;
import cn.hx.msky.mob.p1.c2s.param.C2sGetAroundTaxi;
import com.braranor.android.lib.common.s2c.S2cBaiduMapData;
import com.braranor.android.lib.common.s2c.S2cLocationInfoList;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.account.LoginActivity;
import com.norsabex.android.msky.activity.taxi.AdressSearchActivity;
import com.braranor.android.lib.common.storage.StoragePaths;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.business.RequestSender;
import com.norsabex.android.msky.dialog.DialogUtil;
import com.norsabex.android.msky.helper.ProgressHelper;
import com.norsabex.android.msky.util.CommonUtil;
import com.braranor.android.lib.common.util.UploadPhotoTask;
import com.norsabex.android.msky.view.SystemTitle;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 显示照片，发布功能
 */
public class PostActivity extends AbstractActivity implements View.OnClickListener {
    /**
     * Largest allowed edge length of an image, in pixels; it is kept as a static field shared by
     * all instances.
     */
    static int maxSize = 500;// 单边最大尺寸
    /**
     * Reply target taken from the starting intent; it is set only in reply mode, and only
     * submitTopic fills and sends it.
     */
    C2sAddTopic topic;
    LocationManager locationManager;
    /**
     * Passed to the address search screen as its "data" extra; this class never assigns it.
     */
    S2cLocationInfoList locationInfo;
    private PopupWindow popupWindow;
    private Button takePhotoButton;
    private TextView pickPhotoButton;
    private Button hiddenButton;
    private TextView photoLabel;// 照片说明
    private LinearLayout popupView;
    /**
     * Null or empty means no photo is attached; onBack, publish, updatePhotoLabel and submitTopic
     * all branch on it.
     */
    String imagePath = null;
    /**
     * Shared target for camera output and saveBitmap; it is only valid after ensureTempPhotoFile
     * has returned true.
     */
    File tempPhotoFile;
    EditText contentInput;
    TextView hintView;
    TextView locationView;
    ImageView imageView;
    Button sendButton;
    /**
     * publish uploads the file at this path, not imagePath, so the image must have been written
     * here beforehand.
     */
    String saveDir = StoragePaths.saveDir;
    boolean isReply = false;
    /**
     * Both coordinates stay 0.0 until a fix or a chosen address arrives, and postTopic and
     * submitTopic send them as floats.
     */
    double latitude;
    double longitude;
    boolean imageReady = true;//上传的时候 禁止发布
    /**
     * 错误处理
     */
    Handler errorHandler = new ProgressHandler(this);
    /**
     * 定位服务回调
     */
    LocationListener locationListener = new LocationCallback(this);
    /**
     * 是否需要自动定位 (取消地理定位之后，停止定位)
     */
    boolean autoLocate = true;
    /**
     * 请求结果回调
     */
    Handler resultHandler = new TaxiHandler(this);
    /**
     * 上传图片，回调
     */
    Handler uploadHandler = new UploadHandler(this);
    /**
     * 退出，回调
     */
    Handler exitHandler = new DialogHandler(this);

    /**
     * 拍照生成的临时文件
     *
     * @return 是否成功
     */
    private boolean ensureTempPhotoFile() {
        // Returns false, after a toast, when external storage is not mounted, so callers skip
        // launching the camera or gallery.
        boolean success = false;
        // SD卡是否可用
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(getApplicationContext(), "请插入SD卡", Toast.LENGTH_SHORT).show();
        } else {
            CommonUtil.makeDir(StoragePaths.rootDir);
            // The name is built by plain string concatenation, so rootDir must already end with a
            // separator.
            tempPhotoFile =
                    new File(StoragePaths.rootDir + "temp.jpg");
            // A checkDir result of -1 is treated as a missing directory and triggers mkdirs.
            if (CommonUtil.checkDir(tempPhotoFile.getParentFile()) == -1) {
                tempPhotoFile.getParentFile().mkdirs();
            }
            // 删除旧文件
            tempPhotoFile.delete();
            // Deleting first means a stale capture is never mistaken for the new one; a failed
            // delete is not checked.
            success = true;
        }
        return success;
    }

    /**
     * Set on a back ACTION_DOWN so that only a matching ACTION_UP triggers the back handling,
     * which keeps stray key-up events from other screens from acting here.
     */
    boolean backKeyPressed = false;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 默认back键按下时
            backKeyPressed = true;
            // The down event is consumed here, and the real action waits for the key-up.
            return true;
        } else if (backKeyPressed && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            // back键按下并抬起时(排除其他键影响)
            backKeyPressed = false;
            // A visible photo popup is dismissed first; only when no popup is showing does back
            // reach onBack.
            if (popupWindow != null && popupWindow.isShowing()) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            } else {
                onBack();
            }
        }
        // The key-up event also falls through to the default handling after the custom logic.
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected boolean onBack() {
        // Finishes immediately only when both the photo and the text are empty; otherwise it asks
        // for confirmation, and exitHandler receives the answer with request code 100.
        if (TextUtils.isEmpty(imagePath) && TextUtils.isEmpty(contentInput.getText().toString())) {
            finish();
            return false;
        } else {
            DialogUtil.showDialog(this, exitHandler, "放弃编辑", "正在编辑，现在退出吗？", "退出", "取消", 100);
            return true;
        }
    }

    /**
     * 发布按钮点击：有图片时先上传图片
     */
    void publish() {
        // Routes in order: block while the image is not ready, send a reply without an image, post
        // without an image, otherwise upload the image first. A reply with no image skips
        // isContentValid here because submitTopic checks it itself.
        if (!imageReady) {
            Toast.makeText(getApplicationContext(), "图片还没准备好呦~~", Toast.LENGTH_LONG).show();
        } else if (isReply && TextUtils.isEmpty(imagePath)) {
            submitTopic("");
        } else if (TextUtils.isEmpty(imagePath)) {
            if (isContentValid()) {
                ProgressHelper.show(this, progressHandler);
                postTopic("");
            }
        } else if (isContentValid()) {
            // The send button is disabled during the upload to prevent a second upload being
            // started.
            sendButton.setClickable(false);
            ProgressHelper.show(this, progressHandler);
            String url = getString(R.string.server_url) + "uploadFile";
            File file = new File(saveDir);
            Map<String, String> params = new HashMap<>();
            // The upload carries this fixed rpid parameter, and the file is sent to the server's
            // uploadFile endpoint; uploadHandler receives the outcome.
            params.put("rpid", "1701191");
            new UploadPhotoTask(url, file, params, getApplicationContext(), uploadHandler).start();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 1000 is address search, 1 is camera and 2 is gallery, matching the
        // startActivityForResult calls in onClick.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            if (data != null) {
                Serializable objData = data.getSerializableExtra("data");
                if (objData != null) {
                    S2cBaiduMapData info = (S2cBaiduMapData) objData;
                    // If either string fails to parse, the previous coordinates are kept, yet the
                    // address text is still shown.
                    try {
                        latitude = Double.parseDouble(info.getLatitude());
                        longitude = Double.parseDouble(info.getLongitude());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    locationView.setText(info.getAddress());
                    // Turning this off makes handleLocation stop replacing the chosen address with
                    // automatic lookups; later fixes still update the coordinates.
                    autoLocate = false;
                } else {
                    // A result without a "data" extra clears the location to 0.0, 0.0 with empty
                    // text.
                    latitude = 0.0;
                    longitude = 0.0;
                    locationView.setText("");
                }

            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1) {// 拍照生成照
            if (tempPhotoFile == null) {
                Toast.makeText(this, "照片获取失败,请重试", Toast.LENGTH_SHORT).show();
            } else {
                // The camera wrote straight into tempPhotoFile through EXTRA_OUTPUT, so its path
                // becomes the image path.
                imagePath = tempPhotoFile.getPath();
                startUpload();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 2) {// 从相册选择

            if (data != null) {
                // 使用content url处理上传
                new ImageResultThread(this, data).start();
                System.gc();
            }
        }
    }

    @SuppressLint("NewApi")
    File uriToFile(Uri uri) {
        // From KitKat on, document URIs are resolved through their document id first; any
        // exception or a null result falls through to the plain MediaStore query below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // A null from getDocumentFile, meaning no matching row, falls back as well.
                File docFile = getDocumentFile(uri);
                if (docFile != null) {
                    return docFile;
                }
            } catch (Exception e) {
            }
        }
        // Fallback: reads the DATA column of the first row of the URI itself, which works for
        // MediaStore content URIs.
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, filePathColumn, null, null,
                null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String fileP = cursor.getString(column_index);
        // 4.0以下系统关闭cursor
        if (Build.VERSION.SDK_INT < 14) {
            cursor.close();
        }
        return new File(fileP);
    }

    @SuppressLint("NewApi")
    private File getDocumentFile(Uri uri) {
        // A document id such as "image:42" splits on ':' into the row id "42", which is then
        // matched against _ID in the external images table to get its DATA path.
        String wholeID = DocumentsContract.getDocumentId(uri);
        // 使用':'分割
        String id = wholeID.split(":")[1];
        String[] column = {Media.DATA};
        // where id is equal to
        String sel = Media._ID + "=?";
        ContentResolver cr = getApplicationContext().getContentResolver();
        Cursor cursor = cr.query(Media.EXTERNAL_CONTENT_URI,
                column, sel, new String[]{id}, null);
        try {
            int columnIndex = cursor.getColumnIndex(column[0]);
            if (cursor.moveToFirst()) {
                return new File(cursor.getString(columnIndex));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Returned when no row matches that id, which makes uriToFile use its fallback.
        return null;
    }

    @Override
    public void onClick(View v) {
        // Any click first closes a visible popup, so ids with no case below, such as the cancel
        // button and the address row, only get this dismissal.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        switch (v.getId()) {
            case R.id.topic_detail_imageview:
                View v1 = popupView;
                // The popup is created on first use and reused afterwards; onDestroy dismisses it
                // and clears the field.
                if (popupWindow == null) {
                    popupWindow = new PopupWindow(v1, LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT);
                    popupWindow.setAnimationStyle(R.style.PopupWindow2);
                }
                popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                // A background drawable together with outside touch and focus lets taps outside
                // the popup, and the back key, dismiss it.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                break;
            case R.id.button_take_photo:// 拍照
                if (ensureTempPhotoFile()) {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // The camera writes full-size output into tempPhotoFile, which is why the
                    // request-code-1 branch reads that file instead of the returned intent.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(tempPhotoFile));
                    intent.putExtra("noFaceDetection", true);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.button_album://相册选择
                // The temp file is also prepared for the gallery, because the picked image is
                // later written into it.
                if (ensureTempPhotoFile()) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(intent, 2);
                }
                break;
            case R.id.topic_address:
                Intent intent = new Intent(this, AdressSearchActivity.class);
                // The current nearby-place list is handed over, and the address chosen there comes
                // back under request code 1000.
                intent.putExtra("data", locationInfo);
                intent.putExtra("fromActivity", "PostActivity");
                startActivityForResult(intent, 1000);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        Intent intent = getIntent();
        // A "data" extra switches the screen into reply mode, changing the title, the hint and the
        // publish route.
        if (intent != null && intent.getSerializableExtra("data") != null) {
            isReply = true;
            topic = (C2sAddTopic) intent.getSerializableExtra("data");// 从上一个页面拿到的参数 用于回复
        }
        if (intent != null) {
            // An image path passed in by the caller is uploaded as soon as the views exist.
            imagePath = intent.getStringExtra("path");
        }
        SystemTitle systmTitle = (SystemTitle) findViewById(R.id.system_title);
        systmTitle.showBackButton();
        systmTitle.setBackListener(systemBack);
        systmTitle.showRightButton();
        systmTitle.requestFocus();

        String title;
        if (isReply) {
            title = "回复";
        } else {
            title = "帖子";
        }
        TextView titler = (TextView) findViewById(R.id.title);
        titler.setText(title);
        sendButton = systmTitle.rightButton;
        sendButton.setClickable(true);
        systmTitle.rightButton.setText("发布");
        systmTitle.rightButton.setVisibility(View.VISIBLE);
        // Publishing is wired through PublishClickListener rather than this class's onClick.
        systmTitle.rightButton.setOnClickListener(new PublishClickListener(this));
        contentInput = (EditText) findViewById(R.id.topic_contents);
        contentInput.setHint("此处输入帖子内容");
        if (isReply) {
            contentInput.setHint("此处输入跟帖内容");
        }
        imageView = (ImageView) findViewById(R.id.topic_detail_imageview);
        hintView = (TextView) findViewById(R.id.topic_detail_imagehint);
        locationView = (TextView) findViewById(R.id.topic_address_text);
        photoLabel = (TextView) findViewById(R.id.topic_photo_label);
        popupView = (LinearLayout) LinearLayout.inflate(this, R.layout.popup_window, null);
        takePhotoButton = (Button) popupView.findViewById(R.id.button_take_photo);
        takePhotoButton.setText("拍照");
        takePhotoButton.setOnClickListener(this);
        pickPhotoButton = (Button) popupView.findViewById(R.id.button_album);
        pickPhotoButton.setText("从手机相册选择");
        pickPhotoButton.setOnClickListener(this);
        hiddenButton = (Button) popupView.findViewById(R.id.hide_button);
        hiddenButton.setVisibility(View.GONE);
        popupView.findViewById(R.id.cancel_button).setOnClickListener(this);
        findViewById(R.id.topic_address_view).setOnClickListener(this);
        findViewById(R.id.topic_address).setOnClickListener(this);
        findViewById(R.id.topic_detail_imageview).setOnClickListener(this);
        contentInput.addTextChangedListener(new ContentWatcher(this));
        // 如果存在图片，则上传图片
        if (!TextUtils.isEmpty(imagePath)) {
            startUpload();
        } else {
            updatePhotoLabel();
        }
    }

    /**
     * Refreshes the label before the background UploadRunnable begins processing imagePath.
     */
    void startUpload() {
        updatePhotoLabel();
        Thread thread = new Thread(new UploadRunnable(this));
        thread.start();
    }

    void updatePhotoLabel() {
        if (TextUtils.isEmpty(imagePath)) {
            photoLabel.setText("添加照片");
        } else {
            photoLabel.setText("更换其他照片");
        }

    }

    /**
     * 验证输入内容
     *
     * @return 是否符合条件
     */
    final boolean isContentValid() {
        // Only a zero-length string is rejected; text made of spaces passes.
        if (TextUtils.isEmpty(contentInput.getText().toString())) {
            Toast.makeText(this.getApplicationContext(), "内容不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        // Stops location updates so the listener no longer calls back after the activity is
        // destroyed.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location is only requested for a logged-in user (a non-empty token); otherwise the login
        // screen is opened on every resume.
        if (UserSession.getToken() != null && UserSession.getToken().length() > 0) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // The last known network fix is used at once, so coordinates can exist before the
            // first update arrives.
            handleLocation(locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
            try {
                // Asks for updates at most every 1000 ms and after 10 m of movement; failures are
                // only printed.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 10,
                        locationListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    void handleLocation(Location location) {

        // A null fix changes nothing, but every non-null fix overwrites the coordinates, even
        // after an address was chosen.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            if (autoLocate && location != null) {
                // While autoLocate holds, each fix triggers a nearby-place lookup whose result
                // goes to resultHandler with callback code 10, unlike the 0 and 1 used by
                // postTopic and submitTopic.
                C2sGetAroundTaxi p = new C2sGetAroundTaxi();
                p.setLatitude("" + latitude);
                p.setLongitude("" + longitude);
                doBusinessNoProgress(new BusinessRequest("query", "300774", p, 4), new BusinessCallback(10, null,
                        "com.braranor.android.lib.common.s2c.S2cLocationInfoList", resultHandler));
            }
        }
    }

    /**
     * 将图片以PNG格式写入拍照临时文件
     */
    void saveBitmap(Bitmap bitmap) {
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 has no effect on its size; the whole
            // image is encoded in memory and then written to tempPhotoFile in one write.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(tempPhotoFile));
            out.write(stream.toByteArray());
            stream.close();
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交到服务器
     *
     * @param imgKey 图片key
     */
    void submitTopic(String imgKey) {
        // 设置用户地理信息，发布
        if (isContentValid()) {
            // Coordinates are narrowed from double to float for the request.
            topic.setLatitude((float) latitude);
            topic.setLongitude((float) longitude);
            topic.setContent(contentInput.getText().toString());
            // An empty key means the reply has no image.
            topic.setImgkey(imgKey);
            BusinessRequest request = new BusinessRequest("query", "1701051", topic, 4);
            BusinessCallback callback =
                    new BusinessCallback(1, null, "cn.hx.msky.mob.p1.s2c.data.S2cAddTopic",
                            resultHandler);
            RequestSender rp = new RequestSender(this);
            // With an image, publish has already shown the progress dialog, so only the imageless
            // path lets execute show one for this activity.
            if (!TextUtils.isEmpty(imagePath)) {
                rp.executeNoProgress(request, callback);
            } else {
                rp.execute(request, callback, this);
            }
        }
    }

    /**
     * 新建帖子并提交到服务器
     *
     * @param imgKey 图片key
     */
    void postTopic(String imgKey) {
        C2sAddTopic newTopic = new C2sAddTopic();
        // New posts always use this fixed area code.
        newTopic.setAreaid("PEK");
        newTopic.setContent(contentInput.getText().toString());
        newTopic.setImgkey(imgKey);
        newTopic.setLatitude((float) latitude);
        newTopic.setLongitude((float) longitude);
        // 仍在定位中时不提交位置
        if (!TextUtils.isEmpty(locationView.getText().toString())
                && locationView.getText().toString().contains("正在定位")) {
            newTopic.setLocation("");
        } else {
            newTopic.setLocation(locationView.getText().toString());
        }
        newTopic.setOrigin("android");
        BusinessRequest request = new BusinessRequest("query", "1701021", newTopic, 4);
        BusinessCallback callback =
                new BusinessCallback(0, null, "cn.hx.msky.mob.p1.s2c.data.S2cAddTopic",
                        resultHandler);
        // Sent without its own progress dialog because publish has already shown one on both
        // routes that reach here.
        new RequestSender(this).executeNoProgress(request, callback);
    }
}
