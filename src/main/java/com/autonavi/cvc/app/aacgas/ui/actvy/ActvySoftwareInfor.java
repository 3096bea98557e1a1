/*
 * Shows the app's version and a fixed map-data line, and gives the navigation bar a back button.
 * The version text comes from the launching intent's "software_version" extra, prefixed with a
 * localized label.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.os.Bundle;
import android.widget.TextView;

import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.base.ui.actvy.ActvyBase;

public class ActvySoftwareInfor extends ActvyBase {
  String version = "";
  
  TextView versionView = null;
  
  TextView mapNoView = null;
  
  @Override
  public final void initViews() {
    // If the extra is missing this is null, and the label then ends in the text "null".
    version = getIntent().getStringExtra("software_version");
    getNaviBar().setNaviButtonText(1, getResources().getString(R.string.FANHUI), new SoftwareInfoCloseListener(this));
    versionView = ((TextView) findViewById(R.id.txv_vesion));
    versionView.setText(getResources().getString(R.string.BBH) + version);
    mapNoView = ((TextView) findViewById(R.id.txv_checkof_map_no));
    mapNoView.setText(getResources().getString(R.string.STH));
  }
  
  @Override
  public void onCreate(Bundle arg2) {
    super.onCreate(arg2);
    setContentView(R.layout.actvy_software_infor);
  }
}
