/*
 * Picks one filter entry from a list whose first entry, "all", has no key. The current entry is
 * checked; a tap returns the entry's key and name and closes the screen.
 */
package velrato.android.ui.activity.presentation.screen.activity.browser.filter;

import android.app.ListActivity;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public abstract class FilterActivity extends ListActivity {

    protected final List<String> keys = new ArrayList<>();
    protected final List<String> names = new ArrayList<>();
    private String keyExtra;
    private String nameExtra;

    protected void showEntries(String currentKey, String keyExtra, String nameExtra) {
        this.keyExtra = keyExtra;
        this.nameExtra = nameExtra;
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        getListView().setItemChecked(keys.indexOf(currentKey), true);
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        setResult(RESULT_OK, new Intent().putExtra(keyExtra, keys.get(position)).putExtra(nameExtra, names.get(position)));
        finish();
    }
}
