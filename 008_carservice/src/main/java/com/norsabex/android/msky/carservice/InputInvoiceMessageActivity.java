/*
 * Collects the buyer, delivery and email details for one invoice, then submits them together with
 * the invoice object parsed from the page's JSON parameter. On start it asks the server for saved
 * defaults and pre-fills the form from them. Typing in the company-name field sends a match
 * request and shows the returned names in a drop-down, and picking one also fills the tax number.
 * The fields receiptMode and titleType drive which fields are shown and required, and every text
 * watcher re-runs the same check that enables the submit button. Picking up finishing is
 * event-driven: an InvoiceFinishEvent posted elsewhere closes the page.
 */
package com.norsabex.android.msky.carservice;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.carservice.c2s.C2sInvoice;
import com.norsabex.android.msky.carservice.c2s.C2sInvoiceHistory;
import com.norsabex.android.msky.carservice.c2s.C2sTextMatch;
import com.norsabex.android.msky.carservice.event.InvoiceFinishEvent;
import com.norsabex.android.msky.carservice.s2c.S2cInvoice;
import com.norsabex.android.msky.carservice.s2c.S2cInvoiceHistory;
import com.norsabex.android.msky.carservice.s2c.S2cTextMath;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 输入发票信息页面
 */
public class InputInvoiceMessageActivity extends AbstractActivity implements TextWatcher, View.OnClickListener {
    private CommonTitleBar titleBar;
    private RelativeLayout invoiceTypeRl;//发票类型
    private TextView invoiceTypeTv, invoiceTypeTipTv;
    private RelativeLayout titleTypeRl;
    private TextView titleTypeTv;
    private EditText companyNameEt;//输入公司抬头
    private TextView invoiceMessageTv;
    private TextView invoiceMoneyTv;
    private EditText taxPayerNoEt;//纳税人识别号
    private LinearLayout taxPayerLl;//纳税人识别号布局
    private RelativeLayout buyerMsgRl;//购买方信息
    private TextView buyerMsgTv;
    private EditText emailEt;//邮箱
    private LinearLayout inputBuyerMsgLl;//选填项

    private EditText receiverNameEt;//收件人
    private EditText receiverPhoneEt;//联系方式
    private EditText receiverAreaEt;//所在地区
    private EditText addressEt;//详细地址
    private Button submitBtn;

    /**
     * 1 means paper and 2 means electronic, going by the labels refreshReceiptMode shows. The
     * default of 2 makes the email field required until the user or the saved history picks paper.
     */
    private int receiptMode = 2;//发票方式
    /**
     * 1 shows the company form with the tax number. 2 shows the personal/non-enterprise form. Any
     * other value makes isCompanyInfoValid fail, so submit stays disabled.
     */
    private int titleType = 1;//抬头类型

    /**
     * Stays null when the page got no JSON, and then both the history request and submitting are
     * skipped.
     */
    private C2sInvoice invoice;//发票对象
    /**
     * Set from the buyer-details page result and only used to build the "N filled" label.
     */
    private int inputCount = 0;
    private String registerAddress;//注册地址
    private String registerPhoneNo;//注册电话
    private String registerBankName;//开户行
    /**
     * These four extras go to the buyer-details page when it opens, are replaced when it returns,
     * and are copied into the invoice on submit.
     */
    private String registerBankAccount;//账号

    private Dialog dialog;
    private View dialogView;
    /**
     * A single instance is shared by every text field except the company name, which uses the
     * activity itself as its watcher.
     */
    private ValidationWatcher validationWatcher;//输入验证监听类

    private Context context;
    private ListPopupWindow companyNamePopup; // 企业名称的下拉菜单
    /**
     * Holds the names from the last match response, in the same order as invoiceNums, so a list
     * position picks both the name and its tax number.
     */
    private ArrayAdapter<String> innerLocationAdapter;
    /**
     * Static and volatile because an asynchronous match callback reads it. A response that comes
     * back after the field was cleared sees 0 and closes the popup instead of showing stale names.
     */
    private volatile static int inputLength = 0; // 当前输入的企业名称长度
    /**
     * Static and recreated only when the popup is first built. Entry i is the tax number for the
     * adapter's name at position i.
     */
    private static CopyOnWriteArrayList<String> invoiceNums;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so finishThisPage can only run while the
        // activity exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_input_invoice_message);
        context = this;
        bindViews();
        initTitleBar();
        initListeners();
        setAutoCompleteView();
        // Must run after bindViews, because the response handler writes into the bound views.
        getInvoiceHistory();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus calls this whenever an InvoiceFinishEvent is posted, which closes this page from
     * outside it.
     */
    @Subscribe
    public void finishThisPage(InvoiceFinishEvent finishInvoiceEvent) {
        finish();
    }

    /**
     * 请求历史信息
     */
    private void getInvoiceHistory() {
        // Without an invoice there is no amount to send, so no history is requested and the form
        // keeps its defaults.
        if (invoice == null) {
            return;
        }
        C2sInvoiceHistory c2sInvoiceHistory = new C2sInvoiceHistory();
        c2sInvoiceHistory.setAmount(String.valueOf(invoice.getTotalMoney()));
        // Errors are ignored and a null response is dropped, so a failed lookup simply leaves the
        // default, empty form.
        c2sInvoiceHistory.setFlag(1);
        UmeHttp.requestFor(3).pid("1090032").version("1.0").data(c2sInvoiceHistory).request(new RequestCallback<S2cInvoiceHistory>(this) {
            public void onRequestSuccess(S2cInvoiceHistory object, boolean fromCache) {
                handleInvoiceHistory(object, fromCache);
            }

            public void handleInvoiceHistory(S2cInvoiceHistory s2cInvoiceHistory, boolean fromCache) {
                if (s2cInvoiceHistory != null) {
                    updateUI(s2cInvoiceHistory);
                }
            }

            @Override
            public void onRequestError(int code, String msg) {
            }
        });
    }

    private void updateUI(S2cInvoiceHistory s2cInvoiceHistory) {
        // A zero default mode is taken to mean there is no saved history, so nothing is
        // pre-filled. With a saved mode, the labels are set directly here rather than through
        // refreshReceiptMode.
        if (s2cInvoiceHistory.getDefaultReceiptMode() != 0) {
            //更新发票类型
            receiptMode = s2cInvoiceHistory.getDefaultReceiptMode();
            if (receiptMode == 1) {
                //默认纸质发票
                invoiceTypeTv.setText("纸质发票");
                invoiceTypeTipTv.setText("需自行承担运费");
                inputBuyerMsgLl.setVisibility(View.VISIBLE);
            } else {
                //默认电子发票
                invoiceTypeTv.setText("电子发票");
                invoiceTypeTipTv.setText("方便快捷环保");
                inputBuyerMsgLl.setVisibility(View.GONE);
            }

            //更新默认发票抬头
            if (s2cInvoiceHistory.getDefaultTitleType() != 0) {
                // A zero saved title type keeps the current value, 1 by default.
                titleType = s2cInvoiceHistory.getDefaultTitleType();
            }
            // The setText calls that follow fire the field watchers. Each one re-runs
            // updateSubmitState, and the company name also sends a match request through
            // onTextChanged.
            refreshTitleType();


            //更新发票详情

            companyNameEt.setText(s2cInvoiceHistory.getTitle());
            taxPayerNoEt.setText(s2cInvoiceHistory.getTaxpayerIdentiNumber());
            receiverNameEt.setText(s2cInvoiceHistory.getReceiverName());
            receiverPhoneEt.setText(s2cInvoiceHistory.getReceiverPhone());
            receiverAreaEt.setText(s2cInvoiceHistory.getPostRegion());
            addressEt.setText(s2cInvoiceHistory.getPostStreet());
            emailEt.setText(s2cInvoiceHistory.getReceiveEmail());
        }
    }

    /**
     * Builds the drop-down once. The adapter starts empty and is filled later by
     * updateAutoCompleteView, and the popup is non-modal so the user can keep typing in the
     * anchored field.
     */
    private void setAutoCompleteView() {
        innerLocationAdapter = new ArrayAdapter<String>(this, R.layout.carservice_invoice_apply_information_pop_item);

        if (companyNamePopup == null) {
            companyNamePopup = new ListPopupWindow(this);
            invoiceNums = new CopyOnWriteArrayList<>();

            companyNamePopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (companyNameEt != null) {
                        // 填入选中项时暂停联想请求
                        companyNameEt.removeTextChangedListener((TextWatcher) context);
                        // The row view is cast to AppCompatTextView, so the item layout must
                        // inflate to that type.
                        String locationName = (String) ((AppCompatTextView) view).getText();

                        companyNameEt.setText(locationName);
                        companyNameEt.setSelection(locationName.length());
                        // Relies on invoiceNums being index-aligned with the adapter. Two results
                        // with the same name still keep separate tax numbers because the lookup is
                        // by position.
                        taxPayerNoEt.setText(invoiceNums.get(position));
                        companyNamePopup.dismiss();

                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        // Typing is watched again once the picked text is in place, so the next
                        // edit resumes matching and the submit check.
                        companyNameEt.addTextChangedListener((TextWatcher) context);
                    }
                }
            });

            companyNamePopup.setAdapter(innerLocationAdapter);
            if (companyNameEt != null) {
                companyNamePopup.setAnchorView(companyNameEt);
                companyNamePopup.setModal(false);
                updatePopupDividerColor(companyNamePopup);
            }
        }
    }

    /**
     * Only acts while the popup is showing, because its list view is read from the live popup. The
     * callers therefore call this after show().
     */
    private void updatePopupDividerColor(ListPopupWindow pPopupWindow) {
        if (pPopupWindow != null && pPopupWindow.isShowing()) {
            ListView temp = pPopupWindow.getListView();
            // An opaque light-grey divider (alpha FF) of one pixel between suggestions.
            temp.setDivider(new ColorDrawable(0xFFE6E6E6));
            temp.setDividerHeight(1);
        }
    }

    /**
     * Synchronized so the adapter and invoiceNums are replaced together. Callers must pass names
     * and tax numbers of the same length and order.
     */
    private synchronized void updateAutoCompleteView(String[] locationNames, List<String> enterPriseIds) {
        // An empty or null result closes any open list rather than showing an empty one.
        if (locationNames == null || locationNames.length == 0) {
            if (companyNamePopup != null && companyNamePopup.isShowing()) {
                companyNamePopup.dismiss();
            }
            return;
        }

        // Both lists are cleared before refilling, so suggestions from an earlier query never mix
        // with the new ones.
        innerLocationAdapter.clear();
        innerLocationAdapter.addAll(locationNames);
        invoiceNums.clear();
        invoiceNums.addAll(enterPriseIds);

        if (companyNamePopup != null) {
            innerLocationAdapter.notifyDataSetChanged();
            // An already open popup just refreshes its contents. A closed one is re-anchored and
            // shown only if the company field still has focus, so a late response does not pop up
            // over another field.
            if (!companyNamePopup.isShowing()) {
                companyNamePopup.setAnchorView(companyNameEt);
                if (companyNameEt.isFocused()) {
                    companyNamePopup.show();
                }
                updatePopupDividerColor(companyNamePopup);
            }
        }
    }

    /**
     * Returns null, so this page reports no page id.
     */
    public String getPageId() {
        return null;
    }

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        // jsonStr comes from the base class. A malformed string is logged and leaves invoice null,
        // which turns off the history request and submitting.
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                invoice = new GsonBuilder().create().fromJson(jsonStr, C2sInvoice.class);
            }
        } catch (Exception e) {
            SystemLog.e(e);
        }
    }


    /**
     * 绑定控件
     */
    private void bindViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.titleBar);
        invoiceTypeRl = (RelativeLayout) findViewById(R.id.invoiceTypeRl);
        invoiceTypeTv = (TextView) findViewById(R.id.invoiceTypeTv);
        invoiceTypeTipTv = (TextView) findViewById(R.id.invoiceTypeTipTv);
        titleTypeRl = (RelativeLayout) findViewById(R.id.titleTypeRl);
        titleTypeTv = (TextView) findViewById(R.id.titleTypeTv);
        companyNameEt = (EditText) findViewById(R.id.companyNameEt);
        invoiceMessageTv = (TextView) findViewById(R.id.invoiceMessageTv);
        invoiceMoneyTv = (TextView) findViewById(R.id.invoiceMoneyTv);
        taxPayerNoEt = (EditText) findViewById(R.id.taxPayerNoEt);
        taxPayerLl = (LinearLayout) findViewById(R.id.taxPayerLl);
        buyerMsgRl = (RelativeLayout) findViewById(R.id.buyerMsgRl);
        buyerMsgTv = (TextView) findViewById(R.id.buyerMsgTv);
        inputBuyerMsgLl = (LinearLayout) findViewById(R.id.inputBuyerMsgLl);
        receiverNameEt = (EditText) findViewById(R.id.receiverNameEt);
        receiverPhoneEt = (EditText) findViewById(R.id.receiverPhoneEt);
        receiverAreaEt = (EditText) findViewById(R.id.receiverAreaET);
        addressEt = (EditText) findViewById(R.id.addressEt);
        emailEt = (EditText) findViewById(R.id.emailEt);
        submitBtn = (Button) findViewById(R.id.submitBtn);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        // systemBack comes from the base class and is used as the back/refresh action.
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("发票信息");
        // Putting the initial focus on the title bar means the company field does not start
        // focused, so the suggestion list cannot open until the user taps into it.
        titleBar.setFocusable(true);
        titleBar.setFocusableInTouchMode(true);
        titleBar.requestFocus();
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        // The summary rows and submit state are drawn from the default modes before any listener
        // is attached. The money label is shown only when an invoice was parsed.
        refreshReceiptMode();
        refreshTitleType();
        if (invoice != null) {
            invoiceMoneyTv.setText(String.valueOf(invoice.getTotalMoney()));
        }
        invoiceTypeRl.setOnClickListener(this);
        titleTypeRl.setOnClickListener(this);
        buyerMsgRl.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        validationWatcher = new ValidationWatcher();
        // The activity itself watches the company name. Its onTextChanged drives the suggestion
        // requests and its afterTextChanged re-runs the submit check.
        companyNameEt.addTextChangedListener((TextWatcher) context);
        taxPayerNoEt.addTextChangedListener(validationWatcher);
        emailEt.addTextChangedListener(validationWatcher);
        receiverNameEt.addTextChangedListener(validationWatcher);
        receiverPhoneEt.addTextChangedListener(validationWatcher);
        receiverAreaEt.addTextChangedListener(validationWatcher);
        addressEt.addTextChangedListener(validationWatcher);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Created on every click and declared final so the submit callback can reuse it to open
        // the history page.
        final Intent intent = new Intent();
        if (id == R.id.invoiceTypeRl) {
            showInvoiceTypeDialog();
        } else if (id == R.id.titleTypeRl) {
            showTitleTypeDialog();
        } else if (id == R.id.buyerMsgRl) {
            intent.setClass(InputInvoiceMessageActivity.this, CarServiceBuyerMsgActivity.class);
            intent.putExtra("registerAddress", registerAddress);
            intent.putExtra("registerPhoneNo", registerPhoneNo);
            intent.putExtra("registerBankName", registerBankName);
            intent.putExtra("registerBankAccount", registerBankAccount);
            // Request code 1 is matched in onActivityResult together with result code 3.
            startActivityForResult(intent, 1);
        } else if (id == R.id.submitBtn && invoice != null) {
            // Submitting needs a parsed invoice. With a null invoice the click falls through and
            // does nothing.
            String email = emailEt.getText().toString();
            String title = companyNameEt.getText().toString();
            String receiverPhone = receiverPhoneEt.getText().toString();
            String receiver = receiverNameEt.getText().toString();
            String postStreet = addressEt.getText().toString();
            String postRegion = receiverAreaEt.getText().toString();
            String content = invoiceMessageTv.getText().toString();
            String taxpayerNo = taxPayerNoEt.getText().toString();

            int taxLength = taxpayerNo.length();
            // Only the company title type checks the tax number length, which must be 15, 18 or 20
            // characters. For example, 17 characters shows the error toast and returns, while a
            // personal title with an empty field passes.
            if (titleType == 1 && taxLength != 15 && taxLength != 18 && taxLength != 20) {
                ToastUtil.showToast(this, "纳税人识别号位数错误，请核对后提交!");
                return;
            }
            // The format check is skipped only for an empty email on a paper invoice. For example,
            // mode 1 with "" passes, but mode 2 with "" fails the pattern and shows the error.
            if ((receiptMode != 1 || !email.isEmpty()) && !email.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")) {
                ToastUtil.showToast(this, "邮箱格式错误，请核对后提交!");
                return;
            }

            // Disabled before the request to block repeat taps. It is turned back on only in
            // onRequestError, and after a success it stays off while the history page opens.
            submitBtn.setEnabled(false);
            //填充发票数据

            invoice.setBankAccount(registerBankAccount);
            // The buyer extras may still be null if the buyer-details page never returned a
            // result. They are copied as they are.
            invoice.setOpeningBank(registerBankName);
            invoice.setRegisteredPhone(registerPhoneNo);
            invoice.setRegisteredAddress(registerAddress);

            // Every form value is written into the same invoice object that arrived with the page,
            // so it goes to the server as one payload together with its original amount.
            invoice.setReceiptMode(receiptMode);
            invoice.setReceiveEmail(email);
            invoice.setTitleType(titleType);
            invoice.setTitle(title);
            invoice.setReceiverPhone(receiverPhone);
            invoice.setReceiverName(receiver);
            invoice.setPostStreet(postStreet);
            invoice.setPostRegion(postRegion);
            invoice.setContent(content);
            invoice.setTaxpayerIdentiNumber(taxpayerNo);

            UmeHttp.defaultRequest().pid("1090021").version("3.0").data(invoice).doRequest(new RequestCallback<S2cInvoice>(this,false,false) {
                public void onRequestSuccess(S2cInvoice object, boolean fromCache) {
                    handleSubmitResult(object, fromCache);
                }

                public void handleSubmitResult(S2cInvoice obj, boolean fromCache) {
                    ToastUtil.showToast(InputInvoiceMessageActivity.this, "提交成功");
                    // Reuses the intent created at the top of onClick, now pointed at the history
                    // page.
                    intent.setClass(InputInvoiceMessageActivity.this, InvoiceHistoryActivity.class);
                    InputInvoiceMessageActivity.this.startActivity(intent);
                }

                @Override
                public void onRequestError(int code, String msg) {
                    ToastUtil.showToast(InputInvoiceMessageActivity.this, msg);
                    // Shows the server message and lets the user retry.
                    submitBtn.setEnabled(true);
                }
            });
        }
    }

    /**
     * 展示选择抬头类型弹框
     */
    private void showTitleTypeDialog() {
        // A new view and a new Dialog are built on every open, so no state is carried over from an
        // earlier sheet.
        dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_title_type, null);
        showDialog();

        TextView confirmTv = (TextView) dialogView.findViewById(R.id.confirmTv);
        TextView cancelTv = (TextView) dialogView.findViewById(R.id.cancelTv);

        RelativeLayout companyRl = (RelativeLayout) dialogView.findViewById(R.id.companyRl);
        RelativeLayout paperRl = (RelativeLayout) dialogView.findViewById(R.id.paperRl);
        final ImageView companyIv = (ImageView) dialogView.findViewById(R.id.companyIv);
        final ImageView personalIv = (ImageView) dialogView.findViewById(R.id.personalIv);

        // The check marks start from the current titleType. Any value other than 1 marks the
        // personal row.
        if (titleType == 1) {
            companyIv.setVisibility(View.VISIBLE);
            personalIv.setVisibility(View.GONE);
        } else {
            companyIv.setVisibility(View.GONE);
            personalIv.setVisibility(View.VISIBLE);
        }

        // The row clicks below change titleType at once. Confirm and cancel both only close the
        // sheet and redraw the summary from the current value.
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                refreshTitleType();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                refreshTitleType();
            }
        });

        companyRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting 1 makes the tax number row visible again once refreshTitleType runs.
                titleType = 1;
                companyIv.setVisibility(View.VISIBLE);
                personalIv.setVisibility(View.GONE);
            }
        });

        paperRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleType = 2;
                companyIv.setVisibility(View.GONE);
                personalIv.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shows or hides the tax number row to match titleType and then re-checks submit, because the
     * tax number is required only for type 1.
     */
    private void refreshTitleType() {
        if (titleType == 1) {
            titleTypeTv.setText("企业");
            taxPayerLl.setVisibility(View.VISIBLE);
        } else {
            titleTypeTv.setText("个人/非企业单位");
            taxPayerLl.setVisibility(View.GONE);
        }
        updateSubmitState();
    }

    /**
     * 展示选择发票类型弹框
     */
    private void showInvoiceTypeDialog() {
        // Follows the same pattern as the title-type sheet: rows write receiptMode immediately and
        // confirm or cancel redraw the summary.
        dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_invoice_type, null);

        showDialog();

        TextView confirmTv = (TextView) dialogView.findViewById(R.id.confirmTv);
        TextView cancelTv = (TextView) dialogView.findViewById(R.id.cancelTv);

        RelativeLayout electricRl = (RelativeLayout) dialogView.findViewById(R.id.electricRl);
        RelativeLayout paperRl = (RelativeLayout) dialogView.findViewById(R.id.paperRl);
        final ImageView electricIv = (ImageView) dialogView.findViewById(R.id.electricIv);
        final ImageView paperIv = (ImageView) dialogView.findViewById(R.id.paperIv);

        // Only 2 marks the electronic row. Any other mode marks paper.
        if (receiptMode == 2) {
            electricIv.setVisibility(View.VISIBLE);
            paperIv.setVisibility(View.GONE);
        } else {
            electricIv.setVisibility(View.GONE);
            paperIv.setVisibility(View.VISIBLE);
        }

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                refreshReceiptMode();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                refreshReceiptMode();
            }
        });

        electricRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                receiptMode = 2;
                electricIv.setVisibility(View.VISIBLE);
                paperIv.setVisibility(View.GONE);
            }
        });

        paperRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                receiptMode = 1;
                electricIv.setVisibility(View.GONE);
                paperIv.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Paper mode shows the delivery fields and makes email optional. Electronic mode hides them
     * and makes email required, and the hint text tells the user which.
     */
    private void refreshReceiptMode() {
        // Runs first because the mode decides whether the receiver fields count. For example,
        // switching to paper with an empty address turns submit off.
        updateSubmitState();
        if (receiptMode == 1) {
            invoiceTypeTv.setText("纸质发票");
            invoiceTypeTipTv.setText("需自行承担运费");
            emailEt.setHint("选填，若填写将发送电子行程单至该邮箱");
            inputBuyerMsgLl.setVisibility(View.VISIBLE);
        } else {
            invoiceTypeTv.setText("电子发票");
            invoiceTypeTipTv.setText("方便快捷环保");
            inputBuyerMsgLl.setVisibility(View.GONE);
            emailEt.setHint("发票和电子行程单同时发送至该邮箱");
        }
    }

    /**
     * 显示Dialog
     **/
    private void showDialog() {
        // Uses the action-sheet style and a bottom entrance animation. Each call replaces the
        // dialog field, so dismiss in the button handlers acts on the sheet just opened.
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        dialog.setContentView(dialogView);
        // An outside touch cannot close the sheet. Confirm, cancel and the back key all refresh
        // the summary.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                refreshReceiptMode();
                refreshTitleType();
            }
        });
        //获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        // The decor padding is removed and the width set to MATCH_PARENT so the sheet spans the
        // full screen width at the bottom.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        //设置弹出动画
        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
        //显示
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the buyer-details page's result code 3 for request 1 is accepted. Any other result
        // leaves the stored buyer fields unchanged.
        if (resultCode == 3 && requestCode == 1) {
            // A missing count defaults to 0, shown as "已选填0项".
            inputCount = intent.getIntExtra("inputCount", 0);
            registerAddress = intent.getStringExtra("registerAddress");
            registerPhoneNo = intent.getStringExtra("registerPhoneNo");
            registerBankName = intent.getStringExtra("registerBankName");
            registerBankAccount = intent.getStringExtra("registerBankAccount");
            buyerMsgTv.setText("已选填" + inputCount + "项");
        }
    }

    /**
     * Used by every field except the company name. Each text change re-runs the same enable check
     * that the activity's own afterTextChanged uses.
     */
    private class ValidationWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitState();
        }
    }

    /**
     * Sets the button's enabled state and returns the same value. The fields required depend on
     * receiptMode and titleType.
     */
    private boolean updateSubmitState() {
        boolean enableFlag = true;
        // Electronic (2) needs only the title fields. Any other mode also needs all four receiver
        // fields.
        if (receiptMode == 2) {
            //电子发票
            if (isCompanyInfoValid()) {
                submitBtn.setEnabled(true);
            } else {
                submitBtn.setEnabled(false);
                enableFlag = false;
            }
        } else {
            //纸质发票
            if (isCompanyInfoValid() && isReceiverInfoValid()) {
                submitBtn.setEnabled(true);
            } else {
                submitBtn.setEnabled(false);
                enableFlag = false;
            }
        }
        return enableFlag;
    }

    /**
     * Only emptiness is checked, so whitespace counts as filled. A company (1) needs a name, tax
     * id and email. Type 2 needs a name and email. Email is optional for paper (1). Any other
     * type is never valid.
     */
    private boolean isCompanyInfoValid() {
        boolean enableFlag = true;
        if (titleType == 1) {//企业
            if (TextUtils.isEmpty(companyNameEt.getText().toString()) ||
                    TextUtils.isEmpty(taxPayerNoEt.getText().toString()) ||
                    (receiptMode != 1 && TextUtils.isEmpty(emailEt.getText().toString()))) {
                enableFlag = false;
            }
        } else if (titleType == 2) {//非企业单位
            if (TextUtils.isEmpty(companyNameEt.getText().toString()) ||
                    (receiptMode != 1 && TextUtils.isEmpty(emailEt.getText().toString()))) {
                enableFlag = false;
            }
        } else {
            enableFlag = false;
        }
        return enableFlag;
    }

    /**
     * All four delivery fields must be non-empty, and whitespace counts as filled. For example, a
     * blank area field alone keeps submit disabled for paper invoices.
     */
    private boolean isReceiverInfoValid() {
        boolean enableFlag = true;
        if (TextUtils.isEmpty(receiverNameEt.getText().toString()) ||
                TextUtils.isEmpty(receiverPhoneEt.getText().toString()) ||
                TextUtils.isEmpty(receiverAreaEt.getText().toString()) ||
                TextUtils.isEmpty(addressEt.getText().toString())) {
            enableFlag = false;
        }
        return enableFlag;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Stored before the request is sent so its callback can tell whether the field has been
        // emptied in the meantime.
        inputLength = s.length();

        // The request is skipped only when the field is empty and the list is open. Clearing the
        // field while the list is closed still sends a request with an empty name, and its
        // callback then sees length 0 and does nothing visible.
        if (inputLength == 0 && companyNamePopup != null && companyNamePopup.isShowing()) {
            companyNamePopup.dismiss();
        } else {
            C2sTextMatch c2sTextMatch = new C2sTextMatch();
            c2sTextMatch.setEnterpriseName(s.toString().trim());
            // Every keystroke sends its own request and nothing cancels earlier ones. Whichever
            // response arrives last sets the list.
            UmeHttp.requestFor(3).pid("1090033").version("1.0").data(c2sTextMatch).request(new RequestCallback<S2cTextMath>(context, false) {
                public void onRequestSuccess(S2cTextMath object, boolean fromCache) {
                    handleTextMatch(object, fromCache);
                }

                public void handleTextMatch(S2cTextMath s2cTextMath, boolean fromCache) {
                    if (s2cTextMath != null) {
                        // Checks the shared length when the response arrives, not when it was
                        // sent, so clearing the field after typing closes the list instead of
                        // refilling it.
                        if (inputLength == 0) {
                            if (companyNamePopup != null && companyNamePopup.isShowing()) {
                                companyNamePopup.dismiss();
                            }
                        } else {
                            updateAutoCompleteView(s2cTextMath.getResArr(), s2cTextMath.getInvoiceNums());
                        }
                    }
                }

                @Override
                public void onRequestError(int code, String msg) {

                }
            });
        }
    }

    /**
     * Runs after each company-name edit, including text set in code, because the name is required
     * in both title types.
     */
    @Override
    public void afterTextChanged(Editable s) {
        //校验并更新提交按钮状态
        updateSubmitState();
    }
}
