/*
 * Posts a text reply, with optional photos, to the topic named by the topicid extra. onCreate
 * finds the views, wires the photo grid and then reads the length and photo limits from the setup
 * data in the data extra. The popup starts the album picker or the camera, onActivityResult
 * compresses the results on a worker thread through ImageHelper, and uploadHandler appends them to
 * images, which the grid shows. The publish button sends the text and the image keys, and
 * publishHandler closes the screen with RESULT_OK.
 */
package com.norsabex.android.msky.activity.flightcomment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sFlightCommentPublish;
import cn.hx.msky.mob.p1.s2c.data.S2cInitFlightCommentPub;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.img.ImageHelper;
import com.norsabex.android.msky.activity.img.MultifyPicActivity;
import com.norsabex.android.msky.adapter.ImageAdapter;
import com.norsabex.android.msky.bean.ImageItem;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.braranor.android.lib.common.storage.StoragePaths;
import com.norsabex.android.msky.helper.ProgressHelper;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.ScrollEditText;
import com.norsabex.android.msky.view.SystemTitle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FlightCommentPublishAddActivity extends AbstractActivity
    implements TextWatcher, View.OnClickListener {

  private TextView countText;
  private ScrollEditText contentEdit;
  /**
   * Topic the reply belongs to; 0 when the intent has no topicid extra.
   */
  private long topicId;
  PopupWindow photoPopup;
  Context context;
  private S2cInitFlightCommentPub initData;
  /**
   * These defaults hold only until onCreate reads the limits from the setup data.
   */
  private int maxLength = 60;
  private int maxImgNum = 3;
  private GridView gridView;
  ImageAdapter imageAdapter;
  /**
   * pickedImages holds raw picker or camera output, resultImages the compressed copies of one
   * batch, and images every photo shown and submitted.
   */
  List<ImageItem> pickedImages;
  private List<ImageItem> resultImages;
  List<ImageItem> images;
  ImageHelper imageHelper;
  /**
   * Cleared and refilled on each submit, so keys from an earlier attempt are not repeated.
   */
  private List<String> imageKeys = new ArrayList<String>();

  /**
   * Handed to the publish callback; on its message the screen reports success, returns RESULT_OK
   * and closes.
   */
  private Handler publishHandler = new Handler() {

      @Override
      public void handleMessage(Message msg) {
        Toast.makeText(getApplicationContext(), "点评成功", Toast.LENGTH_SHORT).show();
        // 点评成功
        setResult(RESULT_OK);
        finish();
      }
    };

  // 弹出拍照/相册选择菜单
  private void showPhotoPopup(View view) {
    // The popup is built once and reused; the extra button is hidden so only camera, album and
    // cancel remain, all routed to onClick.
    if (photoPopup == null) {
      LinearLayout layout = (LinearLayout) LinearLayout.inflate(this,
          R.layout.popup_photo_select, null);
      Button captureButton = (Button) layout.findViewById(R.id.imgbtnFromCapture);
      captureButton.setText("拍照");
      captureButton.setOnClickListener(this);
      Button albumButton = (Button) layout.findViewById(R.id.imgbtnFromAlbum);
      albumButton.setText("从手机相册选择");
      albumButton.setOnClickListener(this);
      ((Button) layout.findViewById(R.id.imgbtnOther)).setVisibility(View.GONE);
      layout.findViewById(R.id.imgbtnCancel).setOnClickListener(this);
      photoPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT);
      photoPopup.setAnimationStyle(R.style.PopupAnimation);
    }
    photoPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
    // With a background set and outside touch enabled, a touch outside the popup closes it.
    photoPopup.setBackgroundDrawable(new BitmapDrawable());
    photoPopup.setOutsideTouchable(true);
    photoPopup.setFocusable(true);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count,
      int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    // Shows the typed length against the limit, for example "12/60" with the default maximum.
    countText.setText(s.length() + "/" + maxLength);
  }

  /**
   * Set on back key down so that only a full press, down then up, closes the popup or leaves.
   */
  boolean backPressed = false;

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // The back key's down event is consumed here; the matching up event does the work.
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
        && event.getAction() == KeyEvent.ACTION_DOWN) {
      backPressed = true;
    } else {
      if (backPressed && event.getKeyCode() == KeyEvent.KEYCODE_BACK
          && event.getAction() == KeyEvent.ACTION_UP) {
        backPressed = false;
        // An open photo popup is closed first; only with no popup showing does back leave through
        // onBack.
        if (photoPopup != null && photoPopup.isShowing()) {
          photoPopup.dismiss();
        } else {
          onBack();
        }
      }
      return super.dispatchKeyEvent(event);
    }
    return true;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.commentpublish);
    context = this;
    SystemTitle systemTitle = (SystemTitle) findViewById(R.id.add_system_title);
    systemTitle.init();
    systemTitle.setBackListener(systemBack);
    systemTitle.hideRightButton();
    systemTitle.requestFocus();
    TextView centerText = (TextView) findViewById(R.id.flightnum_text);
    centerText.setText(getIntent().getStringExtra("flightnum"));
    // 发布按钮
    systemTitle.rightButton.setText(getString(R.string.publish));
    systemTitle.rightButton.setVisibility(View.VISIBLE);
    systemTitle.rightButton.setOnClickListener(this);
    initData = (S2cInitFlightCommentPub) getIntent().getSerializableExtra(
        "data");
    // topicId is 0 when the extra is absent.
    topicId = getIntent().getLongExtra("topicid", 0);
    countText = (TextView) findViewById(R.id.count_text);
    contentEdit = (ScrollEditText) findViewById(R.id.content_edit);
    contentEdit.addTextChangedListener(this);

    // 图片选择

    pickedImages = new ArrayList<ImageItem>();
    resultImages = new ArrayList<ImageItem>();
    images = new ArrayList<ImageItem>();
    gridView = (GridView) findViewById(R.id.gridview);
    gridView.setSelector(R.color.transparent);
    imageAdapter = new ImageAdapter(context, images);
    imageHelper = new ImageHelper(context, uploadHandler);
    gridView.setAdapter(imageAdapter);
    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
          // Only the slot after the last photo opens the popup, and only below the limit. With a
          // limit of 3 and 2 photos, tapping position 2 opens it; tapping 0 or 1 does nothing.
          if (images.size() < maxImgNum && position >= images.size()) {
            showPhotoPopup(view);
          }
        }
      });

    // The counter text is not recomputed here, so the new maximum appears only from the first edit
    // onward.
    S2cInitFlightCommentPub initData = this.initData;
    this.maxLength = initData.getMaxLenth();
    this.maxImgNum = initData.getMaxImgNum();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // 点评
    case R.id.systemtitle_button_text:
      // No scores exist on this screen; only the text and photos are sent.
      submitTopicComment();
      break;
    case R.id.imgbtnFromAlbum:
      Intent intent = new Intent();
      intent.setClass(this, MultifyPicActivity.class);
      // The album picker may return only the slots left out of maxImgNum. For example, with three
      // allowed, one image already chosen allows two more.
      intent.putExtra("selectMax", maxImgNum - images.size());
      // Request code 1 marks an album result in onActivityResult.
      startActivityForResult(intent, 1);
      photoPopup.dismiss();
      break;
    case R.id.imgbtnFromCapture:
      // 时间戳后四位同时作为拍照的请求码和文件名
      String str = System.currentTimeMillis() + "";
      // For example, a time ending in 0001 gives 1, which is moved to 3; the photo is written to
      // CAMERA_DIR as 3.jpg and the same code is later passed to ImageHelper.
      int temp = Integer.parseInt(str.substring(str.length() - 4,
          str.length()));
      // Codes 1 and 2 belong to the album and edit results, so they are moved off those values.
      if (temp == 1 || temp == 2) {
        temp += 2;
      }
      Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      i.putExtra(MediaStore.EXTRA_OUTPUT,
          Uri.fromFile(new File(StoragePaths.CAMERA_DIR + temp + (".jpg"))));
      startActivityForResult(i, temp);
      photoPopup.dismiss();
      break;
    case R.id.imgbtnCancel:
      photoPopup.dismiss();
      break;
    default:
      break;
    }
  }

  private void submitTopicComment() {
    // Empty content is rejected with a toast; otherwise the topic id, text and keys of photos that
    // have one are sent.
    String content = contentEdit.getText().toString();
    if (CommonUtil.isEmpty(content)) {
      Toast.makeText(getApplicationContext(), "内容不能为空", Toast.LENGTH_SHORT).show();
      return;
    }
    C2sFlightCommentPublish param = new C2sFlightCommentPublish();
    imageKeys.clear();
    if (images.size() != 0) {
      for (int i = 0; i < images.size(); i++) {
        // Photos without a key are left out of the request.
        if (!CommonUtil.isEmpty(images.get(i).getImageKey())) {
          imageKeys.add(images.get(i).getImageKey());
        }
      }
    }
    param.setTopicId(topicId);
    param.setContent(contentEdit.getText().toString());
    param.setbImageKeys(imageKeys);
    BusinessRequest requestMsg = new BusinessRequest("query", "1800006",
        param, 3);
    BusinessCallback callback = new BusinessCallback(0,
        "网络异常，请稍后再试",
        "com.norsabex.android.msky.app.social.flightcomment.s2c.S2cFlightCommentPublish",
        publishHandler);
    doBusiness(requestMsg, callback);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Code 1 is the album, 2 an edited list, and any other code a camera shot numbered by its
    // timestamp code. Album and camera results are compressed on a worker thread, with the
    // progress dialog given uploadHandler.
    if (resultCode == RESULT_OK) {
      if (requestCode == 1) {
        if (data != null) {
          ProgressHelper.show(context, uploadHandler);
          new Thread(new Runnable() {
              @SuppressWarnings("unchecked")
              @Override
              public void run() {
                pickedImages = (List<ImageItem>) data
                    .getSerializableExtra("imagesList");
                // resultImages is cleared, then replaced by the compressed batch that
                // uploadHandler appends.
                resultImages.clear();
                resultImages = imageHelper.ImgItemCompress(pickedImages,
                    "selectImg");
              }
            }).start();
        }

      } else if (requestCode == 2) {

        // An edited list replaces all photos at once rather than appending, so the grid shows
        // exactly the returned photos.
        resultImages = (List<ImageItem>) data
            .getSerializableExtra("imgDataResult");

        images.clear();
        images.addAll(resultImages);
        imageAdapter.notifyDataSetChanged();

      } else {
        ProgressHelper.show(context, uploadHandler);
        new Thread(new Runnable() {
            @Override
            public void run() {
              pickedImages = imageHelper.ImgItemBased(requestCode);
              resultImages.clear();
              resultImages = imageHelper.ImgItemCompress(pickedImages,
                  "openCamera");
            }
          }).start();
      }

    }
  }

  Handler cancelHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
      }
    };
  Handler submitHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
      }
    };
  Handler uploadHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        // 图片处理完成，加入列表
        if (resultImages.size() != 0) {
          for (int i = 0; i < resultImages.size(); i++) {
            images.add(resultImages.get(i));
          }
          imageAdapter.notifyDataSetChanged();
        }
      }
    };

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Files in the camera and cache directories are deleted when the screen is destroyed.
    CommonUtil.deleteFiles(StoragePaths.CAMERA_DIR);
    CommonUtil.deleteFiles(StoragePaths.CACHE_DIR);
  }
}
