/*
 * Full-width dialog that hosts one trip-register step. It shows the ListObject's title and lets
 * the trip-register controller fill the fragment holder and drive the next button. When it stops,
 * it can report how many captures the trip holds back to the list item that opened it.
 */
package br.com.sydara.ui.models;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import br.com.sydara.R;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.TripRegisterObject;
import br.com.sydara.ui.controllers.tripRegister.CustomDialogController;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Custom dialog trip register
 */
public class CustomDialogTripRegisterModel extends AppCompatDialog {

    private Activity activity;
    private ListObject object;
    private TripRegisterObject tripRegisterObject;

    public CustomDialogController dialogController;

    public CustomDialogTripRegisterModel(Activity activity,
                                         ListObject object,
                                         TripRegisterObject tripRegisterObject) {
        super(activity);

        // Taps outside the window do not dismiss it; closing is left to the cancel button or the
        // controller.
        this.setCanceledOnTouchOutside(false);

        this.tripRegisterObject = tripRegisterObject;
        this.activity = activity;
        this.object = object;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog);

        dialogController = new CustomDialogController(tripRegisterObject);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ViewGroup fragmentHolder = findViewById(R.id.fragmentHolder);

        TextView title = findViewById(R.id.title);
        FancyButton btnNext = findViewById(R.id.btnNext);
        FancyButton btnCancel = findViewById(R.id.btnCancel);

        btnCancel.setOnClickListener(v -> dismiss());

        title.setText(object.getTitle());

        dialogController.addContent(fragmentHolder, getContext(), object, btnNext, title, activity, this);
    }

    @Override
    protected void onStop() {
        // Reports only for an item with both a subject and a title, since the title decides
        // whether this is the capture step.
        if(object!=null&&object.getOnClickSubject()!=null&&object.getTitle()!=null){
            // An item whose title contains "captura" reports its count once there is capture data.
            // For example, 3 entries emit "3 captura(s)." on the item's subject, and an empty list
            // emits nothing.
            if(object.getTitle().contains("captura") && tripRegisterObject.getCaptureData().size() > 0){
                object.getOnClickSubject().onNext(tripRegisterObject.getCaptureData().size() + " captura(s).");
            }
        }

        super.onStop();
    }
}
