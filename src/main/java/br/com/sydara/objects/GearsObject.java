package br.com.sydara.objects;

import android.widget.ImageView;

import br.com.sydara.utils.customViews.SearchableSpinner;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Holds the widgets of one equipment row: the chosen item, its text field and its remove button.
 */
public class GearsObject {
    private SearchableSpinner spinnerGear; // spinner com os possiveis equipamentos a serem escolhidos
    private MaterialEditText editText; // campo de texto da linha
    private ImageView removeButton; // botao que remove a linha

    /**
     * Starts null rather than false; unboxing it before setVisibility runs throws
     * NullPointerException.
     */
    private Boolean visibility; // informa se a linha esta visivel ou nao

    public SearchableSpinner getSpinnerGear() {
        return spinnerGear;
    }

    public void setSpinnerGear(SearchableSpinner spinnerGear) {
        this.spinnerGear = spinnerGear;
    }

    public MaterialEditText getEditText() {
        return editText;
    }

    public void setEditText(MaterialEditText editText) {
        this.editText = editText;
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
