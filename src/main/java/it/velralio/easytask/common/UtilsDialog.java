/*
 * Builds, without showing, the app's progress and alert dialogs from string resource ids; callers
 * must call show() themselves. Each two-button dialog passes the user's choice to a single
 * listener method, true for the positive button and false for the negative one, so one callback
 * covers both outcomes.
 */
package it.velralio.easytask.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;

import it.velralio.easytask.R;
import it.velralio.easytask.interfaces.BadTokenListener;
import it.velralio.easytask.interfaces.ErrorConnectionListener;
import it.velralio.easytask.interfaces.ExitListener;
import it.velralio.easytask.interfaces.LogoutListener;

public class UtilsDialog {

    /**
     * The title goes to the int setTitle overload as a resource id, while the message is resolved
     * to a String first. The dialog has no buttons, so the caller must dismiss it.
     */
    public static ProgressDialog getSimpleProgressDialog(final Context context, int title, int message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(title);
        progressDialog.setMessage(context.getResources().getString(message));
        return progressDialog;
    }

    /**
     * It has no buttons, so the user can only close it by touching outside or pressing back.
     */
    public static AlertDialog getSimpleAlertDialog(final Context context, int title, int message) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(context.getResources().getString(message));
        return alertDialog;
    }

    /**
     * Closing it by touching outside or pressing back calls neither branch, so the listener may
     * never be told of a choice.
     */
    public static AlertDialog getAlertDialogExit(final Context context, final ExitListener exitListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(R.string.exit);
        alertDialog.setMessage(context.getResources().getString(R.string.want_exit));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getResources().getString(R.string.ok), (dialog, which) -> exitListener.exit(true));
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getResources().getString(R.string.no), (dialog, which) -> exitListener.exit(false));
        return alertDialog;
    }

    public static AlertDialog getAlertDialogLogout(final Context context, final LogoutListener logoutListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(R.string.logout);
        alertDialog.setMessage(context.getResources().getString(R.string.want_logout));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getResources().getString(R.string.ok), (dialog, which) -> logoutListener.logout(true));
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getResources().getString(R.string.no), (dialog, which) -> logoutListener.logout(false));
        return alertDialog;
    }

    /**
     * Touching outside does not close it, so the user is pushed to choose. The button labelled
     * logout reports true and continuing the session reports false; back still cancels without
     * calling the listener.
     */
    public static AlertDialog getAlertDialogBadToken(final Context context, final BadTokenListener badTokenListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(R.string.session_expired);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setMessage(context.getResources().getString(R.string.please_relogin));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getResources().getString(R.string.logout), (dialog, which) -> badTokenListener.badToken(true));
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getResources().getString(R.string.continue_session), (dialog, which) -> badTokenListener.badToken(false));
        return alertDialog;
    }

    /**
     * Same layout as the bad-token dialog: logout reports true and continuing reports false.
     */
    public static AlertDialog getAlertDialogErrorConnection(final Context context, final ErrorConnectionListener errorConnectionListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setTitle(R.string.error_connection);
        alertDialog.setMessage(context.getResources().getString(R.string.error_connection_please_relogin));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getResources().getString(R.string.logout), (dialog, which) -> errorConnectionListener.errorConnection(true));
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getResources().getString(R.string.error_connection_continue), (dialog, which) -> errorConnectionListener.errorConnection(false));
        return alertDialog;
    }
}
