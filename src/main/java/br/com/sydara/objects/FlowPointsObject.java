package br.com.sydara.objects;

import android.widget.ImageView;
import android.widget.TextView;

import br.com.sydara.utils.customViews.SearchableSpinner;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Groups the widgets of one flow point row so the row can be read, hidden or removed as a unit.
 */
public class FlowPointsObject {
    private SearchableSpinner spinnerFlowPoint; // spinner com os possiveis pontos de fluxo a serem escolhidos
    private ImageView removeButton; // botao que remove a linha

    private MaterialEditText description; // descricao do ponto de fluxo adicionado
    private TextView labelTextView; // label com a descricao do ponto de fluxo

    /**
     * Boxed Boolean that starts null, not false; unboxing it before setVisibility is called throws
     * NullPointerException.
     */
    private Boolean visibility; // informa se a linha esta visivel ou nao

    public MaterialEditText getDescription() {
        return description;
    }

    public void setDescription(MaterialEditText description) {
        this.description = description;
    }

    public SearchableSpinner getSpinnerFlowPoint() {
        return spinnerFlowPoint;
    }

    public void setSpinnerFlowPoint(SearchableSpinner spinnerFlowPoint) {
        this.spinnerFlowPoint = spinnerFlowPoint;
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

    public TextView getLabelTextView() {
        return labelTextView;
    }

    public void setLabelTextView(TextView labelTextView) {
        this.labelTextView = labelTextView;
    }
}
