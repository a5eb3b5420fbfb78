/*
 * Declares the setup, toolbar, logging and error hooks that BaseActivity implements, most of them
 * by forwarding to its controller.
 */
package br.com.sydara.ui.interfaces;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;

public interface IbaseActivity {
    void setupRealm();

    void setupToolbar(Toolbar toolbar, int resId, int id, Context context,
                      Boolean backController, String title, Boolean innerActivity);

    void addLogEntry();

    void errorHandler(String error);

}
