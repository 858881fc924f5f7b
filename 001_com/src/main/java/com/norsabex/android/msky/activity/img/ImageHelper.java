package com.norsabex.android.msky.activity.img;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.braranor.android.lib.common.s2c.CommentImage;
import com.braranor.android.lib.common.storage.StoragePaths;
import com.braranor.android.lib.common.util.CameraUtil;
import com.norsabex.android.msky.bean.ImageItem;
import com.norsabex.android.msky.business.img.CommentUploadImgRequest;
import com.norsabex.android.msky.dialog.ProgressUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Pictures of the older flight comment publish screens: the camera photo a request code names, and the scaled
 * copies (at most 640x960, in CACHE_DIR) that are uploaded as the comment's pictures (CommentUploadImgRequest, as the
 * module publish screen does). When the uploads have answered, the returned items carry their keys, the waiting
 * indicator closes and the screen's handler is told.
 */
public class ImageHelper {
  private final Context context;
  private final Handler doneHandler;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  public ImageHelper(Context context, Handler doneHandler) {
    this.context = context;
    this.doneHandler = doneHandler;
  }

  /** The photo the camera wrote for this request code (CAMERA_DIR + code + ".jpg"); empty when there is none. */
  public List<ImageItem> ImgItemBased(int requestCode) {
    List<ImageItem> items = new ArrayList<ImageItem>();
    String path = StoragePaths.CAMERA_DIR + requestCode + ".jpg";
    if (new File(path).exists()) {
      ImageItem item = new ImageItem();
      item.setImagePath(path);
      items.add(item);
    }
    return items;
  }

  /** Scaled copies of the pictures (their paths), uploaded; the keys are set on the returned items as answers come. */
  public List<ImageItem> ImgItemCompress(List<ImageItem> picked, String from) {
    final List<ImageItem> items = new ArrayList<ImageItem>();
    final List<CommentImage> uploads = new ArrayList<CommentImage>();
    new File(StoragePaths.CACHE_DIR).mkdirs();
    if (picked != null) {
      for (ImageItem pickedItem : picked) {
        String path = pickedItem.getImagePath();
        if (path == null || !new File(path).exists()) {
          continue;
        }
        String resizePath = StoragePaths.CACHE_DIR + from + System.nanoTime() + ".jpg";
        CameraUtil.resizePicture(path, resizePath, 640, 960, 90);
        ImageItem item = new ImageItem();
        item.setImagePath(new File(resizePath).exists() ? resizePath : path);
        items.add(item);
        CommentImage image = new CommentImage();
        image.setType(CommentImage.TYPE_LOCAL);
        image.setImageLocalPath(path);
        image.setImageResizePath(item.getImagePath());
        uploads.add(image);
      }
    }
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        if (uploads.isEmpty()) {
          done();
          return;
        }
        CommentUploadImgRequest request = new CommentUploadImgRequest(context, uploads);
        request.setresultCallBack(new CommentUploadImgRequest.resultCallBack() {
          @Override
          public void CallBack(List<CommentImage> images) {
            for (CommentImage image : images) {
              items.get(Integer.parseInt(image.getIndex())).setImageKey(image.getImageBigKey());
            }
            done();
          }
        });
        request.upLoadrequest();
      }
    });
    return items;
  }

  private void done() {
    ProgressUtil.dismissProgress();
    if (doneHandler != null) {
      doneHandler.sendEmptyMessage(1);
    }
  }
}
