/*
 * Lets a user reset the account to a new phone number by sending an ID photo. onClick dispatches
 * on view id. "Get code" checks the new number, requests a code through doBusiness, and starts a
 * 60-tick countdown on a Timer. "Photo" prepares a temp file on external storage and starts either
 * the in-app camera (request 4) or the system camera (request 1). onActivityResult sends request 1
 * on to a crop (request 3), then saves the result for 3 or 4 as JPEG into the same file and shows
 * it. "Submit" checks the fields in a fixed order and uploads the photo with the form values on a
 * separate thread. Both network replies go to submitHandler.
 */
package com.norsabex.android.msky.activity.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sGetMobileValidateCode;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.MainActivity;
import com.norsabex.android.msky.activity.util.TakePhotoActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.braranor.android.lib.common.storage.StoragePaths;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.helper.ProgressHelper;
import com.norsabex.android.msky.util.CommonUtil;
import com.braranor.android.lib.common.util.UploadPhotoTask;
import com.norsabex.android.umeutils.ToastUtil;
import com.norsabex.android.msky.view.SystemTitle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class ResetAccountActivity extends AbstractActivity implements View.OnClickListener{
    private EditText oldPhoneInput; // 原手机号
    private EditText newPhoneInput; // 新手机号
    private EditText validateCodeInput; // 验证码
    private EditText pswInput;  // 密码
    private EditText confirmPswInput;   // 确认密码
    
    /**
     * This is the same view (reset_photo) that receives the photo click. Its background is cleared
     * once a photo is shown.
     */
    private LinearLayout photoPickLayout;
    
    // 照片选择
    private LinearLayout photoLayout;
    private ImageView photoView;
    
    // 临时文件
    File photoFile;
    
    Button getCodeButton;   // 获取验证码按钮
    Timer countdownTimer;   // 倒计时器
    int countdown;          // 倒计时
    
    boolean codeSent;   // 验证码是否发送成功
    
    Handler validateHandler = new ResetCodeHandler(this);
    
    // 请求结果
    private Handler submitHandler = new ResetSubmitHandler(this);

    /**
     * Only drops the reference and returns null, so a caller can clear and assign in one
     * expression. It does not call cancel() on the Timer.
     */
    static Timer clearTimer(ResetAccountActivity activity) {
        activity.countdownTimer = null;
        return null;
    }

    /**
     * Sets the flag and returns true for use inside an expression.
     */
    static boolean markCodeSent(ResetAccountActivity activity) {
        activity.codeSent = true;
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_account);
        
        SystemTitle systemTitle = (SystemTitle) findViewById(R.id.reset_account_title);
        systemTitle.showBackButton();
        systemTitle.setBackListener(systemBack);
        systemTitle.hideRightButton();
        systemTitle.requestFocus();
        
        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText("重置帐号");
        
        oldPhoneInput = (EditText) findViewById(R.id.reset_old);
        newPhoneInput = (EditText) findViewById(R.id.reset_new);
        validateCodeInput = (EditText) findViewById(R.id.reset_code);
        pswInput = (EditText) findViewById(R.id.reset_psw);
        confirmPswInput = (EditText) findViewById(R.id.reset_psw2);
        photoPickLayout = (LinearLayout) findViewById(R.id.reset_photo);
        
        getCodeButton = (Button) findViewById(R.id.reset_code_button);
        getCodeButton.setOnClickListener(this);
        
        // 提交按钮
        findViewById(R.id.reset_submit).setOnClickListener(this);
        
        // 外框与图片
        photoLayout = (LinearLayout) findViewById(R.id.reset_img_layout);
        (findViewById(R.id.reset_photo)).setOnClickListener(this);
        photoView = (ImageView) findViewById(R.id.reset_img);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled camera or crop, are ignored entirely.
        if (resultCode == RESULT_OK) {
            // The system camera has written the full-size picture into photoFile through
            // EXTRA_OUTPUT. That file is passed to the crop activity.
            if (requestCode == 1) { // 返回拍照（原图）
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(Uri.fromFile(photoFile), "image/*");
                // 设置裁剪
                intent.putExtra("crop", "true");
                // aspectX aspectY 是宽高的比例
                intent.putExtra("aspectX", 3);
                // A 3:2 ratio, matching the 390x260 output (390/3 = 130 and 260/2 = 130).
                intent.putExtra("aspectY", 2);
                // outputX,outputY 是裁剪图片宽高
                intent.putExtra("outputX", 390);
                intent.putExtra("outputY", 260);
                // Asks the crop to return the bitmap in the "data" extra, which the request 3
                // branch reads.
                intent.putExtra("return-data", true);
                startActivityForResult(intent, 3);
                System.gc();
            } 
            else {
                // 3 is the crop result and 4 is TakePhotoActivity. Both are read the same way, as
                // a bitmap in the "data" extra.
                if (requestCode == 3|| requestCode == 4) {
                    String path = photoFile.getAbsolutePath();
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            Bitmap photo = extras.getParcelable("data");
                            if (photo == null) {
                                Toast.makeText(this, "选取结果为空", Toast.LENGTH_SHORT).show();
                            } 
                            else {
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                
                                /**压缩为JPEG后存储照片*/
                                photo.compress(Bitmap.CompressFormat.JPEG, 75, baos);
                                FileOutputStream fos = null;
                                try {
                                    fos = new FileOutputStream(path); // 保存路径
                                    baos.writeTo(fos);
                                } 
                                catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } 
                                catch (IOException e) {
                                    e.printStackTrace();
                                } 
                                finally {
                                    try {
                                        if(fos != null)
                                            fos.close(); // 最后要将流关闭
                                        // Both streams are closed in finally, so they are released
                                        // even when the write fails.
                                        baos.close();
                                    } 
                                    catch (IOException iot) {
                                        iot.printStackTrace();
                                    }
                                }
                                // The bitmap is recycled because the preview below is decoded
                                // again from the file, not from this bitmap.
                                if (null != photo && !photo.isRecycled())
                                    photo.recycle(); // 回收图片所占的内存
                                System.gc(); // 提醒系统及时回收
                            }
                        }
                    }

                    // 读取文件
                    Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath()); 
                    photoView.setImageBitmap(bitmap);
                    photoView.setVisibility(View.VISIBLE);
                    photoLayout.setVisibility(View.GONE);
                    photoPickLayout.setBackgroundDrawable(null);
                }
                
                // When started with "inflict" set to true, the activity finishes after any
                // successful result other than the camera step (request 1).
                Bundle bundle = getIntent().getExtras();
    
                if(bundle != null && 
                        bundle.containsKey("inflict") && 
                        bundle.getBoolean("inflict")){
                    
                    finish();
                }
            }
        }
    }

    /**
     * 点击“获取验证码”
     * 点击照片（拍照）
     * 点击“取消”（返回主页）
     * 点击“提交”（重置帐号）
     */
    @Override
    public void onClick(View v) {
        boolean isSaved = false;
        
        /**
         * 点击“获取验证码”按钮
         */
        if(v.getId() == R.id.reset_code_button){
            String rmob = newPhoneInput.getText().toString();
            
            // A blank number, or one that fails the mobile check, only shows a toast and sends
            // nothing.
            if(rmob == null || rmob.trim().length() == 0 || !CommonUtil.isMobile(rmob)){
                ToastUtil.show("请填写正确的手机号码！");
            }
            else{
                ProgressHelper.show(ResetAccountActivity.this, new Handler());
                
                C2sGetMobileValidateCode obj = new C2sGetMobileValidateCode();
                obj.setRmob(rmob);
                BusinessRequest request = new BusinessRequest("getmobilevalidatecode","200230",obj,2);
                // The code reply and the later upload reply both go to submitHandler.
                doBusiness(request, new BusinessCallback(231, null, "com.braranor.android.lib.common.s2c.S2cGetMobileValidateCode", submitHandler));
                
                // Each click creates a new Timer. The countdown starts at 60.
                countdownTimer = new Timer();
                countdown = 60;
                getCodeButton.setBackgroundResource(R.drawable.regist_button_disable);
                // The task runs immediately and then every 1000 ms on the Timer's own background
                // thread, not the UI thread.
                countdownTimer.schedule(new CountdownTask(this), 0, 1000);
            }
        }
        
        /**
         * 点击照片（拍照）
         */
        else if(v.getId() == R.id.reset_photo){
            
            // The photo needs mounted external storage. It is always saved to norsabexTemp/temp.jpg
            // under that storage.
            boolean isSDCardExit = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            if (isSDCardExit) {
                // Makes sure the temp directory exists. The photo path below is built separately
                // and has its parent checked again.
                CommonUtil.makeDir(StoragePaths.tempDir);
                
                // 获取在SD卡中的文件名
               String fileStorepath = Environment.getExternalStorageDirectory().getAbsolutePath()
                                + File.separator + "norsabexTemp" + File.separator + "temp.jpg";
                photoFile = new File(fileStorepath);
                
                /**如果不存在父目录，则创建目录*/
                int flag = CommonUtil.checkDir(photoFile.getParentFile());
                // A result of -1 from checkDir is treated as "directory missing" and is created
                // here.
                if(flag == -1){
                    photoFile.getParentFile().mkdirs();
                }
                
                // Deletes any earlier photo, so that a cancelled capture cannot leave an old file
                // that would pass the exists() check on submit.
                photoFile.delete();
                isSaved = true;
            } else {
                isSaved = false;
                Toast.makeText(getApplicationContext(), "请插入SD卡", Toast.LENGTH_SHORT).show();
            }
            
            if (isSaved) {
                /**启动摄像头*/
                if(UserSession.screenHeight > 1000){
                    Intent intent = new Intent();
                    intent.setClass(this, TakePhotoActivity.class);
                    startActivityForResult(intent,4);
                }
                else{
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes the full image into photoFile, and onActivityResult then
                    // crops it from there.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(photoFile));
                    intent.putExtra("noFaceDetection", true);// 去除人脸识别 
                    startActivityForResult(intent, 1);
                }
            }
        }
        
        /**
         * 点击“取消”
         */
        else if(v.getId() == R.id.reset_cancel_btn){
            // Opens MainActivity without finishing this screen.
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }

        /**
         * 点击“提交”
         */
        else if(v.getId() == R.id.reset_submit){
            String newPhone = newPhoneInput.getText().toString();
            String oldPhone = oldPhoneInput.getText().toString();
            String psw = pswInput.getText().toString();
            String psw2 = confirmPswInput.getText().toString();
            String validateCode = validateCodeInput.getText().toString();
            
            // Checks run in order and stop at the first failure, each with its own toast. For
            // example, with a valid old number and an empty new number, the user gets the
            // phone-number toast and the password is not checked.
            boolean submit = true;
            // 验证原手机号
            if(CommonUtil.isEmpty(oldPhone) || !CommonUtil.isMobile(oldPhone)){
                Toast.makeText(this, R.string.active_phone_wrong, Toast.LENGTH_SHORT).show();
                submit = false;
            }
            // 验证新手机号
            else if(CommonUtil.isEmpty(newPhone) || !CommonUtil.isMobile(newPhone)){
                Toast.makeText(this, R.string.active_phone_wrong, Toast.LENGTH_SHORT).show();
                submit = false;
            }
            // 验证密码
            else if(CommonUtil.isEmpty(psw) || !CommonUtil.isPassword(psw)){
                Toast.makeText(this, R.string.regist_psw_hint, Toast.LENGTH_SHORT).show();
                // On either password error, both password fields are cleared and focus returns to
                // the first one.
                pswInput.setText(null);
                confirmPswInput.setText(null);
                pswInput.requestFocus();
                
                submit = false;
            }
            // 密码一致性
            else if (!psw.equals(psw2)){
                Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
                pswInput.setText(null);
                confirmPswInput.setText(null);
                pswInput.requestFocus();
                submit = false;
            }
            // 验证验证码
            else if(!CommonUtil.isValidateCode(validateCode)){
                Toast.makeText(this, R.string.inflict_wrong_code, Toast.LENGTH_SHORT).show();
                
                submit = false;
            }
            // 验证图片
            else if(photoFile == null || !photoFile.exists()){
                Toast.makeText(this, "请添加证件照片", Toast.LENGTH_SHORT).show();
                submit = false;
            }
            
            // 发送
            if(submit){
                ProgressHelper.show(this, new ProgressCallback(this));
                
                /**请求路径*/
                String requestUrl = getString(R.string.serverAddressService) +"userforgetmobile";
                
                /**上传文件对象*/
                File file = photoFile;
                
                /**上传所需的参数*/
                Map<String, String> params = new HashMap<String, String>();
                // These form values are sent together with the photo file.
                params.put("rpid", "300732");
                params.put("oldMobile", oldPhone);
                params.put("newMobile", newPhone);
                params.put("validateCode", validateCode);
                params.put("pwd", psw);
                
                /**上传并且启动新线程*/
                UploadPhotoTask fileUploadThread = new UploadPhotoTask(requestUrl,file,params,getApplicationContext(),submitHandler);
                // The upload runs on its own thread, so onClick returns at once. The outcome comes
                // back through submitHandler.
                fileUploadThread.start();
            }
        }
    }
    
    
}
