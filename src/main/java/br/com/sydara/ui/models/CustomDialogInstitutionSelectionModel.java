/*
 * Dialog that offers eight institution images at full screen width. Tapping image n, from 1 to 8,
 * emits n on a PublishSubject and dismisses the dialog. Callers reach the subject through
 * getNextButtonClick. A PublishSubject does not replay earlier items, so a subscription made after
 * a tap misses that choice and must be in place before the user can tap.
 */
package br.com.sydara.ui.models;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import br.com.sydara.R;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Custom dialog model for selecting institutions
 */
public class CustomDialogInstitutionSelectionModel extends AppCompatDialog {

    /**
     * Never completed here, so subscribers stay attached after dismissal until they dispose.
     */
    private final PublishSubject<Integer> onClickSubject = PublishSubject.create();

    CustomDialogInstitutionSelectionModel(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.institution_selection_dialog_view);

        // Set after setContentView so the window spans full width while its height fits the
        // content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageView institution1 = findViewById(R.id.institution1);
        ImageView institution2 = findViewById(R.id.institution2);
        ImageView institution3 = findViewById(R.id.institution3);
        ImageView institution4 = findViewById(R.id.institution4);
        ImageView institution5 = findViewById(R.id.institution5);
        ImageView institution6 = findViewById(R.id.institution6);
        ImageView institution7 = findViewById(R.id.institution7);
        ImageView institution8 = findViewById(R.id.institution8);

        institution1.setOnClickListener(v -> {
            onClickSubject.onNext(1);

            dismiss();
        });

        institution2.setOnClickListener(v -> {
            onClickSubject.onNext(2);

            dismiss();
        });

        institution3.setOnClickListener(v -> {
            onClickSubject.onNext(3);

            dismiss();
        });

        institution4.setOnClickListener(v -> {
            onClickSubject.onNext(4);

            dismiss();
        });

        institution5.setOnClickListener(v -> {
            onClickSubject.onNext(5);

            dismiss();
        });

        institution6.setOnClickListener(v -> {
            onClickSubject.onNext(6);

            dismiss();
        });

        institution7.setOnClickListener(v -> {
            onClickSubject.onNext(7);

            dismiss();
        });

        // The eighth image is forced visible, so all eight choices show whatever visibility the
        // layout gives it.
        institution8.setVisibility(View.VISIBLE);

        institution8.setOnClickListener(v -> {
            onClickSubject.onNext(8);

            dismiss();
        });
    }

    /**
     * Hands out the subject typed as an Observable; package-private, so only this package can
     * subscribe.
     */
    Observable<Integer> getNextButtonClick() {
        return onClickSubject;
    }
}
