/*
 * One grid entry in POICategoryAdapter: a label, an icon resource and a string of category codes,
 * plus a reference to its adapter.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

public final class POICategoryItem {

    public int iconRes;
    public String codes;
    public String label;
    final POICategoryAdapter adapter;

    public POICategoryItem(POICategoryAdapter adapter, String label,int resourceId, String codes) {
        this.adapter = adapter;
        this.label = label;
        this.iconRes = resourceId;
        this.codes = codes;
    }
}
