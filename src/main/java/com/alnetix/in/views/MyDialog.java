/*
 * Dialog builder whose show() inflates pop_up_layout, a layout with a progress bar and a title
 * text, and puts the constructor's title into that text.
 */
package com.alnetix.in.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.alnetix.in.R;

public class MyDialog extends AlertDialog.Builder {

    private ProgressBar bar;
    private AppCompatTextView textView;
    private Context mContext;
    private String title;
    private AlertDialog mAlertDialog;

    public MyDialog(Context context, String title) {
        super(context);
        this.mContext = context;
        this.title = title;
    }

    @SuppressLint("InflateParams")
    @Override
    public AlertDialog show() {

        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // Inflated with no parent because the dialog supplies the container; the lint warning
        // about a null root is suppressed above.
        View view = layoutInflater.inflate(R.layout.pop_up_layout, null);
        setView(view);

        bar = (ProgressBar) view.findViewById(R.id.progressBar);
        textView = (AppCompatTextView) view.findViewById(R.id.progresssTitle);
        textView.setText(title);
        // create() builds the dialog without displaying it; the result is stored in mAlertDialog
        // and also returned.
        mAlertDialog = create();
        return mAlertDialog;
    }
}
