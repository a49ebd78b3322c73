/*
 * Shows each baby's name and formatted birthdate in item_babies rows, and reports the tapped baby
 * through Callback. setBabies swaps in a new list and redraws every row.
 */
package com.pg.pampers.primakulubu.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.model.data.Baby;

import java.util.ArrayList;
import java.util.List;

public class BabiesAdapter extends RecyclerView.Adapter<BabiesAdapter.BabyViewHolder> {

    public Callback callback;

    public List<Baby> babies;

    public BabiesAdapter(BabiesAdapter.Callback callback) {
        this.callback = callback;
        this.babies = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // There are no placeholder rows, so an empty list shows nothing.
        return this.babies.size();
    }

    public void setBabies(List<Baby> babies) {
        // The list is kept by reference and is not copied.
        this.babies = babies;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BabiesAdapter.BabyViewHolder viewHolder, int i) {
        final Baby baby = this.babies.get(i);

        viewHolder.nameText.setText(baby.name);

        // A baby may be saved with a name only; its birthdate is then null and the line stays empty.
        String date = baby.birthdate == null ? "" : Utils.formatBirthday(baby.birthdate);
        viewHolder.timeText.setText(date);
    }

    @NonNull
    @Override
    public BabiesAdapter.BabyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BabiesAdapter.BabyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_babies, parent, false));
    }

    public interface Callback {
        void onBabyClicked(Baby baby);
    }

    public class BabyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nameText;
        public TextView timeText;

        public BabyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.nameText = itemView.findViewById(R.id.baby_name);
            this.timeText = itemView.findViewById(R.id.baby_time);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // The position is checked inside the posted runnable, because the row can be
                    // removed between the tap and the run.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The position is read again here, so the baby handed over is the one at the
                    // row's current place in the list.
                    callback.onBabyClicked(babies.get(getAdapterPosition()));
                }
            });
        }

    }
}
