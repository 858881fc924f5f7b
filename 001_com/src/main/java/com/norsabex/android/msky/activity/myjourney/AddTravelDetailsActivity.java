/*
 * Screen for adding a trip record. It shows either a departing flight passed in through intent
 * extras (check flag 0) or a return-trip form with pickable cities and dates (check flag 1). It
 * collects a boarding-pass photo from the camera or the gallery, checks the seat and ticket
 * inputs, and then starts the upload task. A photo request leaves onClick through
 * startActivityForResult and comes back in onActivityResult, which hands it to a worker thread.
 * The static helpers save the bitmap, set proofPath and upload the file, and the upload reports to
 * uploadHandler. Submit is refused until proofPath is set, and onCreate must build uploader before
 * any submit click.
 */
package com.norsabex.android.msky.activity.myjourney;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.s2c.data.S2cSearchFlyByCode;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.braranor.android.lib.common.storage.StoragePaths;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.norsabex.android.msky.data.CityData;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.dialog.DialogUtil;
import com.norsabex.android.msky.helper.ProgressHelper;
import com.norsabex.android.msky.util.CommonUtil;
import com.braranor.android.lib.common.util.UploadPhotoTask;
import com.norsabex.android.msky.view.SystemTitle;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

// 添加出行内容界面
public class AddTravelDetailsActivity extends AbstractActivity implements View.OnClickListener {

	Context			context;
	S2cSearchFlyByCode	flightInfo;
	private TextView	departFlyCodeText, flightNumText;	// 航班号
	private TextView	departCityNameText, returnCityNameText;	// 航空公司
	private TextView	departAirportText, arriveAirportText;
	TextView		departDateText, arriveDateText;	// 日期
	private TextView	flightDateText;
	private TextView	departTimeText, arriveTimeText;	// 起飞时间，到达时间
	private LinearLayout	departLayout, returnLayout;
	private LinearLayout	photoLayout;
	LinearLayout	proofLayout;
	EditText		seatRowInput, seatLetterInput, ticketCodeInput;	// 座位输入,机票号输入
	ImageView		proofImage;				// 票据
	private String	inputText;				// 本次输入
	private TextView	inputLabel;				// 本次输入title
	private TextView	departDateValue;			// 航班信息的日期
	private LinearLayout	inputLayout;			// 输入
	File			proofFile, tempImageFile;			// sd卡上的文件
	private ImageView	departAirlineLogo, returnAirlineLogo;	// 航空公司图标
	private RelativeLayout	departCityLayout, returnCityLayout;

	private RelativeLayout	flightDateLayout;

	private RelativeLayout	flightTimeLayout;

	private RelativeLayout dateLayout;
	TextView       dateText;
	private TextView	departCityText, arriveCityText;
	private Button	submitButton;
	/**
	 * Mode read from the checkflag extra: 0 shows the departing flight from the data extra and 1
	 * shows the return form. Only mode 1 turns on the city and date checks at submit.
	 */
	int										checkFlag	= 0;
	private PopupWindow						photoPopup;
	/**
	 * Request codes for the two city pickers and the date picker. onActivityResult branches on
	 * these and also on the literals 1 (camera) and 2 (gallery), so they must stay distinct from 1
	 * and 2.
	 */
	final int								cityRequestCode								= 3, endCityRequestCode = 4, dateRequestCode = 5;		// 选择出发城市数据请求码
	/**
	 * departCityCode and arriveCityCode are filled from the picked CityData, while flightNum and
	 * flightDate come from intent extras in return mode.
	 */
	String									departCityCode	= null, arriveCityCode = null, flightNum = null, flightDate = null;
	/**
	 * Passed with dialogHandler to DialogUtil as the id of the invalid-input dialog; sameCityCode
	 * plays the same role for the same-city dialog.
	 */
	int										invalidInputCode							= 10;
	public int								confirmCode									= 11;
	String									ticketNumber;

	int										sameCityCode								= 12;
	private Calendar						calendar;
	/**
	 * Regenerated through CommonUtil on every onCreate.
	 */
	String sessionToken = null;
	int startOffset,endOffset;

	/**
	 * Handlers bound to this activity. uploadHandler is the one handed to UploadPhotoTask, so
	 * photo upload results arrive there.
	 */
	Handler									mainHandler									= new MainHandler(this);
	Handler									dialogHandler								= new DialogHandler(this);
	Handler									proofHandler								= new InvalidInputHandler(this);
	Handler									uploadHandler								= new SameCityHandler(this);
	UploadTask								uploader;
	/**
	 * timeClickListener is a PhotoClickListener, and onCreate attaches it to the flight-time row.
	 */
	private View.OnClickListener			cityClickListener	= new CityClickListener(this), dateClickListener = new DateClickListener(this), timeClickListener = new PhotoClickListener(this);
	/**
	 * Cleared when submit starts the uploader and set by markUploadDone.
	 */
	boolean							uploadDone;
	private View.OnClickListener			dateRangeClickListener	= new DateRangeClickListener(this);

	/**
	 * Resolves a gallery URI to a local file. On API 19 and up it first tries the document-id
	 * lookup, and any exception there falls through to managedQuery on the URI itself. Returns
	 * null when there is no DATA column or no row.
	 */
	@SuppressLint("NewApi") final File getFileFromUri(Uri uri) {
		if (Build.VERSION.SDK_INT >= 19) {
			// 在4.4，即 SDK >= 19的时候，Uri为DocumentFile的uri类型，要对其进行转换
			try {
				return getFileFromDocumentUri(uri);
			}
			catch (@SuppressWarnings("unused") Exception e) {
			}
		}
		// A URI without the media DATA column or without a row gives null.
		Cursor cursor = managedQuery(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
		// A null cursor maps to -1, so the check below returns before moveToFirst is called on it.
		int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		if (column_index == -1 || !cursor.moveToFirst()) {
			return null;
		}
		String path = cursor.getString(column_index); // 选择的图片路径
		// managedQuery ties the cursor to the activity; it is closed by hand here only below API
		// 14.
		if (Build.VERSION.SDK_INT < 14) {
			cursor.close();
		}
		return new File(path);
	}

	/**
	 * Takes the part of the document id after the first colon, so "image:42" gives "42". It then
	 * looks up that _id in the external images table for its DATA path. An id with no colon
	 * throws, and getFileFromUri catches that. The cursor is closed in finally on every path.
	 */
	@SuppressLint("NewApi") private File getFileFromDocumentUri(Uri uri) {
		Cursor cursor = null;
		String id = DocumentsContract.getDocumentId(uri);
		id = id.split(":")[1];
		try {
			String[] column = new String[]{MediaStore.Images.Media.DATA};
			cursor = getApplicationContext().getContentResolver()
					.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, "_id=?", new String[]{id}, null);
			int column_index = cursor.getColumnIndex(column[0]);
			if (cursor.moveToFirst()) {
				return new File(cursor.getString(column_index));
			}
			else {
				return null;
			}
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}

	}

	// 将图片以PNG格式保存到拍照临时文件
	static void saveBitmap(AddTravelDetailsActivity activity, Bitmap bitmap) {
		try {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(activity.tempImageFile));
			out.write(stream.toByteArray());
			stream.close();
			out.flush();
			out.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 上传票据图片
	static void uploadFile(AddTravelDetailsActivity activity, File file) {
		String url = activity.getString(R.string.upload_url) + "uploadFile";
		Map<String, String> params = new HashMap<>();
		params.put("rpid", "1701191");
		Context applicationContext = activity.getApplicationContext();
		Handler handler = activity.uploadHandler;
		new UploadPhotoTask(url, file, params, applicationContext, handler).start();
	}

	// 设置并返回票据照片在SD卡上的路径
	static String createProofPath(AddTravelDetailsActivity activity) {
		activity.proofPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "norsabexTemp"
				+ File.separator + "bdproof.jpg";
		return activity.proofPath;
	}

	/**
	 * Always returns true after setting the flag.
	 */
	static boolean markUploadDone(AddTravelDetailsActivity activity) {
		activity.uploadDone = true;
		return true;
	}

    /**
     * Set on a Back ACTION_DOWN, so the matching ACTION_UP is handled once per press.
     */
    boolean backPressed = false;

    /**
     * A Back DOWN is consumed here by returning true without reaching super. The next Back UP
     * dismisses the photo popup if it is showing, otherwise it calls onBack; that UP is then
     * passed to super like every other key. A Back UP with no DOWN seen first only goes to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = true;

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            backPressed = true;
        }
        else {
            if (backPressed && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                backPressed = false;
                if (photoPopup != null && photoPopup.isShowing()) {
                    photoPopup.dismiss();
                }
                else {
                    onBack();
                }
            }
            ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }

	/**
	 * A new intent to this instance clears the chosen proof and restores the placeholder ticket
	 * image, so a new photo is needed before submit.
	 */
	@Override protected void onNewIntent(Intent intent) {
		proofPath = null;
		proofImage.setVisibility(View.VISIBLE);
		proofLayout.setVisibility(View.GONE);
		proofImage.setImageResource(R.drawable.norsabex_ticket);
	}

	/**
	 * The camera (1), gallery (2) and date results need RESULT_OK. The city branches below sit
	 * outside that block, so they only need a non-null intent carrying a city extra.
	 */
	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {																	// 用户选择相机拍照
				// The camera wrote its image into tempImageFile through EXTRA_OUTPUT, and
				// ProofCaptureThread processes it off the UI thread.
				new Thread(new ProofCaptureThread(this)).start();
			}
			else if (requestCode == 2) {														// 从相册选择
				Uri originalUri = data.getData();												// 获得图片的uri
				// Checked on the UI thread, so an unreadable pick gets a toast before any worker
				// thread starts.
				File pickedFile = getFileFromUri(originalUri);
				if (pickedFile == null || !pickedFile.exists()) {
                    Toast.makeText(getApplicationContext(), "图片选取失败，请尝试其他图片", Toast.LENGTH_SHORT).show();
                    return;
				}
				new ProofUploadThread(this, data).start();
			}
			else if (requestCode == dateRequestCode) {											// 选择时间回调
				String date = data.getStringExtra("date");
				// A null, empty or whitespace-only date leaves the current text as it is.
				if (date != null && !"".equals(date.trim())) {
					dateText.setText(date);
				}
			}
		}
		// If the airport name does not already start with the city name, the city name is
		// prefixed: city "Hangzhou" with airport "Xiaoshan" becomes "HangzhouXiaoshan", while
		// "Hangzhou Xiaoshan" is kept as is. The name and code are then saved to preferences and
		// shown.
		if (requestCode == cityRequestCode) {
			if (data != null) {
				Serializable obj = data.getSerializableExtra("city");							// 用户选中的city对象
				if (obj != null) {
					CityData cityData = (CityData) obj;
					departCityCode = cityData.getCityCode();
					String cityName = cityData.getCityName();
					String airportName = cityData.getAirport();
					if (!airportName.startsWith(cityName)) {
						airportName = cityName + airportName;
					}
					PreferenceData.putMQCString("BIGENCITYNAME", airportName);
					PreferenceData.putMQCString("BIGENCITYCODE", cityData.getCityCode());
					departCityText.setText(airportName);
				}
			}
		}
		else if (requestCode == endCityRequestCode) {
			if (data != null) {
				Serializable obj = data.getSerializableExtra("city");							// 用户选中的city对象
				if (obj != null) {
					CityData cityData = (CityData) obj;
					arriveCityCode = cityData.getCityCode();
					String cityName = cityData.getCityName();
					String airportName = cityData.getAirport();
					if (!airportName.startsWith(cityName)) {
						airportName = cityName + airportName;
					}
					PreferenceData.putMQCString("ENDCITYNAME", airportName);
					PreferenceData.putMQCString("ENDCITYCODE", cityData.getCityCode());
					arriveCityText.setText(airportName);
				}
			}
		}
	}

	// 行程票据路径
	String proofPath;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.photo_layout:															// 点击选择照片
				// The popup is inflated once and reused. Its first two buttons and its cancel view
				// route back into this same onClick.
				if (photoPopup == null) {
					LayoutInflater inflater = LayoutInflater.from(this);
					LinearLayout popupView = (LinearLayout) inflater.inflate(R.layout.selectphotopopup, null);
					Button takePictureButton = (Button) popupView.findViewById(R.id.button1);
					takePictureButton.setText("拍照");
					takePictureButton.setOnClickListener(AddTravelDetailsActivity.this);
					Button chooseFromCamera = (Button) popupView.findViewById(R.id.button2);
					chooseFromCamera.setText("从手机相册选择");
					chooseFromCamera.setOnClickListener(this);
					Button openCompressRoll = (Button) popupView.findViewById(R.id.button3);
					openCompressRoll.setVisibility(View.GONE);
					popupView.findViewById(R.id.cancel).setOnClickListener(AddTravelDetailsActivity.this);
					photoPopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					photoPopup.setAnimationStyle(R.style.popupAnimation);
				}
				photoPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
				photoPopup.setBackgroundDrawable(new BitmapDrawable());
				photoPopup.setOutsideTouchable(true);
				photoPopup.setFocusable(true);
				break;
			case R.id.button1:															// 拍照
				photoPopup.dismiss();
				Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera saves the full image into tempImageFile instead of returning a
				// thumbnail. Request code 1 sends the result to ProofCaptureThread.
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempImageFile));
				cameraIntent.putExtra("noFaceDetection", true);
				startActivityForResult(cameraIntent, 1);
				break;
			case R.id.button2:														// 从相册中选择
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, 2);
			case R.id.cancel:									// 取消
				photoPopup.dismiss();
				break;
			// Checks run in this order: proof photo, then (return mode only) non-empty valid
			// cities and dates, then different cities, then seat and ticket formats. The upload
			// starts only when all of them pass.
			case R.id.btn_submit:					// 提交数据
				boolean checkResult = true;
				if (proofPath == null) {
					Toast.makeText(getApplicationContext(), "请上传登机凭证照片", Toast.LENGTH_SHORT).show();
					checkResult = false;
				}
				if (checkResult) {		// 提交服务器前，先做客户端认证
					String departCity = departCityText.getText().toString();
					String arriveCity = arriveCityText.getText().toString();
					String departDate = departDateText.getText().toString();
					String arriveDate = arriveDateText.getText().toString();
					// In mode 0 this whole condition is false, so the city and date fields are
					// never checked.
					if (!(checkFlag == 1 && (CommonUtil.isEmpty(departCity) || CommonUtil.isEmpty(arriveCity) || CommonUtil.isEmpty(departDate) || CommonUtil
							.isEmpty(arriveDate) || CommonUtil.isInvalidDate(departDate) || CommonUtil.isInvalidDate(arriveDate)))) {

						if (!(checkFlag == 1 && departCity.equals(arriveCity))) {

							// The seat row accepts empty, one or two digits, or digits plus one
							// letter: "12" and "12C" pass, while "123" and "C12" fail. The seat
							// letter accepts empty or a single letter. The ticket code accepts
							// empty or 2 to 6 characters from digits, letters, slash and hyphen,
							// so "MU-12" passes and "A" fails.
							boolean ticket = CommonUtil.isEmpty(seatRowInput.getText().toString())
									|| Pattern.compile("[0-9]{1,2}").matcher(seatRowInput.getText().toString()).matches()
									|| Pattern.compile("[0-9]{1,2}[A-Za-z]{1}").matcher(seatRowInput.getText().toString()).matches();

							boolean ticketLetter = CommonUtil.isEmpty(seatLetterInput.getText().toString())
									|| Pattern.compile("[A-Za-z]{1}").matcher(seatLetterInput.getText().toString()).matches();
							boolean ticketCode = CommonUtil.isEmpty(ticketCodeInput.getText().toString())
									|| Pattern.compile("^[0-9a-zA-Z/-]{2,6}$").matcher(ticketCodeInput.getText().toString()).matches();

							if (!ticket || !ticketLetter || !ticketCode) {
                                DialogUtil.showDialog(context, null, "输入有误", "请输入正确的信息", context.getResources().getString(R.string.button_ok), null, 1);
							}
							else {
								// 信息进入上传阶段
                                ProgressHelper.show(this, new ConfirmRunnable(this));
								uploadDone = false;
								uploader.execute();
							}
						}
						else {
                            // 出发城市和目的地不能一致
                            DialogUtil
                                    .showDialog(this, dialogHandler, null, getString(R.string.message_depart_arrive_same), context.getResources().getString(R.string.button_ok),
                                            null, sameCityCode);
						}
					}
					else {
						// 提示正确输入信息
                        DialogUtil.showDialog(this, dialogHandler, null, "请输入正确的数据", context.getResources().getString(R.string.button_ok), null, invalidInputCode);
					}
				}
				break;
			default:
				break;
		}
	}

	/** 添加行程/添加返程 */
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addtraveldetailsactivity);
		boolean haveSavePath = true;
		// Without mounted external storage there is nowhere to put the camera photo, so the screen
		// finishes.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(getApplicationContext(), "请插入SD卡", Toast.LENGTH_SHORT).show();
			haveSavePath = false;
		}
		else {
			// Camera output target, shared by the EXTRA_OUTPUT request and saveBitmap.
			tempImageFile = new File(StoragePaths.basePath + "temp.jpg");					// 拍照图片储存的文件
		}
		if (!haveSavePath) {	// 不可继续
			finish();
		}
		context = this;
		SystemTitle title = (SystemTitle) findViewById(R.id.title);
		title.init();
		title.setBackListener(new BackClickListener(this));
		title.init();
		title.requestFocus();
		TextView titleTV = (TextView) findViewById(R.id.titleTV);
		titleTV.setText("添加行程");
		inputLayout = (LinearLayout) findViewById(R.id.layout_input);											// 本次输入
		inputLabel = (TextView) findViewById(R.id.input_label);													// 输入label
		departCityNameText = (TextView) findViewById(R.id.departcityname);
		returnCityNameText = (TextView) findViewById(R.id.returncityname);										// 航空公司
		departFlyCodeText = (TextView) findViewById(R.id.departflycode);										// 航班号
		flightNumText = (TextView) findViewById(R.id.flightnumtext);											// 返程航班号
		departDateValue = (TextView) findViewById(R.id.departdatevalue);										// 航班日期
		departAirportText = (TextView) findViewById(R.id.departairport);										// 机场
		arriveAirportText = (TextView) findViewById(R.id.arriveairport);
		departTimeText = (TextView) findViewById(R.id.departtime);												// 飞行时间
		arriveTimeText = (TextView) findViewById(R.id.arrivetime);
		photoLayout = (LinearLayout) findViewById(R.id.photo_layout);											// 点击进入照片选择
		proofLayout = (LinearLayout) findViewById(R.id.proof_layout);											// 上传的票据
		seatRowInput = (EditText) findViewById(R.id.seatrowinput);													// 座位输入
		seatLetterInput = (EditText) findViewById(R.id.seatletterinput);											// 另一半座位输入
		ticketCodeInput = (EditText) findViewById(R.id.ticketCode);
		departAirlineLogo = (ImageView) findViewById(R.id.departairlinelogo);
		returnAirlineLogo = (ImageView) findViewById(R.id.returnairlinelogo);
		inputText = getIntent().getStringExtra("input");
		ticketNumber = CommonUtil.isEmpty(getIntent().getStringExtra("tktnum")) ? "--" : getIntent().getStringExtra("tktnum");			// 机票号
		checkFlag = getIntent().getIntExtra("checkflag", 0);
		submitButton = (Button) findViewById(R.id.btn_submit);													// 提交所有信息
		submitButton.setOnClickListener(this);
		proofImage = (ImageView) findViewById(R.id.proof_image);											// 上传登机券拍照后，所选中的照片
		photoLayout.setOnClickListener(this);																// 点击上传登机券图片照片
		flightNum = getIntent().getStringExtra("flightnum");														// 本次的航班号，在返程时由上一级activity传来
		flightDate = getIntent().getStringExtra("flightdate");													// 返程日期
		departLayout = (LinearLayout) findViewById(R.id.departlayout);
		returnLayout = (LinearLayout) findViewById(R.id.returnlayout);
		S2cSearchFlyByCode s2cfly = null;

		sessionToken = CommonUtil.generateSessionToken();
		departCityText = (TextView) findViewById(R.id.depart_city_text);
		arriveCityText = (TextView) findViewById(R.id.arrive_city_text);
		departCityLayout = (RelativeLayout) findViewById(R.id.depart_city_layout);
		flightDateLayout = (RelativeLayout) findViewById(R.id.flight_date_layout);
		returnCityLayout = (RelativeLayout) findViewById(R.id.return_city_layout);
		flightTimeLayout = (RelativeLayout) findViewById(R.id.flight_time_layout);
		departDateText=(TextView)findViewById(R.id.next_date_text);
		arriveDateText=(TextView)findViewById(R.id.arrive_date_text);
		departCityLayout.setOnClickListener(cityClickListener);
		returnCityLayout.setOnClickListener(cityClickListener);
		flightDateLayout.setOnClickListener(dateClickListener);
		flightTimeLayout.setOnClickListener(timeClickListener);
		flightDateText=(TextView)findViewById(R.id.flight_date_text);
		dateText=(TextView)findViewById(R.id.end_date_text);
		 dateLayout=(RelativeLayout)findViewById(R.id.end_date_layout);
		dateLayout.setOnClickListener(dateRangeClickListener);
		calendar = Calendar.getInstance();
		// Mode 0 fills the read-only flight card from the S2cSearchFlyByCode extra. A missing
		// extra shows a toast and finishes the screen.
		if (checkFlag == 0) {
			departLayout.setVisibility(View.VISIBLE);
			returnLayout.setVisibility(View.GONE);
			// 设置航班信息
			s2cfly = (S2cSearchFlyByCode) getIntent().getSerializableExtra("data");
			flightInfo = s2cfly;
			if (s2cfly == null) {
                Toast.makeText(getApplicationContext(), "数据错误", Toast.LENGTH_SHORT).show();
				finish();
			}
			else {
				// 航空公司
				AirlineNameHelper.init(context);
				// The airline is looked up by the first two characters of the flight code. The
				// name is set only when the lookup returns non-empty text.
				if (!CommonUtil.isEmpty(AirlineNameHelper.getAirlineName(s2cfly.getPflycode().substring(0, 2))) && s2cfly.getPflycode().length() >= 2) {
					AirlineNameHelper.init(context);
					departCityNameText.setText(AirlineNameHelper.getAirlineName(s2cfly.getPflycode().substring(0, 2)));
				}
				if (!CommonUtil.isEmpty(inputText)) {																	// 本次输入
					inputLabel.setText(inputText);
				}
				else {
					inputLayout.setVisibility(View.GONE);
				}
				// 航班号
				departFlyCodeText.setText(s2cfly.getPflycode());
				// 预计起飞日期
				departDateValue.setText(s2cfly.getPdate1());
				// 机场信息
				AirlineNameHelper.init(context);
				// An airport name is shown only when the lookup for its code returns non-empty
				// text; otherwise the layout's text stays.
				if (!CommonUtil.isEmpty(AirlineNameHelper.getAirportName(s2cfly.getPairport1())) && s2cfly.getPairport1().length() > 1) {
					AirlineNameHelper.init(context);
					departAirportText.setText(AirlineNameHelper.getAirportName(s2cfly.getPairport1()));
				}
				AirlineNameHelper.init(context);
				if (!CommonUtil.isEmpty(AirlineNameHelper.getAirportName(s2cfly.getPairport2())) && s2cfly.getPairport2().length() > 1) {
					AirlineNameHelper.init(context);
					arriveAirportText.setText(AirlineNameHelper.getAirportName(s2cfly.getPairport2()));
				}
				// 起飞和到达时间
				departTimeText.setText(s2cfly.getPplantime1());
				arriveTimeText.setText(s2cfly.getPplantime2());
				// 航空公司logo
				departAirlineLogo.setImageResource(CommonUtil.getAirlineLogo(s2cfly.getPflycode().substring(0, 2)));
			}
		}
		else if (checkFlag == 1) {
			departLayout.setVisibility(View.GONE);
			returnLayout.setVisibility(View.VISIBLE);
			if (!CommonUtil.isEmpty(inputText)) {
				inputLabel.setText(inputText);
			}
			else {
				inputLayout.setVisibility(View.GONE);
			}
			flightNumText.setText(flightNum);
			flightDateText.setText(flightDate);
			dateText.setText(flightDate);
			AirlineNameHelper.init(context);
			if (!CommonUtil.isEmpty(AirlineNameHelper.getAirlineName(flightNum.substring(0, 2))) && flightNum.length() >= 2) {
				AirlineNameHelper.init(context);
				returnCityNameText.setText(AirlineNameHelper.getAirlineName(flightNum.substring(0, 2)));
				returnAirlineLogo.setImageResource(CommonUtil.getAirlineLogo(flightNum.substring(0, 2)));
			}
		}
		// Built last so it exists before any submit click. Submit calls execute on this one
		// instance.
		uploader = new UploadHandler(AddTravelDetailsActivity.this) ;
	}
}
