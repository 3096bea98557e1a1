/*
 * Filter that runs the adapter's search on a worker thread and publishes the resulting list into
 * the adapter on the UI thread.
 */
package com.autonavi.cvc.app.aacgas.ui.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

final class SuggestFilter extends Filter {
    final SuggestAdapter adapter;

    SuggestFilter(SuggestAdapter suggestAdapter) {
        adapter = suggestAdapter;
    }

    @Override
    protected final FilterResults performFiltering(CharSequence charSequence) {
        // Recorded before searching, so a result is kept only if no newer query replaced it in the
        // meantime.
        adapter.lastQuery = charSequence == null ? null : charSequence.toString();
        FilterResults filterResults = new FilterResults();
        List search;
        // An empty query yields an empty list, which makes the adapter show the history.
        if (charSequence == null || charSequence.length() == 0) {
            search = new ArrayList();
            filterResults.values = search;
            filterResults.count = search.size();
        } else {
            search = adapter.search(charSequence.toString());
            if (charSequence.toString().equals(adapter.lastQuery) && search != null) {
                filterResults.count = search.size();
                filterResults.values = search;
                adapter.onSearchFinished();
            }
        }
        return filterResults;
    }

    @Override
    protected final void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // A stale or null search leaves values null and count 0, so items end up empty and the
        // view is invalidated.
        adapter.items.clear();
        if (filterResults.values != null) {
            adapter.items.addAll((List) filterResults.values);
        }
        if (filterResults.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
