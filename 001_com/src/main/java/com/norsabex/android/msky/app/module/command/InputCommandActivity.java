/*
 * Lets the user type a command, sends it to the server and acts on the reply. The confirm button's
 * listener and the response callback are both created with this activity. Depending on the reply,
 * handleCommandResult shows an error or notice dialog, starts an in-app screen looked up by page
 * id, opens this package's web view, or asks for confirmation with OK and cancel buttons.
 */
package com.norsabex.android.msky.app.module.command;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.c2s.C2sCommand;
import com.braranor.android.lib.common.s2c.S2cCommand;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.robobinding.ComponentFactory;

public class InputCommandActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * A prefix for sendCommand; passing it puts it in front of the typed text in the request.
     */
    static String cancelCommand = "CANCEL##";

    EditText commandInput;

    private Button confirmButton;

    private Handler handler = new InputCommandHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_cmd);

        commandInput = (EditText) findViewById(R.id.et_input_command);

        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new ConfirmCommandClickListener(this));

        initTitleBar();
    }

    private void initTitleBar() {
        CommonTitleBar optionBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        // 返回按钮配置
        optionBar.setReturnOrRefreshClick(systemBack);
        optionBar.setReturn(true);
        optionBar.setLogoVisible(false);
        optionBar.setTitle("输口令");

    }

    void sendCommand(String cmd) {
        C2sCommand param = new C2sCommand();
        // The prefix comes first, then the current text of the input box. For example, cmd
        // "CANCEL##" with typed "AB12" sends "CANCEL##AB12".
        param.command = cmd + commandInput.getText().toString();
        OkHttpWrapper wrapper = new OkHttpWrapper(InputCommandActivity.this);
        wrapper.setCallBack(new CommandResponseCallback(this));
        wrapper.request(S2cCommand.class, "400002", true, param);
    }

    // 处理口令返回结果
    void handleCommandResult(S2cCommand cmdResult) {
        // Only error codes 1 and 0 are handled; any other code leaves the screen unchanged.
        if (cmdResult.getErrCode() == 1) {
            DialogUtils.showDialog(this, null, cmdResult.getErrMsg(), "确定", null,
                    new CommandErrorDialogListener(this), null);
        } else if (cmdResult.getErrCode() == 0) {
            // 定义通用的确定，取消
            String okStr = getResources().getString(R.string.dialog_ok);
            String cancelStr = getResources().getString(R.string.dialog_cancel);
            // Reply types 1, 2, 3, 4 and 6 are handled. Any other type falls out of the switch and
            // nothing is shown.
            switch (cmdResult.getType()) {
                case 1:
                    // 跳转功能
                    Intent intent = new Intent();
                    try {
                        // Class.forName loads the class whose name ComponentFactory returns for
                        // the page id. If the lookup or the start fails, the exception is only
                        // printed and no screen opens.
                        intent.setClass(InputCommandActivity.this,
                                Class.forName(ComponentFactory.getInstance().getComponentName(cmdResult.getPageId())));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The template parameters are sent as the Parameter extra only when they
                        // are non-empty.
                        if (!TextUtils.isEmpty(cmdResult.getTemplateParams())) {
                            LogUtils.log("dealWithScanResult:", "pm:" + cmdResult.getTemplateParams());
                            intent.putExtra("Parameter", cmdResult.getTemplateParams());
                        }
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 2:
                    // 有确定按钮的对话框
                    DialogUtils.showDialog(this, cmdResult.getAlertTile(), cmdResult.getAlertMsg(), okStr, null,
                    		new CommandNoticeDialogListener(this), null);
                    break;
                case 3:
                    // 跳转网页
                    Intent getIntent = new Intent();
                    getIntent.setClass(InputCommandActivity.this, WebViewActivity.class);
                    getIntent.putExtra("url", cmdResult.getWebUrl());
                    getIntent.putExtra("urlType", cmdResult.getUrlType());
                    getIntent.putExtra("urlParams", cmdResult.getUrlParams());
                    getIntent.putExtra("title", "口令");
                    startActivity(getIntent);
                    break;
                case 4:
                    // 跳转网页
                    Intent postIntent = new Intent();
                    postIntent.setClass(InputCommandActivity.this, WebViewActivity.class);
                    postIntent.putExtra("url", cmdResult.getWebUrl());
                    postIntent.putExtra("urlType", cmdResult.getUrlType());
                    postIntent.putExtra("urlParams", cmdResult.getUrlParams());
                    postIntent.putExtra("title", "口令");
                    startActivity(postIntent);
                    break;
                case 6:
                    // 确认是否取消等对话框
                    DialogUtils.showDialog(this, cmdResult.getAlertTile(), cmdResult.getAlertMsg(), okStr, cancelStr,
                    		new CommandConfirmDialogListener(this),
                    		new CommandCancelDialogListener(this));
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Has no cases; the confirm button uses its own listener, set in onCreate.
        switch (view.getId()) {
            default:
                break;
        }
    }
}
