/*
 * Shows the user's identity documents in three lists and lets the user add, authenticate or delete
 * them. Each onResume calls loadUserInfo; applyUserInfo stores the names, the overall
 * authentication status and the name-validation flags, and applyCertList sorts the returned
 * documents into normal, conflict and no-trip lists by that status, so the status should be set
 * before a list is applied. Each adapter works over a list created in onCreate, so rows change by
 * adding to or clearing that list and notifying the adapter. Every request goes through a new
 * OkHttpWrapper with its own callback object, and the add, detail and delete flows pass the names
 * and validation flags on as extras.
 */
package com.norsabex.android.msky.app.module.account;

import android.content.Context;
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.adapter.CertAdapter;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.c2s.param.C2sAlipayInfo;
import com.norsabex.android.msky.user.account.c2s.C2sDeletCert;
import com.braranor.android.lib.common.c2s.C2sVerifyETk;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAccountIDItem;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAccountList;
import com.norsabex.android.msky.user.account.s2c.S2cAddCert;
import com.braranor.android.lib.common.s2c.S2cInviteFriend;
import com.braranor.android.lib.common.s2c.S2cUserinfoinit;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.app.module.util.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class AccountListActivity extends AbstractActivity {

    private CommonTitleBar titleBar;
    private TextView rightTitleText;
    /**
     * Assigned only in applyCertList, so it is null until the first non-empty response;
     * measureListHeight treats null as height 0.
     */
    ListView normalListView;
    @Bind(R.id.auth_question_and_answer)
    TextView authGuide;
    /**
     * Assigned only when applyCertList finds at least one conflict row.
     */
    ListView conflictListView;
    /**
     * The three document lists are created once in onCreate and handed to their adapters;
     * applyCertList appends to them and clearLists empties them.
     */
    List<S2cAccountIDItem> normalCerts;
    @Bind(R.id.list_cert_no_trip)
    ListView certNoTripListview;
    List<S2cAccountIDItem> conflictCerts;
    List<S2cAccountIDItem> noTripCerts;
    /**
     * Overwritten by ConflictCertAdapter.getView for every row it binds, so it holds the last row
     * drawn, not a selection.
     */
    S2cAccountIDItem currentCert;
    private String customerServiceUrl;

    private Button addButton;
    /**
     * Validation flags copied from the user info response and forwarded unchanged as extras to the
     * add and detail screens.
     */
    private int validateChnName;
    private int validateEngName;
    /**
     * Overall status from applyUserInfo, compared with the constants below and with -2 in
     * applyCertList; it stays 0, the unauthed value, until user info arrives.
     */
    private int authStatus;
    private CertAdapter normalAdapter;
    private ConflictCertAdapter conflictAdapter;
    private NoTripCertAdapter noTripAdapter;
    private LinearLayout emptyLayout;
    /**
     * Status codes shared by authStatus and each document's own status: 0 unauthed, 1 authed, 2
     * under review, -1 failed.
     */
    private final int unauthedStatus = 0;
    private final int authedStatus = 1;
    private final int verifyingStatus = 2;
    private final int failedStatus = -1;
    /**
     * Compared with getCertType in applyCertList to set hasIdCert.
     */
    private final int idCardType = 0;
    private final int passportType = 1;
    private final int otherCertTypeA = 2;
    private final int otherCertTypeB = 3;
    /**
     * Indexed directly by getCertType(): 0 ID card, 1 passport, 2 to 5 other documents; a type
     * outside 0..5 throws ArrayIndexOutOfBoundsException in the adapters.
     */
    String[] certTypeNames = new String[]{"身份证", "护照", "其他证件", "其他证件", "其他证件", "其他证件"};
    /**
     * Recomputed by each applyCertList and sent as the hasID extra to the add screens.
     */
    boolean hasIdCert = false;
    /**
     * True when the last response had at least one document; goToAddCert uses it to block or route
     * adding.
     */
    boolean hasCerts = false;
    /**
     * Start empty and are filled by applyUserInfo, or by non-empty names returned to
     * onActivityResult.
     */
    private String chineseName = "";
    private String englishName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_list);
        // Binding must follow setContentView so the bound views exist; authGuide is used a few
        // lines below.
        ButterKnife.bind(this);
        initTitleBar();
        emptyLayout = (LinearLayout) findViewById(R.id.account_list_empty_ll);
        addButton = (Button) findViewById(R.id.add_btn);
        addButton.setOnClickListener(new AddCertClickListener(this));
        // setFlags replaces the paint's flags rather than adding to them.
        authGuide.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Lists and adapters start empty and are filled by applyCertList; the normal adapter
        // receives the names as they are now, empty strings, and applyUserInfo later updates it
        // through its setters.
        noTripCerts = new ArrayList<>();
        noTripAdapter = new NoTripCertAdapter(noTripCerts);
        normalCerts = new ArrayList<>();
        normalAdapter = new CertAdapter(normalCerts, AccountListActivity.this, chineseName, englishName);
        conflictCerts = new ArrayList<>();
        conflictAdapter = new ConflictCertAdapter(conflictCerts);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        // The right text is looked up inside the title bar so a click listener can be attached to
        // the text set below.
        rightTitleText = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getResources().getString(R.string.account_list_title));
        titleBar.setRightText("添加");
        rightTitleText.setOnClickListener(new RightTextClickListener(this));
    }

    /**
     * 处理支付宝授权返回
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Acts only while the alipayAuth preference flag is set, and clears it first so a later
        // intent is not taken as an authorization return.
        if (PreferenceUtils.getBoolean("alipayAuth", false)) {
            PreferenceUtils.putBoolean("alipayAuth", false);
            if (intent != null) {
                try {
                    // A null data Uri throws here and is caught below, so no authorization request
                    // is sent.
                    String authCode = intent.getData().getQueryParameter("authCode");
                    requestAlipayAuth(authCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 支付宝认证
     *
     * @param authCode
     */
    private void requestAlipayAuth(String authCode) {
        // Sends the returned code as the user key with fixed period and type values; the reply is
        // parsed as S2cInviteFriend and handed to AlipayAuthCallback.
        C2sAlipayInfo param = new C2sAlipayInfo();
        param.setPeriod("0");
        param.setRcerttype(4);
        param.setRuserkey(authCode);
        AlipayAuthCallback authCallBack = new AlipayAuthCallback(this);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(AccountListActivity.this);
        okHttpWrapper.setCallBack(authCallBack);
        okHttpWrapper.request(S2cInviteFriend.class, "1105002", true, param);
    }

    /**
     * 跳转到添加证件页
     */
    final void goToAddCert() {
        // Three outcomes by authStatus: under review shows a long toast; unauthed or failed with
        // existing documents asks the user to authenticate those first; otherwise the add flow may
        // open.
        if (authStatus == verifyingStatus) {
            Context context = getApplicationContext();
            CharSequence text = getResources().getString(R.string.account_add_cert_veritying);
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        } else if ((authStatus == unauthedStatus || authStatus == failedStatus) && hasCerts) {
            AppUtils.showToast(AccountListActivity.this, "请先对已添加证件进行认证");
        } else {
            Intent intent = new Intent();
            // Authed users get the verified picker; any other status reaching here opens
            // AddCertSelectedActivity only when hasCerts is false. Both go through
            // startActivityWithCertInfo, so the result returns with request code 1.
            if (authStatus == authedStatus) {
                intent.setClass(AccountListActivity.this, AddCertVerifiedSelectedActivity.class);
                intent.putExtra("hasID", hasIdCert);
                startActivityWithCertInfo(intent);
            } else {
                if (!hasCerts) {
                    intent.setClass(AccountListActivity.this, AddCertSelectedActivity.class);
                    intent.putExtra("hasID", hasIdCert);
                    startActivityWithCertInfo(intent);
                }
            }
        }
    }

    /**
     * 认证引导
     */
    @OnClick(R.id.auth_question_and_answer)
    void jumpToAuthQuestionAndAnswer() {
        // Uses the URL stored by applyCertList, falling back to the bundled string resource when
        // AppUtils.isEmpty rejects it.
        if (AppUtils.isEmpty(customerServiceUrl)) {
            customerServiceUrl = getString(R.string.add_cert_customer_service_url);
        }
        Intent intent = new Intent(AccountListActivity.this, WebViewActivity.class);
        intent.putExtra("url", customerServiceUrl);
        intent.putExtra("title", "我的客服");
        startActivity(intent);
    }

    /**
     * 加载用户信息
     */
    final void loadUserInfo() {
        // Sent with no parameter object; the reply is parsed as S2cUserinfoinit and delivered to
        // UserInfoCallback.
        UserInfoCallback userinfoCallback = new UserInfoCallback(AccountListActivity.this);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(AccountListActivity.this);
        okHttpWrapper.setCallBack(userinfoCallback);
        okHttpWrapper.request(S2cUserinfoinit.class, "300378", false, null);
    }

    /**
     * 拼接姓名跳转页面
     *
     * @param intent
     */
    private void startActivityWithCertInfo(Intent intent) {
        // An English name of exactly two space-separated parts is sent as givenName then surName,
        // e.g. "AAA BBB" gives givenName AAA and surName BBB; any other count, such as "AAA BBB
        // CCC", is sent whole as surName. An empty English name sends neither.
        intent.putExtra("chnName", chineseName);
        if (!TextUtils.isEmpty(englishName)) {
            String[] eng = englishName.split(" ");
            if (eng.length == 2) {
                intent.putExtra("givenName", eng[0]);
                intent.putExtra("surName", eng[1]);
            } else {
                intent.putExtra("surName", englishName);
            }
        }
        intent.putExtra("validateChnName", validateChnName);
        intent.putExtra("validateEngName", validateEngName);
        // Request code 1 is the one onActivityResult checks before reading names back.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after the add, detail and web screens
        // close, so names and status are refreshed each time.
        loadUserInfo();
    }

    /**
     * 删除确认对话框回调
     */
    private class CertDeleteDialogCallback implements MaterialDialog.SingleButtonCallback {

        /**
         * The document chosen when the dialog was built; confirming deletes exactly this one.
         */
        private S2cAccountIDItem cert;

        public CertDeleteDialogCallback(S2cAccountIDItem cert) {
            this.cert = cert;
        }

        @Override
        public void onClick(MaterialDialog dialog, DialogAction which) {
            deleteCert(cert);
        }
    }

    /**
     * list_conflict 证件列表的适配器
     */
    class ConflictCertAdapter extends BaseAdapter {

        /**
         * Same list object as conflictCerts, passed in onCreate.
         */
        List<S2cAccountIDItem> certs;

        public ConflictCertAdapter(List<S2cAccountIDItem> _Tmp) {
            certs = _Tmp;
        }

        @Override
        public int getCount() {
            return certs.size();
        }

        @Override
        public Object getItem(int arg0) {
            return certs.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertVie, ViewGroup parent) {
            View convertView = convertVie;
            ConflictCertHolder holder;
            // Rows are inflated once and reused; the holder kept in the tag saves the findViewById
            // calls on reuse.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.account_list_item2, null);
                holder = new ConflictCertHolder();
                holder.typeText = (TextView) convertView.findViewById(R.id.id_type);
                holder.nameText = (TextView) convertView.findViewById(R.id.id_name);
                holder.noText = (TextView) convertView.findViewById(R.id.id_no);
                holder.authLayout = (LinearLayout) convertView.findViewById(R.id.account__opr_auth_ll);
                holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.account__opr_del_ll);
                holder.operationLayout = (LinearLayout) convertView.findViewById(R.id.account_list_item_opr_ll);
                holder.statusText = (TextView) convertView.findViewById(R.id.tv_cert_status);
                holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl);
                holder.logoView = (ImageView) convertView.findViewById(R.id.travelsky_logo);
                holder.cancelAuthButton = (Button) convertView.findViewById(R.id.cancel_auth_btn);
                convertView.setTag(holder);
            } else {
                holder = (ConflictCertHolder) convertView.getTag();
            }
            // Writes the activity-level currentCert as a side effect of binding.
            currentCert = certs.get(position);
            holder.typeText.setText(certTypeNames[currentCert.getCertType()]);
            // Type 1 rows show the English name, every other type the Chinese name.
            if (currentCert.getCertType() == 1) {
                holder.nameText.setText(englishName);
            } else {
                holder.nameText.setText(chineseName);
            }
            // Concatenating with an empty string builds a String, so the CharSequence overload of
            // setText is used.
            holder.noText.setText(currentCert.getCertNo() + "");

            //状态默认值
            holder.rootLayout.setBackgroundResource(R.drawable.cert_failed_item_shape_all_round);
            holder.cancelAuthButton.setVisibility(View.GONE);
            holder.logoView.setVisibility(View.VISIBLE);
            // Branch order sets priority: a document under review wins, then failed, then rush
            // status 1 or 3 or unauthed, then rush status 2, else the row shows no status and no
            // actions.
            if (currentCert.getAuthStatus() == verifyingStatus) {
                holder.operationLayout.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText(getResources().getString(R.string.account_auth_under_status));
                holder.cancelAuthButton.setVisibility(View.VISIBLE);
                holder.logoView.setVisibility(View.GONE);
                // The listener receives this adapter, which exposes confirmCancelReview and
                // owner().
                holder.cancelAuthButton.setOnClickListener(new CancelAuthClickListener(this));
            } else if (currentCert.getAuthStatus() == failedStatus) {
                // Failed rows get detail and delete actions bound to this row's position.
                holder.authLayout.setOnClickListener(new CertDetailClickListener(position));
                holder.deleteLayout.setOnClickListener(new DeleteCertClickListener(position));
                holder.operationLayout.setVisibility(View.VISIBLE);
                holder.rootLayout.setBackgroundResource(R.drawable.cert_failed_item_shape_top);
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText(getResources().getString(
                        R.string.certificate_statusfailed));
            } else if (currentCert.getRushStatus() == 1 || currentCert.getRushStatus() == 3 || currentCert.getAuthStatus() == unauthedStatus) {
                holder.authLayout.setOnClickListener(new CertDetailClickListener(position));
                holder.deleteLayout.setOnClickListener(new DeleteCertClickListener(position));
                holder.operationLayout.setVisibility(View.VISIBLE);
                holder.rootLayout.setBackgroundResource(R.drawable.cert_failed_item_shape_top);
                holder.statusText.setVisibility(View.VISIBLE);
                // Within this branch rush status 2 is possible only when the document's auth
                // status is unauthed.
                if (currentCert.getRushStatus() == 1) {
                    holder.statusText.setText("认证失败");
                }
                if (currentCert.getRushStatus() == 3) {
                    holder.statusText.setText("认证失败");
                }
                if (currentCert.getRushStatus() == 2) {
                    holder.statusText.setText("认证审核中");
                }
            } else if (currentCert.getRushStatus() == 2) {
                holder.operationLayout.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText(getResources().getString(R.string.account_auth_under_status));
            } else {
                holder.operationLayout.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.GONE);
            }
            // Applied after the chain, so rush status 3 always ends with the failed resource text
            // visible, replacing the literal set above.
            if (currentCert.getRushStatus() == 3) {
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText(getResources().getString(
                        R.string.certificate_statusfailed));
            }
            return convertView;
        }

        final void confirmCancelReview() {
            // The callback is built with this adapter so it can reach owner(); the last argument
            // is null.
            DialogUtils.showDialog(AccountListActivity.this, null,
                    "您的证件正在审核中。如果取消，您需要重新添加证件进行认证。是否取消?",
                    "取消", "不取消", new ConfirmCancelReviewCallback(this), null);
        }

        /** The screen, for the row callbacks built with this adapter. */
        final AccountListActivity owner() {
            return AccountListActivity.this;
        }

        /**
         * Caches row views so getView looks them up only when it inflates.
         */
        private class ConflictCertHolder {

            TextView typeText;
            TextView nameText;
            TextView noText;
            LinearLayout authLayout;
            LinearLayout deleteLayout;
            LinearLayout operationLayout;
            TextView statusText;
            RelativeLayout rootLayout;
            ImageView logoView;
            Button cancelAuthButton;
        }

        /**
         * Opens the authentication screen for the document at a fixed position in the conflict
         * list.
         */
        class CertDetailClickListener implements View.OnClickListener {

            int position;

            public CertDetailClickListener(int _Tmp) {
                position = _Tmp;
            }

            @Override
            public void onClick(View v) {
                // Reuses the activity's own launching Intent rather than a new one, so any extras
                // it already carries go along with those added below.
                Intent intent = AccountListActivity.this.getIntent();
                // The position is resolved at click time, so it indexes whatever the list holds
                // then.
                int type = certs.get(position).getCertType();
                int rushFlag = certs.get(position).getRushFlag();


                // ID cards (type 0) without rush flag 1 go to AuthIDSelectedActivity; everything
                // else, e.g. type 0 with flag 1, goes to AuthActivity.
                if (0 == type && rushFlag != 1) {
                    intent.setClass(AccountListActivity.this, AuthIDSelectedActivity.class);
                } else {
                    intent.setClass(AccountListActivity.this, AuthActivity.class);

                }
                intent.putExtra("type", type);
                intent.putExtra("rushflag", rushFlag);
                intent.putExtra("no", certs.get(position).getCertNo());
                intent.putExtra("id", certs.get(position).getId());
                intent.putExtra("chnName", chineseName);
                intent.putExtra("validateChnName", validateChnName);
                intent.putExtra("validateEngName", validateEngName);
                intent.putExtra("authStatus", authStatus);
                startActivity(intent);
            }
        }

        /**
         * Holds a position; cert() resolves it against the adapter's list each time it is called.
         */
        class DeleteCertClickListener implements View.OnClickListener {

            int position;

            public DeleteCertClickListener(int _Tmp) {
                position = _Tmp;
            }

            /** The cert of this row, for the delete dialog's callback. */
            final S2cAccountIDItem cert() {
                return certs.get(position);
            }

            final AccountListActivity owner() {
                return AccountListActivity.this;
            }

            @Override
            public void onClick(View v) {

                // DeleteDialogOkCallback receives this listener, whose cert() and owner() expose
                // the row's document and the activity.
                DialogUtils.showDialog(AccountListActivity.this,
                        getResources().getString(R.string.tip),
                        getResources().getString(R.string.account_add_delete_des),
                        getResources().getString(R.string.dialog_ok),
                        getResources().getString(R.string.dialog_cancel),
                        new DeleteDialogOkCallback(this),
                        null);
            }
        }
    }

    /**
     * list_cert_no_trip 证件列表的适配器
     */
    class NoTripCertAdapter extends BaseAdapter {

        /**
         * Same list object as noTripCerts; the methods below read the activity field directly.
         */
        List<S2cAccountIDItem> certs;

        public NoTripCertAdapter(List<S2cAccountIDItem> _Tmp) {
            certs = _Tmp;
        }

        @Override
        public int getCount() {
            return noTripCerts == null ? 0 : noTripCerts.size();
        }

        @Override
        public Object getItem(int arg0) {
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The document is captured before binding so the delete listener holds this row's
            // object rather than a position.
            S2cAccountIDItem tmp = noTripCerts.get(position);
            NoTripCertHolder holder;
            if (convertView == null) {
                holder = new NoTripCertHolder();
                convertView = LayoutInflater.from(AccountListActivity.this).inflate(R.layout.account_cert_no_trip_list_item, null);
                holder.nameText = (TextView) convertView.findViewById(R.id.id_name);
                holder.typeText = (TextView) convertView.findViewById(R.id.id_type);
                holder.noText = (TextView) convertView.findViewById(R.id.id_no);
                holder.statusText = (TextView) convertView.findViewById(R.id.cert_status);
                convertView.setTag(holder);
            } else {
                holder = (NoTripCertHolder) convertView.getTag();
            }
            if (noTripCerts.get(position).getCertType() == 1) {
                holder.nameText.setText(englishName);
            } else {
                holder.nameText.setText(chineseName);
            }
            holder.typeText.setText(certTypeNames[noTripCerts.get(position).getCertType()]);
            holder.noText.setText(noTripCerts.get(position).getCertNo());
            // The status comes from the document's own auth status, which applyCertList overwrote
            // with the user's authStatus unless that was -2.
            holder.statusText.setText(getAuthStatusText(noTripCerts.get(position).getAuthStatus()));
            // The delete area is rebound on every getView call, so a recycled row always targets
            // its current document.
            convertView.findViewById(R.id.cert_delete_ll).setOnClickListener(new DeleteNoTripCertClickListener(this, tmp));
            return convertView;
        }

        private class NoTripCertHolder {
            public TextView typeText;
            public TextView statusText;
            public TextView nameText;
            public TextView noText;
        }
    }

    /**
     * 添加证件返回后更新姓名
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from startActivityWithCertInfo (request code 1) with RESULT_OK are read.
        if ((resultCode == RESULT_OK) && (requestCode == 1)) {
            String chnName = data.getStringExtra("chnName");
            String engName = data.getStringExtra("engName");
            // Each name is replaced only when the returned one is non-empty, so a result carrying
            // only a Chinese name keeps the English name.
            boolean hasNewChn = !TextUtils.isEmpty(chnName);
            boolean hasNewEng = !TextUtils.isEmpty(engName);
            if (hasNewChn) {
                chineseName = chnName;
            }
            if (hasNewEng) {
                englishName = engName;
            }
            // Only the normal and conflict adapters are notified here; no-trip rows read the new
            // names on their next getView.
            if (hasNewChn || hasNewEng) {
                if (normalAdapter != null) {
                    normalAdapter.notifyDataSetChanged();
                }
                if (conflictAdapter != null) {
                    conflictAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 加载证件列表
     */
    final void loadCertList() {
        // Sends a C2sVerifyETk parameter; the reply is parsed as S2cAccountList and handed to
        // CertListCallback.
        CertListCallback callBack = new CertListCallback(AccountListActivity.this);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(AccountListActivity.this);
        okHttpWrapper.setCallBack(callBack);
        okHttpWrapper.request(S2cAccountList.class, "300318", true, new C2sVerifyETk());
    }

    protected void applyUserInfo(S2cUserinfoinit data) {
        chineseName = data.getChnName();
        // Built by Tools from surname and given name; startActivityWithCertInfo later splits it on
        // a space.
        englishName = Tools.formatEngName(data.getSurName(), data.getGivenName());
        if (normalAdapter != null) {
            normalAdapter.setChineseName(chineseName);
            normalAdapter.setEnglishName(englishName);
            normalAdapter.notifyDataSetChanged();
        }

        // Decides how the next applyCertList sorts documents and which branch goToAddCert takes.
        authStatus = data.getAuthenStatus();
        validateChnName = data.getValidateChnName();
        validateEngName = data.getValidateEngName();
    }

    /**
     * 删除证件
     *
     * @param cert
     */
    final void deleteCert(S2cAccountIDItem cert) {
        // The document is identified by id plus rush flag; the reply is parsed as S2cAddCert and
        // handed to DeleteCertCallback.
        C2sDeletCert c2sParam = new C2sDeletCert();
        c2sParam.setId(cert.getId());
        c2sParam.setRushFlag(cert.getRushFlag());
        DeleteCertCallback deleteCallback = new DeleteCertCallback(AccountListActivity.this);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(AccountListActivity.this);
        okHttpWrapper.setCallBack(deleteCallback);
        okHttpWrapper.request(S2cAddCert.class, "300349", true, c2sParam);
    }

    /**
     * Counts documents with rush flag 0, but only when status is authed; any other status, a null
     * list or an empty list gives 0. E.g. authed with flags 0, 1, 0 gives 2.
     */
    private int countUnrushedCerts(List<S2cAccountIDItem> certs, int status) {
        int count = 0;
        if (certs != null && certs.size() != 0 && status == authedStatus) {
            for (S2cAccountIDItem tmp : certs) {
                if (tmp.getRushFlag() == 0) {
                    ++count;
                }
            }
        }
        return count;
    }

    /**
     * 列表内容过高时隐藏底部提示
     */
    private void updateTipVisibility() {
        // Since top starts at 0, bottom1 is just the two lists' summed heights; adding three other
        // sections, the tip is hidden when the total exceeds the container, e.g. container 1000
        // with lists 600 and sections 450 gives 1050 and hides it. Nothing here makes it visible
        // again.
        int top = 0;
        int bottom = top + measureListHeight(normalListView);
        int top1 = bottom;
        int bottom1 = top1 + measureListHeight(conflictListView);
        if (findViewById(R.id.account_list_rl).getMeasuredHeight() < bottom1 + findViewById(R.id.account_addcert_title).getMeasuredHeight() + findViewById(R.id.account_list_content_ll).getMeasuredHeight() + findViewById(R.id.account_list_tx).getMeasuredHeight()) {
            findViewById(R.id.account_list_tx).setVisibility(View.GONE);
        }
    }

    /**
     * Measures each row unconstrained and adds one divider between each pair: three rows of 100
     * with divider 2 give 304. A null list or adapter gives 0, the first null row stops the loop,
     * and any exception, such as a non-BaseAdapter cast, returns the partial sum without dividers.
     */
    private int measureListHeight(ListView listView) {
        int totalHeight = 0;
        try {
            if ((listView == null) || (listView.getAdapter() == null)) {
                return 0;
            }
            BaseAdapter listAdapter = (BaseAdapter) listView.getAdapter();
            for (int i = 0; i < listAdapter.getCount(); i++) {
                // Passing null forces a fresh row each time; on the conflict adapter this also
                // rewrites currentCert.
                View listItem = listAdapter.getView(i, null, listView);
                if (listItem == null) {
                    break;
                }
                listItem.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                listItem.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                totalHeight += listItem.getMeasuredHeight();
            }
            return totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalHeight;
    }

    /**
     * Takes the document list response and appends to the three lists; clearLists is what empties
     * them. The URL, hasCerts and guide visibility are refreshed even for an empty response.
     */
    void applyCertList(S2cAccountList authbase) {
        hasIdCert = false;
        List<S2cAccountIDItem> tmpAccId = authbase.getCerts();
        customerServiceUrl = authbase.getUrl();
        if (authbase.getCerts() != null && authbase.getCerts().size() != 0) {
            hasCerts = true;
        } else {
            hasCerts = false;
        }
        if (hasCerts) {
            authGuide.setVisibility(View.VISIBLE);
        } else {
            authGuide.setVisibility(View.GONE);
        }
        if (tmpAccId == null || tmpAccId.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.list_conflict).setVisibility(View.GONE);
            findViewById(R.id.list_normal).setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            findViewById(R.id.list_normal).setVisibility(View.VISIBLE);
            // A user status of -2 leaves each document's own status from the server untouched.
            if (authStatus != -2) {
                for (int idx = 0; idx < tmpAccId.size(); ++idx) {
                    tmpAccId.get(idx).setAuthStatus(authStatus);
                }
            }
            S2cAccountIDItem item;
            for (int i = 0; i < tmpAccId.size(); i++) {
                item = tmpAccId.get(i);
                if (item.getCertType() == idCardType) {
                    hasIdCert = true;
                }

                // Each document goes to exactly one list: a deleted one (isDelete 1) without rush
                // flag 1 goes to no-trip when the user's status is authed or any other status
                // outside 0, -1 and 2; rush flag 1 goes to conflict; an unauthed, failed or
                // reviewing user sends the rest to conflict; only the remainder reaches normal.
                // E.g. authed, isDelete 0, flag 0 gives normal; with isDelete 1 it gives no-trip.
                if ((item.getIsDelete() == 1) && (authStatus != unauthedStatus && authStatus != failedStatus && authStatus != verifyingStatus) && item.getRushFlag() != 1) {
                    noTripCerts.add(tmpAccId.get(i));
                    noTripAdapter.notifyDataSetChanged();
                } else if (item.getRushFlag() == 1) {
                    conflictCerts.add(tmpAccId.get(i));
                } else if (authStatus == unauthedStatus || authStatus == failedStatus || authStatus == verifyingStatus) {
                    conflictCerts.add(tmpAccId.get(i));
                } else {
                    normalCerts.add(tmpAccId.get(i));
                }
            }
            normalListView = (ListView) findViewById(R.id.list_normal);
            normalListView.setAdapter(normalAdapter);

            // The conflict list is shown and given its adapter only when it has rows.
            if (conflictCerts.size() > 0) {
                findViewById(R.id.list_conflict).setVisibility(View.VISIBLE);
                conflictListView = (ListView) findViewById(R.id.list_conflict);
                conflictListView.setAdapter(conflictAdapter);
            } else {
                findViewById(R.id.list_conflict).setVisibility(View.GONE);
            }

            // measureListHeight computes row heights itself, so this check does not depend on the
            // lists' laid-out sizes.
            updateTipVisibility();

            if (noTripCerts != null && noTripCerts.size() > 0) {
                certNoTripListview.setVisibility(View.VISIBLE);
                certNoTripListview.setAdapter(noTripAdapter);
            }
            AppUtils.setListViewHeight(normalListView);
            AppUtils.setListViewHeight(conflictListView);
            AppUtils.setListViewHeight(certNoTripListview);
        }
    }

    /**
     * 清空所有列表
     */
    final void clearLists() {
        // Null checks let this run in any state; each notify makes an attached list redraw with no
        // rows.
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
        if (normalAdapter != null) {
            normalAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Rechecks once the window gains focus, by which point the views have usually been
        // measured and getMeasuredHeight is no longer 0.
        updateTipVisibility();
    }

    /**
     * Codes 0 and 1 use literal labels, 2 and -1 string resources; any other value, such as -2,
     * gives an empty string.
     */
    private String getAuthStatusText(int authStatus) {
        if (authStatus == unauthedStatus) {
            return "未认证";
        } else if (authStatus == authedStatus) {
            return "已认证";
        } else if (authStatus == verifyingStatus) {
            return getResources().getString(R.string.account_auth_under_status);
        } else if (authStatus == failedStatus) {
            return getResources().getString(R.string.certificate_statusfailed);
        } else {
            return "";
        }
    }

    final void loadAuthNotice() {
        AuthNoticeCallback callBack = new AuthNoticeCallback(AccountListActivity.this);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(AccountListActivity.this);
        okHttpWrapper.setCallBack(callBack);
        // Sent with no response class and no parameter; AuthNoticeCallback gets the result.
        okHttpWrapper.request(null, "1100071", true, null);
    }

    /**
     * 删除证件，已认证时先弹框确认
     *
     * @param cert
     */
    void confirmDeleteCert(S2cAccountIDItem cert) {

        // The count is nonzero only for an authed user. More than one unrushed document gives the
        // plain confirm message; one or none gives the warning that the user becomes
        // unauthenticated, e.g. authed with two unrushed normal documents gives 2 and the plain
        // message.
        int certs = countUnrushedCerts(normalCerts, authStatus) + countUnrushedCerts(noTripCerts, authStatus);
        String msgString = certs > 1 ? "是否确认删除该证件" : "删除后您将变为未认证状态，是否确认删除该证件？";
        // Unauthed or failed users delete at once with no dialog; every other status, including
        // under review, confirms first.
        if (authStatus == unauthedStatus || authStatus == failedStatus) {
            deleteCert(cert);
        } else {
            DialogUtils.showDialog(AccountListActivity.this,
                    null,
                    msgString,
                    "确认", "取消", new CertDeleteDialogCallback(cert), null);
        }
    }
}
