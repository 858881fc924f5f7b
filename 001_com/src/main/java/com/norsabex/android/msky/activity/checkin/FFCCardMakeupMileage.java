/*
 * Shows flights whose mileage can be claimed for the card passed in the "ffpitem" extra, and
 * submits a claim for the chosen flight. onCreate reads the card's airline code and number, builds
 * the list with a footer row and a long-press listener, and requests the flights with code
 * "1101073". The confirm dialog's OK button then sends flights[selectedIndex] with code "1101072".
 * Other buttons open the claim history or the manual claim screen.
 */
package com.norsabex.android.msky.activity.checkin;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.hx.msky.mob.p1.c2s.param.C2sGetMileageList;
import cn.hx.msky.mob.p1.c2s.param.C2sMakeupMileage;
import cn.hx.msky.mob.p1.s2c.data.FlightInfo;
import com.braranor.android.lib.common.s2c.S2cGetFFP;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.view.SystemTitle;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.business.BusinessCallback;

import java.util.ArrayList;
import java.util.List;

public class FFCCardMakeupMileage extends AbstractActivity implements View.OnClickListener
{

    Context               appContext;

    /**
     * 确认对话框
     */
    Dialog                confirmDialog;

    /**
     * 选中行
     */
    int                   selectedIndex;

    /**
     * 补登航班列表
     */
    ListView              listView;

    /**
     * 补登列表适配器
     */
    MakeupAdapter         adapter;

    List<FlightInfo>      flights            = new ArrayList<FlightInfo>();

    DialogInterface.OnClickListener confirmListener;

    private S2cGetFFP     ffpItem;

    private String        ffpNo;

    private String        airlineCode;

    private Button        manualButton;

    /**
     * Callback target of both server calls made here.
     */
    private Handler       makeupHandler      = new MakeupHandler(this);

    Handler               resultHandler      = new MakeupResultHandler(this);

    /**
     * 里程列表
     */
    LinearLayout          mileageLayout,emptyLayout;

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.dialog_cancel:
                if (confirmDialog != null && confirmDialog.isShowing())
                {
                    confirmDialog.dismiss();
                }
                break;
            case R.id.dialog_ok:
            {
                // OK dismisses confirmDialog without a null check and reads flights at
                // selectedIndex. The dialog and a valid index must therefore be set before this
                // button can fire.
                confirmDialog.dismiss();
                C2sMakeupMileage reqCreate = new C2sMakeupMileage();
                FlightInfo item = flights.get(selectedIndex);
                reqCreate.setFfpno(ffpNo);

                reqCreate.setFlightNo(item.getFlightNo());
                reqCreate.setFlightDate(item.getFlightDate());
                reqCreate.setClassType(item.getClassType());
                reqCreate.setDeptCode(item.getDeptCode());
                reqCreate.setDestCode(item.getDestCode());
                reqCreate.setSeqid(item.getSeqid());
                // Mode "0" is always sent; ffpNo is null if no card extra was passed.
                reqCreate.setMode("0");

                // The callback's first argument is selectedIndex * 100 + 1, so flight 0 gives 1
                // and flight 2 gives 201.
                doBusiness(new BusinessRequest("query", "1101072", reqCreate, 3),
                        new BusinessCallback(selectedIndex * 100 + 1, getString(R.string.makeup_mileage_failed),
                                "com.norsabex.android.msky.checkin.checkin.s2c.S2cMakeupMileage", makeupHandler));
            }
                break;

            case R.id.mileage_title_add:
            {
                // 显示补登记录
                Intent msg = new Intent(FFCCardMakeupMileage.this, FFCMileageListActivity.class);
                // Opens the claim history with type 1.
                msg.putExtra("type", 1);
                startActivity(msg);
            }
                break;

            case R.id.mileage_add:
            {
                // 按钮事件
                Intent messes = new Intent(FFCCardMakeupMileage.this, FFCManualMakeupMileage.class);
                // The footer's mileage_add row and mileage_make_button both start the manual
                // screen with the same card number and airline code.
                messes.putExtra("ffpno", ffpNo);
                messes.putExtra("airlinecode", airlineCode);
                startActivity(messes);
            }
                break;

            case R.id.mileage_make_button:
            {
                Intent messes = new Intent(FFCCardMakeupMileage.this, FFCManualMakeupMileage.class);
                messes.putExtra("ffpno", ffpNo);
                messes.putExtra("airlinecode", airlineCode);
                startActivity(messes);
            }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ffc_mileage_make_up);

        appContext = getApplicationContext();

        // 获取传递过来的数据
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            // Without extras or an ffpitem, airlineCode and ffpNo stay null and are sent as null
            // in the list request.
            ffpItem = (S2cGetFFP) bundle.get("ffpitem");
            if (ffpItem != null)
            {
                airlineCode = ffpItem.getFfpAirlineCode();
                ffpNo = ffpItem.getFfpNo();
            }
        }

        SystemTitle title = (SystemTitle) findViewById(R.id.sys_title);
        title.showBackButton();
        title.setBackListener(systemBack);
        // The right button is hidden first and then shown again below as the history button.
        title.hideRightButton();

        ((TextView) findViewById(R.id.sys_title_name)).setText("补登里程");
        title.rightButton.setOnClickListener(this);
        title.rightButton.setVisibility(View.VISIBLE);
        title.rightButton.setText("补登记录");

        manualButton = (Button) findViewById(R.id.mileage_make_button);
        manualButton.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.makeup_mileage_lsit);
        // The footer stays below the flights; when there are none, it is the only row the list
        // holds.
        View footerView = getLayoutInflater().inflate(R.layout.makeup_mileage_list_is_empty, listView, false);
        // 点击新增
        ((RelativeLayout) footerView.findViewById(R.id.mileage_add)).setOnClickListener(this);
        listView.addFooterView(footerView);
        listView.setFooterDividersEnabled(false);
        listView.setVisibility(View.GONE);
        adapter = new MakeupAdapter(this);
        listView.setAdapter(adapter);
        mileageLayout = (LinearLayout) findViewById(R.id.mileage_layout);
        emptyLayout = (LinearLayout) findViewById(R.id.mileage_make_up_layout);

        listView.setOnItemLongClickListener(new MakeupLongClickListener(this));

        // 获取航班列表的数据
        C2sGetMileageList request = new C2sGetMileageList();
        // The list is asked for by airline code and card number, and makeupHandler receives
        // S2cGetMileageList.
        request.setAircode(airlineCode);
        request.setFfpno(ffpNo);
        doBusiness(new BusinessRequest("query", "1101073", request, 3),
                new BusinessCallback(0, "获取自动补登列表失败", "cn.hx.msky.mob.p1.s2c.data.S2cGetMileageList",
                        makeupHandler));
    }

}
