/*
 * Most-recent-first list of up to ten query strings, shared as one process-wide instance and saved
 * through JsonHelper2 after each change.
 */
package com.autonavi.cvc.app.aacgas.ui.adapter;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.lib.task.JsonHelper2;

import java.util.ArrayList;

final class SearchHistory extends ArrayList {
    static SearchHistory instance = null;
    String key = null;

    private SearchHistory(String str) {
        super(10);
        key = str;
    }

    /**
     * The instance is loaded or created on the first call only; later calls return it whatever key
     * they pass.
     */
    public static SearchHistory getInstance(String str) {
        if (instance == null) {
            Object stored = JsonHelper2.load(str, AppGlobals.application);
            if (stored != null) {
                instance = (SearchHistory) stored;
            } else {
                instance = new SearchHistory(str);
            }
        }
        return instance;
    }

    /**
     * Inserting at an index is ignored; add(Object) goes through addRecord instead.
     */
    @Override
    public final void add(int i, Object obj) {
    }

    @Override
    public final boolean add(Object obj) {
        return addRecord((String) obj);
    }

    /**
     * For example, [a, b, c] plus b gives [b, a, c]; a new entry on a full list of ten drops the
     * oldest one first.
     */
    public final boolean addRecord(String str) {
        for (int i = 0; i < size(); i++) {
            if (((String) get(i)).equals(str)) {
                super.remove(i);
                break;
            }
        }
        if (size() >= 10) {
            super.remove(size() - 1);
        }
        super.add(0, str);
        return JsonHelper2.save(this, key, AppGlobals.application);
    }

    @Override
    public final Object remove(int i) {
        String str = (String) super.remove(i);
        JsonHelper2.save(this, key, AppGlobals.application);
        return str;
    }
}
