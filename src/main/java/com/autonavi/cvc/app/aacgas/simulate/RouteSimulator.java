/*
 * Drives a simulated trip along one route of a set. startSimulate saves the current state and
 * swaps in a RunningState whose SimulateTask walks the route; stopSimulate cancels that task and
 * restores the saved state. The simulator is itself the running state's GuidanceListener, so
 * segment progress from the task comes back through onPositionChanged and goes on to the
 * controller. A negative step index sent when the task finishes triggers stopSimulate.
 * setController, setRoute and a listener passed to setState must come before startSimulate.
 */
package com.autonavi.cvc.app.aacgas.simulate;

import android.util.Log;

import com.autonavi.cvc.app.aacgas.common.GuidanceListener;
import com.autonavi.minimap.map.GeoPoint;
import com.autonavi.route.RoutePath;

public final class RouteSimulator implements GuidanceListener {
    private RoutePath[] routes = null;
    private int routeIndex = 0;
    GeoPoint startPoint = null;//模拟起始点
    GeoPoint endPoint = null;//模拟结束点
    PositionListener positionListener = null;//监听器
    GeoPoint currentPoint = new GeoPoint();//当前地图点
    GeoPoint nextPoint = new GeoPoint();//下一个地图点
    SimulateState lastState = null;//上一个状态
    private int mode = -1;
    private SimulateController controller = null;
    private SimulateState state = null;

    /**
     * Returns the selected route, or null before setRoute; routeIndex must lie within the array.
     */
    private RoutePath currentRoute() {
        return routes == null ? null : routes[routeIndex];
    }

    public final SimulateState getState() {
        return state;
    }

    @Override
    public final void onPositionChanged(int stepIndex, int remainingDistance) {
        // The task sends a negative step index when the route runs out, which ends the simulation.
        if (stepIndex < 0) {// end of simulate
            SimulateState simulateState = state;
            stopSimulate();
        } else {
            RoutePath route = currentRoute();
            if (route != null) {
                SimulateController controller = this.controller;
                SimulateState simulateState2 = state;
                // remainingDistance is -1 at the start of a segment, and otherwise a near-end
                // distance such as 500 or 200.
                controller.moveToPoint(route.getSegments()[stepIndex], remainingDistance);
            }
        }
    }

    public final void setController(SimulateController simulateController) {
        controller = simulateController;
    }

    public final void setState(SimulateState simulateState, PositionListener positionListener) {
        if (state != null) {
            SimulateState simulateState2 = state;
        }
        state = simulateState;
        if (state != null) {
            SimulateState simulateState3 = state;
            // With mode at -1, -1 & 2 is 2, so followCar becomes false.
            boolean z = (mode & 2) == 0;
            state.followCar = z;
        }
        this.positionListener = positionListener;
        // The state passed must be non-null, because setListener is called on it unconditionally.
        state.setListener(positionListener);
    }


    public final void setRoute(RoutePath[] routes, int i, GeoPoint startPoint, GeoPoint endPoint) {
        this.routes = routes;
        routeIndex = i;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }

    public final void startSimulate() {
        boolean z = this.routes != null && this.routes.length > 0;
        if (!z) {
            Log.d(toString(), "startSimulate failed! no route");
        } else {
            SimulateController controller = this.controller;
            SimulateState simulateState = state;
            GeoPoint prePoint = controller.getCurrentPoint();
            // currentPoint and nextPoint both start as copies of the controller's position.
            currentPoint.x = prePoint.x;
            currentPoint.y = prePoint.y;
            controller = this.controller;
            SimulateState simulateState2 = state;
            GeoPoint currentPoint = controller.getCurrentPoint();
            nextPoint.x = currentPoint.x;
            nextPoint.y = currentPoint.y;
            // Saved so that stopSimulate can put the previous state back.
            lastState = state;
            // Passing this makes the simulator the task's GuidanceListener.
            RunningState runningState = new RunningState(this);
            setState(runningState, positionListener);
            runningState.route = currentRoute();

            controller = this.controller;
            simulateState = state;
            // The controller is told to start before the background task begins moving.
            controller.onStart();
            if (runningState.task == null) {
                runningState.task = new SimulateTask(runningState);
                runningState.task.execute();
            }
        }
    }

    public final void stopSimulate() {
        SimulateState simulateState = state;
        // For a RunningState this cancels the task, and a cancelled AsyncTask skips onPostExecute,
        // so it sends no end signal back.
        state.stop();
        SimulateController controller = this.controller;
        SimulateState simulateState2 = state;
        controller.onStop();
        setState(lastState, positionListener);
        controller = this.controller;
        simulateState2 = state;
        GeoPoint geoPoint = currentPoint;
        controller = this.controller;
        simulateState = state;
        geoPoint = nextPoint;
    }

    public final GeoPoint getCurrentPosition() {
        return currentPoint;
    }

    public final GeoPoint getStartPoint() {
        return startPoint;
    }
}
