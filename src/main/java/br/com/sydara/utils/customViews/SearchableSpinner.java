package br.com.sydara.utils.customViews;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatSpinner;

import br.com.sydara.ui.adapters.SearchableCustomArrayAdapter;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

/**
 * A Spinner whose tap opens a dialog with a search box over the adapter's items, instead of the
 * drop-down. Picking an item selects it by its position in the adapter, so the usual
 * OnItemSelectedListener fires as for any selection.
 */
public class SearchableSpinner extends AppCompatSpinner {

    private String title;
    private String positiveButton;

    public SearchableSpinner(Context context) {
        super(context);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchableSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Title of the search dialog.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Text of the button that closes the search dialog without a pick.
     */
    public void setPositiveButton(String positiveButton) {
        this.positiveButton = positiveButton;
    }

    @Override
    public boolean performClick() {
        // The list is read from the adapter at each tap, so a new adapter shows at once.
        ArrayList<String> items = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            items.add(String.valueOf(getItemAtPosition(i)));
        }

        // The list adapter gets its own copy: its filter replaces the contents of the list it
        // shows, and items must keep the adapter's order to map a pick back to its position.
        SearchableCustomArrayAdapter listAdapter = new SearchableCustomArrayAdapter(getContext(), new ArrayList<>(items));

        EditText searchBox = new EditText(getContext());
        searchBox.setHint("Pesquisar");
        searchBox.setSingleLine(true);

        ListView listView = new ListView(getContext());
        listView.setAdapter(listAdapter);

        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(searchBox, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        content.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                .title(title)
                .customView(content, false)
                .positiveText(positiveButton)
                .build();

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                listAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // position is in the filtered list; the text gives the position in the adapter.
            Object item = parent.getItemAtPosition(position);
            onSearchableItemClicked(item, items.indexOf(String.valueOf(item)));
            dialog.dismiss();
        });

        dialog.show();
        return true;
    }

    /**
     * Selects by position. Callers also pass the spinner itself as item with a position they
     * computed, so item is not looked up.
     */
    public void onSearchableItemClicked(Object item, int position) {
        setSelection(position);
    }

    /**
     * Selects the first item whose text equals value; nothing changes when none does.
     */
    public void setSelectedElement(String value) {
        for (int i = 0; i < getCount(); i++) {
            if (String.valueOf(getItemAtPosition(i)).equals(value)) {
                setSelection(i);
                return;
            }
        }
    }
}
