// Stand-in for the MaterialTabs library (it.neokree.materialtabs), written from the app's callers:
// the form screens implement this to hear which tab the user picked.
package it.neokree.materialtabs;

public interface MaterialTabListener {

    void onTabSelected(MaterialTab tab);

    void onTabReselected(MaterialTab tab);

    void onTabUnselected(MaterialTab tab);
}
