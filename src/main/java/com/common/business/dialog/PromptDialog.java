/*
 * Shows a short prompt with text and an icon, which default to empty text and a finished icon, and
 * closes itself five seconds after each show. The content and image fields are copied into the
 * views only in onCreate, so setContent and setImageView must be called before the first show to
 * appear.
 */
package com.common.business.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.business.R;

public class PromptDialog extends Dialog {

    TextView textView;
    ImageView imageView;
    String content = "";
    int image = R.mipmap.icon_finished;

    public PromptDialog(Context context) {
        super(context, R.style.commonui_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // No dimming behind the prompt.
        lp.dimAmount = 0f;
        getWindow().setAttributes(lp);
        initView();

    }

    private void initView() {
        textView = (TextView) findViewById(R.id.tv_dialog);
        imageView = (ImageView) findViewById(R.id.iv_dialog);
        textView.setText(content);
        imageView.setImageResource(image);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageView(int image) {
        this.image = image;
    }

    @Override
    public void show() {
        super.show();
        // dismiss automatically after five seconds
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(5000);
                    dismiss();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }
}
