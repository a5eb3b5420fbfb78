/*
 * Login screen activity. onCreate starts the GPS service and a LoginController that requests
 * permissions, then setObjects wires the views: a blurred background, a sign-in observable and an
 * institution picker. The sign-in observable emits the Intent of the next screen. That screen
 * opens only when an API base URL is already saved in preferences. Choosing an institution saves
 * its number and hands it to the controller. The same controller is used by the click handlers and
 * is released in onDestroy.
 */
package br.com.sydara.ui.models;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.multidex.MultiDex;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.rx.LoginButtonObservable;
import br.com.sydara.ui.controllers.LoginController;
import br.com.sydara.utils.Constants;
import br.com.sydara.utils.FastBlur;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;

import mehdi.sakout.fancybuttons.FancyButton;

public class LoginModel extends BaseActivity {
    private Intent gpsIntent;
    /**
     * Created in onCreate before setObjects runs, because setObjects passes it to the sign-in
     * observable and to the institution callback.
     */
    private LoginController loginController;
    private TextView textViewVersion;

    /**
     * Draws the source bitmap onto a new ARGB_8888 bitmap, offset by the view's left and top so
     * the image lines up with the view, then blurs it with radius 15 and sets it as the view's
     * background. With scaleFactor 1 the overlay keeps the source size, so a 1080x1920 source
     * stays 1080x1920 and scale(1, 1) changes nothing; a factor of 2 would halve both sides before
     * blurring.
     */
    private void fastBlur(Bitmap sentBitmap, View mRealBackgroundView) {
        float scaleFactor = 1.0f;
        float radius = 15.0f;
        // The width and height are cast to int, so at larger scale factors odd sizes are
        // truncated.
        Bitmap overlay = Bitmap.createBitmap((int) (sentBitmap.getWidth() / scaleFactor), (int) (sentBitmap.getHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);

        canvas.translate(-mRealBackgroundView.getLeft() / scaleFactor, -mRealBackgroundView.getTop() / scaleFactor);
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(sentBitmap, 0, 0, paint);

        overlay = FastBlur.doBlur(overlay, (int) radius, true);
        mRealBackgroundView.setBackground(new BitmapDrawable(getResources(), overlay));
    }

    private void setObjects() {
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(this);
        FancyButton signInButton = (FancyButton) findViewById(R.id.loginButton);
        EditText inputEmail = (EditText) findViewById(R.id.input_user);
        EditText inputPassword = (EditText) findViewById(R.id.input_password);
        TextView textViewInstitutionName = (TextView) findViewById(R.id.institutionName);
        ImageView icon = (ImageView) findViewById(R.id.icon);
        textViewVersion = (TextView) findViewById(R.id.textViewVersion);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);

        RelativeLayout selectInstitution = (RelativeLayout) findViewById(R.id.selectInstitution);

        // The drawable is decoded at full size on each call of setObjects and is blurred on the UI
        // thread.
        Bitmap bkg = BitmapFactory.decodeResource(getResources(),
                R.drawable.bg_login);
        fastBlur(bkg, relativeLayout);

        LoginButtonObservable buttonObservable = new LoginButtonObservable(signInButton, inputEmail, inputPassword, loginController, this);
        buttonObservable.createButtonClickObservable().subscribe(intent -> {
            // A missing API_BASE_URL means no institution has been chosen yet, so the login is
            // blocked with an attention dialog and the emitted intent is dropped.
            if (sharedPreferencesManager.getStringValue("API_BASE_URL", null) == null) {
                new MaterialDialog.Builder(this)
                        .title(R.string.attention)
                        .content("Favor selecionar uma instituição.")
                        .positiveText(R.string.ok)
                        .build()
                        .show();
            } else {
                // Realm is set up before the next activity starts.
                setupRealm();
                startActivity(intent);
                // Called right after startActivity so the fade-in applies to this transition.
                overridePendingTransition(android.R.anim.fade_in, R.anim.hold);
            }
        });

        textViewVersion.setOnClickListener(v -> {
        });

        CustomDialogInstitutionSelectionModel institutionSelection = new CustomDialogInstitutionSelectionModel(this);
        selectInstitution.setOnClickListener(v -> institutionSelection.show());

        // Each emission is the chosen institution's number; it is stored under "institution", and
        // the controller updates the name label and icon from it.
        institutionSelection.getNextButtonClick().subscribe(nextButtonListener -> {
            sharedPreferencesManager.setIntegerValue("institution", nextButtonListener);
            loginController.setAPIConstants(nextButtonListener, textViewInstitutionName, icon, sharedPreferencesManager, this);
        });
    }

    private void setVersionText() {
        final String versionName = Constants.VersionControl.VERSION_NAME;
        textViewVersion.setText(versionName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the controller's Realm and stops the GPS service started in onCreate.
        loginController.releaseRealm();

        killGPSService();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        registerLifecycleCallBack(this);
        // The lifecycle callback is registered before super.onCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_view);

        _init(this);

        String activityName = this.getLocalClassName();
        errorHandler(activityName);

        Answers.getInstance().logContentView(new ContentViewEvent().putContentType("Login activity")
                .putContentId("Login"));

        startGPSService(this);

        loginController = new LoginController(this);

        loginController.checkAndRequestPermissions();

        // Must run after the controller exists and before setVersionText, which uses the
        // textViewVersion field that setObjects assigns.
        setObjects();

        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(this);
        // "firstrun" is set to true on every creation of this screen.
        sharedPreferencesManager.setBooleanValue("firstrun", true);

        /* Set the Application version name */
        setVersionText();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // MultiDex is installed once the base context is attached.
        MultiDex.install(this);
    }
}
