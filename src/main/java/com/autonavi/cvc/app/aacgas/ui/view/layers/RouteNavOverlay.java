/*
 * Draws a chosen route on the map and lets the user step through its points with first, previous
 * and next buttons. Points are numbered 0 for the start, 1 to n for the route segments and n+1 for
 * the end. showPoint puts a text bubble on the point and enables or disables the step buttons.
 * setRouteData sets the route and map view that the other methods read, and bindView supplies the
 * buttons. updateLines builds the route path in screen pixels, and drawContent shifts that path
 * when the map has panned before drawing the line and its logos.
 */
package com.autonavi.cvc.app.aacgas.ui.view.layers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.View;
import android.widget.Button;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.MapUtils;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.aacgas.util.RouteSelection;
import com.autonavi.cvc.app.aacgas.ui.actvy.ActvyMap;
import com.autonavi.cvc.app.aacgas.ui.view.AsMapView;
import com.autonavi.minimap.map.GeoPoint;
import com.autonavi.minimap.map.MapView;
import com.autonavi.minimap.map.Projection;
import com.autonavi.minimap.map.vmap.GeoProjector;
import com.autonavi.route.RoutePath;
import com.autonavi.route.RouteSegment;

public final class RouteNavOverlay extends OverlayBase implements View.OnClickListener {
   GeoPoint startPoint = new GeoPoint();
   GeoPoint endPoint = new GeoPoint();
   /**
    * Index into the routing's paths array given to setRouteData.
    */
   int selectedIndex = -1;
   /**
    * Point being shown: 0 is the start, 1 to n the segments, n+1 the end.
    */
   int currentIndex = 0;
   Button firstButton = null;
   Button prevButton = null;
   Button nextButton = null;
   Button closeButton = null;
   View rootView;
   /**
    * When true only the close button shows, and hitTest ignores taps.
    */
   boolean closeMode = false;
   Bitmap startLogo;
   Bitmap endLogo;
   Bitmap poiLogo;
   /**
    * Route line in screen pixels as projected when updateLines ran, later shifted by drawContent.
    */
   Path routePath = new Path();
   AsMapView mapView = null;
   RoutePath route = null;
   /**
    * Copy of startPoint taken when the path was built, with startScreen holding its pixel position
    * then. drawContent projects this copy again to find how far the map has moved.
    */
   GeoPoint startMapScratch = new GeoPoint();
   GeoPoint startScreen = new GeoPoint();

   /**
    * Uses the inherited paint as a stroke, with the route line's corners rounded at a radius of
    * 10.
    */
   public RouteNavOverlay() {
      this.paint.setAntiAlias(true);
      this.paint.setStyle(Paint.Style.STROKE);
      this.paint.setPathEffect(new CornerPathEffect(10.0F));
      this.startLogo = BitmapFactory.decodeResource(AppGlobals.application.getResources(), R.drawable.route_seg_start_logo);
      this.endLogo = BitmapFactory.decodeResource(AppGlobals.application.getResources(), R.drawable.route_seg_end_logo);
      this.poiLogo = BitmapFactory.decodeResource(AppGlobals.application.getResources(), R.drawable.route_seg_poi_logo);
   }

   /**
    * Works out the point and title for index, shows the bubble, then sets the step buttons:
    * previous is off at 0, and next is off at n+1 or beyond. For example, with 3 segments index 4
    * is the end point, and index 2 is array entry 1.
    */
   private void showPoint(int index) {
      this.currentIndex = index;
      GeoPoint target;
      String title;
      if(this.currentIndex == 0) {
         title = AppGlobals.application.getResources().getString(R.string.LJQD);
         target = new GeoPoint(this.startPoint.x, this.startPoint.y);
      } else if(this.currentIndex == this.route.getSegments().length + 1) {
         title = AppGlobals.application.getResources().getString(R.string.LJZD);
         target = new GeoPoint(this.endPoint.x, this.endPoint.y);
      } else {
         RouteSegment segment = this.route.getSegments()[this.currentIndex - 1];
         int[] coords = segment.getCoordinates();
         // values that are not yet nine-digit map units are converted in place
         if(String.valueOf(coords[1]).length() != 9 || String.valueOf(coords[0]).length() != 9) {
            Point converted = GeoProjector.project(coords[0] / 230400.0F, coords[1] / 230400.0F);
            coords[1] = converted.y;
            coords[0] = converted.x;
         }

         target = new GeoPoint(coords[0], coords[1]);
         title = segment.getName();
      }

      this.mapView.showTextBubble(target, title, index);
      if(this.rootView != null) {
         if(this.currentIndex == 0) {
            this.rootView.findViewById(android.R.id.button2).setEnabled(false);
         } else {
            this.rootView.findViewById(android.R.id.button2).setEnabled(true);
         }

         if(this.currentIndex >= this.route.getSegments().length + 1) {
            this.rootView.findViewById(android.R.id.button3).setEnabled(false);
         } else {
            this.rootView.findViewById(android.R.id.button3).setEnabled(true);
         }
      }

   }

   /**
    * Shows the button bar for the current mode and wires this overlay as the click listener. It
    * does nothing before bindView has set rootView.
    */
   private void updateButtons() {
      if(this.rootView != null) {
         if(this.closeMode) {
            this.firstButton.setVisibility(View.INVISIBLE);
            this.prevButton.setVisibility(View.INVISIBLE);
            this.nextButton.setVisibility(View.INVISIBLE);
            this.closeButton.setVisibility(View.VISIBLE);
            this.closeButton.setOnClickListener(this);
         } else {
            this.firstButton.setVisibility(View.VISIBLE);
            this.prevButton.setVisibility(View.VISIBLE);
            this.nextButton.setVisibility(View.VISIBLE);
            this.closeButton.setVisibility(View.INVISIBLE);
            this.firstButton.setOnClickListener(this);
            this.prevButton.setOnClickListener(this);
            this.nextButton.setOnClickListener(this);
         }

         this.rootView.setVisibility(View.VISIBLE);
      }

   }

   @Override
   public final void drawContent(Canvas canvas, MapView view, boolean shadow, Paint drawPaint) {
      // Skips the shadow pass, and skips drawing until setRouteData has supplied a map view.
      if(!shadow && this.mapView != null) {
         Point screen = new Point();
         this.mapView.getProjection().toPixels(this.startMapScratch, screen);
         // the cached path is shifted when the map has moved since it was built
         if(this.startScreen.x != screen.x || this.startScreen.y != screen.y) {
            // Only a translation is applied here: a pan of 30 pixels to the right gives dx 30 and
            // moves every path point by 30. The path's shape changes only when updateLines
            // rebuilds it.
            int dx = screen.x - this.startScreen.x;
            int dy = screen.y - this.startScreen.y;
            this.routePath.offset(dx, dy);
            this.startScreen.x = screen.x;
            this.startScreen.y = screen.y;
         }

         // The wider stroke goes first and the narrower one over it, so the route shows with an
         // edge in the first colour.
         this.paint.setStrokeWidth(8.0F);
         this.paint.setColor(-16764126);
         canvas.drawPath(this.routePath, this.paint);
         this.paint.setStrokeWidth(6.0F);
         this.paint.setColor(-16749353);
         canvas.drawPath(this.routePath, this.paint);
         RouteSegment[] segments = this.route.getSegments();

         for(int i = 0; i < segments.length; ++i) {
            // showPoint and updateLines have already converted the coordinates in place to map
            // units.
            this.mapView.getProjection().toPixels(new GeoPoint(segments[i].getCoordinates()[0], segments[i].getCoordinates()[1]), screen);
            // Each segment logo is drawn with its top-left corner 18 pixels up and left of the
            // segment's first coordinate pair.
            canvas.drawBitmap(this.poiLogo, screen.x - 18, screen.y - 18, this.paint);
         }

         this.mapView.getProjection().toPixels(this.startPoint, screen);
         // Start and end logos are drawn last, so they lie over the route line and the segment
         // logos.
         canvas.drawBitmap(this.startLogo, screen.x - 20, screen.y - 53, this.paint);
         this.mapView.getProjection().toPixels(this.endPoint, screen);
         canvas.drawBitmap(this.endLogo, screen.x - 20, screen.y - 40, this.paint);
      }

   }

   /**
    * The ids button1, button2, button3 and closeButton map to first, previous, next and close.
    */
   public final void bindView(View view) {
      this.rootView = view;
      this.firstButton = (Button)this.rootView.findViewById(android.R.id.button1);
      this.prevButton = (Button)this.rootView.findViewById(android.R.id.button2);
      this.nextButton = (Button)this.rootView.findViewById(android.R.id.button3);
      this.closeButton = (Button)this.rootView.findViewById(android.R.id.closeButton);
   }

   /**
    * Does nothing for a null selection. A pointIndex of -1 becomes 0, the start. updateButtons
    * runs before the fields are set, because it reads only closeMode and the bound view.
    */
   public final void setRouteData(RouteSelection selection, AsMapView view, int pathIndex, int pointIndex) {
      if(selection != null) {
         this.updateButtons();
         this.selectedIndex = pathIndex;
         this.route = selection.getRouting().paths[pathIndex];
         this.startPoint = MapUtils.toGeoPoint(selection.getStartPoi().f_longitude, selection.getStartPoi().f_latitude);
         this.endPoint = MapUtils.toGeoPoint(selection.getEndPoi().f_longitude, selection.getEndPoi().f_latitude);
         this.mapView = view;
         this.currentIndex = pointIndex;
         if(this.currentIndex == -1) {
            this.currentIndex = 0;
         }

         this.showPoint(this.currentIndex);
         this.updateLines();
      }

   }

   @Override
   public final void setEnabled2(boolean enabled) {
      super.setEnabled2(enabled);
      if(enabled) {
         this.updateButtons();
      } else if(this.rootView != null) {
         this.rootView.setVisibility(View.INVISIBLE);
      }

   }

   /**
    * Rebuilds the path from the start point through every coordinate pair of every segment, in
    * order, to the end point, all in current screen pixels. It also records where the start sat so
    * drawContent can follow pans. It does nothing while the route is unset or the overlay is
    * disabled.
    */
   public final void updateLines() {
      if(this.route != null && this.enabled) {
         this.routePath.rewind();
         RouteSegment[] segments = this.route.getSegments();
         Point screen = new Point();
         GeoPoint mapPoint = new GeoPoint();
         Projection projection = this.mapView.getProjection();
         this.startMapScratch.x = this.startPoint.x;
         this.startMapScratch.y = this.startPoint.y;
         projection.toPixels(this.startPoint, screen);
         this.startScreen.x = screen.x;
         this.startScreen.y = screen.y;
         this.routePath.moveTo(screen.x, screen.y);

         for(int i = 0; i < segments.length; ++i) {
            int[] coords = segments[i].getCoordinates();

            // values that are not yet nine-digit map units are converted in place
            for(int j = 0; j < coords.length / 2; ++j) {
               if(String.valueOf(coords[j * 2 + 1]).length() != 9 || String.valueOf(coords[j * 2]).length() != 9) {
                  Point converted = GeoProjector.project(coords[j * 2] / 230400.0F, coords[j * 2 + 1] / 230400.0F);
                  coords[j * 2 + 1] = converted.y;
                  coords[j * 2] = converted.x;
               }
            }

            // A segment's pairs are all converted before any is drawn, so the path only receives
            // converted values.
            for(int j = 0; j < coords.length / 2; ++j) {
               mapPoint.x = coords[j * 2];
               mapPoint.y = coords[j * 2 + 1];
               projection.toPixels(mapPoint, screen);
               this.routePath.lineTo(screen.x, screen.y);
            }
         }

         projection.toPixels(this.endPoint, screen);
         this.routePath.lineTo(screen.x, screen.y);
      }

   }

   public final void setCloseMode(boolean closeMode) {
      this.closeMode = closeMode;
      this.updateButtons();
   }

   /**
    * The tolerance is 10 pixels turned into map units by projecting two screen points, so it
    * widens in map units as the map zooms out. The start is tested first, then the end, then each
    * segment's first pair, and the first match is shown. While the route is set, the overlay is
    * enabled and close mode is off, the result is true even when nothing matched; otherwise it is
    * false.
    */
   public final boolean hitTest(GeoPoint tapPoint) {
      if(this.route != null && this.isEnabled() && !this.closeMode) {
         RouteSegment[] segments = this.route.getSegments();
         GeoPoint origin = this.mapView.getProjection().fromPixels(0, 0);
         GeoPoint corner = this.mapView.getProjection().fromPixels(10, 10);
         int toleranceX = Math.abs(corner.x - origin.x);
         int toleranceY = Math.abs(corner.y - origin.y);
         if(Math.abs(this.startPoint.x - tapPoint.x) <= toleranceX && Math.abs(this.startPoint.y - tapPoint.y) <= toleranceY) {
            this.showPoint(0);
         } else if(Math.abs(this.endPoint.x - tapPoint.x) <= toleranceX && Math.abs(this.endPoint.y - tapPoint.y) <= toleranceY) {
            this.showPoint(segments.length + 1);
         } else {
            for(int i = 0; i < segments.length; ++i) {
               if(Math.abs(segments[i].getCoordinates()[0] - tapPoint.x) <= toleranceX && Math.abs(segments[i].getCoordinates()[1] - tapPoint.y) <= toleranceY) {
                  this.showPoint(i + 1);
                  break;
               }
            }

            return true;
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   public final void onClick(View view) {
      // Previous and next move currentIndex by one. showPoint disables button2 at 0 and button3 at
      // the end, which stops the buttons from stepping past either end.
      switch(view.getId()) {
      default:
         break;
      case android.R.id.button1:
         this.showPoint(0);
         break;
      case android.R.id.button2:
         --this.currentIndex;
         this.showPoint(this.currentIndex);
         break;
      // The map view's context must be an ActvyMap for this cast.
      case android.R.id.closeButton:
         ((ActvyMap)this.mapView.getContext()).showClearDialog();
         break;
      case android.R.id.button3:
         ++this.currentIndex;
         this.showPoint(this.currentIndex);
      }

   }
}
