package com.pg.pampers.primakulubu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pg.pampers.primakulubu.R;

/**
 * Shows a single loading row while a list is being fetched. Callers swap it for the real adapter
 * once the data arrives, and tell it apart with instanceof.
 */
public class LoadingStateAdapter extends RecyclerView.Adapter<LoadingStateAdapter.LoadingViewHolder> {

    public LoadingStateAdapter() {
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull LoadingViewHolder holder, int position) {
        // The loading row has nothing to bind.
    }

    @NonNull
    @Override
    public LoadingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LoadingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_loading, parent, false));
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
