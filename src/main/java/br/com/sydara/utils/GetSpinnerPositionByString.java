package br.com.sydara.utils;

import br.com.sydara.utils.customViews.SearchableSpinner;

// Retorna a posição do item do SearchableSpinner cujo texto corresponde à string (0 se não encontrar)

public abstract class GetSpinnerPositionByString {

    /**
     * Matching ignores case and stops at the first hit. A null myString matches nothing.
     */
    public static int getIndex(SearchableSpinner spinner, String myString){
        int index = 0;
        for (int i = 0; i < spinner.getCount(); i++){
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)){
                index = i;
                break;
            }
        }
        return index;
    }
}
