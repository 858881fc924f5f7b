/*
 * Shows a live camera preview under a horizontal strip of flight-ticket info pages filled from
 * intent extras, and turns one snapshot into a shareable image. Pressing the tick button takes a
 * JPEG; PictureTakenCallback captures the window as a bitmap and starts ProcessPhotoThread, which
 * decodes and rotates the photo, calls composePhoto to lay the capture over it, compresses the
 * result to PNG bytes and signals the handler. The UI thread and that worker share the photo
 * bitmaps under photoLock, and releasePhotos frees them. The camera is opened in surfaceCreated
 * and released in surfaceDestroyed, so the button actions that use it rely on the surface
 * existing. Leaving without sharing finishes with result 9528; shareImage stores the bytes and
 * finishes with 9527.
 */
package com.norsabex.android.msky.app.module.mosaic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.util.Base64;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.view.CameraScrollView;
import com.norsabex.android.msky.app.common.view.ScrollPointView;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareCameraPhotoActivity extends AbstractActivity{

	
	/**
	 * PNG bytes of the last composed photo, set by ProcessPhotoThread; releasePhotos does not
	 * clear them.
	 */
	byte[] photoBytes;
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private Camera camera;
	private RelativeLayout titleLayout; // 标题栏
	ImageButton okButton; // 完成按钮
	ImageButton cancelButton; // 取消按钮
	ScrollPointView scrollPointView; // 选择指示点
	private Display display; // 获取设备屏幕宽度
	private int statusBarHeight; // 状态栏高度
	Button tickButton; // 底部飞机票按钮
	/**
	 * Buffer the composed PNG is written into; it is created anew for each capture and set to null
	 * by releasePhotos.
	 */
	ByteArrayOutputStream photoStream;
	private ImageButton changeTicketButton;
	private LinearLayout  bodyLayout;
	private ImageButton cameraButton;
	/**
	 * Position in scrollView for the next info page. Each add*Page method inserts there and then
	 * increments it, so pages appear in call order starting at 0.
	 */
	private int insertIndex;
	private CameraScrollView scrollView;
	/**
	 * Camera photo after the 90-degree rotation; composePhoto scales this bitmap.
	 */
	Bitmap photo = null;
	/**
	 * Photo decoded directly from the camera JPEG, before rotation.
	 */
	private Bitmap capturedBitmap;  
	/**
	 * Scaled photo with the screen capture drawn over it; photoBytes is compressed from this
	 * bitmap.
	 */
	private Bitmap resultBitmap;
	ProgressDialog progressDialog;  

	
	/**
	 * Capture of the whole window taken at shutter time; composePhoto crops the surface area out
	 * of it.
	 */
	private Bitmap decorBitmap;
	/**
	 * Tick-button toggle: false means the next press takes a picture, true means it returns to the
	 * live preview.
	 */
	private boolean photoTaken  = false;
	/**
	 * Receives message 0 from ProcessPhotoThread when processing ends, whether it succeeded or
	 * not.
	 */
	private Handler handler=new ProcessResultHandler(this);
	/** Guards the photo bitmaps shared by the UI thread and ProcessPhotoThread. */
	private final Object photoLock = new Object();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // Must run before setContentView, because the platform rejects window features requested
		 // after content is added.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.camera);
		initViews();
	}

	/**
	 * 初始化界面控件
	 */
	private void initViews() {
		surfaceView = (SurfaceView)findViewById(R.id.sv_tic);
		tickButton = (Button)findViewById(R.id.btn_tick);
		titleLayout = (RelativeLayout) findViewById(R.id.rl_tick_Title);
		
	    progressDialog = new ProgressDialog(this); 
	    progressDialog.setMessage("Loading..."); 
	    // Not cancelable, so the dialog shown by the tick button cannot be dismissed while the
	    // photo is being processed.
	    progressDialog.setCancelable(false);
		
	    
		okButton = (ImageButton)findViewById(R.id.btn_camera_ok);
		cancelButton = (ImageButton)findViewById(R.id.btn_camera_cancel);
		okButton.setOnClickListener(new ButtonClickListener());
		cancelButton.setOnClickListener(new ButtonClickListener());
		scrollPointView = (ScrollPointView)findViewById(R.id.scrollpointview_camera);
		changeTicketButton  = (ImageButton)findViewById(R.id.ib_ticket_changeticket);

		cameraButton = (ImageButton)findViewById(R.id.ib_camera);
		scrollView = new CameraScrollView(this);
		tickButton.setOnClickListener(new ButtonClickListener());
		changeTicketButton.setOnClickListener(new ButtonClickListener());
		cameraButton.setOnClickListener(new ButtonClickListener());
		
		// Measures statusBarHeight, which composePhoto later uses as its crop offset. addInfoViews
		// needs scrollView and scrollPointView, both assigned above.
		initDisplay();
		addInfoViews();
		bodyLayout = (LinearLayout)findViewById(R.id.body_layout);
		bodyLayout.addView(scrollView);
		surfaceHolder = surfaceView.getHolder();   
		// Push-buffer type is what older platform versions require for a surface used as a camera
		// preview.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// The camera is not opened here; SurfaceCallback opens it once the surface is created.
		surfaceHolder.addCallback(new SurfaceCallback()); 
		scrollView.setScrollListener(new ScrollListener(this));
		
	}
	
	/**
	 * 添加飞机票信息界面
	 */
	private void addInfoViews(){
		// The "from" extra defaults to 1 when absent. With 1 the strip holds the first page, the
		// second page only when isDelay is true, then the fourth, and the point count (3 or 2)
		// matches. Any other value shows the third and fourth pages with 2 points.
		if(getIntent().getIntExtra("from", 1)==1){
			addFirstPage();// 出行one
			if(getIntent().getBooleanExtra("isDelay", false)){
				addSecondPage();//延误two
				scrollPointView.setPointCount(3);
			}else{
				scrollPointView.setPointCount(2);
			}
			addFourthPage();//距离four
		}else{
			scrollPointView.setPointCount(2);
			addThirdPage();//出发
			addFourthPage();//距离four
		}
	}
	/**
	 * 添加飞机票信息界面三
	 */
	private void addThirdPage(){
		View thirdView = getLayoutInflater().inflate(R.layout.camera_third, null);
		TextView fromPlaceTextView = (TextView)thirdView.findViewById(R.id.tv_startPlace);
		TextView toPlaceTextView = (TextView)thirdView.findViewById(R.id.tv_endPlace);
		TextView flyCodeTextView = (TextView)thirdView.findViewById(R.id.tv_flycode);
		TextView dateTextView = (TextView)thirdView.findViewById(R.id.tv_flydate);
		TextView cabinTextView = (TextView)thirdView.findViewById(R.id.tv_cabin);
		Intent intent = getIntent();
		fromPlaceTextView.setText(intent.getStringExtra("begairport"));
		toPlaceTextView.setText(intent.getStringExtra("endairport"));
		flyCodeTextView.setText(intent.getStringExtra("flycode"));
		dateTextView.setText(intent.getStringExtra("data"));
		cabinTextView.setText(intent.getStringExtra("cabin"));
		tickButton.setOnClickListener(new ButtonClickListener());
		changeTicketButton.setOnClickListener(new ButtonClickListener());
		cameraButton.setOnClickListener(new ButtonClickListener());
		
		initDisplay();
		
		// Inserted at insertIndex, after any page added before it.
		scrollView.addView(thirdView,insertIndex);
		insertIndex++;
		RelativeLayout layout = (RelativeLayout)thirdView.findViewById(R.id.rl_camera_third);
		layout.setOnClickListener(new ButtonClickListener());
	}
	
	/**
	 * 添加飞机票信息界面二
	 */
	private void addSecondPage(){
		View secondView = getLayoutInflater().inflate(R.layout.camera_second, null);
		TextView dateTextView = (TextView)secondView.findViewById(R.id.tv_flydate);
		TextView codeAndDesTextView = (TextView)secondView.findViewById(R.id.tv_codeAndDes);
		TextView startTimeTextView = (TextView)secondView.findViewById(R.id.tv_startTime);
		TextView endTimeTextView = (TextView)secondView.findViewById(R.id.tv_endTime);
		TextView startPlaceTextView = (TextView)secondView.findViewById(R.id.tv_startPlace);
		Intent intent = getIntent();
		dateTextView.setText(intent.getStringExtra("data"));
		codeAndDesTextView.setText(intent.getStringExtra("flycode").concat(" 飞往").concat(intent.getStringExtra("endairport")));
		startTimeTextView.setText(intent.getStringExtra("startTime"));
		endTimeTextView.setText(intent.getStringExtra("endTime"));
		startPlaceTextView.setText(intent.getStringExtra("begairport"));
		scrollView.addView(secondView,insertIndex);
		insertIndex++;
		RelativeLayout layout = (RelativeLayout)secondView.findViewById(R.id.rl_camera_second);
		layout.setOnClickListener(new ButtonClickListener());
	}
	
	/**
	 * 添加飞机票信息界面四
	 */
	private void addFourthPage(){
		View fourView = getLayoutInflater().inflate(R.layout.camera_four, null);
		TextView dateTextView = (TextView)fourView.findViewById(R.id.tv_flydate);
		TextView timeTextView = (TextView)fourView.findViewById(R.id.tv_flyb2eTime);
		TextView codeAndDesTextView = (TextView)fourView.findViewById(R.id.tv_codeAndDes);
		TextView startPlaceTextView = (TextView)fourView.findViewById(R.id.tv_startPlace);
		TextView kiloTextView = (TextView)fourView.findViewById(R.id.tv_kilometer);
		TextView hourTextView = (TextView)fourView.findViewById(R.id.tv_hours);
		TextView minutesTextView = (TextView)fourView.findViewById(R.id.tv_minute);
		Intent intent = getIntent();
		dateTextView.setText(intent.getStringExtra("data"));
		timeTextView.setText(intent.getStringExtra("startTime").concat("-").concat(intent.getStringExtra("endTime")));
		startPlaceTextView.setText(intent.getStringExtra("begairport"));
		codeAndDesTextView.setText(intent.getStringExtra("flycode").concat(" 飞往").concat(intent.getStringExtra("endairport")));

		String kilometer = intent.getStringExtra("kilometer");
		//为空则隐藏下面两个控件
		if(TextUtils.isEmpty(kilometer)){
			kiloTextView.setVisibility(View.GONE);
			fourView.findViewById(R.id.tv_kilometershow).setVisibility(View.GONE);
		}else{
		  kiloTextView.setText(kilometer);
		}
		try {
			// flyTime is a number of minutes given as text; a missing or non-numeric value makes
			// parseInt throw, and the catch hides the hour and minute fields. For example, "135"
			// shows 2 and 15, "120" shows 2 with the minute fields hidden, and "45" hides the hour
			// fields.
			int flyTime = Integer.parseInt(intent.getStringExtra("flyTime"));
			if(flyTime!=0){
				int hour = flyTime/60;
				if(hour==0){
					hourTextView.setVisibility(View.GONE);
					fourView.findViewById(R.id.tv_hourshow).setVisibility(View.GONE);
				}else{
					hourTextView.setText(String.valueOf(hour));
				}
				int minites = flyTime%60;
				if(minites==0){
					minutesTextView.setVisibility(View.GONE);
					fourView.findViewById(R.id.tv_minuteshow).setVisibility(View.GONE);
				}else{
					minutesTextView.setText(String.valueOf(minites));
				}
			}else{
				// A flight time of 0 hides the hour and minute fields together with their labels.
				hourTextView.setVisibility(View.GONE);
				fourView.findViewById(R.id.tv_hourshow).setVisibility(View.GONE);
				minutesTextView.setVisibility(View.GONE);
				fourView.findViewById(R.id.tv_minuteshow).setVisibility(View.GONE);
			}
		} catch (Exception e) {
			hourTextView.setVisibility(View.GONE);
			fourView.findViewById(R.id.tv_hourshow).setVisibility(View.GONE);
			minutesTextView.setVisibility(View.GONE);
			fourView.findViewById(R.id.tv_minuteshow).setVisibility(View.GONE);
		}
		
		scrollView.addView(fourView,insertIndex);
		insertIndex++;
		RelativeLayout layout = (RelativeLayout)fourView.findViewById(R.id.rl_camera_four);
		layout.setOnClickListener(new ButtonClickListener());
	}
	
	/**
	 * 初始化一张飞机票基本信息， 先让它默认显示
	 */
	private void addFirstPage(){
		View oneView = getLayoutInflater().inflate(R.layout.camera_first, null);
		TextView dateTextView = (TextView)oneView.findViewById(R.id.tv_flydate);
		TextView codeAndDesTextView = (TextView)oneView.findViewById(R.id.tv_codeAndDes);
		TextView startTimeTextView = (TextView)oneView.findViewById(R.id.tv_startTime);
		TextView endTimeTextView = (TextView)oneView.findViewById(R.id.tv_endTime);
		TextView startPlaceTextView = (TextView)oneView.findViewById(R.id.tv_startPlace);
		Intent intent = getIntent();
		dateTextView.setText(intent.getStringExtra("data"));
		codeAndDesTextView.setText(intent.getStringExtra("flycode").concat(" 飞往").concat(intent.getStringExtra("endairport")));
		startTimeTextView.setText(intent.getStringExtra("startTime"));
		endTimeTextView.setText(intent.getStringExtra("endTime"));
		startPlaceTextView.setText(intent.getStringExtra("begairport"));
		scrollView.addView(oneView,insertIndex);
		insertIndex++;
		RelativeLayout layout = (RelativeLayout)oneView.findViewById(R.id.rl_camera_rl_first);
		EditText edit1 = (EditText)oneView.findViewById(R.id.et_camera_first_talk1);
		EditText edit2 = (EditText)oneView.findViewById(R.id.et_camera_first_talk2);
		layout.setOnClickListener(new ButtonClickListener());
	}
	
	/**
	 * 获取设备屏幕宽以及view底部离屏幕顶部高度
	 */
	private void initDisplay(){
		display = getWindowManager().getDefaultDisplay();
		int drawWidth = display.getWidth();
		int drawHeight = display.getHeight();
		statusBarHeight = getStatusBarHeight(this);
	}

	@Override
	protected boolean onBack() {
		setResult(9528);
		finish();
		return true;
	}
	
	
	
	
	/**
	 * onClick类
	 */
	class ButtonClickListener implements View.OnClickListener{
		/** The screen, for the share task this listener starts. */
		final ShareCameraPhotoActivity owner() {
			return ShareCameraPhotoActivity.this;
		}

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.btn_tick:
				// The indicator points are hidden on both tick presses; only the cancel button
				// makes them visible again.
				scrollPointView.setVisibility(View.INVISIBLE);
				if(!photoTaken){
					progressDialog.setMessage("正在处理图像..");
					progressDialog.show();
					titleLayout.setVisibility(View.INVISIBLE);
					scrollView.disableTouch();					
					// autoFocus with a null callback starts focusing without waiting for it, and
					// the picture is requested right away.
					camera.autoFocus(null);
					// Only the JPEG callback is given, so PictureTakenCallback receives compressed
					// JPEG data and no shutter or raw callback runs.
					camera.takePicture(null, null, new PictureTakenCallback());  								
				photoTaken = true;
				}else{titleLayout.setVisibility(View.VISIBLE);
				camera.startPreview();
				photoTaken = false;
				okButton.setVisibility(View.INVISIBLE);
				cancelButton.setVisibility(View.INVISIBLE);}
				break;
			case R.id.btn_camera_ok:
				// Passes this listener rather than the activity; its owner() returns the activity.
				new ShareImageTask(this).execute();
				break;
			case R.id.ib_camera:
				setResult(9528);
				finish();
				break;
			case R.id.btn_camera_cancel:
				// Frees the bitmaps, waiting on photoLock if ProcessPhotoThread is still running.
				// Then it restores the title, points and tick button, restarts the preview and
				// re-enables scrolling.
				releasePhotos();
				scrollPointView.setVisibility(View.VISIBLE);
				titleLayout.setVisibility(View.VISIBLE);
				camera.startPreview();
				photoTaken = false;
				okButton.setVisibility(View.INVISIBLE);
				cancelButton.setVisibility(View.INVISIBLE);	
				tickButton.setVisibility(View.VISIBLE);
				scrollView.enableTouch();
				break; 
				default:
					break;
			}
		}
	}
	
	/**
	 * got according tic status bar height
	 * @param activity
	 * @return
	 */
	private int getStatusBarHeight(Activity activity) {
		int statusBarHeight = 0;
		Rect frame = new Rect();
		activity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		// The top of the visible display frame equals the status bar height when the window is
		// laid out beneath the bar.
		statusBarHeight = frame.top;
		/**
		 * certain device may return 0 when call above method
		 */
		if (statusBarHeight == 0) {
			try {
				// Reads the platform's internal status_bar_height resource id by reflection and
				// converts it to pixels. On any exception the height stays 0, so composePhoto then
				// crops from the top of the window.
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object obj = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = Integer.parseInt(field.get(obj).toString());
				statusBarHeight = activity.getResources()
						.getDimensionPixelSize(x);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

	
	/**
	 * Sets the camera display orientation through reflection.
	 * @param camera
	 * @param angle
	 */
	protected void setCameraOrientation(Camera camera, int angle) {
			try {
				// The method is looked up at runtime, and any failure to find or invoke it is
				// swallowed, so the preview then keeps its default orientation. surfaceCreated
				// passes 90 to turn it to portrait.
				Method method = camera.getClass().getMethod(
						"setDisplayOrientation", new Class[] { int.class });
				if (method != null)
					method.invoke(camera, angle);
			}catch (Exception e)
			{
				
			}
	}
	
	/**
	 * Get camera and set camera parameters.
	 * Set main parameters.
	 * Auto size camera png.
	 */
	  private class SurfaceCallback implements SurfaceHolder.Callback{   
	        @Override
	        public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
	        }   
	           
	        @Override
	        public void surfaceCreated(SurfaceHolder surfaceHolder) {
	            ShareCameraPhotoActivity.this.surfaceHolder = surfaceHolder;
	            // With no argument, Camera.open() opens the first back-facing camera.
	            camera = Camera.open();
	            android.hardware.Camera.Parameters parameters = camera.getParameters();
	            parameters.setPreviewFrameRate(5);
	            // Passed as a raw parameter string because Parameters has no typed setter for it
	            // in this call.
	            parameters.set("jpeg-quality", 20);
	            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);   
	            Display defaultDisplay = wm.getDefaultDisplay();   
	            List<Camera.Size> supportedSizes = parameters.getSupportedPictureSizes();
	            //auto select proper picture size.
	            if(supportedSizes!=null&&supportedSizes.size()>0)
	            {
	        	// Picks the supported size with the smallest height. The map keeps one width per
	        	// height, the last one listed, so sizes 640x480, 320x240 and 352x240 give heights
	        	// [480, 240, 240] sorted to [240, 240, 480] and select 352x240.
	        	int[] sizes = new int[supportedSizes.size()];
	        	Map<Integer,Integer> dicMap = new HashMap<Integer, Integer>();
	        	for(int i=0;i<supportedSizes.size();i++)
	        	{
	        	   int y = supportedSizes.get(i).height;
	        			  int x = supportedSizes.get(i).width;
	        			  sizes[i] = y;
	        			  dicMap.put(y, x);
	        	}
	        	Arrays.sort(sizes);
	        	parameters.setPictureSize(dicMap.get(sizes[0]), sizes[0]);
	            }
	            else
	            {
	        	// With no reported sizes, the display's width and height are used as the picture
	        	// size.
	        	parameters.setPictureSize(defaultDisplay.getWidth(), defaultDisplay.getHeight());
	            }
	            parameters.setPictureFormat(ImageFormat.JPEG);   
	            setCameraOrientation(camera, 90);
	            camera.setParameters(parameters); 
	            try {   
	                // A failure to attach the preview surface is only printed; startPreview is
	                // still called.
	                camera.setPreviewDisplay(surfaceHolder); 
	            } catch (IOException e) {   
	                e.printStackTrace();   
	            }   
	            camera.startPreview();   
	        }   
	           
	        @Override
	        public void surfaceDestroyed(SurfaceHolder arg0) {
	            //摧毁surfaceHolder的时候，释放camera
	            camera.release();
	            camera =null;
	            releasePhotos();
	        }   
	    }  
	  
	  @Override
			protected void onDestroy() {
			    // Frees the bitmaps before the activity is torn down.
			    releasePhotos();
			    super.onDestroy();
			}
			private void releasePhotos()
			{
				// Holding photoLock makes this wait for a running ProcessPhotoThread. Each bitmap
				// is recycled only if it is still live, and each is then set to null. photoBytes
				// and decorBitmap are left as they are.
				synchronized (photoLock) {
				if(capturedBitmap!=null&&!capturedBitmap.isRecycled())
				{
				capturedBitmap.recycle();
				}
				capturedBitmap = null;
				if(photo!=null&&!photo.isRecycled())
				{
				   photo.recycle();
				}
				photo = null;
				if(resultBitmap!=null&&!resultBitmap.isRecycled())
				{
					  resultBitmap.recycle();
				}
				resultBitmap = null;
				photoStream = null;
				}
			}
			final void shareImage(byte[] photoBytes)
			{
				// Stores the bytes as a Base64 string under "share_image" in preferences, then
				// returns result 9527 to the caller.
				PreferenceUtils.put("share_image", Base64.encodeToString(photoBytes));
				setResult(9527);
				finish();
				}
	
	/**
	 * class implements camera png call back.
	 * Get the camera tic png after press the camera camera take capture button.
	 */
    private class PictureTakenCallback implements Camera.PictureCallback
    {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
							// The decor view's drawing cache captures the views in the window,
							// such as the ticket pages, with a transparent background.
							// composePhoto lays this capture over the photo.
							View temp = getWindow().getDecorView();
			  				temp.setDrawingCacheEnabled(true);
			                temp.setBackgroundColor(Color.TRANSPARENT);
			                decorBitmap = temp.getDrawingCache();
				// The preview stays stopped until the tick or cancel button restarts it.
				camera.stopPreview();
				// Decoding, composing and compressing run on a worker thread so the UI thread
				// stays free while the progress dialog shows.
				new ProcessPhotoThread(data).start();
		}
    }
     
    /**
     * Decodes and rotates the captured photo, composes it with the screen
     * and compresses the result, then notifies the handler.
     */
    private class ProcessPhotoThread extends Thread
    { 
    	private byte[] imageData;
    	public ProcessPhotoThread(byte[] data)
    	{
			this.imageData = data;
		}
    	
    	public void run()
    	{
    		super.run();
    		// All bitmap work runs under photoLock, so releasePhotos cannot recycle a bitmap while
    		// this thread still uses it.
    		synchronized (photoLock) {
    		capturedBitmap = BitmapFactory.decodeByteArray(imageData,0, imageData.length);
				//Rotate by 90 degrees.
				Matrix matrix=new Matrix();
				matrix.reset();
				// Rotates by 90 degrees to match the display orientation set in surfaceCreated; a
				// 352x240 picture becomes 240x352.
				matrix.postRotate(90);
				// Recycles the rotated photo from an earlier capture before replacing it.
				if(photo!=null&&!photo.isRecycled())
					   {
						photo.recycle();
					   }
				photo = Bitmap.createBitmap(capturedBitmap,0,0,capturedBitmap.getWidth(),capturedBitmap.getHeight(),matrix,true);
				try {
				  resultBitmap = composePhoto();
				  photoStream = new ByteArrayOutputStream();
					if(photoStream!=null)
					{
					// PNG is lossless, so the quality argument of 20 is ignored.
					resultBitmap.compress(Bitmap.CompressFormat.PNG, 20, photoStream);
					photoStream.flush();
					photoStream.close();
					DataOutputStream outDataStream=new DataOutputStream(photoStream);
					outDataStream.writeInt(0);
					photoBytes = photoStream.toByteArray();
					}
	    		} catch (Exception e) {
					e.printStackTrace();
				}finally{
					imageData=null;
					// In finally, so the handler gets message 0 even when decoding or composing
					// throws; the message itself does not tell success from failure.
					handler.sendEmptyMessage(0);
				}
    		}
    		}
    	}
    /**
     * Crops the screen capture to the surface view area and scales the camera photo to it,
     * then draws the screen capture over the scaled photo.
     * @return combined png.
     */
    public Bitmap composePhoto()
    {
    				// Crops a surfaceView-sized area starting statusBarHeight pixels down. It
    				// requires statusBarHeight plus the surface height to fit within decorBitmap,
    				// or createBitmap throws and the worker's catch handles it.
    				Bitmap print=Bitmap.createBitmap(decorBitmap, 0, statusBarHeight, surfaceView.getWidth(),surfaceView.getHeight());
    				Matrix matrix=new Matrix();;
    				// Scales each axis on its own, so the aspect ratio is not kept. A 240x352
    				// photo on a 480x800 surface gets factors 2.0 and about 2.27.
    				matrix.postScale(print.getWidth()/(float)photo.getWidth(),print.getHeight()/(float)photo.getHeight());
    				Bitmap	scaledPhoto=Bitmap.createBitmap(photo, 0, 0,photo.getWidth(),photo.getHeight(),matrix,true);
    				Bitmap result = overlayBitmap(scaledPhoto, print);
    				// Only the scaled copy is recycled here; the cropped capture is not.
    				scaledPhoto.recycle();
    				return result;
    }
    
    /**
	 * Draws overlay centered on top of src.
	 * @param src
	 * @param overlay
	 * @return
	 */
		public Bitmap overlayBitmap(Bitmap src, Bitmap overlay)
		{
			// A null src gives a null result; overlay must be non-null whenever src is.
			Bitmap result=null;
			if(src!=null)
			{
				int mainHeight=src.getHeight();
				int mainWidth=src.getWidth();
				int overlayHeight=overlay.getHeight();
				int overlayWidth=overlay.getWidth();
				result=Bitmap.createBitmap(mainWidth, mainHeight,Bitmap.Config.ARGB_8888);
			   Canvas canvas=new Canvas(result);
			   canvas.drawBitmap(src, 0, 0, null);
		    // Centers the overlay using integer halving. A 480x800 src with a 400x700 overlay
		    // draws at (40, 50), and equal sizes draw at (0, 0); a larger overlay gets negative
		    // offsets and is clipped.
		    canvas.drawBitmap(overlay, (mainWidth-overlayWidth)/2, (mainHeight-overlayHeight)/2, null);
		    canvas.save(Canvas.ALL_SAVE_FLAG);
		    canvas.restore(); 
			}
		   return result;
		}
		@Override
		protected void onStart() {
			// Only defers to the superclass.
			super.onStart();
		}
	
}
