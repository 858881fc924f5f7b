/*
 * Drives a two-step single photo pick for an Activity: selectPhoto opens the system content
 * picker, and selectPhotoResult turns the returned Uri into a local file. It then writes a resized
 * copy to a fixed tmp.jpg in the cached head-image folder and opens CropImgActivity on it, with a
 * save path built from an MD5 of the user's nickname. Both steps use startActivityForResult on the
 * same activity with the given request code, so the caller's onActivityResult must route the two
 * results.
 */
package com.norsabex.android.msky.business.img;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeFiles;
import com.braranor.android.lib.common.util.CameraUtil;
import com.braranor.android.lib.common.util.ImageUtil;

import java.io.File;

public class SelectPhotoFromAlbum2CropImg {

    /**
     * Used to start activities, show toasts and reach the content resolver.
     */
    private Activity context;

    public SelectPhotoFromAlbum2CropImg(Activity context) {
        this.context = context;
    }

    /**
     * 选择照片
     */
    public void selectPhoto(int requestCode) {
        // The picker is only opened when external storage is mounted; otherwise a toast is shown.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent();
            /* 开启Pictures画面Type设定为image */
            intent.setType("image/*");
            /* 使用Intent.ACTION_GET_CONTENT这个Action */
            intent.setAction(Intent.ACTION_GET_CONTENT);
            /* 取得相片后返回本画面 */
            context.startActivityForResult(intent, requestCode);
        } else {
            Toast.makeText(context, "请先加载SD卡", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 返回选择的图片路径
     *
     * @param data
     */
    public void selectPhotoResult(Intent data, int requestCode) {
        /* 取得相片Uri */
        Uri uri = data.getData();
        // A result without a data Uri stops here with a toast.
        if (uri == null) {
            Toast.makeText(context, "选择图像错误", Toast.LENGTH_SHORT).show();
            return;
        }
        /* 取得相片 */
        File toImgFile = uri2File(uri);
        // A path that cannot be resolved, or that points to no existing file, stops here with a
        // toast.
        if (toImgFile == null || !toImgFile.exists()) {
            Toast.makeText(context, "图片选取失败，请尝试其他图片", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, CropImgActivity.class);
        // Every call writes to the same tmp.jpg, replacing the previous copy.
        String tmpPath = ImageUtil.getCacheImgHeadPath() + "tmp.jpg";
        //压缩图片
        CameraUtil.resizePicture(toImgFile.getAbsolutePath(), tmpPath, 800f, 800f, 100);
        // The crop screen gets the resized copy, not the original file.
        intent.putExtra("filePath", tmpPath);
        String userName = UmeSystem.userInfo.getPnickname();//用户名称
        // Guests fall back to the fixed name "游客", so every guest shares the same save file name.
        if (TextUtils.isEmpty(userName)) {
            userName = "游客";
        }
        // When the cache path is null, no "savePath" extra is sent to the crop screen.
        if (ImageUtil.getCacheImgHeadPath() != null) {
            intent.putExtra("savePath", ImageUtil.getCacheImgHeadPath() + ImageUtil.md5(userName) + ".tmp");
        }
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Uri to File
     *
     * @param uri
     * @return
     */
    @SuppressLint("NewApi")
    private File uri2File(Uri uri) {
        File result = null;
        // On API 19 and above the document-id lookup runs first; any exception from it, such as a
        // Uri that is not a document Uri, falls back to the plain query.
        if (Build.VERSION.SDK_INT >= 19) { // api >= 19
            try {
                result = getFile4UriKITKATUp(uri);
            } catch (Exception ex) {
                result = getFile4Uri(uri);
            }
        } else {
            result = getFile4Uri(uri);
        }
        return result;
    }


    /**
     * 通过uri获取path<br>
     * 如果uri形如:content://media/external/images/media/39335这样的内容提供者任意路径，<br>
     * 则需要通过 query 查询path
     *
     * @param uri {@link android.net.Uri}
     * @return 文件路径
     */
    private File getFile4Uri(Uri uri) {
        String path = null;
        try {
            String[] pro = {MediaStore.Images.Media.DATA};
            // Asks the Uri's own provider for the DATA column; an empty cursor makes getString
            // throw, and the catch then falls back to UmeFiles.
            Cursor cursor = context.getContentResolver().query(uri, pro, null, null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                path = cursor.getString(columnIndex);
                cursor.close();
            } else {
                path = UmeFiles.getImageAbsolutePath(context, uri);//直接通过uri方式获取
            }
        } catch (Exception e) {
            path = UmeFiles.getImageAbsolutePath(context, uri);//直接通过uri方式获取
        }
        // Returns null for a null or empty path, which the caller reports with a toast.
        if (!TextUtils.isEmpty(path)) {
            return new File(path);
        }
        return null;
    }

    /**
     * KITKAT(4.4版本) 以后获取file
     *
     * @param uri
     * @return
     */
    @SuppressLint("NewApi")
    private File getFile4UriKITKATUp(Uri uri) {
        Cursor cursor = null;
        try {
            // A media document id has the form "type:id"; e.g. "image:42" splits into "image" and
            // "42", and the second part is used as the MediaStore _id.
            String docId = DocumentsContract.getDocumentId(uri);
            String[] strings = docId.split(":");
            String idd = strings[1];
            String[] pro = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pro, "_id=?", new String[]{idd}, null);
            int columnIndex = cursor.getColumnIndex(pro[0]);
            // With no matching row this returns null without throwing, so uri2File does not fall
            // back to getFile4Uri.
            if (cursor.moveToFirst()) {
                return new File(cursor.getString(columnIndex));
            }
            return null;
        } finally {
            // Closes the cursor whether the lookup returns or throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }


}
