/*
 * A plain confirmation dialog: a title, a message, a confirm button that runs the caller's listener
 * and a cancel button that closes the dialog.
 */
package com.android.CustomDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context, String title, String message, String confirmText,
                        View.OnClickListener confirmListener, String cancelText) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(20);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setPadding(0, padding, 0, padding);

        Button confirm = new Button(context);
        confirm.setText(confirmText);
        confirm.setOnClickListener(confirmListener);
        Button cancel = new Button(context);
        cancel.setText(cancelText);
        cancel.setOnClickListener(v -> dismiss());
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        buttons.addView(cancel);
        buttons.addView(confirm);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        content.addView(titleView);
        content.addView(messageView);
        content.addView(buttons);
        setContentView(content);
    }

    /** Back no longer closes the dialog, so it ends only through its buttons. */
    public void setCanotBackPress() {
        setCancelable(false);
    }
}
