/*
 * Plain holder, with no Realm or Gson mapping, that pairs a list of EffortQuestionsObject with a
 * separate int size.
 */
package br.com.sydara.objects;

import java.util.ArrayList;

public class EffortDataObject {
    private ArrayList<EffortQuestionsObject> effortQuestionsObjectArrayList = new ArrayList<>();
    /**
     * Nothing here updates size when the list changes, so it can differ from the list's length.
     */
    private int size;

    public EffortDataObject() {
    }

    public ArrayList<EffortQuestionsObject> getEffortQuestionsObjectArrayList() {
        return effortQuestionsObjectArrayList;
    }

    public void setEffortQuestionsObjectArrayList(ArrayList<EffortQuestionsObject> effortQuestionsObjectArrayList) {
        this.effortQuestionsObjectArrayList = effortQuestionsObjectArrayList;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
