/*
 * Holds one question of the effort plan together with the Android widgets built to answer it, so
 * other code can read answers back from whichever widget that question uses. It has no logic of
 * its own: every method is a plain getter or setter, and the object keeps references to live views
 * rather than copies of their values. Questions can nest through groupedQuestions, a list of this
 * same type, alongside the int fields groupSize, groupIndex and parentQuestionId.
 */
package br.com.sydara.objects;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import br.com.sydara.utils.customViews.ChipLayout;
import br.com.sydara.utils.customViews.SearchableSpinner;

import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;

/**
 * Classe que representa um objeto de pergunta do plano de esforços
 */

public class EffortQuestionsObject {
    private int questionId;
    private int questionType;
    private int groupSize;
    private int groupIndex;
    /**
     * Like the other int fields, this reads 0 until its setter is called, because Java ints
     * default to zero.
     */
    private int parentQuestionId;
    private ViewGroup view;
    private MaterialEditText materialEditText;
    private SearchableSpinner searchableSpinner;
    /**
     * Starts as an empty list, so a fresh object never returns null here, although
     * setCheckBoxArrayList can still replace it with null.
     */
    private ArrayList<CheckBox> checkBoxArrayList = new ArrayList<>();
    /**
     * Children of this same type, so one question can hold a tree of questions; it starts empty.
     */
    private ArrayList<EffortQuestionsObject> groupedQuestions = new ArrayList<>();
    private EditText editText;
    /**
     * Created eagerly, so its getter returns a non-null object until the setter replaces it.
     */
    private MultiGroupedQuestionObject multiGroupedQuestionObject = new MultiGroupedQuestionObject();
    private ChipLayout chipLayout;
    /**
     * Starts empty, so a fresh object never returns null from getChipContentList.
     */
    private ArrayList<String> chipContentList = new ArrayList<>();

    /**
     * Returns the live list, not a copy, so strings a caller adds here change this object's state.
     */
    public ArrayList<String> getChipContentList() {
        return chipContentList;
    }

    public void setChipContentList(ArrayList<String> chipContentList) {
        this.chipContentList = chipContentList;
    }

    public ChipLayout getChipLayout() {
        return chipLayout;
    }

    public void setChipLayout(ChipLayout chipLayout) {
        this.chipLayout = chipLayout;
    }

    public MultiGroupedQuestionObject getMultiGroupedQuestionObject() {
        return multiGroupedQuestionObject;
    }

    public void setMultiGroupedQuestionObject(MultiGroupedQuestionObject multiGroupedQuestionObject) {
        this.multiGroupedQuestionObject = multiGroupedQuestionObject;
    }

    public int getGroupSize() {
        return groupSize;
    }

    public void setGroupSize(int groupSize) {
        this.groupSize = groupSize;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public ViewGroup getView() {
        return view;
    }

    public void setView(ViewGroup view) {
        this.view = view;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public MaterialEditText getMaterialEditText() {
        return materialEditText;
    }

    public void setMaterialEditText(MaterialEditText editText) {
        this.materialEditText = editText;
    }

    public SearchableSpinner getSearchableSpinner() {
        return searchableSpinner;
    }

    public void setSearchableSpinner(SearchableSpinner searchableSpinner) {
        this.searchableSpinner = searchableSpinner;
    }

    /**
     * Returns the live list, so adding or removing boxes through it changes this object directly.
     */
    public ArrayList<CheckBox> getCheckBoxArrayList() {
        return checkBoxArrayList;
    }

    public void setCheckBoxArrayList(ArrayList<CheckBox> checkBoxArrayList) {
        this.checkBoxArrayList = checkBoxArrayList;
    }

    /**
     * Returns the live list, so children a caller adds are seen by every holder of this object.
     */
    public ArrayList<EffortQuestionsObject> getGroupedQuestions() {
        return groupedQuestions;
    }

    public void setGroupedQuestions(ArrayList<EffortQuestionsObject> groupedQuestions) {
        this.groupedQuestions = groupedQuestions;
    }

    public EditText getEditText() {
        return editText;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public int getParentQuestionId() {
        return parentQuestionId;
    }

    public void setParentQuestionId(int parentQuestionId) {
        this.parentQuestionId = parentQuestionId;
    }
}
