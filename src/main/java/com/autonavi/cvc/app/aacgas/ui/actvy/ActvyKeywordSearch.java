/*
 * Keyword search screen. The keyword is typed or picked from VwHistoryTextView, whose suggestions
 * come from AppSuggestAdapter stored under "poi_query_history". Typing, picking and voice input
 * all submit through KeywordSearchSubmitListener or KeywordVoiceListener. Results fill
 * resultAdapter's list, and tapping a row goes to ResultItemClickListener. executeSearch is the
 * one entry that starts a load: it resets the page only for a replacing search, then hands the
 * adapter to startLoad.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.aacgas.ui.adapter.AppSuggestAdapter;
import com.autonavi.cvc.app.aacgas.ui.view.VwHistoryTextView;
import com.autonavi.cvc.app.base.ui.actvy.ActvyBase;

// 关键字搜索：结果按 search_type 打开停车场(3)或加油站(4)列表
public class ActvyKeywordSearch extends ActvyBase {
    VwHistoryTextView keywordInput;
    InputMethodManager inputMethodManager;
    // 搜索建议与历史
    AppSuggestAdapter suggestAdapter;
    PoiResultAdapter resultAdapter = new PoiResultAdapter(this);
    long lastSearchTime = 0L;
    /**
     * Starts at 1. Reset to 1 by executeSearch for a replacing search and kept for a follow-on
     * page.
     */
    int pageIndex = 1;
    /**
     * Defaults to 0 when the caller sends no search_type extra.
     */
    int searchType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchType = getIntent().getIntExtra("search_type", 0);
        setContentView(R.layout.actvy_keyword_search);
        getNaviBar().setNaviButtonText(1, AppGlobals.application.getResources().getString(R.string.FANHUI), new FinishClickListener(this));
    }

    @Override
    public final void initViews() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The history key names where past queries are kept, shared with any other adapter using
        // the same key.
        suggestAdapter = new AppSuggestAdapter(getApplication(), "poi_query_history");
        keywordInput = (VwHistoryTextView) findViewById(R.id.txv_search);
        keywordInput.setAdapter(suggestAdapter);
        keywordInput.setHistoryListener(new KeywordSearchSubmitListener(this));
        findViewById(R.id.btn_do_search_poi).setOnClickListener(new SearchClickListener(this));
        // Only the voice button routes through this activity's onClick; the search button has its
        // own listener.
        findViewById(R.id.btn_poi_voice_search).setOnClickListener(this);
        ListView resultList = (ListView) findViewById(R.id.lsv_result);
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(new ResultItemClickListener(this));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_poi_voice_search) {
            ActvyMap.startVoiceSearch(this, new KeywordVoiceListener(this));
        }
    }

    // 输入的关键字：与从下拉列表选择相同
    final void startSearch() {
        // Building a fresh listener and calling onSelected makes a typed query take exactly the
        // path of a picked history entry.
        new KeywordSearchSubmitListener(this).onSelected();
    }

    // 新的查询从第一页开始
    final void executeSearch(PoiResultAdapter adapter) {
        // replaceMode true means a new query that replaces the results, so paging restarts. False
        // means the next page is appended and pageIndex is kept.
        if (adapter.replaceMode) {
            pageIndex = 1;
        }
        startLoad(adapter);
    }
}
