/*
 * Drives the activity under Robolectric against the AmapStandIn HTTP server, so searches really go
 * over the network. Their callbacks are delivered by idling the main looper. Helpers type a
 * keyword and click search, then wait for rows or a toast. Others build adapter rows, capture the
 * intent that a row button starts, and flatten a view's visible texts into one string for
 * comparison.
 */
package com.welsatec.metrosuzhou.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import amap.AmapStandIn;
import com.welsatec.metrosuzhou.R;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PoiAroundSearchActivityTest {
    private ActivityController<PoiAroundSearchActivity> controller;
    private PoiAroundSearchActivity activity;

    @Before
    public void setUp() throws Exception {
        // Only the first call starts the server; later calls return at once, so all tests share
        // it.
        AmapStandIn.start();
        controller = Robolectric.buildActivity(PoiAroundSearchActivity.class).setup();
        activity = controller.get();
    }

    private void search(String keyword) throws Exception {
        // Reset first so that a toast from an earlier search cannot satisfy the wait below.
        ShadowToast.reset();
        activity.etSearch.setText(keyword);
        activity.btnSearch.performClick();
        idleUntil(() -> activity.listView.getCount() > 0 || ShadowToast.getLatestToast() != null);
    }

    private static void idleUntil(BooleanSupplier done) throws Exception {
        // Polls at most 100 times at 100 ms, about ten seconds, then returns quietly even if done
        // never holds, which leaves the failure to the assertion.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Passing an earlier row as convertView exercises the adapter's view recycling.
     */
    private View row(int pos, View convertView) {
        return activity.listView.getAdapter().getView(pos, convertView, activity.listView);
    }

    private String clickedIntent(int pos, int button) throws Exception {
        search("咖啡");
        row(pos, null).findViewById(button).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getAction() + " " + intent.getData();
    }

    // The texts shown in a view, in order.
    private static String texts(View view) {
        // Hidden or gone views and everything under them add nothing, which is how a hidden panel
        // reads as "".
        if (view.getVisibility() != View.VISIBLE) return "";
        // A Button is a TextView, so it returns its label here without recursing.
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        String texts = "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += texts(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }

    @Test
    public void opensWithViewsBoundAndDetailHidden() {
        // poiDetail must add nothing, meaning it starts hidden or holds no text views.
        assertEquals("关闭 搜索 ", texts(activity.btnClose) + texts(activity.btnSearch) + texts(activity.poiDetail));
    }

    @Test
    public void searchListsPlacesWithinRangeNearestFirst() throws Exception {
        // The surrounding spaces check the trim in search.
        search(" 咖啡 ");
        assertEquals(2, activity.listView.getCount());
        View row = row(0, null);
        assertEquals("景山咖啡 140米 4.5分 电话：010-64001234 咖啡厅 电话 导航 ", texts(row));
        ImageView cover = row.findViewById(R.id.ivCover);
        // The photo is fetched asynchronously by ImageLoader, so the looper is idled until the
        // drawable is set.
        idleUntil(() -> cover.getDrawable() != null);
        assertEquals(0xFF2878C8, ((BitmapDrawable) cover.getDrawable()).getBitmap().getPixel(1, 1));
        // Row 1 reuses row 0's view yet lacks the rating, phone and call button, so the adapter
        // must hide those for a place without them.
        assertEquals("故宫咖啡馆 445米 咖啡厅 导航 ", texts(row(1, row)));
        // After recycling, a place without photos shows ic_logo_empty instead of the previous
        // row's photo.
        assertEquals(R.mipmap.ic_logo_empty, shadowOf(cover.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void emptyKeywordNothingFoundAndFailureAreToasted() throws Exception {
        search("  ");
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        search("远方");
        assertEquals("没有搜索到结果", ShadowToast.getTextOfLatestToast());
        // Called directly with a non-success code; null works because the failure branch returns
        // before reading the result.
        activity.onPoiSearched(null, 1802);
        assertEquals("搜索失败：1802", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void telButtonDialsFirstNumber() throws Exception {
        assertEquals(Intent.ACTION_DIAL + " tel:010-64001234", clickedIntent(0, R.id.btnTel));
    }

    @Test
    public void navButtonHandsPlaceToMapApp() throws Exception {
        // The geo URI carries lat,lng from LatLonPoint's text form, and the query is the title as
        // percent-encoded UTF-8.
        assertEquals(Intent.ACTION_VIEW + " geo:39.928211,116.397863?q=%E6%95%85%E5%AE%AB%E5%92%96%E5%95%A1%E9%A6%86",
                clickedIntent(1, R.id.btnNav));
    }

    @Test
    public void rowTapShowsDetail() throws Exception {
        search("咖啡");
        // Position 1 makes the listener read items.get(1).
        activity.listView.performItemClick(row(1, null), 1, 1);
        assertEquals("故宫咖啡馆 景山西街2号 咖啡厅 ", texts(activity.poiDetail));
    }

    @Test
    public void closeFinishesAndDestroyClearsBindings() {
        activity.btnClose.performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // The unbind in onDestroy nulls the bound fields, and a second unbind throws.
        assertNull(activity.mapView);
        assertThrows(IllegalStateException.class, activity.unbinder::unbind);
    }
}
