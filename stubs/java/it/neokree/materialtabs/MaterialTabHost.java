// Stand-in for the MaterialTabs library (it.neokree.materialtabs), written from the app's callers:
// a scrollable strip of tabs; picking one (by touch or setSelectedNavigationItem) marks it as
// selected and tells the tab listeners, so the screen can move its ViewPager.
package it.neokree.materialtabs;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MaterialTabHost extends HorizontalScrollView {

    private final LinearLayout strip;
    private final List<MaterialTab> tabs = new ArrayList<>();
    private int selected = -1;

    public MaterialTabHost(Context context) {
        this(context, null);
    }

    public MaterialTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (getBackground() == null) {
            setBackgroundColor(0xFF3F51B5);
        }
    }

    public MaterialTab newTab() {
        return new MaterialTab(this);
    }

    public void addTab(MaterialTab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        strip.addView(tab.view, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        // The first tab starts selected, as the pager starts on its first page.
        if (selected < 0) {
            selected = 0;
            tab.setSelected(true);
        }
    }

    public void setSelectedNavigationItem(int position) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        MaterialTab tab = tabs.get(position);
        if (position == selected) {
            if (tab.listener != null) {
                tab.listener.onTabReselected(tab);
            }
            return;
        }
        if (selected >= 0) {
            MaterialTab old = tabs.get(selected);
            old.setSelected(false);
            if (old.listener != null) {
                old.listener.onTabUnselected(old);
            }
        }
        selected = position;
        tab.setSelected(true);
        // Keeps the picked tab in view when the strip is wider than the screen.
        requestChildRectangleOnScreen(strip, new Rect(tab.view.getLeft(), 0, tab.view.getRight(), tab.view.getHeight()), false);
        if (tab.listener != null) {
            tab.listener.onTabSelected(tab);
        }
    }
}
