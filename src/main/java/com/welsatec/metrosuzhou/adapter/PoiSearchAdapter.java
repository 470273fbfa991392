/*
 * Turns a list of map POI search results into list rows, recycling each row together with the
 * holder kept in its tag. getView fills the title, the distance in metres and the type text, shows
 * a rating and a first phone number when present, and loads the first photo or a placeholder. The
 * call and navigate buttons hand the row position back to the listener given at construction, so
 * the caller resolves the item itself. The list is held by reference, not copied.
 */
package com.welsatec.metrosuzhou.adapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orhanobut.logger.Logger;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;
import com.welsatec.metrosuzhou.R;
import com.welsatec.metrosuzhou.util.EmptyUtil;

import java.util.List;

public class PoiSearchAdapter extends BaseAdapter {
    private List<PoiItem> items;
    private LayoutInflater inflater;
    private OnPoiActionListener listener;
    /**
     * Callbacks get only the position in the adapter's list, not the item.
     */
    public interface OnPoiActionListener{
        void tel(int pos);
        void nav(int pos);
    }

    public PoiSearchAdapter(Context context, List<PoiItem> items, OnPoiActionListener listener) {
        this.items = items;
        inflater=LayoutInflater.from(context);
        this.listener=listener;
    }

@Override
    public int getCount() {
    return items.size();
        }

@Override
    public Object getItem(int position) {
    return items.get(position);
        }

@Override
    public long getItemId(int position) {
    // The position doubles as the ID, so IDs shift whenever the list changes.
    return position;
        }

@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        // A null convertView means nothing to recycle: inflate a row, bind a new holder and store
        // it in the tag. Otherwise the tagged holder is reused without another lookup.
        if (convertView==null){
            convertView=inflater.inflate(R.layout.item_poi_search_list,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        PoiItem item=items.get(position);

        holder.tvTitle.setText(item.getTitle());
        // The distance number is followed by the metre unit, e.g. 350 becomes "350米".
        holder.tvDistance.setText(item.getDistance()+"米");
        holder.tvDesc.setText(item.getTypeDes());
        // Each optional field sets visibility in both branches because a recycled row may still
        // carry the previous item's state.
        if (!EmptyUtil.isEmpty(item.getPoiExtension().getmRating())){
            holder.tvRate.setVisibility(View.VISIBLE);
            holder.tvRate.setText(item.getPoiExtension().getmRating()+"分");
        }else {
            holder.tvRate.setVisibility(View.GONE);
        }
        if (!EmptyUtil.isEmpty(item.getTel())){
            holder.tvTel.setVisibility(View.VISIBLE);
            holder.btnTel.setVisibility(View.VISIBLE);
            // Only the first of several semicolon-separated numbers is shown, e.g. "123;456" shows
            // "电话：123".
            holder.tvTel.setText("电话："+item.getTel().split(";")[0]);
        }else {
            holder.tvTel.setVisibility(View.GONE);
            holder.btnTel.setVisibility(View.GONE);
        }
        if (!EmptyUtil.isEmpty(item.getPhotos()) && item.getPhotos().size()>0){
            // The holder is copied to a final local so the anonymous listener can use it.
            final ViewHolder finalHolder = holder;
            ImageLoader.getInstance().displayImage(item.getPhotos().get(0).getUrl(), holder.ivCover, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    Logger.d("========onLoadingStarted");
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    Logger.d("========onLoadingFailed");
                    // On failure the placeholder replaces whatever the view held.
                    finalHolder.ivCover.setImageResource(R.mipmap.ic_logo_empty);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    Logger.d("========onLoadingComplete");
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    Logger.d("========onLoadingCancelled");
                }
            });
        }else {
            Logger.d("=========="+position);
            // The placeholder is set explicitly so a recycled row doesn't keep the previous item's
            // photo.
            holder.ivCover.setImageResource(R.mipmap.ic_logo_empty);
        }
        // Listeners are replaced on every call, so a recycled row reports the position it now
        // shows, captured through the final parameter.
        holder.btnTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.tel(position);
            }
        });
        holder.btnNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.nav(position);
            }
        });
        return convertView;
   }

    /**
     * Keeps a row's widgets so recycled rows skip view lookups; the generated binding fills the
     * fields.
     */
    static class ViewHolder {
        @BindView(R.id.ivCover)
        ImageView ivCover;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvDistance)
        TextView tvDistance;
        @BindView(R.id.tvRate)
        TextView tvRate;
        @BindView(R.id.tvTel)
        TextView tvTel;
        @BindView(R.id.tvDesc)
        TextView tvDesc;
        @BindView(R.id.btnTel)
        LinearLayout btnTel;
        @BindView(R.id.btnNav)
        LinearLayout btnNav;

        ViewHolder(View view) {
            // Binding needs the row's views to exist, so the holder is built only right after
            // inflation.
            ButterKnife.bind(this, view);
        }
    }
}
