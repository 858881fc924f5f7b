/*
 * Collects a flight review made of an overall star rating, per-aspect scores, free text and
 * photos, and posts it as one request. onCreate reads the flight details and the server-supplied
 * setup from the intent, and must find every view before applyInitData, which writes into the
 * title text, rating bar and list. Photos come from the popup's album or camera choice;
 * onActivityResult compresses them on a worker thread with ImageHelper, and uploadHandler appends
 * the output to images, the list the grid shows and submission reads. Publishing puts the overall
 * rating into the item list, checks that every item is scored and sends the review; publishHandler
 * then closes the screen with RESULT_OK.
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
import cn.hx.msky.mob.p1.s2c.data.CommentItem;
import cn.hx.msky.mob.p1.s2c.data.S2cInitFlightCommentPub;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.img.ImageHelper;
import com.norsabex.android.msky.activity.img.MultifyPicActivity;
import com.norsabex.android.msky.adapter.CommentAdapter;
import com.norsabex.android.msky.adapter.ImageAdapter;
import com.norsabex.android.msky.bean.ImageItem;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.braranor.android.lib.common.storage.StoragePaths;
import com.norsabex.android.msky.helper.ProgressHelper;
import com.norsabex.android.msky.util.CommonUtil;
import com.braranor.android.lib.common.view.MyListView;
import com.norsabex.android.msky.view.RatingBar;
import com.norsabex.android.msky.view.RatingChangeListener;
import com.norsabex.android.msky.view.ScrollEditText;
import com.norsabex.android.msky.view.SystemTitle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FlightCommentPublishActivity extends AbstractActivity implements
    TextWatcher, View.OnClickListener {

  private RatingBar ratingBar;
  private MyListView commentListView;
  private CommentAdapter commentAdapter;
  private TextView countText;
  private ScrollEditText contentEdit;
  /**
   * Per-item scores taken from the comment adapter at publish time, in the same order as items.
   */
  private int[] scores;
  /**
   * Overall rating from the rating bar; it stays 0 until the user taps a star, and a 0 here makes
   * submitComment reject the review.
   */
  int defaultScore;
  private String flightNo;
  private String flightDate;
  private String deptCode;
  private String destCode;
  private String cabin;
  private long tripId;
  private List<CommentItem> items;
  private List<CommentItem> scoredItems;
  private TextView titleText;
  private CommentItem topItem;
  PopupWindow photoPopup;
  Context context;
  private S2cInitFlightCommentPub initData;
  /**
   * Only 0 allows publishing; any other value from the setup data makes the publish button show a
   * refusal toast instead.
   */
  private int publishFlag = 0;
  private int maxLength = 400;
  private int maxImgNum = 3;
  private GridView gridView;
  ImageAdapter imageAdapter;
  /**
   * pickedImages holds raw picker or camera output, resultImages the compressed copies of one
   * batch, and images every photo shown in the grid and submitted.
   */
  List<ImageItem> pickedImages;
  private List<ImageItem> resultImages;
  List<ImageItem> images;
  ImageHelper imageHelper;
  /**
   * Rebuilt on each submit from the non-empty image keys in images.
   */
  private List<String> imageKeys = new ArrayList<String>();

  /**
   * Copies items, writes scores[i] as both score and star score of the i-th item, then puts
   * topItem first. scores needs at least as many entries as items. For example, items A and B with
   * scores {4, 5} give [topItem, A(4), B(5)].
   */
  private void buildScoredItems(CommentItem topItem) {
    scoredItems = new ArrayList<CommentItem>();
    scoredItems.addAll(items);
    for (int i = 0; i < scoredItems.size(); i++) {
      scoredItems.get(i).setScore(scores[i]);
      scoredItems.get(i).setStarScore(scores[i]);
    }
    scoredItems.add(0, topItem);
  }

  /**
   * Copies the limits and flag from the setup data, then treats the item with id 1000 as the
   * overall rating: it becomes topItem, its title labels the rating bar, and it is removed so the
   * adapter lists only the other items. A null item list becomes empty, so the adapter gets no
   * rows.
   */
  private void applyInitData(S2cInitFlightCommentPub data) {
    publishFlag = data.getFlag();
    maxLength = data.getMaxLenth();
    maxImgNum = data.getMaxImgNum();
    items = data.getItems();
    if (items == null) {
      items = new ArrayList<CommentItem>();
    }
    for (int i = 0; i < items.size(); i++) {
      if (items.get(i).getId() == 1000) {
        topItem = items.get(i);
        titleText.setText(items.get(i).getTitle());
        items.remove(i);
      }
    }
    ratingBar.setClickable(true);
    // Each star change is stored for publishing and also redrawn on the bar.
    ratingBar.setOnRatingChangeListener(new RatingChangeListener() {
      @Override
      public void MyRatingBar(boolean clickable, int rating, String text) {
        defaultScore = rating;
        ratingBar.setRating(rating);
      }
    });
    commentAdapter = new CommentAdapter(context, items);
    commentListView.setAdapter(commentAdapter);
  }

  // 弹出拍照/相册选择菜单
  private void showPhotoPopup(View view) {
    // The popup is built once and reused on later taps; the extra button in the layout is hidden
    // so only camera, album and cancel remain, all routed to onClick.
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

  /**
   * Handed to the publish callback; on its message the screen reports success, returns RESULT_OK
   * to its caller and closes.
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

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count,
      int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(android.text.Editable s) {
    // Shows the typed length against the limit, for example "12/400" with the default maximum.
    countText.setText(s.length() + "/" + maxLength);
  }

  /**
   * Set on back key down so that only a full press, down then up, closes the popup or leaves the
   * screen.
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
    setContentView(R.layout.flight_comment_publish);
    context = this;
    SystemTitle systemTitle = (SystemTitle) findViewById(R.id.system_title);
    systemTitle.init();
    systemTitle.setBackListener(systemBack);
    systemTitle.hideRightButton();
    systemTitle.requestFocus();
    TextView centerText = (TextView) findViewById(R.id.flightnum_text);
    // The flight number fills the title and is also sent as the review's flight number.
    centerText.setText(getIntent().getStringExtra("flightnum"));
    // 发布按钮
    systemTitle.rightButton.setText(getString(R.string.publish));
    systemTitle.rightButton.setVisibility(View.VISIBLE);
    systemTitle.rightButton.setOnClickListener(this);
    initData = (S2cInitFlightCommentPub) getIntent().getSerializableExtra(
        "data");
    flightNo = getIntent().getStringExtra("flightnum");
    flightDate = getIntent().getStringExtra("flighdate");
    deptCode = getIntent().getStringExtra("deptcode");
    destCode = getIntent().getStringExtra("destcode");
    // tripId is 0 when the extra is absent.
    tripId = getIntent().getLongExtra("tripid", 0);
    cabin = getIntent().getStringExtra("cabinchn");

    ratingBar = (RatingBar) findViewById(R.id.rating_bar);
    commentListView = (MyListView) findViewById(R.id.comment_listview);
    countText = (TextView) findViewById(R.id.count_text);
    contentEdit = (ScrollEditText) findViewById(R.id.content_edit);
    titleText = (TextView) findViewById(R.id.title_text);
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

    // Must follow the view lookups above, since it writes into titleText, ratingBar and
    // commentListView.
    applyInitData(initData);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // 点评
    case R.id.systemtitle_button_text:
      if (publishFlag == 0) {
        // topItem takes the overall rating and buildScoredItems puts it at the head of the list;
        // the adapter is refreshed because its item objects now hold the new scores.
        scores = commentAdapter.getScores();
        topItem.setScore(defaultScore);
        topItem.setStarScore(defaultScore);
        buildScoredItems(topItem);
        commentAdapter.notifyDataSetChanged();
        submitComment(scoredItems);
      } else {
        Toast.makeText(context, "暂时无法点评", Toast.LENGTH_SHORT).show();
      }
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
      // For example, a time ending in 0002 gives 2, which is moved to 4; the photo is written to
      // CAMERA_DIR as 4.jpg and the same code is later passed to ImageHelper.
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

  // 发表点评
  private void submitComment(List<CommentItem> items) {
    // Stops with a toast if any item, the overall rating included, has a star score of 0;
    // otherwise sends the flight details, items, text and photo keys.
    for (int i = 0; i < items.size(); i++) {
      if (items.get(i).getStarScore() == 0) {
        Toast.makeText(getApplicationContext(), "请填写全部评分项", Toast.LENGTH_SHORT)
            .show();
        return;
      }
    }

    C2sFlightCommentPublish param = new C2sFlightCommentPublish();
    imageKeys = new ArrayList<String>();
    // Photos without a key are left out of the request.
    if (images.size() != 0) {
      for (int i = 0; i < images.size(); i++) {
        if (!CommonUtil.isEmpty(images.get(i).getImageKey())) {
          imageKeys.add(images.get(i).getImageKey());
        }
      }
    }

    param.setActivityId(tripId);
    param.setFlightNo(flightNo);
    param.setFlightDate(flightDate);
    param.setDept(deptCode);
    param.setDest(destCode);
    param.setCabin(cabin);
    param.setItems(items);
    param.setContent(contentEdit.getText().toString());
    param.setbImageKeys(imageKeys);
    BusinessRequest requestMsg = new BusinessRequest("query", "1800004",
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
