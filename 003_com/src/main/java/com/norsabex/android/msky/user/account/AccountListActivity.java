/*
 * Shows the signed-in user's identity certificates in up to three lists and lets the user add,
 * authenticate, delete or reveal them. Every refresh goes through loadUserInfo, whose response
 * stores the names and the account authStatus before loadCertList fetches the certificates, so
 * showCertList sorts them using the status just stored. showCertList fills validCerts,
 * conflictCerts and noTripCerts. These are the same list objects the three adapters hold, and it
 * binds them to their list views. The inner adapters and listeners read and write activity fields
 * such as the names, authStatus, shownCertNo and currentCert directly.
 */
package com.norsabex.android.msky.user.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lzy.okgo.model.Response;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sAlipayInfo;
import com.braranor.android.lib.common.c2s.C2sVerifyETk;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.event.AuthStatusEvent;
import com.braranor.android.lib.common.event.SelectedTab;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cAccountIDItem;
import com.braranor.android.lib.common.s2c.S2cAccountList;
import com.braranor.android.lib.common.s2c.S2cInviteFriend;
import com.braranor.android.lib.common.s2c.S2cUserinfoinit;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.webview.entity.C2wCertInfo;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.adapter.AccountCertAdapter;
import com.norsabex.android.msky.user.account.event.RefreshEvent;
import com.norsabex.android.msky.user.account.event.UnbindEvent;
import com.norsabex.android.msky.user.account.c2s.C2sCheckPassword;
import com.norsabex.android.msky.user.account.c2s.C2sDeletCert;
import com.norsabex.android.msky.user.account.s2c.S2cAddCert;
import com.norsabex.android.msky.user.account.s2c.S2cCheckPassword;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.entity.CommonResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * description:<br>
 * 证件列表<br>
 */
public class AccountListActivity extends AbstractActivity {
    private CommonTitleBar titleBar;
    /**
     * Right-hand text of the title bar. initTitleBar labels it and gives it the same startAddCert
     * check as the empty-state button.
     */
    private TextView rightTitleView;
    private LinearLayout emptyLayout;
    private Button addCertButton;
    /**
     * Certs that showCertList puts in the normal list. onCreate hands this same object to
     * certAdapter, so it is cleared and refilled in place, never replaced.
     */
    List<S2cAccountIDItem> validCerts;
    /**
     * Certs with rushFlag 1, plus every cert when the account status is 0, -1 or 2. Shared with
     * conflictAdapter, whose click listeners also read it by position.
     */
    List<S2cAccountIDItem> conflictCerts;
    /**
     * Certs whose isDelete is 1 and whose rushFlag is not 1, on an account whose status is none of
     * 0, -1 or 2. NoTripCertAdapter reads this field directly.
     */
    List<S2cAccountIDItem> noTripCerts;
    private AccountCertAdapter certAdapter;
    /**
     * Assigned only inside showCertList when a response has certs, so it is null until the first
     * non-empty load. measureListHeight returns 0 for null.
     */
    ListView certListView;
    /**
     * Assigned only when a load yields at least one conflict cert. Until then it is null.
     */
    ListView conflictListView;
    private NoTripCertAdapter noTripAdapter;
    ListView noTripListView;
    /**
     * Written by ConflictCertAdapter.getView with the item being bound, so it holds the last row
     * bound, not a selected row.
     */
    S2cAccountIDItem currentCert;
    private String surName;
    private String givenName;
    private int validateChnName;
    private int validateEngName;
    /**
     * Account status from the last user-info response. It starts at 0, so before the first load it
     * counts as unauthenticated. startAddCert, showCertList, confirmDeleteCert and the adapters
     * all branch on it.
     */
    private int authStatus;
    private ConflictCertAdapter conflictAdapter;
    /**
     * Status codes compared with authStatus and with each cert's own status. getAuthStatusText
     * gives 0 and 1 the unauthenticated and authenticated labels, and 2 and -1 the under-review
     * and failed labels.
     */
    private final int statusUnauth = 0;
    private final int statusAuthed = 1;
    private final int statusReviewing = 2;
    private final int statusFailedCode = -1;
    /**
     * Codes compared with a cert's rushFlag or rushStatus. A rushFlag of 1 always routes a cert to
     * the conflict list in showCertList. rushStatus 2 and 3 pick their own status texts in
     * ConflictCertAdapter.
     */
    private final int flagNormal = 0;
    private final int flagRush = 1;
    private final int flagRushReviewing = 2;
    private final int flagRushDone = 3;
    /**
     * Reset to false at the start of each showCertList call and set again when any cert has type 0
     * or 5. It is passed to the add-cert screens as hasID.
     */
    boolean hasIdCert = false;
    TextView authQuestionView;
    /**
     * Together with authStatus it gates startAddCert and decides whether authQuestionView is
     * shown.
     */
    boolean hasCerts = false; // 是否有证件
    /**
     * Both names start as empty strings until applyUserInfo or onActivityResult overwrites them.
     */
    private String chnName = "";
    private String engName = "";

    /**
     * Opens the help page in WebViewActivity. serviceUrl comes from the cert-list response. Before
     * any list has loaded, or when the response carried no URL, the packaged string resource is
     * used instead.
     */
    void openCustomerService() {
        if (Tools.isStringEmpty(serviceUrl)) {
            serviceUrl = getString(R.string.add_cert_customer_service_url);
        }

        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", serviceUrl);
        intent.putExtra("title", "我的客服");
        startActivity(intent);
    }

    /**
     * Wires the help link so a tap opens the service page. It also looks up the no-trip list view,
     * which showCertList fills later.
     */
    private void initContentViews() {
        // 认证的常见问题和解答
        authQuestionView = (TextView) findViewById(R.id.auth_question_and_answer);
        authQuestionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openCustomerService();
            }
        });
        noTripListView = (ListView) findViewById(R.id.list_cert_no_trip);
    }

    /**
     * Registers for EventBus first so a RefreshEvent can close the screen, then builds the views
     * and creates the three lists and their adapters. No data is loaded here. onResume, which
     * follows onCreate, runs the first loadUserInfo.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_list);
        EventBus.getDefault().register(this);
        initContentViews();
        initTitleBar();
        emptyLayout = (LinearLayout) findViewById(R.id.account_list_empty_ll);
        addCertButton = (Button) findViewById(R.id.add_btn);
        addCertButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startAddCert();
            }
        });
        // Underlines the help link text. It relies on initContentViews having already found the
        // view.
        authQuestionView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        noTripCerts = new ArrayList<S2cAccountIDItem>();
        noTripAdapter = new NoTripCertAdapter(noTripCerts);
        validCerts = new ArrayList<S2cAccountIDItem>();
        // certAdapter gets the names as they are now, which are empty strings. Later names reach
        // it through setMaskedValue, setIdCardMask and notifyDataSetChanged in applyUserInfo.
        certAdapter = new AccountCertAdapter(validCerts, this, chnName, engName);
        conflictCerts = new ArrayList<S2cAccountIDItem>();
        conflictAdapter = new ConflictCertAdapter(conflictCerts);
    }

    /**
     * Configures the shared toolbar: back handling, no logo, the list title, and an add action on
     * the right text.
     */
    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        rightTitleView = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getResources().getString(R.string.account_list_title));
        titleBar.setRightText("添加");
        rightTitleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startAddCert();
            }
        });
    }

    /**
     * Handles back by opening the home container instead of only closing. The SelectedTab with
     * position 4 is posted sticky before startActivity, so a subscriber that registers later on
     * the home screen still receives it. Returning true marks the press as handled, and this
     * activity is not finished here.
     */
    @Override
    protected boolean onBack() {
        Intent i = new Intent();
        i.setClassName(this, UmeClass.HOME_CONTAINER);
        SelectedTab selectedTab = new SelectedTab();
        selectedTab.setPosition(4);
        EventBus.getDefault().postSticky(selectedTab);
        startActivity(i);
        return true;
    }

    /**
     * Handles a return from external authentication. The incoming URI's authCode is submitted only
     * when the alipayAuth preference flag is set.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (PreferenceData.getMQCBoolean("alipayAuth", false)) {
            // The flag is cleared before parsing, so a failed parse or a later unrelated intent
            // never submits a code again.
            PreferenceData.putMQCBoolean("alipayAuth", false);
            try {
                if (intent != null) {
                    // If the intent carries no data, getData returns null and the next call
                    // throws. The catch below prints it, and nothing is submitted.
                    Uri uri = intent.getData();
                    String authCode = uri.getQueryParameter("authCode");
                    submitAlipayAuth(authCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Sends the received code to the server together with the fixed period and cert type values
     * set below.
     */
    private void submitAlipayAuth(String authCode) {
        C2sAlipayInfo request = new C2sAlipayInfo();
        request.setPeriod("0");
        request.setRcerttype(4);
        request.setRuserkey(authCode);

        UmeHttp.defaultRequest().pid("1105002").data(request).request(new RequestCallback<S2cInviteFriend>(this, true) {
            public void onRequestSuccess(S2cInviteFriend responseEntity, boolean isLocal) {
                handleResponse(responseEntity, isLocal);
            }

            public void handleResponse(S2cInviteFriend responseEntity, boolean isLocal) {
                // User info, and through it the cert list, is reloaded whatever the status, so the
                // lists reflect the server even after a failed authentication.
                loadUserInfo();
                if (responseEntity.getStatus() == 1) {
                    UmeSystem.showToast(getApplicationContext(), "认证成功");
                    // On status 1 an UnbindEvent is broadcast and RESULT_OK is set for the screen
                    // that started this one. Any other status only shows the failure toast.
                    EventBus.getDefault().post(new UnbindEvent());
                    AccountListActivity.this.setResult(Activity.RESULT_OK);
                } else {
                    UmeSystem.showToast(getApplicationContext(), "认证失败");
                }
            }

            // Transport errors and server-reported errors show the same retry toast and leave the
            // lists unchanged.
            @Override
            public void onError(Response<CommonResponse<S2cInviteFriend>> response) {
                Toast.makeText(getApplicationContext(), "失败了，稍后再试吧！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRequestError(int errorCode, String errorMessage) {
                Toast.makeText(getApplicationContext(), "失败了，稍后再试吧！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Decides whether adding a cert is allowed and which screen opens. Status 2 only shows a
     * toast. Status 0 or -1 with existing certs asks the user to authenticate those first. Status
     * 1 opens the verified-account picker. Otherwise only an account with no certs opens
     * AddCertSelectedActivity. For example, status 0 with an empty list opens it, while any other
     * status code with certs opens nothing.
     */
    private void startAddCert() { // 前提任何证件都是认证状态，才能有入口添加证件
        if (authStatus == statusReviewing) {
            // The literal duration 1 is the value of Toast.LENGTH_LONG.
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.account_add_cert_veritying), 1)
                    .show();
        } else if (((authStatus == statusUnauth) || (authStatus == statusFailedCode)) && hasCerts) {

            UmeSystem.showToast(AccountListActivity.this, "请先对已添加证件进行认证");
        } else {
            Intent intent = new Intent();
            if (authStatus == statusAuthed) {
                intent.setClass(this, AddCertVerifiedSelectedActivity.class);
                intent.putExtra("hasID", hasIdCert);
                startAddCertActivity(intent);

            } else {
                if (!hasCerts) {
                    intent.setClass(this, AddCertSelectedActivity.class);
                    intent.putExtra("hasID", hasIdCert);
                    startAddCertActivity(intent);
                }
            }
        }
    }

    /** 刷新用户信息 **/
    private void loadUserInfo() {
        // Fetches user info with no request body. On a non-null response, applyUserInfo runs
        // before loadCertList. That order matters because showCertList sorts certs by the
        // authStatus applyUserInfo has just stored. onResume, authentication, delete and cancel
        // all refresh through here.
        UmeHttp.defaultRequest().pid("300378").data(null)
                .request(new RequestCallback<S2cUserinfoinit>(this, false) {

                    public void onRequestSuccess(S2cUserinfoinit responseEntity, boolean isLocal) {
                        handleResponse(responseEntity, isLocal);
                    }

                    public void handleResponse(S2cUserinfoinit responseEntity, boolean isLocal) {
                        if (responseEntity != null) { // 重新刷新界面
                            applyUserInfo(responseEntity); // 更新全局用户信息
                            loadCertList();
                        }
                    }

                    @Override
                    public void onRequestError(int errCode, String errInfo) {
                        Toast.makeText(getApplicationContext(), "失败了，稍后再试吧！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Response<CommonResponse<S2cUserinfoinit>> response) {
                        Toast.makeText(getApplicationContext(), "失败了，稍后再试吧！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Adds the current names and validation flags to the add-cert intent and starts it with
     * request code 1, the code onActivityResult handles. engName is split on single spaces.
     * Exactly two parts go out as givenName then surName, so "AB CD" gives givenName "AB" and
     * surName "CD". Any other count, such as one word or three, is sent whole as surName. An empty
     * engName sends neither.
     */
    private void startAddCertActivity(Intent intent) {
        intent.putExtra("chnName", chnName);
        if (!TextUtils.isEmpty(engName)) {
            String[] eng = engName.split(" ");
            if (eng.length == 2) {
                intent.putExtra("givenName", eng[0]);
                intent.putExtra("surName", eng[1]);
            } else {
                intent.putExtra("surName", engName);
            }

        }
        intent.putExtra("validateChnName", validateChnName);
        intent.putExtra("validateEngName", validateEngName);
        startActivityForResult(intent, 1);
    }

    /**
     * Reloads every time the screen comes back to the front, so changes made on screens opened
     * from here appear when the user returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadUserInfo();
    }

    /**
     * Empties the three shared lists in place and notifies their adapters, so the lists attached
     * to the views stay the same objects. loadCertList calls it before each refill so repeated
     * loads do not duplicate rows.
     */
    private void clearCertLists() {
        if (noTripCerts != null) {
            noTripCerts.clear();
        }
        if (noTripAdapter != null) {
            noTripAdapter.notifyDataSetChanged();
        }
        if (conflictCerts != null) {
            conflictCerts.clear();
        }
        if (conflictAdapter != null) {
            conflictAdapter.notifyDataSetChanged();
        }
        if (validCerts != null) {
            validCerts.clear();
        }
        if (certAdapter != null) {
            certAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs the fit check once the window has focus, when views have been laid out and report
     * measured heights.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        hideTipIfFits();

    }

    /**
     * Only request code 1 with RESULT_OK and non-null data is handled. Each name is replaced only
     * when the returned value is non-empty, so a result carrying just chnName leaves engName as it
     * was. The adapters are redrawn only if at least one name came back.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && null != data) {
            switch (requestCode) {
                case 1:
                    String engName_new = data.getStringExtra("engName");
                    String chnName_new = data.getStringExtra("chnName");
                    boolean hasEng = !TextUtils.isEmpty(engName_new);
                    boolean hasChn = !TextUtils.isEmpty(chnName_new);

                    if (hasChn)
                        chnName = chnName_new;
                    if (hasEng)
                        engName = engName_new;

                    if (hasChn || hasEng) {
                        if (certAdapter != null) {
                            certAdapter.notifyDataSetChanged();
                        }

                        if (conflictAdapter != null) {
                            conflictAdapter.notifyDataSetChanged();
                        }
                    }

                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Hides the tip text when the content would be taller than its container. The estimate sums
     * both lists' heights with the title, the content block and the tip itself. For example, a
     * 1200-pixel container with lists of 700 and 300 and other parts totalling 250 gives 1250, so
     * the tip is hidden. Nothing in this class makes it visible again.
     */
    private void hideTipIfFits() {
        int parentHeight = findViewById(R.id.account_list_rl).getMeasuredHeight();
        int listCertHeight = 0;

        listCertHeight += measureListHeight(certListView);
        listCertHeight += measureListHeight(conflictListView);
        listCertHeight += findViewById(R.id.account_addcert_title).getMeasuredHeight()
                + findViewById(R.id.account_list_content_ll).getMeasuredHeight()
                + findViewById(R.id.account_list_tx).getMeasuredHeight();

        if (parentHeight < listCertHeight) {
            findViewById(R.id.account_list_tx).setVisibility(View.GONE);
        }
    }

    /**
     * Measures every row the adapter produces with unspecified constraints and adds one divider
     * between each pair of rows. Three 100-pixel rows with 2-pixel dividers give 300 + 2 × 2 =
     * 304. A null list or adapter gives 0. Summing stops at the first null row. If measuring
     * throws, the error is printed and the partial sum is returned.
     */
    private int measureListHeight(ListView listView) {
        int listHeight = 0;
        if (listView != null) {
            try {
                if (listView.getAdapter() != null) {
                    BaseAdapter adapter = ((BaseAdapter) listView.getAdapter());

                    for (int i = 0; i < adapter.getCount(); i++) { // adapter.getCount()返回数据项的数目
                        View listItem = adapter.getView(i, null, listView);

                        if (listItem == null) {
                            break;
                        }
                        // A freshly built row has no layout params. Wrap-content params let
                        // measure compute its natural height.
                        listItem.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
                                AbsListView.LayoutParams.WRAP_CONTENT));
                        listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        listHeight += listItem.getMeasuredHeight(); // 计算子项View
                                                                    // 的高度
                    }
                    listHeight += listView.getDividerHeight() * (adapter.getCount() - 1); // 计算子项之间的分割线总高度
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return listHeight;
    }

    private void loadCertList() {
        // Fetches the cert list with an empty C2sVerifyETk body. A successful response clears the
        // current lists before showCertList refills them. Errors only toast and keep what is
        // already shown.
        UmeHttp.requestFor(3).pid("300318").version("2.0").data(new C2sVerifyETk())
                .request(new RequestCallback<S2cAccountList>(this, true) {
                    public void onRequestSuccess(S2cAccountList responseEntity, boolean isLocal) {
                        handleResponse(responseEntity, isLocal);
                    }

                    public void handleResponse(S2cAccountList responseEntity, boolean isLocal) {
                        clearCertLists();
                        showCertList(responseEntity);

                    }

                    @Override
                    public void onRequestError(int errCode, String errInfo) {
                        Toast.makeText(getApplicationContext(), "失败了，稍后再试吧！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Response<CommonResponse<S2cAccountList>> response) {
                        Toast.makeText(getApplicationContext(), "失败了，稍后再试吧！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Replaced by every cert-list response. openCustomerService falls back to a resource when it
     * is empty.
     */
    private String serviceUrl; // 认证的常见问题和解答的链接

    /**
     * Rebuilds the screen from a cert-list response. It only appends to the three lists, so it
     * relies on their being empty, as clearCertLists leaves them.
     */
    private void showCertList(S2cAccountList responseEntity) {
        hasIdCert = false;
        List<S2cAccountIDItem> certs = responseEntity.getCerts();
        serviceUrl = responseEntity.getUrl();
        // hasCerts records whether the response carried any cert. It drives the help link here and
        // the add-cert gate in startAddCert.
        if (responseEntity.getCerts() == null || responseEntity.getCerts().size() == 0)
            hasCerts = false;
        else
            hasCerts = true;

        if (hasCerts) {
            authQuestionView.setVisibility(View.VISIBLE);
        } else {
            authQuestionView.setVisibility(View.GONE);
        }

        // With no certs only the empty layout shows. Both list views are hidden and the loops
        // below are skipped, so all three lists stay empty.
        if (certs == null || certs.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.list_conflict).setVisibility(View.GONE);
            findViewById(R.id.list_normal).setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            findViewById(R.id.list_normal).setVisibility(View.VISIBLE);
            // Unless authStatus is -2, each cert's own status is overwritten with the account
            // status. That is what both adapters then show on each row.
            if (authStatus != -2) {
                for (int i = 0; i < certs.size(); i++) {
                    certs.get(i).setAuthStatus(authStatus);
                }
            }
            /** 处理三种列表 **/
            // 先代码遍历， 选出属于三种列表的证件
            for (int i = 0; i < certs.size(); i++) {
                // Cert types 0 and 5 mark the account as having an ID cert and write the cert
                // number into the global user info. With several such certs, the last one in the
                // list wins.
                if (certs.get(i).getCertType() == 0 || certs.get(i).getCertType() == 5) {
                    hasIdCert = true;
                    UmeSystem.userInfo.setPcert(certs.get(i).getCertNo()); // 身份证号码
                }

                // 自报行程列表 只展示 认证过的证件
                if (certs.get(i).getIsDelete() == 1 && authStatus != statusUnauth && authStatus != statusFailedCode
                        && authStatus != statusReviewing && certs.get(i).getRushFlag() != flagRush) {
                    // Routing order for each cert. On an account whose status is not 0, -1 or 2, a
                    // cert with isDelete 1 and rushFlag not 1 goes to noTripCerts. Otherwise
                    // rushFlag 1 sends it to conflictCerts. Otherwise an account at 0, -1 or 2
                    // also sends it to conflictCerts. What remains goes to validCerts. For
                    // example, on status 1 a cert with isDelete 0 and rushFlag 0 lands in
                    // validCerts.
                    noTripCerts.add(certs.get(i));
                    noTripAdapter.notifyDataSetChanged();
                } else if (certs.get(i).getRushFlag() == flagRush) {
                    conflictCerts.add(certs.get(i));
                } else if (authStatus == statusUnauth || authStatus == statusFailedCode || authStatus == statusReviewing) {
                    // 该用户认证状态为 未认证 、认证失败 或 认证中 ，所有证件都加入问题证件列表
                    conflictCerts.add(certs.get(i));
                } else {
                    validCerts.add(certs.get(i));
                }
            }

            // The normal list view is rebound on every load. Its click handler reads validCerts by
            // position, which matches the rows because the adapter holds the same list.
            certListView = (ListView) findViewById(R.id.list_normal);
            certListView.setAdapter(certAdapter);
            certListView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Row taps act only when this screen was opened with PageJumpFrom equal to
                    // JsApi. The chosen cert is then returned as JSAPI_RESULT with RESULT_OK and
                    // the screen closes. From any other caller a tap does nothing.
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("PageJumpFrom"))
                            && getIntent().getStringExtra("PageJumpFrom").equals("JsApi")) {
                        Intent intent = new Intent();
                        intent.putExtra("JSAPI_RESULT", buildCertInfo(validCerts.get(position)));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            });

            // 问题证件
            if (conflictCerts.size() > 0) {
                // The conflict view is shown and bound only when there is at least one conflict
                // cert. Otherwise it is hidden, and conflictListView keeps whatever it held from
                // an earlier load.
                findViewById(R.id.list_conflict).setVisibility(View.VISIBLE);
                conflictListView = (ListView) findViewById(R.id.list_conflict);
                conflictListView.setAdapter(conflictAdapter);
                conflictListView.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                        if (!TextUtils.isEmpty(getIntent().getStringExtra("PageJumpFrom"))
                                && getIntent().getStringExtra("PageJumpFrom").equals("JsApi")) {
                            Intent intent = new Intent();
                            intent.putExtra("JSAPI_RESULT", buildCertInfo(conflictCerts.get(position)));
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                });
            } else {
                findViewById(R.id.list_conflict).setVisibility(View.GONE);
            }
            // Rechecks the tip after the lists change. A refresh while the window already has
            // focus does not trigger onWindowFocusChanged again.
            hideTipIfFits();

            // 自报行程
            if (noTripCerts != null && noTripCerts.size() > 0) {
                // Rows in this list return their cert through the same JsApi path as the other two
                // lists.
                noTripListView.setVisibility(View.VISIBLE);
                noTripListView.setAdapter(noTripAdapter);
                noTripListView.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                        if (!TextUtils.isEmpty(getIntent().getStringExtra("PageJumpFrom"))
                                && getIntent().getStringExtra("PageJumpFrom").equals("JsApi")) {
                            Intent intent = new Intent();
                            intent.putExtra("JSAPI_RESULT", buildCertInfo(noTripCerts.get(position)));
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                });
            }
            Tools.setListViewHeightBasedOnChildren(certListView);
            Tools.setListViewHeightBasedOnChildren(conflictListView);
            Tools.setListViewHeightBasedOnChildren(noTripListView);
        }
    }

    /** 获取并填充用户基本信息 **/
    protected void applyUserInfo(S2cUserinfoinit responseEntity) {
        // Stores the names from the response and builds engName with Tools.formatEngName.
        // certAdapter receives chnName through setMaskedValue and engName through setIdCardMask
        // before it is redrawn.
        chnName = responseEntity.getChnName(); // 中文姓名
        surName = responseEntity.getSurName();
        givenName = responseEntity.getGivenName();
        engName = Tools.formatEngName(surName, givenName);

        // 通知adapter更新名字
        if (certAdapter != null) {
            certAdapter.setMaskedValue(chnName);
            certAdapter.setIdCardMask(engName);
            certAdapter.notifyDataSetChanged();
        }
        // The global status is updated, and an AuthStatusEvent posted, only when the new value
        // differs from UmeSystem's. Repeated refreshes with an unchanged status post nothing.
        authStatus = responseEntity.getAuthenStatus();
        if (authStatus != UmeSystem.getAuthStatus()) {
            UmeSystem.setAuthStatus(authStatus);
            EventBus.getDefault().post(new AuthStatusEvent.AuthStatus(1));
        }
        // These flags are forwarded unchanged to the add-cert and auth screens through their
        // intents.
        validateChnName = responseEntity.getValidateChnName();
        validateEngName = responseEntity.getValidateEngName();
    }

    /**
     * Maps a status code to the label NoTripCertAdapter shows. Codes other than 0, 1, 2 and -1,
     * such as -2, give an empty string.
     */
    private String getAuthStatusText(int statusCode) {
        String authStatusText = "";
        if (statusCode == statusUnauth) {
            authStatusText = "未认证";
        } else if (statusCode == statusAuthed) {
            authStatusText = "已认证";
        } else if (statusCode == statusReviewing) {
            authStatusText = getResources().getString(R.string.account_auth_under_status);
        } else if (statusCode == statusFailedCode) {
            authStatusText = getResources().getString(R.string.certificate_statusfailed);
        }
        return authStatusText;
    }

    /**
     * Builds the JsApi result from the activity's current names plus the cert's decrypted number
     * and type. The names come from the account, not from the cert.
     */
    private C2wCertInfo buildCertInfo(S2cAccountIDItem certInfo) {
        C2wCertInfo c2wInfo = new C2wCertInfo();
        c2wInfo.setChnName(chnName);
        c2wInfo.setGivenName(givenName);
        c2wInfo.setSurName(surName);
        c2wInfo.setCertNo(certInfo.getDecryptCertNo());
        c2wInfo.setCertType(certInfo.getCertType());
        return c2wInfo;
    }

    private void cancelCertAuth() {
        // Sends the cancel request with no body. Only success is handled here: a toast, then a
        // reload of user info and certs.
        UmeHttp.defaultRequest().pid("1100071").data(null).request(new RequestCallback<Object>(this, true) {
            public void onRequestSuccess(Object responseEntity, boolean isLocal) {
                UmeSystem.showToast(AccountListActivity.this, "取消成功");
                loadUserInfo();
            }
        });
    }

    /**
     * Chooses how to confirm deleting a no-trip cert. The count adds certs with rushFlag 0 from
     * validCerts and noTripCerts, and is non-zero only on an account at status 1. For example,
     * status 1 with two such valid certs and one such no-trip cert counts 3 and gets the plain
     * confirmation. A count of 0 or 1 gets the text warning that the account will become
     * unauthenticated.
     */
    private void confirmDeleteCert(S2cAccountIDItem item) {
        String msg = "";
        int count = countUnverifiedCerts(validCerts, authStatus) + countUnverifiedCerts(noTripCerts, authStatus);
        if (count > 1) {
            msg = "是否确认删除该证件";
        } else {
            msg = "删除后您将变为未认证状态，是否确认删除该证件？";
        }

        // Accounts at status 0 or -1 skip the dialog and delete at once. Every other status,
        // including 2, shows it.
        if ((authStatus == statusUnauth) || (authStatus == statusFailedCode))
            // 未认证 或者 认证失败 无需提示
            deleteCert(item);
        else
            DialogUtil.showMaterialDialog(AccountListActivity.this, null, msg, "确认", "取消", new CertDeleteConfirmListener(item), null);
    }

    /**
     * Sends the cert id and its rushFlag. Only a response with status 1 triggers a reload. Any
     * other response keeps the list as it is and shows a failure toast.
     */
    private void deleteCert(S2cAccountIDItem item) {
        C2sDeletCert request = new C2sDeletCert();
        request.setId(item.getId());
        request.setRushFlag(item.getRushFlag());
        UmeHttp.defaultRequest().pid("300349").data(request)
                .request(new RequestCallback<S2cAddCert>(this, true) {
                    public void onRequestSuccess(S2cAddCert responseEntity, boolean isLocal) {
                        handleResponse(responseEntity, isLocal);
                    }

                    public void handleResponse(S2cAddCert responseEntity, boolean isLocal) {
                        if (responseEntity != null && responseEntity.getStatus() == 1) {
                            loadUserInfo();
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.account_add_cert_fail, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                    @Override
                    public void onRequestError(int errCode, String errInfo) {
                        Toast.makeText(getApplicationContext(), "失败了，稍后再试吧！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Response<CommonResponse<S2cAddCert>> response) {
                        Toast.makeText(getApplicationContext(), "失败了，稍后再试吧！", Toast.LENGTH_SHORT).show();
                    }

                });
    }

    /**
     * Keeps the cert chosen when the dialog opened, so the delete targets that item even if the
     * lists are rebuilt while the dialog is up.
     */
    private class CertDeleteConfirmListener implements MaterialDialog.SingleButtonCallback {

        private S2cAccountIDItem certItem;

        public CertDeleteConfirmListener(S2cAccountIDItem item) {
            certItem = item;
        }

        @Override
        public void onClick(MaterialDialog dialog, DialogAction which) {
            deleteCert(certItem);
        }
    }

    /**
     * 账户已认证时，统计列表中风险标志为0的证件数
     */
    private int countUnverifiedCerts(List<S2cAccountIDItem> certs, int authStatus) {
        // The parameter shadows the field, and callers pass the field itself. Any status other
        // than 1, or a null or empty list, returns 0 without looping.
        if (certs == null || certs.size() == 0 || authStatus != 1) {
            return 0;
        }
        int count = 0;

        for (S2cAccountIDItem item : certs) {

            if (item.getRushFlag() == 0) {
                count++;
            }
        }

        return count;
    }

    /**
     * Renders conflictCerts with per-row status text and action buttons, using the activity's
     * names, status codes and request methods directly.
     */
    class ConflictCertAdapter extends BaseAdapter {

        List<S2cAccountIDItem> certs;

        public ConflictCertAdapter(List<S2cAccountIDItem> certs) {
            this.certs = certs;
        }

        @Override
        public int getCount() {
            // The list is the shared conflictCerts object, so in-place clearing and refilling
            // appear after notifyDataSetChanged.
            return certs.size();
        }

        @Override
        public Object getItem(int position) {
            return certs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so each bind first resets the background, cancel button and logo
            // to defaults before the branches below change them. Without that, a row reused from
            // an under-review cert would keep its cancel button.
            CertViewHolder holder = null;
            if (convertView == null) { // 无layout
                convertView = View.inflate(getApplicationContext(), R.layout.account_list_item2, null);
                holder = new CertViewHolder();
                holder.typeView = (TextView) convertView.findViewById(R.id.id_type);
                holder.nameView = (TextView) convertView.findViewById(R.id.id_name);
                holder.noView = (TextView) convertView.findViewById(R.id.id_no);
                holder.authLayout = (LinearLayout) convertView.findViewById(R.id.account__opr_auth_ll);
                holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.account__opr_del_ll);
                holder.operationLayout = (LinearLayout) convertView.findViewById(R.id.account_list_item_opr_ll);
                holder.statusView = (TextView) convertView.findViewById(R.id.tv_cert_status);
                holder.backgroundLayout = (RelativeLayout) convertView.findViewById(R.id.rl);
                holder.logoView = (ImageView) convertView.findViewById(R.id.travelsky_logo);
                holder.cancelAuthButton = (Button) convertView.findViewById(R.id.cancel_auth_btn);
                convertView.setTag(holder);
            } else {
                holder = (CertViewHolder) convertView.getTag();
            }
            // As a side effect, this stores the row's cert in the activity field currentCert.
            currentCert = certs.get(position);
            holder.typeView.setText(currentCert.getCertTypeString() + ""); // 证件类型
            // Type 1 shows the English name and every other type shows the Chinese name.
            if (currentCert.getCertType() == 1) {
                holder.nameView.setText(engName);
            } else {
                holder.nameView.setText(chnName);
            }
            holder.noView.setText(currentCert.getCertNo() + ""); // 证件号码
            holder.backgroundLayout.setBackgroundResource(R.drawable.cert_failed_item_shape_all_round);
            holder.cancelAuthButton.setVisibility(View.GONE);
            holder.logoView.setVisibility(View.VISIBLE);

            // Branches are tested in order: account status 2, then -1, then rushStatus 1 or 3 or
            // status 0, then rushStatus 2, and the first match wins. Status 2 hides the actions
            // and offers only the cancel-review button.
            if (currentCert.getAuthStatus() == statusReviewing) {
                // 账户认证状态为认证中，证件按钮都不可按。但"问题证件"列表特殊一点，显示 “取消”
                holder.operationLayout.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText(getResources().getString(R.string.account_auth_under_status));
                holder.cancelAuthButton.setVisibility(View.VISIBLE);
                holder.logoView.setVisibility(View.GONE);
                holder.cancelAuthButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showReviewingDialog();
                    }
                });
            } else if (currentCert.getAuthStatus() == statusFailedCode) {
                // Failed certs get both authenticate and delete actions. Listeners are rebuilt
                // with the current position on each bind, so recycled rows act on the item now
                // shown.
                holder.authLayout.setOnClickListener(new CertAuthClickListener(position));
                holder.deleteLayout.setOnClickListener(new CertDeleteClickListener(position));
                holder.operationLayout.setVisibility(View.VISIBLE);
                holder.backgroundLayout.setBackgroundResource(R.drawable.cert_failed_item_shape_top);
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText(getResources().getString(R.string.certificate_statusfailed)); // 显示“认证失败”
            } else if ((currentCert.getRushStatus() == flagRush) || (currentCert.getRushStatus() == flagRushDone)
                    || (currentCert.getAuthStatus() == statusUnauth)) {
                holder.authLayout.setOnClickListener(new CertAuthClickListener(position));
                holder.deleteLayout.setOnClickListener(new CertDeleteClickListener(position));
                holder.operationLayout.setVisibility(View.VISIBLE);
                holder.backgroundLayout.setBackgroundResource(R.drawable.cert_failed_item_shape_top);
                holder.statusView.setVisibility(View.VISIBLE);
                // In this branch, rushStatus 1 and 3 both show the failure text. The rushStatus 2
                // check can match only when the status is 0, because 1 and 3 are the other ways
                // into this branch.
                if (currentCert.getRushStatus() == flagRush) {
                    holder.statusView.setText("认证失败"); // 认证拒绝，再次点击进入认证页面
                }
                if (currentCert.getRushStatus() == flagRushDone) {
                    holder.statusView.setText("认证失败"); // 经研判认证拒绝的证件，表示认证未通过
                }
                if (currentCert.getRushStatus() == flagRushReviewing) {
                    holder.statusView.setText("认证审核中");
                }

                // 未认证则不显示认证失败
            } else if (currentCert.getRushStatus() == flagRushReviewing) {
                // 提交证件认证，等待风险审核中，无删除栏
                holder.operationLayout.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText(getResources().getString(R.string.account_auth_under_status));
            } else {
                // Any other combination shows a plain row with no actions and no status.
                holder.operationLayout.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.GONE);
            }
            // This runs after the chain, so rushStatus 3 shows the failure text even on a row the
            // first branch marked as under review.
            if (currentCert.getRushStatus() == flagRushDone) {
                // 经研判认证拒绝的证件
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText(getResources().getString(R.string.certificate_statusfailed));
            }
            return convertView;
        }

        /**
         * 显示证件认证状态“审核中”的弹框
         */
        private void showReviewingDialog() {
            // The first callback is null and the second calls cancelCertAuth, which reloads the
            // lists once the server confirms.
            DialogUtil.showMaterialDialog(AccountListActivity.this, null, "您的证件正在审核中。如果取消，您需要重新添加证件进行认证。是否取消?",
                    "不取消", "取消", null, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            cancelCertAuth();
                        }
                    });
        }

        /**
         * Row views cached as the row's tag, so getView looks them up only when it inflates a new
         * row.
         */
        private class CertViewHolder {
            TextView typeView;
            TextView nameView;
            TextView noView;
            LinearLayout authLayout;
            LinearLayout deleteLayout;
            LinearLayout operationLayout;
            TextView statusView;
            RelativeLayout backgroundLayout;
            ImageView logoView;
            Button cancelAuthButton;
        }

        /**
         * Opens the screen for authenticating the cert at the stored position. The screen is
         * chosen by cert type and rushFlag.
         */
        class CertAuthClickListener implements OnClickListener {

            int position;

            public CertAuthClickListener(int pos) {
                position = pos;
            }

            @Override
            public void onClick(View v) {

                // getIntent returns this activity's own launch intent. The target class and extras
                // are written onto it, and any extra it already carries, such as PageJumpFrom, is
                // sent along too.
                Intent intent = getIntent();
                if (certs != null && !certs.isEmpty()) {
                    int certType = certs.get(position).getCertType();
                    int rushFlag = certs.get(position).getRushFlag();

                    // Type 0 with rushFlag 1 goes to RiskTipActivity, otherwise to
                    // AddCertSelectedActivity with authRightNow. Types 1 and 2 go to AuthActivity
                    // with fromPage 1 when rushFlag is 1 and 0 otherwise. Type 5 goes to
                    // RiskTipActivity when rushFlag is 1, otherwise to AuthActivity with fromPage
                    // 0. Other types set no class here.
                    if (certType == 0) {
                        if (rushFlag == 1) {
                            intent.setClass(AccountListActivity.this, RiskTipActivity.class);
                        } else {
                            intent.setClass(AccountListActivity.this, AddCertSelectedActivity.class);
                            intent.putExtra("authRightNow", true);
                        }
                    } else if (certType == 1) {
                        if (rushFlag == 1) {
                            intent.setClass(AccountListActivity.this, AuthActivity.class);
                            intent.putExtra("fromPage", 1);
                        } else {
                            intent.setClass(AccountListActivity.this, AuthActivity.class);
                            intent.putExtra("fromPage", 0);
                        }
                    } else if (certType == 2) {

                        if (rushFlag == 1) {
                            intent.setClass(AccountListActivity.this, AuthActivity.class);
                            intent.putExtra("fromPage", 1);
                        } else {
                            intent.setClass(AccountListActivity.this, AuthActivity.class);
                            intent.putExtra("fromPage", 0);
                        }
                    } else if (certType == 5) {

                        if (rushFlag == 1) {
                            intent.setClass(AccountListActivity.this, RiskTipActivity.class);
                        } else {
                            intent.setClass(AccountListActivity.this, AuthActivity.class);
                            intent.putExtra("fromPage", 0);
                        }
                    }

                    intent.putExtra("type", certType);
                    intent.putExtra("rushflag", rushFlag);
                    intent.putExtra("no", certs.get(position).getCertNo());
                    intent.putExtra("id", certs.get(position).getId());
                    intent.putExtra("chnName", chnName);
                    intent.putExtra("validateChnName", validateChnName);
                    intent.putExtra("validateEngName", validateEngName);
                    intent.putExtra("surName", surName);
                    intent.putExtra("givenName", givenName);
                    intent.putExtra("authStatus", authStatus);

                    intent.putExtra("isDisable", true);
                    if (!TextUtils.isEmpty(chnName)) {
                        intent.putExtra("isChn", true);
                    } else {
                        intent.putExtra("isChn", false);
                    }
                    // Started without a request code, so outcomes reach this screen only through
                    // the reload in onResume.
                    startActivity(intent);
                }
            }
        }

        /**
         * Asks for confirmation before deleting the conflict cert at the stored position.
         */
        class CertDeleteClickListener implements OnClickListener {

            int position;

            public CertDeleteClickListener(int pos) {
                position = pos;
            }

            @Override
            public void onClick(View v) {
                DialogUtil.showMaterialDialog(AccountListActivity.this,
                        AccountListActivity.this.getResources().getString(R.string.tip), getResources().getString(
                                R.string.account_add_delete_des), getResources()
                                .getString(R.string.dialog_ok), getResources().getString(R.string.dialog_cancel),
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // The position is checked again when the user confirms, because a
                                // reload while the dialog is open can shrink conflictCerts. If it
                                // has, nothing is deleted.
                                if (position < certs.size()) {
                                    deleteCert(certs.get(position));
                                }

                            }
                        }, null);
            }
        }
    }

    /**
     * Renders noTripCerts with name, type, number, status label, a reveal icon and a delete icon.
     * It reads the activity field noTripCerts, the same object onCreate passes to its constructor.
     */
    class NoTripCertAdapter extends BaseAdapter {

        List<S2cAccountIDItem> certs;

        public NoTripCertAdapter(List<S2cAccountIDItem> certs) {
            this.certs = certs;
        }

        @Override
        public int getCount() {
            return noTripCerts == null ? 0 : noTripCerts.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // item is captured for the delete listener, so that listener acts on the cert bound to
            // this row at bind time.
            final S2cAccountIDItem item = noTripCerts.get(position);
            NoTripViewHolder holder = null;
            if (convertView == null) {
                holder = new NoTripViewHolder();
                convertView = LayoutInflater.from(AccountListActivity.this)
                        .inflate(R.layout.account_cert_no_trip_list_item, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.id_name);
                holder.typeView = (TextView) convertView.findViewById(R.id.id_type);
                holder.noView = (TextView) convertView.findViewById(R.id.id_no);
                holder.showIdIcon = (ImageView) convertView.findViewById(R.id.iv_show_id);
                holder.statusView = (TextView) convertView.findViewById(R.id.cert_status);
                convertView.setTag(holder);
            } else {
                holder = (NoTripViewHolder) convertView.getTag();
            }
            // Type 1 shows the English name. Type 2 shows the Chinese name, or the English one
            // when the Chinese name is empty. Other types show the Chinese name.
            if (noTripCerts.get(position).getCertType() == 1) {
                holder.nameView.setText(engName);
            } else if (noTripCerts.get(position).getCertType() == 2) {
                if (!TextUtils.isEmpty(chnName)) {
                    holder.nameView.setText(chnName);
                } else {
                    holder.nameView.setText(engName);
                }
            } else {
                holder.nameView.setText(chnName);
            }
            holder.typeView.setText(noTripCerts.get(position).getCertTypeString()); // 证件类型
            holder.noView.setText(noTripCerts.get(position).getCertNo()); // 证件号码
            // The reveal icon stores the decrypted number in shownCertNo and only then asks for
            // the password. showIdNumberDialog later shows that stored value.
            holder.showIdIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    shownCertNo = noTripCerts.get(position).getDecryptCertNo();
                    showInputPasswordDialog();
                }
            });
            // The label comes from the cert's own status, which showCertList set to the account
            // status unless that status is -2.
            holder.statusView.setText(getAuthStatusText(noTripCerts.get(position).getAuthStatus()));
            // The delete icon goes through confirmDeleteCert, which, unlike the conflict list, may
            // delete without a dialog.
            convertView.findViewById(R.id.iv_delete).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDeleteCert(item);

                }
            });
            return convertView;
        }

        private class NoTripViewHolder {
            public TextView typeView;
            public TextView statusView;
            public TextView nameView;
            public TextView noView;
            public ImageView showIdIcon;
        }

    }

    /**
     * Shared between the reveal tap and the password flow, so a second tap before confirming
     * replaces the number that will be shown.
     */
    private String shownCertNo; // 要显示证件明文的编号

    private void showInputPasswordDialog() { // 显示要求输入实名认证密码的对话框
        // The dialog is shown before its buttons are wired. A failure to show is logged, and the
        // listeners are still attached.
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_input_password, null);
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(view);
        try {
            dialog.show();
        } catch (Exception e) {
            SystemLog.error("AccountListActivity", e);
        }
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView done = (TextView) view.findViewById(R.id.tv_done);
        final EditText passwordET = (EditText) view.findViewById(R.id.et_password);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        done.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes right after the check is sent, without waiting. The response
                // then opens either the number dialog or the error dialog.
                String password = passwordET.getText().toString();
                checkPassword(password);
                dialog.dismiss();
            }
        });
    }

    /**
     * Checks the entered password with the server. The status is compared with the string "1", so
     * only that exact value reveals the number. A server-reported error is treated like a wrong
     * password.
     */
    private void checkPassword(String password) {
        C2sCheckPassword request = new C2sCheckPassword();
        request.setPassword(password);
        UmeHttp.defaultRequest().pid("1100083").version("1.0").data(request)
                .doRequest(new RequestCallback<S2cCheckPassword>(getApplicationContext(), false, false) {
                    public void onRequestSuccess(S2cCheckPassword responseEntity, boolean isLocal) {
                        handleResponse(responseEntity, isLocal);
                    }

                    public void handleResponse(S2cCheckPassword responseEntity, boolean isLocal) {
                        if ("1".equals(responseEntity.getStatus())) { // 密码正确
                            showIdNumberDialog();
                        } else { // 密码错误
                            showPasswordErrorDialog();
                        }
                    }

                    @Override
                    public void onRequestError(int errCode, String errInfo) {
                        super.onRequestError(errCode, errInfo);
                        showPasswordErrorDialog();
                    }
                });
    }

    private void showPasswordErrorDialog() { // 密码错误，提示"再次输入"选项
        // Choosing to input again dismisses this dialog and reopens the password dialog, so the
        // user can retry any number of times with shownCertNo unchanged.
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_input_error, null);
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(view);
        try {
            dialog.show();
        } catch (Exception e) {
            SystemLog.error("AccountListActivity", e);
        }
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView inputAgain = (TextView) view.findViewById(R.id.tv_input_again);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        inputAgain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showInputPasswordDialog();
            }
        });
    }

    /**
     * Shows the number stored by the last reveal tap. The dialog is closed by its done button.
     */
    private void showIdNumberDialog() {
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_show_id, null);
        final Dialog dialog = new Dialog(this);
        TextView done = (TextView) view.findViewById(R.id.tv_done);
        TextView idNumberTV = (TextView) view.findViewById(R.id.tv_id);
        idNumberTV.setText(shownCertNo + "");
        dialog.setContentView(view);
        try {
            dialog.show();
        } catch (Exception e) {
            SystemLog.error("AccountListActivity", e);
        }
        done.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Unregisters from EventBus, pairing the registration in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        setResult(RESULT_CANCELED);
        EventBus.getDefault().unregister(this);
    }

    /**
     * A RefreshEvent closes this screen unless it is already finishing, so it is never finished
     * twice.
     */
    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Returns this screen's fixed page id.
     */
    public String getPageId() {
        return "110000";
    }
}
