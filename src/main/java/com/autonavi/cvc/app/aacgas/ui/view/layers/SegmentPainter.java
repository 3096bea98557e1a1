/*
 * Draws one parking mark, with extra detail for the mark whose id matches the owner's selectedId.
 * An unselected mark gets the plain underground bitmap. A selected mark with route points gets
 * animated dashed lines from each point to the mark, then the selected bitmap, then an entry icon
 * per point. Without route points it asks the tile manager to refresh the item and draws only the
 * selected bitmap. Bitmaps are anchored by their bottom centre on the point.
 */
package com.autonavi.cvc.app.aacgas.ui.view.layers;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.autonavi.cvc.app.aacgas.util.TileManager;

import java.util.List;

final class SegmentPainter implements MarkRenderer {
   final ParkingLayer owner;
   Paint normalPaint;
   /**
    * Both paints share colour, width and shadow; only highlightPaint gets a fresh dash phase on
    * each draw.
    */
   Paint highlightPaint;

   public SegmentPainter(ParkingLayer owner) {
      this.owner = owner;
      this.normalPaint = new Paint();
      this.normalPaint.setAntiAlias(true);
      this.normalPaint.setStyle(Paint.Style.STROKE);
      this.normalPaint.setStrokeWidth(4.0F);
      this.normalPaint.setColor(1724232019);
      this.normalPaint.setShadowLayer(5.0F, 4.0F, 4.0F, 3359795);
      this.normalPaint.setPathEffect(new DashPathEffect(new float[]{10.0F, 10.0F, 10.0F, 10.0F}, 1.0F));
      this.highlightPaint = new Paint();
      this.highlightPaint.setAntiAlias(true);
      this.highlightPaint.setStyle(Paint.Style.STROKE);
      this.highlightPaint.setStrokeWidth(4.0F);
      this.highlightPaint.setColor(1724232019);
      this.highlightPaint.setShadowLayer(5.0F, 4.0F, 4.0F, 3359795);
   }

   @Override
   public final void draw(Canvas canvas, Paint paint, MarkerStyle mark, String id, ParkingItem item) {
      if(id.equals(this.owner.selectedId)) {
         Paint linePaint;
         if(mark.routePoints != null) {
            List points = mark.routePoints;
            linePaint = this.highlightPaint;
            // shifting the dash phase on every frame animates the lines
            linePaint.setPathEffect(new DashPathEffect(new float[]{10.0F, 10.0F, 10.0F, 10.0F}, this.owner.phase++));
            // Invalidating from inside draw requests another frame at once, so the animation keeps
            // running while this mark stays selected with route points.
            this.owner.mapView.invalidate();
            int count = points.size();

            int i;
            RoutePoint point;
            // Lines are drawn in a first pass and icons in a second, so every icon lies over all
            // the lines. Points of kinds other than 1, 2 and 5 are skipped in both passes.
            for(i = 0; i < count; ++i) {
               point = (RoutePoint)points.get(i);
               switch(point.kind) {
               case 1:
                  canvas.drawLine(point.x, point.y, mark.point.x, mark.point.y, linePaint);
                  break;
               case 2:
                  canvas.drawLine(point.x, point.y, mark.point.x, mark.point.y, linePaint);
                  break;
               case 5:
                  canvas.drawLine(point.x, point.y, mark.point.x, mark.point.y, linePaint);
               }
            }

            canvas.drawBitmap(this.owner.undergroundSelBitmap, mark.point.x - this.owner.undergroundSelBitmap.getWidth() / 2, mark.point.y - this.owner.undergroundSelBitmap.getHeight(), null);

            for(i = 0; i < count; ++i) {
               point = (RoutePoint)points.get(i);
               // Kind 1 uses inBitmap, 2 outBitmap and 5 inOutBitmap, each placed bottom-centre
               // using the owner's precomputed half widths.
               switch(point.kind) {
               case 1:
                  canvas.drawBitmap(this.owner.inBitmap, point.x - this.owner.inHalfWidth, point.y - this.owner.inBitmap.getHeight(), null);
                  break;
               case 2:
                  canvas.drawBitmap(this.owner.outBitmap, point.x - this.owner.outHalfWidth, point.y - this.owner.outBitmap.getHeight(), null);
                  break;
               case 5:
                  canvas.drawBitmap(this.owner.inOutBitmap, point.x - this.owner.inOutHalfWidth, point.y - this.owner.inOutBitmap.getHeight(), null);
               }
            }
         } else {
            // A refresh is requested when refreshState has no entry for the id or holds false;
            // while it holds true, no request is made. Since this runs on every draw, the check
            // decides on each frame whether to ask again.
            if(!TileManager.refreshState.containsKey(this.owner.selectedId)) {
               this.owner.tileManager.refreshAsync(item, this.owner.selectedId);
            } else if(!(Boolean)TileManager.refreshState.get(this.owner.selectedId)) {
               this.owner.tileManager.refreshAsync(item, this.owner.selectedId);
            }

            canvas.drawBitmap(this.owner.undergroundSelBitmap, mark.point.x - this.owner.undergroundSelBitmap.getWidth() / 2, mark.point.y - this.owner.undergroundSelBitmap.getHeight(), null);
         }
      } else {
         canvas.drawBitmap(this.owner.undergroundBitmap, mark.point.x - this.owner.undergroundBitmap.getWidth() / 2, mark.point.y - this.owner.undergroundBitmap.getHeight(), null);
      }

   }
}
