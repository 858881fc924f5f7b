/*
 * Lets the user type a travel password, sends it to the server, and acts on the reply. The confirm
 * button's ConfirmClickListener starts the request through sendCommand with a prefix. The reply
 * goes to CommandResultCallback. handleResult turns a reply into a dialog, a native page or a web
 * page, chosen by its error code and type. Dialog buttons are handled by separate listener classes
 * that each hold this activity. commandInput, cancelPrefix and these methods are package-visible
 * for those classes.
 */
package com.norsabex.android.msky.user.command;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sCommand;
import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cCommand;
import com.braranor.android.lib.common.service.ComponentFactory;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.login.WebViewActivity;
import com.norsabex.android.msky.user.R;

public class InputCommandActivity extends AbstractActivity implements View.OnClickListener {

    EditText commandInput;
    /**
     * A prefix that can be passed to sendCommand and is put in front of the typed text.
     */
    static String cancelPrefix = "CANCEL##";
    private Button confirmButton;
    /**
     * Built with this activity so InputCommandHandler can post work back to it on the main thread.
     */
    private Handler handler = new InputCommandHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_cmd);
        commandInput = (EditText) findViewById(R.id.et_input_command);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        // The confirm button uses its own listener, not this activity's onClick.
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        initTitleBar();
    }

    @Override
    public void onClick(View v) {

    }

    private void initTitleBar() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("输口令");
    }

    /**
     * 功能：向服务器发送口令
     */
    void sendCommand(String prefix) {
        C2sCommand c2s = new C2sCommand();
        c2s.command = prefix + commandInput.getText().toString();
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(new CommandResultCallback(this));
        // Uses request code "400002", and the reply is parsed into S2cCommand.
        wrapper.request(S2cCommand.class, "400002", true, c2s);
    }

    /**
     * 功能：处理请求结果
     */
    void handleResult(final S2cCommand s2c) {
        // 错误码为1，弹框
        if (s2c.getErrCode() == 1) {
            // Error 1 shows the server's message with a single confirm button handled by
            // ErrorDialogListener.
            DialogUtil2.showDialog(InputCommandActivity.this, null, s2c.getErrMsg(), "确定", null, new ErrorDialogListener(this), null);
            // 错误码为0，根据口令类型进行处理
        } else if (s2c.getErrCode() == 0) {
            String oktWord = getResources().getString(R.string.dialog_ok);
            String cancelWord = getResources().getString(R.string.dialog_cancel);

            // Type 1 opens a native page, 2 shows a one-button alert, 3 and 4 both open the web
            // view the same way, and 6 shows a confirm/cancel alert. Type 5 and any other value do
            // nothing.
            switch (s2c.getType()) {
                case 1:
                    Intent intent = new Intent();
                    try {
                        // The page id is mapped to a class name by ComponentFactory. If the name
                        // does not load, the exception is caught and printed and nothing opens.
                        intent.setClass(this, Class.forName(ComponentFactory.getInstance().getComponentName(s2c.getPageId())));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Template parameters go under "Parameter" only when they are non-empty.
                        if (!TextUtils.isEmpty(s2c.getTemplateParams())) {
                            AppLog.d("dealWithScanResult:", "pm:" + s2c.getTemplateParams());
                            intent.putExtra("Parameter", s2c.getTemplateParams());
                        }
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    //单个确定，不显示取消
                    DialogUtil2.showDialog(InputCommandActivity.this, s2c.getAlertTile(), s2c.getAlertMsg(), oktWord,
                                      null, new AlertOkListener(this), null);
                    break;
                case 3:
                    // The web view gets the address plus its type and parameters, exactly as the
                    // server sent them.
                    Intent intentWap = new Intent();
                    intentWap.setClass(this, WebViewActivity.class);
                    intentWap.putExtra("url", s2c.getWebUrl());
                    intentWap.putExtra("urlType", s2c.getUrlType());
                    intentWap.putExtra("urlParams", s2c.getUrlParams());
                    intentWap.putExtra("title", "口令");
                    startActivity(intentWap);
                    break;
                case 4:
                    Intent intent1 = new Intent();
                    intent1.setClass(this, WebViewActivity.class);
                    intent1.putExtra("url", s2c.getWebUrl());
                    intent1.putExtra("urlType", s2c.getUrlType());
                    intent1.putExtra("urlParams", s2c.getUrlParams());
                    intent1.putExtra("title", "口令");
                    startActivity(intent1);
                    break;

                case 6:
                    //有确定和取消选项
                    DialogUtil2.showDialog(InputCommandActivity.this, s2c.getAlertTile(), s2c.getAlertMsg(), oktWord,
                            cancelWord, new AlertConfirmListener(this), new AlertCancelListener(this));
                    break;
                default:
                    break;
            }
        }
    }
}
