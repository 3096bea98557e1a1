/*
 * List adapter for a search box that shows live suggestions when there are any and the saved
 * search history otherwise. SuggestFilter fills items from the subclass's search and clears them
 * for an empty query, which brings the history back.
 */
package com.autonavi.cvc.app.aacgas.ui.adapter;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.autonavi.cvc.app.aacgas.R;

import java.util.ArrayList;
import java.util.List;

public abstract class SuggestAdapter extends BaseAdapter implements Filterable {
    Application context = null;
    List items = null;
    SearchHistory history = null;
    SuggestFilter filter = null;
    String lastQuery = null;

    public SuggestAdapter(Application application, String str) {
        context = application;
        items = new ArrayList();
        history = SearchHistory.getInstance(str);
        filter = new SuggestFilter(this);
    }

    /**
     * Returns suggestions for the query, or null for none; it is called from the filter's worker
     * thread.
     */
    protected abstract List search(CharSequence charSequence);

    protected abstract void onSearchFinished();

    @Override
    public int getCount() {
        // An empty suggestion list falls back to the history, so positions then index history
        // entries.
        return items.size() == 0 ? history.size() : items.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public Object getItem(int i) {
        return items.size() == 0 ? history.get(i) : items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Reuses a recycled row when one is given and otherwise inflates one; every row shows the
        // same info icon and the item's text.
        View view2 = view != null ? view : LayoutInflater.from(context).inflate(R.layout.list_icon_text_text, null);
        Object item = getItem(i);
        ((ImageView) view2.findViewById(android.R.id.icon)).setImageResource(android.R.drawable.ic_dialog_info);
        ((TextView) view2.findViewById(android.R.id.text1)).setText(item.toString());
        return view2;
    }
}
