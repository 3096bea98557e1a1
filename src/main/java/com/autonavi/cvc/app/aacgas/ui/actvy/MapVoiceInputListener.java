/*
 * Takes speech recognition results for the map screen and treats the first recognized text like
 * typed search input. The text is copied into mPoiTxvQuery. Blank text, or text flagged by
 * MapUtils.isInvalidFileName, shows a toast; otherwise runSearch is called. Unlike
 * MapSearchClickListener, this path adds no history entry, hides no keyboard and leaves the search
 * panel as it is.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.widget.Toast;

import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.aacgas.MapUtils;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;

final class MapVoiceInputListener  implements RecognizerDialogListener{
    final ActvyMap mapActivity;

    MapVoiceInputListener(ActvyMap activity) {
        super();
        mapActivity = activity;
    }

    @Override
    public final void onEnd(SpeechError speecherror) {
    }

    @Override
    public final void onResults(ArrayList arraylist, boolean flag) {
        // Only the first RecognizerResult is read, and the flag argument is not used.
        String s = ((RecognizerResult) arraylist.get(0)).text;
        // If mPoiTxvQuery is null, the result is dropped without any message.
        if (mapActivity.mPoiTxvQuery != null) {
            mapActivity.mPoiTxvQuery.setText(s);
            if (s.trim().equals("")) {
                Toast.makeText(mapActivity.getBaseContext(), com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.QSRCXGJZ), 0).show();
                return;
            }
            if (MapUtils.isInvalidFileName(s)) {
                Toast.makeText(mapActivity.getBaseContext(), com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.SHURUZHONGYOUFEIFAZIFU), 0).show();
                return;
            } else {
            	mapActivity.runSearch();
                return;
            }
        } else {
            return;
        }
    }
}
