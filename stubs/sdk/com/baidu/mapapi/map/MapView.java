// 替身: 百度地图 SDK 的 MapView. 不画底图 (没有渲染引擎): 一块底色上按墨卡托投影摆出标记
// (有图标的画图标, 没有的画橙点)、我的位置 (蓝点) 和信息窗的 View; 手指拖动即移动地图中心.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MapView extends FrameLayout {

	private final BaiduMap map = new BaiduMap(this);
	/** 每个子 View 所在的点和竖直偏移 */
	private final List<LatLng> points = new ArrayList<LatLng>();
	private final List<Integer> offsets = new ArrayList<Integer>();
	private float downX, downY, lastX, lastY;
	private boolean dragging;

	/**
	 * This stub needs no SDK setup, whereas the real MapView requires SDKInitializer.initialize to
	 * have run before it is created.
	 */
	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFFEDE8DC);
	}

	public BaiduMap getMap() {
		return map;
	}

	/** 替身没有缩放按钮 */
	public void showZoomControls(boolean show) {
	}

	/** 替身没有渲染线程要停和续 */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		map.destroy();
	}

	/** 按 BaiduMap 里的标记、我的位置和信息窗重摆子 View */
	void refresh() {
		removeAllViews();
		points.clear();
		offsets.clear();
		List<Marker> markers = new ArrayList<Marker>(map.markers);
		Collections.sort(markers, new Comparator<Marker>() {
			@Override
			public int compare(Marker a, Marker b) {
				return a.zIndex - b.zIndex;
			}
		});
		int dot = (int) (12 * getResources().getDisplayMetrics().density);
		for (Marker m : markers) {
			View v;
			if (m.icon != null) {
				v = new ImageView(getContext());
				((ImageView) v).setImageResource(m.icon.resId);
				add(v, LayoutParams.WRAP_CONTENT, m.position, 0);
			} else {
				v = dot(0xFFFF8C1A);
				add(v, dot, m.position, 0);
			}
			v.setTag(m);
		}
		if (map.myLocationEnabled && map.myLocationData != null)
			add(dot(0xFF3385FF), dot, new LatLng(map.myLocationData.latitude, map.myLocationData.longitude), dot / 2);
		if (map.infoWindow != null)
			add(map.infoWindow.view, LayoutParams.WRAP_CONTENT, map.infoWindow.position, map.infoWindow.yOffset);
	}

	private void add(View v, int size, LatLng point, int offset) {
		addView(v, new LayoutParams(size, size));
		points.add(point);
		offsets.add(offset);
	}

	private View dot(int color) {
		ShapeDrawable d = new ShapeDrawable(new OvalShape());
		d.getPaint().setColor(color);
		View v = new View(getContext());
		v.setBackground(d);
		return v;
	}

	/** 子 View 的下边中点对准它的点 (再加偏移) */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			Point p = toScreen(points.get(i));
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			int x = p.x - w / 2, y = p.y - h + offsets.get(i);
			child.layout(x, y, x + w, y + h);
		}
	}

	/**
	 * The stub handles only a one-finger drag, so the zoom never changes from a gesture; the real
	 * MapView also offers pinch zoom, double-tap zoom and rotation.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		BaiduMap.OnMapStatusChangeListener listener = map.statusListener;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			downY = lastY = event.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				if (Math.hypot(event.getX() - downX, event.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop())
					break;
				dragging = true;
				if (listener != null)
					listener.onMapStatusChangeStart(map.status);
			}
			// 手指往右拖, 中心往左移
			MapStatus s = map.status;
			double scale = 256 * Math.pow(2, s.zoom);
			map.status = new MapStatus(fromWorld(worldX(s.target.longitude) + (lastX - event.getX()) / scale,
					worldY(s.target.latitude) + (lastY - event.getY()) / scale), s.zoom);
			lastX = event.getX();
			lastY = event.getY();
			requestLayout();
			if (listener != null)
				listener.onMapStatusChange(map.status);
			break;
		case MotionEvent.ACTION_UP:
			if (dragging && listener != null)
				listener.onMapStatusChangeFinish(map.status);
			break;
		}
		return true;
	}

	/** 点在本 View 上的像素位置 */
	private Point toScreen(LatLng point) {
		MapStatus s = map.status;
		double scale = 256 * Math.pow(2, s.zoom);
		return new Point((int) Math.round((worldX(point.longitude) - worldX(s.target.longitude)) * scale) + getWidth() / 2,
				(int) Math.round((worldY(point.latitude) - worldY(s.target.latitude)) * scale) + getHeight() / 2);
	}

	/** 墨卡托投影: 经度到 0..1 的横坐标 */
	static double worldX(double longitude) {
		return (longitude + 180) / 360;
	}

	/** 墨卡托投影: 纬度到 0..1 的纵坐标 (北在上) */
	static double worldY(double latitude) {
		double sin = Math.sin(Math.toRadians(latitude));
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}

	static LatLng fromWorld(double x, double y) {
		return new LatLng(Math.toDegrees(Math.atan(Math.sinh((0.5 - y) * 2 * Math.PI))), x * 360 - 180);
	}
}
