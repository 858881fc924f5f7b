/*
 * Shows the signed-in user's saved identity documents in three lists, and lets the user add,
 * verify or delete them. Each onResume fetches the user's profile. Its success handler stores the
 * names, account authStatus and name-check flags, empties the lists and then fetches the document
 * list, so sorting always sees the current authStatus. showCertList stamps each document with the
 * account status and files it under no-trip, conflict or normal by isDelete and rush flag; the
 * adapters hold the same list objects and read the name fields directly. The add, verify and
 * delete flows check authStatus and hasCerts and pass the stored names on as intent extras.
 */
package com.norsabex.android.msky.user.account;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.c2s.C2sAlipayInfo;
import com.braranor.android.lib.common.c2s.C2sVerifyETk;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkhttpResponseCallBack;
import com.braranor.android.lib.common.s2c.S2cAccountIDItem;
import com.braranor.android.lib.common.s2c.S2cAccountList;
import com.braranor.android.lib.common.s2c.S2cInviteFriend;
import com.braranor.android.lib.common.s2c.S2cUserinfoinit;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.adapter.NormalCertAdapter;
import com.norsabex.android.msky.user.account.c2s.C2sDeletCert;
import com.norsabex.android.msky.user.account.s2c.S2cAddCert;

import java.util.ArrayList;
import java.util.List;

/**
 * 证件列表：常用证件、冲突证件和无差旅经历证件。
 * 状态：未认证、审核中、已认证、认证失败，状态影响主界面呈现。
 */
public class AccountListActivity extends AbstractActivity {
    private CommonTitleBar titleBar;
    /**
     * Right-hand "添加" text in the title bar; initTitleBar wires it to onAddCertClick, the same
     * handler as addButton.
     */
    private TextView titleRightText;
    /**
     * Reset to false at the start of each showCertList and set when any document has type 0;
     * passed on as the "hasID" extra to the add screens.
     */
    boolean hasIdCert = false;
    /**
     * True when the last list response held at least one document; it gates onAddCertClick and the
     * visibility of questionView.
     */
    boolean hasCerts = false;

    /**
     * 未认证，
     */
    private final int statusUnauth = 0;

    /**
     * 已认证
     */
    private final int statusVerified = 1;

    /**
     * 证件正在审核中
     */
    private final int statusVerifying = 2;

    /* 证件被拒 */
    private final int statusFailed = -1;

    /* 非抢票认证 */
    private final int rushNone = 0;
    /* 抢票认证拒绝 */
    private final int rushFailed = 1;
    /* 抢票认证审核中 */
    private final int rushAuditing = 2;
    /* 抢票认证驳回 */
    private final int rushRejected = 3;

    /**
     * Created once in onCreate and only cleared and refilled after that, so conflictAdapter keeps
     * pointing at the same instance and sees new rows after notifyDataSetChanged.
     */
    List<S2cAccountIDItem> conflictCerts;
    /**
     * Same list object that certAdapter was built with; filled only with documents that pass none
     * of the no-trip or conflict tests.
     */
    List<S2cAccountIDItem> normalCerts;
    /**
     * Same list object as noTripAdapter's; that adapter reads this field directly rather than its
     * own items field.
     */
    List<S2cAccountIDItem> noTripCerts;
    private NormalCertAdapter certAdapter;
    private ConflictCertAdapter conflictAdapter;
    private AccountListActivity.NoTripListAdapter noTripAdapter;

    /**
     * Assigned only by showCertList when documents exist, so it is null until the first non-empty
     * response; measureListHeight returns 0 for a null list.
     */
    ListView normalList;

    /**
     * 客服页面链接
     */
    private String serviceUrl;

    /**
     * Assigned only when at least one conflict document arrives; otherwise it keeps its earlier
     * value, or null on the first load.
     */
    ListView conflictList;

    private LinearLayout emptyView;
    private Button addButton;

    /**
     * 该用户的中文名
     */
    private String chineseName = "";

    /**
     * 该用户的英文名
     */
    private String englishName = "";

    /**
     * Stored as received from the profile and passed unchanged to the verify screens; englishName
     * is built from these two.
     */
    private String surName;
    private String givenName;

    // 认证状态 未认证0/已认证1/审核中2/失败-1
    private int authStatus;
    /**
     * 当前绘制的证件
     */
    S2cAccountIDItem currentCert;
    /**
     * 获取有无中文人名校验
     */
    private int validateChnName;
    /**
     * Counterpart to validateChnName; both come from the profile response and are forwarded as
     * extras to the add and verify screens.
     */
    private int validateEngName;
    /**
     * 显示问题和答案TextView
     */
    TextView questionView;
    /**
     * Bound in bindViews; showCertList makes it visible and attaches noTripAdapter only when
     * noTripCerts is not empty.
     */
    ListView noTripList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Lists and adapters are created here, and data only arrives from onResume, which runs
        // after onCreate, so the adapters exist before any callback fills them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_list);

        // Must run before the underline step, because questionView is assigned inside bindViews.
        bindViews();
        initTitleBar();

        emptyView = (LinearLayout) findViewById(R.id.account_list_empty_ll);
        // 添加常用证件
        addButton = (Button) findViewById(R.id.add_btn);
        addButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onAddCertClick();
            }
        });

        // Underlines the help link text by replacing the paint flags with UNDERLINE_TEXT_FLAG
        // alone.
        questionView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        noTripCerts = new ArrayList<S2cAccountIDItem>();
        noTripAdapter = new NoTripListAdapter(noTripCerts);

        normalCerts = new ArrayList<S2cAccountIDItem>();
        // Built with empty names because the profile has not loaded yet; applyUserInfo later
        // pushes the real names through the setters.
        certAdapter = new NormalCertAdapter(normalCerts, this, chineseName, englishName);

        conflictCerts = new ArrayList<S2cAccountIDItem>();
        conflictAdapter = new ConflictCertAdapter(conflictCerts);
    }

    /**
     * Binds the help link, which opens the support page, and the no-trip list.
     */
    private void bindViews() {
        questionView = (TextView) findViewById(R.id.auth_question_and_answer);
        questionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCustomerService();
            }
        });
        noTripList = (ListView) findViewById(R.id.list_cert_no_trip);
    }

    /**
     * Sets up the toolbar with a back action, a title from resources and an add action that works
     * like the add button.
     */
    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleRightText = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
        // systemBack is a listener not declared in this class; it is passed in as the back/refresh
        // handler.
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getResources().getString(R.string.account_list_title));
        titleBar.setRightText("添加");
        titleRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAddCertClick();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Handles an app-link return from the Alipay authorization flow, but only while the
        // "alipayAuth" preference flag is true. The flag is cleared before the request so a later
        // intent is not treated as another authorization.
        super.onNewIntent(intent);
        boolean isAlipayAuth = PreferenceStorage.getBoolean("alipayAuth", false);
        if (isAlipayAuth) {
            PreferenceStorage.putBoolean("alipayAuth", false);
            if (intent != null) {
                try {
                    // A null getData() throws NullPointerException here; the catch logs it and no
                    // request is sent.
                    String authCode = intent.getData().getQueryParameter("authCode");
                    requestAlipayAuth(authCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends the auth code as ruserkey, with period "0" and rcerttype 4, under request code
     * "1105002". The success handler does nothing with the response.
     */
    private void requestAlipayAuth(String authCode) {
        C2sAlipayInfo c2sapinfo = new C2sAlipayInfo();
        c2sapinfo.setPeriod("0");
        c2sapinfo.setRcerttype(4);
        c2sapinfo.setRuserkey(authCode);

        OkhttpResponseCallBack callback = new OkhttpResponseCallBack<S2cInviteFriend>() {

            @Override
            public void onSuccess(S2cInviteFriend resp) {
            }

            @Override
            public void onReqStart() {
            }
        };
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(callback);
        wrapper.request(S2cInviteFriend.class, "1105002", true, c2sapinfo);
    }

    /**
     * 点击添加证件按钮
     */
    final void onAddCertClick() {
        // Chooses what the add action does from authStatus and hasCerts. Traces: status 2 shows a
        // toast; status 0 or -1 with documents shows "please verify first"; status 1 opens the
        // verified add screen; status 0 with no documents opens the unverified add screen; status
        // -2 with documents falls through both branches and does nothing.
        if (authStatus == statusVerifying) {
            // The literal 1 is the value of Toast.LENGTH_LONG.
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.account_add_cert_veritying), 1).show();
        } else if ((authStatus == statusUnauth || authStatus == statusFailed) && hasCerts == true) {
            ToastUtil.showToast(this, "请先对已添加证件进行认证");
        } else {
            Intent intent = new Intent();
            // 已认证
            if (authStatus == statusVerified) {
                intent.setClass(this, AddCertVerifiedSelectedActivity.class);
                intent.putExtra("hasID", hasIdCert);
                startCertFormForResult(intent);
            } // 未认证
            else {
                // 如果已添加的证件为0
                if (hasCerts == false) {
                    intent.setClass(this, AddCertSelectedActivity.class);
                    intent.putExtra("hasID", hasIdCert);
                    startCertFormForResult(intent);
                }
            }
        }
    }

    /**
     * 获取用户信息
     */
    final void loadUserInfo() {
        // The success handler runs applyUserInfo, clearLists and loadCertList in that order. The
        // list request is sent only after the profile arrives, so showCertList classifies
        // documents with the fresh authStatus.
        OkhttpResponseCallBack callback = new OkhttpResponseCallBack<S2cUserinfoinit>() {

            @Override
            public void onSuccess(S2cUserinfoinit resp) {
                applyUserInfo(resp);
                clearLists();
                loadCertList();
            }

            @Override
            public void onReqStart() {

            }
        };
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(callback);
        wrapper.request(S2cUserinfoinit.class, "300378", false, null);
    }

    /**
     * Adds the name extras and starts the add screen with request code 1, which onActivityResult
     * checks. englishName is split on single spaces. "ZHANG SAN" gives givenName "ZHANG" and
     * surName "SAN"; "ANNA MARIA LEE" has three parts, so the whole string goes in as surName. An
     * empty name adds neither key.
     */
    private void startCertFormForResult(Intent intent) {
        intent.putExtra("chnName", chineseName);
        if (!TextUtils.isEmpty(englishName)) {
            String[] spiltEngName = englishName.split(" ");
            if (spiltEngName.length == 2) {
                intent.putExtra("givenName", spiltEngName[0]);
                intent.putExtra("surName", spiltEngName[1]);
            } else {
                intent.putExtra("surName", englishName);
            }
        }
        intent.putExtra("validateChnName", validateChnName);
        intent.putExtra("validateEngName", validateEngName);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so changes made on the add, verify or support
        // screens show up without any explicit refresh call.
        loadUserInfo();
    }

    /**
     * Empties the three lists in place instead of replacing them, so the adapters keep their
     * references. The null checks guard any call made before onCreate creates the lists.
     */
    final void clearLists() {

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

        if (normalCerts != null) {
            normalCerts.clear();
        }
        if (certAdapter != null) {
            certAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Views report real measured heights only after layout, so the tip check runs here as well
        // as after each list load.
        adjustTipVisibility();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only acts when resultCode is RESULT_OK, the intent is non-null and requestCode is 1. An
        // empty returned name keeps the current value, so a reply carrying only "chnName" updates
        // just chineseName.
        switch (resultCode) {
        case RESULT_OK:
            if (null == intent) {
                return;
            }
            if (requestCode == 1) {
                String chnName = intent.getStringExtra("chnName");
                String engName = intent.getStringExtra("engName");
                boolean isChnOk = !TextUtils.isEmpty(chnName);
                boolean isEngOk = !TextUtils.isEmpty(engName);
                if (isChnOk) {
                    chineseName = chnName;
                }
                if (isEngOk) {
                    englishName = engName;
                }
                if (isChnOk || isEngOk) {
                    if (certAdapter != null) {
                        // Adapters that read chineseName and englishName at bind time show the new
                        // names after this redraw. certAdapter's own copies are set only through
                        // the setters called in applyUserInfo.
                        certAdapter.notifyDataSetChanged();
                    }
                    if (conflictAdapter != null) {
                        conflictAdapter.notifyDataSetChanged();
                    }
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * 调整提示信息显示
     */
    private void adjustTipVisibility() {
        // Starts at 0, so it adds nothing to the sum below.
        int positionDefaultHeight = 0;
        // Hides account_list_tx when the content is taller than its container. Example: container
        // 1200 px; lists 500 and 400 px; title, content and tip 100, 200 and 80 px; total 1280 >
        // 1200, so the tip is hidden. No code in this class makes it visible again.
        if (findViewById(R.id.account_list_rl).getMeasuredHeight() < (positionDefaultHeight
                + measureListHeight(normalList) + measureListHeight(conflictList)
                + (findViewById(R.id.account_addcert_title).getMeasuredHeight() + findViewById(R.id.account_list_content_ll).getMeasuredHeight()
                        + findViewById(R.id.account_list_tx).getMeasuredHeight()))) {
            findViewById(R.id.account_list_tx).setVisibility(View.GONE);
        }
    }

    /**
     * Measures each row without width or height limits, using a fresh row view from getView with a
     * null convertView, then adds one divider between each pair of rows. Example: three rows of
     * 120 px with a 2 px divider gives 360 + 2 × 2 = 364. With zero rows the divider term is
     * −dividerHeight.
     */
    private int measureListHeight(ListView listView) {
        int totalHeight = 0;
        try {
            if (listView == null || listView.getAdapter() == null) {
                totalHeight = 0;
            } else {
                // Any exception, such as an adapter that is not a BaseAdapter, is caught below,
                // and the height summed so far is returned.
                BaseAdapter adapter = (BaseAdapter) listView.getAdapter();
                for (int i = 0; i < adapter.getCount(); i++) {
                    View view = adapter.getView(i, null, listView);
                    // A null row ends the loop early, but the divider term still uses the full
                    // count.
                    if (view == null) {
                        break;
                    }
                    view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    totalHeight += view.getMeasuredHeight();
                }
                totalHeight += listView.getDividerHeight() * (adapter.getCount() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalHeight;
    }

    /**
     * 加载证件列表
     */
    final void loadCertList() {
        OkhttpResponseCallBack callback = new OkhttpResponseCallBack<S2cAccountList>() {

            @Override
            public void onSuccess(S2cAccountList resp) {
                showCertList(resp);
            }

            @Override
            public void onReqStart() {

            }
        };
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(callback);
        wrapper.request(S2cAccountList.class, "300318", true, new C2sVerifyETk());
    }

    private void showCertList(S2cAccountList resp) {
        // Cleared on every load, so a deleted ID card no longer counts once a fresh response
        // arrives.
        hasIdCert = false;// 默认无身份证
        List<S2cAccountIDItem> certs = resp.getCerts();
        /**
         * 问题和答案链接
         */
        serviceUrl = resp.getUrl();
        // 是否有常用证件
        if (resp.getCerts() == null || resp.getCerts().size() == 0) {
            // Depends only on whether the response holds any documents, not on how they are
            // sorted.
            hasCerts = false;
        } else {
            hasCerts = true;
        }
        // 有已添加的证件时显示问题和答案
        if (hasCerts == true) {
            questionView.setVisibility(View.VISIBLE);
        } else {
            questionView.setVisibility(View.GONE);
        }
        // 列表为空时
        if (certs == null || certs.size() == 0) {
            // When empty, all three lists stay cleared and the two main lists are hidden;
            // noTripList's visibility is not changed in this branch.
            emptyView.setVisibility(View.VISIBLE);
            findViewById(R.id.list_conflict).setVisibility(View.GONE);
            findViewById(R.id.list_normal).setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            findViewById(R.id.list_normal).setVisibility(View.VISIBLE);
            // Writes the account-level status onto every document and replaces each document's own
            // value, unless the account status is -2. The adapters' status text and branches
            // therefore follow the account status.
            if (authStatus != -2) {
                for (int i = 0; i < certs.size(); i++) {
                    certs.get(i).setAuthStatus(authStatus);
                }
            }
            // Sorting traces: isDelete 1, account status 1, rush flag 0 goes to no-trip. The same
            // document with rush flag 1 goes to conflict. isDelete 0 with account status 2 goes to
            // conflict. isDelete 0, status 1, rush flag 0 goes to normal.
            for (int i = 0; i < certs.size(); i++) {
                // 存证件中是否有身份证
                if (certs.get(i).getCertType() == 0) {
                    hasIdCert = true;
                    // Records the ID card number on the shared user info; with several type-0
                    // documents the last one wins.
                    AppContext.userInfo.setPcert(certs.get(i).getCertNo());
                }
                // 1.无差旅经历证件
                if (certs.get(i).getIsDelete() == 1 && authStatus != statusUnauth && authStatus != statusFailed && authStatus != statusVerifying && certs.get(i).getRushFlag() != rushFailed) {
                    noTripCerts.add(certs.get(i));
                    // Notified once for each added row; other lists are filled silently and their
                    // adapters are attached afterwards.
                    noTripAdapter.notifyDataSetChanged();
                } else {
                    // 2.冲突证件：抢票认证拒绝
                    if (certs.get(i).getRushFlag() == rushFailed) {
                        conflictCerts.add(certs.get(i));
                    } else {// 3.未认证/认证失败/审核中时为冲突证件，否则为常用证件
                        if (authStatus == statusUnauth || authStatus == statusFailed || authStatus == statusVerifying)
                            conflictCerts.add(certs.get(i));
                        else {// 常用证件
                            normalCerts.add(certs.get(i));
                        }
                    }
                }
            }
            normalList = (ListView) findViewById(R.id.list_normal);
            // Attached after the loop so the adapter sees the full list on its first draw.
            normalList.setAdapter(certAdapter);
            if (conflictCerts.size() > 0) {
                findViewById(R.id.list_conflict).setVisibility(View.VISIBLE);
                conflictList = (ListView) findViewById(R.id.list_conflict);
                conflictList.setAdapter(conflictAdapter);
            } else {
                findViewById(R.id.list_conflict).setVisibility(View.GONE);
            }
            // measureListHeight builds rows directly from the adapters, so this check works even
            // before the lists are laid out again.
            adjustTipVisibility();
            if (noTripCerts != null && noTripCerts.size() > 0) {
                noTripList.setVisibility(View.VISIBLE);
                noTripList.setAdapter(noTripAdapter);
            }
            // Called on all three lists, including ones that may be hidden.
            StringUtils.adjustListViewHeight(normalList);
            StringUtils.adjustListViewHeight(conflictList);
            StringUtils.adjustListViewHeight(noTripList);
        }
    }

    /**
     * Must run before showCertList, whose sorting reads authStatus; it also pushes the names into
     * certAdapter, which keeps its own copies.
     */
    protected void applyUserInfo(S2cUserinfoinit resp) {
        chineseName = resp.getChnName();
        surName = resp.getSurName();
        givenName = resp.getGivenName();
        englishName = StringUtils.joinName(surName, givenName);
        if (certAdapter != null) {
            certAdapter.setChineseName(chineseName);
            certAdapter.setEnglishName(englishName);
            certAdapter.notifyDataSetChanged();
        }
        authStatus = resp.getAuthenStatus();
        validateChnName = resp.getValidateChnName();
        validateEngName = resp.getValidateEngName();
    }

    /**
     * Maps 0, 1, 2 and -1 to labels; any other value, such as -2, gives an empty string.
     */
    private String authStatusText(int authStatus) {
        String text = "";
        if (authStatus == statusUnauth) {
            text = "未认证";
        } else if (authStatus == statusVerified) {
            text = "已认证";
        } else if (authStatus == statusVerifying) {
            text = getResources().getString(R.string.account_auth_under_status);
        } else if (authStatus == statusFailed) {
            text = getResources().getString(R.string.certificate_statusfailed);
        }
        return text;
    }

    /**
     * 加载证件认证参数
     */
    final void loadAuthConfig() {
        OkhttpResponseCallBack callback = new OkhttpResponseCallBack<S2cAccountList>() {

            @Override
            public void onSuccess(S2cAccountList resp) {

            }

            @Override
            public void onReqStart() {

            }
        };
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(callback);
        wrapper.request(null, "1100071", true, null);
    }

    /**
     * Deletes a no-trip document. For status 0 or -1 it deletes without asking. Otherwise it asks
     * first, and the wording depends on the count of rush-flag-0 documents in the normal and
     * no-trip lists. Example: status 1 with two such documents gives count 2 and the plain
     * question; with one, the dialog warns that the account becomes unverified.
     */
    private void confirmDelete(S2cAccountIDItem item) {
        int count = countPendingCerts(normalCerts, authStatus) + countPendingCerts(noTripCerts, authStatus);
        String message = "是否确认删除该证件";
        if (count > 1) {
            message = "是否确认删除该证件";
        } else {
            message = "删除后您将变为未认证状态，是否确认删除该证件？";
        }
        if (authStatus == statusUnauth || authStatus == statusFailed) {
            deleteCert(item);
        } else {
            DialogUtil2.showDialog(this, null, message, "确认", "取消", new DeleteConfirmListener(item), null);
        }
    }

    /**
     * 删除证件
     */
    private void deleteCert(S2cAccountIDItem item) {
        C2sDeletCert s2caccount = new C2sDeletCert();
        s2caccount.setId(item.getId());
        s2caccount.setRushFlag(item.getRushFlag());
        OkhttpResponseCallBack callback = new OkhttpResponseCallBack<S2cAddCert>() {
            @Override
            public void onSuccess(S2cAddCert resp) {
                ToastUtil.showToast(AccountListActivity.this, "删除成功！");
                onBackPressed();
            }

            @Override
            public void onReqStart() {

            }
        };
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(callback);
        wrapper.request(S2cAddCert.class, "300349", true, s2caccount);
    }

    // 打开客服页面
    void openCustomerService() {
        // The default address is stored in serviceUrl, so later taps reuse it until the next list
        // response replaces the field.
        if (StringUtils.isEmpty(serviceUrl)) {
            // 使用默认客服地址
            serviceUrl = getString(R.string.add_cert_customer_service_url);
        }
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", serviceUrl);
        intent.putExtra("title", "我的客服");
        startActivity(intent);
    }

    /**
     * The parameter shadows the field of the same name. Any status other than 1, or an empty or
     * null list, returns 0; otherwise it counts the items whose rush flag is 0.
     */
    private int countPendingCerts(List<S2cAccountIDItem> certlist, int authStatus) {
        int count = 0;
        if (null == certlist || certlist.size() == 0) {
            return 0;
        }
        if (authStatus != 1) {
            return 0;
        }
        for (S2cAccountIDItem item : certlist) {
            if (item.getRushFlag() == rushNone)
                count++;
        }
        return count;
    }

    /**
     * 该证件类型代码如下:0为身份证1为护照
     */
    private String certTypeName(int type) {
        String name;
        if (type == 0) {
            name = "身份证";
        } else if (type == 1) {
            name = "护照";
        } else {
            name = "其他证件";
        }
        return name;
    }

    /**
     * 无差旅经历证件
     */
    class NoTripListAdapter extends BaseAdapter {

        List<S2cAccountIDItem> items;

        public NoTripListAdapter(List<S2cAccountIDItem> list) {
            this.items = list;
        }

        @Override
        public int getCount() {
            // Reads the outer noTripCerts, which is the same object passed to the constructor in
            // onCreate.
            return null == noTripCerts ? 0 : noTripCerts.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Returns the position itself, not the document.
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View contentView, ViewGroup parent) {
            // Captured as final so the delete listener below removes the document bound to this
            // row.
            final S2cAccountIDItem cert = noTripCerts.get(position);
            NoTripViewHolder conflictViewHolder;
            // Inflates and caches the row views only when no recycled view is offered; a recycled
            // row reuses its holder from the tag.
            if (null == contentView) {
                conflictViewHolder = new NoTripViewHolder();
                LayoutInflater inflater = LayoutInflater.from(AccountListActivity.this);
                contentView = inflater.inflate(R.layout.account_cert_no_trip_list_item, null);
                conflictViewHolder.nameText = (TextView) contentView.findViewById(R.id.id_name);
                conflictViewHolder.typeText = (TextView) contentView.findViewById(R.id.id_type);
                conflictViewHolder.noText = (TextView) contentView.findViewById(R.id.id_no);
                conflictViewHolder.statusText = (TextView) contentView.findViewById(R.id.cert_status);
                contentView.setTag(conflictViewHolder);
            } else {
                conflictViewHolder = (NoTripViewHolder) contentView.getTag();
            }

            // Type 1 documents show the English name and all others the Chinese name, both read
            // when the row is drawn.
            if (noTripCerts.get(position).getCertType() == 1) {
                conflictViewHolder.nameText.setText(englishName);
            } else {
                conflictViewHolder.nameText.setText(chineseName);
            }
            conflictViewHolder.typeText.setText(certTypeName(noTripCerts.get(position).getCertType()));
            conflictViewHolder.noText.setText(noTripCerts.get(position).getCertNo());
            // Uses the per-document status, which showCertList overwrote with the account status
            // unless that status was -2.
            conflictViewHolder.statusText.setText(authStatusText(noTripCerts.get(position).getAuthStatus()));
            // Replaced on every bind so a recycled row never deletes the document it showed
            // before.
            contentView.findViewById(R.id.cert_delete_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    confirmDelete(cert);
                }
            });
            return contentView;
        }

        private class NoTripViewHolder {
            public TextView statusText;
            public TextView nameText;
            public TextView typeText;
            public TextView noText;
        }
    }

    /**
     * Draws conflict documents with a layout chosen by their status and rush state, and handles
     * verify, delete and cancel-review actions.
     */
    class ConflictCertAdapter extends BaseAdapter {
        List<S2cAccountIDItem> items;

        public ConflictCertAdapter(List<S2cAccountIDItem> list) {
            this.items = list;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View contentView, ViewGroup parent) {
            final CertViewHolder viewHolder;
            if (null == contentView) {
                contentView = View.inflate(getApplicationContext(), R.layout.account_list_item2, null);
                viewHolder = new CertViewHolder();
                viewHolder.typeText = (TextView) contentView.findViewById(R.id.id_type);
                viewHolder.nameText = (TextView) contentView.findViewById(R.id.id_name);
                viewHolder.noText = (TextView) contentView.findViewById(R.id.id_no);
                viewHolder.authLayout = (LinearLayout) contentView.findViewById(R.id.account__opr_auth_ll);
                viewHolder.deleteLayout = (LinearLayout) contentView.findViewById(R.id.account__opr_del_ll);
                viewHolder.operationLayout = (LinearLayout) contentView.findViewById(R.id.account_list_item_opr_ll);
                viewHolder.statusText = (TextView) contentView.findViewById(R.id.tv_cert_status);
                viewHolder.rootLayout = (RelativeLayout) contentView.findViewById(R.id.rl);
                // 自营小飞机标识
                viewHolder.logoView = (ImageView) contentView.findViewById(R.id.travelsky_logo);
                viewHolder.cancelButton = (Button) contentView.findViewById(R.id.cancel_auth_btn);
                contentView.setTag(viewHolder);
            } else {
                viewHolder = (CertViewHolder) contentView.getTag();
            }

            // Holds whichever row was bound last, not the one the user taps, so the listeners
            // below take the position instead.
            currentCert = items.get(position);
            viewHolder.typeText.setText(certTypeName(currentCert.getCertType()));

            if (currentCert.getCertType() == 1) {
                viewHolder.nameText.setText(englishName);
            } else {
                viewHolder.nameText.setText(chineseName);
            }
            viewHolder.noText.setText("" + currentCert.getCertNo());
            // Background, cancel button and logo are reset on each bind so a recycled row does not
            // keep the previous row's look.
            viewHolder.rootLayout.setBackgroundResource(R.drawable.cert_failed_item_shape_all_round);
            viewHolder.cancelButton.setVisibility(View.GONE);
            viewHolder.logoView.setVisibility(View.VISIBLE);
            // Branches are tried in order: under review, failed, rush failed or rejected or
            // unverified, rush auditing, then everything else. Example: status 1 with rush status
            // 3 takes the third branch and shows the actions; the check after the chain then
            // replaces its text with certificate_statusfailed.
            if (currentCert.getAuthStatus() == statusVerifying) {
                viewHolder.operationLayout.setVisibility(View.GONE);
                viewHolder.statusText.setVisibility(View.VISIBLE);
                viewHolder.statusText.setText(getResources().getString(R.string.account_auth_under_status));
                viewHolder.cancelButton.setVisibility(View.VISIBLE);
                viewHolder.logoView.setVisibility(View.GONE);
                viewHolder.cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPendingReviewDialog();
                    }
                });
            } else if (currentCert.getAuthStatus() == statusFailed) {
                viewHolder.authLayout.setOnClickListener(new CertAuthClickListener(position));
                viewHolder.deleteLayout.setOnClickListener(new CertDeleteClickListener(position));
                viewHolder.operationLayout.setVisibility(View.VISIBLE);
                viewHolder.rootLayout.setBackgroundResource(R.drawable.cert_failed_item_shape_top);
                viewHolder.statusText.setVisibility(View.VISIBLE);
                viewHolder.statusText.setText(getResources().getString(R.string.certificate_statusfailed));
            } else if (currentCert.getRushStatus() == rushFailed || currentCert.getRushStatus() == rushRejected || currentCert.getAuthStatus() == 0) {
                viewHolder.authLayout.setOnClickListener(new CertAuthClickListener(position));
                viewHolder.deleteLayout.setOnClickListener(new CertDeleteClickListener(position));
                viewHolder.operationLayout.setVisibility(View.VISIBLE);
                viewHolder.rootLayout.setBackgroundResource(R.drawable.cert_failed_item_shape_top);
                viewHolder.statusText.setVisibility(View.VISIBLE);
                if (currentCert.getRushStatus() == rushFailed) {
                    viewHolder.statusText.setText("认证失败");
                }
                // 抢票 驳回
                if (currentCert.getRushStatus() == rushRejected) {
                    viewHolder.statusText.setText("认证失败");
                }
                // Inside this branch a rush status of 2 is possible only when the status is 0, so
                // that case shows "认证审核中" along with the actions.
                if (currentCert.getRushStatus() == rushAuditing) {
                    viewHolder.statusText.setText("认证审核中");
                }
            } else if (currentCert.getRushStatus() == rushAuditing) {
                viewHolder.operationLayout.setVisibility(View.GONE);
                viewHolder.statusText.setVisibility(View.VISIBLE);
                viewHolder.statusText.setText(getResources().getString(R.string.account_auth_under_status));
            } else {
                viewHolder.operationLayout.setVisibility(View.GONE);
                viewHolder.statusText.setVisibility(View.GONE);
            }
            // 抢票 驳回
            if (currentCert.getRushStatus() == rushRejected) {
                viewHolder.statusText.setVisibility(View.VISIBLE);
                viewHolder.statusText.setText(getResources().getString(R.string.certificate_statusfailed));
            }
            return contentView;
        }

        /**
         * Reuses the intent that started this activity, changes its target and adds extras to it.
         * A type-0 document whose rush flag is not 1 opens AuthIDSelectedActivity; a passport, or
         * an ID card with rush flag 1, opens AuthActivity. It starts without a result; onResume
         * reloads the lists on return.
         */
        class CertAuthClickListener implements View.OnClickListener {

            int position;

            public CertAuthClickListener(int pos) {
                this.position = pos;
            }

            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                int certType = items.get(position).getCertType();
                int rushFlag = items.get(position).getRushFlag();
                if (certType == 0 && rushFlag != 1) {
                    intent.setClass(AccountListActivity.this, AuthIDSelectedActivity.class);
                } else {
                    intent.setClass(AccountListActivity.this, AuthActivity.class);
                }
                intent.putExtra("type", certType);
                intent.putExtra("rushflag", rushFlag);
                intent.putExtra("no", items.get(position).getCertNo());
                intent.putExtra("id", items.get(position).getId());
                intent.putExtra("chnName", chineseName);
                intent.putExtra("validateChnName", validateChnName);
                intent.putExtra("validateEngName", validateEngName);
                intent.putExtra("surName", surName);
                intent.putExtra("givenName", givenName);
                intent.putExtra("authStatus", authStatus);
                startActivity(intent);
            }
        }

        /**
         * Asks for confirmation using resource strings and deletes on the confirm button, without
         * the count-based message used for no-trip documents.
         */
        class CertDeleteClickListener implements View.OnClickListener {
            int position;

            public CertDeleteClickListener(int pos) {
                this.position = pos;
            }

            @Override
            public void onClick(View v) {
                DialogUtil2.showDialog(AccountListActivity.this, getResources().getString(R.string.tip), getResources().getString(R.string.account_add_delete_des),
                        getResources().getString(R.string.dialog_ok), getResources().getString(R.string.dialog_cancel), new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                deleteCert(items.get(position));
                            }
                        }, null);
            }

        }

        /**
         * Offers to cancel a document under review. Only one of the two callback arguments is
         * supplied; when it fires it sets RESULT_OK with "result" = "8" and leaves the screen. The
         * other choice just closes the dialog.
         */
        final void showPendingReviewDialog() {
            DialogUtil2.showDialog(AccountListActivity.this, null, "您的证件正在审核中。如果取消，您需要重新添加证件进行认证。是否取消?", "不取消", "取消", null, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    String result = "8";
                    Intent intent = new Intent();
                    intent.putExtra("result", result);
                    setResult(RESULT_OK, intent);
                    onBackPressed();
                }
            });
        }

        private class CertViewHolder {
            TextView typeText;
            TextView nameText;
            TextView noText;
            LinearLayout authLayout;
            LinearLayout deleteLayout;
            LinearLayout operationLayout;
            TextView statusText;
            RelativeLayout rootLayout;
            ImageView logoView;
            Button cancelButton;
        }
    }

    /**
     * Keeps the document captured when the dialog was built, so confirming deletes it even if the
     * lists were reloaded in the meantime.
     */
    private class DeleteConfirmListener implements MaterialDialog.SingleButtonCallback {
        private S2cAccountIDItem certItem;

        public DeleteConfirmListener(S2cAccountIDItem item) {
            certItem = item;
        }

        @Override
        public void onClick(MaterialDialog dialog, DialogAction which) {
            deleteCert(certItem);
        }
    }
}
