/*
 * Full-width dialog that hosts one monitoring-register step. It shows the ListObject's title and
 * hands the fragment holder, next button, title view, activity and itself to the
 * monitoring-register controller, which fills and drives the content. The controller is created in
 * onCreate, so dialogController stays null until the dialog is first shown.
 */
package br.com.sydara.ui.models;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import br.com.sydara.R;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.MonitoringRegisterObject;
import br.com.sydara.ui.controllers.monitoringRegister.CustomDialogController;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * CustomDialogModel model
 */
public class CustomDialogMonitoringRegisterModel extends AppCompatDialog {

    private Activity activity;
    private ListObject object;
    private MonitoringRegisterObject monitoringRegisterObject;

    public CustomDialogController dialogController;

    public CustomDialogMonitoringRegisterModel(Activity activity,
                                               ListObject object,
                                               MonitoringRegisterObject monitoringRegisterObject) {
        super(activity);

        // Taps outside the window do not dismiss it; closing is left to the cancel button or the
        // controller.
        this.setCanceledOnTouchOutside(false);

        this.monitoringRegisterObject = monitoringRegisterObject;
        this.activity = activity;
        this.object = object;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog);

        dialogController = new CustomDialogController(monitoringRegisterObject);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ViewGroup fragmentHolder = findViewById(R.id.fragmentHolder);

        TextView title = findViewById(R.id.title);
        FancyButton btnNext = findViewById(R.id.btnNext);
        FancyButton btnCancel = findViewById(R.id.btnCancel);

        btnCancel.setOnClickListener(v -> dismiss());

        // object must be non-null here; the controller later receives the same title view and can
        // change it.
        title.setText(object.getTitle());

        dialogController.addContent(fragmentHolder, getContext(), object, btnNext, title, activity, this);
    }

    @Override
    protected void onStop() {
        // Nothing is released or emitted on stop in this dialog.
        super.onStop();
    }
}
