/*
 * Drives the progress checklist on a synchronization screen and builds a text report of the
 * results. After setObject binds the activity's views, callers hide everything with markAllAsGone
 * and show the spinners with markAllProgressAsVisible. Each step's outcome then goes through
 * markAsDone, which swaps that row's spinner for a done or error icon and adds lines to a shared
 * message. Row 10 ends the run: it checks the local Realm store for records still pending, then
 * either opens a logout prompt or builds, stores and shows the report dialog and marks the run
 * finished. The context given to the constructor is cast to Activity in several places, so it must
 * be one.
 */
package br.com.sydara.ui.controllers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.interfaces.LoginService;
import br.com.sydara.objects.LogoutObject;
import br.com.sydara.objects.MonitoringRegisterObject;
import br.com.sydara.objects.ProductiveUnitObject;
import br.com.sydara.objects.TripRegisterObject;
import br.com.sydara.objects.api_objects.auth.User;
import br.com.sydara.services.ServiceGenerator;
import br.com.sydara.ui.models.LoginModel;
import br.com.sydara.utils.Constants;
import br.com.sydara.utils.customViews.GenericProgressDialog;
import br.com.sydara.utils.factories.JSONFactory;
import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

import retrofit2.Response;

public class SynchronizationController {

    /**
     * Set by setObject; the methods here use context rather than this field when they show dialogs
     * or finish the screen.
     */
    private Activity activity;

    /**
     * Check icons, one per checklist row. For markRowWithStatus rows 1 to 9, row n uses index n-1;
     * row 11 uses index 9 and row 10 uses index 10.
     */
    private ImageView done0;
    private ImageView done1;
    private ImageView done2;
    private ImageView done3;
    private ImageView done4;
    private ImageView done5;
    private ImageView done6;
    private ImageView done7;
    private ImageView done8;
    private ImageView done9;
    private ImageView done10;

    /**
     * Error icons, using the same row-to-index mapping as the done icons.
     */
    private ImageView error0;
    private ImageView error1;
    private ImageView error2;
    private ImageView error3;
    private ImageView error4;
    private ImageView error5;
    private ImageView error6;
    private ImageView error7;
    private ImageView error8;
    private ImageView error9;
    private ImageView error10;

    private ImageView waterMark;
    private CircularProgressButton btn;
    private RelativeLayout syncContentHolder;
    private TextView textView2;

    /**
     * Becomes true only when row 10 builds the final report dialog; the 401 path leaves it false.
     */
    private Boolean synchronizationStatus = false;
    /**
     * Set by any row that reports code 409 and never reset in this class. Row 10 reads it to
     * decide whether to add the "sync again" line, so rows that report duplicates must be reported
     * before row 10.
     */
    private Boolean duplicateController = false;
    /**
     * The final report dialog is kept so showSynchronizationReport can show it later, for example
     * when the activity lacked window focus at the moment row 10 ran.
     */
    private MaterialDialog globalMaterialDialog;
    private Context context;
    /**
     * Report text built up across markAsDone calls. Every row appends to it, and only the 412
     * branch of row 10 replaces it outright. Nothing in this class clears it, so one controller
     * instance covers one run.
     */
    private String message = "";
    /**
     * Platform line separator, placed before every report line so each result starts on its own
     * line in the dialog.
     */
    private String newline = System.getProperty("line.separator");

    /**
     * The context is used for resources, preferences and dialogs, and it is also cast to Activity
     * to finish the screen and check window focus.
     */
    public SynchronizationController(Context context) {
        this.context = context;
    }

    /**
     * Public entry point for reporting one checklist row. The parameters go unchanged to
     * markRowWithStatus, which describes how each one is read.
     */
    public void markAsDone(int rowNumber, Boolean status, int integerStatus, int success, int stringStatus, String errorMessage) {
        markRowWithStatus(rowNumber, status, integerStatus, success, stringStatus, errorMessage);
    }

    /**
     * Must run before any other UI method, because markAllAsGone, markAllProgressAsVisible and
     * markRowWithStatus dereference the views found here. Each id is looked up in the given
     * activity's layout.
     */
    public void setObject(Activity object) {
        setActivity(object);
        done0 = object.findViewById(R.id.done0);
        done1 = object.findViewById(R.id.done1);
        done2 = object.findViewById(R.id.done2);
        done3 = object.findViewById(R.id.done3);
        done4 = object.findViewById(R.id.done4);
        done5 = object.findViewById(R.id.done5);
        done6 = object.findViewById(R.id.done6);
        done7 = object.findViewById(R.id.done7);
        done8 = object.findViewById(R.id.done8);
        done9 = object.findViewById(R.id.done9);
        done10 = object.findViewById(R.id.done10);

        error0 = object.findViewById(R.id.error0);
        error1 = object.findViewById(R.id.error1);
        error2 = object.findViewById(R.id.error2);
        error3 = object.findViewById(R.id.error3);
        error4 = object.findViewById(R.id.error4);
        error5 = object.findViewById(R.id.error5);
        error6 = object.findViewById(R.id.error6);
        error7 = object.findViewById(R.id.error7);
        error8 = object.findViewById(R.id.error8);
        error9 = object.findViewById(R.id.error9);
        error10 = object.findViewById(R.id.error10);

        // The spinner fields are declared further down in the class but are filled here along with
        // the icons.
        progressView0 = object.findViewById(R.id.progress_view0);
        progressView1 = object.findViewById(R.id.progress_view1);
        progressView2 = object.findViewById(R.id.progress_view2);
        progressView3 = object.findViewById(R.id.progress_view3);
        progressView4 = object.findViewById(R.id.progress_view4);
        progressView5 = object.findViewById(R.id.progress_view5);
        progressView6 = object.findViewById(R.id.progress_view6);
        progressView7 = object.findViewById(R.id.progress_view7);
        progressView8 = object.findViewById(R.id.progress_view8);
        progressView9 = object.findViewById(R.id.progress_view9);
        progressView10 = object.findViewById(R.id.progress_view10);

        // Container for the whole checklist; it is hidden while idle and shown when progress
        // starts.
        syncContentHolder = object.findViewById(R.id.syncHolder);
        btn = object.findViewById(R.id.progress_btn);
        waterMark = object.findViewById(R.id.icon);
        textView2 = object.findViewById(R.id.textView2);
    }

    /**
     * Returns the screen to its idle state: no row icons or spinners, the checklist container
     * hidden, and the idle icon and summary text shown. The summary text is refreshed from local
     * pending data.
     */
    public void markAllAsGone() {
        done0.setVisibility(View.GONE);
        done1.setVisibility(View.GONE);
        done2.setVisibility(View.GONE);
        done3.setVisibility(View.GONE);
        done4.setVisibility(View.GONE);
        done5.setVisibility(View.GONE);
        done6.setVisibility(View.GONE);
        done7.setVisibility(View.GONE);
        done8.setVisibility(View.GONE);
        done9.setVisibility(View.GONE);
        done10.setVisibility(View.GONE);

        error0.setVisibility(View.GONE);
        error1.setVisibility(View.GONE);
        error2.setVisibility(View.GONE);
        error3.setVisibility(View.GONE);
        error4.setVisibility(View.GONE);
        error5.setVisibility(View.GONE);
        error6.setVisibility(View.GONE);
        error7.setVisibility(View.GONE);
        error8.setVisibility(View.GONE);
        error9.setVisibility(View.GONE);
        error10.setVisibility(View.GONE);

        progressView0.setVisibility(View.GONE);
        progressView1.setVisibility(View.GONE);
        progressView2.setVisibility(View.GONE);
        progressView3.setVisibility(View.GONE);
        progressView4.setVisibility(View.GONE);
        progressView5.setVisibility(View.GONE);
        progressView6.setVisibility(View.GONE);
        progressView7.setVisibility(View.GONE);
        progressView8.setVisibility(View.GONE);
        progressView9.setVisibility(View.GONE);
        progressView10.setVisibility(View.GONE);

        syncContentHolder.setVisibility(View.GONE);

        waterMark.setVisibility(View.VISIBLE);
        textView2.setVisibility(View.VISIBLE);

        setTextViewText();
    }

    /**
     * Chooses between the two summary strings by checking the default Realm for trips or
     * productive units that are still visible (visible 0) and not yet synced (is_synced 0).
     * Monitoring registers are not counted here, unlike in getMissingSyncRegisters.
     */
    private void setTextViewText() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<TripRegisterObject> notSyncedTrips =
                realm.where(TripRegisterObject.class)
                        .equalTo("visible", 0)
                        .equalTo("is_synced", 0)
                        .findAll();
        RealmResults<ProductiveUnitObject> notSyncedProds =
                realm.where(ProductiveUnitObject.class)
                        .equalTo("visible", 0)
                        .equalTo("is_synced", 0)
                        .findAll();
        // The sizes are read into a local flag before close, because results from a closed Realm
        // instance can no longer be accessed.
        boolean hasPending = notSyncedTrips.size() > 0 || notSyncedProds.size() > 0;
        realm.close();
        if (hasPending) {
            textView2.setText(context.getResources().getString(R.string.not_updated_sync));
        } else {
            textView2.setText(context.getResources().getString(R.string.updated_sync));
        }
    }

    /**
     * View state at the start of a run: the container and all eleven spinners are visible, and the
     * idle icon and summary text are hidden. The icons stay as markAllAsGone left them.
     */
    public void markAllProgressAsVisible() {
        syncContentHolder.setVisibility(View.VISIBLE);
        progressView0.setVisibility(View.VISIBLE);
        progressView1.setVisibility(View.VISIBLE);
        progressView2.setVisibility(View.VISIBLE);
        progressView3.setVisibility(View.VISIBLE);
        progressView4.setVisibility(View.VISIBLE);
        progressView5.setVisibility(View.VISIBLE);
        progressView6.setVisibility(View.VISIBLE);
        progressView7.setVisibility(View.VISIBLE);
        progressView8.setVisibility(View.VISIBLE);
        progressView9.setVisibility(View.VISIBLE);
        progressView10.setVisibility(View.VISIBLE);

        waterMark.setVisibility(View.GONE);
        textView2.setVisibility(View.GONE);
    }

    /**
     * Rows 1 to 7 and row 11 share one pattern, rows 8 and 9 use a shorter count-based one, and
     * row 10 finishes the run. In the shared pattern, stringStatus picks the branch: 409 marks
     * duplicates, 406 appends the given errorMessage, 0 or 1 marks the row done with no text, and
     * any other code reports counts. integerStatus is the number that failed, success is the
     * number synced, and status is read only by row 10.
     */
    private void markRowWithStatus(int row, Boolean status, int integerStatus, int success, int stringStatus, String errorMessage) {
        switch (row) {
            case 1:
                // Code 409: integerStatus is reported as the number of duplicated records, and the
                // duplicate flag is raised for row 10's pending-records check.
                if (stringStatus == 409) {
                    duplicateController = true;
                    message += newline + " - " + integerStatus + " registro de pessoa(s) física(s) duplicado e não sincronizado(s);";
                    error0.setVisibility(View.VISIBLE);
                } else if (stringStatus == 406) {
                    message += newline + " - (Pessoa física) " + errorMessage.replace(".",";");
                    error0.setVisibility(View.VISIBLE);
                } else {
                    // Codes 0 and 1 mark the row done without adding any report text.
                    if (stringStatus == 0 || stringStatus == 1) {
                        done0.setVisibility(View.VISIBLE);
                    } else {
                        // Any other code, for example 200 with success 3 and integerStatus 1: both
                        // count lines are appended and only the error icon shows, because the done
                        // icon needs integerStatus 0.
                        if (success > 0) {
                            message += newline + " - " + success + " pessoa(s) física(s) sincronizada(s) com sucesso;";
                            if (integerStatus == 0) done0.setVisibility(View.VISIBLE);
                        }
                        if (integerStatus > 0) {
                            message += newline + " - " + integerStatus + " pessoa(s) física(s) não sincronizada(s);";
                            error0.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // The spinner is hidden whichever branch ran. The row can end with no icon at all,
                // for example with another code, success 0 and integerStatus 0.
                progressView0.setVisibility(View.GONE);
                break;
            case 2:
                if (stringStatus == 409) {
                    duplicateController = true;
                    message += newline + " - " + integerStatus + " registro de pescador(s) duplicado e não sincronizado(s);";
                    error1.setVisibility(View.VISIBLE);
                } else if (stringStatus == 406) {
                    message += newline + " - (Pescadores) " + errorMessage.replace(".",";");
                    error1.setVisibility(View.VISIBLE);
                } else {
                    if (stringStatus == 0 || stringStatus == 1) {
                        done1.setVisibility(View.VISIBLE);
                    } else {
                        if (success > 0) {
                            message += newline + " - " + success + " pescador(s) sincronizado(s) com sucesso;";
                            if (integerStatus == 0) done1.setVisibility(View.VISIBLE);
                        }
                        if (integerStatus > 0) {
                            message += newline + " - " + integerStatus + " pescador(s) não sincronizado(s);";
                            error1.setVisibility(View.VISIBLE);
                        }
                    }
                }
                progressView1.setVisibility(View.GONE);
                break;
            case 3:
                if (stringStatus == 409) {
                    duplicateController = true;
                    message += newline + " - " + integerStatus + " registro de embarcação(s) duplicado e não sincronizado(s);";
                    error2.setVisibility(View.VISIBLE);
                } else if (stringStatus == 406) {
                    message += newline + " - (Embarcações) " + errorMessage.replace(".",";");
                    error2.setVisibility(View.VISIBLE);
                } else {
                    if (stringStatus == 0 || stringStatus == 1) {
                        done2.setVisibility(View.VISIBLE);
                    } else {
                        if (success > 0) {
                            message += newline + " - " + success + " embarcação(s) sincronizado(s) com sucesso;";
                            if (integerStatus == 0) done2.setVisibility(View.VISIBLE);
                        }
                        if (integerStatus > 0) {
                            message += newline + " - " + integerStatus + " embarcação(s) não sincronizado(s);";
                            error2.setVisibility(View.VISIBLE);
                        }
                    }
                }
                progressView2.setVisibility(View.GONE);
                break;
            case 4:
                if (stringStatus == 409) {
                    duplicateController = true;
                    message += newline + " - " + integerStatus + " registro de cerco(s) flutuante duplicado e não sincronizado(s);";
                    error3.setVisibility(View.VISIBLE);
                } else if (stringStatus == 406) {
                    message += newline + " - (Cercos Flutuantes) " + errorMessage.replace(".",";");
                    error3.setVisibility(View.VISIBLE);
                } else {
                    if (stringStatus == 0 || stringStatus == 1) {
                        done3.setVisibility(View.VISIBLE);
                    } else {
                        if (success > 0) {
                            message += newline + " - " + success + " cerco(s) flutuante sincronizado(s) com sucesso;";
                            if (integerStatus == 0) done3.setVisibility(View.VISIBLE);
                        }
                        if (integerStatus > 0) {
                            message += newline + " - " + integerStatus + " cerco(s) flutuante não sincronizado(s);";
                            error3.setVisibility(View.VISIBLE);
                        }
                    }
                }
                progressView3.setVisibility(View.GONE);
                break;
            case 5:
                if (stringStatus == 409) {
                    duplicateController = true;
                    message += newline + " - " + integerStatus + " registro de parelha(s) duplicado e não sincronizado(s);";
                    error4.setVisibility(View.VISIBLE);
                } else if (stringStatus == 406) {
                    message += newline + " - (Parelhas) " + errorMessage.replace(".",";");
                    error4.setVisibility(View.VISIBLE);
                } else {
                    if (stringStatus == 0 || stringStatus == 1) {
                        done4.setVisibility(View.VISIBLE);
                    } else {
                        if (success > 0) {
                            message += newline + " - " + success + " parelha(s) sincronizada(s) com sucesso;";
                            if (integerStatus == 0) done4.setVisibility(View.VISIBLE);
                        }
                        if (integerStatus > 0) {
                            message += newline + " - " + integerStatus + " parelha(s) não sincronizada(s);";
                            error4.setVisibility(View.VISIBLE);
                        }
                    }
                }
                progressView4.setVisibility(View.GONE);
                break;
            case 6:
                if (stringStatus == 409) {
                    duplicateController = true;
                    message += newline + " - " + integerStatus + " registro de entrevistas de descarga duplicado e não sincronizado(s);";
                    error5.setVisibility(View.VISIBLE);
                } else if (stringStatus == 406) {
                    message += newline + " - (Entrevistas) " + errorMessage.replace(".",";");
                    error5.setVisibility(View.VISIBLE);
                } else {
                    if (stringStatus == 0 || stringStatus == 1) {
                        done5.setVisibility(View.VISIBLE);
                    } else {
                        if (success > 0) {
                            message += newline + " - " + success + " entrevista(s) de descarga sincronizada(s) com sucesso;";
                            if (integerStatus == 0) done5.setVisibility(View.VISIBLE);
                        }
                        if (integerStatus > 0) {
                            message += newline + " - " + integerStatus + " entrevista(s) de descarga não sincronizada(s);";
                            error5.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Only the interviews row appends the timeout string for code 1, after its other
                // handling. It is joined with a space, not a newline, so it continues the previous
                // report line.
                if (stringStatus == 1) {
                    message += " " + context.getString(R.string.sync_timeout);
                }
                progressView5.setVisibility(View.GONE);
                break;
            case 7:
                if (stringStatus == 409) {
                    duplicateController = true;
                    message += newline + " - " + integerStatus + " registro de fichas de comercialização duplicado e não sincronizado(s);";
                    error6.setVisibility(View.VISIBLE);
                } else if (stringStatus == 406) {
                    message += newline + " - (Fichas) " + errorMessage.replace(".",";");
                    error6.setVisibility(View.VISIBLE);
                } else {
                    if (stringStatus == 0 || stringStatus == 1) {
                        done6.setVisibility(View.VISIBLE);
                    } else {
                        if (success > 0) {
                            message += newline + " - " + success + " fichas de comercialização sincronizada(s) com sucesso;";
                            if (integerStatus == 0) done6.setVisibility(View.VISIBLE);
                        }
                        if (integerStatus > 0) {
                            message += newline + " - " + integerStatus + " fichas de comercialização não sincronizada(s);";
                            error6.setVisibility(View.VISIBLE);
                        }
                    }
                }
                progressView6.setVisibility(View.GONE);
                break;
            // Images and logs have no 409 or 406 handling. The spinner is hidden first, and the
            // icons depend only on the counts and on code 0.
            case 8:
                progressView7.setVisibility(View.GONE);
                if (success > 0) {
                    message += newline + " - " + success + " imagem(s) sincronizada(s) com sucesso;";
                    if (integerStatus == 0) done7.setVisibility(View.VISIBLE);
                }
                if (integerStatus > 0) {
                    message += newline + " - " + integerStatus + " imagem(s) não sincronizada(s);";
                    error7.setVisibility(View.VISIBLE);
                }
                // With code 0 and no failures, the row is marked done even when success is 0, that
                // is, when nothing was sent.
                if (stringStatus == 0 && integerStatus == 0) {
                    done7.setVisibility(View.VISIBLE);
                }
                break;
            case 9:
                progressView8.setVisibility(View.GONE);
                if (success > 0) {
                    message += newline + " - " + success + " logs sincronizados;";
                    if (integerStatus == 0) done8.setVisibility(View.VISIBLE);
                }
                if (integerStatus > 0) {
                    message += newline + " - " + integerStatus + " logs não sincronizados;";
                    error8.setVisibility(View.VISIBLE);
                }
                if (stringStatus == 0 && integerStatus == 0) {
                    done8.setVisibility(View.VISIBLE);
                }
                break;
            // Final row, run after all other rows have reported. It hides the spinner at index 10
            // and records the outcome of the base-data update from status. It then either prompts
            // for logout on code 401 or builds, stores and shows the report.
            case 10:
                progressView10.setVisibility(View.GONE);
                if (status) {
                    done10.setVisibility(View.VISIBLE);
                    message += newline + " - Basilares atualizados;";
                } else {
                    // Code 412 discards every line gathered so far and replaces the report with a
                    // single message asking for an app update.
                    if (stringStatus == 412) {
                        error10.setVisibility(View.VISIBLE);
                        message = "Falha na sincronização. Favor atualizar o aplicativo para a versão mais recente.";
                    } else {
                        error10.setVisibility(View.VISIBLE);
                        message += newline + " - Erro na atualização dos basilares;";
                    }
                }

                // The extra "sync again" line needs both pending local records and a 409 from an
                // earlier row; pending records alone add nothing.
                if (getMissingSyncRegisters() && duplicateController) {
                    message += newline + " - Existem registros pendentes, favor sincronizar novamente;";
                }

                // Code 401 shows a logout prompt and breaks out before the report is built, so
                // synchronizationStatus stays false and no report dialog is stored.
                if (stringStatus == 401) {
                    // Passed to logOff, whose two callbacks both dismiss it.
                    final ProgressDialog progressDialog = new GenericProgressDialog().createGenericProgressDialog(context, "Aguarde...");
                    final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                    alertBuilder.setTitle("Atenção");
                    final LayoutInflater inflater = LayoutInflater.from(context);
                    final View dialog_view = inflater.inflate(R.layout.logout_view, null);
                    final EditText usr_txt = dialog_view.findViewById(R.id.input_logout);

                    ((TextView) dialog_view.findViewById(R.id.label1)).setText(R.string.log_off_msg);
                    usr_txt.setVisibility(View.GONE);

                    alertBuilder.setView(dialog_view);
                    // Real click handling is attached to the button after show()
                    alertBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                        }
                    });

                    // An AlertDialog's buttons are only available after show(), so the listener
                    // replacement below must follow this call.
                    final AlertDialog dialog = alertBuilder.create();
                    dialog.show();
                    // Once the positive button's View listener is replaced, a click on it no
                    // longer dismisses the dialog by itself. dismiss is therefore called
                    // explicitly after logOff starts its asynchronous request.
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            logOff(progressDialog);
                            dialog.dismiss();
                        }
                    });

                    AlertDialog alog = (AlertDialog) dialog;
                    alog.getButton(AlertDialog.BUTTON_NEGATIVE)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                    break;
                }

                // These decoded icons are handed to the progress button's completion animation
                // further down.
                Bitmap doneIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_done_all_white_48dp);
                Bitmap errorIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_clear_white_48dp);
                final SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
                // Stores the time of this report for later display. Replacing the single space in
                // "dd/MM/yyyy HH:mm" puts " às " between the date and the time, giving the form
                // "dd/MM/yyyy às HH:mm".
                sharedPreferencesManager.setStringValue("last_sync", "Última atualização em " + getCurrentTimeStamp().replace(" ", " às "));
                // Confirming the report finishes the activity. setCancelable(false) below stops
                // the back key or an outside touch from dismissing it.
                final MaterialDialog materialDialog = new MaterialDialog.Builder(context)
                        .title("Relatório de sincronização")
                        .content(message)
                        .positiveText(R.string.ok)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                ((Activity) context).finish();
                            }
                        })
                        .build();
                materialDialog.setCancelable(false);
                // The status and dialog are stored before any showing, so callers can check that
                // the run finished and show the report again even if it is not shown now.
                setSynchronizationStatus(true);
                setGlobalMaterialDialog(materialDialog);
                // The report is shown at once only while the activity has window focus. Otherwise
                // the button is hidden and the stored dialog waits for showSynchronizationReport.
                if (((Activity) context).hasWindowFocus()) {
                    materialDialog.show();
                    if (btn != null) {
                        // The icon choice depends on the report text. Any text containing "erro"
                        // once lower-cased, such as the base-data failure line, gives the clear
                        // icon; otherwise the done-all icon is used.
                        if (message.toLowerCase().contains("erro")) {
                            btn.doneLoadingAnimation(R.color.error_color, errorIcon);
                        } else {
                            btn.doneLoadingAnimation(R.color.error_color, doneIcon);
                        }
                    }
                } else {
                    btn.setVisibility(View.INVISIBLE);
                }
                break;
            // Row 11 follows the shared pattern but drives the views at index 9.
            case 11:
                if (stringStatus == 409) {
                    duplicateController = true;
                    message += newline + " - " + integerStatus + " acompanhamentos de coleta duplicado(s) e não sincronizado(s);";
                    error9.setVisibility(View.VISIBLE);
                } else if (stringStatus == 406) {
                    message += newline + " - (Acompanhamentos) " + errorMessage.replace(".",";");
                    error9.setVisibility(View.VISIBLE);
                } else {
                    if (stringStatus == 0 || stringStatus == 1) {
                        done9.setVisibility(View.VISIBLE);
                    } else {
                        if (success > 0) {
                            message += newline + " - " + success + " acompanhamentos de coleta sincronizada(s) com sucesso;";
                            if (integerStatus == 0) done9.setVisibility(View.VISIBLE);
                        }
                        if (integerStatus > 0) {
                            message += newline + " - " + integerStatus + " acompanhamentos de coleta não sincronizada(s);";
                            error9.setVisibility(View.VISIBLE);
                        }
                    }
                }
                progressView9.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shows the report stored by row 10. It depends on row 10 having taken its report path,
     * because the 401 path and the other rows never store a dialog.
     */
    public void showSynchronizationReport() {
        getGlobalMaterialDialog().show();
    }

    /**
     * Sends a logout request for the current token. On success it removes the token and clears the
     * local session through selfLogout; on a failed response or a network error it only shows a
     * dialog with the response code or error text.
     */
    private void logOff(ProgressDialog progressDialog) {
        final SharedPreferencesManager prefs = new SharedPreferencesManager(context);

        final JSONFactory jsonFactory = new JSONFactory();
        RequestBody authObject = null;
        try {
            // The body is the auth JSON from JSONFactory, sent as application/json. On
            // JSONException the trace is printed, authObject stays null, and the call below is
            // still made with it.
            authObject = RequestBody.create(MediaType.parse("application/json"), String.valueOf(jsonFactory.createAuthJSON(context)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The service is built with the stored token (an empty string when none is stored) and the
        // app's version code.
        retrofit2.Call<LogoutObject> call =
                ServiceGenerator
                        .createService(
                                LoginService.class,
                                prefs.getStringValue(context.getString(R.string.token), ""),
                                String.valueOf(Constants.VersionControl.VERSION_CODE), context).basicLogoff(authObject);
        // Built before the request so that both callbacks can set its content and show it.
        final MaterialDialog failureDialog = new MaterialDialog.Builder(context)
                .title(R.string.attention)
                .content(R.string.logout_failure)
                .positiveText(R.string.ok)
                .build();
        // enqueue runs the request off the calling thread. Retrofit on Android delivers these
        // callbacks on the main thread, so they can work with dialogs directly.
        call.enqueue(new retrofit2.Callback<LogoutObject>() {


            @Override
            public void onResponse(retrofit2.Call<LogoutObject> call, Response<LogoutObject> response) {
                // The wait dialog is dismissed in both callbacks, whatever the outcome.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    // The token is removed only on a successful response, so a failed logout
                    // leaves it stored.
                    prefs.removeStringValue(context.getString(R.string.token));
                    selfLogout();
                } else {
                    // Non-successful response: the failure text is followed by the numeric HTTP
                    // code.
                    failureDialog.setContent(context.getString(R.string.logout_failure_cod) + response.code());
                    failureDialog.show();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<LogoutObject> call, Throwable t) {
                progressDialog.dismiss();
                // Network or conversion failure: the failure text is followed by the throwable's
                // message instead of a code.
                failureDialog.setContent(context.getString(R.string.logout_failure_cod) + t.getMessage());
                t.printStackTrace();
                failureDialog.show();
            }
        });
    }

    /**
     * Opens the login screen, then in one Realm transaction hides every productive unit, trip and
     * monitoring register by setting visible to 1 and deletes all stored users, and finally
     * finishes the current activity. The pending-record queries in this class count only visible
     * 0, so the hidden records stop counting as pending.
     */
    private void selfLogout() {
        final Intent loginIntent = new Intent(context, LoginModel.class);
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(loginIntent);
        final Realm realm = Realm.getDefaultInstance();
        // executeTransaction commits all of these changes together, or cancels them if the block
        // throws.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                RealmResults<User> userRealmResults =
                        realm.where(User.class).findAll();
                RealmResults<ProductiveUnitObject> prods =
                        realm.where(ProductiveUnitObject.class).findAll();
                RealmResults<TripRegisterObject> trips =
                        realm.where(TripRegisterObject.class).findAll();
                RealmResults<MonitoringRegisterObject> monitorings =
                        realm.where(MonitoringRegisterObject.class).findAll();

                for (int i = 0; i < prods.size(); i++) {
                    prods.get(i).setVisible(1);
                }
                for (int i = 0; i < trips.size(); i++) {
                    trips.get(i).setVisible(1);
                }

                for (int i = 0; i < userRealmResults.size(); i++) {
                    userRealmResults.get(i).deleteFromRealm();
                }

                for (int i = 0; i < monitorings.size(); i++) {
                    monitorings.get(i).setVisible(1);
                }
            }
        });
        // Closed after the transaction so this method leaves no Realm instance open.
        realm.close();
        ((Activity) context).finish();
    }

    /**
     * Formats the current time in the device's default time zone and locale, to the minute, on a
     * 24-hour clock.
     */
    private String getCurrentTimeStamp() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        String currentDateTime = dateFormat.format(new Date());
        return currentDateTime;
    }


    /**
     * Lets callers work with the progress button, for example to start its loading animation.
     */
    public CircularProgressButton getBtn() {
        return btn;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * One spinner per row, using the same index mapping as the icons; filled in by setObject.
     */
    private CircularProgressView progressView0;
    private CircularProgressView progressView1;
    private CircularProgressView progressView2;
    private CircularProgressView progressView3;
    private CircularProgressView progressView4;
    private CircularProgressView progressView5;
    private CircularProgressView progressView6;
    private CircularProgressView progressView7;
    private CircularProgressView progressView8;
    private CircularProgressView progressView9;
    private CircularProgressView progressView10;

    /**
     * True when any trip, productive unit or monitoring register is still visible and unsynced.
     * The result is computed before close for the same reason as in setTextViewText.
     */
    private Boolean getMissingSyncRegisters() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<TripRegisterObject> notSyncedTrips =
                realm.where(TripRegisterObject.class)
                        .equalTo("is_synced", 0)
                        .equalTo("visible", 0)
                        .findAll();
        RealmResults<ProductiveUnitObject> notSyncedProds =
                realm.where(ProductiveUnitObject.class)
                        .equalTo("visible", 0)
                        .equalTo("is_synced", 0)
                        .findAll();
        RealmResults<MonitoringRegisterObject> notSyncedMoni =
                realm.where(MonitoringRegisterObject.class)
                        .equalTo("visible", 0)
                        .equalTo("is_synced", 0)
                        .findAll();

        boolean missing = (notSyncedTrips.size() > 0 || notSyncedProds.size() > 0 || notSyncedMoni.size() > 0);
        realm.close();
        return missing;
    }

    /**
     * True once row 10 has built the report. It stays false while a run is in progress or when a
     * run ended with the 401 logout prompt.
     */
    public Boolean getSynchronizationStatus() {
        return synchronizationStatus;
    }

    private MaterialDialog getGlobalMaterialDialog() {
        return globalMaterialDialog;
    }

    private void setGlobalMaterialDialog(MaterialDialog globalMaterialDialog) {
        this.globalMaterialDialog = globalMaterialDialog;
    }

    private void setSynchronizationStatus(Boolean synchronizationStatus) {
        this.synchronizationStatus = synchronizationStatus;
    }

}
