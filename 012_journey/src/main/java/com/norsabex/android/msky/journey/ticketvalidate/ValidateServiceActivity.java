/*
 * Shows a list of three validation services and opens the chosen one only for a user who passes
 * two checks. Each tap first requests user info (pid "300378"). If authenStatus is not 1, the
 * account list opens so the user can bind an account. If it is 1 but UmeSystem has no session id,
 * the login screen opens. Otherwise the tapped position picks the activity to start. The lifecycle
 * overrides only write debug logs and call super.
 */
package com.norsabex.android.msky.journey.ticketvalidate;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cUserinfoinit;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Account;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 票务服务页
 */
public class ValidateServiceActivity extends AbstractActivity
{
    private CommonTitleBar titleBar;
    private ListView listView;
    /**
     * Holds one map per service, in icon order; the position of each map is the type that
     * startServiceByType switches on.
     */
    private List<Map<String, Object>> serviceItems;
    private SimpleAdapter adapter;
    /**
     * These keys pair with the from/to arrays of the SimpleAdapter: the ICON_ID value fills
     * iv_icon, and the ITEM_NAME value fills tv_title.
     */
    private final String iconKey = "ICON_ID";
    private final String itemNameKey = "ITEM_NAME";


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        SystemLog.debug("ValidateServiceActivity", "onCreate()");
        this.setContentView(R.layout.validate_service_layout);
        initTitleBar();
        initListView();
    }


    private void initListView()
    {
        listView = (ListView) this.findViewById(R.id.lv_validate);
        // serviceItems has to be built before the SimpleAdapter is created over it.
        buildItems();
        adapter = new SimpleAdapter(this, serviceItems, R.layout.validate_service_item, new String[]{iconKey, itemNameKey},
                new int[]{R.id.iv_icon, R.id.tv_title});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The list position, 0 to 2, is passed on unchanged as the service type.
                openService(position);
            }
        });
    }

    /**
     * 进入验真页面
     * @param type
     */
    private void openService(final int type)
    {
        // The request sends no payload. type is final so the anonymous callback can use it once
        // the reply arrives.
        UmeHttp.defaultRequest().pid("300378").data(null).request(new RequestCallback<S2cUserinfoinit>(this, true)
        {
            public void onRequestSuccess(S2cUserinfoinit data, boolean backToCache)
            {
                handleUserInfo(data, backToCache);
            }

            public void handleUserInfo(S2cUserinfoinit result, boolean backToCache)
            {
                // A null reply shows nothing and starts nothing.
                if (result != null)
                {
                    // 判断是否绑定成功,没有绑定成功进行绑定
                    if (result.getAuthenStatus() != 1)
                    {
                        openAccountList();
                    }
                    else
                    {
                        startServiceByType(type);
                    }

                }
            }

            @Override
            public void onRequestError(int errorCode, String errorDesc)
            {
            	Toast.makeText(ValidateServiceActivity.this.getApplicationContext(),
            	        "\u5931\u8d25\u4e86\uff0c\u7a0d\u540e\u518d\u8bd5\u5427\uff01", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 未绑定时打开账户列表进行绑定
     */
    private void openAccountList()
    {
        Account.goToAccountList(ValidateServiceActivity.this);
    }

    /**
     * 启动某个服务，如果未登录，需要提示登录
     * @param type
     */
    private void startServiceByType(int type)
    {
        Intent intent = new Intent();
        // A user with no session id is sent to login, and the chosen service does not start
        // afterwards; the item must be tapped again.
        if (TextUtils.isEmpty(UmeSystem.getSid()))
        {
            User.login(ValidateServiceActivity.this);
        }
        else switch (type)
        {
            // Position 0 opens AirTicketValidateActivity, 1 opens TravelValidateSearchActivity,
            // and 2 opens TripCheckActivity with a "type" extra. Any other value does nothing.
            case 0:
            {
                intent.setClass(ValidateServiceActivity.this, AirTicketValidateActivity.class);
                startActivity(intent);
            }
                break;
            case 1:
            {
                intent.setClass(ValidateServiceActivity.this, TravelValidateSearchActivity.class);
                startActivity(intent);
            }
                break;
            case 2:
            {
                intent.setClass(ValidateServiceActivity.this, TripCheckActivity.class);
                intent.putExtra("type", "IntinaryValidate");
                startActivity(intent);
            }
                break;
        }
    }

    private void buildItems()
    {
        serviceItems = new ArrayList<Map<String, Object>>();

        // The number of icons sets the number of rows, so the validate_service_name array needs at
        // least three entries or the loop runs past its end.
        int[] iconId = new int[]{R.drawable.ticket_validate_icon, R.drawable.trip_validate_icon,
                R.drawable.itinerary_validate_icon};
        String[] itemName = ValidateServiceActivity.this.getResources().getStringArray(R.array.validate_service_name);

        for (int i = 0; i < iconId.length; i++)
        {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put(iconKey, iconId[i]);
            item.put(itemNameKey, itemName[i]);
            serviceItems.add(item);
        }

    }

    private void initTitleBar()
    {
        titleBar = (CommonTitleBar) this.findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(this.getString(R.string.valide_service_title));
    }

    @Override
    protected void onStart()
    {
        // Each lifecycle step except onRestart is logged under the class name before super is
        // called.
        SystemLog.debug("ValidateServiceActivity", "onStart()");
        super.onStart();
    }


    @Override
    protected void onRestart()
    {
        super.onRestart();
    }


    @Override
    protected void onResume()
    {
        SystemLog.debug("ValidateServiceActivity", "onResume()");
        super.onResume();
    }


    @Override
    protected void onPause()
    {
        SystemLog.debug("ValidateServiceActivity", "onPause()");
        super.onPause();
    }


    @Override
    protected void onStop()
    {
        SystemLog.debug("ValidateServiceActivity", "onStop()");
        super.onStop();
    }


    @Override
    protected void onDestroy()
    {
        SystemLog.debug("ValidateServiceActivity", "onDestroy()");
        super.onDestroy();
    }

    public String getPageId()
    {
        // A fixed id that sets this page apart from the ones that return 111203 and 111207.
        return "111200";
    }

}
