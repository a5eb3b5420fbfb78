// Stand-in for the MaterialTabs library (it.neokree.materialtabs), written from the app's callers:
// one tab of a MaterialTabHost, a title view that knows its position and its listener.
package it.neokree.materialtabs;

import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

public class MaterialTab {

    final TextView view;
    MaterialTabListener listener;
    int position;

    MaterialTab(MaterialTabHost host) {
        view = new TextView(host.getContext());
        view.setGravity(Gravity.CENTER);
        view.setAllCaps(true);
        float density = host.getResources().getDisplayMetrics().density;
        view.setPadding((int) (16 * density), (int) (12 * density), (int) (16 * density), (int) (12 * density));
        view.setOnClickListener(v -> host.setSelectedNavigationItem(position));
        setSelected(false);
    }

    public MaterialTab setText(CharSequence text) {
        view.setText(text);
        return this;
    }

    public MaterialTab setTabListener(MaterialTabListener listener) {
        this.listener = listener;
        return this;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Fixed colours, bold text and a dark tint mark selection here; the library's tab instead
     * shows an accent-coloured indicator line.
     */
    void setSelected(boolean selected) {
        view.setSelected(selected);
        view.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        view.setTextColor(selected ? 0xFFFFFFFF : 0xB3FFFFFF);
        view.setBackgroundColor(selected ? 0x33000000 : 0x00000000);
    }
}
