/*
 * Builds the "me" tab of the home screen: a header with avatar, name, description, verification
 * icons and a red dot, above a list of menu entries shown by HomePersonalCenterAdapter. Views are
 * created lazily in lazyInit; after that, becoming visible, swipe-to-refresh and refreshData all
 * run refreshUserInfo. A logged-out user gets a login prompt and a menu without the eID entry. A
 * logged-in user triggers UserInfoPresenter, whose results arrive in showUserInfo and
 * showSocialCard; showUserInfo rebuilds the menu and then patches entries, found by title, with
 * jump targets, value maps and status flags. Header clicks lead to login, the personal center or
 * the account list, depending on login state.
 */
package com.norsabex.android.msky.homepage.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cSocialCard;
import com.braranor.android.lib.common.s2c.S2cUserinfoinit;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.util.UmeRouter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.homepage.mvp.contract.SocialCardContract;
import com.norsabex.android.msky.homepage.main.tabs.UserInfoPresenter;
import com.norsabex.android.msky.homepage.activity.UmeHomeActivity;
import com.norsabex.android.msky.homepage.adapter.HomePersonalCenterAdapter;
import com.norsabex.android.msky.homepage.entity.PersonalCenterEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @Description: 首页-个人中心
 */
public class HomePersonalCenterFragment extends HomeLazyFragment implements View.OnClickListener, SocialCardContract.SocialCardView {


    private ImageView avatarView, verifyNowIcon, verifyFailedIcon;
    private TextView nameText, descText;
    private LinearLayout personInfoLayout;
    private RecyclerView recyclerView;

    private CommonTitleBar titleBar;
    private SwipeRefreshLayout refreshLayout;
    private NestedScrollView scrollView;
    private int pageIndex = 0;
    /**
     * Set only at the end of lazyInit; onVisible and onLazyShow check it so they never call
     * refreshUserInfo before the views and presenter exist.
     */
    private boolean viewsReady;
    private SocialCardContract.SocialCardLoader presenter;
    private HomePersonalCenterAdapter adapter;
    /**
     * Last payload given to showUserInfo; onClick and openAccountList read it, and it stays null
     * until the first response.
     */
    private S2cUserinfoinit userInfo;
    /**
     * titles and iconResIds are parallel lists rebuilt together in buildMenuItems, where index i
     * of each becomes entry i of entities.
     */
    private List<String> titles = new ArrayList<>();
    private List<Integer> iconResIds = new ArrayList<>();
    /**
     * The same list instance the adapter is built with; it is changed in place and passed again to
     * setNewData after each change.
     */
    private List<PersonalCenterEntity> entities = new ArrayList<>();
    private View redDotView;

    /**
     * Stores the flag in the fragment arguments under isFragmentLazyLoad; arguments set through
     * setArguments are kept when the fragment is recreated.
     */
    public static HomePersonalCenterFragment newInstance(boolean lazyLoad) {
        Bundle args = new Bundle();
        HomePersonalCenterFragment fragment = new HomePersonalCenterFragment();
        args.putBoolean("isFragmentLazyLoad", lazyLoad);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Order matters: refreshUserInfo uses refreshLayout and the header views from initViews and
     * the presenter from initPresenter, so both must run first, and viewsReady is raised only
     * after that.
     */
    @Override
    protected void lazyInit(Bundle savedInstanceState) {
        super.lazyInit(savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_personal_center, container, false);
        initViews(view);

        initPresenter();

        setContentView(view);
        initTitleBar(view);
        refreshUserInfo();

        viewsReady = true;
    }

    /**
     * Pads the bar by the status bar height, using UmeSystem's value and falling back to Tools
     * when it reports 0; this is skipped when StatusBarUtil.isVivoOrOppo() is true. The bar starts
     * fully transparent with alpha 0.
     */
    private void initTitleBar(View view) {
        titleBar = view.findViewById(R.id.common_toolbar);
        if (!StatusBarUtil.isVivoOrOppo())
            titleBar.setPadding(0, UmeSystem.getStatusBarHeight() == 0
                    ? Tools.getStatusBarHeight(activity) : UmeSystem.getStatusBarHeight(), 0, 0);
        titleBar.setReturn(false);
        titleBar.setCenterTitle("我");
        titleBar.setTitleBarWhiteStyle();
        titleBar.setAlpha(0);
    }

    /**
     * Reloads user data each time the tab becomes visible, once views exist.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (viewsReady)
            refreshUserInfo();

    }

    /**
     * Same guard as onVisible, so a lazy show before initialization does nothing.
     */
    @Override
    protected void onLazyShow() {
        super.onLazyShow();
        if (viewsReady)
            refreshUserInfo();

    }

    /**
     * The logged-out path fills the header and builds the 7-entry menu at once; the logged-in path
     * leaves the menu to showUserInfo. The spinner is cleared by a fixed 1000 ms delayed post,
     * whether or not the presenter has answered.
     */
    private void refreshUserInfo() {
        if (User.isNotLogin()) {
            showLoginPrompt();
            buildMenuItems(false);
        } else
            loadLoggedInInfo();
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    /**
     * Checks login state again, so it is also correct if called on its own; the header layout is
     * made visible only on the logged-in branch.
     */
    private void loadLoggedInInfo() {
        if (User.isNotLogin())
            showLoginPrompt();
        else {
            personInfoLayout.setVisibility(View.VISIBLE);
            Tools.getHeadPhoto(activity, null, avatarView, true);
            if (presenter != null) {
                presenter.loadData();
                presenter.hideProgress();
            }
        }
    }

    /**
     * Resets the header to the default avatar and hides both verify icons and the red dot, so
     * nothing from an earlier login stays on screen.
     */
    private void showLoginPrompt() {
        nameText.setText("点击登录");
        descText.setText("登录示例出行开启精彩旅程");
        avatarView.setImageResource(R.drawable.icon_default_avtar);
        verifyNowIcon.setVisibility(View.GONE);
        verifyFailedIcon.setVisibility(View.GONE);
        redDotView.setVisibility(View.GONE);
    }

    /**
     * The adapter is bound to the entities list here, so buildMenuItems does nothing until this
     * has run.
     */
    private void initViews(View view) {
        refreshLayout = view.findViewById(R.id.personal_refresh);
        scrollView = view.findViewById(R.id.personal_scrollView);
        if (!StatusBarUtil.isVivoOrOppo())
            scrollView.setPadding(0, UmeSystem.getStatusBarHeight() == 0
                    ? Tools.getStatusBarHeight(activity) : UmeSystem.getStatusBarHeight(), 0, 0);

        redDotView = view.findViewById(R.id.v_red_dot);

        personInfoLayout = view.findViewById(R.id.cl_person_info);
        avatarView = view.findViewById(R.id.iv_avatar);
        verifyFailedIcon = view.findViewById(R.id.iv_verify_failed);
        verifyNowIcon = view.findViewById(R.id.iv_verify_now);
        descText = view.findViewById(R.id.tv_user_desc);
        nameText = view.findViewById(R.id.tv_user_name);
        recyclerView = view.findViewById(R.id.rv_person_center);
        adapter = new HomePersonalCenterAdapter(this, entities);
        recyclerView.setAdapter(adapter);
        // With nested scrolling off, the list moves with the surrounding NestedScrollView instead
        // of scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(activity));
        // The header and both verify icons share onClick, which tells them apart by view id.
        personInfoLayout.setOnClickListener(this);
        verifyNowIcon.setOnClickListener(this);
        verifyFailedIcon.setOnClickListener(this);

        refreshLayout.setColorSchemeColors(new int[]{getResources().getColor(R.color.home_bottom_text_green)});
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshUserInfo();
            }
        });
    }


    /**
     * Scrolls to the top and shows the spinner before reloading; the delayed post in
     * refreshUserInfo hides the spinner again.
     */
    @Override
    public void refreshData() {
        super.refreshData();
        scrollView.smoothScrollTo(0, 0);
        refreshLayout.setRefreshing(true);
        refreshUserInfo();
    }

    public void initPresenter() {
        presenter = new UserInfoPresenter(this);
    }

    /**
     * Builds the full logged-in menu of 8 entries first, so every patch below starts from default
     * entries and no change from an earlier call remains.
     */
    @Override
    public void showUserInfo(S2cUserinfoinit s2cUserinfoinit) {
        buildMenuItems(true);
        userInfo = s2cUserinfoinit;
        if (s2cUserinfoinit != null) {
            if (!TextUtils.isEmpty(s2cUserinfoinit.getHomePageEditDesc()))
                descText.setText(s2cUserinfoinit.getHomePageEditDesc());
            // The red dot is shown only when getHomePageSwitch() is 0.
            if (s2cUserinfoinit.getHomePageSwitch() == 0)
                redDotView.setVisibility(View.VISIBLE);
            else
                redDotView.setVisibility(View.GONE);
            // Status -1 shows only the failed icon, 0 shows only the verify-now icon, 1 and 2 hide
            // both; any other value leaves the icons as they were.
            switch (s2cUserinfoinit.getAuthenStatus()) {
                case -1:
                    verifyFailedIcon.setVisibility(View.VISIBLE);
                    verifyNowIcon.setVisibility(View.GONE);
                    break;
                case 0:
                    verifyNowIcon.setVisibility(View.VISIBLE);
                    verifyFailedIcon.setVisibility(View.GONE);
                    break;
                case 1:
                    verifyNowIcon.setVisibility(View.GONE);
                    verifyFailedIcon.setVisibility(View.GONE);
                    break;
                case 2:
                    verifyNowIcon.setVisibility(View.GONE);
                    verifyFailedIcon.setVisibility(View.GONE);
                    break;
            }

            // With entrance 0 the eID entry is removed. Otherwise it is marked with its state:
            // status 0 jumps to EID_AUTH_PROTOCOL with pm {"source":0} made by Gson, and any other
            // status jumps to EID_AUTH_MINE.
            if (s2cUserinfoinit.getEidShowEntrance() == 0)
                removeEntry("我的eID身份电子证照");
            else {
                updateEidState(s2cUserinfoinit.getEidAuthStatus());
                if (s2cUserinfoinit.getEidAuthStatus() == 0) {
                    HashMap<String, Object> valueMap = new HashMap<>();
                    valueMap.put("source", 0);
                    updateEntry("我的eID身份电子证照", UmeClass.EID_AUTH_PROTOCOL, new Gson().toJson(valueMap), null);
                } else
                    updateEntry("我的eID身份电子证照", UmeClass.EID_AUTH_MINE, null, null);
            }
            // The card package target comes from the server: its page id is turned into a class
            // name by UmeRouter.
            if (s2cUserinfoinit.getCardPackage() != null)
                updateEntryJump("我的卡包", s2cUserinfoinit.getCardPackage().getJumpPageId(), s2cUserinfoinit.getCardPackage().getPm());

            // The account info entry carries the whole payload under the key data.
            HashMap<String, Object> valueMap = new HashMap<>();
            valueMap.put("data", s2cUserinfoinit);
            updateEntry("账户信息", UmeClass.ACCOUNT_INFO, null, valueMap);
            // buildUserInfoMap reads the userInfo field, so the assignment above must come before
            // this call or it would return an empty map.
            updateVerifyState(buildUserInfoMap(s2cUserinfoinit), s2cUserinfoinit.getAuthenStatus());
            // Stored as true only when the entrance flag is exactly 1.
            PreferenceData.putMQCBoolean("is_show_eid_entrance", s2cUserinfoinit.getEidShowEntrance() == 1);

            // The host activity must be UmeHomeActivity for this cast; the unread flag is true
            // only when getHaveUnreadMsg() is 1.
            if (activity != null)
                if (s2cUserinfoinit.getHaveUnreadMsg() == 1)
                    ((UmeHomeActivity) activity).setHasUnreadMessage(true);
                else
                    ((UmeHomeActivity) activity).setHasUnreadMessage(false);
        }

        // Entry 0 is the account info entry after buildMenuItems. With area code "86" and mobile
        // "1234" it shows "86 1234"; with an empty area code it shows just "1234". This runs even
        // when the payload is null.
        if (Tools.isEmptyString(UmeSystem.userInfo.getpAreaCode()))
            entities.get(0).setPhoneNum(UmeSystem.userInfo.getPmob());
        else
            entities.get(0).setPhoneNum(UmeSystem.userInfo.getpAreaCode() + " " + UmeSystem.userInfo.getPmob());
    }

    /**
     * The avatar is loaded from the card's head URL; the name is replaced only when the nickname
     * is not empty.
     */
    @Override
    public void showSocialCard(S2cSocialCard s2cSocialCard) {
        Tools.getHeadPhoto(activity, s2cSocialCard.getHeadUrl(), avatarView, true);
        if (!TextUtils.isEmpty(s2cSocialCard.getNickName()))
            nameText.setText(s2cSocialCard.getNickName());
    }

    /**
     * Marks every entry titled with the eID name; it does not resubmit the list, which the
     * updateEntry call right after it does.
     */
    private void updateEidState(int eidAuthStatus) {
        for (PersonalCenterEntity entity : entities) {
            if ("我的eID身份电子证照".equals(entity.getName())) {
                entity.setEid(true);
                entity.setEidState(eidAuthStatus);
            }
        }
    }

    /**
     * The certificate entry gets the status and the name map; the card package entry gets only the
     * status. Neither change is resubmitted to the adapter here.
     */
    private void updateVerifyState(Map<String, Object> userInfoMap, int authStatus) {
        for (PersonalCenterEntity entity : entities) {
            if ("我的证件".equals(entity.getName())) {
                entity.setVerifyState(authStatus);
                entity.setValueMap(userInfoMap);
            }
            if ("我的卡包".equals(entity.getName()))
                entity.setVerifyState(authStatus);
        }


    }

    /**
     * Sets the target on every entry with a matching title; an empty pm keeps the entry's earlier
     * pm.
     */
    private void updateEntryJump(String name, String jumpPageId, String pm) {
        for (PersonalCenterEntity entity : entities) {
            if (name.equals(entity.getName())) {
                entity.setJumpClassName(UmeRouter.getInstance().getClassName(jumpPageId));
                if (!TextUtils.isEmpty(pm))
                    entity.setJumpPm(pm);
            }
        }
        adapter.setNewData(entities);
    }

    /**
     * A null valueMap or empty pm leaves the entry's earlier value, so callers can update only the
     * jump class.
     */
    private void updateEntry(String name, String className, String pm, HashMap<String, Object> valueMap) {
        for (PersonalCenterEntity entity : entities) {
            if (name.equals(entity.getName())) {
                entity.setJumpClassName(className);
                if (valueMap != null)
                    entity.setValueMap(valueMap);
                if (!TextUtils.isEmpty(pm))
                    entity.setJumpPm(pm);

            }
        }
        adapter.setNewData(entities);
    }

    /**
     * Removing through the iterator avoids a ConcurrentModificationException and drops every entry
     * with the given name.
     */
    private void removeEntry(String name) {
        for (Iterator<PersonalCenterEntity> it = entities.iterator(); it.hasNext(); ) {
            if (it.next().getName().equals(name))
                it.remove();
        }
        adapter.setNewData(entities);
    }

    /**
     * While logged out, any of the three views opens login. Once logged in, the header goes
     * through User.isHaveVirtualIdentity, and only its callback opens the personal center and
     * records the event.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (User.isNotLogin())
            openLogin();
        else if (id == R.id.cl_person_info) {
            User.isHaveVirtualIdentity(activity, 0, new User.VirtualIdentityCallBack() {
                @Override
                public void methodCallBack() {
                    UmeRouter.getInstance().from(HomePersonalCenterFragment.this)
                            .openFromClassName(UmeClass.PERSONAL_CENTER);
                    CountlyHelper.recordEventToCountly("互动", new String[]{"个人中心信息"});
                }
            });
        } else if (id == R.id.iv_verify_now) {
            // The event is recorded only when the stored status is -1; the account list opens in
            // every case.
            if (userInfo != null && userInfo.getAuthenStatus() == -1)
                CountlyHelper.recordEventWithTag("个人中心页面", "未认证");
            openAccountList();
        } else if (id == R.id.iv_verify_failed) {
            if (userInfo != null && userInfo.getAuthenStatus() == -1)
                CountlyHelper.recordEventWithTag("个人中心页面", "认证失败");
            openAccountList();
        }
    }

    /**
     * Fills six keys only when the userInfo field is non-null; otherwise it returns an empty map,
     * never null.
     */
    private Map<String, Object> buildUserInfoMap(S2cUserinfoinit s2cUserinfoinit) {
        Map<String, Object> valueMap = new HashMap<>();
        if (userInfo != null) {
            valueMap.put("validateChnName", s2cUserinfoinit.getValidateChnName());
            valueMap.put("validateEngName", s2cUserinfoinit.getValidateEngName());
            valueMap.put("chnName", s2cUserinfoinit.getChnName());
            valueMap.put("surName", s2cUserinfoinit.getSurName());
            valueMap.put("givenName", s2cUserinfoinit.getGivenName());
            valueMap.put("authStatus", s2cUserinfoinit.getAuthenStatus());
        }
        return valueMap;
    }

    /**
     * Passes the current user map to the account list as intent values.
     */
    private void openAccountList() {
        UmeRouter.getInstance().from(this).setIntentValueMap(buildUserInfoMap(userInfo))
                .openFromClassName(UmeClass.ACCOUNT_LIST);
    }

    private void openLogin() {
        UmeRouter.getInstance().from(this).openFromClassName(UmeClass.LOGIN);
    }

    /**
     * Clears and rebuilds all three lists. The eID title and icon are inserted at index 2 in both,
     * so each title keeps its own icon. The switch sets each entry's first jump target and the
     * account-info and certificate flags.
     */
    private void buildMenuItems(boolean isLogin) {
        if (adapter != null) {
            entities.clear();
            titles.clear();
            iconResIds.clear();
            titles.add("账户信息");
            titles.add("我的证件");
            if (isLogin)
                titles.add("我的eID身份电子证照");
            titles.add("我的卡包");
            titles.add("航旅口令");
            titles.add("我的订单");
            titles.add("我的优惠券");
            titles.add("设置");
            iconResIds.add(R.drawable.icon_my_account);
            iconResIds.add(R.drawable.icon_my_certificate);
            if (isLogin)
                iconResIds.add(R.drawable.icon_my_eid);
            iconResIds.add(R.drawable.icon_my_card_wallet);
            iconResIds.add(R.drawable.icon_my_passcode);
            iconResIds.add(R.drawable.icon_my_order);
            iconResIds.add(R.drawable.icon_my_coupon);
            iconResIds.add(R.drawable.icon_settings);
            for (int i = 0; i < titles.size(); i++) {
                PersonalCenterEntity entity = new PersonalCenterEntity();
                entity.setIconRes(iconResIds.get(i));
                entity.setName(titles.get(i));
                entity.setNeedRedDot(false);
                switch (entity.getName()) {
                    case "账户信息":
                        entity.setJumpClassName(UmeClass.ACCOUNT_INFO);
                        entity.setAccountInfo(true);
                        break;
                    case "我的证件":
                        entity.setJumpClassName(UmeClass.ACCOUNT_LIST);
                        entity.setCertificate(true);
                        break;
                    case "我的eID身份电子证照":
                        entity.setJumpClassName(UmeClass.EID_AUTH_PROTOCOL);
                        break;
                    case "我的卡包":
                        entity.setJumpClassName(UmeClass.FFC_CARD_LIST);
                        break;
                    case "航旅口令":
                        entity.setJumpClassName(UmeClass.COMMAND);
                        break;
                    case "我的订单":
                        entity.setJumpClassName(UmeClass.MY_ORDER);
                        break;
                    case "我的优惠券":
                        entity.setJumpClassName(UmeClass.COUPON);
                        break;
                    case "设置":
                        entity.setJumpClassName(UmeClass.SETTINGS);
                        break;
                }
                entities.add(entity);
            }
            adapter.setNewData(entities);
        }
    }
}
