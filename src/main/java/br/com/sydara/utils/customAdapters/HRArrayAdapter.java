package br.com.sydara.utils.customAdapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

/**
 * Suggestion adapter for the name fields. Each filter pass reads the caller's list as it is then,
 * so names added later are suggested too, and matches ignore case and accents ("joao" finds
 * "João"). The caller's list is never changed: callers find the chosen text by its index there.
 */
public class HRArrayAdapter extends ArrayAdapter<String> {

    private List<String> items;
    // Backs the adapter; holds only the last filter's matches.
    private List<String> suggestions;
    private Filter filter = new HRFilter();

    public HRArrayAdapter(Context context, List<String> items) {
        this(context, items, new ArrayList<>());
    }

    private HRArrayAdapter(Context context, List<String> items, List<String> suggestions) {
        super(context, android.R.layout.simple_dropdown_item_1line, suggestions);
        this.items = items;
        this.suggestions = suggestions;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private static String normalize(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase();
    }

    private class HRFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<String> matches = new ArrayList<>();
            String search = constraint == null ? "" : normalize(constraint.toString().trim());
            for (int i = 0; i < items.size(); i++) {
                String item = items.get(i);
                if (item != null && normalize(item).contains(search)) {
                    matches.add(item);
                }
            }
            FilterResults results = new FilterResults();
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            suggestions.clear();
            suggestions.addAll((List<String>) results.values);
            notifyDataSetChanged();
        }
    }
}
