/*
 * Collects a traveller's certificate number, mobile number and, optionally, flight number and
 * name, then sends them as an `S2cFavoritePeople` to `CheckinfoListActvity`. `onCreate` parses the
 * JSON argument from `newInstance` into `parameter`. `onCreateView` then runs `initViews`, which
 * prefills from `parameter`, and `fillFromExtras`, which prefills from the host activity's extras;
 * because it runs second, its values overwrite the first ones. The host intent's `type` extra
 * switches the title, the name row and the button text between two modes. Picks from the contact
 * list (request 9909) and the identity-type screen (request 8002) return through
 * `onActivityResult`.
 */
package com.norsabex.android.msky.app.module.checkin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.IdentityTypeEntity;
import com.norsabex.android.msky.checkin.boarding.entity.CheckInfoParameter;
import com.braranor.android.lib.common.s2c.S2cFavoritePeople;
import com.norsabex.android.msky.app.module.boarding.CheckinInternationalActivity;
import com.norsabex.android.msky.activity.boarding.CheckinfoCommonlyUsedContact;
import com.norsabex.android.msky.checkin.boarding.CheckinfoListActvity;
import com.norsabex.android.msky.app.module.boarding.IdentityTypeActivity;

/**
 * 登记使用人信息
 */
public class CheckInfoAddPassengerFragment extends Fragment implements View.OnClickListener, View.OnKeyListener {
	/**
	 * Holds the host activity, assigned in `onCreateView`. It is null before then.
	 */
	private Context context;
	
	private ImageView rightIcon;
	private CommonTitleBar titleBar;
	private ImageView passengerIcon;//选择联系人按钮
	private RelativeLayout cardTypeLayout;//证件选择布局
	private EditText nameEdit, phoneEdit, certNoEdit, flightNoEdit;
	private RelativeLayout checkinLayout;//值机信息布局
	private LinearLayout flightNoLayout;//航班号信息布局
	private Button nextButton;//下一步按钮
	/**
	 * Built in `initTitleBar` with a `tkno_enable` flag that depends on the mode, and launched
	 * from `onClick` with request code 8002.
	 */
	private Intent identityIntent;
	private S2cFavoritePeople passenger;
	
	/**
	 * This flag and `showIntlCki` come from the arguments and default to false. `newInstance` puts
	 * only the JSON string there.
	 */
	private boolean showFlightNo;
	private boolean showIntlCki;
	private CheckInfoParameter parameter;
	private String argumentJson;//传入的参数JSON
	private View rootView = null;
	
	/** 键盘的管理器 */
	private InputMethodManager inputMethodManager;

	/**
	 * 处理选择联系人和证件类型的返回结果
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled, and `data` is dereferenced without a null check.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 9909) {
				S2cFavoritePeople people = (S2cFavoritePeople) data.getSerializableExtra("people");
				certNoEdit.setText(people.getCertNo());
				phoneEdit.setText(people.getUserMobile());
				nameEdit.setText(people.getUserName());
			}
			if (8002 == requestCode) {
				IdentityTypeEntity oldEntity = (IdentityTypeEntity) data.getSerializableExtra("id_value");
				// Each known id changes the hint and keyboard of the certificate field. 1003
				// switches to a phone-style keypad, and unknown ids leave the field as it was.
				switch (oldEntity.getIdNum()) {
				case 1001:
					certNoEdit.setHint("请输入凭证号码");
					certNoEdit.setInputType(InputType.TYPE_CLASS_TEXT);
					break;
				case 1002:
					certNoEdit.setHint("请输入护照号");
					certNoEdit.setInputType(InputType.TYPE_CLASS_TEXT);
					break;
				case 1003:
					certNoEdit.setHint("请输入客票号");
					certNoEdit.setInputType(InputType.TYPE_CLASS_PHONE);
					break;
				case 1004:
					certNoEdit.setHint("请输入其他证件号");
					certNoEdit.setInputType(InputType.TYPE_CLASS_TEXT);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * 点击事件意图分发
	 */
	@Override
	public void onClick(View v) {
		// Dispatches on view id. The listeners are registered in `initViews` and `initTitleBar`.
		if (v.getId() == R.id.iv_passenger) {
			Intent it = new Intent(context, CheckinfoCommonlyUsedContact.class);
			it.putExtra("isGetPassenter", true);
			startActivityForResult(it, 9909);
		} else if (v.getId() == R.id.bt_next) {
			submit(v);
		}else if (v.getId() == R.id.titlebar_iv_right) {
			Intent intent=new Intent();
			intent.setClass(getActivity(), CheckinRecordActivity.class);
			startActivity(intent);
		}else if (v.getId() == R.id.rl_cardtype) {
			startActivityForResult(identityIntent, 8002);
		}else if (v.getId() == R.id.rl_cki) {
			Intent intent=new Intent();
			intent.setClass(getActivity(), CheckinInternationalActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 下一步提交方法
	 * @param v
	 */
	private void submit(View v) {
		// Checks run in a fixed order: certificate, then phone, then flight number. The first
		// failure shows a message and stops. Certificate and phone are trimmed, but flight number
		// and name are stored as typed.
		passenger = new S2cFavoritePeople();
		String certNo = certNoEdit.getText().toString().trim();
		if (TextUtils.isEmpty(certNo)) {
			AppUtils.showMessage(context, "请输入凭证号码");
		} else {
			passenger.setCertNo(certNo);
			String phone = phoneEdit.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				AppUtils.showMessage(context, "请填写手机号码");
			} else if (!AppUtils.isMobile(phone)) {
				AppUtils.showMessage(context, "手机号为11位数字，请正确填写");
			} else {
				String flightNo = flightNoEdit.getText().toString();
				// A flight number is required only when `showFlightNo` is set. Otherwise an empty
				// string is stored.
				if (showFlightNo && TextUtils.isEmpty(flightNo)) {
					AppUtils.showMessage(context, "请填写航班号");
				} else {
					passenger.setFlightNo(flightNo);
					passenger.setUserMobile(phone);
					// Only type 2, which is also the default when the extra is missing here,
					// copies the name field. Both branches then hide the keyboard and open
					// `CheckinfoListActvity`.
					if (getActivity().getIntent().getIntExtra("type", 2) == 2) {
						String passengerName = nameEdit.getText().toString();
						passenger.setUserName(passengerName);
						inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
						Intent intent = new Intent(context, CheckinfoListActvity.class);
						intent.putExtra("passenger", passenger);
						startActivity(intent);
					} else {
						inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
						Intent intent = new Intent(context, CheckinfoListActvity.class);
						intent.putExtra("passenger", passenger);
						startActivity(intent);
					}

				}
			}
		}
	}

	
	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		titleBar = (CommonTitleBar) rootView.findViewById(R.id.common_toolbar);
	    rightIcon = (ImageView) titleBar
	            .findViewById(R.id.titlebar_iv_right);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setVisibility(View.GONE);
		nextButton = (Button) rootView.findViewById(R.id.bt_next);
		identityIntent = new Intent(context, IdentityTypeActivity.class);
		// Here a missing `type` defaults to 1. Mode 1 shows the record icon and allows
		// ticket-number identities. Any other value shows the name row and labels the button for
		// saving.
		if (getActivity().getIntent().getIntExtra("type", 1) == 1) {
			identityIntent.putExtra("tkno_enable", true);
			titleBar.setTitle("选座旅客信息");
			titleBar.setRightIcon(R.drawable.actionbar_record_selector, R.drawable.home_title_bg_selector);
			rightIcon.setOnClickListener(this);
			// `passengerIcon` must already be looked up, which is why `initViews` finds it before
			// calling this method.
			passengerIcon.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
			nextButton.setOnClickListener(this);
		} else {
			passengerIcon.setVisibility(View.GONE);
			identityIntent.putExtra("tkno_enable", false);
			titleBar.setTitle("添加常用联系人");
			rootView.findViewById(R.id.ll_name).setVisibility(View.VISIBLE);
			nextButton.setText("保存");
			nextButton.setVisibility(View.VISIBLE);
			nextButton.setOnClickListener(this);
		}

	}

	
	
	/**
	 * 从不同的界面跳转到此界面赋值
	 * @return void
	 */
	private void fillFromExtras() {
		Intent intent = getActivity().getIntent();
		Bundle extras = intent.getExtras();
		// Prefill happens only when all three keys are present. The selected type goes to the
		// handler as the message's `what` value.
		if(extras != null) {
			if(extras.containsKey("CHECKIN_SELECTED_TYPE") && extras.containsKey("CHECKIN_SELECTED_ID") && extras.containsKey("CHECKIN_MOBILE")) {
				handler.sendEmptyMessage(extras.getInt("CHECKIN_SELECTED_TYPE"));
				certNoEdit.setText(extras.getString("CHECKIN_SELECTED_ID"));
				phoneEdit.setText(extras.getString("CHECKIN_MOBILE"));
			}
		}
	}

	/**
	 * Receives the identity type from `fillFromExtras`. How it uses that value is defined in
	 * `IdentityTypeHandler`.
	 */
	private Handler handler = new IdentityTypeHandler(this);

	/**
	 * Clears certificate, phone and flight number, but leaves the name field untouched.
	 */
	public void clearInputs() {
		certNoEdit.setText("");
		phoneEdit.setText("");
		flightNoEdit.setText("");
	}

	
	
	
	/**
     * 创建一个新实例的工厂方法
     * @param argument CheckInfoParameter的JSON数据
     */
    public static CheckInfoAddPassengerFragment newInstance(String argument) {
		Bundle args = new Bundle();
		args.putString("argument", argument);
		CheckInfoAddPassengerFragment fragment = new CheckInfoAddPassengerFragment();
		fragment.setArguments(args);
		return fragment;
	}
    
    /**
     * onCreate回调
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	//接受传递进来的参数
    	Bundle args = getArguments();
    	if(args!=null){
    		showFlightNo = args.getBoolean("showFlightNo", false);
    		showIntlCki = args.getBoolean("showIntlCki", false);
    		argumentJson = args.getString("argument");
    		// On a parse failure the error is logged and `parameter` stays null, so `initViews`
    		// skips the prefill.
    		try {
    			if(!TextUtils.isEmpty(argumentJson)){
    				parameter = new com.google.gson.GsonBuilder().create().fromJson(argumentJson, CheckInfoParameter.class);
    			}
			} catch (com.google.gson.JsonSyntaxException e) {
				e.printStackTrace();
			} catch (com.google.gson.JsonParseException e) {
				e.printStackTrace();
			}
    	}
    }
    
    
    /**
     * 创建界面视图调用
     */
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		// The order matters: views must exist before `fillFromExtras` writes into them. The input
		// manager is needed only later, by `submit`.
		rootView = inflater.inflate(R.layout.fragment_add_passenger, container, false);
		context = getActivity();
		initViews();
		fillFromExtras();
		//初始化键盘管理器
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		return rootView;
	}
    
    @Override
	public void onDestroyView(){
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
	}
	
	@Override
	public void onResume(){
		super.onResume();
	}
	
	/**
	 * 初始化视图控件
	 */
	private void initViews(){
		passengerIcon = (ImageView) rootView.findViewById(R.id.iv_passenger);
		passengerIcon.setOnClickListener(this);
		initTitleBar();
		cardTypeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_cardtype);
		cardTypeLayout.setOnClickListener(this);
		certNoEdit = (EditText) rootView.findViewById(R.id.et_cert_no);
		phoneEdit = (EditText) rootView.findViewById(R.id.et_phone);
		nameEdit = (EditText) rootView.findViewById(R.id.et_name);
		checkinLayout = (RelativeLayout) rootView.findViewById(R.id.rl_cki);
		checkinLayout.setOnClickListener(this);
		// Enter on the phone field acts as a tap on the next button, through `onKey`.
		rootView.findViewById(R.id.et_phone).setOnKeyListener(this);
		flightNoLayout = (LinearLayout) rootView.findViewById(R.id.ll_flight_num);
		flightNoEdit = (EditText) rootView.findViewById(R.id.et_flight_num);
		if(showFlightNo){
			//true，显示航班号编辑框
			flightNoLayout.setVisibility(View.VISIBLE);
		}else{
			//false，不显示航班号编辑框
			flightNoLayout.setVisibility(View.GONE);
		}
		if(showIntlCki){
			//true，显示值机信息
			checkinLayout.setVisibility(View.VISIBLE);
		}else{
			//false，不显示值机信息布局
			checkinLayout.setVisibility(View.GONE);
		}
		
		//如果传入了参数，就需要填写默认信息
		if(parameter != null){
			if (!TextUtils.isEmpty(parameter.getCertNo())) {
				certNoEdit.setText(parameter.getCertNo());
			}
			if(!TextUtils.isEmpty(parameter.getUserMobile())){
				phoneEdit.setText(parameter.getUserMobile());
			}
			if(!TextUtils.isEmpty(parameter.getFlightNo())){
				flightNoEdit.setText(parameter.getFlightNo());
			}
		}
		
	}
	
	
	/**
	 * 手机号输入框按下回车键时，执行下一步
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Reacting only to `ACTION_UP` makes one Enter press submit once. Returning true consumes
		// it, and all other keys pass through.
		if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
			// 点击键盘的回车键，执行下一步按钮点击事件
			nextButton.performClick();
			return true;
		}
		return false;
	}


	
}
