/*
 * Collects a passenger name and a ticket code, checks that both are filled in, and sends them as
 * one verify request. onCreate must set the layout before ButterKnife.bind, because binding looks
 * up the form views in that layout. A tap on the submit button calls submit, which either shows a
 * toast asking for complete input or calls verifyTicket. verifyTicket reads the fields again,
 * wraps them in a C2sVerifyETKRuler and leaves the reply to VerifyRulerCallback.
 */
package com.norsabex.android.msky.app.module.ticketvalidate;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.c2s.param.C2sVerifyETKRuler;
import com.braranor.android.lib.common.s2c.S2cVerifyEtkRuler;
import com.braranor.android.lib.common.base.AbstractActivity;

public class AirTicketValidateActivity extends AbstractActivity {

    @Bind(R.id.ticket_check_name_ed)
    EditText nameEditText;

    @Bind(R.id.ticket_check_code_ed)
    EditText codeEditText;

    @Bind(R.id.ticket_check_submit)
    Button submit;

    @OnClick(R.id.ticket_check_submit)
    public void submit() {
        String name = nameEditText.getText().toString();
        String code = codeEditText.getText().toString();
        // Only an exactly empty string is rejected, so a value of only spaces passes this check
        // and is sent as typed.
        if (name == null || code == null || "".equals(name) || "".equals(code)) {
            AppUtils.showToast(getApplicationContext(), "请输入完整信息");
        } else {
            verifyTicket();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.air_ticket_validate);
        // Must follow setContentView, since each bound view is required and binding fails if the
        // layout lacks its id.
        ButterKnife.bind(this);
        initTitleBar();
    }

    private void initTitleBar() {
        CommonTitleBar common_toolbar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        common_toolbar.setReturnOrRefreshClick(systemBack);
        common_toolbar.setReturn(true);
        common_toolbar.setLogoVisible(false);
        common_toolbar.setTitle("机票验真");
    }

    /**
     * 机票验真请求
     */
    private void verifyTicket() {
        C2sVerifyETKRuler c2sVerifyETKRuler = new C2sVerifyETKRuler();
        // The text is read again here rather than passed in from submit, so the request carries
        // what is on screen when it is built.
        c2sVerifyETKRuler.setRname(nameEditText.getText().toString());
        c2sVerifyETKRuler.setRetkcode(codeEditText.getText().toString());
        // The response is parsed as S2cVerifyEtkRuler and handed to VerifyRulerCallback.
        VerifyRulerCallback callBack = new VerifyRulerCallback(this);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(callBack);
        okHttpWrapper.request(S2cVerifyEtkRuler.class, "1011024", true, c2sVerifyETKRuler);
    }
}
