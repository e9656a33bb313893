/*
 * Static helpers shared by the app's screens, with no state of their own. checkNetwork reports
 * connectivity through a listener. convertDpToPx turns density-independent sizes into pixels, and
 * the two layout-parameter helpers use it for their margins. getBitmapFromView renders a view off
 * screen. The date helpers parse a date string plus a time string into a Date, and format Dates
 * with Italian month and day names. Each date call builds a new SimpleDateFormat.
 */
package it.velralio.easytask.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import it.velralio.easytask.interfaces.NetworkCheckListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    /**
     * Calls the listener once, on the caller's thread, before returning. It passes false when
     * there is no ConnectivityManager, no active network, or a network that is not connected.
     */
    public static void checkNetwork(Context context, NetworkCheckListener networkCheckListener) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        networkCheckListener.networkCheck(networkInfo != null && networkInfo.isConnected());
    }

    public static int convertDpToPx(Context context, int dp) {
        // Scales by the screen density and rounds half up: at density 2.0, 10 dp gives 20 px; at
        // 1.5, 3 dp gives 4.5 and so 5 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static Bitmap getBitmapFromView(View view) {
        // UNSPECIFIED lets the view take the size it wants, and the layout call is needed before
        // drawing because the view need not be attached to a window.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Math.max keeps both sides at least 1, since Bitmap.createBitmap throws on a zero width
        // or height, which happens for a view that measures empty.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getMeasuredWidth(), 1), Math.max(view.getMeasuredHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Joins the two parts with a space and parses them in the default time zone, so "2026-03-03"
     * and "10:30:00" give 10:30 that day. It returns null when either part is null or the text
     * does not parse.
     */
    public static Date getDate(String data, String ora) {
        if (data == null || ora == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ITALIAN).parse(data + " " + ora);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String getDateTime(Date date) {
        // For example, 3 March 2026 at 10:30 gives "03/03/26 10:30".
        return new SimpleDateFormat("dd/MM/yy HH:mm", Locale.ITALIAN).format(date);
    }

    public static String getDayMonthNameOra(Date date) {
        // Month names come out in Italian, so the same instant gives "3 marzo, 10:30".
        return new SimpleDateFormat("d MMMM, HH:mm", Locale.ITALIAN).format(date);
    }

    public static String getDayMonthNameYear(Date date) {
        return new SimpleDateFormat("d MMMM yyyy", Locale.ITALIAN).format(date);
    }

    public static String getDayNameDayMonthName(Date date) {
        // Gives the weekday and month in Italian, so 3 March 2026 gives "martedì 3 marzo"; the
        // calendar test builds its expected header with the same pattern.
        return new SimpleDateFormat("EEEE d MMMM", Locale.ITALIAN).format(date);
    }

    public static String getHourMinutes(Date date) {
        return new SimpleDateFormat("HH:mm", Locale.ITALIAN).format(date);
    }

    public static String getTimeWithZero(int time) {
        // Pads values below 10 with a single zero: 7 gives "07", while 12 stays "12".
        return time < 10 ? "0" + time : String.valueOf(time);
    }

    public static void hideKeyboard(Activity activity, View view) {
        // Hides the keyboard shown for the view's window; it does nothing when the input method
        // service is unavailable.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isEmailValid(String email) {
        // Uses Android's built-in address pattern and requires the whole string to match, not just
        // a part of it.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static LinearLayout.LayoutParams setElementParamsLL(Context context, int width, int height, int left, int top, int right, int bottom) {
        // Width and height are passed through unchanged, either in pixels or as MATCH_PARENT or
        // WRAP_CONTENT. Only the four margins are taken in dp and converted.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.setMargins(convertDpToPx(context, left), convertDpToPx(context, top), convertDpToPx(context, right), convertDpToPx(context, bottom));
        return layoutParams;
    }

    public static RelativeLayout.LayoutParams setMarginsRL(Context context, RelativeLayout.LayoutParams layoutParams, int left, int top, int right, int bottom) {
        // Changes the given params in place and returns that same object, so the call can be
        // chained.
        layoutParams.setMargins(convertDpToPx(context, left), convertDpToPx(context, top), convertDpToPx(context, right), convertDpToPx(context, bottom));
        return layoutParams;
    }
}
