/*
 * Checks the keyword search activity's typed text when a drop-down selection fires, then starts a
 * search with it. Text that is blank after trimming, or that MapUtils.isInvalidFileName rejects,
 * shows a short toast and stops there. Valid text hides the soft keyboard, is added to the
 * suggestion history, and starts a search through the result adapter that replaces the current
 * results. The time of that search is then stored.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.widget.Toast;

import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.aacgas.MapUtils;

final class KeywordSearchSubmitListener implements com.autonavi.cvc.app.aacgas.ui.view.DropDownSelectionCallback {
    final ActvyKeywordSearch searchActivity;

    KeywordSearchSubmitListener(ActvyKeywordSearch activity) {
        super();
        searchActivity = activity;
    }

    @Override
    public final void onSelected() {
        String s = searchActivity.keywordInput.getText().toString();
        // The blank check uses the trimmed text, so input made only of spaces is treated as empty,
        // but the untrimmed text is what gets stored in history.
        if (s.trim().equals("")) {
            Toast.makeText(searchActivity.getBaseContext(), com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.QSRCXGJZ), 0).show();
            return;
        }
        if (MapUtils.isInvalidFileName(s)) {
            Toast.makeText(searchActivity.getBaseContext(), com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.SHURUZHONGYOUFEIFAZIFU), 0).show();
            return;
        } else {
            searchActivity.inputMethodManager.hideSoftInputFromWindow(searchActivity.keywordInput.getWindowToken(), 0);
            searchActivity.suggestAdapter.addHistory(s);
            // With replaceMode set, the adapter clears its old list when the first non-empty page
            // of the new search arrives.
            searchActivity.resultAdapter.replaceMode = true;
            searchActivity.executeSearch(searchActivity.resultAdapter);
            searchActivity.lastSearchTime = System.currentTimeMillis();
            return;
        }
    }
}
