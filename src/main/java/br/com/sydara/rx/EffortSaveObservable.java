/*
 * Validates the effort answers when the save button is pressed. Subscribing installs a click
 * listener on the button, and each click passes the screen's question data, item and category to
 * CustomDialogController.setEffortData, which reports whether the required fields are filled.
 */
package br.com.sydara.rx;

import android.app.AlertDialog;

import br.com.sydara.R;
import br.com.sydara.ui.controllers.tripRegister.CustomDialogController;
import br.com.sydara.ui.models.QuestionsModel;

import io.reactivex.Observable;

import java.io.Serializable;

import mehdi.sakout.fancybuttons.FancyButton;

public class EffortSaveObservable implements Serializable {

    public EffortSaveObservable(){

    }

    public Observable<String> createButtonClickObservable(FancyButton saveButton, final QuestionsModel context, final int item, final int categoryId) {

        return Observable.create(emitter -> saveButton.setOnClickListener(view -> {

            /*
                Método responsável por realizar as principais verificações de preenchimento
                dos campos dos tipos de esforço
             */
            boolean filled = CustomDialogController.setEffortData(context.getQuestionData(), item, categoryId, context);

            // A filled result calls finish() on the QuestionsModel. Otherwise an alert with a
            // single OK button is shown, and touching outside it does not dismiss it, so the user
            // stays on the form.
            if (filled) {
                context.finish();
            } else {
                new AlertDialog.Builder(context)
                        .setTitle(R.string.attention)
                        .setMessage(R.string.invalid_effort_question_type_6)
                        .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                        .show().setCanceledOnTouchOutside(false);
            }

        }));
    }
}
