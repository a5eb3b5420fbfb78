package br.com.sydara.objects;

import android.widget.Button;
import android.widget.ImageView;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * One inactivity row: a date range, its motive and a remove button. Each date has its own clear
 * button, so either end can be emptied without touching the other.
 */
public class InactivityTackleObject {
    /**
     * Dates are kept as text fields; this class neither parses them nor checks that the initial
     * date comes before the final one.
     */
    private MaterialEditText initialDate; // edit text referente a menor data de entrada
    private MaterialEditText finalDate; // edit text maior data de entrada
    private MaterialEditText motive; // motivo
    private Button removeFinalDate; // botao para remover a data final
    private Button removeInitialDate; // botao para remover a data inicial
    private ImageView removeButton; // botao que remove a linha

    /**
     * Starts null, not false, until setVisibility runs.
     */
    private Boolean visibility; // informa se a linha esta visivel ou nao

    public Button getRemoveFinalDate() {
        return removeFinalDate;
    }

    public void setRemoveFinalDate(Button removeFinalDate) {
        this.removeFinalDate = removeFinalDate;
    }

    public Button getRemoveInitialDate() {
        return removeInitialDate;
    }

    public void setRemoveInitialDate(Button removeInitialDate) {
        this.removeInitialDate = removeInitialDate;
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

    public MaterialEditText getMotive() {
        return motive;
    }

    public void setMotive(MaterialEditText motive) {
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
