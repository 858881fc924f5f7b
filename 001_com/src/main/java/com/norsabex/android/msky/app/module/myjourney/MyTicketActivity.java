package com.norsabex.android.msky.app.module.myjourney;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sVerifyETk;
import com.braranor.android.lib.common.events.AppEvents;
import com.braranor.android.lib.common.network.ICallBack;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cAccountIDItem;
import com.braranor.android.lib.common.s2c.S2cAccountList;
import com.norsabex.android.msky.app.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's certificates (300318, as the account list loads them), to choose the one the ticket
 * was bought with for a trip being added: the chosen one is posted as an AppEvents.CertEvent and
 * the screen closes.
 */
public class MyTicketActivity extends AbstractActivity {

    final List<S2cAccountIDItem> certs = new ArrayList<S2cAccountIDItem>();
    ListView certList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_ticket_cert_activity);
        setTitleBar("选择购票证件", true, false);
        certList = (ListView) findViewById(R.id.my_ticket_cert_lv);
        certList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                S2cAccountIDItem cert = certs.get(position);
                EventBus.getDefault().post(new AppEvents.CertEvent(cert.getId(), cert.getCertNo(), cert.getCertType()));
                finish();
            }
        });
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(new ICallBack<S2cAccountList>() {
            @Override
            public void handleSuccess(S2cAccountList result) {
                showCerts(result);
            }
        });
        wrapper.request(S2cAccountList.class, "300318", true, new C2sVerifyETk());
    }

    void showCerts(S2cAccountList result) {
        certs.clear();
        List<String> rows = new ArrayList<String>();
        if (result != null && result.getCerts() != null) {
            for (S2cAccountIDItem cert : result.getCerts()) {
                certs.add(cert);
                rows.add(cert.getCertNo());
            }
        }
        certList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }
}
