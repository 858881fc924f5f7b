/*
 * Grid adapter for one folder's image files: tapping an image opens ViewPictureActivity with its
 * selection state, and tapping the select box toggles it. Chosen full paths are kept in the static
 * mSelectedImage list shared by every instance, so picks survive a folder switch. count mirrors
 * that list and is reported to the activity through callBack after each toggle.
 * setOneImageSelectStatus applies a change made elsewhere and redraws the grid.
 */
package com.norsabex.android.msky.business.img;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.norsabex.android.msky.business.R;

import java.util.LinkedList;
import java.util.List;

public class MultifyPicAdapter extends DirAdapter<String> {
    /**
     * Kept in selection order, which is the order returned to the caller; the activity clears it
     * in onDestroy.
     */
    public static List<String> mSelectedImage = new LinkedList<String>();//图片选中集合
    private String mDirPath;
    /**
     * Starts at the shared list's size so a newly built adapter shows earlier picks; each toggle
     * then adjusts it by one.
     */
    private int count = 0;//已选择的张数
    private int selectMax;//最大张数
    private Context context;

    public MultifyPicAdapter(Context context, List<String> mDatas, int itemLayoutId, String dirPath, int selectMax) {
        super(context, mDatas, itemLayoutId);
        /**
         * dirPath为当前文件所在目录
         */
        this.mDirPath = dirPath;
        this.selectMax = selectMax;
        this.context = context;
        count = mSelectedImage.size();
    }

    /**
     * 返回值为已选择图片结合
     *
     * @return
     */
    public List<String> getImgSelectList() {
        return mSelectedImage;
    }

    public void setCountCallBack(MultifyPicActivity.getCountCallBack countCallBack) {
        callBack = countCallBack;
    }

    /**
     * Must be set before any tap on a select box, which the activity does right after attaching
     * the adapter.
     */
    private MultifyPicActivity.getCountCallBack callBack;

    /**
     * Grid cells are recycled, so the placeholder, unselected mark and cleared filter are applied
     * first and the selected look only at the end; otherwise a reused cell would keep the previous
     * item's state.
     */
    @Override
    public void convert(DirViewHolder helper, final String item) {
        // 设置no_pic
        helper.setImageResource(R.id.id_item_image, R.drawable.pictures_no);
        // 设置no_selected
        helper.setImageResource(R.id.id_item_select,
                R.drawable.picture_list_unselected);
        // 设置图片
        final String imagePath = mDirPath + "/" + item;
        helper.setImageByUrl(R.id.id_item_image, imagePath);

        final ImageView mImageView = (ImageView) helper.getView(R.id.id_item_image);
        final ImageView mSelect = (ImageView) helper.getView(R.id.id_item_select);
        mImageView.setColorFilter(null);
        // 设置ImageView的点击事件，打开图片预览
        mImageView.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("urlPath", imagePath);
                intent.putExtra("isSelect", hasSelect(mSelectedImage, imagePath));
                intent.putExtra("totalCount", selectMax);//传入最大张数
                intent.putExtra("hasSelectCount", mSelectedImage.size());//已选择图片张数
                intent.setClass(context, ViewPictureActivity.class);
                // The activity passes its application context, and starting an activity from a
                // non-activity context needs FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        // 设置选择框的点击事件
        mSelect.setOnClickListener(new View.OnClickListener() {
            // 选择，则将图片变暗，反之则反之
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // 已经选择过该图片
                if (hasSelect(mSelectedImage, imagePath)) {
                    mSelectedImage.remove(imagePath);
                    mSelect.setImageResource(R.drawable.picture_list_unselected);
                    mImageView.setColorFilter(null);
                    count -= 1;
                    callBack.getcount(count);
                } else
                // 未选择该图片
                {
                    // Same as size < selectMax: with selectMax 9 and 8 chosen, 8 <= 8 passes and
                    // the ninth is added; with 9 chosen the toast shows instead.
                    if (mSelectedImage.size() <= selectMax - 1) {
                        mSelectedImage.add(imagePath);
                        mSelect.setImageResource(R.drawable.picture_list_selected);
                        mImageView.setColorFilter(Color.parseColor("#77000000"));
                        count += 1;
                        callBack.getcount(count);
                    } else {
                        Toast.makeText(context, R.string.canNotChooseMorePic, Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        /**
         * 已经选择过的图片，显示出选择过的效果
         */
        if (mSelectedImage.contains(mDirPath + "/" + item)) {
            mSelect.setImageResource(R.drawable.picture_list_selected);
            mImageView.setColorFilter(Color.parseColor("#77000000"));
        }

    }

    /**
     * False for a null or empty list or an empty path, otherwise plain membership.
     */
    private boolean hasSelect(List<String> mSelectedImage, String imagePath) {
        if (mSelectedImage == null || mSelectedImage.isEmpty() || TextUtils.isEmpty(imagePath)) {
            return false;
        } else return mSelectedImage.contains(imagePath);
    }

    public void setOneImageSelectStatus(String imagePath, boolean isSelected) {
        // Removing first ensures the add below never leaves a duplicate; a selected path ends up
        // once, at the end of the list.
        mSelectedImage.remove(imagePath);//先移除选中状态
        if (isSelected) {
            mSelectedImage.add(imagePath);
        } else {
            mSelectedImage.remove(imagePath);
        }
        // Resynced from the list rather than adjusted by one, since the path may or may not have
        // been present before.
        count = mSelectedImage.size();
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return count;
    }
}
