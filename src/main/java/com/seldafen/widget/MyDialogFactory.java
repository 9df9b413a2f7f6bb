/*
 * Builds and shows two-button dialogs from the common_dialog layout through one shared factory.
 * The two shorter overloads fill in the nine-argument one: the first passes 0 for both colours,
 * and the second passes no right listener. Each button goes through setButton, which hides it, or
 * labels it, sets its listener and maybe colours it. The shown dialog is returned so the caller
 * can dismiss it.
 */
package com.seldafen.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.seldafen.R;

public class MyDialogFactory {
    private static final MyDialogFactory sFactory = new MyDialogFactory();

    public static MyDialogFactory getDialogFactory() {
        return sFactory;
    }

    public Dialog showCommonDialog(Context context, String title, String message, String leftText,
            String rightText, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        // Colours of 0 keep both buttons' default text colours.
        return showCommonDialog(context, title, message, leftText, rightText, leftListener, rightListener, 0, 0);
    }

    public Dialog showCommonDialog(Context context, String title, String message, String leftText,
            String rightText, View.OnClickListener leftListener, int leftColor, int rightColor) {
        // No right listener is set, so a tap on the right button runs nothing.
        return showCommonDialog(context, title, message, leftText, rightText, leftListener, null, leftColor, rightColor);
    }

    /**
     * Builds and shows a dialog. With no message the title stands in the message view; a button
     * with an empty label is hidden; a colour of 0 keeps the button's default text colour.
     */
    public Dialog showCommonDialog(Context context, String title, String message, String leftText,
            String rightText, View.OnClickListener leftListener, View.OnClickListener rightListener,
            int leftColor, int rightColor) {
        Dialog dialog = new Dialog(context);
        // The title feature must be dropped before setContentView; Android rejects window features
        // requested after content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.common_dialog);
        TextView titleView = (TextView) dialog.findViewById(R.id.tv_title);
        TextView messageView = (TextView) dialog.findViewById(R.id.tv_msg);
        // E.g. title "Delete?" with an empty message hides the title view and shows "Delete?" in
        // the message view.
        if (TextUtils.isEmpty(message)) {
            titleView.setVisibility(View.GONE);
            messageView.setText(title);
        } else {
            titleView.setText(title);
            messageView.setText(message);
        }
        setButton(context, (Button) dialog.findViewById(R.id.btn_left), leftText, leftListener, leftColor);
        setButton(context, (Button) dialog.findViewById(R.id.btn_right), rightText, rightListener, rightColor);
        dialog.show();
        return dialog;
    }

    /**
     * color is a colour resource id resolved through the context, not a colour value; a hidden
     * button gets neither listener nor colour.
     */
    private void setButton(Context context, Button button, String text, View.OnClickListener listener, int color) {
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        // Neither button closes the dialog by itself; the listener or the caller must dismiss it.
        button.setOnClickListener(listener);
        if (color != 0) {
            button.setTextColor(context.getResources().getColor(color));
        }
    }
}
