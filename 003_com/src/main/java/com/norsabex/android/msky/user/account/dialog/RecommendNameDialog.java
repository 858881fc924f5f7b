/*
 * Title-less dialog with a transparent background. It shows a suggested name with refresh, cancel
 * and confirm buttons, plus a close area. The three buttons forward to the RecommendNameListener
 * given to setListener; with no listener set, they do nothing. updateName stores a new name and
 * posts to the handler, which writes it into the text view once that view exists. The text is set
 * on the thread that created the dialog.
 */
package com.norsabex.android.msky.user.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.norsabex.android.msky.user.R;

public class RecommendNameDialog extends Dialog {

    private String name;

    private TextView nameText;

    private RecommendNameListener listener;

    /**
     * If this is called before onCreate, nameText is still null and the handler skips it. onCreate
     * then shows the stored name, so the latest name appears either way.
     */
    public void updateName(String name) {
        this.name = name;
        handler.sendEmptyMessage(0);
    }

    /**
     * A Handler made without a Looper argument binds to the looper of the thread that builds the
     * dialog, so handleMessage runs on that thread. The message itself is not read.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Empty names are ignored, so the text view keeps the previous name.
            if (nameText != null && !TextUtils.isEmpty(name)) {
                nameText.setText(name);
            }
        }
    };

    public void setListener(RecommendNameListener listener){
        this.listener = listener;
    }

    public RecommendNameDialog(Context context, String name) {
        super(context);
        this.name = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_recommendname);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        nameText = (TextView) findViewById(R.id.recommend_name_tv);
        if (!TextUtils.isEmpty(name)) {
            nameText.setText(name);
        }
        findViewById(R.id.recommend_no_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null)
                    listener.onCancel();
            }
        });

        findViewById(R.id.recommend_yes_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm passes the text currently shown, which can differ from the name field if
                // the last update was empty.
                if(listener != null)
                    listener.onConfirm(nameText.getText().toString());
            }
        });

        findViewById(R.id.recommend_refresh_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null)
                    listener.onRefresh();
            }
        });

        findViewById(R.id.recommend_close_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing cancels the dialog directly and never calls the listener. The no button
                // only notifies the listener and leaves closing the dialog to it.
                cancel();
            }
        });

    }

    public interface RecommendNameListener{

        /**
         * 重新生成昵称
         */
        void onRefresh();

        /**
         * 取消
         */
        void onCancel();

        /**
         * 确定
         */
        void onConfirm(String name);
    }
}
