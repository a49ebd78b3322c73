/*
 * Shows coupon providers as a list of buttons, each labelled with the provider's name, and turns a
 * tap into a Callback call carrying that provider's id. The providers list is read twice, once
 * when a row is bound and again when its button is tapped, so the entries must stay in the same
 * positions while the list is shown.
 */
package com.pg.pampers.primakulubu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.model.data.CouponProvider;

import java.util.ArrayList;

/**
 * One button per coupon provider. A tap asks the callback for a coupon from that provider.
 */
public class MultipleCouponDutyAdapter extends RecyclerView.Adapter<MultipleCouponDutyAdapter.ProviderViewHolder> {

    /**
     * Indexed by adapter position on bind and on click, so any change to this list must be
     * reported to the adapter before the next tap reads it.
     */
    public ArrayList<CouponProvider> providers;
    public Callback callback;

    public MultipleCouponDutyAdapter(ArrayList<CouponProvider> providers, Callback callback) {
        this.providers = providers;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return providers.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ProviderViewHolder viewHolder, int position) {
        viewHolder.providerButton.setText(providers.get(position).name);
    }

    @NonNull
    @Override
    public ProviderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProviderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_provider, parent, false));
    }

    public interface Callback {
        /**
         * Receives the provider's id, which the coupon request puts in its path.
         */
        void getCouponFromProvider(String providerId);
    }

    public class ProviderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public Button providerButton;

        public ProviderViewHolder(@NonNull View itemView) {
            super(itemView);
            // The listener is set once per holder rather than on each bind, so onClick looks up
            // the provider from the current position instead of the one it was first bound to.
            this.providerButton = itemView.findViewById(R.id.coupon_provider_btn);

            providerButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION comes back while the row is being removed or the data has changed but
            // not yet been laid out; indexing with it (-1) would throw.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            callback.getCouponFromProvider(providers.get(getAdapterPosition()).id);
        }
    }
}
