/*
 * Carries menu and list data as a serializable value: menu item labels, the Intents they go with,
 * a stored count and list items. Every field starts unset and every method is a plain accessor.
 */
package br.com.sydara.objects;

import android.content.Intent;

import java.io.Serializable;
import java.util.ArrayList;

public class GenericObject implements Serializable {
    /**
     * Stored on its own; nothing here ties it to the sizes of menuItens or menuItemIntents.
     */
    private int menuItemCount;
    private ArrayList<ListObject> listObjects;
    private ArrayList<Intent> menuItemIntents;
    private ArrayList<String> menuItens;

    public ArrayList<String> getMenuItens() {
        return menuItens;
    }

    public void setMenuItens(ArrayList<String> menuItens) {
        this.menuItens = menuItens;
    }

    public ArrayList<Intent> getMenuItemIntents() {
        return menuItemIntents;
    }

    public void setMenuItemIntents(ArrayList<Intent> menuItemIntents) {
        this.menuItemIntents = menuItemIntents;
    }

    public int getMenuItemCount() {
        return menuItemCount;
    }

    public void setMenuItemCount(int menuItemCount) {
        this.menuItemCount = menuItemCount;
    }

    public ArrayList<ListObject> getListObjects() {
        return listObjects;
    }

    public void setListObjects(ArrayList<ListObject> listObjects) {
        this.listObjects = listObjects;
    }
}
