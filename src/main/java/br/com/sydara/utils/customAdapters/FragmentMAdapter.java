/*
 * Keeps one RecycleAdapter in a public static field shared across callers.
 */
package br.com.sydara.utils.customAdapters;

import br.com.sydara.ui.adapters.RecycleAdapter;

public class FragmentMAdapter {
    public static RecycleAdapter staticMAdapter;
}
