/*
 * Draws ground parking markers: unselected ones as a bitmap, and the selected one as filled area
 * outlines with lines from each entrance or exit point to the marker. Icons for those points and a
 * larger bitmap are drawn over them. Without route points, it starts the detail query and draws
 * only the icon. The dash phase comes from the layer's shared counter and advances on every draw.
 */
package com.autonavi.cvc.app.aacgas.ui.view.layers;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import com.autonavi.cvc.app.aacgas.util.TileManager;

import java.util.List;

/** 区域轮廓 */
final class SelectedRouteRenderer implements MarkRenderer {

	public SelectedRouteRenderer(ParkingLayer layer) {
		owner = layer;

		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(0xFFFFFFFF); // 边框颜色：白色
		strokePaint.setStrokeWidth(5);
		DashPathEffect effect = new DashPathEffect(new float[] { 4, 4, 4, 4 }, 1);
		strokePaint.setPathEffect(effect);

		fillPaint = new Paint();
		fillPaint.setColor(0x66C5B153); // 填充颜色
		fillPaint.setAntiAlias(true);

		selectedPaint = new Paint();
		selectedPaint.setStyle(Paint.Style.STROKE);
		selectedPaint.setColor(0xFFFFFFFF);
		selectedPaint.setStrokeWidth(5);

		dashPaint = new Paint();
		dashPaint.setAntiAlias(true);
		dashPaint.setStyle(Paint.Style.STROKE);
		dashPaint.setColor(-5631727);
		dashPaint.setStrokeWidth(3);
		
		effect = new DashPathEffect(new float[] { 4, 4, 4, 4 }, 1);
		dashPaint.setPathEffect(effect);
	}

	@Override
	public final void draw(Canvas canvas, Paint paint, MarkerStyle style,
			String key, ParkingItem item) {
		if (key.equals(owner.selectedId)) {
			// 绘制当前选中
			if (style.routePoints != null && style.routePoints.size() > 0) {
				// 绘制路点连线
				Paint drawPaint = selectedPaint;
				// Each draw advances the shared phase and invalidates the view, so the dashes move
				// continuously while the lot stays selected.
				drawPaint.setPathEffect(new DashPathEffect(new float[] { 4, 4,
						4, 4 }, owner.phase++));
				owner.mapView.invalidate();
				List points = style.routePoints;
				// 首先绘制区域轮廓
				int count = points.size();
				Path polygonPath = null;
				
				// 找到第一个：区域起点
				int currentPos;
				// currentPos ends at the first kind 4 point, or at count if there is none.
				for (currentPos = 0; currentPos < count; ++currentPos)
				{
					RoutePoint rp = (RoutePoint)points.get(currentPos);
					if (rp.kind == 4)
					{
						break;
					}
				}

				boolean flash = false;
				int stopPos;
				// Kind 4 points alternately open a path and then close, fill and stroke it, while
				// kind 0 extends the open path. The first point of any other kind stops the walk,
				// and the decrement cancels the loop's increment so stopPos lands on that point;
				// otherwise stopPos ends at count. A path still open when the walk stops is not
				// drawn.
				for (stopPos = currentPos; !flash && (stopPos < count); ++stopPos) {

					RoutePoint rp = (RoutePoint) points.get(stopPos);
					
					switch (rp.kind) {
					case 4: // 区域
					{
						// 新轮廓
						if (polygonPath != null) {
							polygonPath.close();

							// 绘制填充区
							canvas.drawPath(polygonPath, fillPaint);
							// 绘制边框
							canvas.drawPath(polygonPath, drawPaint);
							// 完成当前多边形
                            polygonPath = null;
						} else { // polygon continue
							polygonPath = new Path();
							polygonPath.moveTo(rp.x, rp.y);
						}
					}
						break;
					case 0: // 普通路点
						try {
							polygonPath.lineTo(rp.x, rp.y);
						} catch (Exception e) {
							System.out.println("崩溃：" + key);
						}
						break;

					default:
						flash = true;
						--stopPos;
						break;
					}
				}

				// 区域不在开头时处理区域之前的路点，否则处理区域之后的路点
				int startPos;
				int endPos;
				// If the area does not start the list, the points before it are used, otherwise
				// those after it. For kinds 1,2,4,0,0,4 that is indices 0 to 1, and for
				// 4,0,0,4,1,5 it is 4 to 5. With no kind 4 at all, currentPos equals count and
				// every point is used.
				if (currentPos != 0)
				{
					startPos = 0;
					endPos = currentPos;
				}
				else
				{
					startPos = stopPos;
					endPos = count;
				}
				// 绘制线
				for (int i = startPos; i < endPos; ++i)
				{
					RoutePoint rp = (RoutePoint) points.get(i);
					switch (rp.kind) {
					// Kinds 2, 1 and 5 are joined to the marker point before the icons are drawn
					// over the lines.
					case 2:
					case 1:
					case 5:
						canvas.drawLine(rp.x, rp.y, style.point.x,
								style.point.y, drawPaint);
						break;
					}
				}
				canvas.drawBitmap(owner.groundSelBitmap, style.point.x - owner.groundSelBitmap.getWidth() / 2, style.point.y - owner.groundSelBitmap.getHeight(), paint);
				// 绘制各路点图标
				for (int i = startPos; i < endPos; ++i) {
					RoutePoint rp = (RoutePoint) points.get(i);
					// Kind 1 gets the entry icon, 2 the exit icon and 5 the combined one, each
					// bottom-centred on its point.
					switch (rp.kind) {
					case 1:
						canvas.drawBitmap(owner.inBitmap, rp.x - owner.inHalfWidth, rp.y - owner.inBitmap.getHeight(), null);
						break;
					case 2:
						canvas.drawBitmap(owner.outBitmap, rp.x - owner.outHalfWidth, rp.y - owner.outBitmap.getHeight(), null);
						break;
					case 5:
						canvas.drawBitmap(owner.inOutBitmap, rp.x - owner.inOutHalfWidth, rp.y - owner.inOutBitmap.getHeight(), null);
						break;
					}
				}
			} else { // 没有路点数据，请求
				// A detail query is sent unless the refresh state for this id is already true,
				// which avoids repeated requests on every redraw.
				if (!TileManager.refreshState.containsKey(owner.selectedId))
				{
					owner.tileManager.refreshAsync(item, owner.selectedId);
				}
				else
				{
					boolean refreshing = (Boolean) TileManager.refreshState.get(owner.selectedId);
					if (refreshing == false){
						owner.tileManager.refreshAsync(item, owner.selectedId);
					}
				}
				// 绘制当前选中的大图标
				canvas.drawBitmap(owner.groundSelBitmap, style.point.x
						- owner.groundSelBitmap.getWidth() / 2,
						style.point.y - owner.groundSelBitmap.getHeight(),
						paint);
			}

		} else {
			canvas.drawBitmap(owner.groundBitmap,
					style.point.x - owner.groundBitmap.getWidth() / 2,
					style.point.y - owner.groundBitmap.getHeight(), paint);
		}
	}

	final ParkingLayer owner;
	Paint strokePaint;
	Paint fillPaint;
	Paint selectedPaint;
	Paint dashPaint;
}
