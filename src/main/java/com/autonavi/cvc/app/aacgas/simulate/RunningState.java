/*
 * Active simulation state that carries the route and the progress counters SimulateTask updates on
 * each tick, and stops by cancelling that task.
 */
package com.autonavi.cvc.app.aacgas.simulate;

import com.autonavi.cvc.app.aacgas.common.GuidanceListener;
import com.autonavi.route.RoutePath;

public final class RunningState extends SimulateState {
    int stepIndex = 0;
    double remainingDistance = 0.0;
    RoutePath route = null;
    SimulateTask task = null;

    public RunningState(GuidanceListener guidanceListener) {
        super(guidanceListener);
    }

    @Override
    public final void stop() {
        // cancel(true) interrupts the worker's sleep; task must already have been set by
        // startSimulate.
        task.cancel(true);
    }

    @Override
    public final void setListener(PositionListener positionListener) {
        super.setListener(positionListener);
    }
}
