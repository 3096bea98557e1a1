package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.autonavi.cvc.lib.tservice.type.TShare_Poi;

final class ResultItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ActvyKeywordSearch searchActivity;

    ResultItemClickListener(ActvyKeywordSearch activity) {
        super();
        searchActivity = activity;
    }

    /**
     * Search types 3 and 4 open a parking or oil station list for the tapped place; the "more" row
     * loads the next page.
     */
    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        Intent intent=null;
        TShare_Poi tsharepoi = (TShare_Poi)searchActivity.resultAdapter.getItem(i);
        if(searchActivity.searchType==3)
        {
         intent=new Intent(searchActivity, ActvyParkingList.class);
         intent.putExtra("isCurrLocationQuery", false);
         intent.putExtra("poi_data",tsharepoi);
        }
        else
            if(searchActivity.searchType==4)
        {
            intent=new Intent(searchActivity, ActvyOilStationList.class);
            intent.putExtra("isCurrLocationQuery", false);
            intent.putExtra("poi_data",tsharepoi);
        }
        // A null item means the extra "more" row past the loaded places was tapped.
        if(intent!=null&&tsharepoi!= null)
        {
            searchActivity.startActivity(intent);
            
        }else
        {
        // the "more" row loads the next page unless a load is running
        if (tsharepoi == null && !searchActivity.isLoading()) {
            // Turning off replace mode makes the next page append to the loaded places.
            searchActivity.resultAdapter.replaceMode = false;
            searchActivity.executeSearch(searchActivity.resultAdapter);
        }
        }        
    }
}
