/*
 * Collects four document photos (tax-refund form, ID card, receipt and passport) before the user
 * moves on to bank-card entry. Tapping one of the four image views remembers it in selectedImage
 * and opens a popup offering camera, gallery or cancel. The camera writes straight into tempFile
 * and comes back as request 1, which runs PhotoCaptureTask on a new thread. The gallery comes back
 * as request 2, which starts GalleryPickTask with the result intent. The static helpers
 * createImagePath and saveBitmap share the path fields and tempFile with those tasks. The
 * next-step button passes on the four paths only once all of them are set.
 */
package com.norsabex.android.msky.activity.tax;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.braranor.android.lib.common.storage.StoragePaths;
import com.norsabex.android.msky.view.SystemTitle;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 提交票件照片
 */
public class TaxInfoSubmitActivity extends AbstractActivity implements View.OnClickListener
{
    Handler                       handler = new SubmitHandler(this);
    private PopupWindow           popupWindow;
    /**
     * The last of the four image views that was tapped; createImagePath matches it against the
     * four fields by reference.
     */
    ImageView                     selectedImage;
    ImageView                     taxListImage, identificationImage, billImage, passportImage;
    /**
     * The camera's output target and the file saveBitmap overwrites. It is set only when external
     * storage is mounted.
     */
    File                          tempFile;
    /**
     * A null path means that photo has not been provided yet. createImagePath sets a path,
     * onNewIntent clears all four, and the next-step check reads them.
     */
    String                        taxListPath, identificationPath, billPath, passportPath;

    /**
     * On API 19 and above it first tries a document-ID lookup, and any exception falls back to
     * querying the URI's DATA column. If the lookup finds no row it returns null, which comes back
     * as-is with no fallback.
     */
    @SuppressLint("NewApi")
    final File resolveFilePath(Uri uri)
    {
        // 标准uri转换
        if (Build.VERSION.SDK_INT >= 19)
        {
            try
            {
                return getFileFromDocument(uri);
            }
            catch (Exception e)
            {
                // 失败时改用下面的查询
            }
        }
        // This is a managed cursor, tied to the activity's lifecycle instead of a try/finally.
        Cursor cursor = managedQuery(uri, new String[]
            { MediaStore.Images.Media.DATA }, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        // The cursor is closed here only below API 14; from 14 on it is left to the activity's
        // managed-cursor handling.
        if (Build.VERSION.SDK_INT < 14)
        {
            cursor.close();
        }
        return new File(path);
    }

    /**
     * 将图片以PNG格式写入临时文件
     */
    static void saveBitmap(TaxInfoSubmitActivity activity, Bitmap bitmap)
    {
        try
        {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
            BufferedOutputStream fileStream = new BufferedOutputStream(new FileOutputStream(activity.tempFile));
            fileStream.write(byteStream.toByteArray());
            byteStream.close();
            fileStream.flush();
            fileStream.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Resolves a documents-provider URI to a file through the external images table. Exceptions
     * propagate so that resolveFilePath can fall back. The finally block closes the cursor on
     * every path, including the early null return.
     */
    @SuppressLint("NewApi")
    private File getFileFromDocument(Uri uri)
    {
        Cursor cursor = null;
        try
        {
            // The part after the colon is used as the image _ID. For example, a document ID of
            // "image:42" gives the id "42".
            String wholeID = DocumentsContract.getDocumentId(uri);

            // 使用':'分割
            String id = wholeID.split(":")[1];

            String[] column =
                { MediaStore.Images.Media.DATA };

            String sel = MediaStore.Images.Media._ID + "=?";
            cursor = getApplicationContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    column, sel, new String[]
                        { id }, null);

            int columnIndex = cursor.getColumnIndex(column[0]);
            if (!cursor.moveToFirst())
            {
                return null;
            }
            File file = new File(cursor.getString(columnIndex));
            return file;
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }

    /**
     * 根据当前选中的图片生成并记录保存路径
     */
    static String createImagePath(TaxInfoSubmitActivity activity)
    {
        // Each of the four images has its own fixed file name under norsabexTemp on external
        // storage. Storing the path in its field is what marks that photo as provided for the
        // next-step check. Picking again for the same image reuses the same path. Returns null if
        // selectedImage is none of the four.
        String path;
        if (activity.selectedImage == activity.taxListImage)
        {
            // Each image has a fixed file name with no extension, so picking a new photo for the
            // same image overwrites the earlier file.
            activity.taxListPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                    + "norsabexTemp" + File.separator + "taxList";
            path = activity.taxListPath;
        }
        else if (activity.selectedImage == activity.identificationImage)
        {
            activity.identificationPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                    + "norsabexTemp" + File.separator + "identification";
            path = activity.identificationPath;
        }
        else if (activity.selectedImage == activity.billImage)
        {
            activity.billPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                    + "norsabexTemp" + File.separator + "bill";
            path = activity.billPath;
        }
        else if (activity.selectedImage == activity.passportImage)
        {
            activity.passportPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                    + "norsabexTemp" + File.separator + "passport";
            path = activity.passportPath;
        }
        else
        {
            path = null;
        }
        return path;
    }

    /**
     * Only RESULT_OK is handled, so a cancelled camera or gallery leaves the paths and thumbnails
     * unchanged. Request codes 1 and 2 match the startActivityForResult calls in onClick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
        {
            if (requestCode == 1)
            {
                // No result data is passed on, because the camera already wrote the image into
                // tempFile through EXTRA_OUTPUT.
                Thread imageThread = new Thread(new PhotoCaptureTask(this));
                imageThread.start();
            }
            else if (requestCode == 2)
            {
                // The gallery result intent is passed on, since it carries the chosen content and
                // nothing was written to tempFile.
                com.norsabex.android.msky.activity.tax.GalleryPickTask pickTask = new com.norsabex.android.msky.activity.tax.GalleryPickTask(
                        this, data);
                pickTask.start();
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case android.R.id.button1: // 下一步
            // The photos are checked in a fixed order and only the first missing one is reported.
            // A toast duration of 0 is LENGTH_SHORT.
            boolean next = true;
            if (taxListPath == null)
            {
                Toast.makeText(getApplicationContext(), "请上传退税单照片", 0).show();
                next = false;
            }
            else if (identificationPath == null)
            {
                Toast.makeText(getApplicationContext(), "请上传身份证照片", 0).show();
                next = false;
            }
            else if (billPath == null)
            {
                Toast.makeText(getApplicationContext(), "请上传小票照片", 0).show();
                next = false;
            }
            else if (passportPath == null)
            {
                Toast.makeText(getApplicationContext(), "请上传护照照片", 0).show();
                next = false;
            }
            if (next)
            {
                // Only the file paths are handed to TaxBankCardActivity, not the images, so the
                // files must still exist when it reads them.
                Intent intent = new Intent(this, TaxBankCardActivity.class);
                intent.putExtra("taxListPath", taxListPath);
                intent.putExtra("identificationPath", identificationPath);
                intent.putExtra("billPath", billPath);
                intent.putExtra("passportPath", passportPath);
                startActivity(intent);
            }
            break;
        case R.id.mytax_submit_tax_image:
        case R.id.mytax_submit_receipt_image:
        case R.id.mytax_submit_identification_image:
        case R.id.mytax_submit_passport_image:
            // The receipt view is billImage, as bound in onCreate. Remembering the view here is
            // what lets the later capture or pick land in the right slot.
            selectedImage = (ImageView) v;
            // The popup is built once and reused for all four images. Its camera, gallery and
            // cancel buttons route back into this same onClick, and the third button is hidden.
            if (popupWindow == null)
            {
                LinearLayout layout = (LinearLayout) LinearLayout.inflate(this, R.layout.moretopright, null);
                Button camera = (Button) layout.findViewById(R.id.moretopright_button1);
                camera.setText("拍照");
                camera.setOnClickListener(this);
                Button location = (Button) layout.findViewById(R.id.moretopright_button2);
                location.setText("从手机相册选择");
                location.setOnClickListener(this);
                Button mqc = (Button) layout.findViewById(R.id.moretopright_button3);
                mqc.setVisibility(View.GONE);
                layout.findViewById(R.id.moretopright_button4).setOnClickListener(this);
                popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindow.setAnimationStyle(R.style.dialog_btn);
            }
            popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
            // A background together with outside-touchable and focusable lets a tap outside the
            // popup, or the back key, dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            break;
        case R.id.moretopright_button1: // 拍照
            popupWindow.dismiss();
            // If tempFile is still its earlier capture, the new photo replaces it because the file
            // name is fixed.
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
            intent.putExtra("noFaceDetection", true);
            startActivityForResult(intent, 1);
            break;
        case R.id.moretopright_button2: // 从手机相册选择
            Intent localIntent1 = new Intent("android.intent.action.GET_CONTENT");
            localIntent1.setType("image/*");
            startActivityForResult(localIntent1, 2);
            // 不使用break，继续执行下面的关闭弹窗
        case R.id.moretopright_button4: // 取消
            popupWindow.dismiss();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taxinfosubmit);
        // 检查SD卡是否可用于保存图片
        boolean flag = true;
        // "mounted" is the value of Environment.MEDIA_MOUNTED. Any other storage state ends the
        // screen.
        if (!Environment.getExternalStorageState().equals("mounted"))
        {
            Toast.makeText(getApplicationContext(), "请插入SD卡", 0).show();
            flag = false;
        }
        else
        {
            // A single fixed temporary file under StoragePaths.basePath is shared by every capture
            // and by saveBitmap.
            tempFile = new File(StoragePaths.basePath + "temp" + ".jpg");
        }
        // finish() does not return from onCreate, so the views and listeners below are still set
        // up when storage is missing.
        if (!flag)
        {
            finish();
        }
        SystemTitle myTitle = (SystemTitle) findViewById(R.id.my_title);
        myTitle.showBackButton();
        myTitle.setBackListener(systemBack);
        myTitle.hideRightButton();
        myTitle.requestFocus();
        TextView tittle = (TextView) findViewById(R.id.hx_text_title);
        tittle.setText("提交证件照片");
        findViewById(android.R.id.button1).setOnClickListener(this);
        taxListImage = (ImageView) findViewById(R.id.mytax_submit_tax_image);
        billImage = (ImageView) findViewById(R.id.mytax_submit_receipt_image);
        identificationImage = (ImageView) findViewById(R.id.mytax_submit_identification_image);
        passportImage = (ImageView) findViewById(R.id.mytax_submit_passport_image);
        taxListImage.setOnClickListener(this);
        billImage.setOnClickListener(this);
        identificationImage.setOnClickListener(this);
        passportImage.setOnClickListener(this);
    }

    /**
     * When a running instance receives a new intent, such as the one TaxResultActivity's query
     * button sends, all four paths and thumbnails are reset. The user then has to supply every
     * photo again before the next step.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        taxListPath = null;
        identificationPath = null;
        billPath = null;
        passportPath = null;
        taxListImage.setImageResource(R.drawable.default_img);
        identificationImage.setImageResource(R.drawable.default_img);
        billImage.setImageResource(R.drawable.default_img);
        passportImage.setImageResource(R.drawable.default_img);
    }
}
