/*
 * Takes speech recognition results for the keyword search screen and handles them like typed
 * input. The first recognized text is copied into the keyword field. Blank text, or text flagged
 * by MapUtils.isInvalidFileName, shows a toast. Otherwise a replacing search starts through the
 * result adapter. Unlike typed submission, this path adds no history entry, does not hide the
 * keyboard and does not update lastSearchTime.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.widget.Toast;

import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.aacgas.MapUtils;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;

final class KeywordVoiceListener implements RecognizerDialogListener {
    final ActvyKeywordSearch searchActivity;

    KeywordVoiceListener(ActvyKeywordSearch activity) {
        super();
        searchActivity = activity;
    }

    @Override
    public final void onEnd(SpeechError speecherror) {
    }

    @Override
    public final void onResults(ArrayList arraylist, boolean flag) {
        // Only the first RecognizerResult is read; the flag argument is not used.
        String s = ((RecognizerResult) arraylist.get(0)).text;
        // If the keyword field does not exist, the result is dropped without any message.
        if (searchActivity.keywordInput != null) {
            searchActivity.keywordInput.setText(s);
            if (s.trim().equals("")) {
                Toast.makeText(searchActivity.getBaseContext(), com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.QSRCXGJZ), 0).show();
                return;
            }
            if (MapUtils.isInvalidFileName(s)) {
                Toast.makeText(searchActivity.getBaseContext(), com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.SHURUZHONGYOUFEIFAZIFU), 0).show();
                return;
            } else {
                searchActivity.resultAdapter.replaceMode = true;
                searchActivity.executeSearch(searchActivity.resultAdapter);
                return;
            }
        } else {
            return;
        }
    }
}
