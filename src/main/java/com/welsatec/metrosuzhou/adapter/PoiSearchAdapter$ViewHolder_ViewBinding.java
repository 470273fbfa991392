/*
 * Assigns the eight widgets of one POI list row to its holder by ID lookup under the inflated row,
 * and nulls them again on unbind. ButterKnife.bind in the holder's constructor drives it, so the
 * row layout must contain every ID with a matching view type.
 */
package com.welsatec.metrosuzhou.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsatec.metrosuzhou.R;

public class PoiSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PoiSearchAdapter.ViewHolder target;

  /**
   * There is only a root-view constructor because a holder has no window; source is the row view
   * passed to the holder.
   */
  @UiThread
  public PoiSearchAdapter$ViewHolder_ViewBinding(PoiSearchAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tvRate, "field 'tvRate'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tvTel, "field 'tvTel'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    // Both buttons are typed as LinearLayout, so the row layout must use that type for them or the
    // cast check fails.
    target.btnTel = Utils.findRequiredViewAsType(source, R.id.btnTel, "field 'btnTel'", LinearLayout.class);
    target.btnNav = Utils.findRequiredViewAsType(source, R.id.btnNav, "field 'btnNav'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoiSearchAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes any repeat unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvTitle = null;
    target.tvDistance = null;
    target.tvRate = null;
    target.tvTel = null;
    target.tvDesc = null;
    target.btnTel = null;
    target.btnNav = null;
  }
}
