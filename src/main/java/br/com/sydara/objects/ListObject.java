/*
 * Describes one row of a list: title, subtitle, the Intent and layout id it uses, a type string,
 * an RxJava subject for clicks, and a warning flag with an optional bubble message. The
 * constructor sets the display and click fields and clears bubbleMessage to an empty string, while
 * the warning flag starts false and resultList starts empty. The two setShouldDisplayWarning
 * overloads keep the flag and message together.
 */
package br.com.sydara.objects;

import android.content.Intent;

import br.com.sydara.ui.models.CustomDialogTripRegisterModel;

import io.reactivex.subjects.PublishSubject;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class ListObject implements Serializable {

    private String title;
    private String subtitle;
    private String type;
    private int layout;
    private Intent intent;
    private CustomDialogTripRegisterModel cdd;
    private ArrayList<JSONObject> resultList = new ArrayList<>();
    /**
     * Starts false rather than null, so unboxing the getter's result is fine on a fresh object.
     */
    private Boolean shouldDisplayWarning = false;
    /**
     * Passed in by the creator; this class only stores and returns it.
     */
    private PublishSubject<String> onClickSubject;
    private String bubbleMessage;


    public ListObject(String title, String subtitle, Intent intent, int layout, String type, PublishSubject<String> onClickSubject) {
        this.title = title;
        this.subtitle = subtitle;
        this.intent = intent;
        this.layout = layout;
        this.type = type;
        this.onClickSubject = onClickSubject;
        // Starts empty rather than null.
        bubbleMessage = "";
    }

    public Boolean getShouldDisplayWarning() {
        return shouldDisplayWarning;
    }

    /**
     * Also clears any bubble message, so this form never leaves a message from an earlier call.
     */
    public void setShouldDisplayWarning(Boolean shouldDisplayWarning) {
        this.shouldDisplayWarning = shouldDisplayWarning;
        bubbleMessage = "";
    }

    /**
     * Sets the flag and its message in one call; use this form when a warning needs text.
     */
    public void setShouldDisplayWarning(Boolean shouldDisplayWarning, String bubbleMessage) {
        this.shouldDisplayWarning = shouldDisplayWarning;
        this.bubbleMessage = bubbleMessage;
    }

    public PublishSubject<String> getOnClickSubject() {
        return onClickSubject;
    }

    public void setOnClickSubject(PublishSubject<String> onClickSubject) {
        this.onClickSubject = onClickSubject;
    }

    /**
     * Returns the live list, not a copy, so callers adding results change this row.
     */
    public ArrayList<JSONObject> getResultList() {
        return resultList;
    }

    public void setResultList(ArrayList<JSONObject> resultList) {
        this.resultList = resultList;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public CustomDialogTripRegisterModel getCdd() {
        return cdd;
    }

    public void setCdd(CustomDialogTripRegisterModel cdd) {
        this.cdd = cdd;
    }

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getBubbleMessage() {
        return bubbleMessage;
    }

    public void setBubbleMessage(String bubbleMessage) {
        this.bubbleMessage = bubbleMessage;
    }
}
