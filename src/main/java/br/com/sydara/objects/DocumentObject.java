/*
 * Non-persisted holder for the views of one document entry on a form: number and year inputs, a
 * document type picker, a remove icon and a visibility flag. The getters return the same view
 * references the setters stored.
 */
package br.com.sydara.objects;

import android.widget.ImageView;

import br.com.sydara.utils.customViews.SearchableSpinner;

import com.rengwuxian.materialedittext.MaterialEditText;

public class DocumentObject {

    /**
     * These inputs are the library MaterialEditText, a different type from the project's own class
     * that BondObject uses.
     */
    private MaterialEditText number;
    private MaterialEditText year;
    private SearchableSpinner spinnerDocumentType;
    private ImageView removeButton;
    /**
     * Boxed Boolean, null until setVisibility is called.
     */
    private Boolean visibility;

    public MaterialEditText getYear() {
        return year;
    }

    public void setYear(MaterialEditText year) {
        this.year = year;
    }

    public MaterialEditText getNumber() {
        return number;
    }

    public void setNumber(MaterialEditText number) {
        this.number = number;
    }

    public SearchableSpinner getSpinnerDocumentType() {
        return spinnerDocumentType;
    }

    public void setSpinnerDocumentType(SearchableSpinner spinnerDocumentType) {
        this.spinnerDocumentType = spinnerDocumentType;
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
