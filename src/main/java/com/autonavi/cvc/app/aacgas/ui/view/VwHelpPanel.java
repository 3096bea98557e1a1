/*
 * Help panel view built from the vw_helppanel layout. It keeps references to its Panel, handle
 * button, text and content container, and its handle starts hidden.
 */
package com.autonavi.cvc.app.aacgas.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.lib.task.JsonHelper2;

import org.miscwidgets.widget.Panel;

public class VwHelpPanel extends LinearLayout implements org.miscwidgets.widget.e {
	Panel flowPanel;
	int panelState;
	Button panelHandle;
	TextView panelText;
	LinearLayout panelContent;

	public VwHelpPanel (Context context, AttributeSet attrs) {
		super(context, attrs);
		this.flowPanel = null;
		// Starts at 1; a() acts only when this is 2.
		this.panelState = 1;
		// Must run before the findViewById calls, which search this view's children.
		JsonHelper2.inflate(context, this, R.layout.vw_helppanel);
		this.flowPanel = ((Panel)this.findViewById(R.id.flowPanel));
		this.flowPanel.a(this);
		this.panelHandle = ((Button)this.findViewById(R.id.panelHandle));
		// The handle starts invisible.
		this.panelHandle.setVisibility(View.INVISIBLE);
		this.panelText = ((TextView)this.findViewById(R.id.panelText));
		this.panelContent = ((LinearLayout)this.findViewById(R.id.panelContent));
	}

	@Override
	public final void a () {
		// Hides the handle only in state 2; in any other state the call does nothing.
		if (this.panelState == 2) {
			this.panelHandle.setVisibility(View.INVISIBLE);
		}
	}
}
