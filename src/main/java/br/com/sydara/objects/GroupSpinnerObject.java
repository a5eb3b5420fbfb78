package br.com.sydara.objects;

import android.widget.ImageView;

import br.com.sydara.utils.customViews.SearchableSpinner;

/**
 * One removable spinner row, following the same pattern as GearsObject but without a text field.
 */
public class GroupSpinnerObject {
    private SearchableSpinner spinner; // spinner com as opcoes a serem escolhidas
    private ImageView removeButton; // botao que remove a linha

    /**
     * Starts null, not false, so read it only after setVisibility has run.
     */
    private Boolean visibility; // informa se a linha esta visivel ou nao

    public SearchableSpinner getSpinner() {
        return spinner;
    }

    public void setSpinner(SearchableSpinner spinner) {
        this.spinner = spinner;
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
