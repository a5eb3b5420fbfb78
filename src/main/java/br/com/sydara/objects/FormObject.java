/*
 * Describes the content of one screen as a serializable bundle: a type string, the list items to
 * show, and settings for material tabs and a search box. Every method is a plain accessor, so the
 * object only carries values between the code that fills it and the code that reads it.
 */
package br.com.sydara.objects;

import java.io.Serializable;
import java.util.ArrayList;

public class FormObject implements Serializable {
    private String type; // Tipo do conteudo da tela
    /**
     * Null until set, since no list is created here.
     */
    private ArrayList<ListObject> listItens; // Itens da lista
    /**
     * A plain int, so it reads 0 until set.
     */
    private int materialTabEnable;
    private int materialTabSize;
    /**
     * Wrapper Boolean, null until set; unboxing it to boolean while null throws
     * NullPointerException.
     */
    private Boolean searchBoxEnable;
    /**
     * Null until set, like listItens.
     */
    private ArrayList<String> materialTabItens;


    public ArrayList<String> getMaterialTabItens() {
        return materialTabItens;
    }

    public void setMaterialTabItens(ArrayList<String> materialTabItens) {
        this.materialTabItens = materialTabItens;
    }

    public Boolean getSearchBoxEnable() {
        return searchBoxEnable;
    }

    public void setSearchBoxEnable(Boolean searchBoxEnable) {
        this.searchBoxEnable = searchBoxEnable;
    }

    public int getMaterialTabEnable() {
        return materialTabEnable;
    }

    public void setMaterialTabEnable(int materialTabEnable) {
        this.materialTabEnable = materialTabEnable;
    }

    public int getMaterialTabSize() {
        return materialTabSize;
    }

    public void setMaterialTabSize(int materialTabSize) {
        this.materialTabSize = materialTabSize;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<ListObject> getListItens() {
        return listItens;
    }

    public void setListItens(ArrayList<ListObject> listItens) {
        this.listItens = listItens;
    }


}
