/*
 * Activity with no behaviour of its own, used by the update service as the target of its
 * notification click intent.
 */
package com.autonavi.cvc.app.aacgas.ui.service;

import android.app.Activity;

public class UpdateResultActivity extends Activity
{

    public UpdateResultActivity()
    {
    }
}
