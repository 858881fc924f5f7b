/*
 * Shows the user's invoice records in a vertical list. The list presenter is created in onCreate
 * and asked to load on every onResume, so returning to this screen reloads the records, which come
 * back through showInvoices. The activity is registered on the default event bus from onCreate to
 * onDestroy so it can receive detail events. It posts a finish event when left by the back key or
 * the title bar return button.
 */
package com.norsabex.android.msky.carservice;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.carservice.presenter.InvoicedListPresenterImpl;
import com.norsabex.android.msky.carservice.adapter.InvoiceHistoryAdapter;
import com.norsabex.android.msky.carservice.event.InvoiceDetailEvent;
import com.norsabex.android.msky.carservice.event.InvoiceFinishEvent;
import com.norsabex.android.msky.carservice.s2c.S2cInvoicedList;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 开票记录
 */
public class InvoiceHistoryActivity extends AbstractActivity implements InvoiceHistoryContract.View2 {

    private InvoiceHistoryAdapter adapter;
    private InvoiceHistoryContract.Presenter presenter;
    private RecyclerView recyclerView;
    /**
     * Boxed user id, read once in onCreate and reused by every reload in onResume.
     */
    private Long userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = UmeSystem.getUserid();

        // This must stay paired with the unregister in onDestroy; otherwise the bus keeps a
        // reference to the destroyed activity and keeps delivering events to it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_invoice_history);

        recyclerView = (RecyclerView) findViewById(R.id.invoice_history_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no rows; the first data arrives through showInvoices after the
        // load started in onResume.
        adapter = new InvoiceHistoryAdapter(null);
        recyclerView.setAdapter(adapter);

        presenter = new InvoicedListPresenterImpl(this);
        initTitleBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != presenter) {
            // onResume also runs right after onCreate, so this call is both the first load and
            // every refresh after coming back to the screen.
            presenter.loadInvoices(userId);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showInvoices(List<S2cInvoicedList.InvoiceInfo> invoiceList) {
        adapter.setNewData(invoiceList);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key code is checked, not the key action; the event is still handed on to super,
        // which keeps the normal back handling that closes the screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            //返回键通知返回上个界面
            EventBus.getDefault().post(new InvoiceFinishEvent());
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * With the default thread mode this runs on whichever thread posted the event.
     */
    @Subscribe
    public void jumpToDetail(InvoiceDetailEvent detailEvent) {

        // An isJump value of 1 opens the detail screen, with the whole event serialised to JSON
        // under the "Parameter" extra; any other value only shows the event's description in a
        // one-button dialog that just dismisses itself.
        if (detailEvent.getIsJump().intValue() == 1) {
            Intent intent = new Intent(this, InvoiceDetailActivity.class);
            Gson gson = new GsonBuilder().create();
            String info = gson.toJson(detailEvent);
            intent.putExtra("Parameter", info);
            startActivity(intent);
        } else {
            DialogUtil.showMaterialDialog(this,
                    null,
                    detailEvent.getDesc(),
                    "确定",
                    null,
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    },
                    null
            );
        }
    }

    public String getPageId() {
        return "109202";
    }

    private void initTitleBar() {
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        commonTitleBar.setReturn(true);
        commonTitleBar.setReturnOrRefreshClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回上一界面
                EventBus.getDefault().post(new InvoiceFinishEvent());
                // Unlike the back key path, which leaves closing to super, this path posts the
                // event and then closes the activity itself.
                finish();
            }
        });
        commonTitleBar.setCenterTitle("开票记录");
    }

    @Override
    public void showError(final String errorCode) {

    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isViewActive() {
        // isDestroyed() exists only from API 17 (JELLY_BEAN_MR1), so older devices rely on
        // isFinishing alone.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? (!isFinishing() && !isDestroyed()) : !isFinishing();
    }
}
