package com.pelderen.stickers.presentation.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.timmystudios.stickchat.R;
import com.pelderen.stickers.util.FacebookLoginManager;
import com.pelderen.stickers.util.GoogleLoginManager;

/**
 * Sign-in choice with a Facebook and a Google button. A tapped button runs that provider's sign-in
 * through the managers given to setup; when it finishes, successful or not, the dialog closes.
 * Every close, also by back or an outside tap, is reported to the OnDismissListener.
 */
public class AuthenticationDialogFragment extends DialogFragment {

    private FacebookLoginManager facebookLoginManager;
    private GoogleLoginManager googleLoginManager;
    private OnDismissListener onDismissListener;

    /**
     * Kept in plain fields, like the other dialogs here, so a fragment recreated by the system has
     * them null.
     */
    public void setup(FacebookLoginManager facebookLoginManager,
                      GoogleLoginManager googleLoginManager) {
        this.facebookLoginManager = facebookLoginManager;
        this.googleLoginManager = googleLoginManager;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A dialog that the system restored after a rotation has no fields set; its buttons then do
        // nothing.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_authentication, null, false);

        view.findViewById(R.id.authentication_facebook_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (facebookLoginManager == null) return;
                // The full flow also fetches the profile and uploads the user before reporting.
                facebookLoginManager.login(true, new FacebookLoginManager.OnFinishListener() {
                    @Override
                    public void callback(boolean val) {
                        signInFinished();
                    }
                });
            }
        });

        view.findViewById(R.id.authentication_google_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (googleLoginManager == null) return;
                // The result comes back through the host's onActivityResult and LoginManager.
                googleLoginManager.signIn(new GoogleLoginManager.OnFinishListener() {
                    @Override
                    public void callback(boolean val) {
                        signInFinished();
                    }
                });
            }
        });

        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .create();
    }

    /**
     * The managers may report from a background thread, and while the host is paused behind the
     * sign-in screen, so the close is posted to the main thread and allows state loss.
     */
    private void signInFinished() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    dismissAllowingStateLoss();
                }
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
