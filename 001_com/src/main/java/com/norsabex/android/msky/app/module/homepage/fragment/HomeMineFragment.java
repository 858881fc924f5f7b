/*
 * Builds the "mine" tab: it inflates the profile layout, reflects whether a session id exists, and
 * sends each row click to the matching activity. HomeAccountSettingPresenterImpl is created on
 * attach with this fragment as its view. It answers through initData, which fills the phone number
 * and authentication state from user info, and through initData1, which fills nickname,
 * occupation, gender, avatar and role icons from the social card. The session id in AppContext is
 * the switch checked throughout: without it the screen shows the not-logged-in overlay and every
 * click leads to login. Two preference flags drive the unread markers and are cleared together
 * when the FFC row is opened.
 */
package com.norsabex.android.msky.app.module.homepage.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.util.ToastUtil;
import com.norsabex.android.msky.user.login.WebViewActivity;
import cn.hx.msky.mob.p1.c2s.param.C2sSocialCard;
import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.s2c.S2cSocialCard;
import com.braranor.android.lib.common.s2c.S2cUserinfoinit;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.view.BaseFragment;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.module.homepage.activity.HomeContainerActivity;
import com.norsabex.android.msky.service.homepage.presenter.HomeAccountSettingPresenterImpl;
import com.norsabex.android.msky.app.social.usercenter.PersonalCenterActivity;
import com.norsabex.android.msky.business.BusinessUtils;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.business.barcode.CaptureActivity;
import com.norsabex.android.msky.business.contract.AccountSettingView;
import com.norsabex.android.msky.settings.SettingsActivity;
import com.norsabex.android.msky.user.account.AccountInfoActivity;
import com.norsabex.android.msky.user.account.AccountListActivity;
import com.norsabex.android.msky.user.card.FFCCardListNewActivity;
import com.norsabex.android.msky.user.command.CommandActivity;
import com.norsabex.android.msky.user.coupon.CouponListActivity;
import com.norsabex.android.msky.user.login.LoginActivity;
import com.norsabex.android.msky.user.order.MyOrderActivity;

/**
 * Tab fragment that shows the signed-in user's profile, authentication state and role icons, and
 * routes each row click to its screen. Results arrive through the AccountSettingView callbacks.
 */
public class HomeMineFragment extends BaseFragment implements View.OnClickListener, AccountSettingView {
    /**
     * Set in onAttach to the host activity, then used for intents, image views and resources. It
     * is null until the fragment is attached.
     */
    Context context;

    private TextView nameView;
    private TextView phoneView;
    private TextView authStatusView;
    /**
     * Last user info delivered to initData. onClick reads it to gate the FFC row and to fill
     * extras for the account screens, and it stays null until the presenter responds.
     */
    private S2cUserinfoinit userInfo;
    private TextView occupationView;
    private ImageView headView;
    private ImageView genderView;
    private LinearLayout medalIconsLayout;
    private HomeAccountSettingPresenterImpl presenter;
    private View rootView = null;
    private View notLoginView;
    private View dividerView;
    private LinearLayout authGuideLayout;
    private View redPointView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter is built here, before any view exists, so the null checks in
        // loadSocialCard and onPause pass once the fragment is attached.
        this.context = getActivity();
        presenter = new HomeAccountSettingPresenterImpl(this.context, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.account_setting_main_layout, container, false);

        rootView.findViewById(R.id.rl_settings).setOnClickListener(this);

        rootView.findViewById(R.id.iv_auth).setOnClickListener(this);
        rootView.findViewById(R.id.rl_account_info).setOnClickListener(this);
        rootView.findViewById(R.id.rl_papers).setOnClickListener(this);
        rootView.findViewById(R.id.rl_ffc).setOnClickListener(this);
        rootView.findViewById(R.id.rl_exchangecode).setOnClickListener(this);
        rootView.findViewById(R.id.rl_scan).setOnClickListener(this);
        rootView.findViewById(R.id.r1_voucher).setOnClickListener(this);
        rootView.findViewById(R.id.r1_order).setOnClickListener(this);
        rootView.findViewById(R.id.rl_cmd).setOnClickListener(this);

        nameView = (TextView) rootView.findViewById(R.id.tv_name);
        occupationView = (TextView) rootView.findViewById(R.id.tv_occupation);
        headView = (ImageView) rootView.findViewById(R.id.iv_head);
        // Called with a null URL so the avatar view is set up before card data arrives.
        // updateSocialCard calls it again with the card's head URL.
        BusinessUtils.loadAvatar(context.getApplicationContext(), null, headView, true);
        genderView = (ImageView) rootView.findViewById(R.id.iv_user_gender);
        phoneView = (TextView) rootView.findViewById(R.id.tv_user_phonenum);
        authStatusView = (TextView) rootView.findViewById(R.id.tv_auth_status);
        medalIconsLayout = (LinearLayout) rootView.findViewById(R.id.ll_medal_icons);
        redPointView = rootView.findViewById(R.id.red_point_view);
        // "isClickMine" defaults to true, so on a fresh install the host activity gets 2 for tab
        // 4. Once onClick clears the flag, it gets 0.
        Boolean isClickMine = PreferenceStorage.getBoolean("isClickMine", true);
        if (isClickMine) {
            ((HomeContainerActivity) getActivity()).updateUnreadDot(4, 2);
        } else {
            ((HomeContainerActivity) getActivity()).updateUnreadDot(4, 0);
        }
        // "isClickFFC" also defaults to true, so the FFC row's red point shows until that row is
        // opened once.
        Boolean isClickFFC = PreferenceStorage.getBoolean("isClickFFC", true);
        if (isClickFFC) {
            redPointView.setVisibility(View.VISIBLE);
        } else {
            redPointView.setVisibility(View.GONE);
        }

        notLoginView = rootView.findViewById(R.id.view_not_login);
        notLoginView.setOnClickListener(this);
        dividerView = rootView.findViewById(R.id.divider_when_no_user_login);
        authGuideLayout = (LinearLayout) rootView.findViewById(R.id.auth_guide);

        // Run before returning the view so the logged-in or logged-out state is applied at once.
        // Until this point notLoginView was null and updateLoginState did nothing.
        updateLoginState();

        return rootView;
    }

    @Override
    public void initHomeFragmentData() {
        loadSocialCard();
    }

    /**
     * Requests the social card only when a session id is present. Otherwise it falls back to
     * updateLoginState, which shows the logged-out layout. Any exception from the presenter calls
     * is printed and swallowed, so a failed request leaves the previous views as they were.
     */
    public void loadSocialCard() {
        try {
            if (AppContext.getSid() == null || AppContext.getSid().length() <= 0) {
                updateLoginState();
            } else {
                if (presenter != null) {
                    presenter.initialize();
                    C2sSocialCard c2sSocialCard = new C2sSocialCard();
                    // The request is keyed by the current user id from AppContext. The card
                    // arrives later through initData1.
                    c2sSocialCard.setUserId(AppContext.getUserId());
                    presenter.getData(0, "", c2sSocialCard, true);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, so logging in or out on another screen is reflected when the
        // user returns to this tab.
        updateLoginState();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The session check comes before the switch, so a logged-out user who taps any registered
        // view gets a toast and the login screen and never reaches a row's target.
        if (AppContext.getSid() == null || AppContext.getSid().length() <= 0) {
            ToastUtil.showToast(context, "请先登录");
            gotoLogin();
        } else {
            switch (v.getId()) {
                case R.id.ll_auth:
                case R.id.iv_auth:
                case R.id.rl_papers:
                    prepareAccountListIntent(intent);
                    break;
                case R.id.rl_ffc:
                    // Both flags and both markers are cleared before the authentication check. The
                    // red point is dismissed even when the auth dialog appears instead of the card
                    // list.
                    PreferenceStorage.putBoolean("isClickFFC", false);
                    PreferenceStorage.putBoolean("isClickMine", false);
                    redPointView.setVisibility(View.GONE);
                    ((HomeContainerActivity)getActivity()).updateUnreadDot(4, 0);
                    // Only authentication status 1 opens the card list. A null userInfo, because
                    // initData has not run yet, or any other status shows the dialog and returns
                    // without starting an activity.
                    if (userInfo != null && userInfo.getAuthenStatus() == 1) {
                        intent.setClass(context, FFCCardListNewActivity.class);
                    } else {
                        showAuthDialog("需要认证", getResources().getString(R.string.ffp_card_not_authed));
                        return;
                    }
                    break;
                case R.id.rl_account_info:
                    intent.setClass(context, AccountInfoActivity.class);
                    // Passes the whole user info object, which can be null if initData has not
                    // delivered yet.
                    intent.putExtra("data", userInfo);
                    break;

                case R.id.rl_cmd:
                    intent.setClass(context, CommandActivity.class);
                    break;
                case R.id.rl_settings:
                    intent.setClass(context, SettingsActivity.class);
                    break;
                case R.id.rl_scan:
                    intent.setClass(context, CaptureActivity.class);
                    intent.putExtra("type", "common");
                    break;
                case R.id.rl_exchangecode:
                    String exchange_url = getString(R.string.social_card_exchange_url);
                    if (!TextUtils.isEmpty(AppContext.getSid())) {
                        // The sid is appended right after the configured URL with no separator, so
                        // the resource string must already end in a query delimiter.
                        exchange_url += "sid=" + AppContext.getSid();
                    }
                    // the session id is left out of the log
                    Logger.d("AccountSettingsActivity", "exchange_url:" + getString(R.string.social_card_exchange_url));

                    intent.setClass(context, WebViewActivity.class);
                    intent.putExtra("url", exchange_url);
                    intent.putExtra("title", "航旅口令");
                    break;
                case R.id.rl_accountinfo:
                    intent.setClass(context, PersonalCenterActivity.class);
                    break;
                case R.id.r1_voucher:
                    intent.setClass(context, CouponListActivity.class);
                    break;
                case R.id.r1_order:
                    intent.setClass(context, MyOrderActivity.class);
                    break;
            }
            // An intent whose class was never set, from an id not matched above, makes
            // startActivity throw. Like any other start failure, that exception is printed and the
            // click has no effect.
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Copies the name and authentication fields from userInfo as extras when it is present. The
     * target class is always set, so the account list opens even with no extras.
     */
    void prepareAccountListIntent(Intent intent) {
        if (userInfo != null) {
            intent.putExtra("validateChnName", userInfo.getValidateChnName());
            intent.putExtra("validateEngName", userInfo.getValidateEngName());
            intent.putExtra("chnName", userInfo.getChnName());
            intent.putExtra("surName", userInfo.getSurName());
            intent.putExtra("givenName", userInfo.getGivenName());
            intent.putExtra("authStatus", userInfo.getAuthenStatus());
        }
        intent.setClass(context, AccountListActivity.class);
    }

    private void showAuthDialog(String title, String msg) {
        // The positive button runs GoAuthListener with this fragment, and the cancel button has no
        // listener, so it only dismisses.
        DialogUtil2.showDialog(getContext(), title, msg, "去认证", getContext().getResources().getString(R.string.dialog_cancel),
                new GoAuthListener(this), null);
    }

    protected void updateAuthStatus(S2cUserinfoinit info) {
        // The rl_accountinfo row becomes clickable only after user info has arrived, because this
        // is the only place its listener is registered.
        rootView.findViewById(R.id.rl_accountinfo).setOnClickListener(this);

        // AppContext.currentUser must be non-null here. If it is not, the exception is caught in
        // initData.
        if (StringUtils.isEmpty(AppContext.currentUser.getpAreaCode())) {
            // With no area code only the mobile number is shown. Otherwise the two are joined by a
            // space, so area code "+86" and number "1234" display as "+86 1234".
            phoneView.setText(AppContext.currentUser.getPmob());
        } else {
            phoneView.setText(AppContext.currentUser.getpAreaCode() + " " + AppContext.currentUser.getPmob());
        }

        // Status 1 shows the authenticated label with the divider and hides the auth guide.
        // Statuses 2, 0 and -1 each get their own label, share a second text color, hide the
        // divider and show the guide. Any other value leaves the views unchanged.
        switch (info.getAuthenStatus()) {
            case 1:
                authStatusView.setText("已认证");
                authStatusView.setTextColor(0xFF606366);
                dividerView.setVisibility(View.VISIBLE);
                authGuideLayout.setVisibility(View.GONE);
                break;
            case 2:
                authStatusView.setText("认证审核中");
                authStatusView.setTextColor(0xFFEC841F);
                dividerView.setVisibility(View.GONE);
                authGuideLayout.setVisibility(View.VISIBLE);
                break;
            case 0:
                authStatusView.setText("未认证");
                authStatusView.setTextColor(0xFFEC841F);
                dividerView.setVisibility(View.GONE);
                authGuideLayout.setVisibility(View.VISIBLE);
                break;
            case -1:
                authStatusView.setText("认证失败");
                authStatusView.setTextColor(0xFFEC841F);
                dividerView.setVisibility(View.GONE);
                authGuideLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    protected void updateSocialCard(S2cSocialCard info) {
        // Each field is applied only when present, so a missing occupation or an empty nickname
        // keeps whatever the view showed before. Gender is the exception: any value other than 1
        // shows the male icon.
        if (info.getOccupationItem() != null) {
            occupationView.setText(info.getOccupationItem().getName());
        }
        if (!StringUtils.isEmpty(info.getNickName())) {
            nameView.setText(info.getNickName());
        }
        if (info.getGender() == 1) {
            genderView.setImageResource(R.drawable.female_icon);
        } else {
            genderView.setImageResource(R.drawable.male_icon);
        }
        Logger.d("HomeMineFragment","homemine_headurl"+info.getHeadUrl());
        BusinessUtils.loadAvatar(context.getApplicationContext(), info.getHeadUrl(), headView,true);

        // With an empty or null role list the icon row is not touched, so icons from an earlier
        // card stay visible.
        if (info.getRoleList() != null && info.getRoleList().size() > 0) {
            showRoleIcons(info);
        }
    }

    private void loadPresenterData() {
        // Only initializes the presenter. The social card itself is requested by loadSocialCard.
        presenter.initialize();
    }

    private void showRoleIcons(S2cSocialCard info) {
        // The row is cleared first so repeated cards do not stack icons.
        medalIconsLayout.removeAllViews();
        int size = info.getRoleList().size();
        Logger.d("HomeMineFragment", "role list size:" + size);
        ImageView imageView = null;
        // One params object is shared by every icon: 50 by 50 pixels with an 8 pixel left margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(50, 50);
        layoutParams.setMargins(8, 0, 0, 0);
        for (int i = 0; i < size; i++) {
            // At most the first five entries are inspected, and only those with isGet equal to 1
            // produce an icon. For seven roles where entries 0, 2 and 3 are owned, three icons
            // appear, followed by the dots.
            if (i >= 5) {
                break;
            }
            if (info.getRoleList().get(i).getIsGet() == 1) {
                imageView = new ImageView(context);
                ImageLoaderUtil.loadeImage(info.getRoleList().get(i).getRoleIcon(), imageView,
                        R.drawable.default_role_icon_small);
                imageView.setLayoutParams(layoutParams);
                medalIconsLayout.addView(imageView);
            }
        }
        // The dots depend on the full list size, not on how many icons were added. Six roles with
        // none owned still produce only the dots.
        if (size > 5) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            TextView textView = new TextView(context);
            textView.setText("......");
            textView.setTextSize(10);
            textView.setTextColor(context.getResources().getColor(R.color.fligt_plan_info_text));
            textView.setLayoutParams(params);

            medalIconsLayout.addView(textView);
        }
    }

    @Override
    public void initData(S2cParamInf info) {
        try {
            // userInfo is assigned before the null check, so a null response clears it and onClick
            // then treats the user as unauthenticated. A response of another type throws
            // ClassCastException here, which is caught and printed.
            userInfo = (S2cUserinfoinit) info;
            S2cUserinfoinit info2 = (S2cUserinfoinit) info;
            if (info2 != null) {
                // Any exception inside updateAuthStatus, including a null AppContext.currentUser,
                // is caught below.
                updateAuthStatus(info2);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData1(S2cParamInf info) {
        try {
            // A response that is not a social card throws here and is caught, so no view is
            // touched.
            S2cSocialCard info2 = (S2cSocialCard) info;
            if (info2 != null) {
                updateSocialCard(info2);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String msg) {
    }

    private void updateLoginState() {
        // Skipped until onCreateView has found the views, so calls from loadSocialCard before the
        // view exists change nothing.
        if (notLoginView != null) {
            if (AppContext.getSid() == null || AppContext.getSid().length() <= 0) {
                notLoginView.setVisibility(View.VISIBLE);
                authGuideLayout.setVisibility(View.GONE);
                dividerView.setVisibility(View.VISIBLE);
                // On logout the phone and status text are blanked, but the name, avatar and role
                // icons keep their last values.
                phoneView.setText("");
                authStatusView.setText("");
            } else {
                notLoginView.setVisibility(View.GONE);
                // A logged-in user re-initializes the presenter on each call, which happens on
                // every resume and on view creation.
                loadPresenterData();
            }
        }
    }

    private void gotoLogin() {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        // Started through the stored activity context rather than the fragment, so no result is
        // delivered back to this fragment.
        context.startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            // Cancels the presenter's outstanding request when the tab leaves the foreground.
            // onResume starts the presenter again through updateLoginState.
            presenter.cancelRequest();
        }
    }

    @Override
    public void onDestroyView() {
        // Both destroy callbacks only log the lifecycle step and then defer to the base class.
        Logger.d("HomeMineFragment", "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Logger.d("HomeMineFragment", "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Adds nothing to the base behavior. All view setup happens in onCreateView.
        super.onViewCreated(view, savedInstanceState);
    }

}
