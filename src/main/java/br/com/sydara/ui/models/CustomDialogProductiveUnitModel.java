/*
 * Full-width dialog that hosts one productive-unit register step. It shows the ListObject's title
 * and lets the productive-unit controller fill the fragment holder and wire the next button,
 * passing itself so the controller can act on the dialog. The controller is created in onCreate,
 * and onStop depends on it, so it is stopped only after onCreate has run.
 */
package br.com.sydara.ui.models;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import br.com.sydara.R;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.ProductiveUnitObject;
import br.com.sydara.ui.controllers.productiveUnitRegister.CustomDialogController;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * CustomProductiveUnit
 */
public class CustomDialogProductiveUnitModel extends AppCompatDialog {

    private Activity activity;
    private ProductiveUnitObject productiveUnitObject;
    private ListObject object;

    public CustomDialogController dialogController;

    /**
     * Constructor.
     * @param activity Activity.
     * @param object ListObject.
     * @param productiveUnitObject Object.
     */
    public CustomDialogProductiveUnitModel(Activity activity,
                                           ListObject object,
                                           ProductiveUnitObject productiveUnitObject) {
        super(activity);

        // Taps outside the window do not dismiss it; closing is left to the cancel button or the
        // controller.
        this.setCanceledOnTouchOutside(false);

        this.productiveUnitObject = productiveUnitObject;
        this.activity = activity;
        this.object = object;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog);

        dialogController = new CustomDialogController(productiveUnitObject);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ViewGroup fragmentHolder = findViewById(R.id.fragmentHolder);

        TextView title = findViewById(R.id.title);
        FancyButton btnNext = findViewById(R.id.btnNext);
        FancyButton btnCancel = findViewById(R.id.btnCancel);

        // Cancel only dismisses, and the onStop that follows closes the controller's Realm.
        btnCancel.setOnClickListener(v -> dismiss());

        title.setText(object.getTitle());

        // The argument order differs from the other register dialogs: activity and this come
        // before the title view.
        dialogController.addContent(fragmentHolder, getContext(), object, btnNext, activity, this, title);
    }

    @Override
    protected void onStop() {
        // A dismissed dialog is not shown again, so its controller's Realm is released here.
        dialogController.closeRealm();
        super.onStop();
    }
}
