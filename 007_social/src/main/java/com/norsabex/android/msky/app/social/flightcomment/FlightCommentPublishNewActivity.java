/*
 * Runs a screen where a passenger writes a flight review: it loads a review template (the ruler),
 * shows the flight header, a list of rating items, a length-limited text box and an image grid,
 * then posts everything to the server. The ruler comes from the launching intent under "data", or,
 * once getTemplateParam has parsed a JSON flight parameter, from a request with pid 1800003. Both
 * paths run initViews, bindRuler and initImageGrid in that order, because bindRuler writes into
 * views that initViews looks up and sets the maxImgNum the grid adapter receives. Camera and album
 * images pass from worker threads to main-thread handlers, which upload them and append the
 * results to imageList. submitComment posts de-duplicated image keys, the text and the items with
 * pid 1800004, and on success posts two EventBus events and opens the success page.
 */
package com.norsabex.android.msky.app.social.flightcomment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.lzy.okgo.model.Response;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.FlightCommentParam;
import com.braranor.android.lib.common.s2c.CommentImage;
import cn.hx.msky.mob.p1.s2c.data.CommentItem;
import com.braranor.android.lib.common.s2c.S2cInitFlightCommentRuler;
import com.braranor.android.lib.common.s2c.S2cPublishCommentRuler;
import com.braranor.android.lib.common.storage.UmeStorageManager;
import com.braranor.android.lib.common.util.CameraUtil;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.MyListView;
import com.braranor.android.lib.common.view.ScrollEditText;
import com.norsabex.android.msky.app.social.flightcomment.adapter.FlightCommentPublishAdapter;
import com.norsabex.android.msky.app.social.flightcomment.adapter.PublishImageGridAdapter;
import com.norsabex.android.msky.app.social.flightcomment.c2s.C2sInitFlightCommentRuler;
import com.norsabex.android.msky.app.entity.c2s.param.C2sPublishCommentRuler;
import com.norsabex.android.msky.app.social.flightcomment.event.publish.CommentListRefreshEvent;
import com.norsabex.android.msky.app.social.flightcomment.event.publish.PublishSuccessEvent;
import com.norsabex.android.msky.business.Airline;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.business.img.CommentUploadImgRequest;
import com.norsabex.android.msky.business.img.MultifyPicActivity;
import com.norsabex.android.msky.social.R;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.entity.CommonResponse;
import com.norsabex.android.umeutils.PermissionUtils2;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the click listener for the title-bar publish button and for the buttons of the
 * photo popup; onClick dispatches on the view id.
 */
public class FlightCommentPublishNewActivity extends AbstractActivity implements View.OnClickListener {

    private MyListView itemList;
    private PopupWindow popupWindow;

    /**
     * Big-image keys sent with the post; cleared and rebuilt on every submit, holding each key at
     * most once.
     */
    private final List<String> imageKeys = new ArrayList<>();

    /**
     * Given to SysProgress when upload progress is shown; any message it receives just closes the
     * progress indicator.
     */
    private final Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            SysProgress.closeProgress();
        }
    };

    private Context context;
    /**
     * Default limit, replaced by the ruler's value in bindRuler before the text watcher is
     * attached.
     */
    private int maxLength = 400;
    /**
     * Default image limit, overwritten by bindRuler before initImageGrid hands it to the grid
     * adapter.
     */
    private int maxImgNum=3;
    private S2cInitFlightCommentRuler ruler;

    private PublishImageGridAdapter imageAdapter;

    private  List<CommentItem> items;
    private ScrollEditText contentEdit;
    private TextView inputCountText;
    /**
     * Working batch of newly captured or picked images passed to the upload request; cleared
     * before each new batch is built.
     */
    private List<CommentImage> pickedImages = new ArrayList<CommentImage>();;
    private CommentUploadImgRequest uploadRequest;
    private List<CommentImage> resultImages = new ArrayList<>();
    /**
     * Images shown in the grid and submitted with the post; the adapter reads this same list, so
     * each change is followed by notifyDataSetChanged.
     */
    private List<CommentImage> imageList = new ArrayList<>();
    private FlightCommentParam flightParam;
    /**
     * Set only by getTemplateParam after a non-empty JSON string parses; decides whether onCreate
     * reads the ruler from the intent or requests it from the server.
     */
    private boolean usingTemplate;
    TextView descText;
    ImageView airCorpIcon;
    TextView flightNoText;
    TextView flightDateText;
    TextView deptCityText;
    TextView destCityText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flightcomment_publish_activity);
        // Without template JSON the ruler is a serialized extra and the views are built at once;
        // with it, views are built only when the network reply arrives.
        if (!usingTemplate) {

            ruler = (S2cInitFlightCommentRuler) getIntent().getSerializableExtra("data");
            initViews();
            bindRuler(ruler);
            initImageGrid();

        } else {
            requestInitRuler();
        }
    }

    /**
     * Looks up the views, pre-fills the text box with any content the ruler already carries, and
     * takes the flight parameter from the intent when present. It can run from the request
     * callback, so context is set here rather than in onCreate; initImageGrid and the give-up
     * dialog use it.
     */
    private void initViews() {
        context = this;
        initTitleBar();
        descText=(TextView) findViewById(R.id.flight_comment_desc);
        airCorpIcon=(ImageView)findViewById(R.id.iv_flight_aircorp);
        flightNoText=(TextView)findViewById(R.id.tv_flight_no);
        flightDateText=(TextView)findViewById(R.id.tv_flight_date);
        deptCityText=(TextView)findViewById(R.id.tv_flight_dept);
        destCityText=(TextView)findViewById(R.id.tv_flight_dest);
        itemList = (MyListView) findViewById(R.id.lv_flightcomment_publish);
        inputCountText = (TextView) findViewById(R.id.tv_input_count);
        contentEdit = (ScrollEditText) findViewById(R.id.et_tktnum_input);
        if(ruler!=null&&TextUtils.isEmpty(ruler.getContent())==false){

            contentEdit.setText(ruler.getContent());
        }
        // On the template path flightParam was already parsed from JSON; it is replaced here only
        // when the intent also carries one.
        if(getIntent().getSerializableExtra("FlightCommentParam")!=null){
            flightParam=(FlightCommentParam) getIntent().getSerializableExtra("FlightCommentParam");

        }
    }

    /**
     * Parses the inherited jsonStr into the flight parameter; a parse failure is printed and
     * leaves usingTemplate false, so onCreate falls back to the ruler in the intent.
     */
    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        try{
            if(!TextUtils.isEmpty(jsonStr)){
                flightParam=new GsonBuilder().create().fromJson(jsonStr,FlightCommentParam.class);
                usingTemplate = true;

            }
        }catch(JsonParseException e){
            e.printStackTrace();
        }

    }

    private void initTitleBar() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        // The right-hand title text is the publish button; its click reaches onClick and then
        // submitComment, while the return control opens the give-up dialog.
        TextView challengeBtn = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
        titleBar.setReturnOrRefreshClick(giveUpListener);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("发表点评");
        titleBar.setRightText(getString(R.string.flight_comment_publish));
        challengeBtn.setOnClickListener(this);
    }

    /**
     * Seeds imageList with the images already on the ruler, then binds the grid. The cell at index
     * imageList.size() is treated as the add slot and opens the photo popup; any other cell opens
     * the preview at that index with request code 2.
     */
    private void initImageGrid() {
        //加载点评尺中已有的图片
        if (ruler != null && ruler.getSmallImgs()!=null&&ruler.getImgKey()!=null) {
            CommentImage image;
            // Keys are read with the same index as the small images, so the i-th small image is
            // paired with the i-th key.
            for (int i = 0; i < ruler.getSmallImgs().size(); i++) {
                image = new CommentImage();
                    // Type 1 marks images that come from the ruler, as opposed to type 0 used for
                    // newly captured or picked local files.
                    image.setType(1);
                image.setDisplayImagePath(ruler.getSmallImgs().get(i));
                image.setImageBigKey(ruler.getImgKey().get(i));
                imageList.add(image);
            }
        }
        GridView noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
        noScrollgridview.setSelector(R.color.transparent);

        imageAdapter = new PublishImageGridAdapter(context, imageList,maxImgNum,1);

        noScrollgridview.setAdapter(imageAdapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(position == imageList.size()){
                    showPopup(view);
                } else {
                    Intent intent1=new Intent();
                    intent1.setClass(FlightCommentPublishNewActivity.this,FlightCommentViewPagerActivity.class);
                    // The whole list is passed; the preview returns the edited list under
                    // imgDataResult, which replaces imageList in onActivityResult.
                    intent1.putExtra("imgData", (Serializable) imageList);
                    intent1.putExtra("imgIndex", position);
                    intent1.putExtra("flag", 1);
                    startActivityForResult(intent1, 2);
                }
            }
        });
    }

    /**
     * 请求初始化机票点评尺
     */
    private void requestInitRuler() {

        // Needs flightParam, which on this path comes from getTemplateParam. The screen width in
        // pixels is sent as text, e.g. 1080 becomes "1080".
        C2sInitFlightCommentRuler c2sRuler = new C2sInitFlightCommentRuler();
        WindowManager manager = this.getWindowManager();
        int width = manager.getDefaultDisplay().getWidth();
        c2sRuler.setFlightNo(flightParam.getFlightNo());
        c2sRuler.setFlightDate(flightParam.getFlightDate());
        c2sRuler.setDept(flightParam.getDeptCityCode());
        c2sRuler.setDest(flightParam.getDestCityCode());
        c2sRuler.setTktStatus(flightParam.getTktStatus());
        c2sRuler.setScreenWidth(width + "");
        UmeHttp.requestFor(3)
                .pid("1800003")
                .version("3.0")
                .data(c2sRuler)
                .request(new RequestCallback<S2cInitFlightCommentRuler>(this, true) {
                    @Override
                    public void onRequestSuccess(S2cInitFlightCommentRuler respObject, boolean fromCache) {
                        S2cInitFlightCommentRuler ruler = respObject;
                        handleRuler(ruler, fromCache);
                    }

                    // A null reply leaves the screen without bound views; otherwise the field is
                    // set first so initImageGrid sees the new ruler.
                    public void handleRuler(S2cInitFlightCommentRuler ruler, boolean fromCache) {
                        if (ruler != null) {
                            FlightCommentPublishNewActivity.this.ruler = ruler;
                            initViews();
                            bindRuler(FlightCommentPublishNewActivity.this.ruler);
                            initImageGrid();
                        }
                    }

                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Asks for confirmation before leaving; only the positive button finishes the activity, and
     * the typed text is discarded.
     */
    private View.OnClickListener giveUpListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            DialogUtil.showMaterialDialog(context, null, getString(R.string.flightcomment_publish_giveup_tips),
                    getString(R.string.flightcomment_publish_giveup_positive), getString(R.string.flightcomment_publish_giveup_negative),
                    null, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            FlightCommentPublishNewActivity.this.finish();
                        }
                    });
        }

    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.post_detail_copy) {
            // The camera needs the runtime permission; when it is missing, code 1006 is requested
            // and the popup stays open until onRequestPermissionsResult decides.
            if (PermissionUtils2.isPermissionGranted(this, Manifest.permission.CAMERA)) {
                takePhoto();
                //退出popwin
                popupWindow.dismiss();
            } else {
                PermissionUtils2.requestPermission(this, Manifest.permission.CAMERA, 1006);
            }
        } else if (id == R.id.post_detail_jubao) {
            pickFromAlbum();
            popupWindow.dismiss();
        } else if (id == R.id.post_detail_cancel) {
            popupWindow.dismiss();
        } else if (id == R.id.titlebar_tv_right){

                submitComment();
        }
    }

    /**
     * Ignores requestCode and re-checks the camera permission directly, so any permission result
     * reaching this activity goes through this branch. If granted it continues to the camera as
     * onClick would have, otherwise it points the user to the system settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionUtils2.isPermissionGranted(this, Manifest.permission.CAMERA)) {
            takePhoto();
            //退出popwin
            popupWindow.dismiss();
        } else {
            PermissionUtils2.showSettingsDialog(this, Manifest.permission.CAMERA, "请到设置中为云途出行开启相机权限！");
        }
    }

    /**
     * 绑定点评尺
     */
    private void bindRuler(S2cInitFlightCommentRuler ruler) {
        if (ruler != null) {

                if(Tools.hasEmptyString(ruler.getDesc())){
                    descText.setVisibility(View.GONE);
                }else{
                    descText.setVisibility(View.VISIBLE);
                    descText.setText(ruler.getDesc());
                }

                maxLength=ruler.getMaxLenth();
                maxImgNum=ruler.getMaxImgNum();
                // With a limit of 400 the counter starts as "0/400".
                inputCountText.setText("0/" + maxLength);

                contentEdit.addTextChangedListener(new MaxLengthWatcher(FlightCommentPublishNewActivity.this,contentEdit, maxLength));

                items = ruler.getItems();

                if (items == null) {
                    items = new ArrayList<CommentItem>();
                }
            // The first two characters of the flight number select the airline logo, e.g. "XY1234"
            // gives "XY".
            Airline.setAirCorpIcon(airCorpIcon,ruler.getFlightNo().substring(0,2));
            flightNoText.setText(ruler.getFlightNo());
            flightDateText.setText(ruler.getFlightDate());
            deptCityText.setText(ruler.getDeptCity());
            destCityText.setText(ruler.getDestCity());
                // The same items list object is later sent by submitComment.
                FlightCommentPublishAdapter adapter = new FlightCommentPublishAdapter(context, items, ruler.getStarLimit());

                itemList.setAdapter(adapter);

        }
    }


    //放上去去重复
    private void addImageKey(String key){
        if(!imageKeys.contains(key)){
            imageKeys.add(key);
        }

    }


        /**
         * 提交点评，数据缺失时提示
         */
        private void submitComment () {
            C2sPublishCommentRuler c2sRuler = new C2sPublishCommentRuler();
            imageKeys.clear();

            if (imageList.size() != 0) {
                for (int i = 0; i < imageList.size(); i++) {
                    CommentImage image = imageList.get(i);
                    if (image != null && !TextUtils.isEmpty(image.getImageBigKey())) {
                        //加入imageKeys是为了去重复
                        addImageKey(image.getImageBigKey());
                    }
                }
            }

            c2sRuler.setActivityId(flightParam.getActivityId());
            c2sRuler.setbImageKeys(imageKeys);
            c2sRuler.setCabin(flightParam.getCabinName());
            c2sRuler.setContent(contentEdit.getText().toString());
            c2sRuler.setCoupon(flightParam.getCoupon());
            c2sRuler.setDept(flightParam.getDeptCityCode());
            c2sRuler.setDest(flightParam.getDestCityCode());
            c2sRuler.setFlightDate(flightParam.getFlightDate());
            c2sRuler.setFlightNo(flightParam.getFlightNo());
            c2sRuler.setItems(items);
            c2sRuler.setTktNo(flightParam.getTktNo());
            c2sRuler.setTktStatus(flightParam.getTktStatus());


            // whichDataMiss inspects the request; a non-empty toast string means something
            // required is missing, so only that message is shown and nothing is sent.
            if(!Tools.hasEmptyString(DATA_MISS_MODE.whichDataMiss(c2sRuler).getToastStr())){
                UmeSystem.showToast(FlightCommentPublishNewActivity.this,DATA_MISS_MODE.whichDataMiss(c2sRuler).getToastStr());
            }else {
                UmeHttp.requestFor(3)
                        .pid("1800004")
                        .version("3.0")
                        .data(c2sRuler)
                        .request(new RequestCallback<S2cPublishCommentRuler>(FlightCommentPublishNewActivity.this, true) {
                            @Override
                            public void onRequestSuccess(S2cPublishCommentRuler respObject, boolean fromCache) {
                                S2cPublishCommentRuler ruler = respObject;
                                handlePublishResult(ruler, fromCache);
                            }

                            public void handlePublishResult(S2cPublishCommentRuler ruler, boolean fromCache) {
                                // Error code 0 means success: both events are posted before
                                // finishing so subscribers can react, and the success page
                                // receives the server reply.
                                if (ruler.getErrCode() == 0) {
                                    org.greenrobot.eventbus.EventBus.getDefault().post(new PublishSuccessEvent());
                                    org.greenrobot.eventbus.EventBus.getDefault().post(new CommentListRefreshEvent());
                                    openSuccessPage(ruler);
                                    finish();
                                } else {
                                    UmeSystem.showToast(context, ruler.getErrMsg());
                                }

                            }

                            // Request failures show the same generic retry toast and leave the
                            // screen open for another try.
                            @Override
                            public void onRequestError(int errCode, String errMsg) {
                                UmeSystem.showToast(getApplicationContext(), "失败了，稍后再试吧！");
                            }

                            public void onError(Response<CommonResponse<S2cPublishCommentRuler>> response) {
                                UmeSystem.showToast(getApplicationContext(), "失败了，稍后再试吧！");
                            }

                        });
            }

        }



        private void openSuccessPage (S2cPublishCommentRuler ruler){
            Intent intent = new Intent(this, FlightCommentPublishSuccessActivity.class);
            intent.putExtra("S2cPublishCommentRuler", ruler);
            startActivity(intent);
        }

        /**
         * The popup fills the whole window, with the community popup animation.
         */
        private void setPopupLayout (LinearLayout layout){
            popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(R.style.community_popwin_anim_style);
        }

        /**
         * Builds the popup once on first use and reuses it later; the delete button is hidden and
         * the remaining buttons route to onClick.
         */
        private void showPopup (View parent){
            //首次显示时创建弹窗
            if (null == popupWindow) {
                LinearLayout loadinglayout = (LinearLayout) LinearLayout.inflate(FlightCommentPublishNewActivity.this, R.layout.post_deyail_pop, null);

                Button copyBtn = (Button) loadinglayout.findViewById(R.id.post_detail_copy);
                copyBtn.setText("拍照");

                copyBtn.setOnClickListener(this);

                Button reportBtn = (Button) loadinglayout.findViewById(R.id.post_detail_jubao);
                reportBtn.setText("从手机相册选择");
                reportBtn.setOnClickListener(this);

                Button shareBtn = (Button) loadinglayout.findViewById(R.id.post_detail_delete);
                shareBtn.setVisibility(View.GONE);

                View cancelBtn = loadinglayout.findViewById(R.id.post_detail_cancel);
                cancelBtn.setOnClickListener(this);
                setPopupLayout(loadinglayout);
            }

            //设置layout在PopupWindow中显示的位置
            popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

            //空白部位的背景色设置
            popupWindow.setBackgroundDrawable(new BitmapDrawable());

            /** 设置touch在PopupWindow之外区域事件处理 */
            popupWindow.setOutsideTouchable(true);
            // Focusable lets the popup take key events; with the background drawable set, outside
            // taps dismiss it.
            popupWindow.setFocusable(true);
        }

        /**
         * Records that a back key-down was consumed, so the key-up acts only after a matching
         * down.
         */
        private boolean backPressed = false;

        @Override
        public boolean dispatchKeyEvent (KeyEvent event){
            // Back key-down is swallowed and the action happens on release: an open popup is
            // dismissed first, otherwise the base class onBack runs. The key-up event still
            // reaches super afterwards.
            if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                backPressed = true;
                return true;
            }

            if (backPressed && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                backPressed = false;
                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    onBack();
                }
            }

            return super.dispatchKeyEvent(event);
        }

    /**
     * 照相功能
     */
    private void takePhoto () {
        //用于保存调用相机拍照后所生成的文件
        String timeStamp = System.currentTimeMillis() + "";
        // The last four digits of the current time in milliseconds become both the file name and
        // the request code, e.g. a time ending in 4821 gives 4821.jpg and code 4821, so the value
        // lies from 0 to 9999; onActivityResult rebuilds the path from that code.
        int imageNum=Integer.parseInt(timeStamp.substring(timeStamp.length()-4,timeStamp.length()));
        // Codes 1 and 2 belong to the album and preview results, so they are moved off those values.
        if (imageNum == 1 || imageNum == 2) {
            imageNum += 2;
        }
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String imageFile = "" + imageNum;
        File file = new File(getImageDir() + imageFile + ".jpg");

        // The camera app writes to this content URI; the authority is the package name plus
        // ".fileprovider", which must match a provider declared for this package.
        Uri origUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        //用于指定拍照后图片的输出路径uri
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, origUri);
        startActivityForResult(takePhotoIntent, imageNum);
    }


    /**
     * 相册功能
     */
    private void pickFromAlbum () {
        //启动MultifyPicActivity
        Intent intent = new Intent();
        intent.setClass(FlightCommentPublishNewActivity.this, MultifyPicActivity.class);
        // Asks for at most the slots left out of maxImgNum, e.g. with three allowed, one image
        // present allows two more.
        intent.putExtra("selectMax",maxImgNum-imageList.size());
        // Request code 1 marks the album result in onActivityResult.
        startActivityForResult(intent, 1);
    }

    /**
     * Runs on the main thread with the single captured image built by the worker thread; when the
     * upload callback fires, the returned images are appended, the grid refreshed and the progress
     * shown before the worker started is closed.
     */
    private final Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            pickedImages.clear();
            pickedImages.add((CommentImage) msg.obj);
            uploadRequest = new CommentUploadImgRequest(context, pickedImages);
            uploadRequest.upLoadrequest();
            uploadRequest.setresultCallBack(new CommentUploadImgRequest.resultCallBack() {
                @Override
                public void CallBack(List<CommentImage> imageResults) {
                    imageList.addAll(imageResults);
                    imageAdapter.notifyDataSetChanged();
                    SysProgress.closeProgress();
                }
            });
        }
    };

    /**
     * Receives the paths chosen in the picker, shows the upload progress, and for each picture
     * writes a copy into the cache directory through CameraUtil.resizePicture with 640, 960 and 90
     * before uploading the batch.
     */
    private final Handler pictureHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            SysProgress.showProgressPicUpload(context, progressHandler);

            List<String> pickSelectedList = (List<String>) msg.obj;
            pickedImages.clear();

            for (int i = 0; i < pickSelectedList.size(); i++) {
                    // The display and local paths keep the original file; only the resized copy
                    // gets a new name, taken from the current milliseconds.
                    String imageFile = System.currentTimeMillis() + "";
                    CommentImage image = new CommentImage();
                    image.setDisplayImagePath(pickSelectedList.get(i));
                    image.setImageLocalPath(pickSelectedList.get(i));
                    image.setType(0);
                    CameraUtil.resizePicture(image.getImageLocalPath(), getImageDir() + imageFile + ".jpg", 640, 960, 90);
                    image.setImageResizePath(getImageDir() + imageFile + ".jpg");
                    pickedImages.add(image);
            }

            uploadRequest = new CommentUploadImgRequest(context, pickedImages);
            uploadRequest.upLoadrequest();
            uploadRequest.setresultCallBack(new CommentUploadImgRequest.resultCallBack() {
                @Override
                public void CallBack(List<CommentImage> imageResults) {
                    imageList.addAll(imageResults);
                    imageAdapter.notifyDataSetChanged();
                    SysProgress.closeProgress();
                }
            });
        }
    };

    @Override
    public void onActivityResult ( int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled: code 1 is the album picker, 2 the preview, and any other code
        // is a camera shot whose code is its file name.
        if (resultCode == Activity.RESULT_OK) {
            if(requestCode == 1){
                //从相册多图选择图片
                if(null != data) {
                        // The extra is read on a worker thread and handed to pictureHandler, so
                        // resizing and uploading start from the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Message pictureMessage = Message.obtain();
                                pictureMessage.obj = data.getSerializableExtra("result");
                                pictureHandler.sendMessage(pictureMessage);
                            }
                        }
                        ).start();
                    }
            } else if(requestCode == 2){
                //图片预览返回
                resultImages = (List<CommentImage>) data.getSerializableExtra("imgDataResult");
                // The preview's list replaces the grid contents rather than merging, so images
                // removed there disappear here.
                imageList.clear();
                imageList.addAll(resultImages);
                imageAdapter.notifyDataSetChanged();

            } else {
                //拍照返回的图片
                SysProgress.showProgressPicUpload(context, progressHandler);
                // Rebuilds the paths from the request code: code 4821 reads 4821.jpg and writes
                // the resized copy to 48211.jpg before handing the image to uploadHandler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                            String imageFile = "" + requestCode;
                            CommentImage image = new CommentImage();
                            image.setDisplayImagePath(getImageDir() + imageFile + ".jpg");
                            image.setImageLocalPath(getImageDir() + imageFile + ".jpg");
                            image.setType(0);
                            CameraUtil.resizePicture(image.getImageLocalPath(), getImageDir() + imageFile + "1.jpg", 640, 960, 90);
                            image.setImageResizePath(getImageDir() + imageFile + "1.jpg");

                            Message uploadImage = Message.obtain();
                            uploadImage.obj = image;
                            uploadHandler.sendMessage(uploadImage);
                    }
                }).start();
            }

        }
    }

    /**
     * 机票点评临时图片存放目录
     */
    private String getImageDir () {
        // Both camera output and resized copies go to the external cache directory from the
        // storage manager; callers append file names directly to this string.
        return UmeStorageManager.getInstance().getDefaultDir(UmeStorageManager.Dir.ExternalCache);
    }

    /**
     * 限制最大输入长度的输入监听器
     */
    private class MaxLengthWatcher implements TextWatcher {
        private EditText editText = null;
        private int maxLength = 0;
        private Context context;

        public MaxLengthWatcher(Context context, EditText editText, int maxLength) {
            this.context=context;
            this.editText = editText;
            this.maxLength = maxLength;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Editable editable = editText.getText();
            // 当输入字符个数超过限制的大小时,进行截断操作
            if (editable.length() > maxLength) {
                // With a limit of 400, pasting to 405 characters with the cursor at 405 cuts the
                // text to 400, moves the cursor to 400 and shows the limit toast; with the cursor
                // at 100 the cursor stays there and no toast appears.
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                // 截取新字符串
                String newStr = str.substring(0, maxLength);
                // setText re-enters this watcher, but the text is now within the limit, so the
                // nested call does not cut again.
                editText.setText(newStr);
                editable = editText.getText();

                // 新字符串的长度
                int newLen = editable.length();
                // 旧光标位置超过字符串长度
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                    UmeSystem.showToast(context, "最多只能输入" + selEndIndex + "个字");
                }
                // 设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Uses the activity's maxLength, which bindRuler set to the same value this watcher
            // was given.
            inputCountText.setText(s.length() + "/" + FlightCommentPublishNewActivity.this.maxLength);

        }
    }
    @Override
    public String getPageId() {
        // Fixed page identifier reported to the base activity.
        return "180003";
    }
}
