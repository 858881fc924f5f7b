/*
 * Collects the invoice application for a car-service order and submits it to the server. onCreate
 * reads the amount and order id, wires the views, prepares the header autocomplete popup, and asks
 * the server for an earlier invoice to prefill the form. Each change to a watched field re-runs
 * isFormValid, which enables or disables the submit button; its rules depend on the
 * electronic/paper mode and on the company/person header type. While the company type is checked,
 * typing a header sends a match request. The matches fill a dropdown whose rows line up by
 * position with the tax numbers in invoiceNums, and picking a row fills both the header and the
 * tax number.
 */
package com.norsabex.android.msky.carservice.pickdrop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.network.net.NetHelper;
import com.braranor.android.lib.common.util.address.cascade.dialog.AddressSelectHelper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.c2s.C2sInvoiceHistory;
import com.norsabex.android.msky.carservice.c2s.C2sTextMatch;
import com.norsabex.android.msky.carservice.c2s.C2sWriteReceiptParam;
import com.norsabex.android.msky.carservice.s2c.S2cInvoiceHistory;
import com.norsabex.android.msky.carservice.s2c.S2cTextMath;
import com.norsabex.android.msky.carservice.s2c.S2cWriteReceiptParam;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umeutils.NumberParser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 填写发票申请信息
 *
 */
public class CarServiceInputInvoiceInfoActivity extends AbstractActivity implements TextWatcher {

	/**
	 * 发票抬头当前输入长度
	 */
	private volatile static int enterpriseNameLength;
	/**
	 * 该列表中的增值税发票税号通过"监听发票抬头输入框+和服务器通信"的方式得到。
	 */
	private static CopyOnWriteArrayList<String> invoiceNums;

	/**
	 * 开发票时实际消费的金额
	 */
	private float invoiceAmount;
	/**
	 * 订单编号
	 */
	private String orderId;
	/**
	 * 是否是电子发票
	 */
	private boolean electronicInvoice = true;
	/**
	 * 通过Intent传入的用车服务参数
	 */
	private CarServiceParam serviceParam;
	/**
	 * Holds the activity itself; the popup click handler casts it back to TextWatcher to detach
	 * and reattach the header watcher.
	 */
	private Context context;
	/**
	 * 发票抬头输入框
	 */
	private EditText invoiceHeader;
	private EditText invoiceType;
	private EditText invoicePrice;
	private EditText invoiceOwner;
	private EditText ownerMobile;
	private EditText ownerAddress;
	private EditText ownerStreet;
	private EditText invoiceNumField;
	private EditText emailAddress;
	private LinearLayout invoiceNumLayout;
	private RadioButton companyTypeRadio;
	private RadioButton personTypeRadio;
	/**
	 * 发票抬头顶部选择个人或者是公司的选择框图
	 */
	private RadioGroup headerTypeGroup;
	/**
	 * 点击该按钮提交开票申请
	 */
	private Button submitButton;
	private LinearLayout paperInvoiceLayout;
	private LinearLayout electronicInvoiceLayout;
	private LinearLayout electronicAddressLayout;
	private LinearLayout paperAddressLayout;
	/**
	 * 发票抬头匹配结果弹出框
	 */
	private android.widget.ListPopupWindow headerPopup;
	private ArrayAdapter<String> popupAdapter;

	/**
	 * Paper invoices must pass NetHelper.isMobile before they are sent; electronic invoices skip
	 * that check, because no phone number is needed for them.
	 */
	private View.OnClickListener submitClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Tip:如果是纸质发票要对手机号码的合法性进行验证
			if (!electronicInvoice && !NetHelper.isMobile(ownerMobile.getText().toString())) {
				UmeSystem.showToast(getApplicationContext(), "手机号输入错误，请检查");
				// Moves focus to the phone field so the user can correct the number straight away.
				ownerMobile.setFocusable(true);
				ownerMobile.requestFocus();
			} else {
				submitReceipt();
			}
		}
	};

	/**
	 * The company type shows the tax number row and the person type hides it; any other id leaves
	 * the row as it is.
	 */
	private RadioGroup.OnCheckedChangeListener headerTypeListener = new RadioGroup.OnCheckedChangeListener() {
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == R.id.invoice_header_type_commpany_rb) {// 公司
				invoiceNumLayout.setVisibility(View.VISIBLE);
			} else if (checkedId == R.id.invoice_header_type_people_rb) {// 个人
				invoiceNumLayout.setVisibility(View.GONE);
			}
		}
	};

    /**
     * 电子发票模式转化的监听器
     */
    private View.OnClickListener electronicClickListener = new View.OnClickListener() {
        public void onClick(View view) {
			showElectronicMode();
        }
    };

	/**
	 * 纸质发票模式转化的监听器
	 */
    private View.OnClickListener paperClickListener = new View.OnClickListener() {
        public void onClick(View view) {
			showPaperMode();
        }
    };

	/**
	 * 地址选择的监听器
	 */
	private View.OnClickListener addressClickListener = new View.OnClickListener() {
		// Builds a new address picker on each click; addressSelectAction writes the picked string
		// into ownerAddress, and that fires the field watcher, so the form is revalidated.
		public void onClick(View view) {
			AddressSelectHelper helper = new AddressSelectHelper(CarServiceInputInvoiceInfoActivity.this, addressSelectAction);
			helper.setHideRepeated(true);
			helper.showDialog();
		}
	};

	/**
	 * 地址选择回调函数
	 */
	private AddressSelectHelper.SelectAction addressSelectAction = new AddressSelectHelper.SelectAction() {
		public void addressSelect(String address) {
			ownerAddress.setText(address);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		// The layout is set before findViews. findViews runs before initPopup so that the popup
		// can be anchored to the header field, and loadInvoiceHistory runs last because its
		// response writes into those views.
		setContentView(R.layout.carservice_invoice_apply_information);
		//1.标题栏
		initTitleBar();
		//2.数据接收
		serviceParam = (CarServiceParam) getIntent().getExtras().getSerializable("CarServiceParam");
		// With CarServiceParam present, the real price string is parsed with 0f as the fallback,
		// so "36.5" gives 36.5f. Without it, the separate float and order id extras are used,
		// defaulting to 0f and null.
		if (null != serviceParam) {
			this.invoiceAmount = NumberParser.parseFloat(this.serviceParam.getRealPrice(), 0f);
			this.orderId = this.serviceParam.getOrderId();
		} else {
			this.invoiceAmount = getIntent().getFloatExtra("invoiceAmount", 0f);
			this.orderId = getIntent().getStringExtra("orderId");
		}
		//3.控件初始化
		findViews();
		//4.下拉框图
		initPopup();
		//5.网络数据
		loadInvoiceHistory();
	}

	/**
	 * 发票抬头自动补全-下拉框
	 */
	private void initPopup() {
		// The adapter is rebuilt on every call, but the popup, its click handler and the static
		// invoiceNums list are created only while headerPopup is still null.
		this.popupAdapter = new ArrayAdapter(this, R.layout.carservice_invoice_apply_information_pop_item);
		if (null == this.headerPopup) {
			this.headerPopup = new android.widget.ListPopupWindow(this);
			// Static list shared by all instances; it is reset here so that its positions start
			// out aligned with the new adapter.
			invoiceNums = new CopyOnWriteArrayList<>();
			this.headerPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				// The header watcher is removed before setText so that filling in the chosen title
				// does not send another match request and reopen the popup; it is added back at
				// the end.
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					//1.抬头输入框对象
					if (null != CarServiceInputInvoiceInfoActivity.this.invoiceHeader) {
						//2.移除监听器
						CarServiceInputInvoiceInfoActivity.this.invoiceHeader.removeTextChangedListener((TextWatcher) CarServiceInputInvoiceInfoActivity.this.context);
						//3.获取显示文本
						AppCompatTextView textView = (AppCompatTextView) view;
						// The row view is cast to AppCompatTextView, so the root of the pop item
						// layout must be of that type.
						String headerContent = (String) textView.getText();
						//4.填充
						CarServiceInputInvoiceInfoActivity.this.invoiceHeader.setText(headerContent);
						CarServiceInputInvoiceInfoActivity.this.invoiceHeader.setSelection(headerContent.length());
						// The clicked position indexes invoiceNums, which showMatchResults fills
						// in the same step as the adapter, so row i takes tax number i.
						CarServiceInputInvoiceInfoActivity.this.invoiceNumField.setText(CarServiceInputInvoiceInfoActivity.invoiceNums.get(position));
						//5.关闭对话框
						CarServiceInputInvoiceInfoActivity.this.headerPopup.dismiss();
						//6.隐藏键盘
						InputMethodManager m = (InputMethodManager)
								CarServiceInputInvoiceInfoActivity.this.getSystemService("input_method");
						// Toggles the soft keyboard closed after a pick so that the form below the
						// field is visible again.
						m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
						//7.填充后恢复监听器
						CarServiceInputInvoiceInfoActivity.this.invoiceHeader.addTextChangedListener((TextWatcher) CarServiceInputInvoiceInfoActivity.this.context);
					}
				}
			});
			this.headerPopup.setAdapter(this.popupAdapter);
			// The anchor is set only if the header view exists. styleDropdown does nothing here
			// because the popup is not showing yet, so showMatchResults styles it again after
			// show.
			if (null != this.invoiceHeader) {
				this.headerPopup.setAnchorView(this.invoiceHeader);
				this.headerPopup.setModal(false);
				styleDropdown(this.headerPopup);
			}
		}
	}

	private void findViews() {
		this.invoiceHeader = ((EditText) findViewById(R.id.invoice_header));
		this.invoiceType = ((EditText) findViewById(R.id.invoice_type));
		this.invoicePrice = ((EditText) findViewById(R.id.invoice_price));
		this.invoiceOwner = ((EditText) findViewById(R.id.invoice_owner));
		this.ownerMobile = ((EditText) findViewById(R.id.invoice_owner_mobile));
		this.ownerAddress = ((EditText) findViewById(R.id.owner_address));
		this.ownerStreet = ((EditText) findViewById(R.id.owner_address_street));
		this.invoiceNumField = ((EditText) findViewById(R.id.invoice_num_et));
		this.invoiceNumLayout = ((LinearLayout) findViewById(R.id.invoice_num_ll));
		this.companyTypeRadio = ((RadioButton) findViewById(R.id.invoice_header_type_commpany_rb));
		this.personTypeRadio = ((RadioButton) findViewById(R.id.invoice_header_type_people_rb));
		this.headerTypeGroup = ((RadioGroup) findViewById(R.id.invoice_header_type_rg));
		this.submitButton = ((Button) findViewById(R.id.submit));
		this.paperInvoiceLayout = (LinearLayout) findView(R.id.paper_invoice_ll);
		this.electronicInvoiceLayout = (LinearLayout) findView(R.id.electronic_invoice_ll);
		this.electronicAddressLayout = (LinearLayout) findView(R.id.electronic_address_info_container);
		this.paperAddressLayout = (LinearLayout) findView(R.id.paper_address_info_container);
		this.emailAddress = (EditText) findView(R.id.invoice_email_address);
        //监听体
		this.submitButton.setOnClickListener(submitClickListener);
		this.headerTypeGroup.setOnCheckedChangeListener(headerTypeListener);
		// Tapping the electronic or paper option layout switches the mode; fillInvoiceHistory
		// reuses these listeners through callOnClick. After the listeners, the watchers are bound
		// and electronic mode is applied as the default, and that runs the first
		// updateSubmitState.
		this.electronicInvoiceLayout.setOnClickListener(electronicClickListener);
		this.paperInvoiceLayout.setOnClickListener(paperClickListener);
		this.ownerAddress.setOnClickListener(addressClickListener);
		//监听文本变化
		bindInputWatchers();
		//缺省模式
		highlightInvoiceType(electronicInvoice);
        //模块化显示
		showElectronicMode();
	}

	/**
	 * 从网络中获取发票历史记录
	 */
	private void loadInvoiceHistory() {
		// Sends the amount as String.valueOf of the float, so 36.5f becomes "36.5" and 0f becomes
		// "0.0", together with the order id. A null body or an error is ignored, which leaves the
		// form empty.
		C2sInvoiceHistory c2s = new C2sInvoiceHistory();
		c2s.setAmount(String.valueOf(this.invoiceAmount));
		c2s.setOrderId(this.orderId);

		UmeHttp.requestFor(3).pid("1090032")
				.version("1.0")
				.data(c2s)
				.request(new RequestCallback(this) {
					public void onRequestSuccess(Object data, boolean isStorageData) {
						handleHistory((S2cInvoiceHistory) data, isStorageData);
					}
					public void handleHistory(S2cInvoiceHistory s2c, boolean isStorageData) {
						if (null != s2c) {
							CarServiceInputInvoiceInfoActivity.this.fillInvoiceHistory(s2c);
						}
					}
					@Override
					public void onRequestError(int code, String msg) {
					}
				});
	}

	/**
	 * 用历史开票信息填充表单
	 */
	private void fillInvoiceHistory(S2cInvoiceHistory s2c) {
		// The header watcher is detached while the title is set so that prefilling does not start
		// a match request. getTitle must be non-null, because its length places the cursor.
		this.invoiceHeader.removeTextChangedListener(this);
		String content = s2c.getTitle();
		this.invoiceHeader.setText(content);
		this.invoiceHeader.setSelection(content.length());
		// Shows the server's amount with the RMB suffix string; submitReceipt does not read this
		// field back.
		this.invoicePrice.setText(s2c.getAmount() + getString(R.string.price_rmb_desc));
		this.invoiceHeader.addTextChangedListener(this);
		if (s2c.isElectronic()) {
			// callOnClick runs the mode listener, so the mode flag, the highlight, the section
			// visibility and the button state all change as if the user had tapped.
			electronicInvoiceLayout.callOnClick();
			this.emailAddress.setText(s2c.getReceiveEmail());
		} else {
			paperInvoiceLayout.callOnClick();
			this.invoiceOwner.setText(s2c.getReceiverName());
			this.ownerMobile.setText(s2c.getReceiverPhone());
			this.ownerAddress.setText(s2c.getPostRegion());
			this.ownerStreet.setText(s2c.getPostStreet());
		}
		if (s2c.isCompanyType()) {
			// Checking a radio in the group fires headerTypeListener, which shows the tax number
			// row before the number is filled in.
			this.companyTypeRadio.setChecked(true);
			this.invoiceNumField.setText(s2c.getTaxpayerIdentiNumber());
		} else {
			this.personTypeRadio.setChecked(true);
		}
	}

	private void submitReceipt() {
		C2sWriteReceiptParam c2s = new C2sWriteReceiptParam();
		c2s.setOrderId(orderId);
		// The amount is taken from formatAmount(false), the raw value without the RMB suffix, and
		// not from the displayed price field.
		c2s.setAmount(formatAmount(false));
		c2s.setContent(this.invoiceType.getText().toString());
		c2s.setPostRegion(this.ownerAddress.getText().toString());
		c2s.setPostStreet(this.ownerStreet.getText().toString());
		c2s.setReceiverName(this.invoiceOwner.getText().toString());
		c2s.setReceiverPhone(this.ownerMobile.getText().toString());
		c2s.setTitle(this.invoiceHeader.getText().toString());
		// Title type 1 means company and 2 means person.
		c2s.setTitleType(this.companyTypeRadio.isChecked() ? 1 : 2);
		// When serviceParam exists, its order id replaces the one set above, with an empty string
		// in place of a null or empty id.
		if (null != serviceParam) {
			c2s.setOrderId(TextUtils.isEmpty(serviceParam.getOrderId()) ? "" : serviceParam.getOrderId());
		}
		// A tax number is sent only for the company type, even if the hidden field still holds
		// text.
		if (this.companyTypeRadio.isChecked()) {
			c2s.setTaxpayerIdentiNumber(this.invoiceNumField.getText().toString());
		}
		//电子发票为2，纸质发票为1
		if (electronicInvoice) {
			c2s.setReceiptMode(2);
		} else {
			c2s.setReceiptMode(1);
		}
		// The email is sent in both modes; in paper mode it is whatever the hidden field holds.
		c2s.setReceiveEmail(this.emailAddress.getText().toString());
		// A failed request shows a retry toast; a success passes the response to
		// handleReceiptResult.
		UmeHttp.requestFor(1).pid("1090021")
				.version("2.0")
				.data(c2s)
				.request(new RequestCallback(this) {
							public void onRequestSuccess(Object data, boolean isStorageData) {
								handleResult((S2cWriteReceiptParam) data, isStorageData);
							}
							public void handleResult(S2cWriteReceiptParam s2c, boolean isStorageData) {
								CarServiceInputInvoiceInfoActivity.this.handleReceiptResult(s2c);
							}
							@Override
							public void onRequestError(int code, String msg) {
								UmeSystem.showToast(CarServiceInputInvoiceInfoActivity.this.getApplicationContext(), "失败了，稍后再试吧！");
							}
						}
				);
	}

	/**
	 * With serviceParam, returns getRealPrice unchanged, or "0" if it is null. Otherwise it reads
	 * the float extra and concatenates it, so 20f becomes "20.0". A true argument appends the RMB
	 * suffix string.
	 */
	private String formatAmount(boolean rmbAppended) {
		String amountText = null;
		if (null != this.serviceParam) {
			amountText = this.serviceParam.getRealPrice();
			if (null == amountText) {
				amountText = "0";
			}
		} else {
			float invoiceAmount = getIntent().getExtras().getFloat("invoiceAmount");
			amountText = "" + invoiceAmount;
		}
		String result = rmbAppended ? amountText + getString(R.string.price_rmb_desc) : amountText;
		return result;
	}

	/**
	 * 发票信息文本输入的监听器
	 */
	private class InvoiceFieldWatcher implements TextWatcher {
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		/**
		 * Each edit in any detail field re-runs the button validation.
		 */
		public void afterTextChanged(Editable s) {
			CarServiceInputInvoiceInfoActivity.this.updateSubmitState();
		}
	}

	/**
	 * 所有发票信息输入框绑定监听器
	 */
	private void bindInputWatchers(){
		// A single watcher instance is shared by all detail fields. The header field gets the
		// activity itself instead, because its changes also drive matching.
		InvoiceFieldWatcher watcher = new InvoiceFieldWatcher();
		this.invoiceType.addTextChangedListener(watcher);
		this.invoiceOwner.addTextChangedListener(watcher);
		this.ownerMobile.addTextChangedListener(watcher);
		this.ownerAddress.addTextChangedListener(watcher);
		this.ownerStreet.addTextChangedListener(watcher);
		this.ownerMobile.addTextChangedListener(watcher);
		this.emailAddress.addTextChangedListener(watcher);
		this.invoiceNumField.addTextChangedListener(watcher);
		this.invoiceHeader.addTextChangedListener(this);
	}

	/**
	 * 发票抬头独有
	 */
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * 发票抬头独有
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Matching runs only while the company type is checked, so person-type headers never query
		// the server.
		if (this.companyTypeRadio.isChecked()) {
			//1.监听抬头框图的长度变化
			enterpriseNameLength = s.length();
			// The popup closes only when the text is empty and the popup is showing; empty text
			// with a closed popup falls through and sends an empty name.
			if (0 == enterpriseNameLength && null != this.headerPopup && this.headerPopup.isShowing()) {
				//2.当长度为0的时候需要同步关闭窗口
				this.headerPopup.dismiss();
			} else {
				//3.向服务器匹配发票信息
				C2sTextMatch c2s = new C2sTextMatch();
				// Sends the trimmed text, so "  ab " is sent as "ab".
				c2s.setEnterpriseName(s.toString().trim());
				UmeHttp.requestFor(3).pid("1090033")
						.version("1.0")
						.data(c2s)
						.request(new RequestCallback(context,false) {
							public void onRequestSuccess(Object data, boolean isStorageData) {
								handleMatch((S2cTextMath) data, isStorageData);
							}
							public void handleMatch(S2cTextMath s2c, boolean isStorageData) {
								if (null != s2c) {
									// A reply that arrives after the field was cleared closes the
									// popup instead of showing stale matches.
									if (0 == enterpriseNameLength) {
										if (null != CarServiceInputInvoiceInfoActivity.this.headerPopup && CarServiceInputInvoiceInfoActivity.this.headerPopup.isShowing()) {
											CarServiceInputInvoiceInfoActivity.this.headerPopup.dismiss();
										}
									} else {
										showMatchResults(s2c.getResArr(), s2c.getInvoiceNums());
									}
								}
							}
							@Override
							public void onRequestError(int code, String msg) {
							}
						});
			}
		}
	}

	/**
	 * 发票抬头独有
	 *
	 * @param result 向服务器请求的包装后的结果数组
	 */
	private synchronized void showMatchResults(String[] result, List<String> numbers) {
		// A null or empty result closes any open popup. Otherwise the adapter and invoiceNums are
		// replaced together, keeping title i paired with tax number i.
		if (null != result && 0 != result.length) {
			//1.填充下拉框
			this.popupAdapter.clear();
			this.popupAdapter.addAll(result);
			//2.同步填充发票税号
			invoiceNums.clear();
			invoiceNums.addAll(numbers);
			//3.刷新界面
			if (null != this.headerPopup) {
				this.popupAdapter.notifyDataSetChanged();
				// show is called only when the popup is not already open. The divider style is
				// applied after show because the list view exists only once the popup is shown.
				if (!this.headerPopup.isShowing()) {
					this.headerPopup.setAnchorView(this.invoiceHeader);
					//没被弹出的Dialog才能show
					this.headerPopup.show();
					//样式初始化要放到show之后进行
					styleDropdown(this.headerPopup);
				}
			}
		} else if (null != this.headerPopup && this.headerPopup.isShowing()) {
			//close if no result
			this.headerPopup.dismiss();
		}
	}

	/**
	 * 发票抬头独有
	 */
	public void afterTextChanged(Editable s) {
		updateSubmitState();
	}

	private void styleDropdown(android.widget.ListPopupWindow popup) {
		// Sets a one-pixel divider of a fixed color, and only while the popup is showing.
		if (null != popup && popup.isShowing()) {
			popup.getListView().setDivider(new ColorDrawable(-1644826));
			popup.getListView().setDividerHeight(1);
		}
	}

	/**
	 * The button is enabled exactly when isFormValid returns true.
	 */
	private void updateSubmitState() {
		if (isFormValid()) {
			this.submitButton.setEnabled(true);
		} else {
			this.submitButton.setEnabled(false);
		}
	}

	/**
	 * 分为电子发票或非电子发票+纸质发票表单+电子发票表单
	 *
	 * 【增值税发票】
	 * 【电子】抬头占1.content占1.email占1.发票一个税号占1
	 * 【纸质】抬头占1.content占1.收货人占1.电话占1.region占1.street占1.发票一个税号占1
	 *
	 * 【普通发票】
	 * 【电子】抬头占1.content占1.email占1
	 * 【纸质】抬头占1.content占1.收货人占1.电话占1.region占1.street占1
	 */
	private boolean isFormValid() {
		// Only lengths are checked, not formats. The base rule needs non-empty content and header
		// fields. Electronic mode adds the email, paper mode adds the receiver, phone, region and
		// street, and the company type also adds the tax number. Example: an electronic person
		// invoice with a header and content but no email gives false, and typing one email
		// character makes it true.
		boolean validityFlag = false;
		//=================发票抬头等媒介方式的验证
		int headerLen = this.invoiceType.length();
		if (headerLen > 0 && this.invoiceHeader.length() > 0) {
			validityFlag = true;
		}
		//=================发票税号的验证
		boolean taxNumValidityFlag = this.invoiceNumField.length() > 0;
		//=================快递等详细地址方式的验证
		boolean addressValidityFlag;
		int i = this.invoiceOwner.length();
		int j = this.ownerMobile.length();
		int k = this.ownerAddress.length();
		int l = this.ownerStreet.length();
		if (i > 0 && j > 0 && k > 0 && l > 0) {
			addressValidityFlag = true;
		} else {
			addressValidityFlag = false;
		}
		//=================电子邮箱的验证
		boolean n;
		if (this.emailAddress.length() > 0) {
			n = true;
		} else {
			n = false;
		}
		//=================电子发票的综合验证
		if (this.electronicInvoice) {
			if (this.companyTypeRadio.isChecked()) {//增值税+电子
				if (validityFlag && n && taxNumValidityFlag) {
					validityFlag = true;
				} else {
					validityFlag = false;
				}
			} else {//普通+电子
				if ((validityFlag && n)) {
					validityFlag = true;
				} else {
					validityFlag = false;
				}
			}
		} else {//非电子发票需要额外验证快递地址的合法性
			if (this.companyTypeRadio.isChecked()) {//增值税+纸质
				if (validityFlag && addressValidityFlag && taxNumValidityFlag) {
					validityFlag = true;
				} else {
					validityFlag = false;
				}
			} else {//普通+纸质
				if (validityFlag && addressValidityFlag) {
					validityFlag = true;
				} else {
					validityFlag = false;
				}
			}
		}
		return validityFlag;
	}

	/**
	 * Code 0 shows the server message and closes the screen, and code 1 shows the message only. A
	 * null response or any other code does nothing.
	 */
	private void handleReceiptResult(S2cWriteReceiptParam s2c) {
		if (null != s2c) {
			int code = s2c.getCode();
			if (0 == code) {//正常返回
				UmeSystem.showToast(getApplicationContext(), s2c.getMsg());
				finish();
			} else {//显示错误
				if (1 == code) {
					UmeSystem.showToast(getApplicationContext(), s2c.getMsg());
				}
			}
		}
	}

	/**
	 * Back uses the systemBack handler inherited from AbstractActivity.
	 */
	private void initTitleBar() {
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("开票信息");
	}

	/**
	 * 切换电子/纸质发票选项的高亮样式
	 */
	private void highlightInvoiceType(boolean electronicInvoice) {
		// Exactly one of the two option layouts is styled as selected.
		if (electronicInvoice) {
			setGroupStyle(electronicInvoiceLayout, true);
			setGroupStyle(paperInvoiceLayout, false);
		} else {
			setGroupStyle(electronicInvoiceLayout, false);
			setGroupStyle(paperInvoiceLayout, true);
		}
	}

	/**
	 * 设置选项的背景和文字颜色
	 */
	private void setGroupStyle(ViewGroup group, boolean enabled) {
		if (enabled) {
			group.setBackground(getResources().getDrawable(R.drawable.round_green_boarder_background));
			setChildTextColor(group, getResources().getColor(R.color.green_53));
		} else {
			group.setBackground(getResources().getDrawable(R.drawable.round_gray_boarder_background));
			setChildTextColor(group, getResources().getColor(R.color.gray_5e));
		}
	}

	/**
	 * 设置所有子控件的文字颜色
	 */
	private void setChildTextColor(ViewGroup layoutGroup, int color) {
		// Every direct child is cast to TextView, so the option layouts may hold only text views.
		for (int i = 0; i < layoutGroup.getChildCount(); i++) {
			((TextView) layoutGroup.getChildAt(i)).setTextColor(color);
		}
	}

	/**
	 * The flag is set first because highlightInvoiceType and updateSubmitState both read it.
	 */
	private void showElectronicMode() {
		this.electronicInvoice = true;
		//切换框图
		highlightInvoiceType(electronicInvoice);
		//模块化隐藏纸质发票
		this.electronicAddressLayout.setVisibility(View.VISIBLE);
		this.paperAddressLayout.setVisibility(View.GONE);
		//按钮状态更新
		updateSubmitState();
	}

	/**
	 * Mirrors showElectronicMode, and its revalidation now requires the paper address fields
	 * instead of the email.
	 */
	private void showPaperMode() {
		this.electronicInvoice = false;
		//切换框图
		highlightInvoiceType(electronicInvoice);
		//模块化隐藏电子发票
		this.electronicAddressLayout.setVisibility(View.GONE);
		this.paperAddressLayout.setVisibility(View.VISIBLE);
		//按钮状态更新
		updateSubmitState();
	}

    /**
     * Returns a fixed page id string for this screen.
     */
    public String getPageId() {
        return "109006";
    }
}
