/*
 * Uploads a list of comment images, one request per image, and gathers the results. upLoadrequest
 * starts a background upload task for each image, tagged with its list position. Every outcome
 * arrives on uploadhandler, which counts it and passes the parsed reply, or null on failure, to
 * upLoadresponse. When the count reaches the number of images, the successful images are sorted by
 * index and handed to the callback, after a dialog if any failed.
 */
package com.norsabex.android.msky.business.img;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.s2c.CommentImage;
import com.braranor.android.lib.common.s2c.S2cUpload;
import com.braranor.android.lib.common.util.MessageDialog;
import com.norsabex.android.msky.business.R;
import com.norsabex.android.umeutils.NumberParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentUploadImgRequest {


    private Context context;
    private String bigkey;
    private String index;
    private resultCallBack callBack;

    public CommentUploadImgRequest(Context context, List<CommentImage> images) {
        this.context = context;
        // Field initializers run before this body, so the empty default list is replaced by the
        // caller's list, which is kept by reference.
        this.OrginImages = images;
    }

    public void setresultCallBack(resultCallBack callback) {
        this.callBack = callback;
    }

    public interface resultCallBack {
        void CallBack(List<CommentImage> images);
    }

    public void upLoadrequest() {

        // An empty list starts no task, so the callback never fires. Each index is the position as
        // text, e.g. "2" for the third image.
        for (int i = 0; i < OrginImages.size(); i++) {
            uploadPhoto(new File(OrginImages.get(i).getImageResizePath()), i + "");
        }
    }

    private void upLoadresponse(S2cUpload s2c) {

        if (s2c != null) {
            bigkey = s2c.getOriginalImageName();
            index = s2c.getIndex();
            // An index that does not parse counts as 0, and one beyond the last position is
            // dropped. The matching image is updated in place with its big key and index, then
            // added to the successes.
            if (OrginImages.size() > 0 && NumberParser.parseOrDefault(index, 0) <= OrginImages.size() - 1) {
                CommentImage commentImage = new CommentImage();
                commentImage = OrginImages.get(NumberParser.parseOrDefault(index, 0));
                commentImage.setImageBigKey(bigkey);
                commentImage.setIndex(index);
                SuccessImages.add(commentImage);
            }
        }
        // Runs once per round. With 3 images where the second fails, the last message makes
        // completeCount 3, resets it, shows the dialog because 2 < 3, and passes the images
        // indexed 0 and 2. The callback must be set by then, since it is called without a check.
        if (completeCount >= OrginImages.size()) {
            completeCount = 0;
            if (SuccessImages.size() < OrginImages.size()) {
                MessageDialog.showMessageDialog(context, null, context.getResources().getString(R.string.tip), "上传失败,请稍后再试", context.getResources().getString(R.string.dialog_ok),
                        context.getResources().getString(R.string.dialog_cancel), 1);


            }
            Collections.sort(SuccessImages, comparator);
            callBack.CallBack(SuccessImages);
        }

    }

    private void uploadPhoto(File photo, String index) {
        UploadPhotoTaskForComment uploadPhotoTask = new UploadPhotoTaskForComment(context.getString(R.string.upload_photo), photo, initParam(index), context, uploadhandler);
        uploadPhotoTask.start();
    }

    private Map<String, String> initParam(String index) {
        Map<String, String> paramDataMap = new HashMap<String, String>();
        paramDataMap.put("rpid", "200106");
        paramDataMap.put("graphType", "png");
        paramDataMap.put("module", "comment");
        paramDataMap.put("index", index);
        return paramDataMap;
    }

    /**
     * Orders images by numeric index, so "10" follows "2", where a string comparison would put it
     * first.
     */
    Comparator<CommentImage> comparator = new Comparator<CommentImage>() {

        @Override
        public int compare(CommentImage image0, CommentImage image1) {

            int flag = 0;
            if (Integer.parseInt(image0.getIndex()) < Integer.parseInt(image1.getIndex())) {
                flag = -1;
            } else if (Integer.parseInt(image0.getIndex()) == Integer.parseInt(image1.getIndex())) {
                flag = 0;

            } else if (Integer.parseInt(image0.getIndex()) > Integer.parseInt(image1.getIndex())) {
                flag = 1;
            }

            return flag;
        }

    };
    private List<CommentImage> OrginImages = new ArrayList<CommentImage>();
    private List<CommentImage> SuccessImages = new ArrayList<CommentImage>();
    private int completeCount = 0;
    /**
     * Created without a Looper, so it delivers on the thread that built this object. The first
     * code carries the JSON reply under "data", and the other three are handled alike as failures.
     * Each case increments completeCount before calling upLoadresponse, so the final reply sees
     * the full count.
     */
    private Handler uploadhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1932:
                    completeCount++;
                    Bundle bundle = msg.getData();
                    String response = bundle.getString("data").toString();
                    Gson gson = new GsonBuilder().create();
                    S2cUpload s2c = gson.fromJson(response, S2cUpload.class);
                    upLoadresponse(s2c);
                    break;
                case 1933:
                    completeCount++;
                    upLoadresponse(null);
                    break;
                case 1934:
                    completeCount++;
                    upLoadresponse(null);
                    break;
                case 1935:
                    completeCount++;
                    upLoadresponse(null);
                    break;
            }
        }
    };
}
