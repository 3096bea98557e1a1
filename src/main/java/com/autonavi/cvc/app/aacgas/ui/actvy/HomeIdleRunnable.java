/*
 * Runnable holding the home activity whose run method is empty, so posting it has no effect.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

final class HomeIdleRunnable
    implements Runnable
{

    HomeIdleRunnable(ActvyHome actvyhome)
    {
        super();
        homeActivity = actvyhome;
    }

    @Override
    public final void run()
    {
    }

    final ActvyHome homeActivity;
}
