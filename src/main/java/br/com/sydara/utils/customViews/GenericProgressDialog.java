/*
 * Builds an indeterminate ProgressDialog with the given message and shows it at once, so a touch
 * outside does not cancel it. The dialog is returned so the caller can dismiss it.
 */
package br.com.sydara.utils.customViews;

import android.app.ProgressDialog;
import android.content.Context;

public class GenericProgressDialog {
    public ProgressDialog createGenericProgressDialog(Context context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(message);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        return progressDialog;
    }
}
