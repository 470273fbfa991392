/*
 * Lets the user search places by keyword within 1000 metres of the map's current camera centre,
 * and shows the hits both as list rows and as map markers. onCreate binds the views, initialises
 * the ImageLoader singleton and the MapView, and wires the list, close and search buttons.
 * search() starts an asynchronous PoiSearch. Its callback, onPoiSearched, refills the items list,
 * notifies the adapter and redraws the markers. The adapter calls back tel and nav with a row
 * position that indexes the same items list. The lifecycle overrides forward each activity
 * callback to the MapView.
 */
package com.welsatec.metrosuzhou.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.welsatec.metrosuzhou.R;
import com.welsatec.metrosuzhou.adapter.PoiSearchAdapter;
import com.welsatec.metrosuzhou.util.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches places by keyword around the map's centre and lists them with markers on the map.
 */
public class PoiAroundSearchActivity extends Activity implements PoiSearchAdapter.OnPoiActionListener, PoiSearch.OnPoiSearchListener {
    @BindView(R.id.btnClose)
    LinearLayout btnClose;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.btnSearch)
    Button btnSearch;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.poi_name)
    TextView poiName;
    @BindView(R.id.poi_address)
    TextView poiAddress;
    @BindView(R.id.poi_info)
    TextView poiInfo;
    @BindView(R.id.poi_detail)
    RelativeLayout poiDetail;
    @BindView(R.id.listView)
    ListView listView;

    /**
     * Kept so that onDestroy can release the ButterKnife bindings; a second unbind throws
     * IllegalStateException.
     */
    Unbinder unbinder;
    /**
     * Handed to the adapter at construction and only changed in place, never reassigned, so the
     * row listener, tel, nav and the markers all index one list.
     */
    private List<PoiItem> items = new ArrayList<>();
    private PoiSearchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_around_search);
        unbinder = ButterKnife.bind(this);
        // Must run before the adapter loads any row photo through ImageLoader.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // The MapView needs this call before getMap is used in search and onPoiSearched.
        mapView.onCreate(savedInstanceState);
        adapter = new PoiSearchAdapter(this, items, this);
        listView.setAdapter(adapter);
        // The position indexes items directly, which lines up only while the list has no header
        // rows; the panel shows title, snippet and type description.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            PoiItem item = items.get(position);
            poiName.setText(item.getTitle());
            poiAddress.setText(item.getSnippet());
            poiInfo.setText(item.getTypeDes());
            poiDetail.setVisibility(View.VISIBLE);
        });
        btnClose.setOnClickListener(v -> finish());
        btnSearch.setOnClickListener(v -> search());
    }

    private void search() {
        // Trimming makes a keyword of only spaces count as empty, so "  " becomes "" and gets the
        // toast.
        String keyword = etSearch.getText().toString().trim();
        if (EmptyUtil.isEmpty(keyword)) {
            Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT).show();
            return;
        }
        // The camera target is the middle of the visible map, not the device location, so panning
        // the map moves the search area.
        LatLng centre = mapView.getMap().getCameraPosition().target;
        PoiSearch poiSearch = new PoiSearch(this, new PoiSearch.Query(keyword, "", ""));
        // SearchBound takes a centre and a radius in metres, so only places within 1000 m are
        // asked for.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(centre.latitude, centre.longitude), 1000));
        poiSearch.setOnPoiSearchListener(this);
        // Each tap makes a new PoiSearch, so overlapping searches can finish in any order, and the
        // last callback to arrive overwrites the list and markers.
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int code) {
        // On failure the earlier list and markers stay, and result is never read, so a null result
        // with an error code is handled.
        if (code != AMapException.CODE_AMAP_SUCCESS) {
            Toast.makeText(this, "搜索失败：" + code, Toast.LENGTH_SHORT).show();
            return;
        }
        // Cleared before the emptiness check so that a search with no hits also empties the list
        // and, below, the map.
        items.clear();
        if (!EmptyUtil.isEmpty(result.getPois())) {
            items.addAll(result.getPois());
        } else {
            Toast.makeText(this, "没有搜索到结果", Toast.LENGTH_SHORT).show();
        }
        adapter.notifyDataSetChanged();
        // Removes every earlier overlay before adding one marker per item, in list order.
        mapView.getMap().clear();
        for (PoiItem item : items) {
            LatLonPoint point = item.getLatLonPoint();
            mapView.getMap().addMarker(new MarkerOptions().position(new LatLng(point.getLatitude(), point.getLongitude())).title(item.getTitle()));
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int code) {
    }

    @Override
    public void tel(int pos) {
        // getTel can hold several numbers joined by semicolons, and only the first is used, so
        // "a;b" dials a. ACTION_DIAL only opens the dialler with the number filled in.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + items.get(pos).getTel().split(";")[0])));
    }

    @Override
    public void nav(int pos) {
        // The title is percent-encoded so that spaces and non-ASCII names survive in the query
        // part of the geo URI.
        PoiItem item = items.get(pos);
        // LatLonPoint prints as "lat,lng".
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + item.getLatLonPoint() + "?q=" + Uri.encode(item.getTitle()))));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Runs before unbind, which nulls the bound fields, mapView included.
        mapView.onDestroy();
        unbinder.unbind();
        super.onDestroy();
    }
}
