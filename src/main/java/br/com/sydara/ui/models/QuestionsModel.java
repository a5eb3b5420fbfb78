/*
 * Shows a set of questions for one effort entry. onCreate reads the question ids, "trackle_id",
 * "row" and any saved "effort_data" from the extras. It has QuestionsController build and prefill
 * the question layouts, and wires the save button through the EffortSaveObservable passed in the
 * intent. getQuestionData exposes the answers the controller has collected.
 */
package br.com.sydara.ui.models;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import br.com.sydara.R;
import br.com.sydara.objects.EffortDataObject;
import br.com.sydara.rx.EffortSaveObservable;
import br.com.sydara.services.VersionRequest;
import br.com.sydara.ui.controllers.QuestionsController;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

public class QuestionsModel extends BaseActivity {
    private QuestionsController controller;

    @Override
    protected void onResume() {
        super.onResume();
        new VersionRequest().getLatestVersion(QuestionsModel.this, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.questions_view);
        _init(this);

        errorHandler(getLocalClassName());
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentType("Effort activity")
                .putContentId("Effort"));

        NestedScrollView scrollView = findViewById(R.id.parentScrollView);

        setupToolbar(findViewById(R.id.toolbar), View.GONE, View.GONE, this, true, "question", true);

        ViewGroup container = findViewById(R.id.container);
        FancyButton saveEffortsButton = findViewById(R.id.saveEffortsButton);

        // When no "observable" extra is present, the save button is never subscribed and does
        // nothing from this class.
        EffortSaveObservable effortSaveObservable = (EffortSaveObservable) getIntent().getExtras().get("observable");
        EffortDataObject data = new EffortDataObject();

        ArrayList<Integer> questionIdList;
        String effortData;
        int trackleId, row;

        questionIdList = getIntent().getExtras().getIntegerArrayList("question_ids");
        trackleId = getIntent().getExtras().getInt("trackle_id");
        row = getIntent().getExtras().getInt("row");

        controller = new QuestionsController(this, container, data, trackleId, scrollView);
        // Missing saved data falls back to an empty string before it is handed to the controller.
        effortData = getIntent().getExtras().getString("effort_data", "");

        controller.insertQuestionLayouts(questionIdList);
        // Filling happens after the layouts for the listed question ids have been inserted.
        controller.populateQuestionLayouts(effortData);

        if (effortSaveObservable != null) {
            effortSaveObservable
                    .createButtonClickObservable(saveEffortsButton, this, trackleId, row)
                    .subscribe();
        }
    }

    /**
     * Reads the answers from the controller, so it is only usable after onCreate has run; before
     * that the controller is null.
     */
    public EffortDataObject getQuestionData() {
        return controller.getEffortData();
    }
}
