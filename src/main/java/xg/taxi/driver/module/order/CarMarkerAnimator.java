package xg.taxi.driver.module.order;

import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;

import xg.taxi.driver.R;

public class CarMarkerAnimator {

  public static final int SCROLL_DURATION = 4000;
  private MapView mapView;
  MarkerHolder current;

  public CarMarkerAnimator(MapView mapView) {
    this.mapView = mapView;
  }

  /**
   * The first call creates the marker; later calls move it
   * towards the new position.
   */
  public void updatePosition(LatLng newPosition) {
    MarkerHolder marker = createMarker("", new LatLng(
        newPosition.latitude,
        newPosition.longitude
    ));

    marker.timestamp = System.currentTimeMillis();

    if (current == null) {
      current = marker;
      current.overlay = mapView.getMap().addOverlay(current.options);

    } else {
      startScrollTo(current, newPosition);
    }
  }

  /**
   * This is where we are going to scroll from the current location
   * to the new location.
   */
  private void startScrollTo(MarkerHolder holder, LatLng newPosition) {
    LatLng currentPosition = holder.options.getPosition();

    // Get differences and multiply by 10,000,000 to convert location into an ordinate.
    int diffLat = (int)((newPosition.latitude- currentPosition.latitude)*10000000);
    int diffLong = (int)((newPosition.longitude - currentPosition.longitude)*10000000);

    // Skip movements too small to animate.
    int diffAmt = Math.abs(diffLat) + Math.abs(diffLong);

    if (diffAmt < 500) { return; }

    if (!holder.scroller.isFinished()) {
      holder.scroller.forceFinished(true);
    }

    // Get the angle for the direction the marker is going, in degrees.
    float inDegrees;
    if (diffLat == 0) {
      if (diffLong > 0) {
        inDegrees = 90;
      } else {
        inDegrees = -90;
      }
    } else {
      inDegrees = -(float)((Math.atan((diffLong*1.0f)/diffLat))/Math.PI*180);
      if(diffLat > 0){
        inDegrees -= 180;
      }
    }

    // Do the rotation,
    holder.options.rotate(inDegrees);

    // Remember the start position; the scroll offsets are added to it.
    holder.lastPosition = holder.options.getPosition();

    // Here is where we make it move
    holder.scroller.startScroll(0, 0, diffLat, diffLong, SCROLL_DURATION);
  }

  /**
   * Moves the marker one animation step; needs to be called repeatedly.
   */
  public void advance() {
    if (current == null) { return; }
    if (current.scroller.computeScrollOffset()) {
      applyScrollOffset(current);
    }
  }

  /**
   * Moves the marker to its current scroll position and redraws it.
   */
  private void applyScrollOffset(MarkerHolder markerHolder) {
    LatLng offsetPosition = markerHolder.lastPosition;

    Double newLat = offsetPosition.latitude + (markerHolder.scroller.getCurrX() / 10000000f);
    Double newLng = offsetPosition.longitude + (markerHolder.scroller.getCurrY() / 10000000f);

    markerHolder.options.position(new LatLng(newLat, newLng));

    if (markerHolder.overlay != null) {
      markerHolder.overlay.remove();
    }

    markerHolder.overlay = mapView.getMap().addOverlay(markerHolder.options);
  }

  /**
   * Creates a MarkerHolder with the car icon at the given location.
   */
  private MarkerHolder createMarker(String ID, LatLng location) {
    com.qianxx.base.util.LogUtil.debug("bin-->", "" + ID);

    BitmapDescriptor demoIcon = BitmapDescriptorFactory
            .fromResource(R.drawable.map_car);

    MarkerOptions markerOptions = new MarkerOptions()
            .rotate(0)
            .position(location)
            .anchor(0.5f, 0.5f)
            .icon(demoIcon);

    MarkerHolder markerHolder = new MarkerHolder();
    markerHolder.tag = ID;
    markerHolder.options = markerOptions;
    markerHolder.scroller = new Scroller(mapView.getContext(), new LinearInterpolator());

    return markerHolder;
  }

  private class MarkerHolder {
    String tag;
    long timestamp;
    Scroller scroller;
    Overlay overlay;
    LatLng lastPosition;
    MarkerOptions options;
  }
}
