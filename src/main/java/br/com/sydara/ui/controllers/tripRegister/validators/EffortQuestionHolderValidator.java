/*
 * Turns the answers in one tackle's effort-question views into a JSON object and saves it in
 * shared preferences. It returns false without saving when a visible multi-group question (type 6)
 * has a group with nothing filled. validate walks the questions in list order and builds one entry
 * per question, shaped by type code. For a multi-group it creates the group entry with
 * addNewTypeGrouped, builds indexed group content with addTypeGrouped, and checks each group in
 * turn with hasFilledContent. The saved object replaces the slot that holds the same tackle id, or
 * is appended as a new slot. Most failed JSON steps are reported and leave that question or entry
 * out.
 */
package br.com.sydara.ui.controllers.tripRegister.validators;

import android.app.Activity;

import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.EffortDataObject;
import br.com.sydara.objects.EffortObject;
import br.com.sydara.objects.EffortQuestionsObject;
import br.com.sydara.objects.TripRegisterObject;
import br.com.sydara.utils.ErrorReportManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class has only static methods and no fields, so nothing is kept between calls except what
 * validate writes to shared preferences.
 */
public class EffortQuestionHolderValidator extends Validator {

    /**
     * Validates the effort questions and stores the resulting JSON in the shared preferences
     *
     * @param object: EffortDataObject being validated
     * @param tackleId: tackle id, used as parent_id of each question
     * @param id: effort id
     * @param tripRegisterObject: not used
     * @param activity: Current Activity
     * @return false when a visible multigroup has a group without filled content, true otherwise
     */
    public static boolean validate(
            EffortDataObject object,
            int tackleId,
            int id,
            TripRegisterObject tripRegisterObject,
            Activity activity
    ) {
        // Collects one entry per question in list order. The multi-group case also scans this
        // array while appending to it, so what precedes a type 6 question decides whether and
        // where its group is written.
        JSONArray effortJSONArray = new JSONArray();
        JSONObject jsonObject;
        int groupingIndex;
        // True only from the moment case 6 appends a new group until the end of that question. The
        // reset after the switch copies isLastValidationGrouped, which every case sets to false,
        // so each question starts with this flag false.
        Boolean invalidatedGroup = false;
        // Recomputed by each multi-group question: true when no type 6 entry with its id exists
        // yet. It is cleared as soon as that question appends its group, so one scan can append at
        // most one group.
        Boolean wasLastValidated = true;
        // Every branch of the switch sets this to false. It is copied into validGroupedQuestion,
        // checkGroupContent, wasLastValidated and invalidatedGroup, which is how those flags drop
        // to false after their first use within a question.
        Boolean isLastValidationGrouped = false;

        /* Extracts each question info */
        for (int index = 0; index < object.getEffortQuestionsObjectArrayList().size(); index++) {
            // Type codes 1 to 8 each produce a differently shaped entry. Any other code only
            // clears isLastValidationGrouped and adds nothing to effortJSONArray.
            switch (object.getEffortQuestionsObjectArrayList().get(index).getQuestionType()) {
                case 1: /* TextViewObject */

                    isLastValidationGrouped = false;
                    jsonObject = new JSONObject();

                    try {
                        // A plain entry carries parent_id (the tackle id), the question id, its
                        // type and the raw edit text as content. An empty field still yields an
                        // entry with content "" rather than being skipped.
                        jsonObject.put("parent_id", tackleId);
                        jsonObject.put("id", object.getEffortQuestionsObjectArrayList().get(index).getQuestionId());
                        jsonObject.put("type", object.getEffortQuestionsObjectArrayList().get(index).getQuestionType());
                        jsonObject.put("content", object.getEffortQuestionsObjectArrayList().get(index).getMaterialEditText().getText().toString());

                        /* Appends jsonObject to JSONArray */
                        effortJSONArray.put(jsonObject);
                    } catch (JSONException exception) {
                        // tackleIdString holds the question id, not the tackle id. The report
                        // therefore lists tackle id, question id, type and content in that order:
                        // for tackle 3, question 12, type 1 and text abc it ends "-> { , 3, 12, 1,
                        // abc }".
                        String tackleIdString = String.valueOf(object.getEffortQuestionsObjectArrayList().get(index).getQuestionId());
                        String questionTypeString = String.valueOf(object.getEffortQuestionsObjectArrayList().get(index).getQuestionType());
                        // When the edit text has no text, contentString is empty and the content
                        // part is left out of the report.
                        String contentString = (object.getEffortQuestionsObjectArrayList().get(index).getMaterialEditText().getText() != null) ? object.getEffortQuestionsObjectArrayList().get(index).getMaterialEditText().getText().toString() : "";

                        String actionFailed = "Não foi possível adicionar a questão de esforço ao JSON -> { ";
                        String toReportString = actionFailed
                                + ""
                                + ((!String.valueOf(tackleId).isEmpty()) ? ", " + String.valueOf(tackleId) : "")
                                + ((!tackleIdString.isEmpty()) ? ", " + tackleIdString : "")
                                + ((!questionTypeString.isEmpty()) ? ", " + questionTypeString : "")
                                + ((!contentString.isEmpty()) ? ", " + contentString : "")
                                + " }";

                        // After reporting, the switch breaks, so this question is missing from
                        // effortJSONArray and the loop goes on with the next one.
                        ErrorReportManager.reportException(exception, activity, "EffortQuestionHolderValidator", "validate()", toReportString, false);
                        exception.printStackTrace();
                    }
                    break;

                case 2: /* EditTextObject */

                    isLastValidationGrouped = false;
                    jsonObject = new JSONObject();

                    try {
                        // Same shape as type 1: parent_id, id, type and the edit text as content,
                        // with empty text kept as "".
                        jsonObject.put("parent_id", tackleId);
                        jsonObject.put("id", object.getEffortQuestionsObjectArrayList().get(index).getQuestionId());
                        jsonObject.put("type", object.getEffortQuestionsObjectArrayList().get(index).getQuestionType());
                        jsonObject.put("content", object.getEffortQuestionsObjectArrayList().get(index).getMaterialEditText().getText().toString());

                        /* Appends jsonObject to JSONArray */
                        effortJSONArray.put(jsonObject);
                    } catch (JSONException exception) {
                        // As in type 1, tackleIdString is the question id; the report follows the
                        // same tackle id, question id, type, content order.
                        String tackleIdString = String.valueOf(object.getEffortQuestionsObjectArrayList().get(index).getQuestionId());
                        String questionTypeString = String.valueOf(object.getEffortQuestionsObjectArrayList().get(index).getQuestionType());
                        String contentString = (object.getEffortQuestionsObjectArrayList().get(index).getMaterialEditText().getText() != null) ? object.getEffortQuestionsObjectArrayList().get(index).getMaterialEditText().getText().toString() : "";

                        String actionFailed = "Não foi possível adicionar a questão de esforço ao JSON -> { ";
                        String toReportString = actionFailed
                                + ""
                                + ((!String.valueOf(tackleId).isEmpty()) ? ", " + String.valueOf(tackleId) : "")
                                + ((!tackleIdString.isEmpty()) ? ", " + tackleIdString : "")
                                + ((!questionTypeString.isEmpty()) ? ", " + questionTypeString : "")
                                + ((!contentString.isEmpty()) ? ", " + contentString : "")
                                + " }";

                        ErrorReportManager.reportException(exception, activity, "EffortQuestionHolderValidator", "validate()", toReportString, false);
                        exception.printStackTrace();
                    }
                    break;

                case 3: /* EditNumberObject */

                    isLastValidationGrouped = false;
                    jsonObject = new JSONObject();

                    try {
                        // Type 3 stores the field's text as a string too; nothing here parses or
                        // checks it as a number.
                        jsonObject.put("parent_id", tackleId);
                        jsonObject.put("id", object.getEffortQuestionsObjectArrayList().get(index).getQuestionId());
                        jsonObject.put("type", object.getEffortQuestionsObjectArrayList().get(index).getQuestionType());
                        jsonObject.put("content", object.getEffortQuestionsObjectArrayList().get(index).getMaterialEditText().getText().toString());

                        /* Appends jsonObject to JSONArray */
                        effortJSONArray.put(jsonObject);
                    } catch (JSONException exception) {
                        // Same report layout as types 1 and 2, built from this question's id, type
                        // and current text.
                        String tackleIdString = String.valueOf(object.getEffortQuestionsObjectArrayList().get(index).getQuestionId());
                        String questionTypeString = String.valueOf(object.getEffortQuestionsObjectArrayList().get(index).getQuestionType());
                        String contentString = (object.getEffortQuestionsObjectArrayList().get(index).getMaterialEditText().getText() != null) ? object.getEffortQuestionsObjectArrayList().get(index).getMaterialEditText().getText().toString() : "";

                        String actionFailed = "Não foi possível adicionar a questão de esforço ao JSON -> { ";
                        String toReportString = actionFailed
                                + ""
                                + ((!String.valueOf(tackleId).isEmpty()) ? ", " + String.valueOf(tackleId) : "")
                                + ((!tackleIdString.isEmpty()) ? ", " + tackleIdString : "")
                                + ((!questionTypeString.isEmpty()) ? ", " + questionTypeString : "")
                                + ((!contentString.isEmpty()) ? ", " + contentString : "")
                                + " }";

                        ErrorReportManager.reportException(exception, activity, "EffortQuestionHolderValidator", "validate()", toReportString, false);
                        exception.printStackTrace();
                    }
                    break;

                case 4: /* CheckObject */

                    isLastValidationGrouped = false;

                    try {
                        // Holds one object per check box, in box order. A checked box gets its
                        // label as content and an unchecked one stays {}, so positions match the
                        // boxes. Example: A checked, B not, C checked gives
                        // [{"content":"A"},{},{"content":"C"}].
                        JSONArray contentJSONArray = new JSONArray();

                        for (int checkIndex = 0; checkIndex < object.getEffortQuestionsObjectArrayList().get(index).getCheckBoxArrayList().size(); checkIndex++) {
                            jsonObject = new JSONObject();

                            if (object.getEffortQuestionsObjectArrayList().get(index).getCheckBoxArrayList().get(checkIndex).isChecked()) {
                                jsonObject.put("content", object.getEffortQuestionsObjectArrayList().get(index).getCheckBoxArrayList().get(checkIndex).getText().toString());
                            }

                            contentJSONArray.put(jsonObject);
                        }

                        // The wrapper reuses jsonObject after the loop, so it must be a fresh
                        // object here; its content is the per-box array, not a string.
                        jsonObject = new JSONObject();
                        jsonObject.put("parent_id", tackleId);
                        jsonObject.put("id", object.getEffortQuestionsObjectArrayList().get(index).getQuestionId());
                        jsonObject.put("type", object.getEffortQuestionsObjectArrayList().get(index).getQuestionType());
                        jsonObject.put("content", contentJSONArray);

                        /* Appends jsonObject to JSONArray */
                        effortJSONArray.put(jsonObject);
                    } catch (JSONException exception) {
                        // The check-box report has no content part, only tackle id, question id
                        // and type.
                        String tackleIdString = String.valueOf(object.getEffortQuestionsObjectArrayList().get(index).getQuestionId());
                        String questionTypeString = String.valueOf(object.getEffortQuestionsObjectArrayList().get(index).getQuestionType());

                        String actionFailed = "Não foi possível adicionar a questão de esforço ao JSON -> { ";
                        String toReportString = actionFailed
                                + ""
                                + ((!String.valueOf(tackleId).isEmpty()) ? ", " + String.valueOf(tackleId) : "")
                                + ((!tackleIdString.isEmpty()) ? ", " + tackleIdString : "")
                                + ((!questionTypeString.isEmpty()) ? ", " + questionTypeString : "")
                                + " }";

                        ErrorReportManager.reportException(exception, activity, "EffortQuestionHolderValidator", "validate()", toReportString, false);
                        exception.printStackTrace();
                    }
                    break;

                case 5: /* SearchableSpinnerObject */

                    isLastValidationGrouped = false;
                    jsonObject = new JSONObject();

                    try {
                        // An entry is added only when the spinner exists, has a selected item, and
                        // that item's text is not "Selecione". Otherwise nothing is written for
                        // this question and no error is raised, so the field is absent from the
                        // effort array.
                        if (object.getEffortQuestionsObjectArrayList().get(index).getSearchableSpinner() != null) {

                            if ((object.getEffortQuestionsObjectArrayList().get(index).getSearchableSpinner().getSelectedItem() != null) &&
                                    // Does not add when "Selecione" is selected
                                    !(object.getEffortQuestionsObjectArrayList().get(index).getSearchableSpinner().getSelectedItem().toString().equals("Selecione"))) {

                                jsonObject.put("parent_id", tackleId);
                                jsonObject.put("id", object.getEffortQuestionsObjectArrayList().get(index).getQuestionId());
                                jsonObject.put("type", object.getEffortQuestionsObjectArrayList().get(index).getQuestionType());
                                jsonObject.put("content", object.getEffortQuestionsObjectArrayList().get(index).getSearchableSpinner().getSelectedItem().toString());
                                // order is the selected item's position in the spinner, stored
                                // next to its text.
                                jsonObject.put("order", object.getEffortQuestionsObjectArrayList().get(index).getSearchableSpinner().getSelectedItemPosition());

                                /* Appends jsonObject to JSONArray */
                                effortJSONArray.put(jsonObject);
                            }
                        }
                    } catch (JSONException | NullPointerException exception) {
                        // This catch also takes NullPointerException, so a null value met while
                        // building the entry is reported instead of ending validate.
                        String tackleIdString = String.valueOf(object.getEffortQuestionsObjectArrayList().get(index).getQuestionId());
                        String questionTypeString = String.valueOf(object.getEffortQuestionsObjectArrayList().get(index).getQuestionType());
                        String orderString = String.valueOf(object.getEffortQuestionsObjectArrayList().get(index).getSearchableSpinner().getSelectedItemPosition());

                        String actionFailed = "Não foi possível adicionar a questão de esforço ao JSON -> { ";
                        String toReportString = actionFailed
                                + ""
                                + ((!String.valueOf(tackleId).isEmpty()) ? ", " + String.valueOf(tackleId) : "")
                                + ((!tackleIdString.isEmpty()) ? ", " + tackleIdString : "")
                                + ((!questionTypeString.isEmpty()) ? ", " + questionTypeString : "")
                                + ((!orderString.isEmpty()) ? ", " + orderString : "")
                                + " }";

                        ErrorReportManager.reportException(exception, activity, "EffortQuestionHolderValidator", "validate()", toReportString, false);
                        exception.printStackTrace();
                    }
                    break;

                case 6: /* MultiGroupedObject */

                    isLastValidationGrouped = false;

                    // Starts true and turns false once this question has either appended its group
                    // or run the content check. It is also passed to addTypeGrouped as
                    // groupIndexCanBeFetched.
                    Boolean validGroupedQuestion = true;
                    // Gates the content build and fill check below so that they run at most once
                    // for this question.
                    Boolean checkGroupContent = validGroupedQuestion;
                    /* False when a group with this question id was already added */
                    wasLastValidated = !hasGroupEntry(effortJSONArray, object.getEffortQuestionsObjectArrayList().get(index).getQuestionId());

                    /* Looks for the main MultiGroupedObject among the questions already added */
                    for (int groupedIndex = 0; groupedIndex < effortJSONArray.length(); groupedIndex++) {
                        // The loop bound is reread on each pass, so a group appended during this
                        // scan is reached later in the same loop. When effortJSONArray is still
                        // empty the body never runs and nothing is written for this question. When
                        // the multi-group is invisible every pass skips, so it adds nothing and
                        // can never fail.
                        try {

                            /* Only validates if it is visible */
                            if (!object.getEffortQuestionsObjectArrayList().get(index).getMultiGroupedQuestionObject().getVisibility())
                                continue;

                            /* Finds main MultiGroupedObject */
                            if (effortJSONArray.getJSONObject(groupedIndex).getInt("type") == 6) {

                                /* Filters which is the group above the question to be added */
                                if (effortJSONArray.getJSONObject(groupedIndex).getInt("id") == object.getEffortQuestionsObjectArrayList().get(index).getQuestionId()) {

                                    if (!validGroupedQuestion && wasLastValidated)
                                        continue;

                                    // For a group appended in this scan (invalidatedGroup true),
                                    // the content from addNewTypeGrouped is replaced with an empty
                                    // array and rebuilt by addTypeGrouped. For a group that
                                    // already existed, its content is kept; only size is
                                    // refreshed, and new entries are appended after the old ones.
                                    if (checkGroupContent) {

                                        /* Known group content, should be checked otherwise */
                                        if (!invalidatedGroup) {

                                            groupingIndex = 0;
                                            for (int groupIndex = 0; groupIndex < object.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().size(); groupIndex++) {

                                                if (groupIndex == 0)
                                                    groupingIndex = object.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupIndex).getGroupIndex();
                                                else if (object.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupIndex).getGroupIndex() != groupingIndex)
                                                    groupingIndex = object.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupIndex).getGroupIndex();
                                            }

                                            // size comes from the EffortDataObject, not from the
                                            // grouped questions. It also gates the final check
                                            // below, where an unfilled last group fails only if
                                            // size is above 0.
                                            effortJSONArray.getJSONObject(groupedIndex).put("size", object.getSize());
                                        }
                                        /* Unknown group content case, add empty content */
                                        else
                                            effortJSONArray.getJSONObject(groupedIndex).put("group_content", new JSONArray());


                                        /* Validates grouped questions inside of this group */
                                        JSONArray groupContent = addTypeGrouped(
                                                object,
                                                index,
                                                effortJSONArray.getJSONObject(groupedIndex).getJSONArray("group_content"),
                                                validGroupedQuestion,
                                                activity
                                        );

                                        /* Adds valid questions added to effortJSONArray */
                                        for (int groupContentIndex = 0; groupContentIndex < groupContent.length(); groupContentIndex++)
                                            effortJSONArray.getJSONObject(groupedIndex).getJSONArray("group_content").put(groupContent.getJSONObject(groupContentIndex));

                                        /* Starts the check from the first content's index */
                                        if (groupContent.length() > 0)
                                            groupingIndex = groupContent.getJSONObject(0).getInt("index");
                                        else
                                            groupingIndex = 0;

                                        /* 1 while the current group has no filled content, 0 otherwise */
                                        int imaginaryCounter = 1;
                                        // Walks the new content in order, with groupingIndex as
                                        // the group being checked and imaginaryCounter as 1 until
                                        // that group shows a filled entry. Only the entries just
                                        // built are checked; content an existing group already
                                        // held is not rechecked. With no new entries the loop is
                                        // skipped and the size test decides.
                                        int groupContentIndex = 0;

                                        /* Every group must have at least 1 filled content */
                                        while (groupContentIndex < groupContent.length()) {

                                            // Worked example: indexes [0,0,1,2], filled only at
                                            // the second. Entry 0 leaves the counter at 1, entry 1
                                            // sets it to 0. Entry 2 (index 1) closes group 0 as
                                            // valid. Entry 2 is rechecked and sets 1, then entry 3
                                            // (index 2) closes group 1 unfilled and returns false.
                                            int identifier = groupContent.getJSONObject(groupContentIndex).getInt("index");

                                            if (groupingIndex == identifier) {

                                                // Once a group has one filled entry, the counter
                                                // stays 0 and later entries of that group are not
                                                // inspected.
                                                if (imaginaryCounter != 0) {
                                                    // Text entries count as filled when their content is
                                                    // non-empty. Check-box entries count as filled when
                                                    // any box in their array has a non-empty label.
                                                    if (!hasFilledContent(groupContent.getJSONObject(groupContentIndex)))
                                                        imaginaryCounter = 1;
                                                    else
                                                        imaginaryCounter = 0;
                                                }
                                            }
                                            else {
                                                /* Case the finished group has no filled content it is not valid */
                                                if (imaginaryCounter != 0)
                                                    return false;

                                                // groupingIndex moves by exactly one. If a group has
                                                // no entries at all, for example because all its
                                                // spinners sit on "Selecione", indexes jump from 0
                                                // to 2. The recheck then compares 2 with 1 while the
                                                // counter is 1, so validation fails.
                                                groupingIndex++;
                                                // The next group starts as unfilled until one of its
                                                // entries proves otherwise.
                                                imaginaryCounter = 1;

                                                /* Decreasing counter to check current identifier again next iteration */
                                                groupContentIndex--;
                                            }

                                            // Together with the decrement in the else branch, this
                                            // leaves groupContentIndex unchanged after a group
                                            // switch, so the same entry is checked against the new
                                            // groupingIndex.
                                            groupContentIndex++;
                                        }

                                        /* Case the last group has no filled content it is not valid */
                                        if ((imaginaryCounter != 0) && (object.getSize() > 0))
                                            return false;

                                        // Both flags become false, so later passes of this scan
                                        // neither rebuild nor recheck this group.
                                        validGroupedQuestion = isLastValidationGrouped;
                                        checkGroupContent = validGroupedQuestion;
                                    }
                                }

                                // Every type 6 entry, matching or not, ends its pass here. Only an
                                // entry of another type can trigger the append below.
                                continue;
                            }

                            /* Creates a new group content in JSONArray */
                            if (validGroupedQuestion && wasLastValidated && object.getEffortQuestionsObjectArrayList().get(index).getQuestionType() == 6) {

                                // The first non-type-6 entry reached creates the group, which is
                                // appended to the end of effortJSONArray whichever entry triggered
                                // it. If every scanned entry is a type 6 entry with another id, no
                                // group is created for this question.
                                jsonObject = addNewTypeGrouped(
                                        object,
                                        index,
                                        tackleId,
                                        activity
                                );

                                // Overwrites the size that addNewTypeGrouped set, which is 0 when
                                // there are no grouped questions.
                                jsonObject.put("size", object.getSize());
                                effortJSONArray.put(jsonObject);

                                // Makes the matching pass, when the scan reaches this new entry,
                                // replace its group_content and rebuild it through addTypeGrouped.
                                invalidatedGroup = true;
                                // With this false, addTypeGrouped receives groupIndexCanBeFetched
                                // false and starts from the first grouped question's own group
                                // index.
                                validGroupedQuestion = isLastValidationGrouped;
                                // Prevents any later pass of this scan from appending a second
                                // group for the same question.
                                wasLastValidated = validGroupedQuestion;
                            }
                        } catch (JSONException exception) {

                            // Any JSONException in this pass is reported and the loop goes on to
                            // the next entry without returning false. Grouped checkbox entries,
                            // keyed by question id, are checked for a checked box instead of
                            // "content".
                            String actionFailed = "Não foi possível adicionar a questão de esforço ao JSON";

                            ErrorReportManager.reportException(exception, activity, "EffortQuestionHolderValidator", "validate()", actionFailed, false);
                            exception.printStackTrace();
                        }
                    }
                    // The loop has run to the end of effortJSONArray, including the group it may
                    // have appended, before this break.
                    break;

                case 7: /* GroupedQuestionObject */

                    // Nested grouped questions reach this case without an edit text of their own.
                    // They are skipped here and are written only inside their multi-group's
                    // content.
                    isLastValidationGrouped = false;

                    /* When is a nested GroupedQuestionObject ignores it */
                    if (object.getEffortQuestionsObjectArrayList().get(index).getMaterialEditText() != null) {

                        jsonObject = new JSONObject();

                        try {
                            jsonObject.put("parent_id", tackleId);
                            jsonObject.put("id", object.getEffortQuestionsObjectArrayList().get(index).getQuestionId());
                            jsonObject.put("type", object.getEffortQuestionsObjectArrayList().get(index).getQuestionType());
                            // Same shape as types 1 to 3, reading the question's own edit text.
                            jsonObject.put("content", object.getEffortQuestionsObjectArrayList().get(index).getMaterialEditText().getText().toString());

                            /* Appends jsonObject to JSONArray */
                            effortJSONArray.put(jsonObject);
                        } catch (JSONException exception) {
                            // tackleIdString is the question id here as well. The report keeps the
                            // tackle id, question id, type, content order.
                            String tackleIdString = String.valueOf(object.getEffortQuestionsObjectArrayList().get(index).getQuestionId());
                            String questionTypeString = String.valueOf(object.getEffortQuestionsObjectArrayList().get(index).getQuestionType());
                            String contentString = (object.getEffortQuestionsObjectArrayList().get(index).getMaterialEditText().getText() != null) ? object.getEffortQuestionsObjectArrayList().get(index).getMaterialEditText().getText().toString() : "";

                            String actionFailed = "Não foi possível adicionar a questão de esforço ao JSON -> { ";
                            String toReportString = actionFailed
                                    + ""
                                    + ((!String.valueOf(tackleId).isEmpty()) ? ", " + String.valueOf(tackleId) : "")
                                    + ((!tackleIdString.isEmpty()) ? ", " + tackleIdString : "")
                                    + ((!questionTypeString.isEmpty()) ? ", " + questionTypeString : "")
                                    + ((!contentString.isEmpty()) ? ", " + contentString : "")
                                    + " }";

                            ErrorReportManager.reportException(exception, activity, "EffortQuestionHolderValidator", "validate()", toReportString, false);
                            exception.printStackTrace();
                        }
                    }
                    break;

                case 8: /* ChipViewObject */

                    isLastValidationGrouped = false;

                    try {
                        // Each stored chip content, trimmed, is compared with every trimmed text
                        // in the chip layout, and each match adds one entry. Content missing from
                        // the layout adds nothing. Content matching two layout texts adds two:
                        // ["a"] against layout [" a", "a "] gives
                        // [{"content":"a"},{"content":"a"}].
                        JSONArray chipJSONArray = new JSONArray();

                        for (int chipContentIndex = 0; chipContentIndex < object.getEffortQuestionsObjectArrayList().get(index).getChipContentList().size(); chipContentIndex++) {
                            String string = object.getEffortQuestionsObjectArrayList().get(index).getChipContentList().get(chipContentIndex).trim();

                            for (int searchedChipIndex = 0; searchedChipIndex < object.getEffortQuestionsObjectArrayList().get(index).getChipLayout().getText().size(); searchedChipIndex++)
                                if (string.equals(object.getEffortQuestionsObjectArrayList().get(index).getChipLayout().getText().get(searchedChipIndex).trim())) {

                                    jsonObject = new JSONObject();

                                    jsonObject.put("content", object.getEffortQuestionsObjectArrayList().get(index).getChipLayout().getText().get(searchedChipIndex).trim());

                                    /* Appends contentJSONArray to JSONArray */
                                    chipJSONArray.put(jsonObject);
                                }
                        }

                        // The wrapper is added even when no chip matched, so the question appears
                        // with an empty content array.
                        jsonObject = new JSONObject();
                        jsonObject.put("type", object.getEffortQuestionsObjectArrayList().get(index).getQuestionType());
                        jsonObject.put("id", object.getEffortQuestionsObjectArrayList().get(index).getQuestionId());
                        jsonObject.put("parent_id", tackleId);
                        jsonObject.put("content", chipJSONArray);

                        /* Appends jsonObject to JSONArray */
                        effortJSONArray.put(jsonObject);
                    } catch (JSONException exception) {
                        // The chip report has no content part, only tackle id, question id and
                        // type.
                        String tackleIdString = String.valueOf(object.getEffortQuestionsObjectArrayList().get(index).getQuestionId());
                        String questionTypeString = String.valueOf(object.getEffortQuestionsObjectArrayList().get(index).getQuestionType());

                        String actionFailed = "Não foi possível adicionar a questão de esforço ao JSON -> { ";
                        String toReportString = actionFailed
                                + ""
                                + ((!String.valueOf(tackleId).isEmpty()) ? ", " + String.valueOf(tackleId) : "")
                                + ((!tackleIdString.isEmpty()) ? ", " + tackleIdString : "")
                                + ((!questionTypeString.isEmpty()) ? ", " + questionTypeString : "")
                                + " }";

                        ErrorReportManager.reportException(exception, activity, "EffortQuestionHolderValidator", "validate()", toReportString, false);
                        exception.printStackTrace();
                    }
                    break;

                default:
                    // Unknown type codes add nothing and only reset the flag.
                    isLastValidationGrouped = false;
                    break;
            }

            /* Resets the group state for the next question */
            invalidatedGroup = isLastValidationGrouped;
        }


        // Complementa o campo "id" como o id do esforço
        JSONArray objectJSONArray = new JSONArray();

        /* Build the final format JSON to store */
        jsonObject = new JSONObject();
        // The stored object is {id, tackle, effort}. effort holds every entry collected above in
        // list order, with multi-group entries at the positions where the scan appended them.
        try {
            jsonObject.put("id", id);
            jsonObject.put("tackle", tackleId);
            jsonObject.put("effort", effortJSONArray);

            /* Adds an already formated JSON String to JSONArray */
            objectJSONArray.put(jsonObject);
        } catch (JSONException exception) {

            // The report includes the whole effort array as text, so it can be long.
            String idString = String.valueOf(id);
            String actionFailed = "Não foi possível adicionar a questão de esforço ao JSON -> { ";
            String toReportString = actionFailed
                    + ""
                    + ((!idString.isEmpty()) ? ", " + idString : "")
                    + ((!String.valueOf(tackleId).isEmpty()) ? ", " + String.valueOf(tackleId) : "")
                    + ((!effortJSONArray.toString().isEmpty()) ? ", " + effortJSONArray.toString() : "")
                    + " }";

            ErrorReportManager.reportException(exception, activity, "EffortQuestionHolderValidator", "validate()", toReportString, false);
            exception.printStackTrace();
        }


        EffortObject effortObject;

        // If one of the puts above failed, jsonObject still holds whatever keys were set and is
        // serialized and stored as is.
        effortObject = new EffortObject();
        effortObject.setTackle_id(tackleId);
        effortObject.setJsonObject(jsonObject.toString());

        // Verifica se o esforço já foi adicionado na sharedpreferences
        boolean isUpdate = false;
        // Effort slots live under indexed keys: TripRegisterEffortItemTackleId<i> and
        // TripRegisterEffortItemJSON<i> for i from 0 to TripRegisterEffortSize minus 1.
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(activity);
        // A missing count reads as 0, which sends the first save to the else branch below.
        int countEffort = sharedPreferencesManager.getIntegerValue("TripRegisterEffortSize", 0);

        // Slots are matched by tackle id only, so saving the same tackle again replaces its JSON
        // instead of adding a slot.
        if (countEffort != 0) {
            // Como e registro salvo nas shared pega todos e verifica se tem em algum caso o atual, se tiver faz update
            for (int i = 0; i < countEffort; i++) {
                // Se encontrou o registro atual faz edicao dos dados
                if(sharedPreferencesManager.getIntegerValue("TripRegisterEffortItemTackleId" + i, -1) == tackleId){
                    // Example: size 2 with tackle ids [7, 9]; saving tackle 9 rewrites
                    // TripRegisterEffortItemJSON1, and the size and tackle-id keys stay untouched.
                    isUpdate=true;
                    sharedPreferencesManager.setStringValue("TripRegisterEffortItemJSON" + i, effortObject.getJsonObject());
                    // Stops at the first matching slot; any later slot with the same tackle id
                    // keeps its old JSON.
                    break;
                }
            }

            // Caso nao tenha encontrado add no final da lista
            if(!isUpdate) {
                // No slot matched, so the new one goes at index countEffort. With tackle ids [7,
                // 9], saving tackle 4 writes slot 2 and raises the size to 3.
                sharedPreferencesManager.setIntegerValue("TripRegisterEffortItemTackleId" + countEffort, effortObject.getTackle_id());
                sharedPreferencesManager.setStringValue("TripRegisterEffortItemJSON" + countEffort, effortObject.getJsonObject());

                // The count is raised only after both item keys are written, so it never covers a
                // slot without values.
                sharedPreferencesManager.setIntegerValue("TripRegisterEffortSize", (countEffort + 1));
            }
        } else {
            // Nothing saved yet: this writes slot 0 and sets the size to 1, the same result the
            // append path would give for a count of 0.
            sharedPreferencesManager.setIntegerValue("TripRegisterEffortItemTackleId" + countEffort, effortObject.getTackle_id());
            sharedPreferencesManager.setStringValue("TripRegisterEffortItemJSON" + countEffort, effortObject.getJsonObject());

            sharedPreferencesManager.setIntegerValue("TripRegisterEffortSize", (countEffort + 1));
        }
        // Reached whenever no multi-group check failed, even if some questions were left out after
        // reported errors. The false returns above exit before the shared-preferences write, so
        // nothing is stored or updated for this tackle in that case.
        return true;
    }

    /**
     * A linear scan that returns on the first entry whose type is 6 and whose id equals
     * questionId.
     */
    private static boolean hasGroupEntry(JSONArray effortJSONArray, int questionId) {
        for (int entryIndex = 0; entryIndex < effortJSONArray.length(); entryIndex++) {
            JSONObject entry = effortJSONArray.optJSONObject(entryIndex);
            // opt accessors skip non-object entries, and a missing type or id reads as 0 instead
            // of throwing.
            if (entry != null && entry.optInt("type") == 6 && entry.optInt("id") == questionId)
                return true;
        }
        // An empty array or no match means the multi-group has not been written yet.
        return false;
    }

    /**
     * Decides whether one grouped-content entry counts as answered for the group check in
     * validate.
     */
    private static boolean hasFilledContent(JSONObject entry) {
        // Text and spinner entries carry content. They are filled when its string form is
        // non-empty, so a blank edit text counts as unfilled.
        if (entry.has("content"))
            return !entry.optString("content").isEmpty();
        // Entries without content are the check-box ones, keyed by question id. Each key is tried
        // as an array; index is a number, so optJSONArray gives null and it is skipped.
        JSONArray names = entry.names();
        for (int nameIndex = 0; names != null && nameIndex < names.length(); nameIndex++) {
            JSONArray boxes = entry.optJSONArray(names.optString(nameIndex));
            for (int boxIndex = 0; boxes != null && boxIndex < boxes.length(); boxIndex++) {
                // Unchecked boxes are stored as {}, so their optString("content") is "" and only
                // checked boxes with a non-empty label can make the entry filled.
                JSONObject box = boxes.optJSONObject(boxIndex);
                if (box != null && !box.optString("content").isEmpty())
                    return true;
            }
        }
        // Also returned for an entry with no keys or with only empty arrays.
        return false;
    }

    /**
     * @param effortQuestionsObjectArrayList: EffortDataObject holding the questions
     * @param index: effortQuestionsObjectArrayList current index
     * @param groupContentJSONArray: jsonArray where grouped contents will be added
     * @param groupIndexCanBeFetched: when true the grouping starts from group index 0
     * @param activity: Current Activity
     * @return a JSONArray
     */
    private static JSONArray addTypeGrouped(
            EffortDataObject effortQuestionsObjectArrayList,
            int index,
            JSONArray groupContentJSONArray,
            Boolean groupIndexCanBeFetched,
            Activity activity
    ) {

        // Holds only the entries built in this call. groupContentJSONArray is read but never
        // changed here; validate appends these entries to it afterwards.
        JSONArray groupJSONArray = new JSONArray();
        JSONObject jsonObject;
        int currentGroupingIndex;
        // Ends as the index of the last existing content entry, or 0 when there is none. New
        // entries therefore continue numbering from the last group already stored.
        int groupingIndex = 0;

        /* Gets last index to continue insertion from it */
        for (int contentIndex = 0; contentIndex < groupContentJSONArray.length(); contentIndex++) {
            try {

                // Reads every entry in turn, so the value kept is the last one's index rather than
                // the highest. A read failure keeps the previous value.
                groupingIndex = groupContentJSONArray.getJSONObject(contentIndex).getInt("index");
            } catch (JSONException | IndexOutOfBoundsException | NullPointerException exception) {
                String actionFailed = "Não foi possível buscar o campo \'index\' no JSON -> { ";
                String toReportString = actionFailed
                        + "" + groupContentJSONArray.toString()
                        + ", " + contentIndex
                        + " }";

                ErrorReportManager.reportException(exception, activity, "EffortQuestionHolderValidator", "addTypeGrouped()", toReportString, false);
                exception.printStackTrace();
            }
        }

        /* Check if group_index case can be fetched */
        if (groupIndexCanBeFetched)
            currentGroupingIndex = 0;
        else
            currentGroupingIndex = (effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().size() > 0) ? effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(0).getGroupIndex() : 0;

        /* For each grouped question makes a check */
        for (int groupedIndex = 0; groupedIndex < effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().size(); groupedIndex++) {

            /* Adjust for exclusive grouping relationship */
            if (currentGroupingIndex != effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getGroupIndex()) {
                // A new group begins each time the group index changes from the previous question.
                // Example: with groupIndexCanBeFetched true, a last stored index of 2 and group
                // indexes [0,0,1], the entries get 2, 2 and 3; with [1,1] the first already
                // differs from 0 and both get 3.
                currentGroupingIndex = effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getGroupIndex();
                // groupingIndex counts changes, not the group index values. Non-consecutive values
                // such as [0,0,5] still give 0, 0 and 1, and a value that returns later, as in
                // [0,1,0], starts another group.
                groupingIndex++;
            }

            // The switch runs after the index update, so even a grouped question of an unhandled
            // type advances the numbering when its group index changes.
            switch (effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getQuestionType()) {
                case 1: /* TextViewObject */

                    jsonObject = new JSONObject();

                    try {
                        jsonObject.put("id", effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getQuestionId());
                        jsonObject.put("type", effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getQuestionType());
                        // Grouped entries have no parent_id. They carry id, type, content and the
                        // computed group index that validate's check reads.
                        jsonObject.put("content", effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getMaterialEditText().getText().toString());
                        jsonObject.put("index", groupingIndex);

                        /* Appends jsonObject to groupJSONOArray */
                        groupJSONArray.put(jsonObject);
                    } catch (JSONException | IndexOutOfBoundsException | NullPointerException exception) {
                        // Here tackleIdString is the grouped question's own id, not the
                        // multi-group's.
                        String tackleIdString = String.valueOf(effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getQuestionId());
                        String questionTypeString = String.valueOf(effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getQuestionType());
                        String contentString = (effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getMaterialEditText().getText() != null) ? effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getMaterialEditText().getText().toString() : "";
                        String indexString = String.valueOf(groupingIndex);

                        String actionFailed = "Não foi possível adicionar a questão de esforço ao JSON -> { ";
                        String toReportString = actionFailed
                                + ""
                                + ((!tackleIdString.isEmpty()) ? ", " + tackleIdString : "")
                                + ((!questionTypeString.isEmpty()) ? ", " + questionTypeString : "")
                                + ((!contentString.isEmpty()) ? ", " + contentString : "")
                                + ((!indexString.isEmpty()) ? ", " + indexString : "")
                                + " }";

                        ErrorReportManager.reportException(exception, activity, "EffortQuestionHolderValidator", "addTypeGrouped()", toReportString, false);
                        exception.printStackTrace();
                    }
                    break;

                case 2: /* EditTextObject */

                    jsonObject = new JSONObject();

                    try {
                        jsonObject.put("id", effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getQuestionId());
                        jsonObject.put("type", effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getQuestionType());
                        // Same entry shape as the type 1 branch: id, type, edit text as content
                        // and the group index.
                        jsonObject.put("content", effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getMaterialEditText().getText().toString());
                        jsonObject.put("index", groupingIndex);

                        /* Appends jsonObject to groupJSONOArray */
                        groupJSONArray.put(jsonObject);
                    } catch (JSONException | IndexOutOfBoundsException | NullPointerException exception) {
                        String tackleIdString = String.valueOf(effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getQuestionId());
                        String questionTypeString = String.valueOf(effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getQuestionType());
                        String contentString = (effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getMaterialEditText().getText() != null) ? effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getMaterialEditText().getText().toString() : "";
                        String indexString = String.valueOf(groupingIndex);

                        String actionFailed = "Não foi possível adicionar a questão de esforço ao JSON -> { ";
                        String toReportString = actionFailed
                                + ""
                                + ((!tackleIdString.isEmpty()) ? ", " + tackleIdString : "")
                                + ((!questionTypeString.isEmpty()) ? ", " + questionTypeString : "")
                                + ((!contentString.isEmpty()) ? ", " + contentString : "")
                                + ((!indexString.isEmpty()) ? ", " + indexString : "")
                                + " }";

                        ErrorReportManager.reportException(exception, activity, "EffortQuestionHolderValidator", "addTypeGrouped()", toReportString, false);
                        exception.printStackTrace();
                    }
                    break;

                case 3: /* NumberEditTextObject */

                    jsonObject = new JSONObject();

                    try {
                        jsonObject.put("id", effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getQuestionId());
                        jsonObject.put("type", effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getQuestionType());
                        // Same shape again; the text is stored unparsed.
                        jsonObject.put("content", effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getMaterialEditText().getText().toString());
                        jsonObject.put("index", groupingIndex);

                        /* Appends jsonObject to groupJSONOArray */
                        groupJSONArray.put(jsonObject);
                    } catch (JSONException | IndexOutOfBoundsException | NullPointerException exception) {
                        String tackleIdString = String.valueOf(effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getQuestionId());
                        String questionTypeString = String.valueOf(effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getQuestionType());
                        String contentString = (effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getMaterialEditText().getText() != null) ? effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getMaterialEditText().getText().toString() : "";
                        String indexString = String.valueOf(groupingIndex);

                        String actionFailed = "Não foi possível adicionar a questão de esforço ao JSON -> { ";
                        String toReportString = actionFailed
                                + ""
                                + ((!tackleIdString.isEmpty()) ? ", " + tackleIdString : "")
                                + ((!questionTypeString.isEmpty()) ? ", " + questionTypeString : "")
                                + ((!contentString.isEmpty()) ? ", " + contentString : "")
                                + ((!indexString.isEmpty()) ? ", " + indexString : "")
                                + " }";

                        ErrorReportManager.reportException(exception, activity, "EffortQuestionHolderValidator", "addTypeGrouped()", toReportString, false);
                        exception.printStackTrace();
                    }
                    break;

                case 4: /* CheckObject */

                    jsonObject = new JSONObject();

                    try {
                        JSONArray contentJSONArray = new JSONArray();

                        // As at top level, one object per box in box order: {} when unchecked,
                        // {"content": label} when checked.
                        for (int checkBoxIndex = 0; checkBoxIndex < effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getCheckBoxArrayList().size(); checkBoxIndex++) {
                            JSONObject checkBoxJSONObject = new JSONObject();

                            if (effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getCheckBoxArrayList().get(checkBoxIndex).isChecked()) {
                                checkBoxJSONObject.put("content", effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getCheckBoxArrayList().get(checkBoxIndex).getText().toString());
                            }

                            contentJSONArray.put(checkBoxJSONObject);
                        }

                        // The box array is stored under the question id as a string key instead of
                        // content, and the entry has no id or type keys. This is why
                        // hasFilledContent scans array values when content is absent.
                        jsonObject.put(String.valueOf(effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getQuestionId()), contentJSONArray);
                        jsonObject.put("index", groupingIndex);

                        /* Appends jsonObject to groupJSONOArray */
                        groupJSONArray.put(jsonObject);
                    } catch (JSONException | IndexOutOfBoundsException | NullPointerException exception) {
                        String tackleIdString = String.valueOf(effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getQuestionId());
                        String questionTypeString = String.valueOf(effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getQuestionType());
                        String indexString = String.valueOf(groupingIndex);

                        String actionFailed = "Não foi possível adicionar a questão de esforço ao JSON -> { ";
                        String toReportString = actionFailed
                                + ""
                                + ((!tackleIdString.isEmpty()) ? ", " + tackleIdString : "")
                                + ((!questionTypeString.isEmpty()) ? ", " + questionTypeString : "")
                                + ((!indexString.isEmpty()) ? ", " + indexString : "")
                                + " }";

                        ErrorReportManager.reportException(exception, activity, "EffortQuestionHolderValidator", "addTypeGrouped()", toReportString, false);
                        exception.printStackTrace();
                    }
                    break;

                case 5: /* SearchableSpinnerObject */

                    jsonObject = new JSONObject();

                    try {
                        // Does not add when "Selecione" is selected
                        if (!(effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getSearchableSpinner().getSelectedItem().toString().equals("Selecione"))) {
                            jsonObject.put("id", effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getQuestionId());
                            jsonObject.put("type", effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getQuestionType());
                            jsonObject.put("content", effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getSearchableSpinner().getSelectedItem().toString());
                            jsonObject.put("order", effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getSearchableSpinner().getSelectedItemPosition());
                            // order keeps the spinner position beside its text, as in top-level
                            // spinner entries.
                            jsonObject.put("index", groupingIndex);

                            /* Appends jsonObject to groupJSONOArray */
                            groupJSONArray.put(jsonObject);
                        }

                    } catch (JSONException | IndexOutOfBoundsException | NullPointerException exception) {
                        String tackleIdString = String.valueOf(effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getQuestionId());
                        String questionTypeString = String.valueOf(effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getQuestionType());
                        String contentString = (effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getSearchableSpinner().getSelectedItem() != null) ? effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getSearchableSpinner().getSelectedItem().toString() : "";
                        String orderString = String.valueOf(effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getSearchableSpinner().getSelectedItemPosition());
                        String indexString = String.valueOf(groupingIndex);

                        String actionFailed = "Não foi possível adicionar a questão de esforço ao JSON -> { ";
                        String toReportString = actionFailed
                                + ""
                                + ((!tackleIdString.isEmpty()) ? ", " + tackleIdString : "")
                                + ((!questionTypeString.isEmpty()) ? ", " + questionTypeString : "")
                                + ((!contentString.isEmpty()) ? ", " + contentString : "")
                                + ((!orderString.isEmpty()) ? ", " + orderString : "")
                                + ((!indexString.isEmpty()) ? ", " + indexString : "")
                                + " }";

                        ErrorReportManager.reportException(exception, activity, "EffortQuestionHolderValidator", "addTypeGrouped()", toReportString, false);
                        exception.printStackTrace();
                    }
                    break;

                case 7: /* GroupedQuestionObject */

                    jsonObject = new JSONObject();

                    try {
                        jsonObject.put("id", effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getQuestionId());
                        jsonObject.put("type", effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getQuestionType());
                        // Nested grouped questions of type 7 are written from their edit text like
                        // plain text entries.
                        jsonObject.put("content", effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getMaterialEditText().getText().toString());
                        jsonObject.put("index", groupingIndex);

                        /* Appends jsonObject to groupJSONOArray */
                        groupJSONArray.put(jsonObject);
                    } catch (JSONException | IndexOutOfBoundsException | NullPointerException exception) {
                        String tackleIdString = String.valueOf(effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getQuestionId());
                        String questionTypeString = String.valueOf(effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getQuestionType());
                        String contentString = (effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getMaterialEditText().getText() != null) ? effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getMaterialEditText().getText().toString() : "";
                        String indexString = String.valueOf(groupingIndex);

                        String actionFailed = "Não foi possível adicionar a questão de esforço ao JSON -> { ";
                        String toReportString = actionFailed
                                + ""
                                + ((!tackleIdString.isEmpty()) ? ", " + tackleIdString : "")
                                + ((!questionTypeString.isEmpty()) ? ", " + questionTypeString : "")
                                + ((!contentString.isEmpty()) ? ", " + contentString : "")
                                + ((!indexString.isEmpty()) ? ", " + indexString : "")
                                + " }";

                        ErrorReportManager.reportException(exception, activity, "EffortQuestionHolderValidator", "addTypeGrouped()", toReportString, false);
                        exception.printStackTrace();
                    }
                    break;

                // Types without a branch, such as 6 or 8, add no entry here.
                default:
                    /* Does not validate */
            }

        }


        // May be empty, for instance with no grouped questions. validate then fails the
        // multi-group when its size is above 0.
        return groupJSONArray;
    }

    /**
     * Creates a new group holding the grouped questions of the MultiGroupedObject
     *
     * @param effortQuestionsObjectArrayList: EffortDataObject holding the questions
     * @param index: EffortQuestionsObject ArrayList current index
     * @param groupID: parent_id of the group
     * @param activity: Current Activity
     * @return a JSONObject
     */
    private static JSONObject addNewTypeGrouped(
            EffortDataObject effortQuestionsObjectArrayList,
            int index,
            int groupID,
            Activity activity
    ) {

        // Holds the group header and its content. validate appends it to the effort array and then
        // sets size.
        JSONObject groupJSONObject = new JSONObject();
        JSONObject jsonObject;
        int groupingIndex;
        int currentGroupingIndex;

        // With index above 0, numbering starts at the first grouped question's own group index, so
        // the first group gets 0. With index 0 it starts from 0: group indexes [2,2,5] give 0,0,1
        // in the first case and 1,1,2 in the second.
        if (effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().size() > 0) {

            /* Fixes current group index */
            currentGroupingIndex = (index > 0) ? effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(0).getGroupIndex() : 0;

            /* Adds main data */
            try {
                // parent_id is whatever the caller passes as groupID; validate passes the tackle
                // id.
                groupJSONObject.put("parent_id", groupID);
                groupJSONObject.put("id", effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getQuestionId());
                groupJSONObject.put("type", effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getQuestionType());
            } catch (JSONException exception) {

                // A failed header is reported, but the content loop below still runs and the
                // object is returned with whatever keys were set.
                String tackleIdString = String.valueOf(effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getQuestionId());
                String questionTypeString = String.valueOf(effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getQuestionType());

                String actionFailed = "Não foi possível adicionar a questão de esforço ao JSON -> { ";
                String toReportString = actionFailed
                        + ""
                        + ((!String.valueOf(groupID).isEmpty()) ? ", " + String.valueOf(groupID) : "")
                        + ((!tackleIdString.isEmpty()) ? ", " + tackleIdString : "")
                        + ((!questionTypeString.isEmpty()) ? ", " + questionTypeString : "")
                        + " }";

                ErrorReportManager.reportException(exception, activity, "EffortQuestionHolderValidator", "addNewTypeGrouped()", toReportString, false);
                exception.printStackTrace();
            }

            // Numbering always starts at 0 here, unlike addTypeGrouped, which continues from
            // existing content.
            JSONArray groupContentJSONArray = new JSONArray();

            /* Starts index with 0 to indicate the first group */
            groupingIndex = 0;

            /* For each grouped question makes a check */
            for (int groupedIndex = 0; groupedIndex < effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().size(); groupedIndex++) {

                /* Adjust for exclusive grouping relationship */
                if (currentGroupingIndex != effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getGroupIndex()) {
                    // Same rule as in addTypeGrouped: each change of group index from the previous
                    // grouped question opens the next group number.
                    currentGroupingIndex = effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getGroupIndex();
                    groupingIndex++;
                }

                switch (effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getQuestionType()) {
                    case 1: /* TextViewObject */

                        jsonObject = new JSONObject();

                        try {
                            jsonObject.put("id", effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getQuestionId());
                            jsonObject.put("type", effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getQuestionType());
                            // Same entry shape as addTypeGrouped builds: id, type, edit text as
                            // content and group index.
                            jsonObject.put("content", effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getMaterialEditText().getText().toString());
                            jsonObject.put("index", groupingIndex);

                            /* Appends jsonObject to groupJSONOArray */
                            groupContentJSONArray.put(jsonObject);
                        } catch (JSONException exception) {
                            // In these reports tackleIdString and questionTypeString describe the
                            // multi-group question, not the grouped question that failed.
                            String tackleIdString = String.valueOf(effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getQuestionId());
                            String questionTypeString = String.valueOf(effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getQuestionType());
                            String contentString = (effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getMaterialEditText().getText() != null) ? effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getMaterialEditText().getText().toString() : "";
                            String indexString = String.valueOf(groupingIndex);

                            String actionFailed = "Não foi possível adicionar a questão de esforço ao JSON -> { ";
                            String toReportString = actionFailed
                                    + ""
                                    + ((!tackleIdString.isEmpty()) ? ", " + tackleIdString : "")
                                    + ((!questionTypeString.isEmpty()) ? ", " + questionTypeString : "")
                                    + ((!contentString.isEmpty()) ? ", " + contentString : "")
                                    + ((!indexString.isEmpty()) ? ", " + indexString : "")
                                    + " }";

                            ErrorReportManager.reportException(exception, activity, "EffortQuestionHolderValidator", "addNewTypeGrouped()", toReportString, false);
                            exception.printStackTrace();
                        }
                        break;

                    case 2: /* EditTextObject */

                        jsonObject = new JSONObject();

                        try {
                            jsonObject.put("id", effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getQuestionId());
                            jsonObject.put("type", effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getQuestionType());
                            // Same shape as the type 1 branch above.
                            jsonObject.put("content", effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getMaterialEditText().getText().toString());
                            jsonObject.put("index", groupingIndex);

                            /* Appends jsonObject to groupJSONOArray */
                            groupContentJSONArray.put(jsonObject);
                        } catch (JSONException exception) {
                            String tackleIdString = String.valueOf(effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getQuestionId());
                            String questionTypeString = String.valueOf(effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getQuestionType());
                            String contentString = (effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getMaterialEditText().getText() != null) ? effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getMaterialEditText().getText().toString() : "";
                            String indexString = String.valueOf(groupingIndex);

                            String actionFailed = "Não foi possível adicionar a questão de esforço ao JSON -> { ";
                            String toReportString = actionFailed
                                    + ""
                                    + ((!tackleIdString.isEmpty()) ? ", " + tackleIdString : "")
                                    + ((!questionTypeString.isEmpty()) ? ", " + questionTypeString : "")
                                    + ((!contentString.isEmpty()) ? ", " + contentString : "")
                                    + ((!indexString.isEmpty()) ? ", " + indexString : "")
                                    + " }";

                            ErrorReportManager.reportException(exception, activity, "EffortQuestionHolderValidator", "addNewTypeGrouped()", toReportString, false);
                            exception.printStackTrace();
                        }
                        break;

                    case 3: /* NumberEditTextObject */

                        jsonObject = new JSONObject();

                        try {
                            jsonObject.put("id", effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getQuestionId());
                            jsonObject.put("type", effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getQuestionType());
                            // Same shape; the text is stored unparsed.
                            jsonObject.put("content", effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getMaterialEditText().getText().toString());
                            jsonObject.put("index", groupingIndex);

                            /* Appends jsonObject to groupJSONOArray */
                            groupContentJSONArray.put(jsonObject);
                        } catch (JSONException exception) {
                            String tackleIdString = String.valueOf(effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getQuestionId());
                            String questionTypeString = String.valueOf(effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getQuestionType());
                            String contentString = (effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getMaterialEditText().getText() != null) ? effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getMaterialEditText().getText().toString() : "";
                            String indexString = String.valueOf(groupingIndex);

                            String actionFailed = "Não foi possível adicionar a questão de esforço ao JSON -> { ";
                            String toReportString = actionFailed
                                    + ""
                                    + ((!tackleIdString.isEmpty()) ? ", " + tackleIdString : "")
                                    + ((!questionTypeString.isEmpty()) ? ", " + questionTypeString : "")
                                    + ((!contentString.isEmpty()) ? ", " + contentString : "")
                                    + ((!indexString.isEmpty()) ? ", " + indexString : "")
                                    + " }";

                            ErrorReportManager.reportException(exception, activity, "EffortQuestionHolderValidator", "addNewTypeGrouped()", toReportString, false);
                            exception.printStackTrace();
                        }
                        break;

                    case 4: /* CheckObject */

                        jsonObject = new JSONObject();

                        try {
                            JSONArray contentJSONArray = new JSONArray();

                            for (int checkBoxIndex = 0; checkBoxIndex < effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getCheckBoxArrayList().size(); checkBoxIndex++) {
                                JSONObject checkBoxJSONObject = new JSONObject();

                                if (effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getCheckBoxArrayList().get(checkBoxIndex).isChecked()) {
                                    checkBoxJSONObject.put("content", effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getCheckBoxArrayList().get(checkBoxIndex).getText().toString());
                                }

                                contentJSONArray.put(checkBoxJSONObject);
                            }

                            // Same keyed layout as in addTypeGrouped: the box array under the
                            // question id string plus index.
                            jsonObject.put(String.valueOf(effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getQuestionId()), contentJSONArray);
                            jsonObject.put("index", groupingIndex);

                            /* Appends jsonObject to groupJSONOArray */
                            groupContentJSONArray.put(jsonObject);
                        } catch (JSONException exception) {
                            String tackleIdString = String.valueOf(effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getQuestionId());
                            String questionTypeString = String.valueOf(effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getQuestionType());
                            String indexString = String.valueOf(groupingIndex);

                            String actionFailed = "Não foi possível adicionar a questão de esforço ao JSON -> { ";
                            String toReportString = actionFailed
                                    + ""
                                    + ((!tackleIdString.isEmpty()) ? ", " + tackleIdString : "")
                                    + ((!questionTypeString.isEmpty()) ? ", " + questionTypeString : "")
                                    + ((!indexString.isEmpty()) ? ", " + indexString : "")
                                    + " }";

                            ErrorReportManager.reportException(exception, activity, "EffortQuestionHolderValidator", "addNewTypeGrouped()", toReportString, false);
                            exception.printStackTrace();
                        }
                        break;

                    case 5: /* SearchableSpinnerObject */

                        jsonObject = new JSONObject();

                        try {

                            // Only a selection other than "Selecione" produces an entry, with its
                            // text, position and group index.
                            if (!(effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getSearchableSpinner().getSelectedItem().toString().equals("Selecione"))) {
                                jsonObject.put("id", effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getQuestionId());
                                jsonObject.put("type", effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getQuestionType());
                                jsonObject.put("content", effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getSearchableSpinner().getSelectedItem().toString());
                                jsonObject.put("order", effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getSearchableSpinner().getSelectedItemPosition());
                                jsonObject.put("index", groupingIndex);

                                /* Appends jsonObject to groupJSONOArray */
                                groupContentJSONArray.put(jsonObject);
                            }

                        } catch (JSONException | NullPointerException exception) {
                            String tackleIdString = String.valueOf(effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getQuestionId());
                            String questionTypeString = String.valueOf(effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getQuestionType());
                            String contentString = (effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getSearchableSpinner().getSelectedItem() != null) ? effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getSearchableSpinner().getSelectedItem().toString() : "";
                            String orderString = String.valueOf(effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getSearchableSpinner().getSelectedItemPosition());
                            String indexString = String.valueOf(groupingIndex);

                            String actionFailed = "Não foi possível adicionar a questão de esforço ao JSON -> { ";
                            String toReportString = actionFailed
                                    + ""
                                    + ((!tackleIdString.isEmpty()) ? ", " + tackleIdString : "")
                                    + ((!questionTypeString.isEmpty()) ? ", " + questionTypeString : "")
                                    + ((!contentString.isEmpty()) ? ", " + contentString : "")
                                    + ((!orderString.isEmpty()) ? ", " + orderString : "")
                                    + ((!indexString.isEmpty()) ? ", " + indexString : "")
                                    + " }";

                            ErrorReportManager.reportException(exception, activity, "EffortQuestionHolderValidator", "addNewTypeGrouped()", toReportString, false);
                            exception.printStackTrace();
                        }
                        break;

                    case 7: /* GroupedQuestionObject */

                        jsonObject = new JSONObject();

                        try {
                            jsonObject.put("id", effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getQuestionId());
                            jsonObject.put("type", effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getQuestionType());
                            // Nested type 7 questions are written from their own edit text.
                            jsonObject.put("content", effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getMaterialEditText().getText().toString());
                            jsonObject.put("index", groupingIndex);

                            /* Appends jsonObject to groupJSONOArray */
                            groupContentJSONArray.put(jsonObject);
                        } catch (JSONException exception) {
                            String tackleIdString = String.valueOf(effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getQuestionId());
                            String questionTypeString = String.valueOf(effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getQuestionType());
                            String contentString = (effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getMaterialEditText().getText() != null) ? effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(groupedIndex).getMaterialEditText().getText().toString() : "";
                            String indexString = String.valueOf(groupingIndex);

                            String actionFailed = "Não foi possível adicionar a questão de esforço ao JSON -> { ";
                            String toReportString = actionFailed
                                    + ""
                                    + ((!tackleIdString.isEmpty()) ? ", " + tackleIdString : "")
                                    + ((!questionTypeString.isEmpty()) ? ", " + questionTypeString : "")
                                    + ((!contentString.isEmpty()) ? ", " + contentString : "")
                                    + ((!indexString.isEmpty()) ? ", " + indexString : "")
                                    + " }";

                            ErrorReportManager.reportException(exception, activity, "EffortQuestionHolderValidator", "addNewTypeGrouped()", toReportString, false);
                            exception.printStackTrace();
                        }
                        break;

                    default:
                        /* Does not validate */
                }
            }

            /* Adds group content array */
            try {
                // The finished content goes under group_content, which validate later reads with
                // getJSONArray and may replace or extend.
                groupJSONObject.accumulate("group_content", groupContentJSONArray);
            } catch (JSONException exception) {
                String actionFailed = "Não foi possível acumular a questão de esforço -> { ";
                String toReportString = actionFailed
                        + ""
                        + groupContentJSONArray
                        + " }";

                ErrorReportManager.reportException(exception, activity, "EffortQuestionHolderValidator", "addNewTypeGrouped()", toReportString, false);
                exception.printStackTrace();
            }
        }
        /* Fills with empty group to populate in the future */
        else {
            // With no grouped questions the group is written with an empty content array and size
            // 0. validate overwrites that size with the data object's size right after.
            try {

                JSONArray groupContentJSONArray = new JSONArray();

                groupJSONObject.put("parent_id", groupID);
                groupJSONObject.put("id", effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getQuestionId());
                groupJSONObject.put("type", effortQuestionsObjectArrayList.getEffortQuestionsObjectArrayList().get(index).getQuestionType());
                groupJSONObject.accumulate("group_content", groupContentJSONArray);
                groupJSONObject.put("size", 0);
            } catch (JSONException exception) {
                // Failures in this branch are only printed, not sent through ErrorReportManager.
                exception.printStackTrace();
            }
        }

        // Returned even when some puts failed, so validate may append a group missing some of its
        // keys.
        return groupJSONObject;
    }

}
