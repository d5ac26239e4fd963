/*
 * Wraps a given view in an AlertDialog.Builder for the activity, leaving buttons and show() to the
 * caller.
 */
package com.jaltevia;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

public class DialogUtils {
    public static AlertDialog.Builder CustomAlertDialog(View view, Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        return builder;
    }
}
