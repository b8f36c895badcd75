/*
 * Static helpers that build and show AlertDialogs for an Activity: a custom-layout info dialog, a
 * plain title-and-message dialog, a selectable list and a bare message. The inflater, builder and
 * inflated layout live in static fields that later calls overwrite. Buttons are added only when
 * their label is non-null.
 */
package com.welsatix.havaalaniulasim.helpers;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welsatix.havaalaniulasim.R;

public class DialogHelper {
    public static AlertDialog.Builder builder;
    public static LayoutInflater inflater;
    private static View customAlertDialogLayout;
    private Activity activity;

    /**
     * Makes a new builder for the given Activity on every call; the inflater is refreshed too.
     */
    private static AlertDialog.Builder getBuilder(Activity activity) {
        inflater = activity.getLayoutInflater();
        builder = new AlertDialog.Builder(activity);
        return builder;
    }

    /**
     * Puts title and message into the custom_alert_dialog_view layout instead of the builder's own
     * title and message; cancellable decides whether the user can dismiss it without pressing a
     * button.
     */
    public static void showInfoAlertDialog(final Activity activity, String title, String message, String positiveButtonText,
                                           DialogInterface.OnClickListener positiveClickListener,
                                           String negativeButtonText,
                                           DialogInterface.OnClickListener negativeClickListener,
                                           boolean cancellable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(cancellable);
        inflater = activity.getLayoutInflater();
        // Inflated with a null parent because the dialog supplies the container once setView
        // attaches the view below.
        customAlertDialogLayout = inflater.inflate(R.layout.custom_alert_dialog_view, null);

        // alertTitle and alertMessage must exist in that layout, or findViewById returns null and
        // setText throws.
        TextView alertTitle = customAlertDialogLayout.findViewById(R.id.alertTitle);
        alertTitle.setText(title);

        TextView alertMessage = customAlertDialogLayout.findViewById(R.id.alertMessage);
        alertMessage.setText(message);

        builder.setView(customAlertDialogLayout);

        // A null label leaves the button out; a label with a null listener still shows a button
        // that just closes the dialog.
        if (positiveButtonText != null) {
            builder.setPositiveButton(positiveButtonText, positiveClickListener);
        }

        if (negativeButtonText != null) {
            builder.setNegativeButton(negativeButtonText, negativeClickListener);
        }

        builder.show();
    }

    /**
     * Uses a new builder for the given Activity, so nothing carries over from earlier dialogs.
     */
    public static void showListDialog(Activity activity, String title, String[] items, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = getBuilder(activity);
        // Tapping an item calls onClickListener with that item's position and dismisses the
        // dialog.
        builder.setTitle(title).setItems(items, onClickListener);

        builder.show();
    }

    /**
     * Same button and cancel rules as showInfoAlertDialog, but with the standard title and message
     * views instead of a custom layout.
     */
    public static void showNativeAlertDialog(Activity activity, String title, String message, String positiveButtonText,
                                             DialogInterface.OnClickListener positiveClickListener,
                                             String negativeButtonText,
                                             DialogInterface.OnClickListener negativeClickListener,
                                             boolean cancellable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(cancellable);
        builder.setTitle(title);

        builder.setMessage(message);

        if (positiveButtonText != null) {
            builder.setPositiveButton(positiveButtonText, positiveClickListener);
        }

        if (negativeButtonText != null) {
            builder.setNegativeButton(negativeButtonText, negativeClickListener);
        }

        builder.show();
    }

    /**
     * Uses a new builder for the given Activity, so the title and items of an earlier list dialog
     * are not shown.
     */
    public static void showServiceConnectionError(Activity activity, String message) {
        AlertDialog.Builder builder = getBuilder(activity);
        // No buttons are added and the builder's default cancelable setting stays, so back
        // dismisses the dialog.
        builder.setMessage(message);
        builder.show();
    }

    public static void showServiceFailureError() {
    }
}
