/*
 * Shows and edits the user's social card. On creation it builds the info rows from a string array
 * and the session nickname, then requests the card (query 1100056), whose reply goes to
 * resultHandler. A tap on the head-image area opens a popup offering the camera or the album. A
 * camera shot comes back under request code 5, is resized and sent to CropImgActivity, and the
 * cropped file returned under code 6 is uploaded with UploadPhotoTask. Results 0–2 from edit
 * screens overwrite the info rows at those indexes, and every RESULT_OK result reloads the card
 * without a progress dialog.
 */
package com.norsabex.android.msky.activity.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sSocialCard;
import cn.hx.msky.mob.p1.c2s.param.C2sUpdateHeadImg;
import cn.hx.msky.mob.p1.s2c.data.S2cSocialCard;
import cn.hx.msky.mob.p1.s2c.data.S2cUserinfoinit;

import com.braranor.android.lib.common.util.CameraUtil;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.img.CropImgActivity;
import com.norsabex.android.msky.activity.util.ImagePicker;
import com.norsabex.android.msky.adapter.CardRoleAdapter;
import com.norsabex.android.msky.adapter.InfoListAdapter;
import com.norsabex.android.msky.bean.FormItem;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.helper.ProgressHelper;
import com.norsabex.android.msky.img.ImageCache;
import com.norsabex.android.msky.util.CommonUtil;
import com.braranor.android.lib.common.util.UploadPhotoTask;
import com.braranor.android.lib.common.view.MyListView;
import com.norsabex.android.msky.view.SystemTitle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AccountSocialCardActivity extends AbstractActivity implements View.OnClickListener {
    public static String TAG = "AccountSocialCardActivity";
    private ImagePicker photoPicker;
    /**
     * Set each time the camera is launched and read under request code 5. If it is null there, a
     * toast is shown instead of cropping.
     */
    File captureFile;
    File tempFile;
    ImageView headImage;

    private RelativeLayout photoArea;

    private LinearLayout popupView;
    private PopupWindow popupWindow;

    private Button takePhotoButton;
    private Button pickPhotoButton;
    private Button cancelButton;

    private List<FormItem> infoItems;
    private MyListView infoListView;
    private GridView roleGridView;

    private S2cUserinfoinit userInfo;
    S2cSocialCard socialCard;

    Context context;
    private InfoListAdapter infoAdapter;
    private CardRoleAdapter roleAdapter;

    private int screenWidth;

    /**
     * Decoded from the cropped file path when the code 6 result arrives, just before that file is
     * uploaded.
     */
    Bitmap headBitmap;
    OnItemClickListener infoItemClickListener = new ListItemClickListener(this);
    OnItemClickListener roleItemClickListener = new GridItemClickListener(this);

    /* 返回键 */
    boolean backPressed = false;

    // 请求后台处理的接口
    private Handler resultHandler = new SocialCardHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_social_card);
        context = this;

        SystemTitle sysTitle = (SystemTitle) findViewById(R.id.social_card_topTitle);
        sysTitle.showBackButton();
        sysTitle.setBackListener(systemBack);
        sysTitle.hideRightButton();
        sysTitle.requestFocus();
        TextView title = (TextView) findViewById(R.id.sys_title_centre_txt);
        title.setText("航旅名片");

        photoArea = (RelativeLayout) findViewById(R.id.head_image_area);
        headImage = (ImageView) findViewById(R.id.account_user_info_head_img);
        CommonUtil.loadImage(null, headImage, true);

        popupView = (LinearLayout) LinearLayout.inflate(this, R.layout.popup_pub_photo, null);
        takePhotoButton = (Button) popupView.findViewById(R.id.photo_pop_takePhoto);
        pickPhotoButton = (Button) popupView.findViewById(R.id.photo_pop_pickNative);
        cancelButton = (Button) popupView.findViewById(R.id.photo_pop_cancel);
        takePhotoButton.setText("拍照");
        pickPhotoButton.setText("从手机相册选择");
        ((Button)popupView.findViewById(R.id.photo_pop_pickFriend)).setVisibility(View.GONE);

        photoArea.setOnClickListener(this);
        // The popup's own root listens too. Because onClick dismisses any showing popup before it
        // switches on the id, a tap on the backdrop just closes it.
        popupView.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
        pickPhotoButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        infoListView = (MyListView) findViewById(R.id.social_card_info_list);
        infoListView.setOnItemClickListener(infoItemClickListener);

        roleGridView = (GridView) findViewById(R.id.social_card_role_grid);
        roleGridView.setOnItemClickListener(roleItemClickListener);

        // The width is passed to roleAdapter here and again in updateViews, before the role grid
        // is filled.
        Display dp = getWindowManager().getDefaultDisplay();
        @SuppressWarnings("deprecation")
        int dd = dp.getWidth();
        screenWidth = dd;

        roleAdapter = new CardRoleAdapter(context);
        roleAdapter.setScreenWidth(screenWidth);

        photoPicker = new ImagePicker(this);
        tempFile = new File(ImageCache.getImageDir() + "tmp.jpg");
        // This must run before any reply reaches updateViews, which writes rows 0, 1 and 2 of
        // infoItems by index.
        initInfoItems();

        // The first load passes true and uses doBusiness. Refreshes from onActivityResult pass
        // false and use doBusinessNoProgress.
        loadSocialCard(true);
    }

    /**
     * 查询社交名片信息
     */
    private void loadSocialCard(boolean isDelay) {
        C2sSocialCard body = new C2sSocialCard();
        body.setUserId(UserSession.getUserId());
        BusinessRequest request = new BusinessRequest("query", "1100056", body, 3);
        BusinessCallback callback = new BusinessCallback(0, "获取用户信息失败",
            "cn.hx.msky.mob.p1.s2c.data.S2cSocialCard", resultHandler);

        if (isDelay) {
            doBusiness(request, callback);
        } else {
            doBusinessNoProgress(request, callback);
        }
    }

    /**
     * 初始化名片信息列表
     */
    private void initInfoItems() {
        userInfo = (S2cUserinfoinit) getIntent().getSerializableExtra("data");
        String[] infoNames = getResources().getStringArray(R.array.social_card_info_name);
        infoItems = new ArrayList<FormItem>();

        int length = infoNames.length;
        for (int i = 0; i < length; i++) {
            FormItem data = new FormItem();
            data.setName(infoNames[i]);

            // Row 0 starts with the session nickname, row 1 defaults to "男", and the rest start
            // empty. The string array needs at least three entries, or the later get(2) calls
            // throw IndexOutOfBoundsException.
            if (0 == i) {
                data.setValue(UserSession.userInfo.getPnickname2());
            } else if (1 == i) {
                data.setValue("男");
            } else {
                data.setValue("");
            }

            infoItems.add(data);
        }

        infoAdapter = new InfoListAdapter(context, infoItems);
        infoListView.setAdapter(infoAdapter);
    }

    /**
     * 刷新界面
     */
    protected final void updateViews() {
        // socialCard must be set before this is called. Each field overwrites its row only when
        // present, so a null nickname or occupation keeps the value shown earlier.
        if (socialCard.getNickName() != null) {
            infoItems.get(0).setValue(socialCard.getNickName());
        }

        // A gender of -1 means no value. 0 shows "男" and any other value shows "女", so both 1 and
        // 2 show "女".
        if (socialCard.getGender() != -1) {
            int sex = socialCard.getGender();
            infoItems.get(1).setValue(0 == sex ? "男" : "女");
        }

        if (socialCard.getOccupationItem() != null) {
            infoItems.get(2).setValue(socialCard.getOccupationItem().getName());
        }

        infoAdapter.notifyDataSetChanged();

        CommonUtil.loadImage(socialCard.getHeadUrl(), headImage, true);

        // 刷新职业List
        if (socialCard.getRoleList() != null && socialCard.getRoleList().size() > 0) {
            roleAdapter.setScreenWidth(screenWidth);
            roleAdapter.setRoles(socialCard.getRoleList());
            roleGridView.setAdapter(roleAdapter);
            roleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 上传头像
     */
    protected final void uploadHeadImg(String url) {
        // The same URL is sent as both the large and the small head image. The status reply goes
        // to resultHandler, as the card query's does.
        C2sUpdateHeadImg bodyHead = new C2sUpdateHeadImg();
        bodyHead.setHeadImgBig(url); // 上传大图
        bodyHead.setHeadImgSmall(url); // 上传小图

        BusinessRequest requestHead = new BusinessRequest("query", "1100057", bodyHead, 3);
        BusinessCallback callback = new BusinessCallback(1100057, "上传图片失败",
            "cn.hx.msky.mob.p1.s2c.data.S2cStatus", resultHandler);

        doBusiness(requestHead, callback);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A BACK press is consumed on ACTION_DOWN without reaching super. On the matching
        // ACTION_UP it dismisses a showing popup, or else calls onBack(). The up event is then
        // still passed to super.
        boolean done = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            backPressed = true;
        } else {
            // A BACK release with no press seen here (backPressed false) only reaches super and
            // triggers nothing.
            if (backPressed && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
                backPressed = false;
                if (popupWindow != null && popupWindow.isShowing()) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                } else {
                    onBack();
                }
            }
            done = super.dispatchKeyEvent(event);
        }
        return done;
    }

    @Override
    public void onActivityResult(int reqCode, int resCode, Intent data) {
        super.onActivityResult(reqCode, resCode, data);

        // Cancelled or failed results are ignored. Each RESULT_OK result reloads the card
        // silently, including codes 5 and 7 before the photo is done.
        if (resCode == RESULT_OK) {
            loadSocialCard(false);
            
            switch (reqCode) {
            case 0: // 修改姓名
                // data must be non-null here. An empty "result" leaves the row unchanged but still
                // refreshes the list.
                if (!TextUtils.isEmpty(data.getStringExtra("result"))) {
                    infoItems.get(0).setValue(data.getStringExtra("result"));
                }
                infoAdapter.notifyDataSetChanged();
                break;
            case 1: // 修改性别
                if (!TextUtils.isEmpty(data.getStringExtra("result"))) {
                    infoItems.get(1).setValue(data.getStringExtra("result"));
                }
                infoAdapter.notifyDataSetChanged();
                break;
            case 2: // 修改职业
                if (!TextUtils.isEmpty(data.getStringExtra("result"))) {
                    // The occupation row also keeps the id, which falls back to 0 when the
                    // "infoId" extra is missing.
                    infoItems.get(2).setInfoId(data.getLongExtra("infoId", 0));
                    infoItems.get(2).setValue(data.getStringExtra("result"));
                }
                infoAdapter.notifyDataSetChanged();
                break;
            case 5: {// 拍照，图像矫正
                Intent intent = new Intent(this, CropImgActivity.class);
                if (captureFile == null) {
                    Toast.makeText(context, "照片获取失败,请重试", Toast.LENGTH_SHORT).show();
                } else {
                    // The camera image is resized into tmp.jpg in the image dir, and that copy,
                    // not captureFile, is cropped. The crop is saved to a ".tmp" name built from
                    // the session nickname, and its result returns under code 6.
                    String path = ImageCache.getImageDir() + "tmp.jpg";
                    CameraUtil.resizePicture(captureFile.getAbsolutePath(), path, 800f, 800f, 100);
                    intent.putExtra("filePath", path);
                    intent.putExtra("savePath",
                        ImageCache.getImageDir().concat(ImageCache.getFileName(UserSession.userInfo.getPnickname())).concat(".tmp"));
                    startActivityForResult(intent, 6);
                }
            }
                break;
            case 6:// 拍照，图像矫正结果
                // The "result" extra holds the cropped file's path. That file is both decoded for
                // headBitmap and uploaded to the upload_social_card_head URL.
                headBitmap = BitmapFactory.decodeFile(data.getStringExtra("result"));
                ProgressHelper.show(context, new Handler());

                // A progress dialog is shown before the upload. HeadImgUploadCallback receives
                // this activity and the result intent when the task reports back.
                new UploadPhotoTask(getString(R.string.upload_social_card_head), new File(
                    data.getStringExtra("result")), // 上传大图
                    CommonUtil.getUploadParams(), getApplicationContext(), new HeadImgUploadCallback(this, data)).start();
                break;
            case 7: {// 从手机相册选择
                // The album picker was started with code 7 in onClick, so its result is handed
                // back to the same ImagePicker.
                photoPicker.handleAlbumResult(data);
            }
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();

        // Any click closes a showing popup first. The take-photo, album and cancel buttons
        // therefore all close it, and the head-area branch reopens it.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        switch (v.getId()) {
        case R.id.head_image_area:
            // The popup is built once and reused. FILL_PARENT in both directions makes it cover
            // the screen, so backdrop taps land on popupView.
            if (null == popupWindow) {
                popupWindow = new PopupWindow(popupView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
                popupWindow.setAnimationStyle(R.style.Theme_CustomDialog);
            }

            popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            break;

        case R.id.photo_pop_pickNative:
            photoPicker.pickFromAlbum(7);
            break;

        case R.id.photo_pop_takePhoto:
            // The camera is offered only when external storage is mounted. The image dir is
            // created if missing, because the camera writes straight into it.
            if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                File temppath = new File(ImageCache.getImageDir());
                if (!temppath.exists()) {
                    temppath.mkdirs();
                }
                // The fixed name face.tmp means each capture overwrites the last one. EXTRA_OUTPUT
                // makes the camera write the full image there and return under code 5.
                captureFile = new File(ImageCache.getImageDir().concat("face").concat(".tmp"));

                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
                intent.putExtra("noFaceDetection", true);
                startActivityForResult(intent, 5);
            } else {
                Toast.makeText(getApplicationContext(), "请先加载SD卡", Toast.LENGTH_SHORT).show();
            }
            break;

        default:
            break;
        }
    }
}
