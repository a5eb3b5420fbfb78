/*
 * Backs a searchable list of strings whose filter ignores case, surrounding spaces in the query
 * and common Portuguese accents. CustomFilter scans a copy of the initial list. publishResults
 * sorts the matches, stores them as suggestions and reloads the ArrayAdapter's items. getView then
 * draws from suggestions or, when that is empty, from the copy.
 */
package br.com.sydara.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import br.com.sydara.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;

public class SearchableCustomArrayAdapter extends ArrayAdapter implements Filterable {

    private Context context;
    private Filter filter = new CustomFilter();
    private ArrayList<String> suggestions = new ArrayList<>();
    /**
     * Copied at construction so each filter pass starts from the full list, independent of the
     * items the ArrayAdapter holds after clear and addAll.
     */
    private ArrayList<String> originalList;

    public SearchableCustomArrayAdapter(Context context, ArrayList<String> list) {
        super(context, 0, list);
        this.originalList = new ArrayList<>(list);
        this.context = context;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.md_simplelist_item, parent, false);
        }

        TextView title = convertView.findViewById(R.id.title);

        // getView reads suggestions or originalList by position, so an index past the end is
        // caught and logged, and the row keeps whatever text it had.
        try {
            if (suggestions.size() > 0) {
                title.setText(suggestions.get(position));
            } else {
                title.setText(originalList.get(position));
            }
        } catch (IndexOutOfBoundsException exception) {
            exception.printStackTrace();
        }
        return convertView;
    }

    private class CustomFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Matches are collected in a new list because performFiltering runs on the Filter
            // worker thread while getView reads suggestions on the main thread.
            ArrayList<String> filtered = new ArrayList<>();
            FilterResults results = new FilterResults();
            // An empty or null query returns originalList itself rather than a copy. The sort in
            // publishResults then orders the full list in place, and suggestions refers to that
            // same list.
            if (constraint != null && constraint.length() != 0) {
                for (int i = 0; i < originalList.size(); i++) {
                    String string =
                            removeSpecialCharacters(originalList.get(i).toLowerCase());
                    // The item is lowercased and accent-folded, and the query is also trimmed. "
                    // Camarão " becomes "camarao", which matches "Camarão Rosa" because its folded
                    // form, "camarao rosa", contains it.
                    if (string.contains(removeSpecialCharacters(constraint.toString().toLowerCase().trim()))) {
                        filtered.add(originalList.get(i));
                    }
                }

                results.values = filtered;
                results.count = filtered.size();
            } else {
                results.values = originalList;
                results.count = originalList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<String> filterList = (ArrayList<String>) results.values;
            try {
                try {
                    // The comparison ignores case, so "barco" sorts before "Canoa".
                    Collections.sort(filterList, String::compareToIgnoreCase);
                } catch (ConcurrentModificationException exception){
                    exception.printStackTrace();
                }
                suggestions = filterList;
                // clear and addAll replace the adapter's items with the sorted matches, keeping
                // its count in step with suggestions.
                clear();
                addAll(filterList);
                notifyDataSetChanged();
            } catch (NullPointerException | ArrayIndexOutOfBoundsException exception) {
                exception.printStackTrace();
            }
        }

        //Remove acentos e cedilha para comparar os textos na busca
        private String removeSpecialCharacters(String text) {
            // Only lowercase accented letters are listed. Both callers lowercase the text first,
            // so "Ç" becomes "ç" and then "c".
            text = text.replace("á", "a");
            text = text.replace("ã", "a");
            text = text.replace("â", "a");
            text = text.replace("à", "a");
            text = text.replace("é", "e");
            text = text.replace("ê", "e");
            text = text.replace("í", "i");
            text = text.replace("ó", "o");
            text = text.replace("ô", "o");
            text = text.replace("õ", "o");
            text = text.replace("ú", "u");
            text = text.replace("ü", "u");
            text = text.replace("ç", "c");
            return text.toLowerCase();
        }
    }
}
