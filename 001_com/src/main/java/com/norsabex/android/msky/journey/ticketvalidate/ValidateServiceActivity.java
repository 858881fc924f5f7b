/*
 * Shows a list of three validation services and opens the screen for the row the user picks.
 * onCreate sets the layout, builds the title bar and then the list. loadServiceItems fills
 * serviceItems with one icon-and-name map per row, and the SimpleAdapter binds those maps to the
 * row views through the two key fields. Row clicks go to a ValidateItemClickListener that holds
 * this activity. requestUserInfo, openBusinessPage and navigateByType are package-visible, so
 * classes in this package, such as that listener and the callback created here, can call them.
 */
package com.norsabex.android.msky.journey.ticketvalidate;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cUserinfoinit;
import com.braranor.android.lib.common.util.LoginUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.BusinessLauncher;
import com.norsabex.android.msky.journey.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ValidateServiceActivity extends AbstractActivity {

    private ListView            listView;
    private SimpleAdapter       adapter;
    private CommonTitleBar      titleBar;
    private List<Map<String, Object>> serviceItems;
    /**
     * iconKey and itemNameKey are the map keys that loadServiceItems writes and the adapter's
     * from-array reads. If only one side is changed, that view stays empty in every row.
     */
    private final String        iconKey     = "ICON_ID";
    private final String        itemNameKey = "ITEM_NAME";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("ValidateServiceActivity", "onCreate()");
        setContentView(R.layout.validate_service_layout);
        initTitleBar();
        // initListView looks up lv_validate in the layout set above, so it must run after
        // setContentView.
        initListView();
    }

    private void initListView() {
        listView = (ListView) findViewById(R.id.lv_validate);
        // serviceItems must be filled before the adapter is built, because the adapter takes that
        // list as its data.
        loadServiceItems();
        // Keys pair with view ids by index: ICON_ID goes to iv_icon and ITEM_NAME goes to
        // tv_title.
        adapter = new SimpleAdapter(this, serviceItems, R.layout.validate_service_item, new String[] { iconKey,
                itemNameKey }, new int[] { R.id.iv_icon, R.id.tv_title });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ValidateItemClickListener(this));
    }

    /**
     * Starts a user-info request and hands the result to a UserInfoInitCallback that carries the
     * clicked position, so the callback can tell which row led to the request.
     */
    final void requestUserInfo(final int position) {
        final UserInfoInitCallback callback = new UserInfoInitCallback(this, position);
        final OkHttpWrapper helper = new OkHttpWrapper(this);
        helper.setCallBack(callback);
        helper.request(S2cUserinfoinit.class, "300378", true, null);
    }

    final void openBusinessPage() {
        BusinessLauncher.launch(this);
    }

    /**
     * Opens a validation screen only when a session id is present. With a null or empty id it
     * starts the login flow and opens nothing. Positions 0, 1 and 2 open the ticket, trip and
     * itinerary screens, and any other position does nothing.
     */
    final void navigateByType(final int position) {
        final Intent intent = new Intent();
        if (TextUtils.isEmpty(AppContext.getSessionId())) {
            LoginUtil.startLogin(this, LoginUtil.LOGIN_TYPE);
        } else {
            switch (position) {
                case 0:
                    // 机票验证
                    intent.setClass(ValidateServiceActivity.this, AirTicketValidateActivity.class);
                    startActivity(intent);
                    break;
                case 1:
                    // 行程验证
                    intent.setClass(ValidateServiceActivity.this, TravelValidateSearchActivity.class);
                    startActivity(intent);
                    break;
                case 2:
                    // 行程单验证
                    intent.setClass(ValidateServiceActivity.this, TripCheckActivity.class);
                    // Only the itinerary row adds the extra type = IntinaryValidate; the other two
                    // screens are started with no extras.
                    intent.putExtra("type", "IntinaryValidate");
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Builds one map per icon, with the icon array length as the loop bound. The
     * validate_service_name array must therefore hold at least three names, or itemName[i] throws.
     * The row order here sets the positions that navigateByType uses: 0 for ticket, 1 for trip and
     * 2 for itinerary.
     */
    private void loadServiceItems() {
        serviceItems = new ArrayList<Map<String, Object>>();
        Map<String, Object> item;
        final int[] iconId = new int[] { R.drawable.ticket_validate_icon, R.drawable.trip_validate_icon,
                R.drawable.itinerary_validate_icon };
        final String[] itemName = getResources().getStringArray(R.array.validate_service_name);
        for (int i = 0; i < iconId.length; i++) {
            item = new HashMap<String, Object>();
            item.put(iconKey, iconId[i]);
            item.put(itemNameKey, itemName[i]);
            serviceItems.add(item);
        }
    }

    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        // The return button's click is given to systemBack, which is inherited from
        // AbstractActivity.
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.valide_service_title));
    }

    /**
     * The lifecycle overrides below only delegate to the superclass, and most of them log the
     * event first.
     */
    @Override
    protected void onStart() {
        Logger.d("ValidateServiceActivity", "onStart()");
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        Logger.d("ValidateServiceActivity", "onResume()");
        super.onResume();
    }

    @Override
    protected void onPause() {
        Logger.d("ValidateServiceActivity", "onPause()");
        super.onPause();
    }

    @Override
    protected void onStop() {
        Logger.d("ValidateServiceActivity", "onStop()");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Logger.d("ValidateServiceActivity", "onDestroy()");
        super.onDestroy();
    }
}
