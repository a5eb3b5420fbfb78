package br.com.sydara.ui.controllers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Process;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.api_objects.auth.User;
import br.com.sydara.objects.api_objects.basilares.Basilares;
import br.com.sydara.ui.models.DashboardModel;
import br.com.sydara.utils.Constants;
import br.com.sydara.utils.LifecycleController;
import br.com.sydara.utils.realm.CreateEventLog;

import com.afollestad.materialdialogs.MaterialDialog;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;

public class BaseActivityController {
    private Context context;
    private MaterialDialog.Builder builder;
    private String title;
    private Boolean innerActivity;
    private Boolean backController;

    public BaseActivityController(Context context) {
        this.context = context;
    }

    /**
     * Used to get the mTitle of the activity.
     *
     * @return The mTitle string.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Used to set the mTitle of the activity.
     *
     * @param title The mTitle.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Used to get whether the activity is still inside the menu group.
     *
     * @return The value concerning the inner activity.
     */
    public Boolean getInnerActivity() {
        return innerActivity;
    }

    /**
     * Used to set whether the activity is still inside the menu group.
     *
     * @param innerActivity The value concerning the inner activity.
     */
    private void setInnerActivity(Boolean innerActivity) {
        this.innerActivity = innerActivity;
    }

    /**
     * Used to get the builder of the alerdialog.
     *
     * @return The builder of the alerdialog.
     */
    public MaterialDialog.Builder getBuilder() {
        return builder;
    }

    /**
     * Used to set the builder of the alerdialog.
     *
     * @param builder The builder of the alerdialog.
     */
    public void setBuilder(MaterialDialog.Builder builder) {
        this.builder = builder;
    }

    /**
     * Used to get whether the activity should have a return button or not.
     *
     * @return The value concerning the back controller.
     */
    public Boolean getBackController() {
        return backController;
    }

    /**
     * Used to set whether the activity should have a return button or not.
     *
     * @param backController The value concerning the back controlle.
     */
    private void setBackController(Boolean backController) {
        this.backController = backController;
    }

    /**
     * Used to show an alert dialog telling the user that the app was updated.
     */
    private void showUpdateDialog() {
        if (builder == null) {
            builder = new MaterialDialog.Builder(context);
        }

        builder.title("Atenção")
                .content("Parabéns, o SydaRa foi atualizado para a versão " + Constants.VersionControl.VERSION_NAME + " com sucesso. Caso NÃO possua registros incompletos e esteja com uma conexão de internet estável, recomendamos uma sincronização. para atualizar os basilares.")
                .positiveText("Ok, entendi");

        MaterialDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * Used to show the update dialog once after the app was updated.
     */
    public void checkForUpdate() {
        if (Constants.VersionControl.UPDATED) {
            showUpdateDialog();
            Constants.VersionControl.UPDATED = false;
        }
    }

    /**
     * Used to add a new entry to the event log when logging is pending.
     */
    public void addLogEntry() {
        if (LifecycleController.shouldLog) {
            CreateEventLog createEventLog = new CreateEventLog();
            try {
                createEventLog.addNewEntry(context);
                LifecycleController.shouldLog = false;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Used to set up the uncaught exception handler.
     *
     * @param origin The origin component.
     */
    public void errorHandler(final String origin) {
        final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            Intent intent = new Intent(context, DashboardModel.class);
            intent.putExtra("error", 1);
            intent.putExtra("origin", origin);
            intent.putExtra("stackTrace", throwable.getLocalizedMessage());
            intent.putExtra("dateTime", getDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mmZZZ"));
            intent.putExtra("appVersion", Constants.VersionControl.VERSION_NAME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            Process.killProcess(Process.myPid());
            System.exit(10);

            if (defaultUncaughtExceptionHandler != null) {
                defaultUncaughtExceptionHandler.uncaughtException(thread, throwable);
            } else {
                System.exit(2);
            }
        });
    }
    /**
     * Used to set the SearchView with content before the user search anything.
     *
     * @param searchView       The SearchView itself.
     * @param toolbar          The Toolbar for receiving content.
     * @param searchVisibility The default SearchView's visibility.
     * @param imageVisibility  The default visibility for the filter image.
     * @param context          A context of the activity.
     * @param backController   A logical parameter for defining if the activity should have a return button or not.
     * @param title            The mTitle to be shown in the toolbar.
     * @param actionImageView  The ImageView to be shown if there should be filters.
     * @param innerActivity    A logical parameter for defining if the activity is still inside the menu group.
     */
    @SuppressWarnings({"deprecation", "ConstantConditions"})
    public Toolbar setupToolbar(Toolbar toolbar, int searchVisibility,
                                int imageVisibility, Context context,
                                Boolean backController, String title,
                                Boolean innerActivity, ImageView actionImageView,
                                SearchView searchView) {
        //noinspection ConstantConditions
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setBackController(backController);
        setTitle(title);
        setInnerActivity(innerActivity);
        Realm realm = Realm.getDefaultInstance();
        setBuilder(new MaterialDialog.Builder(context));

        RealmResults<User> userResults = realm.where(User.class).findAll();
        RealmResults<Basilares> basilaresResults = realm.where(Basilares.class).findAll();

        toolbar.setSubtitle(userResults.get(userResults.size() - 1).getAuthPerson().getTxt_nome());

        if (basilaresResults.size() > 0) {
            toolbar.setTitle(basilaresResults.get(0).getName());
        }
        realm.close();

        switch (new SharedPreferencesManager(context).getIntegerValue("institution", 0)) {
            case 0:
                toolbar.setNavigationIcon(R.drawable.ic_action_name);
                break;
            case 1:
                toolbar.setNavigationIcon(R.drawable.ic_action_pesca);
                break;
            case 2:
                toolbar.setNavigationIcon(R.drawable.ic_action_univali);
                break;
            case 3:
                toolbar.setNavigationIcon(R.drawable.ic_action_pr);
                break;
            case 4:
                toolbar.setNavigationIcon(R.drawable.ic_action_fiperj);
                break;
            case 5:
                toolbar.setNavigationIcon(R.drawable.ic_action_pmap_mg_es);
                break;
            case 7:
                toolbar.setNavigationIcon(R.drawable.ic_action_pmap_mg_es_homologacao);
                break;
            case 8:
                toolbar.setNavigationIcon(R.drawable.ic_action_name);
                break;
        }

        toolbar.showOverflowMenu();
        actionImageView.setVisibility(imageVisibility);

        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setVisibility(searchVisibility);

        LinearLayout ll = (LinearLayout) searchView.getChildAt(0);
        LinearLayout ll2 = (LinearLayout) ll.getChildAt(2);
        LinearLayout ll3 = (LinearLayout) ll2.getChildAt(1);
        SearchView.SearchAutoComplete autoComplete = (SearchView.SearchAutoComplete) ll3.getChildAt(0);
        autoComplete.setHintTextColor(context.getResources().getColor(R.color.material_color_white));
        autoComplete.setHint("Pesquisar");
        autoComplete.setTextColor(context.getResources().getColor(R.color.material_color_white));
        return toolbar;
    }


    private static String getDate(long milliSeconds, String dateFormat) {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }
}
