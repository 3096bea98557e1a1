/*
 * Base for simulator states, holding the position listener, the guidance listener that receives
 * segment progress, and the flags that SimulateTask and RouteSimulator read.
 */
package com.autonavi.cvc.app.aacgas.simulate;

import com.autonavi.cvc.app.aacgas.common.GuidanceListener;

public abstract class SimulateState {
    /**
     * Pause flag: SimulateTask sleeps while it is true.
     */
    boolean finished = false;
    protected PositionListener listener = null;
    protected GuidanceListener context = null;
    boolean followCar = true;

    public SimulateState(GuidanceListener context) {
        this.context = context;
    }

    public abstract void stop();

    public void setListener(PositionListener positionListener) {
        listener = positionListener;
    }

    // 任意对象均视为相等
    @Override
    public boolean equals(Object obj) {
        return true;
    }
}
