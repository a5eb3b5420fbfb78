/*
 * Plain holder tying a ViewGroup to an int index, a list of objects of its own type and a
 * visibility flag; nothing here keeps these values in step.
 */
package br.com.sydara.objects;

import android.view.ViewGroup;

import java.util.ArrayList;

public class MultiGroupedQuestionObject {
    private ViewGroup newView;
    private int index;
    /**
     * Starts null, unlike the list in other holders, until setList is called.
     */
    private ArrayList<MultiGroupedQuestionObject> list;
    /**
     * Starts true: the validator skips a group only after its remove button set this to false.
     */
    private boolean visibility = true;

    public MultiGroupedQuestionObject() {
    }

    public ViewGroup getNewView() {
        return newView;
    }

    public void setNewView(ViewGroup newView) {
        this.newView = newView;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public ArrayList<MultiGroupedQuestionObject> getList() {
        return list;
    }

    public void setList(ArrayList<MultiGroupedQuestionObject> list) {
        this.list = list;
    }

    public boolean getVisibility() {
        return visibility;
    }

    public void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }
}
