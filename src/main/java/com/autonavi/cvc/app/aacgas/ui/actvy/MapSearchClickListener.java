/*
 * Checks the map activity's search field when a drop-down selection fires, then starts a map
 * search. Blank text, or text flagged by MapUtils.isInvalidFileName, shows a toast and stops.
 * Otherwise the soft keyboard is hidden, the text is added to the suggestion history, runSearch is
 * called and the search panel is made invisible.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.aacgas.MapUtils;

final class MapSearchClickListener implements com.autonavi.cvc.app.aacgas.ui.view.DropDownSelectionCallback {
    final ActvyMap mapActivity;

    MapSearchClickListener(ActvyMap activity) {
        super();
        mapActivity = activity;
    }

    @Override
    public final void onSelected() {
        // The text is read from txv_search at the moment of selection;
        // PoiListSearchCallback.getPayload reads the same view when it builds the request.
        TextView textview = (TextView) mapActivity.findViewById(R.id.txv_search);
        String s = textview.getText().toString();
        // Trimming means input made only of whitespace is rejected as empty.
        if (s.trim().equals("")) {
            Toast.makeText(mapActivity.getBaseContext(), com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.QSRCXGJZ), 0).show();
            return;
        }
        if (MapUtils.isInvalidFileName(s)) {
            Toast.makeText(mapActivity.getBaseContext(), com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.SHURUZHONGYOUFEIFAZIFU), 0).show();
            return;
        } else {
            ((InputMethodManager) mapActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(textview.getWindowToken(), 0);
            // The untrimmed text is stored in history, while the search request uses the trimmed
            // text.
            mapActivity.suggestAdapter.addHistory(s);
            mapActivity.runSearch();
            // INVISIBLE, so the panel keeps its space in the layout.
            mapActivity.findViewById(R.id.search_LinearLayout).setVisibility(View.INVISIBLE);
            return;
        }
    }
}
