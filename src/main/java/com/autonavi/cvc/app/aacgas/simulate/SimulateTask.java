/*
 * Background walker that moves a point along each segment's coordinates in 200 ms ticks. It
 * reports position and heading to the state's PositionListener and segment progress to its
 * GuidanceListener. Each tick advances stepLength units toward the next coordinate, or snaps onto
 * it when close. The projected distance moved is subtracted from the segment's remaining length,
 * and one-time alerts fire near 500, 200 and about 20. Once the last segment is passed the task
 * returns, and onPostExecute sends step -1 so the simulator stops.
 */
package com.autonavi.cvc.app.aacgas.simulate;

import android.graphics.Point;
import android.os.AsyncTask;

import com.autonavi.cvc.app.aacgas.MapUtils;
import com.autonavi.cvc.app.aacgas.util.GeoProjection;
import com.autonavi.minimap.map.DoublePoint;
import com.autonavi.minimap.map.GeoPoint;
import com.autonavi.route.RouteSegment;

final class SimulateTask extends AsyncTask {
    final RunningState owner;
    /**
     * Coordinate units moved per tick; targets closer than twice this are snapped to.
     */
    int stepLength = 70;

    SimulateTask(RunningState state) {
        owner = state;
    }

    /**
     * Sums the straight-line lengths between consecutive projected coordinates of one segment,
     * truncated to int; for example, points projecting to (0,0), (3,4), (3,10) give 5 + 6 = 11,
     * and a single-point segment gives 0.
     */
    private int computeRouteLength(int stepIndex) {
        int[] coords = owner.route.getSegments()[stepIndex].getCoords();
        Point point = new Point();
        point.x = coords[0];
        point.y = coords[1];
        Point point2 = new Point();
        int i = 1;
        int length = coords.length / 2;
        Point point3 = new Point();
        Point point4 = new Point();
        double total = 0.0;
        while (i < length) {
            point2.x = coords[i * 2];
            point2.y = coords[(i * 2) + 1];
            point3 = GeoProjection.projectPoint(point);
            point4 = GeoProjection.projectPoint(point2);
            total += Math.sqrt((((double) (point3.y - point4.y)) * ((double) (point3.y - point4.y))) + (((double) (point3.x - point4.x)) * ((double) (point3.x - point4.x))));
            point.x = point2.x;
            point.y = point2.y;
            i++;
        }
        return (int) total; //返回节点之间的总距离
    }

    @Override
    protected final Object doInBackground(Object... objArr) {
        // Runs on the AsyncTask worker thread, so both listeners are called from that thread.
        RouteSegment[] segments = owner.route.getSegments();
        owner.stepIndex = 0;
        int[] coords = segments[owner.stepIndex].getCoords();
        int pointCount = coords.length / 2;
        DoublePoint current = new DoublePoint(coords[0], coords[1]);
        // The first segment needs at least two coordinate pairs, because the initial target is its
        // second point.
        DoublePoint target = new DoublePoint(coords[2], coords[3]);
        GeoPoint geoPoint = new GeoPoint();
        double bearing = MapUtils.calcAngle(current, target);
        geoPoint.x = (int) current.x;
        geoPoint.y = (int) current.y;
        // calcAngle gives radians, which are reported here in degrees.
        owner.listener.onPositionChanged(owner, geoPoint, (float) (180.0 * bearing / Math.PI));
        owner.context.onPositionChanged(owner.stepIndex, -1);
        owner.remainingDistance = segments[owner.stepIndex].getDistance();
        // This overwrites the value just read, so the counter starts from the projected polyline
        // length.
        owner.remainingDistance = computeRouteLength(owner.stepIndex);
        int pointIndex = 1;
        Point movedPoint = null;
        // Bits 1, 16 and 256 record which of the three alerts has already fired in the current
        // segment.
        int flags = 0;
        double lastBearing = bearing;
        Point prevPoint = null;
        while (!isCancelled()) {
            // 暂停期间等待
            if (owner.finished) {
                while (owner.finished) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e2) {
                    }
                }
            }
            double nextBearing;
            // After a turn, bearing differs from lastBearing for one tick; during that tick the
            // point stays put and only the new heading is reported.
            if (lastBearing != bearing) {
                nextBearing = bearing;
            } else {
                double dx = current.x - target.x;
                double dy = current.y - target.y;
                double distance = Math.sqrt((dx * dx) + (dy * dy));
                prevPoint = GeoProjection.projectPoint(new Point((int) current.x, (int) current.y));
                // For example, a target 300 units away means a move of 70 along the current
                // heading; at 130 away the point jumps onto the target.
                if (distance > stepLength * 2) {
                    double cos = stepLength * Math.cos(lastBearing);
                    double sin = stepLength * Math.sin(lastBearing);
                    current.x = cos + current.x;
                    current.y += sin;
                    movedPoint = GeoProjection.projectPoint(new Point((int) current.x, (int) current.y));
                    nextBearing = bearing;
                    bearing = lastBearing;
                } else {
                    current.x = target.x;
                    current.y = target.y;
                    movedPoint = GeoProjection.projectPoint(new Point((int) current.x, (int) current.y));
                    pointIndex++;
                    // Past the segment's last coordinate, the walk moves to the next segment, or
                    // the task ends if none is left.
                    if (pointIndex >= pointCount) {
                        owner.stepIndex++;
                        if (owner.stepIndex >= segments.length) {
                            return null;
                        }
                        coords = segments[owner.stepIndex].getCoords();
                        owner.remainingDistance = segments[owner.stepIndex].getDistance();
                        owner.remainingDistance = computeRouteLength(owner.stepIndex);
                        pointCount = coords.length / 2;
                        // The new segment's first coordinate becomes the target, so the walk goes
                        // on from the current spot to it.
                        pointIndex = 0;
                        // Clearing the flags lets the three alerts fire again for this segment.
                        flags = 0;
                        geoPoint.x = (int) current.x;
                        geoPoint.y = (int) current.y;
                        owner.context.onPositionChanged(owner.stepIndex, -1);
                    }
                    target.x = coords[pointIndex * 2];
                    target.y = coords[(pointIndex * 2) + 1];
                    nextBearing = MapUtils.calcAngle(current, target);
                    // The new heading is held in nextBearing and takes effect after the sleep
                    // below, which sets up the turn tick.
                    bearing = lastBearing;
                }
            }
            geoPoint.x = (int) current.x;
            geoPoint.y = (int) current.y;
            double movedX = prevPoint.x - movedPoint.x;
            double movedY = prevPoint.y - movedPoint.y;
            // The projected move is scaled by 0.9 before it is taken from the remaining length.
            double moved = Math.sqrt((movedX * movedX) + (movedY * movedY)) * 0.9d;
            owner.remainingDistance -= moved;
            // 剩余距离依次经过500、200和15~25区间时各通知一次
            if ((flags & 1) == 0 && owner.remainingDistance < 510.0d && owner.remainingDistance > 500.0d) {
                flags |= 1;
                owner.context.onPositionChanged(owner.stepIndex, 500);
            } else if ((flags & 16) == 0 && owner.remainingDistance < 210.0d && owner.remainingDistance > 200.0d) {
                flags |= 16;
                owner.context.onPositionChanged(owner.stepIndex, 200);
            } else if ((flags & 256) == 0 && owner.remainingDistance < 25.0d && owner.remainingDistance > 15.0d) {
                flags |= 256;
                // Reports 10 less than the remaining length; for example, 20 gives 10.
                owner.context.onPositionChanged(owner.stepIndex, (int) (owner.remainingDistance - 10.0d));
            }
            owner.listener.onPositionChanged(owner, geoPoint, (float) (180.0 * bearing / Math.PI));
            PositionListener positionListener = owner.listener;
            RunningState runningState = owner;
            try {
                // Sets the 200 ms tick; cancel(true) interrupts this sleep, and the loop then
                // exits on isCancelled.
                Thread.sleep(200);
                lastBearing = bearing;
                bearing = nextBearing;
            } catch (InterruptedException e4) {
                e4.printStackTrace();
                lastBearing = bearing;
                bearing = nextBearing;
            }
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        PositionListener positionListener = owner.listener;
        RunningState runningState = owner;
        owner.stepIndex = 0;
        owner.remainingDistance = 0.0d;
        owner.context.onPositionChanged(-1, 0);
    }

    @Override
    protected final void onPreExecute() {
        PositionListener positionListener = owner.listener;
        RunningState runningState = owner;
    }
}
