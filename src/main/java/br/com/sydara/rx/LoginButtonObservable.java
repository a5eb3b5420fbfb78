/*
 * Wires the login button to checks run before login. Subscribing installs a click listener that
 * first requires a stored API base URL, then non-empty username and password fields. Only then
 * does it create a progress dialog and hand it, with both texts, to LoginController.login. Either
 * failed check shows a MaterialDialog instead of calling the controller, and disposing the
 * subscription removes the listener.
 */
package br.com.sydara.rx;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.ui.controllers.LoginController;
import br.com.sydara.utils.customViews.GenericProgressDialog;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.Observable;

import mehdi.sakout.fancybuttons.FancyButton;

public class LoginButtonObservable {

    private LoginController loginController;

    private EditText editTextUsername;

    private EditText editTextPassword;

    private Context context;

    private FancyButton loginButton;

    public LoginButtonObservable(FancyButton loginButton, EditText editTextUsername, EditText editTextPassword, LoginController loginController, Context context){
        this.loginButton = loginButton;
        this.editTextUsername = editTextUsername;
        this.editTextPassword = editTextPassword;
        this.loginController = loginController;
        this.context = context;
    }

    /**
     * The fields are read at click time, so the current text of both EditTexts is used, not the
     * text present at subscription.
     */
    public Observable<Intent> createButtonClickObservable() {
        return Observable.create(emitter -> {
            loginButton.setOnClickListener(view -> {
                SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
                // A null default means no institution has been chosen yet; the else branch asks
                // the user to select one before logging in.
                String baseUrl = sharedPreferencesManager.getStringValue("API_BASE_URL", null);
                if(baseUrl != null) {
                    if ( editTextUsername.length() > 0 && editTextPassword.length() > 0 ) {
                        GenericProgressDialog genericProgressDialog = new GenericProgressDialog();
                        // The dialog is neither shown nor dismissed here; it is only created and
                        // passed to the controller.
                        ProgressDialog progressDialog = genericProgressDialog.createGenericProgressDialog(context, "Autorizando, aguarde...");
                        loginController.login(progressDialog, editTextUsername.getText().toString(), editTextPassword.getText().toString());
                    } else {
                        new MaterialDialog.Builder(context)
                                .title(R.string.attention)
                                .content(R.string.empty_user_password)
                                .positiveText(R.string.ok)
                                .build()
                                .show();
                    }
                } else {

                    new MaterialDialog.Builder(context)
                            .title(R.string.attention)
                            .content("Favor selecionar uma instituição.")
                            .positiveText(R.string.ok)
                            .build()
                            .show();
                }
            });
            // Clears the listener when the subscription is disposed, so later clicks stop starting
            // a login.
            emitter.setCancellable(() -> loginButton.setOnClickListener(null));
        });
    }
}
