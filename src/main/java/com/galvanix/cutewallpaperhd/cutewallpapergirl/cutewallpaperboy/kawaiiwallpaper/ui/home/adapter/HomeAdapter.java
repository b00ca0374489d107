/*
 * A RecyclerView adapter in which every position reports the single view type TYPE_ITEM. Because
 * of that, onBindViewHolder casts each holder to the inner ContentViewHolder and passes it the
 * position, and the holder keeps that position in its own field.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the only view type. getItemViewType returns it for every position, so
     * onBindViewHolder always takes the ContentViewHolder branch.
     */
    private final static int TYPE_ITEM = 0;


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any exception from the cast or from bindItem is printed and swallowed, so one row
        // failing to bind doesn't stop the list. A ClassCastException, for example, is thrown when
        // the holder isn't a ContentViewHolder.
        try {
            if (getItemViewType(position) == TYPE_ITEM) {
                ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
                contentViewHolder.bindItem(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    public interface ClickItem {
        void onClickItem();
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private ImageView imgAvatar;
        private View viewStart;
        private View viewEnd;

        /**
         * Holds the adapter position last passed to bindItem. Each time the holder is bound again
         * for another row, the new position overwrites it.
         */
        private int position;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);

        }


        public void bindItem(int position) {
            this.position = position;
        }
    }

}
