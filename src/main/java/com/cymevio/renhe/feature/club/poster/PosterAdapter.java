/*
 * Binds posters to grid rows, each showing its small picture and mark text, and passes row taps to
 * the listener given at construction. The list set through setDataSet is kept by reference, so
 * PosterActivity can append to it and call setDataSet again to redraw every row.
 */
package com.cymevio.renhe.feature.club.poster;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymevio.renhe.R;
import com.cymevio.renhe.epoxy.OnItemClickListener;
import com.cymevio.renhe.imageloader.ImageLoader;
import com.cymevio.renhe.model.club.PosterList;

import java.util.ArrayList;
import java.util.List;

public class PosterAdapter extends RecyclerView.Adapter<PosterAdapter.ViewHolder> {

    private List<PosterList.Poster> dataSet = new ArrayList<>();
    private OnItemClickListener<PosterList.Poster> listener;

    public PosterAdapter(OnItemClickListener<PosterList.Poster> listener) {
        this.listener = listener;
    }

    /**
     * The list is stored, not copied. notifyDataSetChanged rebinds all rows, which is what lets an
     * appended list show its new items.
     */
    public void setDataSet(List<PosterList.Poster> dataSet) {
        this.dataSet = dataSet;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PosterList.Poster poster = dataSet.get(position);
        // The placeholder shows until the picture arrives; fit with centerCrop sizes the picture
        // to the ImageView and crops the overflow.
        ImageLoader.getInstance().load(poster.smallPictureSrc)
                .placeHolder(R.drawable.holder_logo_rect)
                .fit().centerCrop()
                .into(holder.ivPoster);
        holder.tvPoster.setText(poster.mark);

        // A new click listener is set on every bind, so a recycled row reports the poster it shows
        // now, not the one it showed before.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(poster, v);
        });
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_poster)
        ImageView ivPoster;
        @BindView(R.id.tv_poster)
        TextView tvPoster;

        ViewHolder(ViewGroup root) {
            // Inflating with the parent but attachToRoot false gives the row the grid's layout
            // params and leaves attaching to RecyclerView.
            super(LayoutInflater.from(root.getContext()).inflate(R.layout.item_club_poster, root, false));
            ButterKnife.bind(this, itemView);
        }
    }
}
