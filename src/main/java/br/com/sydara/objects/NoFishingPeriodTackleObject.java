/*
 * Holds references to the widgets that make up one no-fishing-period row in a registration list:
 * two date inputs, a searchable reason picker and a remove icon, plus a visibility flag. It has no
 * logic of its own; the code that builds a row fills it through the setters and later reads the
 * widgets back to collect or remove that entry.
 */
package br.com.sydara.objects;

import android.widget.ImageView;

import br.com.sydara.utils.customViews.SearchableSpinner;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Classes base que indicam quais são os elementos presentes nas views das listas de cadastro.
 */
public class NoFishingPeriodTackleObject {
    private MaterialEditText initialDate;
    private MaterialEditText finalDate;
    private SearchableSpinner motive;
    private ImageView removeButton;
    /**
     * Boxed Boolean, so it stays null until setVisibility is called; unboxing it into a boolean
     * before then throws NullPointerException.
     */
    private Boolean visibility;

    public MaterialEditText getInitialDate() {
        return initialDate;
    }

    public void setInitialDate(MaterialEditText initialDate) {
        this.initialDate = initialDate;
    }

    public MaterialEditText getFinalDate() {
        return finalDate;
    }

    public void setFinalDate(MaterialEditText finalDate) {
        this.finalDate = finalDate;
    }

    public SearchableSpinner getMotive() {
        return motive;
    }

    public void setMotive(SearchableSpinner motive) {
        this.motive = motive;
    }

    public ImageView getRemoveButton() {
        return removeButton;
    }

    public void setRemoveButton(ImageView removeButton) {
        this.removeButton = removeButton;
    }

    public Boolean getVisibility() {
        return visibility;
    }

    public void setVisibility(Boolean visibility) {
        this.visibility = visibility;
    }
}
