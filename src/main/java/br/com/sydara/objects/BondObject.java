/*
 * Plain holder, not persisted, that groups the views of one bond entry on a form: type and name
 * pickers, start and end date inputs with their labels and clear buttons, a remove icon and a
 * visibility flag. It only stores references, and the getters hand back the same view objects the
 * setters stored.
 */
package br.com.sydara.objects;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.sydara.utils.customViews.CustomAutoCompleteTextView;
import br.com.sydara.utils.customViews.MaterialEditText;
import br.com.sydara.utils.customViews.SearchableSpinner;

public class BondObject {

    private TextView initialDateLabel;
    private TextView finalDateLabel;

    /**
     * Date inputs use the project's own MaterialEditText, not the library class with the same name
     * that DocumentObject uses, so the two holders do not share a view type.
     */
    private MaterialEditText initialDate;
    private MaterialEditText finalDate;

    private SearchableSpinner spinnerBondType;
    /**
     * spinnerName holds an autocomplete text view, not a SearchableSpinner like spinnerBondType.
     */
    private CustomAutoCompleteTextView spinnerName;

    private ImageView removeButton;
    /**
     * Boxed Boolean, so it is null until set; unboxing it in a condition before then throws
     * NullPointerException.
     */
    private Boolean visibility;

    /**
     * One clear button per date field, each stored apart from its input.
     */
    private Button clearInitialDate;
    private Button clearFinalDate;

    public TextView getInitialDateLabel() {
        return initialDateLabel;
    }

    public void setInitialDateLabel(TextView initialDateLabel) {
        this.initialDateLabel = initialDateLabel;
    }

    public TextView getFinalDateLabel() {
        return finalDateLabel;
    }

    public void setFinalDateLabel(TextView finalDateLabel) {
        this.finalDateLabel = finalDateLabel;
    }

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

    public SearchableSpinner getSpinnerBondType() {
        return spinnerBondType;
    }

    public void setSpinnerBondType(SearchableSpinner spinnerBondType) {
        this.spinnerBondType = spinnerBondType;
    }

    public CustomAutoCompleteTextView getSpinnerName() {
        return spinnerName;
    }

    public void setSpinnerName(CustomAutoCompleteTextView spinnerName) {
        this.spinnerName = spinnerName;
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

    public Button getClearInitialDate() {
        return clearInitialDate;
    }

    public void setClearInitialDate(Button clearInitialDate) {
        this.clearInitialDate = clearInitialDate;
    }

    public Button getClearFinalDate() {
        return clearFinalDate;
    }

    public void setClearFinalDate(Button clearFinalDate) {
        this.clearFinalDate = clearFinalDate;
    }
}
