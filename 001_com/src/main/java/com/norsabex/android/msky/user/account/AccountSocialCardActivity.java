/*
 * Shows and edits the current user's social card: a list whose first three rows hold the nickname,
 * gender and an occupation value, plus a head image, an introduction text and a home-page switch.
 * onCreate binds views, registers on EventBus, fills the rows with defaults and requests the card;
 * applySocialCard copies a loaded socialCard into the rows and views. Changing the head image runs
 * as a chain of activity results: the camera (request 5) or album (request 7) leads to cropping
 * (request 6), and the cropped file is uploaded on its own thread. Any OK result and any type 0
 * event reload the card silently.
 */
package com.norsabex.android.msky.user.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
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

import com.braranor.android.lib.common.util.DialogUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sUpdateHeadImg;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.event.UserEvents;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cSocialCard;
import com.braranor.android.lib.common.s2c.S2cStatus;
import com.braranor.android.lib.common.s2c.S2cUserinfoinit;
import com.braranor.android.lib.common.util.ActivityUtil;
import com.braranor.android.lib.common.util.FileUtil;
import com.braranor.android.lib.common.util.ImageUtil;
import com.braranor.android.lib.common.util.UploadImageThread;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.MyListView;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.business.img.CropImgActivity;
import com.norsabex.android.msky.business.img.ImagePicker;
import com.norsabex.android.msky.business.s2c.S2cPersonalLabel;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.adapter.AccountUserInfoAdapter;
import com.norsabex.android.msky.user.account.entity.AccountUserInfoItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountSocialCardActivity extends AbstractActivity implements View.OnClickListener {
    /**
     * Set only when a back press is swallowed on ACTION_DOWN, so only a release that follows such
     * a press calls onBack().
     */
    boolean backKeyDown = false;
    Context context;
    List<AccountUserInfoItem> infoItems;
    /**
     * applySocialCard reads this without a null check, so it must be assigned before that method
     * runs.
     */
    S2cSocialCard socialCard;
    Bitmap avatarBitmap;
    private AccountUserInfoAdapter infoAdapter;
    private CommonTitleBar titleBar;
    private MyListView infoListView;
    private RelativeLayout headInfoLayout;
    ImageView headImage;
    private S2cUserinfoinit userInfo;
    private PopupWindow popupWindow;
    private LinearLayout popupLayout;
    private Button copyButton;
    private Button albumButton;
    private Button cancelButton;
    ImagePicker imagePicker;
    TextView titleText;
    TextView contentText;
    SwitchButton homePageSwitch;
    RelativeLayout infoItemLayout;
    /**
     * Camera output target set by openCamera; a request 5 result is abandoned with a toast while
     * this is still null.
     */
    File captureFile;
    File tmpFile;
    public static String logTag = "AccountSocialCardActivity";

    private void bindViews() {
        titleText = (TextView) findViewById(R.id.tv_title);
        contentText = (TextView) findViewById(R.id.tv_content);
        homePageSwitch = (SwitchButton) findViewById(R.id.switch_page);
        infoItemLayout = (RelativeLayout) findViewById(R.id.rl_info_item);
        infoItemLayout.setOnClickListener(new IntroductionClickListener(this));
    }

    /**
     * Fixed form fields sent with every head-photo upload; a new map is built on each call.
     */
    private final static Map<String, String> buildUploadParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("rpid", "200106");
        params.put("graphType", "png");
        params.put("module", "headphoto");
        return params;
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_card_home);
        bindViews();
        // Must stay paired with the unregister in onDestroy, otherwise the bus keeps a reference
        // to the destroyed activity.
        EventBus.getDefault().register(this);
        context = this;
        initViews();
        initInfoList();
        // Only this first load passes true as the request's progress flag; every later reload
        // passes false.
        loadSocialCard(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Posted after unregistering, so this instance does not reload itself while other
        // subscribers to type 0 events are notified.
        EventBus.getDefault().post(new UserEvents.EventMessage(0));
    }

    @Subscribe
    public void onEventMainThread(UserEvents.EventMessage eventMessage) {
        // Null events and events of any other type are ignored.
        if (eventMessage != null && eventMessage.type == 0) {
            loadSocialCard(false);
        }
    }

    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.personal_center_edit_title));
        headInfoLayout = (RelativeLayout) findViewById(R.id.head_info);
        headImage = (ImageView) findViewById(R.id.iv_head);
        StringUtils.loadImage(getApplicationContext(), null, headImage, true);
        // A shared popup layout is reused: its first two buttons are relabelled as take-photo and
        // choose-from-album, and the delete button is hidden.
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

        infoListView = (MyListView) findViewById(R.id.lv_card_info);
        infoListView.setOnItemClickListener(itemClickListener);
        imagePicker = new ImagePicker(this);
        tmpFile = new File(FileUtil.getImageDir() + "tmp.jpg");
        titleText.setText(getString(R.string.personal_introduction));
        homePageSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // While firstLoad is true, changes come from applySocialCard showing the server
                // value, so they are not sent back.
                if (!firstLoad) {
                    updateHomePageSwitch(isChecked ? 1 : 0);
                }
            }
        });
    }

    /**
     * Builds one row per string-array entry: row 0 starts with the cached nickname, row 1 with a
     * fixed male label, the rest empty. onActivityResult and applySocialCard index rows 0 to 2
     * directly, so the array needs at least three entries.
     */
    private void initInfoList() {
        userInfo = (S2cUserinfoinit) getIntent().getSerializableExtra("data");
        String[] infos = getResources().getStringArray(R.array.user_info_list);
        infoItems = new ArrayList<AccountUserInfoItem>();
        for (int i = 0; i < infos.length; i++) {
            AccountUserInfoItem item = new AccountUserInfoItem();
            item.setTitle(infos[i]);
            if (i == 0) {
                item.setValue(AppContext.userInfo.getPnickname2());
            } else if (i == 1) {
                item.setValue("男");
            } else {
                item.setValue("");
            }
            infoItems.add(item);
        }
        infoAdapter = new AccountUserInfoAdapter(context, infoItems);
        infoListView.setAdapter(infoAdapter);
    }

    AdapterView.OnItemClickListener itemClickListener = new InfoItemClickListener(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Request codes 0 to 2 are row edits returning text under
        // "result"; 5, 7 and 6 form the image chain.
        if (resultCode == Activity.RESULT_OK) {
            loadSocialCard(false);
            switch (requestCode) {
                case 0:
                    if (!TextUtils.isEmpty(data.getStringExtra("result"))) {
                        infoItems.get(0).setValue(data.getStringExtra("result"));
                    }
                    infoAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    if (!TextUtils.isEmpty(data.getStringExtra("result"))) {
                        infoItems.get(1).setValue(data.getStringExtra("result"));
                    }
                    infoAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    if (!TextUtils.isEmpty(data.getStringExtra("result"))) {
                        // The id falls back to 0 when the result has no "infoId" extra.
                        infoItems.get(2).setId(data.getLongExtra("infoId", 0));
                        infoItems.get(2).setValue(data.getStringExtra("result"));
                    }
                    infoAdapter.notifyDataSetChanged();
                    break;
                // After a camera capture the photo is compressed into tmp.jpg and handed to
                // cropping, which writes to a .tmp file named from the encoded nickname; its
                // result returns as request 6.
                case 5:
                    Intent intent = new Intent(this, CropImgActivity.class);
                    if (captureFile == null) {
                        Toast.makeText(context, "照片获取失败,请重试", Toast.LENGTH_SHORT).show();
                        // Returning here skips cropping; the reload above has already been
                        // started.
                        return;
                    }
                    String filePath = FileUtil.getImageDir() + "tmp.jpg";
                    ImageUtil.compress(captureFile.getAbsolutePath(), filePath, 800.0F, 800.0F, 100);
                    intent.putExtra("filePath", filePath);
                    intent.putExtra("savePath", FileUtil.getImageDir().concat(FileUtil.encodeName(AppContext.userInfo.getPnickname())).concat
                            (".tmp"));
                    startActivityForResult(intent, 6);
                    break;
                case 6:
                    // A decoded copy is kept in avatarBitmap, then the loading indicator is shown
                    // before the upload thread starts.
                    avatarBitmap = BitmapFactory.decodeFile(data.getStringExtra("result"));
                    ActivityUtil.showLoading(context, new Handler());
                    new UploadImageThread(getString(R.string.upload_photo), new File(data.getStringExtra
                            ("result")), buildUploadParams(), getApplicationContext(),
                            new HeadImageUploadListener(this, data)).start();
                    break;
                case 7:
                    // An album pick goes straight to cropping with request 6, without the
                    // compression used for camera photos.
                    imagePicker.startCrop(data, 6);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The same uploaded image URL is sent as both the big and the small head image.
     */
    protected void uploadHeadImg(final String result, final String urlImage) {
        final C2sUpdateHeadImg param1 = new C2sUpdateHeadImg();
        param1.setHeadImgBig(urlImage);
        param1.setHeadImgSmall(urlImage);
        UpdateHeadImgCallback callback = new UpdateHeadImgCallback(this);

        final OkHttpWrapper request = new OkHttpWrapper(this);
        request.setCallBack(callback);
        request.request(S2cStatus.class, "1100057", true, param1);
    }

    private void updateHomePageSwitch(int isCheck) {
        Map<String, Object> map = new HashMap<String, Object>();
        // 1 means on and 0 off, the same encoding applySocialCard reads back.
        map.put("homePageSwitch", isCheck);
        HomePageSwitchCallback callback = new HomePageSwitchCallback(this);

        final OkHttpWrapper request = new OkHttpWrapper(this);
        request.setCallBack(callback);
        request.request(S2cPersonalLabel.class, "1107014", true, map);
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        // Every click closes the popup first, so the cancel branch needs no action of its own.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        int id = v.getId();
        if (id == R.id.head_info) {
            showHeadPicker();
        } else if (id == R.id.post_detail_copy) {
            openCamera();
        } else if (id == R.id.post_detail_jubao) {
            imagePicker.pickFromAlbum(7);
        } else if (id == R.id.post_detail_cancel) {
            // the popup has already been dismissed above
        }
    }


    private void showHeadPicker() {
        DialogUtils.showPhotoDialog(this, new HeadPhotoCallback(this));
    }

    /**
     * Unlike the other requests here, this one passes the extra arguments 1 and "1.0".
     */
    final void requestProfileConfig() {

        ProfileConfigParam param = new ProfileConfigParam(this);

        ProfileConfigCallback callback = new ProfileConfigCallback(this);

        final OkHttpWrapper request = new OkHttpWrapper(this);
        request.setCallBack(callback);

        request.request(C2sParamInf.class, "1100100", true, param, 1, "1.0");

    }

    /* the back key is consumed on press and handled through onBack() on release */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            backKeyDown = true;
            return true;
        } else {
            // A release with no swallowed press before it, such as one whose press began before
            // this activity, only reaches super.
            if (backKeyDown && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent
                    .ACTION_UP) {
                backKeyDown = false;
                onBack();
            }
            return super.dispatchKeyEvent(event);
        }
    }

    final void openCamera() {
        // Captures are only started when external storage is mounted; the image directory is
        // created if missing.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File outDir = new File(FileUtil.getImageDir());
            if (!outDir.exists()) {
                outDir.mkdirs();
            }
            // A fixed file name is used, so each capture overwrites the previous one.
            captureFile = new File(FileUtil.getImageDir().concat("face").concat(".tmp"));
            final Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
            openCameraIntent.putExtra("noFaceDetection", true);
            startActivityForResult(openCameraIntent, 5);
        } else {
            Toast.makeText(getApplicationContext(), "请先加载SD卡", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stays true until applySocialCard first runs, muting the switch listener during the initial
     * fill.
     */
    boolean firstLoad = true;

    private void loadSocialCard(boolean showProgress) {
        final Map<String, Object> paramMap = new HashMap<String, Object>();
        // The card is always requested for the logged-in user's own id.
        paramMap.put("visitedUserId", AppContext.getUserId());
        SocialCardCallback callBack = new SocialCardCallback(this);
        final OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(callBack);
        okHttpWrapper.request(S2cSocialCard.class, "1107017", showProgress, paramMap);

    }

    protected void applySocialCard() {
        // An empty nickname keeps the row's current value instead of blanking it.
        if (!TextUtils.isEmpty(socialCard.getNickName())) {
            infoItems.get(0).setValue(socialCard.getNickName());
        }
        // -1 leaves the gender row unchanged; 0 shows the male label and any other value, e.g. 1,
        // shows the female one.
        if (socialCard.getGender() != -1) {
            int gender = socialCard.getGender();
            infoItems.get(1).setValue(gender == 0 ? "男" : "女");
        }
        // With no occupation item, row 2 keeps whatever an earlier edit or load put there.
        if (socialCard.getOccupationItem() != null) {
            infoItems.get(2).setValue(socialCard.getOccupationItem().getName());
        }
        infoAdapter.notifyDataSetChanged();
        StringUtils.loadImage(getApplicationContext(), socialCard.getHeadUrl(), headImage, true);
        contentText.setText(socialCard.getIntroduction());
        // Any value other than 1, such as 0 or 2, turns the switch off.
        if (socialCard.getHomePageSwitch() == 1) {
            homePageSwitch.setChecked(true);
        } else {
            homePageSwitch.setChecked(false);
        }
        // Cleared only after setChecked above, so a listener call that setChecked causes during
        // the first load is not sent to the server.
        firstLoad = false;
    }
}
