package com.alnetix.in.util;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Wraps a MaterialDialog.Builder: a one-button message dialog or a progress dialog, and closes
 * whichever of them this wrapper is showing.
 */
public class BmsMaterialDialog {

    private final MaterialDialog.Builder builder;
    private MaterialDialog dialog;

    public BmsMaterialDialog(MaterialDialog.Builder builder) {
        this.builder = builder;
    }

    /**
     * Builds and shows a message dialog whose only button closes it. The title may be null.
     */
    public void setBasicDialog(String title, String content, String positiveText) {
        if (title != null) {
            builder.title(title);
        }
        builder.content(content)
                .positiveText(positiveText)
                .autoDismiss(true);
        dialog = builder.show();
    }

    /**
     * Shows an indeterminate progress dialog with the given text that the user cannot cancel.
     */
    public void showProgressbar(String content) {
        builder.content(content)
                .progress(true, 0)
                .cancelable(false);
        dialog = builder.show();
    }

    /**
     * Shows the dialog built so far; one already showing stays as it is.
     */
    public void show() {
        if (dialog == null) {
            dialog = builder.build();
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Closes the dialog if one is showing; does nothing otherwise.
     */
    public void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Same as hideDialog.
     */
    public void dismiss() {
        hideDialog();
    }
}
