/*
 * Collects and submits a flight trip in one of two modes, chosen by the checkflag extra. Mode 0
 * shows flight status passed in from the previous screen, and mode 1 has the user pick cities,
 * times and the arrival date by hand. onCreate binds the layout, then loadIntentExtras decides
 * whether the certificate and boarding-proof photo sections are shown, and fills needCert,
 * needUploadTktPic, flyByCode and tktNum. On submit, onClick validates the input and then uploads
 * the photo first, sends the manual fields directly, or calls submitByDetr; each server reply ends
 * in a dialog that leads back to AddTravelByTktnumActivity. The certificate choice arrives as an
 * EventBus event, so the activity registers in onCreate and unregisters in onDestroy.
 */
package com.norsabex.android.msky.journey.myjourney;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.util.ToastUtil;
import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.AppPaths;
import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cAddTripByDetr;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByCode;
import com.braranor.android.lib.common.s2c.S2cUploadFile;
import com.braranor.android.lib.common.storage.PreferenceStore;
import com.braranor.android.lib.common.storage.UmeFiles;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.storage.bean.CityData;
import com.braranor.android.lib.common.util.CameraUtil;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.util.UmeDateTime;
import com.braranor.android.lib.common.util.UploadPhotoTask;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Airline;
import com.norsabex.android.msky.business.BusinessUtils;
import com.norsabex.android.msky.business.DateSelectActivity;
import com.norsabex.android.msky.business.SelectAllCityActivity;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.c2s.C2sAddTripByTicket;
import com.norsabex.android.msky.journey.myjourney.c2s.C2sMakeActivityByDetrRuler;
import com.norsabex.android.msky.journey.myjourney.model.MyJourneyData;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cAddTripByTicket;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cMakeActivityByDetrRuler;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Handles its own clicks for the submit button, the photo area and the popup items through the
 * shared onClick below.
 */
public class AddTravelDetailsActivity extends AbstractActivity implements
		View.OnClickListener {
	private Context context;
	private LinearLayout tktnumLayout;
	/**
	 * The camera's output file under AppPaths.dir, named in prepareTempFile. A capture lands here
	 * first and is then resized to the proof path.
	 */
	private File tempPhotoFile;
	/**
	 * Set only when an upload starts, so on paths without a photo it stays null and the later
	 * deletes skip it.
	 */
	private File uploadedPhotoFile;
	private TextView tktnumText;
	private LinearLayout uploadPhotoLayout;
	private ImageView imageAddView;
	private Button submitButton;
	private PopupWindow popupWindow;
	/**
	 * Stays null until getBdProofPath runs while a chosen photo is being processed. checkCertPhoto
	 * treats a blank value as no photo, and onNewIntent resets it.
	 */
	private String bdProofPath;
	/**
	 * Request codes for startActivityForResult. onActivityResult dispatches on them, and the two
	 * city codes are handled even without RESULT_OK.
	 */
	private static final int TOP_PHOTO_REQUEST = 1;
	private static final int PHOTO_REQUEST_GALLERY = 2;
	private static final int SELECT_FROM_ARRIVAL = 3;
	private static final int SELECT_FROM_DEPARTURE = 4;
	private static final int SELECT_DATE = 5;
	private TextView autoCompanyNameText;
	private ImageView manualCompanyIcon;
	private TextView manualCompanyNameText;
	private TextView autoFlightNumText;
	private TextView manualFlightNumText;
	private TextView autoFlightDateText;
	private TextView deptText;
	private TextView destText;
	private TextView autoDeptTimeText;
	private TextView arrivalTimeText;
	private LinearLayout tipLayout;
	private EditText seatNumEdit;
	private EditText cabinEdit;
	private EditText bdGateEdit;
	private ImageView autoCompanyIcon;
	/**
	 * The input extra, shown as the ticket number in manual mode; when it is empty the ticket row
	 * is hidden.
	 */
	private String inputText;
	/**
	 * City codes set by the city-picker results and sent with a manual trip. Both stay null until
	 * a city is picked.
	 */
	String deptCityCode = null;
	String destCityCode = null;

	/**
	 * Set on BACK key down, so that only a matching key up runs the back handling in
	 * dispatchKeyEvent.
	 */
	boolean backPressed = false;
	private ListView flightStatusListView;
	/**
	 * 0 selects the flight-status mode and 1 the manual mode. initTitleBar reads it from the
	 * checkflag extra before loadIntentExtras branches on it.
	 */
	private int checkFlag = 0;
	private LinearLayout manualLayout;
	private TextView manualDeptText;
	private TextView manualDestText;
	private RelativeLayout deptCityPickLayout;
	private RelativeLayout deptTimePickLayout;
	private RelativeLayout destCityPickLayout;
	private RelativeLayout destTimePickLayout;
	private Calendar calendar;
	private String tktNum;
	/**
	 * Read from the detrStatus extra in loadIntentExtras, with -1 when the extra is absent. Being
	 * static, it is shared by every instance of this activity.
	 */
	private static int detrStatus = -1;
	private UploadListener uploadListener;
	/**
	 * The first flight from the flyByCodes extra. A mode-0 trip takes all its flight fields from
	 * it and is aborted when it is null.
	 */
	private S2cSearchFlyByCode flyByCode;
	String flightNum = null;
	String flightDate = null;

	/**
	 * Set when the handler passed to SysProgress.showProgress receives a message with what 0. Once
	 * set, TicketUploader drops any pending upload or request.
	 */
	private boolean progressDismissed;
	private TextView manualDeptTimeText;
	private TextView manualDestTimeText;
	private LinearLayout uploadCertLayout;
	private TextView flightDateDeptText;
	private TextView flightDateDestText;
	private RelativeLayout destDatePickLayout;

	/**
	 * True when a purchase certificate must be chosen: mode 0 with a detr activity list, or mode 0
	 * with a non-civil flight. Mode 1 always sets it false.
	 */
	private boolean needCert = false;
	private long certId;
	private String certName;
	/**
	 * From the isNeedUploadTktPic extra. When true, the photo section is shown, a photo is
	 * required, and submit goes through the upload first.
	 */
	private boolean needUploadTktPic = false;

	/**
	 * Two-step submit used when a photo is required: startUpload sends the image, and
	 * onUploadFinished sends the trip once the server returns a file key. Manual mode without a
	 * photo calls onUploadFinished(null) directly.
	 */
	private static interface UploadListener {

		public void startUpload();

		public void onUploadFinished(S2cUploadFile s2cUploadFile);
	}

	/**
	 * The single UploadListener, created in onCreate. It builds the trip request either from the
	 * mode-0 flight record or from the manual fields, then posts it.
	 */
	private class TicketUploader implements UploadListener {
		private String ticketKey;

		@Override
		public void startUpload() {
			// If the user has already dismissed the progress, nothing is uploaded.
			if (!progressDismissed) {
				// The proof path is where the resized photo was written, so this is the file that
				// gets uploaded.
				uploadedPhotoFile = new File(getBdProofPath());
				uploadPhoto(1, uploadedPhotoFile);
			}
		}

		@Override
		public void onUploadFinished(S2cUploadFile s2cUploadFile) {
			if (!progressDismissed) {
				// Mode 0 has no flight data without flyByCode, so the progress is closed, a toast
				// is shown and no request is made.
				if (checkFlag == 0 && flyByCode == null) {
					SysProgress.closeProgress();
					ToastUtil.showToast(getApplicationContext(), "获取航班动态失败");
					return;
				}
				// The key is null when called with no upload result (manual mode without a photo),
				// so the request then carries no ticket key.
				ticketKey = s2cUploadFile != null ? s2cUploadFile.getFilekey() : null;
				C2sAddTripByTicket ruler = new C2sAddTripByTicket();
				if (checkFlag == 0) {
					// Number, date, airports and planned times all come from the server's flight
					// record. Seat, cabin and gate come from the edits, with the cabin
					// upper-cased.
					ruler.setTktnum(tktNum);
					ruler.setFlightno(flyByCode.getPflycode());
					ruler.setFlightdate(flyByCode.getPdate1());
					ruler.setDeptcode(flyByCode.getPairport1());
					ruler.setDestcode(flyByCode.getPairport2());
					ruler.setTicketkey(ticketKey);
					ruler.setSeatnum(seatNumEdit.getText().toString());
					ruler.setCabin(cabinEdit.getText().toString().toUpperCase());
					ruler.setBdgate(bdGateEdit.getText().toString());
					ruler.setDepttime(flyByCode.getPplantime1());
					ruler.setDesttime(flyByCode.getPplantime2());
					ruler.setModel(0);
					if (needCert) {
						ruler.setCertId(certId);
					}
				} else if (checkFlag == 1) {
					// A manual trip without a ticket number sends "--" in its place.
					if (!BusinessUtils.isEmpty(tktNum)) {
						ruler.setTktnum(tktNum);
					} else {
						ruler.setTktnum("--");
					}
					// The departure date is the flightdate extra as passed in, while the arrival
					// date is whatever the date picker last put into flightDateDestText.
					ruler.setFlightno(flightNum);
					ruler.setFlightdate(flightDate);
					ruler.setDestdate(flightDateDestText.getText()
							.toString());
					ruler.setDeptcode(deptCityCode);
					ruler.setDestcode(destCityCode);
					ruler.setTicketkey(ticketKey);
					ruler.setSeatnum(seatNumEdit.getText().toString());
					ruler.setCabin(cabinEdit.getText().toString().toUpperCase());
					ruler.setBdgate(bdGateEdit.getText().toString());
					ruler.setDepttime(manualDeptTimeText.getText()
							.toString());
					ruler.setDesttime(manualDestTimeText.getText()
							.toString());
					ruler.setModel(1);
					if (needCert) {
						ruler.setCertId(certId);
					}
				}
				// onError does nothing. Only a success reaches showTicketResult, which receives
				// the first extra argument for its failure and success logging.
				OkRequestCallBack okRequestCallBack = new OkRequestCallBack() {
					@Override
					public void onError(String sequenceNo, Exception e,
							String... param) {
					}

					@Override
					public void onSuccess(Object bean, String sequenceNo,
							String... args) {
						S2cAddTripByTicket s2c = (S2cAddTripByTicket) bean;
						showTicketResult(s2c, args[0]);
					}
				};
				OkHttpWrapper wrapper = new OkHttpWrapper(
						AddTravelDetailsActivity.this);
				wrapper.setCallBack(okRequestCallBack);
				wrapper.request(S2cAddTripByTicket.class, "1011005",
						false, ruler);
			}
		}
	}

	TextView certChosenText;
	LinearLayout certChosenTipLayout;
	TextView certNotChosenText;

	private String todayDate = null;

	/**
	 * Created when the activity is constructed on the main thread, so it handles messages there.
	 * It shows the resized image whose path arrives in msg.obj and hides the tip.
	 */
	private Handler imageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			imageAddView.setVisibility(View.VISIBLE);
			tipLayout.setVisibility(View.GONE);
			Bitmap bm = BitmapFactory.decodeFile((String) msg.obj);
			imageAddView.setImageBitmap(bm);
		}
	};

	/**
	 * -1 means no certificate has been chosen. The event handler sets it, and it is passed to the
	 * chooser as selectedPosition.
	 */
	private int selectedCertPosition = -1;

	private void initCertViews() {
		certChosenText = (TextView) findViewById(R.id.cert_has_been_choose);
		certChosenTipLayout = (LinearLayout) findViewById(R.id.tips_when_cert_choose);
		certNotChosenText = (TextView) findViewById(R.id.tips_when_no_cert_choose);
	}

	/**
	 * Turns a picker result into a resized copy at the proof path off the main thread, then posts
	 * that path to imageHandler for display.
	 */
	private class ImageResultThread extends Thread {

		private Intent sourceIntent;

		public ImageResultThread(Intent sourceIntent) {
			this.sourceIntent = sourceIntent;
		}

		@Override
		public void run() {
			Uri mData = sourceIntent.getData();
			Bitmap photo;
			String dstPath;
			// With no URI, the result carries a bitmap in the data extra. It is written to
			// tempPhotoFile first, because resizePicture works from a file path.
			if (mData == null) {
				Bundle extras = sourceIntent.getExtras();
				if (extras == null || extras.get("data") == null) {
					ToastUtil.showToast(AddTravelDetailsActivity.this,
							"选择图像错误");
					return;
				}
				dstPath = getBdProofPath();
				photo = (Bitmap) extras.get("data");
				saveBitmapToTemp(photo);
				// Uses the same resize arguments as the camera branch in onActivityResult, so both
				// paths produce the same kind of file.
				CameraUtil.resizePicture(tempPhotoFile.getAbsolutePath(), dstPath, 720, 1280,
						85);
			} else {
				dstPath = getBdProofPath();
				CameraUtil.resizePicture(resolveFile(mData).getAbsolutePath(), dstPath, 720, 1280,
						85);
			}

			Message msg = imageHandler.obtainMessage();
			msg.obj = dstPath;
			msg.sendToTarget();
		}
	}
	
    /**
     * On API 19 and later, tries the documents-provider lookup first and falls back to the legacy
     * query on any exception, such as a URI that isn't a document. Either path can return null.
     */
    @SuppressLint("NewApi")
	private File resolveFile(Uri mData) {
    	File file = null;
		if (Build.VERSION.SDK_INT >= 19) {
			try {
				file = resolveFileFromDocument(mData);
			} catch (Exception e) {
				file = resolveFileLegacy(mData);
			}
		} else {
			file = resolveFileLegacy(mData);
		}
		return file;
	}

	@SuppressLint("NewApi")
	private File resolveFileFromDocument(Uri uri) {
		File file = null;
		Cursor cursor = null;
		try {
			// A document id has the form type:id, e.g. image:42 gives 42. That id is then looked
			// up as a row of the external images table.
			String id = DocumentsContract.getDocumentId(uri).split(":")[1];
			String[] projection = { MediaStore.Images.Media.DATA };
			cursor = getApplicationContext().getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
					"_id=?", new String[] { id }, null);
			int columnIndex = cursor.getColumnIndex(projection[0]);
			// When no row matches, file stays null.
			if (cursor.moveToFirst()) {
				file = new File(cursor.getString(columnIndex));
			}
			return file;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Queries the URI's DATA column directly. A missing column or an empty cursor returns null.
	 */
	private File resolveFileLegacy(Uri mData) {
		File file = null;
		String path = null;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = context.getContentResolver().query(mData, proj, null, null, null);
			int column_index = 0;
			try {
				column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			} catch (IllegalArgumentException e) {
				AppLog.error("getFile4Uri", e);
				return null;
			}
			if (!cursor.moveToFirst()) {
				return null;
			}
			path = cursor.getString(column_index);
			if (Build.VERSION.SDK_INT < 14) {
				cursor.close();
			}
		} catch (NullPointerException e) {
			// A NullPointerException in the query, such as a null cursor, falls back to
			// UmeFiles.getImageAbsolutePath.
			path = UmeFiles.getImageAbsolutePath(AddTravelDetailsActivity.this, mData);
		}
		file = path == null ? null : new File(path);
		return file;
	}

	/**
	 * Also binds most views and reads the input, checkflag, flightnum and flightdate extras. It
	 * must run before loadIntentExtras, which depends on checkFlag and on these views.
	 */
	private void initTitleBar() {
		// The context field is first set here; dialogs and the flight-status adapters use it
		// later.
		context = this;
		CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		commonTitleBar.setReturnOrRefreshClick(systemBack);
		commonTitleBar.setReturn(true);
		commonTitleBar.setLogoVisible(false);
		commonTitleBar.setTitle("添加行程");

		tktnumLayout = (LinearLayout) findViewById(R.id.ll_tktnum);
		tktnumText = (TextView) findViewById(R.id.tv_tktnum);
		autoCompanyNameText = (TextView) findViewById(R.id.tv_auto_company_name);
		manualCompanyNameText = (TextView) findViewById(R.id.tv_manual_company_name);
		autoFlightNumText = (TextView) findViewById(R.id.tv_auto_flight_num);
		manualFlightNumText = (TextView) findViewById(R.id.tv_manual_flight_num);
		autoFlightDateText = (TextView) findViewById(R.id.tv_auto_flight_date);
		deptText = (TextView) findViewById(R.id.tv_dept);
		destText = (TextView) findViewById(R.id.tv_dest);
		autoDeptTimeText = (TextView) findViewById(R.id.tv_dept_time);
		arrivalTimeText = (TextView) findViewById(R.id.tv_arrival_time);
		uploadPhotoLayout = (LinearLayout) findViewById(R.id.ll_upload_photo);
		tipLayout = (LinearLayout) findViewById(R.id.ll_tip);
		seatNumEdit = (EditText) findViewById(R.id.et_seat_num);
		cabinEdit = (EditText) findViewById(R.id.et_class);
		bdGateEdit = (EditText) findViewById(R.id.et_bdgate);
		autoCompanyIcon = (ImageView) findViewById(R.id.iv_auto_com_icon);
		manualCompanyIcon = (ImageView) findViewById(R.id.iv_manual_com_icon);
		inputText = getIntent().getStringExtra("input");
		checkFlag = getIntent().getIntExtra("checkflag", 0);
		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);
		imageAddView = (ImageView) findViewById(R.id.iv_imgadd);
		uploadPhotoLayout.setOnClickListener(this);
		flightNum = getIntent().getStringExtra("flightnum");
		flightDate = getIntent().getStringExtra("flightdate");
		flightStatusListView = (ListView) findViewById(R.id.flight_status_listview);
		manualLayout = (LinearLayout) findViewById(R.id.ll_manual);
		uploadCertLayout = (LinearLayout) findViewById(R.id.ll_upload_cert);
		// The chooser's pick does not come back as an activity result. It arrives as a TripRecord
		// event handled by onEventMainThread.
		uploadCertLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("selectedPosition", selectedCertPosition);
				intent.setClass(AddTravelDetailsActivity.this,
						AddTripChooseCertActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * The camera writes the full-size capture to tempPhotoFile, and the TOP_PHOTO_REQUEST result
	 * then resizes it.
	 */
	private void openCamera() {
		Intent intent1 = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempPhotoFile));
		intent1.putExtra("noFaceDetection", true);
		startActivityForResult(intent1, TOP_PHOTO_REQUEST);
	}

	/**
	 * Any image type can be picked. The PHOTO_REQUEST_GALLERY result must resolve to an existing
	 * file before it is processed.
	 */
	private void openGallery() {
		Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
		photoPickerIntent.setType("image/*");
		startActivityForResult(photoPickerIntent, PHOTO_REQUEST_GALLERY);
	}

	/**
	 * Adds the trip on the server from the ticket number and the chosen certificate id. onClick
	 * uses it in mode 0 when no photo is required.
	 */
	private void submitByDetr(String tktnum) {
		C2sMakeActivityByDetrRuler ruler = new C2sMakeActivityByDetrRuler();
		ruler.setTktnum(tktnum);
		ruler.setCertId(certId);

		OkRequestCallBack callBack = new OkRequestCallBack() {
			@Override
			public void onSuccess(Object bean, String sequenceNo,
					String... param) {
				S2cMakeActivityByDetrRuler s2c = (S2cMakeActivityByDetrRuler) bean;
				// A null bean is ignored, so no dialog appears.
				if (s2c == null)
					return;
				String message = s2c.getDesc();
				// Status -1 shows the server description as an error, and status 1 a fixed success
				// message. Any other status builds the two-button dialog from the description.
				if (s2c.getStatus() == -1) {
					DialogUtil.showErrorMsgDialog(AddTravelDetailsActivity.this, message);
				} else if (s2c.getStatus() == 1) {
					DialogUtil.showErrorMsgDialog(AddTravelDetailsActivity.this, "行程添加成功");
				} else {		
					String title = null;	
					StringBuffer buf = new StringBuffer();
					if (message != null && BusinessUtils.isEmpty(message) == false) {
						try{
							// The description is split on spaces. The first word becomes the title
							// and the rest numbered lines, e.g. "Added A B" gives title Added and
							// body "1.A\n2.B\n"; a single word becomes the body with no title.
							String[] strs = message.split(" ");
							if(strs.length == 1){
								buf.append(strs[0]);
							}else if(strs.length > 1){
								title = strs[0];
								for (int i = 1; i < strs.length; i++) {
									buf.append(i + "." + strs[i] + "\n");
								}
							}
						}catch (Exception e) {
							buf.append(message);
						}
					}
					
					// Both buttons return to AddTravelByTktnumActivity, clearing the activities
					// above it. The first button also passes jump2Record true.
					DialogUtil.showMaterialDialog(context, title, buf.toString(), "查看", "继续添加", new MaterialDialog.SingleButtonCallback() {

						@Override
						public void onClick(MaterialDialog dialog,
								DialogAction which) {
							Intent intent = new Intent(AddTravelDetailsActivity.this, AddTravelByTktnumActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra("jump2Record", true);
							startActivity(intent);
						}
					}, new MaterialDialog.SingleButtonCallback() {

						@Override
						public void onClick(MaterialDialog dialog,
								DialogAction which) {
							Intent intent = new Intent(AddTravelDetailsActivity.this, AddTravelByTktnumActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						}
					});

					// The image files are deleted only on this branch.
					if (uploadedPhotoFile != null) {
						uploadedPhotoFile.delete();
					}
					if (tempPhotoFile != null) {
						tempPhotoFile.delete();
					}
				}
			}

			@Override
			public void onError(String erroCode, Exception e, String... param) {
				ToastUtil.showToast(AddTravelDetailsActivity.this, "失败了，稍后再试吧！");
			}
		};

		OkHttpWrapper wrapper = new OkHttpWrapper(this);
		wrapper.setCallBack(callBack);
		wrapper.request(S2cMakeActivityByDetrRuler.class,
				"1011003", true, ruler);
	}

	/**
	 * Order matters here. The certificate views and EventBus come first. initTitleBar sets
	 * checkFlag and binds the views that loadIntentExtras uses, and toggleLayouts(false, false)
	 * hides both optional sections until loadIntentExtras decides.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addtravel_details_activity_layout);
		initCertViews();
		EventBus.getDefault().register(this);
		if (!prepareTempFile()) {
			finish();
		}
		initTitleBar();
		initDateTimeViews();
		toggleLayouts(false, false);
		loadIntentExtras();
		// The uploader must exist before any submit or any upload reply reaches it.
		uploadListener = new TicketUploader();
	}

	private void loadIntentExtras() {
		detrStatus = getIntent().getIntExtra("detrStatus", -1);
		needUploadTktPic = getIntent().getBooleanExtra("isNeedUploadTktPic", false);
		S2cAddTripByDetr s2cAddTripByDetr = (S2cAddTripByDetr) getIntent()
				.getSerializableExtra("PreDetarData");
		S2cSearchFlyByCode[] s2cSearchFlyByCodes = (S2cSearchFlyByCode[]) getIntent()
				.getSerializableExtra("flyByCodes");
		// Only the first flight of flyByCodes is kept. The one-slot array always exists but may
		// hold null.
		S2cSearchFlyByCode[] s2cs = new S2cSearchFlyByCode[1];
		if (s2cSearchFlyByCodes != null && s2cSearchFlyByCodes[0] != null)
			s2cs[0] = s2cSearchFlyByCodes[0];
		if (checkFlag == 0) {
			tktNum = getIntent().getStringExtra("tktnum");
			// A non-empty detr activity list is shown with adapter mode 0, and choosing a
			// certificate then becomes mandatory.
			if (s2cAddTripByDetr != null
					&& s2cAddTripByDetr.getActivityInfoList().size() > 0) {
				flightStatusListView.setVisibility(View.VISIBLE);
				List flightItems = s2cAddTripByDetr.getActivityInfoList();
				flightStatusListView
						.setAdapter(new com.norsabex.android.msky.journey.myjourney.adapter.FlightStatusAdapter(
								context, flightItems, 0));
				BusinessUtils.setListViewHeight(flightStatusListView);
				needCert = true;
				toggleLayouts(needUploadTktPic, needCert);
			} else if (s2cs != null && s2cs.length > 0) {
				// Otherwise the passed flight is shown with adapter mode 1. A certificate is
				// needed only for a non-civil flight, and flyByCode can be left null here.
				flightStatusListView.setVisibility(View.VISIBLE);
				flightStatusListView
						.setAdapter(new com.norsabex.android.msky.journey.myjourney.adapter.FlightStatusAdapter(
								context, s2cs, 1));
				if (s2cs[0] != null) {
					needCert = !s2cs[0].isCivil();
				} else {
					needCert = false;
				}
				flyByCode = s2cs[0];
				toggleLayouts(needUploadTktPic, needCert);
			} else {
				ToastUtil.showToast(getApplicationContext(), "获取航班动态失败");
			}
		}
		// Manual mode hides the certificate section, shows the manual layout, and prefills the
		// ticket number, flight number, airline and dates from the extras.
		if (checkFlag == 1) {
			needCert = false;
			toggleLayouts(needUploadTktPic, needCert);
			tktNum = getIntent().getStringExtra("tktnum");
			manualLayout.setVisibility(View.VISIBLE);
			if (BusinessUtils.isEmpty(inputText)) {
				tktnumLayout.setVisibility(View.GONE);
			} else {
				tktnumText.setText(inputText);
			}
			if (!BusinessUtils.isBlank(flightNum)) {
				manualFlightNumText.setText(flightNum);
				// The first two characters of the flight number are looked up as an airline code,
				// e.g. XY1234 gives XY. An unknown or empty name leaves the airline name and icon
				// unset.
				if (flightNum.length() >= 2
						&& !BusinessUtils.isEmpty(StaticDataAircorpAdapter
								.getAirCorpNameByCode(flightNum.substring(0, 2)))) {
					manualCompanyNameText.setText(StaticDataAircorpAdapter
							.getAirCorpNameByCode(flightNum.substring(0, 2)));
					Airline.setAirCorpIcon(manualCompanyIcon,
							flightNum.substring(0, 2));
				}
			}
			if (!BusinessUtils.isBlank(flightDate)) {
				// One date prefills both departure and arrival; only the arrival date can be
				// changed later, through datePickListener.
				flightDateDeptText.setText(flightDate);
				flightDateDestText.setText(flightDate);
			}
		}
	}

	private void initDateTimeViews() {
		// todayDate only decides whether the date picker is handed the current arrival date.
		todayDate = UmeDateTime.getSysDateYyyymmdd();
		manualDeptText = (TextView) findViewById(R.id.tv_manual_dept);
		manualDestText = (TextView) findViewById(R.id.tv_manual_dest);
		deptCityPickLayout = (RelativeLayout) findViewById(R.id.rl_dept_citypick);
		deptTimePickLayout = (RelativeLayout) findViewById(R.id.rl_dept_timepick);
		destCityPickLayout = (RelativeLayout) findViewById(R.id.rl_dest_citypick);
		destTimePickLayout = (RelativeLayout) findViewById(R.id.rl_dest_timepick);
		manualDeptTimeText = (TextView) findViewById(R.id.tv_dept_timepick);
		manualDestTimeText = (TextView) findViewById(R.id.tv_dest_timepick);
		deptCityPickLayout.setOnClickListener(cityPickListener);
		destCityPickLayout.setOnClickListener(cityPickListener);
		deptTimePickLayout.setOnClickListener(deptTimePickListener);
		destTimePickLayout.setOnClickListener(destTimePickListener);

		flightDateDeptText = (TextView) findViewById(R.id.tv_flight_date_dept);
		flightDateDestText = (TextView) findViewById(R.id.tv_flight_date_dest);
		destDatePickLayout = (RelativeLayout) findViewById(R.id.rl_dest_datepick);
		destDatePickLayout.setOnClickListener(datePickListener);

		calendar = Calendar.getInstance();
	}

	/**
	 * Shared by both time dialogs and overwritten on each confirm; only the text views keep the
	 * chosen times.
	 */
	private int selectedHour;
	private int selectedMinute;

	private View.OnClickListener cityPickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Tag "1" picks the departure city, whose SELECT_FROM_ARRIVAL result sets
			// deptCityCode. Any other tag picks the destination city.
			int requestCode = ((String) v.getTag()).equals("1") ? SELECT_FROM_ARRIVAL
					: SELECT_FROM_DEPARTURE;
			Intent i = new Intent(AddTravelDetailsActivity.this,
					SelectAllCityActivity.class);
			SysProgress.closeProgress();
			startActivityForResult(i, requestCode);
		}
	};

	/**
	 * Opens a 24-hour picker starting at 00:00 and writes HH:mm, e.g. hour 7 and minute 5 give
	 * 07:05.
	 */
	private View.OnClickListener deptTimePickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(AddTravelDetailsActivity.this);
			LayoutInflater inflater = getLayoutInflater();
			View view = inflater.inflate(R.layout.timepicker_dialog, null);
			final TimePicker timePicker = (TimePicker) view
					.findViewById(R.id.time_picker);
			timePicker.setIs24HourView(true);
			timePicker.setCurrentHour(0);
			timePicker.setCurrentMinute(0);

			dialog.setView(view);
			dialog.setTitle("设置时间信息");

			dialog.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// clearFocus commits a value still being typed into the picker before it is
					// read.
					timePicker.clearFocus();
					selectedHour = timePicker.getCurrentHour();
					selectedMinute = timePicker.getCurrentMinute();
					manualDeptTimeText.setText((selectedHour < 10 ? ("0" + selectedHour)
							: selectedHour)
							+ ":"
							+ (selectedMinute < 10 ? ("0" + selectedMinute)
									: selectedMinute));
					dialog.cancel();
				}
			});
			dialog.setNegativeButton("取  消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			dialog.create().show();
		}
	};

	/**
	 * Same as the departure dialog, but it writes the arrival time used for desttime.
	 */
	private View.OnClickListener destTimePickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(AddTravelDetailsActivity.this);
			LayoutInflater inflater = getLayoutInflater();
			LinearLayout view = (LinearLayout) inflater.inflate(
					R.layout.timepicker_dialog, null);
			final TimePicker timePicker = (TimePicker) view
					.findViewById(R.id.time_picker);
			timePicker.setIs24HourView(true);
			timePicker.setCurrentHour(0);
			timePicker.setCurrentMinute(0);

			dialog.setView(view);
			dialog.setTitle("设置时间信息");

			dialog.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					timePicker.clearFocus();
					selectedHour = timePicker.getCurrentHour();
					selectedMinute = timePicker.getCurrentMinute();
					manualDestTimeText.setText((selectedHour < 10 ? ("0" + selectedHour)
							: selectedHour)
							+ ":"
							+ (selectedMinute < 10 ? ("0" + selectedMinute)
									: selectedMinute));
					dialog.cancel();
				}
			});
			dialog.setNegativeButton("取  消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			dialog.create().show();
		}
	};

	/**
	 * Passes the current arrival date as the date extra. The choice returns under SELECT_DATE, and
	 * a blank result is ignored.
	 */
	private View.OnClickListener datePickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent i = new Intent(AddTravelDetailsActivity.this,
					DateSelectActivity.class);
			if (todayDate != null) {
				try {
					i.putExtra("date", flightDateDestText.getText().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			startActivityForResult(i, SELECT_DATE);
		}
	};

	/**
	 * BACK is consumed on key down. On the matching key up, an open popup is closed instead of
	 * leaving; otherwise onBack runs, and the up event still goes on to the superclass.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			backPressed = true;
			// the back press is handled on ACTION_UP
			return true;
		} else if (backPressed && event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			backPressed = false;
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				onBack();
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Photo and date results need RESULT_OK. The city results below are handled whenever data
		// carries a city.
		if (resultCode == RESULT_OK) {
			if (requestCode == TOP_PHOTO_REQUEST) {
				// The capture already sits in tempPhotoFile, so only the resize and display run,
				// off the main thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						String dstPath = getBdProofPath();
						CameraUtil.resizePicture(tempPhotoFile.getAbsolutePath(), dstPath, 720, 1280,
								85);
						Message msg = imageHandler.obtainMessage();
						msg.obj = dstPath;
						msg.sendToTarget();
					}
				}).start();
			} else if (requestCode == PHOTO_REQUEST_GALLERY) {
				Uri mData = data.getData();
				// The picked file must resolve and exist before the thread starts, and the thread
				// then resolves the URI again by itself.
				if (resolveFile(mData) != null && resolveFile(mData).exists()) {
					new ImageResultThread(data).start();
				} else {
					ToastUtil.showToast(this, "图片选取失败，请尝试其他图片");
					return;
				}
			} else if (requestCode == SELECT_DATE) {
				String date = data.getStringExtra("date");
				if (date != null && !"".equals(date.trim()))
					flightDateDestText.setText(date);
			}
		}
		if (requestCode == SELECT_FROM_ARRIVAL) {
			if (data != null) {
				Serializable serable = data.getSerializableExtra("city");
				if (serable != null) {
					CityData citewrapper = (CityData) serable;
					deptCityCode = citewrapper.getCityCode();
					String cityName = citewrapper.getCityName();
					String airportName = citewrapper.getAirport();
					// The airport name is prefixed with the city unless it already starts with it,
					// e.g. city X with airport XY stays XY, while airport T becomes XT.
					if (!airportName.startsWith(cityName)) {
						airportName = cityName + airportName;
					}
					// The departure choice is also saved to PreferenceStore under BIGENCITYNAME
					// and BIGENCITYCODE; the destination branch below uses ENDCITYNAME and
					// ENDCITYCODE.
					PreferenceStore.put(
							"BIGENCITYNAME", airportName);
					PreferenceStore.put(
							"BIGENCITYCODE", citewrapper.getCityCode());
					manualDeptText.setText(airportName);
				}
			}
		} else if (requestCode == SELECT_FROM_DEPARTURE) {
			if (data != null) {
				Serializable serable = data.getSerializableExtra("city");
				if (serable != null) {
					CityData citewrapper = (CityData) serable;
					destCityCode = citewrapper.getCityCode();
					String cityName = citewrapper.getCityName();
					String airportName = citewrapper.getAirport();
					if (!airportName.startsWith(cityName)) {
						airportName = cityName + airportName;
					}
					PreferenceStore.put(
							"ENDCITYNAME", airportName);
					PreferenceStore.put(
							"ENDCITYCODE", citewrapper.getCityCode());
					manualDestText.setText(airportName);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_submit) {
			// Submitting needs a chosen certificate when needCert is set and a processed photo
			// when needUploadTktPic is set. Each failed check shows its own toast.
			if (checkCertSelected(needCert) && checkCertPhoto(needUploadTktPic)) {
				String deptCity = manualDeptText.getText().toString();
				String destCity = manualDestText.getText().toString();
				String deptTime = manualDeptTimeText.getText().toString();
				String destTime = manualDestTimeText.getText().toString();
				
				// Manual mode also needs both cities and both times. isChineseName matches an
				// empty or all-Chinese string, so a time field holding only Chinese characters
				// counts as unset.
				if (checkFlag == 1
						&& (BusinessUtils.isEmpty(deptCity)
								|| BusinessUtils.isEmpty(destCity)
								|| BusinessUtils.isEmpty(deptTime)
								|| BusinessUtils.isEmpty(destTime)
								|| isChineseName(deptTime) 
								|| isChineseName(destTime))) {
					showInvalidDataError();
				} else if (checkFlag == 1 && deptCity.equals(destCity)) {
					showSameCityError();
				} else if (checkSeatInput() && checkCabinInput()) {
					// The handler marks the progress as dismissed so that TicketUploader abandons
					// the submit.
					SysProgress.showProgress(this, new Handler() {
						@Override
						public void handleMessage(Message msg) {
							if (msg.what == 0) {
								progressDismissed = true;
							}
						}
					});
					// Reset after showProgress, so a dismissal from an earlier submit does not
					// cancel this one.
					progressDismissed = false;
					// With a photo required, the trip is sent only after the upload returns.
					// Otherwise manual mode sends its fields directly, and mode 0 goes through
					// submitByDetr.
					if (needUploadTktPic) {
						uploadListener.startUpload();
					} else if (checkFlag == 1) {
						uploadListener.onUploadFinished(null);
					} else {
						submitByDetr(tktNum);
					}
				} else {
					DialogUtil
							.showMaterialDialog(context, "输入有误", "请输入正确的信息",
									context.getResources().getString(R.string.dialog_ok), null,
									null, null);
				}
			}
		} else if (id == R.id.ll_upload_photo) {
			showUploadPhotoDialog();
		} else if (id == R.id.post_detail_copy) {
			popupWindow.dismiss();
			openCamera();
		} else if (id == R.id.post_detail_jubao) {
			openGallery();
			popupWindow.dismiss();
		} else if (id == R.id.post_detail_cancel) {
			popupWindow.dismiss();
		}
	}

	private void showSameCityError() {
		DialogUtil.showMaterialDialog(context, null,
				context.getString(R.string.search_flight_same_city_error), context
						.getResources().getString(R.string.dialog_ok), null,
				null, null);
	}

	private void showInvalidDataError() {
		DialogUtil.showMaterialDialog(context, null, "请输入正确的数据", context
				.getResources().getString(R.string.dialog_ok), null, null, null);
	}

	/**
	 * Accepts empty input, a one- or two-digit row like 12, or a row plus one letter like 12C.
	 * Input such as 123 or C12 fails.
	 */
	private boolean checkSeatInput() {
		boolean bool = BusinessUtils.isEmpty(seatNumEdit.getText().toString())
				|| (isDigitSeat(seatNumEdit.getText().toString()) || isSeatCode(seatNumEdit
						.getText()
						.toString()));
		return bool;
	}

	/**
	 * Accepts empty input or exactly one letter, e.g. Y; YY or Y1 fails.
	 */
	private boolean checkCabinInput() {
		return BusinessUtils.isEmpty(cabinEdit.getText().toString())
				|| isLetterCode(cabinEdit.getText().toString());
	}

	/**
	 * A certificate counts as chosen once an event has moved selectedCertPosition away from -1.
	 */
	public boolean checkCertSelected(boolean needCert) {
		if (needCert && selectedCertPosition == -1) {
			ToastUtil.showToast(this, "请选择购票证件");
			return false;
		}
		return true;
	}

	/**
	 * A blank bdProofPath means no photo has been processed since the activity started or since
	 * onNewIntent.
	 */
	private boolean checkCertPhoto(boolean needUploadTktPic2) {
		if(needUploadTktPic2){
			if (BusinessUtils.isBlank(bdProofPath)) {
				ToastUtil.showToast(this, "请上传登机凭证照片");
				return false;
			}
		}
		return true;
	}

	private boolean isDigitSeat(String seat) {
		Pattern pattern = Pattern.compile("[0-9]{1,2}");
		Matcher matcher = pattern.matcher(seat);
		return matcher.matches();
	}

	private boolean isLetterCode(String cabin) {
		Pattern pattern = Pattern.compile("[A-Za-z]{1}");
		Matcher matcher = pattern.matcher(cabin);
		return matcher.matches();
	}

	private boolean isSeatCode(String seat) {
		Pattern pattern = Pattern.compile("[0-9]{1,2}[A-Za-z]{1}");
		Matcher matcher = pattern.matcher(seat);
		return matcher.matches();
	}

	/**
	 * The * lets the empty string match as well, so an empty value or one made only of CJK unified
	 * ideographs returns true, while 08:30 returns false.
	 */
	private static boolean isChineseName(String name) {
		Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]*");
		Matcher matcher = pattern.matcher(name);
		return matcher.matches();
	}

	/**
	 * Posts the file with the fixed parameters to the uploadFile endpoint under
	 * base_url_community_upload. The outcome comes back as a message to uploadHandler.
	 */
	private void uploadPhoto(int requestCode, File file) {
		new UploadPhotoTask(getString(R.string.base_url_community_upload)
				+ "uploadFile", file, uploadParams(requestCode),
				getApplicationContext(), uploadHandler).start();
	}

	private Map<String, String> uploadParams(int requestCode) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("rpid", "1701191");
		return params;
	}

	private Handler uploadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Code 1932 carries the server JSON under data; it is parsed with Gson, and only a
			// non-null reply continues to onUploadFinished. Codes 1933 to 1935 close the progress
			// and show an error dialog, and other codes are ignored.
			switch (msg.what) {
			case 1932:
				S2cUploadFile res = new GsonBuilder().create().fromJson(
						msg.getData().getString("data").toString(),
						S2cUploadFile.class);
				if (res != null) {
					uploadListener.onUploadFinished(res);
				}
				break;
			case 1933:
				SysProgress.closeProgress();
				DialogUtil.showMaterialDialog(context, getApplicationContext().getResources().getString(
						R.string.tip), "服务器错误，请稍后重试！", context
						.getResources().getString(R.string.dialog_ok), context
						.getResources().getString(R.string.dialog_cancel), null,
						null);
				break;
			case 1934:
				SysProgress.closeProgress();
				DialogUtil.showMaterialDialog(context, getApplicationContext().getResources().getString(
						R.string.tip), "参数错误，请稍后重试！", context
						.getResources().getString(R.string.dialog_ok), context
						.getResources().getString(R.string.dialog_cancel), null,
						null);
				break;
			case 1935:
				SysProgress.closeProgress();
				DialogUtil.showMaterialDialog(context, getApplicationContext().getResources().getString(
						R.string.tip), "上传失败啦，请稍后重试！", context
						.getResources().getString(R.string.dialog_ok), context
						.getResources().getString(R.string.dialog_cancel), null,
						null);
				break;
			default:
				break;
			}
		}
	};

	private void showUploadPhotoDialog() {
		// List item 0 opens the camera and item 1 the gallery.
		DialogUtil.showUpLoadPhotoDialg(this, new MaterialDialog.ListCallback() {

			@Override
			public void onSelection(MaterialDialog dialog, View itemView,
					int which, CharSequence text) {
				AppLog.debug("SettingsActivity", "which:" + which + "item:" + text);
				if (which == 0) {
					openCamera();
				} else if (which == 1) {
					openGallery();
				}
			}
		});
		return;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// A new intent clears the chosen photo, so checkCertPhoto asks for one again, and the
		// add-photo image is shown.
		bdProofPath = null;
		imageAddView.setVisibility(View.VISIBLE);
		tipLayout.setVisibility(View.GONE);
		imageAddView.setImageResource(R.drawable.photo_add);
	}

	/**
	 * Encodes the bitmap as PNG at full quality and writes it to tempPhotoFile. Any exception is
	 * only printed.
	 */
	private void saveBitmapToTemp(Bitmap bitmap) {
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(tempPhotoFile));
			byte[] data = os.toByteArray();
			bos.write(data);
			os.close();
			bos.flush();
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses the description the same way as submitByDetr. Status 1 shows the two-button dialog
	 * and status -1 a one-button dialog, while any other status shows nothing.
	 */
	private void showTicketResult(S2cAddTripByTicket s2c, String str) {
		String title = null;
		if (s2c != null) {
			int status = s2c.getStatus();
			String message = s2c.getDesc();
			StringBuffer buf = new StringBuffer();
			if (message != null && BusinessUtils.isEmpty(message) == false) {
				try{
					String[] strs = message.split(" ");
					if(strs.length == 1){
						buf.append(strs[0]);
					}else if(strs.length > 1){
						title = strs[0];
						for (int i = 1; i < strs.length; i++) {
							buf.append(i + "." + strs[i] + "\n");
						}
					}
				}catch (Exception e) {
					buf.append(message);
				}
			}

			if (status == 1) {
				// When both the parsed title and the body are empty, the raw response argument is
				// reported through AppLog.report.
				if (isBothEmpty(title,buf.toString())) {
					AppLog.report(this, new String[] { "AddTravelDetailsActivity ADD SUCCESS:" + str });
				}
				DialogUtil.showMaterialDialog(context, title,
						buf.toString(), "查看", "继续添加", new MaterialDialog.SingleButtonCallback() {

							@Override
							public void onClick(MaterialDialog dialog,
									DialogAction which) {
								Intent intent = new Intent(AddTravelDetailsActivity.this, AddTravelByTktnumActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.putExtra("jump2Record", true);
								startActivity(intent);
							}
						}, new MaterialDialog.SingleButtonCallback() {

							@Override
							public void onClick(MaterialDialog dialog,
									DialogAction which) {
								Intent intent = new Intent(AddTravelDetailsActivity.this, AddTravelByTktnumActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
							}
						});
				// Both image files are removed after a successful add. A manual add without a photo
				// uploaded none.
				if (uploadedPhotoFile != null) {
					uploadedPhotoFile.delete();
				}
				// tempPhotoFile is set in prepareTempFile, so it is non-null whenever onCreate got
				// past that check.
				tempPhotoFile.delete();
			} else if (status == -1) {
				if (isBothEmpty(title,buf.toString())) {
					AppLog.report(
							this,
							new String[] { "AddTravelDetailsActivity ADD Fail:" + str });
				}
				DialogUtil.showMaterialDialog(context, title,
						buf.toString(), context.getResources()
								.getString(R.string.dialog_ok), null, null, null);
			}
		}
	}

	private boolean isBothEmpty(String dialogTitle, String dialogContent) {
		return TextUtils.isEmpty(dialogTitle)&&TextUtils.isEmpty(dialogContent);
	}

	/**
	 * Fails when external storage isn't mounted. The temp file is only named here, not created.
	 */
	private boolean prepareTempFile() {
		String state = Environment.getExternalStorageState();
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			ToastUtil.showToast(this, "请插入SD卡");
			return false;
		} else {
			tempPhotoFile = new File(AppPaths.dir + "temp.jpg");
		}
		return true;
	}
	
	/**
	 * Also stores the path in bdProofPath as a side effect, which is the value checkCertPhoto
	 * later sees. Every chosen photo overwrites the same file.
	 */
	private String getBdProofPath() {
		bdProofPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "norsabexTemp" + File.separator + "bdproof.jpg";
		return bdProofPath;
	}

	/**
	 * Shows the photo section and the certificate section independently, one flag each.
	 */
	private void toggleLayouts(boolean needUpload, boolean needChooseCert) {
		if (needUpload) {
			uploadPhotoLayout.setVisibility(View.VISIBLE);
		} else {
			uploadPhotoLayout.setVisibility(View.GONE);
		}
		if (needChooseCert) {
			uploadCertLayout.setVisibility(View.VISIBLE);
		} else {
			uploadCertLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Switches between the chosen tip, which shows the certificate name, and the not-chosen tip.
	 */
	private void showCertChosen(boolean chosen, String certName) {
		if (chosen) {
			certChosenTipLayout.setVisibility(View.VISIBLE);
			certNotChosenText.setVisibility(View.GONE);
			certChosenText.setText("已选择 " + certName);
		} else {
			certChosenTipLayout.setVisibility(View.GONE);
			certNotChosenText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register in onCreate, so that events stop reaching a destroyed activity.
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onEventMainThread(MyJourneyData.TripRecord event) {
		// The certificate chooser's choice: id is the row, timestamp the certificate id, label
		// the English and detail the Chinese name, status the certificate type (1 passport).
		certId = event.timestamp;
		certName = event.status == 1 ? event.label : event.detail;
		// Any value other than -1 lets checkCertSelected pass on the next submit.
		selectedCertPosition = event.id;
		showCertChosen(true, certName);
	}
}
