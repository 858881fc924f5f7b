/*
 * Lets the signed-in user edit a social profile card: nickname, occupation, introduction, tags,
 * head photo, two privacy switches and a list of add/remove plugins. onCreate builds the views,
 * seeds the list and calls loadSocialCard, whose response is stored in socialCard and pushed onto
 * the screen by bindCard. Edits go out either as direct requests (switches, plugins, head image
 * keys) or through child activities whose results come back in onActivityResult and trigger a
 * fresh loadSocialCard. The head photo passes camera or album (5 or 7), then crop (6), then
 * upload, then updateHeadImg. The initializing flag stays true until the first bindCard so that
 * filling in the switches does not send update requests.
 */
package com.norsabex.android.msky.user.account;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.GsonBuilder;
import com.kyleduo.switchbutton.SwitchButton;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sUpdateHeadImg;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.event.SocialEvent;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cPersonalLabel;
import com.braranor.android.lib.common.s2c.S2cSocialCard;
import cn.hx.msky.mob.p1.s2c.data.S2cStatus;
import com.braranor.android.lib.common.s2c.S2cUpload;
import com.braranor.android.lib.common.util.CameraUtil;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ImageUtil;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.util.UmeRouter;
import com.braranor.android.lib.common.util.UploadPhotoTask;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.MyListView;
import com.norsabex.android.msky.business.Social;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.business.img.CropImgActivity;
import com.norsabex.android.msky.business.img.SelectPhotoFromAlbum2CropImg;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.adapter.AccountUserInfoAdapter;
import com.norsabex.android.msky.user.account.c2s.C2sUserPluginEdit;
import com.norsabex.android.msky.user.account.entity.AccountUserInfoItem;
import com.norsabex.android.msky.user.account.s2c.S2cUserPluginEdit;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umeutils.PermissionUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements View.OnClickListener so the head area and the photo popup's buttons can all share the
 * one onClick dispatcher below.
 */
public class AccountSocialCardActivity extends AbstractActivity implements View.OnClickListener {

    public static String TAG = "AccountSocialCardActivity";
    /**
     * Set to this in onCreate only after initViews has run; listeners read it at click time, not
     * while being built.
     */
    private Context context;

    private CommonTitleBar titleBar;
    private RelativeLayout headInfoLayout;
    private ImageView headImage;

    private MyListView listView;
    private AccountUserInfoAdapter adapter;
    private List<AccountUserInfoItem> infoItems;
    private PopupWindow popupWindow;
    private LinearLayout popupLayout;
    private Button copyButton;
    private Button albumButton;
    private Button cancelButton;

    /**
     * Set by a back key press and cleared by the matching release in dispatchKeyEvent, so onBack
     * runs once per full press.
     */
    boolean backPressed = false;

    /**
     * Most recent card from loadSocialCard; null until the first response arrives, so the click
     * handlers check it before use.
     */
    private S2cSocialCard socialCard;


    TextView titleText;
    TextView contentText;
    SwitchButton pageSwitch;
    SwitchButton privateChatSwitch;
    RelativeLayout infoItem;
    LinearLayout privatePluginLayout;
    LinearLayout pluginContainer;
    TextView tagTitle;
    TextView tagContent;
    RelativeLayout tagItem;
    /**
     * 初始化控件并设置点击事件
     */
    private void initViews() {
        // Binds the introduction and tag rows and both switches; initHeader later sets their
        // titles and switch listeners, so this must run first.
        titleText = findViewById(R.id.tv_title);
        tagItem=findViewById(R.id.rl_tag_item);
        tagTitle=findViewById(R.id.tv_tag_title);
        contentText = findViewById(R.id.tv_content);
        tagContent=findViewById(R.id.tv_tag_content);
        pageSwitch = findViewById(R.id.switch_page);
        privateChatSwitch = findView(R.id.sw_private_chat);
        infoItem = findViewById(R.id.rl_info_item);
        privatePluginLayout=findViewById(R.id.ll_private_plugin);
        pluginContainer=findViewById(R.id.ll_plugin_container);
        // Opens the introduction editor with the current text, and only once a card has loaded; a
        // tap before the first response does nothing.
        infoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != socialCard) {
                    Social.editIntroduction(AccountSocialCardActivity.this, socialCard.getIntroduction());
                }

            }
        });

        // Launches the label screen by class name; on return the label flow is expected to post
        // LabelRefresh, which onEventMainThread turns into a card reload.
        tagItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClassName(context, UmeClass.MYLABEL);
                startActivity(intent);
            }
        });
    }


    /**
     * Builds the fixed form fields sent with every head photo upload in onActivityResult case 6; a
     * new map is made per call, so callers may change it freely.
     */
    private static Map<String, String> uploadParams() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("rpid", "200106");
        map.put("graphType", "png");// 压缩图片格式
        map.put("module", "headphoto");// 用途
        return map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must exist before initHeader and initListData use them, and the
        // adapter must be set before loadSocialCard's response reaches bindCard.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_card_home);
        initViews();
        EventBus.getDefault().register(this);
        context = this;
        initHeader();
        initListData();
        // Passes true so the first load shows progress; later reloads pass false.
        loadSocialCard(true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters before posting, so this instance does not receive its own LabelRefresh(0)
        // while other registered screens get a reload.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().post(new SocialEvent.LabelRefresh(0));
    }

    /**
     * Status 0 is the only value that reloads the card; the silent reload keeps the progress
     * indicator off while the user is on another screen.
     */
    @Subscribe
    public void onEventMainThread(SocialEvent.LabelRefresh event) {
        if (event != null && event.status == 0) {
            loadSocialCard(false);
        }
    }

    /**
     * 初始化控件
     */
    private void initHeader() {
        // Sets up the title bar, the photo popup buttons, the info list and the switch listeners;
        // it expects initViews to have bound the switch and title views already.
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.personal_center_edit_title));
        titleBar.setRightText("预览");
        // The preview button opens the personal center page with editVisible 1.
        titleBar.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClassName(AccountSocialCardActivity.this, UmeClass.PERSONAL_CENTER);
                intent.putExtra("editVisible", 1);
                startActivity(intent);
            }
        });


        headInfoLayout = (RelativeLayout) findViewById(R.id.head_info);
        headImage = (ImageView) findViewById(R.id.iv_head);

        // The popup reuses a post detail layout: two buttons are relabelled as camera and album
        // and the delete button is hidden, so only three actions remain.
        popupLayout = (LinearLayout) LinearLayout.inflate(this, R.layout.post_deyail_pop, null);
        copyButton = (Button) popupLayout.findViewById(R.id.post_detail_copy);
        albumButton = (Button) popupLayout.findViewById(R.id.post_detail_jubao);
        cancelButton = (Button) popupLayout.findViewById(R.id.post_detail_cancel);
        copyButton.setText("拍照");

        albumButton.setText("从手机相册选择");
        popupLayout.findViewById(R.id.post_detail_delete).setVisibility(View.GONE);

        headInfoLayout.setOnClickListener(this);
        popupLayout.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);


        listView = (MyListView) findViewById(R.id.lv_card_info);
        listView.setOnItemClickListener(itemClickListener);

        // Album selection is delegated to this helper; its result returns as request code 7 and is
        // forwarded on to crop as code 6.
        photoSelector = new SelectPhotoFromAlbum2CropImg(this);
        // Same tmp.jpg path that case 5 writes the resized camera picture to, so deleting this
        // after a successful upload removes that copy.
        cacheTmpFile = new File(ImageUtil.getCacheImgHeadPath() + "tmp.jpg");
        titleText.setText(getString(R.string.personal_introduction));
        tagTitle.setText(getString(R.string.personal_tag));
        // While initializing is true only the drawable changes; once bindCard has finished,
        // toggling sends 1 for checked or 0 for unchecked to the server.
        pageSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!initializing) {
                        updateHomePageSwitch(1);
                    }
                    pageSwitch.setBackDrawable(ContextCompat.getDrawable(AccountSocialCardActivity.this, R.drawable.social_back_drawable_check));
                } else {
                    if (!initializing)
                        updateHomePageSwitch(0);

                    pageSwitch.setBackDrawable(ContextCompat.getDrawable(AccountSocialCardActivity.this, R.drawable.social_back_drawable));
                }
            }
        });
        // Same pattern as the home page switch, but it reports through updatePrivateChatSwitch.
        privateChatSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!initializing) {
                        updatePrivateChatSwitch(1);
                    }
                    privateChatSwitch.setBackDrawable(ContextCompat.getDrawable(AccountSocialCardActivity.this, R.drawable.social_back_drawable_check));
                } else {
                    if (!initializing) {
                        updatePrivateChatSwitch(0);
                    }
                    privateChatSwitch.setBackDrawable(ContextCompat.getDrawable(AccountSocialCardActivity.this, R.drawable.social_back_drawable));
                }
            }
        });
    }

    /**
     * Makes one row per entry of the user_info_list array; row 0 starts with the locally cached
     * nickname and the rest start blank until bindCard fills them.
     */
    private void initListData() {

        // Later code writes to indexes 0 and 1 directly, so this array needs at least two entries.
        String[] info = getResources().getStringArray(R.array.user_info_list);
        infoItems = new ArrayList<>();
        for (int i = 0; i < info.length; i++) {
            AccountUserInfoItem item = new AccountUserInfoItem();
            item.setTitle(info[i]);
            if (i == 0) {
                item.setValue(UmeSystem.userInfo.getPnickname2());
            } else {
                item.setValue("");
            }
            infoItems.add(item);
        }


        adapter = new AccountUserInfoAdapter(this, infoItems);
        listView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed child activities are ignored here, so case 6 can read its extras
        // without checking resultCode.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Nickname editor result: the returned text replaces row 0 at once so the list updates
            // before the reload finishes; an empty result keeps the old value.
            case 0: {
                loadSocialCard(false);
                if (!TextUtils.isEmpty(data.getStringExtra("result"))) {
                    infoItems.get(0).setValue(data.getStringExtra("result"));
                }
                adapter.notifyDataSetChanged();
                break;
            }
            // Occupation picker result: row 1 takes the returned id (0 when missing) and name,
            // again only when the name is non-empty.
            case 2: {
                loadSocialCard(false);
                if (!TextUtils.isEmpty(data.getStringExtra("result"))) {
                    infoItems.get(1).setId(data.getLongExtra("infoId", 0));
                    infoItems.get(1).setValue(data.getStringExtra("result"));
                }
                adapter.notifyDataSetChanged();
                break;
            }


            // Camera result: the picture in cameraFile is resized into tmp.jpg with the arguments
            // 800, 800 and 100, then cropped into a file named from the MD5 of the nickname plus
            // .tmp, and that crop comes back as code 6.
            case 5:
                Intent intent = new Intent(this, CropImgActivity.class);
                // cameraFile is set only by openCamera; if it is null, for example because the
                // activity was recreated while the camera was open, a retry toast is shown and
                // nothing is cropped.
                if (cameraFile == null) {
                    Toast.makeText(context, "照片获取失败,请重试", Toast.LENGTH_SHORT).show();
                } else {
                    String cameraPath = ImageUtil.getCacheImgHeadPath() + "tmp.jpg";
                    CameraUtil.resizePicture(cameraFile.getAbsolutePath(), cameraPath, 800f, 800f, 100);
                    intent.putExtra("filePath", cameraPath);
                    intent.putExtra("savePath", ImageUtil.getCacheImgHeadPath() + ImageUtil.md5(UmeSystem.userInfo.getPnickname()) + ".tmp");
                    startActivityForResult(intent, 6);
                }
                break;
            case 6:
                // Kept as a fallback: imageLoadListener shows this bitmap, rounded, if the
                // server's head URL later fails to load.
                headBitmap = BitmapFactory.decodeFile(data.getStringExtra("result"));
                // The progress dialog closes at the start of handleMessage, whatever the upload
                // result.
                SysProgress.showProgress(context, new Handler());
                // 开启线程上传头像到服务器
                new UploadPhotoTask(getString(R.string.upload_photo), new File(data.getStringExtra("result")), uploadParams(),
                        getApplicationContext(), new Handler() {
                    @Override
                    public void handleMessage(final Message msg) {
                        SysProgress.closeProgress();
                        switch (msg.what) {
                            // Message code 1932 carries the server JSON under the data key; a
                            // pstatus of "0" counts as failure and anything else as success.
                            case 1932:
                                S2cUpload resultUp = new GsonBuilder().create().fromJson((msg.getData().getString("data").toString()), S2cUpload.class);
                                if (resultUp != null) {
                                    SystemLog.debug("upload", "status:" + resultUp.getPstatus());
                                    SystemLog.debug("upload", "smallkey:" + resultUp.getIconImageName());
                                    SystemLog.debug("upload", "bigkey:" + resultUp.getOriginalImageName());
                                    SystemLog.debug(TAG, "upload_status:" + resultUp.getPstatus());
                                    if ("0".equals(resultUp.getPstatus())) {
                                        SysProgress.closeProgress();
                                        Toast.makeText(getApplicationContext(), "上传失败！", Toast.LENGTH_SHORT).show();
                                        return;
                                    } else {
                                        // On success the temporary camera and resized files are
                                        // deleted, the cropped file is shown rounded at once, and
                                        // the two returned image names are registered through
                                        // updateHeadImg.
                                        if (cameraFile != null) {
                                            cameraFile.delete();
                                        }
                                        if (cacheTmpFile != null) {
                                            cacheTmpFile.delete();
                                        }
                                        Bitmap b = BitmapFactory.decodeFile(data.getStringExtra("result"));
                                        if (b != null) {
                                            headImage.setImageBitmap(CameraUtil.toRoundBitmap(b));
                                        }
                                        String smallKey = resultUp.getIconImageName();
                                        String bigKey = resultUp.getOriginalImageName();
                                        updateHeadImg(smallKey, bigKey);
                                    }
                                }
                                break;
                            // Code 1933 only shows the failure toast; other codes are ignored.
                            case 1933:
                                Toast.makeText(getApplicationContext(), "上传失败！", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }

                }).start();
                break;

            // 相册选择
            case 7:
                photoSelector.selectPhotoResult(data, 6);
                break;

            default:
                break;
        }
    }

    /**
     * Registers the uploaded small and big image names as the user's head photo; a state of 0
     * means success, and then the returned head URL is loaded into headImage.
     */
    protected void updateHeadImg(String smallKey, String bigKey) {

        C2sUpdateHeadImg reqData = new C2sUpdateHeadImg();
        reqData.setHeadImgBig(bigKey);
        reqData.setHeadImgSmall(smallKey);

        UmeHttp.defaultRequest().pid("1100057").data(reqData).request(new RequestCallback<S2cStatus>(this, true) {

            @Override
            public void onRequestSuccess(S2cStatus data, boolean pa) {
                handleResult(data, pa);
            }

            public void handleResult(S2cStatus responseData, boolean progressActive) {
                if (responseData.getState() == 0) {
                    UmeSystem.showToast(context, "头像上传成功");
                    if (!Tools.isEmptyString(responseData.getHeadUrl())) {
                        // Passing imageLoadListener means a failed download falls back to
                        // headBitmap from the crop step rather than leaving the old image.
                        Tools.getHeadPhoto(context, responseData.getHeadUrl(), headImage, true, imageLoadListener);
                    }
                } else {
                    UmeSystem.showToast(context, "头像上传失败");
                }
            }
        });
    }


    /**
     * True until the first bindCard finishes; the switch listeners check it so setChecked during
     * binding does not send update requests.
     */
    boolean initializing = true;

    /**
     * Sends 1 or 0 as homePageSwitch and toasts whatever description the server returns, whether
     * it succeeded or not.
     */
    private void updateHomePageSwitch(int homePageSwitch) {
        Map<String, Object> req = new HashMap<>();
        req.put("homePageSwitch", homePageSwitch);
        UmeHttp.defaultRequest().pid("1107014").data(req).request(new RequestCallback<S2cPersonalLabel>(this, true) {
            @Override
            public void onRequestSuccess(S2cPersonalLabel data, boolean pa) {
                handleResult(data, pa);
            }

            public void handleResult(S2cPersonalLabel responseData, boolean progressActive) {
                if (responseData != null)
                    UmeSystem.showToast(context, responseData.getDescription());
            }
        });
    }

    /**
     * Sends 1 or 0 as privateChatSwitch; a status of 0 gives the success toast and any other
     * status the failure toast.
     */
    private void updatePrivateChatSwitch(int privateChatSwitch) {
        Map<String, Object> req = new HashMap<>();
        req.put("privateChatSwitch", privateChatSwitch);
        // Unlike the home page call, this callback is built without the extra boolean that
        // loadSocialCard uses as its progress flag.
        UmeHttp.defaultRequest().pid("1107009").data(req).request(new RequestCallback<S2cPersonalLabel>(this) {
            @Override
            public void onRequestSuccess(S2cPersonalLabel data, boolean pa) {
                handleResult(data, pa);
            }

            public void handleResult(S2cPersonalLabel responseData, boolean progressActive) {
                if (responseData != null) {
                    if (responseData.getStatus() == 0) {
                        ToastUtil.showToast(context, "修改成功");
                    } else {
                        ToastUtil.showToast(context, "修改失败");
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Any open popup is dismissed first, so each button acts once and then closes it.
        Intent intent = new Intent();
        // 关闭弹框
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        int viewId = v.getId();
        // Tapping the head area opens the photo source dialog rather than the popup layout.
        if (viewId == R.id.head_info) {
            showPhotoDialog();
        } else if (viewId == R.id.post_detail_copy) {
            // With camera permission already granted the camera opens at once; otherwise
            // permission is requested with code 1006, and onRequestPermissionsResult opens it if
            // granted.
            if (PermissionUtils2.isPermissionGranted(this, Manifest.permission.CAMERA)) {
                openCamera();
            } else {
                PermissionUtils2.requestPermission(this, Manifest.permission.CAMERA, 1006);
            }
        } else if (viewId == R.id.post_detail_jubao) {
            // 相册选择
            photoSelector.selectPhoto(7);
        } else if (viewId == R.id.post_detail_cancel) {
            // 取消
        }
    }


    /**
     * 获取所有列表点击
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            Intent intent = new Intent();
            if (position == 0) {
                openNicknameEditor();
            } else {
                intent.setClass(AccountSocialCardActivity.this, AccountModifyInfoActivity.class);
                intent.putExtra("type", 2);
                if (socialCard != null && socialCard.getOccupationItem() != null) {
                    SystemLog.debug(TAG, "occupationID:" + socialCard.getOccupationItem().getId());
                    intent.putExtra("curPosId", socialCard.getOccupationItem().getId());
                }
                startActivityForResult(intent, 2);
            }
        }

    };
    /**
     * Cropped head image decoded in case 6 and used only as a fallback when loading the server URL
     * fails.
     */
    private Bitmap headBitmap;
    /**
     * Camera output file chosen in openCamera; case 5 reads it, and a successful upload deletes
     * it.
     */
    private File cameraFile;
    /**
     * Only the failure callback does anything: it shows headBitmap, rounded, if one was decoded;
     * the other callbacks are empty.
     */
    ImageLoadingListener imageLoadListener = new ImageLoadingListener() {

        @Override
        public void onLoadingStarted(String arg0, View arg1) {

        }

        @Override
        public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
            if (headBitmap != null) {
                headImage.setImageBitmap(CameraUtil.toRoundBitmap(headBitmap));
            }
        }

        @Override
        public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
        }

        @Override
        public void onLoadingCancelled(String arg0, View arg1) {

        }
    };
    private File cacheTmpFile;// 临时缓存文件
    private SelectPhotoFromAlbum2CropImg photoSelector;

    /**
     * Shows the two-choice source dialog: choice 0 uses the camera (asking for permission if
     * needed) and choice 1 uses the album via request code 7.
     */
    private void showPhotoDialog() {
        DialogUtil.showUpLoadPhotoDialg(this, new MaterialDialog.ListCallback() {

            @Override
            public void onSelection(MaterialDialog dialog, View view, int which,
                                    CharSequence text) {
                SystemLog.debug("SettingsActivity", "which:" + which + "item:" + text);
                if (which == 0) {
                    if (PermissionUtils2.isPermissionGranted(AccountSocialCardActivity.this, Manifest.permission.CAMERA)) {
                        openCamera();
                    } else {
                        PermissionUtils2.requestPermission(AccountSocialCardActivity.this, Manifest.permission.CAMERA, 1006);
                    }
                } else if (which == 1) {
                    photoSelector.selectPhoto(7);
                }
            }
        });
    }

    /**
     * Checks the camera permission itself rather than the request code or grant array, so any
     * permission result opens the camera when CAMERA is held and otherwise points the user to
     * system settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionUtils2.isPermissionGranted(this, Manifest.permission.CAMERA)) {
            openCamera();
        } else {
            PermissionUtils2.showSettingsDialog(this, Manifest.permission.CAMERA, "请到设置中为航旅纵横开启相机权限！");
        }
    }

    /**
     * Sends a request with an empty body first and opens the nickname editor only on success; the
     * response content is not used, only the fact that it arrived.
     */
    private void openNicknameEditor() {
        UmeHttp.requestFor(1).pid("1100100").version("1.0").data(new C2sParamInf() {
        }).request(new RequestCallback<C2sParamInf>(this, true) {

            @Override
            public void onRequestSuccess(C2sParamInf data, boolean pa) {
                handleResult(data, pa);
            }

            public void handleResult(C2sParamInf responseData, boolean progressActive) {
                Intent intent = new Intent();
                intent.setClass(AccountSocialCardActivity.this, AccountChangeInfoActivity.class);

                intent.putExtra("type", "nickname");

                // Passes the current row 0 value, or an empty string if the list is missing or
                // empty, and waits for the result as request code 0.
                intent.putExtra("data", infoItems != null && infoItems.size() != 0 ? infoItems.get(0).getValue() : "");
                startActivityForResult(intent, 0);
            }
        });

    }


    /**
     * A back key press is consumed (returns true) and only marks backPressed; the release after it
     * calls onBack and then goes to super. A release with no earlier press, and every other key,
     * goes straight to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            backPressed = true;
        } else {
            if (backPressed && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_UP) {
                backPressed = false;
                // 返回
                onBack();
            }
            return super.dispatchKeyEvent(event);
        }
        return true;
    }

    /**
     * 打开照相
     */
    private void openCamera() {
        // The camera is used only when external storage is mounted; otherwise a toast asks the
        // user to insert storage and nothing starts.
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            // 创建临时文件
            File cpath = new File(ImageUtil.getCacheImgHeadPath());
            if (!cpath.exists()) {
                cpath.mkdirs();
            }
            // The file is fixed at face.tmp in the head cache directory, so each capture
            // overwrites the last one.
            cameraFile = new File(ImageUtil.getCacheImgHeadPath() + "face.tmp");
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The capture target is handed to the camera as a FileProvider content URI with
            // authority package name plus .fileprovider, so that provider must be declared in the
            // manifest.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.putExtra("noFaceDetection", true); // no face detection
            startActivityForResult(intent, 5);
        } else {
            Toast.makeText(getApplicationContext(), "请先加载SD卡",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the card for the current user id; a null response leaves socialCard null and the
     * screen unchanged.
     */
    private void loadSocialCard(boolean showProgress) {
        Map<String, Object> req = new HashMap<>();
        req.put("visitedUserId", UmeSystem.getUserid());
        UmeHttp.defaultRequest().pid("1107017").data(req).request(new RequestCallback<S2cSocialCard>(this, showProgress) {
            @Override
            public void onRequestSuccess(S2cSocialCard data, boolean pa) {
                handleResult(data, pa);
            }

            public void handleResult(S2cSocialCard responseData, boolean progressActive) {
                // socialCard is overwritten even with null, so later clicks that check socialCard
                // see the latest outcome.
                socialCard = responseData;
                if (socialCard != null) {
                    bindCard();
                }
            }
        });
    }

    /**
     * Expects socialCard to be non-null and infoItems to have at least two rows; loadSocialCard
     * calls it only after a null check.
     */
    protected void bindCard() {
        // An empty nickname keeps the current row value, and a missing occupation leaves row 1 as
        // it was.
        if (!TextUtils.isEmpty(socialCard.getNickName())) {
            infoItems.get(0).setValue(socialCard.getNickName());
        }
        if (socialCard.getOccupationItem() != null) {
            infoItems.get(1).setValue(socialCard.getOccupationItem().getName());
        }
        adapter.notifyDataSetChanged();
        Tools.getHeadPhoto(getApplicationContext(), socialCard.getHeadUrl(), headImage, true);
        contentText.setText(socialCard.getIntroduction());
        // Joins the tag texts with the 、 separator and none after the last; for tags a, b and c
        // the row shows "a、b、c", and an empty or missing list shows an empty string.
        if (socialCard.getTagList() != null) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < socialCard.getTagList().size(); i++) {
                if (i != socialCard.getTagList().size() - 1) {
                    sb.append(socialCard.getTagList().get(i).getTagContent() + "、");
                } else {
                    sb.append(socialCard.getTagList().get(i).getTagContent());
                }
            }
            tagContent.setText(sb.toString());
        }
        else{
            tagContent.setText("");
        }
        // The plugin section is made visible and rebuilt only when the element list has at least
        // one entry; with no entries its visibility is left as it was.
        if(socialCard.getElementList() != null && socialCard.getElementList().size()>0) {
            privatePluginLayout.setVisibility(View.VISIBLE);
            bindPlugins(socialCard.getElementList());
        }
        // Because initializing is still true on the first bind, these setChecked calls only change
        // the drawables and send nothing.
        if (socialCard.getHomePageSwitch() == 1)
            pageSwitch.setChecked(true);
        else
            pageSwitch.setChecked(false);

        if (socialCard.getPrivateChatSwitch() == 1) {
            privateChatSwitch.setChecked(true);
        } else {
            privateChatSwitch.setChecked(false);

        }
        initializing = false;
    }

    /**
     * Rebuilds the plugin rows from scratch: the container is cleared first, so repeated reloads
     * don't add duplicate rows.
     */
    private void bindPlugins(List<S2cSocialCard.ElementListBean> pluginList) {
        privatePluginLayout.setVisibility(View.VISIBLE);
        pluginContainer.removeAllViews();
        for(int i=0;i<pluginList.size();i++) {
            final S2cSocialCard.ElementListBean bean = pluginList.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.user_plugin_item, null);
            final Button actionButton = view.findViewById(R.id.btn_plugin_op);
            TextView tvPlugin = view.findViewById(R.id.tv_plugin_title);
            TextView content = view.findViewById(R.id.tv_plugin_content);
            tvPlugin.setText(bean.getElementName());
            content.setText(bean.getElementContend());
            // isAdd 0 means not yet added, so the button offers to add it (green); any other value
            // offers to remove it (grey).
            if (bean.getIsAdd() == 0) {
                actionButton.setText("添加");
                actionButton.setBackgroundResource(R.drawable.user_plugin_green_hollow_shape);
                actionButton.setTextColor(getResources().getColor(R.color.green_53));
            } else {
                actionButton.setText("删除");
                actionButton.setBackgroundResource(R.drawable.user_plugin_grey_hollow_shape);
                actionButton.setTextColor(getResources().getColor(R.color.regist_font));
            }
            // The bean is stored as the button's tag so the click handler can read the element id
            // from the clicked view.
            actionButton.setTag(bean);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    S2cSocialCard.ElementListBean elementListBean = (S2cSocialCard.ElementListBean) v.getTag();
                    // The requested action comes from the button text, not the bean: showing the
                    // add label sends 1, and anything else sends 0, so the button stays correct
                    // after updatePluginState flips it.
                    int isAdd=actionButton.getText().equals("添加")?1:0;
                    updatePluginState(v,""+elementListBean.getElementId(), isAdd  );

                }
            });
            // Tapping the row opens the page mapped from jumpPageId through UmeRouter with
            // jumpFlag 1; any failure while looking up or starting it is caught and only printed.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    try {
                        String className = UmeRouter.getInstance().getClassName(bean.getJumpPageId());
                        intent.setClassName(AccountSocialCardActivity.this, className);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("jumpFlag", 1);
                        startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            pluginContainer.addView(view);
        }
    }

    /**
     * Sends the element id and the add flag as strings; only a status of 0 changes the button, and
     * any other status shows the server description instead.
     */
    private void updatePluginState(final View v, String elementId, final int isAdd) {
        C2sUserPluginEdit req=new C2sUserPluginEdit();
        req.setElementId(elementId);
        req.setIsAdd(""+isAdd);
        UmeHttp.defaultRequest().pid("1107022").data(req).request(new RequestCallback<S2cUserPluginEdit>(this,true) {
            @Override
            public void onRequestSuccess(S2cUserPluginEdit data, boolean pa) {
                handleResult(data, pa);
            }

            public void handleResult(S2cUserPluginEdit responseData, boolean progressActive) {
                if (responseData != null)
                    if (responseData.getStatus()==0) {
                        // After a removal (isAdd 0) the button goes back to offering add; after an
                        // add it offers remove, matching the styles used in bindPlugins.
                        if(isAdd==0) {
                            ((Button)v).setText("添加");
                            v.setBackgroundResource(R.drawable.user_plugin_green_hollow_shape);
                            ((Button)v).setTextColor(getResources().getColor(R.color.green_53));
                       }else{
                            ((Button) v).setText("删除");
                            v.setBackgroundResource(R.drawable.user_plugin_grey_hollow_shape);
                            ((Button)v).setTextColor(getResources().getColor(R.color.regist_font));
                        }
                    } else {
                        UmeSystem.showToast(context, responseData.getDescription());
                    }
            }
        });

    }


    /**
     * Fixed page id reported through the base activity's getPageId.
     */
    @Override
    public String getPageId() {
        return "107108";
    }


}
