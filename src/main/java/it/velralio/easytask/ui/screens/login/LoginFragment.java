/*
 * Runs the login screen: it shows username and password fields, checks the network, sends the
 * credentials to the login API and, on an "ok" reply, stores the session through
 * EasyTaskApplication and tells AuthActivity to start the app. onClickLogin opens a progress
 * dialog and asks Utils.checkNetwork, whose answer comes back through networkCheck and leads to
 * login(). The request's callbacks either call setLogin or show the wrong-data message, closing
 * the dialog either way. Keyboard visibility events and the wrong-data state both move the logo
 * and login field by changing the same layout params. When the app has a remembered password, the
 * fields are filled and login starts automatically while the view is created.
 */
package it.velralio.easytask.ui.screens.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import it.velralio.easytask.EasyTaskApplication;
import it.velralio.easytask.R;
import it.velralio.easytask.common.RandomString;
import it.velralio.easytask.common.Utils;
import it.velralio.easytask.common.UtilsDialog;
import it.velralio.easytask.data.model.User;
import it.velralio.easytask.interfaces.NetworkCheckListener;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginFragment extends Fragment implements NetworkCheckListener {

    private static final String TAG = "LoginFragment";

    @BindView(R.id.iv_background) ImageView mIVBackground;
    @BindView(R.id.iv_logo) ImageView mIVLogo;
    @BindView(R.id.et_login) EditText mETLogin;
    @BindView(R.id.rl_password) RelativeLayout mRLPassword;
    @BindView(R.id.et_password) EditText mETPassword;
    @BindView(R.id.tv_wrong_data) TextView mTVWrongData;
    @BindView(R.id.iv_remember_password) ImageView mIVRemember;
    @BindView(R.id.tv_remember_password) TextView mTVRemember;
    @BindView(R.id.tv_forgot_password) TextView mTVForgotPassword;
    @BindView(R.id.tv_first_access) TextView mTVFirstAccess;
    @BindView(R.id.btn_login) Button mBtnLogin;
    @BindView(R.id.iv_password) ImageView mIVPasswordHide;

    private ProgressDialog mDialog;

    private Context mContext;
    private AuthActivity mAuthActivity;

    private View mView;
    private Unbinder mUnbinder;
    private Unregistrar mUnregistrar;
    /**
     * Updated by the keyboard listener registered in setListeners; login() reads it to decide
     * whether to hide the keyboard.
     */
    private boolean mKeyboardIsVisible;
    /**
     * Mirrors the selected state of mIVRemember; setLogin reads it to decide whether the typed
     * password is stored.
     */
    private boolean mIsRememberPassword;
    /**
     * Holds the last enqueued login call so onDestroyView can cancel it.
     */
    private Call<User> mRequest;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_login, container, false);

        // setController must run first, because it binds the views and sets mContext, which every
        // later step uses, including the automatic login in setData.
        setController();
        setFonts();
        setUiElements();
        setData();
        setListeners();

        return mView;
    }

    private void setController() {
        mUnbinder = ButterKnife.bind(this, mView);

        mAuthActivity = (AuthActivity) getActivity();
        mContext = mAuthActivity;
    }

    private void setFonts() {
        mETLogin.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mETPassword.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mTVFirstAccess.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mTVForgotPassword.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mTVRemember.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mTVWrongData.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mBtnLogin.setTypeface(EasyTaskApplication.getInstance().getTypefaceBold());
    }

    private void setUiElements() {
        mTVForgotPassword.setPaintFlags(mTVForgotPassword.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mTVFirstAccess.setPaintFlags(mTVFirstAccess.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    private void setData() {
        if (EasyTaskApplication.getInstance().getUsername() != null) {
            mETLogin.setText(EasyTaskApplication.getInstance().getUsername());
        }
        if (EasyTaskApplication.getInstance().getPassword() != null) {
            mETPassword.setText(EasyTaskApplication.getInstance().getPassword());
        }

        // Automatic login: the remember box is ticked and onClickLogin runs at once, before
        // setListeners, so mKeyboardIsVisible is still false at this point.
        if (EasyTaskApplication.getInstance().isRememberedPassword()) {
            mIsRememberPassword = true;
            rememberPassword(true);
            onClickLogin();
        }
    }

    private void setListeners() {
        // The returned Unregistrar is kept so onDestroyView can remove this listener with the
        // view.
        mUnregistrar = KeyboardVisibilityEvent.registerEventListener(mAuthActivity, isOpen -> {
            mKeyboardIsVisible = isOpen;
            if (isOpen) {
                keyboardIsVisible();
            } else {
                keyboardIsHidden();
            }
        });
    }

    @OnClick(R.id.rl_remember_password)
    public void onClickRememberPassword() {
        // The selected state of the icon is the source of truth, so each click flips it.
        rememberPassword(!mIVRemember.isSelected());
    }

    @OnClick(R.id.iv_password)
    public void onClickHidePassword() {
        // The text length is taken before the transformation changes, so setHidePasswordButton can
        // put the cursor back at the end.
        int lenght = String.valueOf(mETPassword.getText()).length();
        if (mIVPasswordHide.isSelected()) {
            setHidePasswordButton(PasswordTransformationMethod.getInstance(), lenght, false);
        } else {
            setHidePasswordButton(HideReturnsTransformationMethod.getInstance(), lenght, true);
        }
    }

    @OnClick(R.id.tv_first_access)
    public void onClickFirstAccess() {
        // Opens FAFPFragment with mode 0; the forgot-password link below opens the same fragment
        // with mode 1.
        mAuthActivity.setFragment(FAFPFragment.newInstance(0));
    }

    @OnClick(R.id.tv_forgot_password)
    public void onClickForgotPassword() {
        mAuthActivity.setFragment(FAFPFragment.newInstance(1));
    }

    @OnClick(R.id.btn_login)
    public void onClickLogin() {
        // The dialog stays open until networkCheck or the request callbacks dismiss it.
        showDialog();
        Utils.checkNetwork(mContext, this);
    }

    private void login() {

        // The device id is the platform ANDROID_ID value and is sent with every login request.
        String deviceId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);

        // The password is sent with an 11-character random prefix
        String randomPassword = new RandomString(11).nextString();
        String password = randomPassword + mETPassword.getText();

        String username = String.valueOf(mETLogin.getText());

        boolean dataOkay = false;

        // Username must have at least 3 characters; if the prefix is 11 characters, a total above
        // 14 means the typed password needs at least 4, e.g. "abcd" gives 15 and passes.
        if (username.length() > 2 && password.length() > 14) {
            dataOkay = true;
        }

        if (dataOkay) {

            Call<User> request = EasyTaskApplication.apiInterface().login(username, password, deviceId);
            // Kept so onDestroyView can cancel the call while it is still in flight.
            mRequest = request;

            request.enqueue(new Callback<User>() {
                @Override
                public void onResponse(Call<User> call, Response<User> response) {

                    dismissDialog();

                    if (response.isSuccessful()) {
                        // A reply counts as a login only if it is an HTTP success, has a body, and
                        // has status "ok"; anything else shows the wrong-data message.
                        if (response.body() != null && response.body().getStatus().equals("ok")) {
                            User user = response.body();
                            setLogin(user);
                        } else {
                            showWrongData();
                        }
                    } else {
                        showWrongData();
                    }
                }

                @Override
                public void onFailure(Call<User> call, Throwable t) {
                    // A cancel comes from onDestroyView, after the views are unbound, so the
                    // callback returns without touching the UI.
                    if (call.isCanceled()) {
                        return;
                    }
                    dismissDialog();
                    showWrongData();
                    Log.d(TAG, t.getMessage(), t);
                }
            });
        } else {
            // Invalid input never reaches the server: the dialog closes and the wrong-data layout
            // is shown at once.
            dismissDialog();
            showWrongData();
        }

        // Runs on every path, including right after an enqueue, so the keyboard hides while the
        // reply is still pending.
        if (mKeyboardIsVisible) {
            Utils.hideKeyboard(mAuthActivity, mView);
        }
    }

    private void rememberPassword(boolean remember) {
        mIsRememberPassword = remember;
        mIVRemember.setSelected(remember);
        // Clears the pressed look left by the touch, so only the selected state shows.
        mIVRemember.setPressed(false);
    }

    private void setHidePasswordButton(TransformationMethod method, int lenght, boolean selected) {
        mETPassword.setTransformationMethod(method);
        // Changing the transformation method can move the cursor, so it is put back at the saved
        // length.
        mETPassword.setSelection(lenght);
        mIVPasswordHide.setSelected(selected);
        mIVPasswordHide.setPressed(false);
    }

    private void setLogin(User user) {
        EasyTaskApplication.getInstance().setLoggedIn(true);
        EasyTaskApplication.getInstance().setToken(user.getResult().getToken());
        // the password stays on the device only when the user asks to remember it
        EasyTaskApplication.getInstance().setCredentials(String.valueOf(mETLogin.getText()),
                mIsRememberPassword ? String.valueOf(mETPassword.getText()) : "", String.valueOf(mETLogin.getText()));
        // Saved so that the next setData call can log in automatically.
        EasyTaskApplication.getInstance().setRememberPassword(mIsRememberPassword);
        EasyTaskApplication.getInstance().setUserData(user.getResult().getCognome(),
                user.getResult().getNome(), user.getResult().getIdTecnico());

        // Called last, once the token, credentials and user data are all stored.
        mAuthActivity.startApplication();
    }

    private void keyboardIsVisible() {
        // Opening the keyboard hides the error message, so the layout goes back to the plain
        // keyboard position below.
        if (mTVWrongData.getVisibility() == View.VISIBLE) {
            mTVWrongData.setVisibility(View.GONE);
        }
        // Scrolls the background by 110dp and reduces the logo's top margin to 50 so the fields
        // stay above the keyboard.
        mIVBackground.scrollTo(0, Utils.convertDpToPx(mContext, 110));
        RelativeLayout.LayoutParams paramsLogo = (RelativeLayout.LayoutParams) mIVLogo.getLayoutParams();
        paramsLogo = Utils.setMarginsRL(mContext, paramsLogo, 32, 50, 0, 0);
        RelativeLayout.LayoutParams paramsEtLogin = (RelativeLayout.LayoutParams) mETLogin.getLayoutParams();
        paramsEtLogin = Utils.setMarginsRL(mContext, paramsEtLogin, 32, 24, 32, 0);
        // The login field is anchored under the logo again, since showWrongData anchors it under
        // the error text.
        paramsEtLogin.addRule(RelativeLayout.BELOW, R.id.iv_logo);
        mETLogin.setLayoutParams(paramsEtLogin);
        mIVLogo.setLayoutParams(paramsLogo);
    }

    private void keyboardIsHidden() {
        // If the error message is showing, the wrong-data layout is kept and nothing is restored.
        if (mTVWrongData.getVisibility() == View.GONE) {
            mIVBackground.scrollTo(0, Utils.convertDpToPx(mContext, 0));
            RelativeLayout.LayoutParams paramsLogo = (RelativeLayout.LayoutParams) mIVLogo.getLayoutParams();
            // Restores the resting layout: no background scroll and a logo top margin of 160.
            paramsLogo = Utils.setMarginsRL(mContext, paramsLogo, 32, 160, 0, 0);
            RelativeLayout.LayoutParams paramsEtLogin = (RelativeLayout.LayoutParams) mETLogin.getLayoutParams();
            paramsEtLogin = Utils.setMarginsRL(mContext, paramsEtLogin, 32, 24, 32, 0);
            paramsEtLogin.addRule(RelativeLayout.BELOW, R.id.iv_logo);
            mETLogin.setLayoutParams(paramsEtLogin);
            mIVLogo.setLayoutParams(paramsLogo);
        }
    }

    private void showWrongData() {
        if (mTVWrongData.getVisibility() == View.GONE) {
            mTVWrongData.setVisibility(View.VISIBLE);
        }
        // The wrong-data layout lies between the other two: a 60dp scroll and a logo top margin of
        // 100.
        mIVBackground.scrollTo(0, Utils.convertDpToPx(mContext, 60));
        RelativeLayout.LayoutParams paramsLogo = (RelativeLayout.LayoutParams) mIVLogo.getLayoutParams();
        paramsLogo = Utils.setMarginsRL(mContext, paramsLogo, 32, 100, 0, 0);
        RelativeLayout.LayoutParams paramsEtLogin = (RelativeLayout.LayoutParams) mETLogin.getLayoutParams();
        paramsEtLogin = Utils.setMarginsRL(mContext, paramsEtLogin, 32, 0, 32, 0);
        // The login field moves under the error text, and its top margin drops to 0 so the text
        // sits right above it.
        paramsEtLogin.addRule(RelativeLayout.BELOW, R.id.tv_wrong_data);
        mIVLogo.setLayoutParams(paramsLogo);
        mETLogin.setLayoutParams(paramsEtLogin);
    }

    private void showDialog() {
        // A new dialog is created on each call and replaces the reference, so dismissDialog only
        // acts on the latest one.
        mDialog = UtilsDialog.getSimpleProgressDialog(mContext, R.string.login_enter, R.string.wait);
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    private void dismissDialog() {
        // Null-safe and idempotent, so callbacks and onDestroyView can all call it without
        // tracking who closed the dialog first.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding, removing the keyboard listener and cancelling the request together stop any
        // later callback from reaching views that are gone.
        mUnbinder.unbind();
        mUnregistrar.unregister();
        if (mRequest != null) {
            mRequest.cancel();
        }
        dismissDialog();
    }

    @Override
    public void networkCheck(boolean network) {
        // Callback for Utils.checkNetwork started in onClickLogin; without a connection the dialog
        // opened there is closed and a toast is shown.
        if (network) {
            Log.d(TAG, "networkCheck : true");
            login();
        } else {
            Log.d(TAG, "networkCheck : false");
            Toast.makeText(mContext, R.string.check_internet_connection, Toast.LENGTH_LONG).show();
            dismissDialog();
        }
    }
}
