/*
 * Runs either the first-access screen or the forgot-password screen, chosen by the type argument;
 * on both, the user submits an email. A submit shows a progress dialog and asks Utils.checkNetwork
 * for a result, which comes back through networkCheck. With a connection, fafp checks the email
 * and sends the matching Retrofit request. An "ok" status switches the layout to a success
 * message, after which the same button opens LoginFragment; every other result shows the
 * wrong-data text. A keyboard listener shifts the background and logo while the keyboard is open,
 * and onDestroyView releases the views, listener, request and dialog.
 */
package it.velralio.easytask.ui.screens.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import com.uncopt.android.widget.text.justify.JustifiedTextView;

import it.velralio.easytask.EasyTaskApplication;
import it.velralio.easytask.R;
import it.velralio.easytask.common.Utils;
import it.velralio.easytask.common.UtilsDialog;
import it.velralio.easytask.data.model.FAFP;
import it.velralio.easytask.interfaces.NetworkCheckListener;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

public class FAFPFragment extends Fragment implements NetworkCheckListener {

    /* CONSTANTS */
    private static final String FRAGMENT_TYPE = "fragmentType";
    private static final String TAG = "FAFPFragment";
    public static final int FIRST_ACCESS_FRAGMENT = 0;
    public static final int FORGOT_PASSWORD_FRAGMENT = 1;

    /**
     * Stays 0, which is FIRST_ACCESS_FRAGMENT, when no arguments were set.
     */
    private int mFragmentType;

    private View mView;
    private Unbinder mUnbinder;
    private AuthActivity mAuthActivity;
    private Context mContext;
    private Unregistrar mUnregistrar;
    /**
     * Kept current by the keyboard listener so fafp knows whether to hide the keyboard.
     */
    private boolean mKeyboardIsVisible;
    /**
     * Once true, a submit no longer sends a request but replaces this screen with LoginFragment.
     */
    private boolean mStatusIsSucces;

    @BindView(R.id.iv_background)
    ImageView mIVBackground;
    @BindView(R.id.iv_logo)
    ImageView mIVLogo;
    @BindView(R.id.tv_info)
    TextView mTVInfo;
    @BindView(R.id.tv_wrong_data)
    TextView mTVWrongData;
    @BindView(R.id.tv_success_message)
    JustifiedTextView mTVSuccessMessage;
    @BindView(R.id.et_email)
    EditText mETEmail;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    /**
     * Set again on every submit by showDialog; the response callbacks, networkCheck and
     * onDestroyView dismiss it.
     */
    private ProgressDialog mDialog;
    /**
     * The most recent request, held so onDestroyView can cancel it.
     */
    private Call<FAFP> mRequest;

    /**
     * Stores the type in the arguments so onCreate can read it back, including when the fragment
     * is recreated.
     */
    public static FAFPFragment newInstance(int fragmentType) {
        FAFPFragment fragment = new FAFPFragment();
        Bundle args = new Bundle();
        args.putInt(FRAGMENT_TYPE, fragmentType);
        fragment.setArguments(args);
        return fragment;
    }

    public FAFPFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mFragmentType = getArguments().getInt(FRAGMENT_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_fafp, container, false);

        // setController must run first because it binds the view fields that setFonts,
        // setUiElements and initListeners use.
        setController();

        setFonts();

        setUiElements();

        initListeners();

        return mView;
    }

    private void setController() {
        mUnbinder = ButterKnife.bind(this, mView);
        mAuthActivity = ((AuthActivity) getActivity());
        mContext = mAuthActivity;

        // Reset with each new view, so a recreated view starts back in the email input state.
        mStatusIsSucces = false;
    }

    private void setFonts() {
        mTVInfo.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mTVSuccessMessage.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mTVWrongData.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mETEmail.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mBtnSubmit.setTypeface(EasyTaskApplication.getInstance().getTypefaceBold());
    }

    private void setUiElements() {
        // Any type other than FIRST_ACCESS_FRAGMENT gets the forgot-password texts.
        if (mFragmentType == FIRST_ACCESS_FRAGMENT) {
            mBtnSubmit.setText(R.string.first_access);
            mTVSuccessMessage.setText(R.string.password_succes_generate);
            mTVInfo.setText(R.string.password_first_access_info);
        } else {
            mBtnSubmit.setText(R.string.forgot_password);
            mTVSuccessMessage.setText(R.string.password_succes_forgot);
            mTVInfo.setText(R.string.password_forgot_generate_info);
        }
    }

    private void initListeners() {
        // Registered on the host activity; the returned Unregistrar is released in onDestroyView.
        mUnregistrar = KeyboardVisibilityEvent.registerEventListener(mAuthActivity, isOpen -> {
            mKeyboardIsVisible = isOpen;
            if (isOpen) {
                keyboardIsVisible();
            } else {
                keyboardIsHidden();
            }
        });
    }

    @OnClick(R.id.btn_submit)
    public void onClickFirstAccessBtn() {

        // The dialog is shown before the network check so it covers both the check and the request
        // that may follow.
        if (mFragmentType == FIRST_ACCESS_FRAGMENT) {
            showDialog(FIRST_ACCESS_FRAGMENT);
        } else {
            showDialog(FORGOT_PASSWORD_FRAGMENT);
        }

        // The answer arrives through networkCheck, which either calls fafp or dismisses the
        // dialog.
        Utils.checkNetwork(mContext, this);
    }

    private void fafp() {

        String email = String.valueOf(mETEmail.getText());

        // There are three outcomes. After success, go to login. With a plausible email, send the
        // request. Otherwise, close the dialog and show the error.
        if (!mStatusIsSucces) {
            if (email.contains("@") && Utils.isEmailValid(email) && email.length() > 4) {

                Call<FAFP> request;

                if (mFragmentType == FIRST_ACCESS_FRAGMENT) {
                    request = EasyTaskApplication.apiInterface().firstLogin(email);
                } else {
                    request = EasyTaskApplication.apiInterface().forgotPassword(email);
                }

                // Kept so onDestroyView can cancel a request still in flight.
                mRequest = request;
                request.enqueue(new Callback<FAFP>() {
                    @Override
                    public void onResponse(Call<FAFP> call, Response<FAFP> response) {
                        // The dialog is closed for every response, successful or not; only a 2xx
                        // response whose status is "ok" counts as success.
                        dismissDialog();
                        if (response.isSuccessful()) {
                            if (response.body().getStatus().equals("ok")) {
                                setSuccessOperation();
                            } else {
                                showWrongData();
                            }
                        } else {
                            showWrongData();
                        }
                    }

                    @Override
                    public void onFailure(Call<FAFP> call, Throwable t) {
                        // A call cancelled by onDestroyView ends here before touching any view,
                        // since the bound fields have been cleared by then.
                        if (call.isCanceled()) {
                            return;
                        }
                        dismissDialog();
                        showWrongData();
                        Log.d(TAG, t.getMessage(), t);
                    }
                });
            } else {
                dismissDialog();
                showWrongData();
            }
        } else {
            // The button now reads as a login button, so a submit after success only leaves for
            // the login screen.
            dismissDialog();
            mAuthActivity.setFragment(LoginFragment.newInstance());
        }

        // Runs after any of the three paths, so the keyboard is closed whether or not a request
        // was sent.
        if (mKeyboardIsVisible) {
            Utils.hideKeyboard(mAuthActivity, mView);
        }

    }

    /**
     * Moves the screen into its final state. The input parts are hidden, and the background and
     * logo go back to their keyboard-closed position. The success message is placed under the
     * logo, and the button goes under the message with a new label. Setting mStatusIsSucces last
     * makes the next submit navigate to LoginFragment.
     */
    private void setSuccessOperation() {

        /* wrong data */
        if (mTVWrongData.getVisibility() == VISIBLE) {
            mTVWrongData.setVisibility(GONE);
        }

        /* et email */
        mETEmail.setVisibility(GONE);

        /* tv info */
        mTVInfo.setVisibility(GONE);

        /* logo */
        mIVBackground.scrollTo(0, Utils.convertDpToPx(mContext, 0));
        // old layout params
        RelativeLayout.LayoutParams layoutParamsLogo = (RelativeLayout.LayoutParams) mIVLogo.getLayoutParams();
        // new margin for layout params
        layoutParamsLogo = Utils.setMarginsRL(mContext, layoutParamsLogo, 32, 136, 0, 0);
        // set
        mIVLogo.setLayoutParams(layoutParamsLogo);

        /* successful message */
        mTVSuccessMessage.setVisibility(VISIBLE);
        // old layout params
        RelativeLayout.LayoutParams layoutParamsSuccessMessage = (RelativeLayout.LayoutParams) mTVSuccessMessage.getLayoutParams();
        // margins
        layoutParamsSuccessMessage = Utils.setMarginsRL(mContext, layoutParamsSuccessMessage, 32, 20, 32, 0);
        // align
        layoutParamsSuccessMessage.addRule(RelativeLayout.BELOW, R.id.iv_logo);
        // set layout
        mTVSuccessMessage.setLayoutParams(layoutParamsSuccessMessage);

        /* succesful btn */
        mBtnSubmit.setText(R.string.first_access_login);
        // old layout params
        RelativeLayout.LayoutParams layoutParamsBtn = (RelativeLayout.LayoutParams) mBtnSubmit.getLayoutParams();
        // margins
        layoutParamsBtn = Utils.setMarginsRL(mContext, layoutParamsBtn, 32, 20, 32, 0);
        // align
        layoutParamsBtn.addRule(RelativeLayout.BELOW, R.id.tv_success_message);
        // set layout
        mBtnSubmit.setLayoutParams(layoutParamsBtn);

        /* status fragment */
        mStatusIsSucces = true;
    }

    /**
     * When the keyboard opens, the background is scrolled up and the logo margin is shrunk to make
     * room. If the error text was showing, it is hidden first and the shift is smaller: a scroll
     * of 36 with a logo margin of 100, against 86 and 50 otherwise. In both cases the email field
     * ends up below the info text, since the error text is gone.
     */
    private void keyboardIsVisible() {

        /* keyboard open */

        /* if wrong data is shown */
        if (mTVWrongData.getVisibility() == VISIBLE) {

            /* wrong data */
            mTVWrongData.setVisibility(GONE);

            /* background */
            mIVBackground.scrollTo(0, Utils.convertDpToPx(mContext, 36));

            /* logo */
            // old layout params
            RelativeLayout.LayoutParams layoutParamsLogo = (RelativeLayout.LayoutParams) mIVLogo.getLayoutParams();
            // new margin for layout params
            layoutParamsLogo = Utils.setMarginsRL(mContext, layoutParamsLogo, 32, 100, 0, 0);
            // set
            mIVLogo.setLayoutParams(layoutParamsLogo);
        /* if wrong data is not shown */
        } else {

            /* background */
            mIVBackground.scrollTo(0, Utils.convertDpToPx(mContext, 86));

            /* logo */
            // old layout params
            RelativeLayout.LayoutParams layoutParamsLogo = (RelativeLayout.LayoutParams) mIVLogo.getLayoutParams();
            // new margin for layout params
            layoutParamsLogo = Utils.setMarginsRL(mContext, layoutParamsLogo, 32, 50, 0, 0);
            // set
            mIVLogo.setLayoutParams(layoutParamsLogo);
        }

        /* email */
        // old layout params
        RelativeLayout.LayoutParams layoutParamsEmail = (RelativeLayout.LayoutParams) mETEmail.getLayoutParams();
        // margins
        layoutParamsEmail = Utils.setMarginsRL(mContext, layoutParamsEmail, 32, 20, 32, 0);
        // align
        layoutParamsEmail.addRule(RelativeLayout.BELOW, R.id.tv_info);
        // set layout
        mETEmail.setLayoutParams(layoutParamsEmail);
    }

    /**
     * Restores the keyboard-closed layout only while no error text is shown. When the error is
     * visible, showWrongData has already reset the background to 0, set the logo to the same 136
     * margin and placed the email under the error.
     */
    private void keyboardIsHidden() {
        Log.d(TAG, "keyboard is hidden");

        /* keyboard is close AND is show message to fill email */
        if (mTVWrongData.getVisibility() == GONE) {

            /* background */
            mIVBackground.scrollTo(0, Utils.convertDpToPx(mContext, 0));

            /* logo */
            // old layout params
            RelativeLayout.LayoutParams layoutParamsLogo = (RelativeLayout.LayoutParams) mIVLogo.getLayoutParams();
            // new margin for layout params
            layoutParamsLogo = Utils.setMarginsRL(mContext, layoutParamsLogo, 32, 136, 0, 0);
            // set
            mIVLogo.setLayoutParams(layoutParamsLogo);

            /* email */
            // old layout params
            RelativeLayout.LayoutParams layoutParamsEmail = (RelativeLayout.LayoutParams) mETEmail.getLayoutParams();
            // margins
            layoutParamsEmail = Utils.setMarginsRL(mContext, layoutParamsEmail, 32, 20, 32, 0);
            // align
            layoutParamsEmail.addRule(RelativeLayout.BELOW, R.id.tv_info);
            // set layout
            mETEmail.setLayoutParams(layoutParamsEmail);
        }
    }

    /**
     * Shows the error text and lays out the rest around it. The background goes back to 0 and the
     * logo to its keyboard-closed margin. The email field moves below the error with a top margin
     * of 10, instead of the 20 used below the info text.
     */
    private void showWrongData() {
        Log.d(TAG, "Wrong data");
        /* if wrong data is not shown */
        if (mTVWrongData.getVisibility() == GONE) {
            /* show wrong data */
            mTVWrongData.setVisibility(VISIBLE);
        }

        /* background */
        mIVBackground.scrollTo(0, Utils.convertDpToPx(mContext, 0));

        /* logo */
        // old layout params
        RelativeLayout.LayoutParams layoutParamsLogo = (RelativeLayout.LayoutParams) mIVLogo.getLayoutParams();
        // new margin for layout params
        layoutParamsLogo = Utils.setMarginsRL(mContext, layoutParamsLogo, 32, 136, 0, 0);
        // set
        mIVLogo.setLayoutParams(layoutParamsLogo);

        /* email */
        // old layout params
        RelativeLayout.LayoutParams layoutParamsEmail = (RelativeLayout.LayoutParams) mETEmail.getLayoutParams();
        // margins
        layoutParamsEmail = Utils.setMarginsRL(mContext, layoutParamsEmail, 32, 10, 32, 0);
        // align
        layoutParamsEmail.addRule(RelativeLayout.BELOW, R.id.tv_wrong_data);
        // set layout
        mETEmail.setLayoutParams(layoutParamsEmail);
    }

    /**
     * Builds a new dialog on each call, titled for first access or for password reset, and shows
     * it unless it is already showing.
     */
    private void showDialog(int isFirstOrForgot) {
        mDialog = isFirstOrForgot == FIRST_ACCESS_FRAGMENT ?
                UtilsDialog.getSimpleProgressDialog(mContext, R.string.login_first_access, R.string.wait) :
                UtilsDialog.getSimpleProgressDialog(mContext, R.string.login_reset_password, R.string.wait);
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * Does nothing when there is no dialog or it is already hidden, so every path can call it
     * without checking first.
     */
    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding clears the view fields, so the pending request is cancelled and the dialog
        // closed here to keep late callbacks and the dialog from outliving this view.
        super.onDestroyView();
        mUnbinder.unbind();
        mUnregistrar.unregister();
        if (mRequest != null) {
            mRequest.cancel();
        }
        dismissDialog();
    }

    @Override
    public void networkCheck(boolean internet) {
        // Without a connection, the dialog opened by onClickFirstAccessBtn is closed and a toast
        // is shown; nothing is sent.
        if (internet) {
            Log.d(TAG, "networkCheck : true");
            fafp();
        } else {
            dismissDialog();
            Log.d(TAG, "networkCheck : false");
            Toast.makeText(mContext, R.string.check_internet_connection, Toast.LENGTH_LONG).show();
        }
    }
}
