/*
 * Binds the POI search activity's widgets by looking up each view ID under a root view, casting it
 * to its field's type and assigning it to the activity. Every lookup is required, so this must run
 * on the UI thread after the layout is in place. unbind later nulls the same fields and may run
 * only once.
 */
package com.welsatec.metrosuzhou.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.welsatec.metrosuzhou.R;

public class PoiAroundSearchActivity_ViewBinding implements Unbinder {
  private PoiAroundSearchActivity target;

  @UiThread
  public PoiAroundSearchActivity_ViewBinding(PoiAroundSearchActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PoiAroundSearchActivity_ViewBinding(PoiAroundSearchActivity target, View source) {
    this.target = target;

    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'btnClose'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btnSearch, "field 'btnSearch'", Button.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.poiName = Utils.findRequiredViewAsType(source, R.id.poi_name, "field 'poiName'", TextView.class);
    target.poiAddress = Utils.findRequiredViewAsType(source, R.id.poi_address, "field 'poiAddress'", TextView.class);
    target.poiInfo = Utils.findRequiredViewAsType(source, R.id.poi_info, "field 'poiInfo'", TextView.class);
    target.poiDetail = Utils.findRequiredViewAsType(source, R.id.poi_detail, "field 'poiDetail'", RelativeLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoiAroundSearchActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields nulled here must match those assigned in the constructor, or a view reference
    // outlives the binding.
    target.btnClose = null;
    target.etSearch = null;
    target.btnSearch = null;
    target.mapView = null;
    target.poiName = null;
    target.poiAddress = null;
    target.poiInfo = null;
    target.poiDetail = null;
    target.listView = null;
  }
}
