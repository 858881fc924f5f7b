/*
 * Runs the screen for writing a new community post or a reply to one, with an optional photo and a
 * location name. A photo from the camera or the album is resized into the shared file at
 * compressedPath, and a 90x90 thumbnail is loaded off the main thread. Publishing first uploads
 * that file through PhotoUploadTask; uploadHandler takes the returned temp id and passes it to
 * publishTopic or replyTopic, and handlePublishResult closes the screen on success. A reply with
 * no photo path skips the upload and calls replyTopic with an empty key. Meanwhile network
 * location fixes update latitude/longitude and, until the user picks an address, trigger a lookup
 * that fills locationView.
 */
package com.norsabex.android.msky.app.module.community;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.braranor.android.lib.common.util.CameraUtil;
import com.braranor.android.lib.common.util.FileUtil;
import com.braranor.android.lib.common.network.Callback;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.storage.StoragePaths;
import com.norsabex.android.umeutils.ActivityUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.app.common.util.PhotoUploadTask;
import com.braranor.android.lib.common.util.DialogUtils;
import com.braranor.android.lib.common.util.BitmapUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import cn.hx.msky.mob.p1.c2s.param.C2sAddTopic;
import cn.hx.msky.mob.p1.c2s.param.C2sGetAroundTaxi;
import cn.hx.msky.mob.p1.s2c.data.S2cAddTopic;
import com.braranor.android.lib.common.s2c.S2cBaiduMapData;
import com.braranor.android.lib.common.s2c.S2cLocationInfoList;
import com.norsabex.android.msky.app.entity.s2c.data.S2cSimpleResult;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.login.LoginActivity;
import com.norsabex.android.msky.app.module.util.AdressSearchActivity;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 社区-发帖界面
 */
public class PostActivity extends AbstractActivity implements OnClickListener
{
    EditText contentEdit;
    ImageView pictureView;
    TextView countView,locationView;
    /**
     * Source picture path, taken from the launching intent or set to the camera temp file; an
     * album pick leaves it unchanged. An empty value drives the "add photo" label, the
     * reply-without-upload shortcut and the quiet exit in onBack.
     */
    String path = null;
    /**
     * Every resize in this class writes to this one file and every upload sends it, so each new
     * pick overwrites the previous result; it is deleted after a successful publish.
     */
    String compressedPath = StoragePaths.COMPRESS_IMAGE_PATH;
    /**
     * Recreated by prepareTempFile before each camera or album action; the camera writes into it
     * directly, and saveBitmap writes into it when a picker returns a bitmap instead of a Uri.
     */
    private File tempImageFile;
    /**
     * Request object from the intent extra "data". Its presence puts the screen in reply mode, and
     * replyTopic fills in and sends this same instance.
     */
    C2sAddTopic editTopic = null;

    private LinearLayout popLayout;
    private PopupWindow popWindow;
    private CommonTitleBar titleBar;
    TextView publishView;
    private Button deyailClick, deleteButton;
    private TextView photoTextV;

    private TextView album;
    /**
     * Both start at 0.0. They are overwritten by every location fix and by a picked address, reset
     * to 0 when the address screen returns no data, and sent as floats.
     */
    double latitude, longitude;
    static int maxImageSize = 500;
    /**
     * Stays true until the user picks an address. After that, fixes still update the coordinates
     * but no longer replace the displayed name.
     */
    boolean autoLocate = true;
    /**
     * Set on the back key's down event, so that only a down followed by its up runs the back
     * handling in dispatchKeyEvent.
     */
    boolean mIsBackExit = false;
    S2cLocationInfoList locationInfo;//我的位置的位置信息
    LocationManager locationManager;
    boolean isReply = false;
    /**
     * uploadPhoto refuses to start while this is false.
     */
    boolean imageReady = true;
    /**
     * Created with the activity on the main thread, so a message sent from ImagePickThread makes
     * reloadPicture start on the main thread.
     */
    Handler imageHandler = new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {
            reloadPicture();
        }
    };

    Context context = this;
    Handler progressHandler = new ProgressHandler(this);
    /**
     * Registered by startLocation and removed in onDestroy; only onLocationChanged acts, by
     * handing the fix to handleLocation.
     */
    LocationListener locationListener = new LocationListener()
    {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras)
        {

        }

        @Override
        public void onProviderEnabled(String provider)
        {

        }

        @Override
        public void onProviderDisabled(String provider)
        {

        }

        @Override
        public void onLocationChanged(Location location)
        {
            handleLocation(location);
        }
    };

    /**
     * 处理定位的结果
     */
    private void handleLocation(Location location)
    {
        // getLastKnownLocation can return null when there is no cached fix, and then nothing
        // changes.
        if (location != null)
        {
            latitude = location.getLatitude();

            longitude = location.getLongitude();


            // The reverse lookup runs only while autoLocate is true, so a manually chosen address
            // is never replaced. The coordinates go out as strings, for example 39.9 becomes
            // "39.9".
            if (autoLocate && location != null)
            {
                C2sGetAroundTaxi c2s = new C2sGetAroundTaxi();
                c2s.setLatitude("" + latitude);
                c2s.setLongitude("" + longitude);

                Callback callback = new Callback()
                {
                    @Override
                    public void onSuccess(Object obj, String requestId)
                    {
                        locationInfo = (S2cLocationInfoList) obj;

                        // The first entry of the returned list supplies the displayed name; on
                        // failure the current text is kept.
                        if (locationInfo != null)
                        {
                            locationView.setText(locationInfo.getList().get(0).getName());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message, String exception, String requestId)
                    {

                    }
                };
                OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
                httpWrapper.setCallBack(callback);
                httpWrapper.request(S2cLocationInfoList.class, "300774", false, c2s, 4);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.community_post_activity);

        // readIntent must run before initViews, because initViews and initTitleBar read isReply to
        // choose the hint and the title.
        readIntent();

        initViews();

        bindListeners();

        // A path passed in by the caller is resized into compressedPath with the same arguments
        // used for camera and album picks, so it can be uploaded later without another pick.
        if (!TextUtils.isEmpty(path))
        {
            CameraUtil.resizePicture(path, compressedPath, 480f, 320f, 70);
            reloadPicture();
        }
        else
            updatePictureText();
    }

    private void readIntent()
    {
        Intent extra = getIntent();

        if (extra != null && extra.getSerializableExtra("data") != null)
        {
            isReply = true;
            editTopic = (C2sAddTopic) extra.getSerializableExtra("data");
        }

        // The path stays null when the extra is absent, and that counts as "no picture" everywhere
        // else.
        if (extra != null)
            path = extra.getStringExtra("path");
    }

    private void updatePictureText()
    {
        if (TextUtils.isEmpty(path))
            photoTextV.setText("添加照片");

        else
            photoTextV.setText("更换其他照片");
    }

    private void reloadPicture()
    {
        // The label is updated right away on the calling thread; only the thumbnail decode moves
        // to a worker thread.
        updatePictureText();

        new Thread(new Runnable()
        {
            public void run()
            {
                try
                {
                    // Decodes a 90x90 thumbnail from path. A null bitmap or an exception leaves
                    // the image view unchanged.
                    final Bitmap bm = BitmapUtils.createLocalImageThumb(path, 90, 90);
                    if (bm != null)
                    {
                        // 控件只能在主线程更新
                        runOnUiThread(new Runnable()
                        {
                            public void run()
                            {
                                pictureView.setImageBitmap(bm);
                                pictureView.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        }).start();

    }
    @Override
    protected void onResume()
    {
        super.onResume();

        // The token is checked on every resume. Without one, the login screen opens on top of this
        // one and location does not start; when the user comes back, the check runs again.
        if(UserSession.getToken()!=null&& UserSession.getToken().length()>0)
        {
            startLocation();
        }else {

            startActivity(new Intent(this, LoginActivity.class));
        }
    }


    private void initViews()
    {
        initTitleBar();
        // uploadPhoto disables the button while an upload is running, and the failure paths of
        // uploadHandler and of both request callbacks turn it back on.
        publishView.setClickable(true);

        contentEdit = (EditText) findViewById(R.id.photosupload_content);

        contentEdit.setHint("此处输入帖子内容");

        if (isReply)
            contentEdit.setHint("此处输入跟帖内容");

        pictureView = (ImageView) findViewById(R.id.photosupload_picture);
        countView = (TextView) findViewById(R.id.photosupload_count);
        locationView = (TextView) findViewById(R.id.loc_text);

        photoTextV = (TextView) findViewById(R.id.photosupload_picture_text);
        // The popup layout is inflated once and reused. Its copy and jubao buttons become "take
        // photo" and "pick from album", delete is hidden, and cancel goes to onClick, which only
        // dismisses the popup because no case matches its id.
        popLayout = (LinearLayout) LinearLayout.inflate(this, R.layout.post_deyail_pop, null);

        deyailClick = (Button) popLayout.findViewById(R.id.post_detail_copy);
        deyailClick.setText("拍照");
        deyailClick.setOnClickListener(this);
        album = (Button) popLayout.findViewById(R.id.post_detail_jubao);
        album.setText("从手机相册选择");
        album.setOnClickListener(this);
        deleteButton = (Button) popLayout.findViewById(R.id.post_detail_delete);
        deleteButton.setVisibility(View.GONE);

        popLayout.findViewById(R.id.post_detail_cancel).setOnClickListener(this);
    }

    private void initTitleBar()
    {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);

        publishView = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);

        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);

        String title = "帖子";
        if (isReply)
            title = "回复";

        titleBar.setTitle(title);
        titleBar.setRightText("发布");
        // Publishing is started only from the right-hand title bar text.
        publishView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                uploadPhoto();
            }
        });
    }

    final void uploadPhoto()
    {
        // Checks run in order: the image must not be loading, a reply without a picture goes
        // straight to replyTopic with an empty key, and otherwise non-empty content is needed
        // before compressedPath is uploaded.
        if (!imageReady)
        {
            Toast.makeText(getApplicationContext(), "图片还没准备好呦~~", Toast.LENGTH_LONG).show();
            return;
        }
        if (isReply && TextUtils.isEmpty(path))
        {
            replyTopic("");

            return;
        }
        if (checkContentNotEmpty())
        {
            publishView.setClickable(false);
            // The upload URL is the community base URL from resources with "uploadFile" appended.
            String url = getString(R.string.base_url_community_upload) + "uploadFile";

            ActivityUtils.showProgress(PostActivity.this,progressHandler);

            // The task reports back to uploadHandler; the returned temp id later becomes the
            // topic's image key.
            PhotoUploadTask photoUpLoadTask = new PhotoUploadTask(url, new File(compressedPath), buildUploadParams(), getApplicationContext(), uploadHandler);

            photoUpLoadTask.start();

        }
    }

    private Handler uploadHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            // 1>>4 evaluates to 0, so what == 0 takes the success path. 2<<4 is 32, and it shares
            // the branch of every other value.
            switch (msg.what)
            {
                case 1>>4:
                    try
                    {
                        // The response text is parsed as S2cSimpleResult and its tempId is passed
                        // on. A parse error is only printed.
                        String tempId = JSON.parseObject(data.getString("responsetxt"), S2cSimpleResult.class).getData().getTempId();
                        if (isReply)
                            replyTopic(tempId);
                        else
                            publishTopic(tempId);

                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    break;
                case 2<<4:
                default:
                    // For any non-success message, the publish button is enabled again and the
                    // picker popup is closed.
                    publishView.setClickable(true);
                    dismissPopup();
                    break;
            }
        }
    };

    private void bindListeners()
    {
        findViewById(R.id.image_ll).setOnClickListener(this);
        findViewById(R.id.location_rl).setOnClickListener(this);
        findViewById(R.id.photosupload_picture).setOnClickListener(this);
        contentEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Shows the character count after each edit; for example, typing "你好" shows 2.
                String text = contentEdit.getText().toString();
                int len = text.length();
                countView.setText(String.valueOf(len));
            }
        });
    }

    private Map<String, String> buildUploadParams()
    {
        // Extra form fields sent with the upload; the value is fixed.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("rpid", "1701191");
        return paramsMap;
    }

    private void saveBitmap(Bitmap bm)
    {
        try
        {
            // The bitmap is encoded fully in memory and then written in one go to tempImageFile,
            // which prepareTempFile must already have set. Errors are printed and the file may be
            // left partly written.
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.PNG, 100, os);

            BufferedOutputStream bos;

            bos = new BufferedOutputStream(new FileOutputStream(tempImageFile));
            bos.write(os.toByteArray());
            os.close();
            bos.flush();
            bos.close();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void showPopup(View parent, LinearLayout pop_layout)
    {
        // The window is created only on first use and kept for later shows; onDestroy clears it.
        if (popWindow == null)
        {
            createPopup(pop_layout);
        }

        popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        // These settings are applied on every show. The background drawable lets a touch outside
        // the popup dismiss it.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
    }

    private void createPopup(LinearLayout pop_layout)
    {
        popWindow = new PopupWindow(pop_layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setAnimationStyle(R.style.community_popwin_anim_style);
    }

    private void dismissPopup()
    {
        if (popWindow != null)
        {
            popWindow.dismiss();
        }
    }

    @Override
    public void onDestroy()
    {
        // The popup is dismissed before the activity goes away so its window is not left attached.
        if (popWindow != null)
        {
            popWindow.dismiss();
            popWindow = null;
        }

        // startLocation sets locationManager before it checks permissions, so a non-null manager
        // alone does not prove the listener was registered.
        if (locationManager != null)
        {
            // 只有在有定位权限时才注册过定位监听
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            {
                locationManager.removeUpdates(locationListener);
            }
        }

        super.onDestroy();
    }


    @Override
    protected boolean onBack()
    {
        // With no picture and no text there is nothing to lose, so the screen closes. Otherwise a
        // confirm dialog with id 100 opens, and dialogHandler finishes the screen when it answers
        // -1 with arg1 100.
        if (TextUtils.isEmpty(path) && TextUtils.isEmpty(contentEdit.getText().toString()))
        {
            finish();
            return false;
        } else
        {
            String msg = "正在编辑，现在退出吗？";

            DialogUtils.showDialog(this, dialogHandler
                    , "放弃编辑"
                    , msg
                    , "退出"
                    , "取消"
                    , 100);

            return true;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        int keyCode = event.getKeyCode();
        // The down event is consumed and remembered. The matching up either closes an open popup
        // or runs onBack, then still passes on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            mIsBackExit = true;
            return true;

        } else if (mIsBackExit && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
        {
            mIsBackExit = false;

            if (popWindow != null && popWindow.isShowing())
            {
                dismissPopup();
            } else
            {
                onBack();
            }
        }

        return super.dispatchKeyEvent(event);
    }

    private void startLocation()
    {
        // The manager is fetched before the permission check, and that is why onDestroy checks
        // again before unregistering.
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {

            return;
        }

        // A cached network fix is handled at once; after that, updates arrive at most every 1000
        // ms or 10 m of movement.
        Location lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

        handleLocation(lastLocation);

        try
        {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 10, locationListener);

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v)
    {
        // Any click first closes an open popup, so choosing a popup action also hides the popup.
        if (popWindow != null && popWindow.isShowing())
        {
            popWindow.dismiss();
        }
        switch (v.getId())
        {
            case R.id.photosupload_picture:
                showPopup(v, popLayout);
                break;
            case R.id.post_detail_copy:
                // Both photo sources need prepareTempFile to succeed, because each one writes into
                // or reads through tempImageFile.
                if (prepareTempFile())
                {
                    takePhoto();
                }
                break;
            case R.id.post_detail_jubao:
                if (prepareTempFile())
                {
                    pickFromAlbum();
                }
                break;
            case R.id.location_rl:
                Intent intent = new Intent(this, AdressSearchActivity.class);

                // The current lookup result is passed along and may still be null if no lookup has
                // returned yet.
                intent.putExtra("data", locationInfo);

                intent.putExtra("fromActivity", "PostActivity");

                // Request code 1000 marks the address picker in onActivityResult.
                startActivityForResult(intent, 1000);
                break;

        }
    }

    private void takePhoto()
    {
        Intent 	fromCamera = new Intent("android.media.action.IMAGE_CAPTURE");

        // The camera writes the full image into tempImageFile, and onActivityResult handles
        // request code 1.
        fromCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempImageFile));
        fromCamera.putExtra("noFaceDetection", true);
        startActivityForResult(fromCamera, 1);
    }

    private void pickFromAlbum()
    {
        Intent fromAlbum = new Intent();
        // Any image type is accepted; request code 2 routes the result to ImagePickThread.
        fromAlbum.setType("image/*");
        fromAlbum.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(fromAlbum, 2);
    }

    private boolean prepareTempFile()
    {
        boolean result = false;

        // External storage must be mounted; otherwise a toast is shown and false is returned, so
        // no picker starts.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            Toast.makeText(getApplicationContext(), "请插入SD卡", Toast.LENGTH_SHORT).show();
        } else
        {
            FileUtil.initDir(StoragePaths.IMAGE_DIR);
            // The temp name is fixed, and any old file is deleted so a stale shot is never
            // mistaken for a new one.
            tempImageFile = new File(StoragePaths.IMAGE_DIR + "temp.jpg");

            File parentFile = tempImageFile.getParentFile();

            if (FileUtil.checkDir(tempImageFile.getParentFile()) == -1)
                parentFile.mkdirs();

            tempImageFile.delete();

            result = true;
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Address picker result. If the coordinates fail to parse, the old values stay, but the
        // address text is still shown and automatic naming still stops.
        if (resultCode == RESULT_OK && requestCode == 1000)
        {
            if (data != null)
            {
                Serializable result = data.getSerializableExtra("data");

                if (result != null)
                {
                    S2cBaiduMapData baiduDetail = (S2cBaiduMapData) result;

                    try
                    {
                        latitude = Double.parseDouble(baiduDetail.getLatitude());
                        longitude = Double.parseDouble(baiduDetail.getLongitude());
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    locationView.setText(baiduDetail.getAddress());

                    autoLocate = false;
                } else
                {
                    // An OK result without data clears both the coordinates and the shown
                    // location.
                    latitude = 0;

                    longitude = 0;

                    locationView.setText("");
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 1)
        {
            if (tempImageFile == null)
            {
                Toast.makeText(this, "照片获取失败,请重试", Toast.LENGTH_SHORT).show();
            } else
            {
                // The camera result becomes the new path, is resized into compressedPath, and its
                // thumbnail is reloaded.
                path = tempImageFile.getPath();

                CameraUtil.resizePicture(path, compressedPath, 480f, 320f, 70);

                reloadPicture();
            }

        } else if (resultCode == RESULT_OK && requestCode == 2)
        {
            if (data != null)
            {
                // Resolving and resizing the picked image runs off the main thread;
                // ImagePickThread posts to imageHandler when it is done.
                new ImagePickThread(data).start();

                System.gc();
            }
        }
    }

    private class ImagePickThread extends Thread
    {
        private Intent intent;

        public ImagePickThread(Intent intent)
        {
            this.intent = intent;
        }

        public void run()
        {
            // Some pickers return no Uri but a Bitmap in the extra "data"; that bitmap is saved to
            // the temp file and resized from there.
            Uri originalUri = intent.getData();

            File sdCardDir = new File(StoragePaths.IMAGE_DIR);

            FileUtil.checkDir(sdCardDir);

            if (originalUri == null)
            {
                Bundle bundle = intent.getExtras();

                Bitmap bitmap = null;

                if (bundle == null || bundle.get("data") == null)
                {
                    Toast.makeText(getApplicationContext(), "选择图像错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                bitmap = (Bitmap) bundle.get("data");

                saveBitmap(bitmap);

                CameraUtil.resizePicture(tempImageFile.getAbsolutePath(), compressedPath, 480f, 320f, 70);

            } else
            {
                // 相册选择
                File originalFile = getFileFromUri(originalUri);
                // An unresolvable Uri ends the thread without a resize, so the previous compressed
                // image stays.
                if (originalFile == null)
                    return;
                CameraUtil.resizePicture(originalFile.getAbsolutePath(), compressedPath, 480f, 320f, 70);
            }

            // The message makes reloadPicture run on the main thread so the label and thumbnail
            // refresh.
            imageReady = false;
            imageHandler.sendEmptyMessage(0);

            imageReady = true;
        }
    }

    @SuppressLint("NewApi")
    private File getFileFromUri(Uri uri)
    {
        File file;
        // Below API 19 the Uri is queried directly. From 19 on it is first read as a document Uri,
        // and any exception or a missing row there falls back to the same direct query.
        if (Build.VERSION.SDK_INT < 19)
        {
            file = getPathFromCursor(uri);
        } else
        {
            try
            {
                file = getFileFromDocument(uri);
            } catch (Exception e)
            {
                file = null;
            }
            if (file == null)
                file = getPathFromCursor(uri);
        }
        return file;
    }

    private File getPathFromCursor(Uri uri)
    {
        String path = null;

        String[] proj = { MediaStore.Images.Media.DATA };
        try
        {
            // A null cursor makes getColumnIndex throw NullPointerException, which sends the
            // lookup to AppUtils.getPathFromUri.
            Cursor actualimagecursor = context.getContentResolver().query(uri, proj, null, null, null);

            int actual_image_column_index = actualimagecursor.getColumnIndex(MediaStore.Images.Media.DATA);

            if (actual_image_column_index != -1 && actualimagecursor.moveToFirst())
                path = actualimagecursor.getString(actual_image_column_index);

            if (Build.VERSION.SDK_INT < 14)
                actualimagecursor.close();

        } catch (NullPointerException npe)
        {
            // 无法从媒体库查询时的备用方式
            path = AppUtils.getPathFromUri(PostActivity.this, uri);
        }
        // A null or empty path becomes null, which callers treat as failure.
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    @SuppressLint("NewApi")
    private File getFileFromDocument(Uri uri)
    {
        // A document id such as "image:42" gives "42", which is used as the media _ID. An id
        // without a colon throws here, and getFileFromUri catches that and falls back.
        String wholeID = DocumentsContract.getDocumentId(uri);

        // Split at colon, use second item in the array
        String id = wholeID.split(":")[1];

        String[] column = { MediaStore.Images.Media.DATA };

        // where id is equal to
        String sel = MediaStore.Images.Media._ID + "=?";

        Cursor cursor = null;
        try
        {
            // Looks the id up among external images; the cursor is always closed in finally, and
            // no matching row returns null.
            cursor = getApplicationContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, sel, new String[] { id }, null);
            int columnIndex = cursor.getColumnIndex(column[0]);

            if (cursor.moveToFirst())
            {
                return new File(cursor.getString(columnIndex));
            }
        } finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return null;
    }

    Handler dialogHandler = new Handler()
    {
        // Only what == -1 with arg1 100, the id given to the exit dialog in onBack, closes the
        // screen; any other answer keeps editing.
        public void handleMessage(android.os.Message msg)
        {
            switch (msg.what)
            {
                case -1:
                    if (msg.arg1 == 100)
                    {
                        finish();
                    }
                    break;
            }
        }
    };

    private void publishTopic(String imgKey)
    {
        C2sAddTopic c2s = new C2sAddTopic();

        // Area id and origin are fixed values; the coordinates are narrowed from double to float.
        c2s.setAreaid("PEK");
        c2s.setContent(contentEdit.getText().toString());
        c2s.setImgkey(imgKey);
        c2s.setLatitude((float) latitude);
        c2s.setLongitude((float) longitude);

        // While the label still shows the locating placeholder, an empty location is sent instead
        // of the placeholder text.
        if (!TextUtils.isEmpty(locationView.getText().toString()) && locationView.getText().toString().contains("正在定位"))
            c2s.setLocation("");
        else
            c2s.setLocation(locationView.getText().toString());

        c2s.setOrigin("android");

        Callback callback = new Callback()
        {
            @Override
            public void onSuccess(Object obj, String requestId)
            {
                S2cAddTopic s2c = (S2cAddTopic) obj;

                handlePublishResult(s2c);
            }

            @Override
            public void onFailure(int errorCode, String message, String exception, String requestId)
            {
                // A request failure only re-enables the publish button.
                publishView.setClickable(true);
            }
        };
        OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
        httpWrapper.setCallBack(callback);
        httpWrapper.request(S2cAddTopic.class, "1701021", false, c2s, 4);
    }

    private void handlePublishResult(S2cAddTopic s2c)
    {
        // A null response shows a generic failure toast. A code above 0 is success: the screen
        // returns RESULT_OK, closes, and deletes the compressed upload file. Any other code shows
        // the server's description.
        if (s2c == null)
        {
            Toast.makeText(getApplicationContext(), "发帖失败了，稍后再试吧！", Toast.LENGTH_LONG).show();
        } else if (s2c.getCode() > 0)
        {
            setResult(RESULT_OK);
            finish();

            try
            {
                File f = new File(compressedPath);
                if (f.exists())
                {
                    f.delete();
                }
            } catch (Exception e)
            {
            }

            Toast.makeText(getApplicationContext(), s2c.getDesc(), Toast.LENGTH_LONG).show();
        } else
        {
            Toast.makeText(getApplicationContext(), s2c.getDesc(), Toast.LENGTH_LONG).show();
        }
    }

    private void replyTopic(String imgKey)
    {
        // The reply is sent only with non-empty content; the coordinates, content and image key
        // are written into the editTopic received from the intent.
        if (checkContentNotEmpty())
        {
            editTopic.setLatitude((float) latitude);
            editTopic.setLongitude((float) longitude);
            editTopic.setContent(contentEdit.getText().toString());
            editTopic.setImgkey(imgKey);

            Callback ct = new Callback()
            {
                @Override
                public void onSuccess(Object obj, String requestId)
                {
                    S2cAddTopic data = (S2cAddTopic) obj;
                    handlePublishResult(data);
                }

                @Override
                public void onFailure(int errorCode, String message, String exception, String requestId)
                {
                    publishView.setClickable(true);
                }
            };
            boolean isEdit = false;
            // The flag passed with the request is true only when a picture path exists.
            if (!TextUtils.isEmpty(path))
                isEdit = true;
            OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
            httpWrapper.setCallBack(ct);
            httpWrapper.request(S2cAddTopic.class, "1701051", isEdit, editTopic, 4);

        }
    }

    private boolean checkContentNotEmpty()
    {
        boolean result = false;
        // Only an empty string is rejected, so whitespace-only content passes; the toast tells the
        // user why nothing happened.
        if (TextUtils.isEmpty(contentEdit.getText().toString()))
        {
            Toast.makeText(getApplicationContext(), "内容不能为空", Toast.LENGTH_SHORT).show();
        } else
        {
            result = true;
        }
        return result;
    }
}
