/*
 * Wraps an AlertDialog single-choice list and reports the user's choice to a Handler as a Message
 * instead of through a callback. The caller builds the dialog with a handler and a request id,
 * sets the items, values, starting index and button texts, and then calls show(). The click
 * listener tracks the current selection in selectIndex. On OK, Cancel or dismissal, it sends a
 * Message whose what is the request id. The message data is a Bundle with the button code, the
 * index, the chosen item and value, and whether the choice differs from the starting index.
 */
package com.braranor.android.lib.common.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.braranor.android.lib.common.log.SystemLog;

/**
 * 单一选择表项窗口
 */
public class SingleSelectDialog {
    /**
     * Starts at -1, meaning nothing is chosen; setSelectIndex and list taps overwrite it.
     */
    protected int selectIndex = -1;  // 选择列表项索引

    /**
     * item and itemValue are read at the same index, so itemValue must be at least as long as item
     * whenever an item is selected.
     */
    protected String[] item = null;
    protected String[] itemValue = null;

    private AlertDialog.Builder dialog = null;
    /**
     * The starting selection, kept so selectChange can compare it with selectIndex.
     */
    private int index = -1;
    private String okText = null;
    private String cancelText = null;
    private Handler handler = null;
    /**
     * Sent back as Message.what, so one handler can tell apart several dialogs that share it.
     */
    private int requestId = -1;

    // 点击
    private DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Message message = null;
            Bundle bundle = null;
            // BUTTON_POSITIVE and BUTTON_NEGATIVE are negative constants, so the which >= 0 branch
            // below only catches taps on list rows.
            if(which == DialogInterface.BUTTON_POSITIVE) { // OK
                if(handler != null) {
                    message = handler.obtainMessage();
                    message.what = requestId;  // 请求标识
                    bundle = new Bundle();
                    // The button codes are 1 for OK, 2 for Cancel and -1 for a dismissal through
                    // the cancel listener.
                    bundle.putInt("button", 1);  // Button索引
                    bundle.putInt("index", selectIndex);  // 选择表项索引
                    // The item and value keys are left out when nothing is chosen, so the receiver
                    // must check index before reading them.
                    if(selectIndex >= 0) {
                        bundle.putString("item", item[selectIndex]);
                        bundle.putString("value", itemValue[selectIndex]);
                    }
                    // Example: with setSelectIndex(2), tapping row 0 and then OK sends button 1,
                    // index 0, item[0], itemValue[0] and changed true.
                    bundle.putBoolean("changed", selectChange());  // 选择改变
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
                else {
                    SystemLog.error("SingleSelectDialog.click", "handler is null");
                }
            } else if(which == DialogInterface.BUTTON_NEGATIVE) { // Cancel
                if(handler != null) {
                    message = handler.obtainMessage();
                    message.what = requestId;  // 请求标识
                    bundle = new Bundle();
                    bundle.putInt("button", 2);  // Button索引
                    bundle.putInt("index", selectIndex);  // 选择表项索引
                    if(selectIndex >= 0) {
                        bundle.putString("item", item[selectIndex]);
                        bundle.putString("value", itemValue[selectIndex]);
                    }
                    bundle.putBoolean("changed", selectChange());  // 选择改变
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
                else {
                    SystemLog.error("SingleSelectDialog.click", "handler is null");
                }
            } else if(which >= 0) {
                // A row tap only records the choice; nothing is sent until a button is pressed or
                // the dialog is cancelled.
                selectIndex = which;
            }
        }
    };

    // 消除窗口
    private DialogInterface.OnCancelListener cancel = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            Message message = null;
            Bundle bundle = null;
            if(handler != null) {
                message = handler.obtainMessage();
                message.what = requestId;  // 请求标识
                bundle = new Bundle();
                bundle.putInt("button", -1);  // Button索引
                bundle.putInt("index", selectIndex);  // 选择表项索引
                if(selectIndex >= 0) {
                    bundle.putString("item", item[selectIndex]);
                    bundle.putString("value", itemValue[selectIndex]);
                }
                bundle.putBoolean("changed", selectChange());  // 选择改变
                message.setData(bundle);
                handler.sendMessage(message);
            }
            else {
                SystemLog.error("SingleSelectDialog.cancel", "handler is null");
            }
        }
    };

    /**
     * 构造器
     */
    public SingleSelectDialog(Handler handler, Context context, int requestId) {
        super();

        this.handler = handler;
        // All settings go into this Builder, and show() creates the dialog from it, so setters
        // called after show() do not change the dialog already on screen.
        this.dialog = new AlertDialog.Builder(context);
        this.requestId = requestId;
    }

    /**
     * 设置窗口标题
     */
    public void setTitle(String title) {
        this.dialog.setTitle(title);
    }

    /**
     * 设置选择表项和值表
     */
    public void setListItemAndValue(String[] item, String[] itemValue) {
        this.item = item;
        this.itemValue = itemValue;
    }

    /**
     * 设置初始项索引
     */
    public void setSelectIndex(int index) {
        // Setting both fields makes selectChange report false until the user picks a different
        // row.
        this.index = index;
        this.selectIndex = index;
    }

    /**
     * 设置OK按钮文字
     */
    public void setOkText(String okText) {
        this.okText = okText;
    }

    /**
     * 设置取消按钮文字
     */
    public void setCancalText(String cancalText) {
        this.cancelText = cancalText;
    }

    /**
     * 显示窗口并等操作选择
     */
    public void show() {
        // 设置选项项目列表
        if(item != null) {
            // The initial checked row passed to the list is index, or -1 for no checked row when
            // index is above item.length.
            this.dialog.setSingleChoiceItems(item, (index > item.length ? -1 : index), click);
        }
        // 设置确定按钮
        if(item != null) {
            // The OK button is added only when there are items to choose from; Cancel is always
            // added.
            this.dialog.setPositiveButton(okText, click);
        }
        // 设置取消按钮
        this.dialog.setNegativeButton(cancelText, click);
        // 设置消除响应
        this.dialog.setOnCancelListener(cancel);
        // 创建并显示窗口
        this.dialog.create().show();
    }

    /**
     * 检查选择是否改变
     */
    protected boolean selectChange() {
        // True when the current selection differs from the starting index, including going from -1
        // to any row.
        return this.index != this.selectIndex;
    }

}
