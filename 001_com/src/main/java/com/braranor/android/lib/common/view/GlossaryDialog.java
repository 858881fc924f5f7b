/*
 * Shows a dialog with a title, a body text and a confirm button, inflated from dialog_glossary
 * when the dialog is first created. The static build method constructs the dialog, stores the
 * confirm listener and shows it at once. The listener has to be set before onCreate runs, because
 * initView reads it only there. With no listener the confirm button just dismisses the dialog. A
 * supplied listener replaces that behaviour, so the dialog stays open unless the listener closes
 * it.
 */
package com.braranor.android.lib.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.R;

public class GlossaryDialog extends Dialog{
    private String title;

    private String content;

    private TextView contentTv;
    private TextView titleTv;
    private TextView confirmTv;

    public GlossaryDialog(Context context,String title,String content) {
        super(context);
        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_glossary);
        initView();
    }

    private void initView(){
        titleTv = findViewById(R.id.tv_title);
        contentTv = findViewById(R.id.tv_content);
        confirmTv = findViewById(R.id.tv_confirm);
        titleTv.setText(title);
        contentTv.setText(content);
        if (confirmClickListener == null){
            confirmTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }else {
            confirmTv.setOnClickListener(confirmClickListener);
        }

    }

    private View.OnClickListener confirmClickListener;

    public void setOnConfirmClickListener(View.OnClickListener listener){
        confirmClickListener = listener;
    }

    /**
     * Returns the dialog that is already showing, so the caller can keep it and dismiss it later.
     */
    public static GlossaryDialog build(Context context,String title,String content,View.OnClickListener listener){
        GlossaryDialog dialog = new GlossaryDialog(context,title,content);
        dialog.setOnConfirmClickListener(listener);
        dialog.show();
        return dialog;
    }
}
