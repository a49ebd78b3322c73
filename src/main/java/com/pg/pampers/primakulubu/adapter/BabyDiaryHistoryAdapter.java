/*
 * Lists baby diary entries in a RecyclerView, one row per BabyDiaryItem, choosing among four row
 * layouts (feeding, body measurement, sleep, note) by the numeric id of each item's type.
 * getItemViewType supplies that id, onCreateViewHolder inflates the matching layout and holder,
 * and onBindViewHolder hands the item to that holder's bind, which formats its fields into text.
 * The holders are inner classes, so their edit-button listeners read the adapter's shared items
 * list and callback at click time. In every row the add button is hidden and the edit button
 * reports the tapped entry through Callback.
 */
package com.pg.pampers.primakulubu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.model.data.BabyDiaryItem;
import com.pg.pampers.primakulubu.model.data.FeedingType;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

public class BabyDiaryHistoryAdapter extends RecyclerView.Adapter<BabyDiaryHistoryAdapter.HistoryViewHolder> {
    /**
     * Assignment keeps the caller's list rather than a copy, so rows read whatever that list holds
     * and changes show once RecyclerView is notified. getItemViewType dereferences every item, so
     * the list must hold no null entries.
     */
    public ArrayList<com.pg.pampers.primakulubu.model.data.BabyDiaryItem> items;
    public Callback callback;

    public BabyDiaryHistoryAdapter(ArrayList<BabyDiaryItem> babyDiaryItems,Callback callback) {
        this.items = babyDiaryItems;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The type id doubles as the view type, so it has to be one of the ids 0 to 3 that
     * onCreateViewHolder handles; for example an item whose type id is 2 gets a SleepViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType().id;
    }


    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Ids map to layouts in order: 0 feeding, 1 body, 2 sleep, 3 note, the same order
        // BabyDiarySummaryAdapter uses for its four fixed positions.
        if (viewType == 0){
            return new FeedingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_baby_diary_feeding, parent, false));
        }else if (viewType == 1){
            return new BodyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_baby_diary_body, parent, false));
        }else if (viewType == 2){
            return new SleepViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_baby_diary_sleep, parent, false));
        }else if (viewType == 3){
            return new NoteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_baby_diary_note, parent, false));
        }
        return null;
    }

    /**
     * Common base so onBindViewHolder can call bind without knowing which row kind it holds; being
     * an inner class lets each subclass reach the adapter's items and callback.
     */
    public abstract class HistoryViewHolder extends RecyclerView.ViewHolder{

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(BabyDiaryItem item ) ;
    }

    public class FeedingViewHolder extends HistoryViewHolder{
        public TextView typeText;
        public TextView dataText;
        public TextView dateText;
        public TextView titleText;
        public Button editButton;
        public ImageButton addButton;

        public FeedingViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.feeding_item_title_txt);
            ImageView iconImage = itemView.findViewById(R.id.feeding_item_icon_iv);
            typeText = itemView.findViewById(R.id.feeding_item_type_txt);
            dataText = itemView.findViewById(R.id.feeding_item_data_txt);
            dateText = itemView.findViewById(R.id.feeding_item_date_txt);
            editButton = itemView.findViewById(R.id.edit_feeding_entity_btn);
            addButton = itemView.findViewById(R.id.add_feeding_entity_btn);
            TextView emptyText = itemView.findViewById(R.id.empty_feeding_history_txt);
            // The date goes into the title instead (see bind), so the separate date view is
            // removed from the layout entirely rather than left as a blank gap.
            dateText.setVisibility(View.GONE);
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is NO_POSITION while the row is being removed or the data
                    // changed before a new layout; items.get(-1) would throw, so such taps are
                    // dropped. The item is looked up at click time rather than captured in bind,
                    // so it follows the row's current position.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    callback.onBabyDiaryEntityEdit(items.get(getAdapterPosition()));
                }
            });
            // The shared row layout carries an add button that BabyDiarySummaryAdapter uses; here
            // it is hidden, and INVISIBLE rather than GONE keeps its space so the row does not
            // shift.
            addButton.setVisibility(View.INVISIBLE);
        }

        @Override
        public void bind(BabyDiaryItem item) {
            // Date plus time fills the title because this holder hides its date view.
            titleText.setText(Utils.formatBabyDiaryEntityDateTime(itemView.getContext(), new Date(item.date)));
            typeText.setText(item.getFeedingType().getText(itemView.getContext()));
            // Three-way choice: Breast fills the breast_feeding_summary format string with the
            // left duration first and the right second, Bottle shows the amount and the ml label,
            // and any other feeding type falls through to the free-text solidFood.
            if (item.getFeedingType() == FeedingType.Breast) {
                String breastFeedingData = String.format(itemView.getContext().getString(R.string.breast_feeding_summary),
                        Utils.formatBreastFeedingDuration(item.leftBreastDuration),
                        Utils.formatBreastFeedingDuration(item.rightBreastDuration));
                dataText.setText(breastFeedingData);
            }else if (item.getFeedingType() == FeedingType.Bottle){
                // For example a bottleFeedingAmount of 120 gives 120, a space, then the ml string.
                dataText.setText(new StringBuilder("").append(item.bottleFeedingAmount).append(" ").
                append(itemView.getContext().getString(R.string.ml)).toString());
            }else {
                dataText.setText(item.solidFood);
            }
        }
    }

    public class BodyViewHolder extends HistoryViewHolder{
        public TextView heightDataText;
        public TextView weightDataText;
        public TextView dateText;
        public Button editButton;
        public ImageButton addButton;

        public BodyViewHolder(@NonNull View itemView) {
            super(itemView);
            TextView titleText = itemView.findViewById(R.id.baby_body_item_title_txt);
            ImageView iconImage = itemView.findViewById(R.id.baby_body_item_icon_iv);
            TextView heightTitleText = itemView.findViewById(R.id.baby_body_item_height_title_txt);
            heightDataText = itemView.findViewById(R.id.baby_body_item_height_data_txt);
            TextView weightDataTitleText = itemView.findViewById(R.id.baby_body_item_weight_title_txt);
            weightDataText = itemView.findViewById(R.id.baby_body_item_weight_data_txt);
            dateText = itemView.findViewById(R.id.baby_body_item_date_txt);
            editButton = itemView.findViewById(R.id.edit_baby_body_entity_btn);
            addButton = itemView.findViewById(R.id.add_baby_body_entity_btn);
            TextView emptyText = itemView.findViewById(R.id.empty_baby_body_history_txt);
            // Same position guard as the feeding row: a tap during removal is ignored instead of
            // indexing the list with -1.
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    callback.onBabyDiaryEntityEdit(items.get(getAdapterPosition()));
                }
            });
            addButton.setVisibility(View.INVISIBLE);
        }

        @Override
        public void bind(BabyDiaryItem item) {
            // Weight is divided by 1000.0 and printed with exactly three decimals, so babyWeight
            // 3250 becomes 3.250 before the kg label; DecimalFormat follows the default locale, so
            // the separator may be a comma. Length is appended as stored, with no rounding.
            DecimalFormat formatter = new DecimalFormat("0.000");
            heightDataText.setText(new StringBuilder("").append(item.babyLength).append(" ").append(itemView.getContext().getString(R.string.cm)).toString());
            weightDataText.setText(new StringBuilder("").append(formatter.format(item.babyWeight / 1000.0)).
                    append(" ").append(itemView.getContext().getString(R.string.kg)).toString());
            // Unlike the feeding row, the body row keeps its own date view and puts the date-time
            // there.
            dateText.setText(Utils.formatBabyDiaryEntityDateTime(itemView.getContext(), new Date(item.date)));

        }
    }

    public class SleepViewHolder extends HistoryViewHolder{
        public TextView titleText;
        public TextView startTimeText;
        public TextView durationDataText;
        public Button editButton;
        public ImageButton addButton;

        public SleepViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.sleep_item_title_txt);
            ImageView iconImage = itemView.findViewById(R.id.sleep_item_icon_iv);
            TextView dateText = itemView.findViewById(R.id.sleep_item_date_txt);
            startTimeText = itemView.findViewById(R.id.sleep_item_start_time_txt);
            TextView durationText = itemView.findViewById(R.id.sleep_item_duration_txt);
            durationDataText = itemView.findViewById(R.id.sleep_item_duration_data_txt);
            editButton = itemView.findViewById(R.id.edit_sleep_entity_btn);
            addButton = itemView.findViewById(R.id.add_sleep_entity_btn);
            TextView emptyText = itemView.findViewById(R.id.empty_sleep_history_txt);
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    callback.onBabyDiaryEntityEdit(items.get(getAdapterPosition()));
                }
            });
            addButton.setVisibility(View.INVISIBLE);
        }

        @Override
        public void bind(BabyDiaryItem item) {
            // Title and start text both come from sleepStart, the title as a date only and the
            // start text as date plus time; sleepEnd is used only for the duration.
            titleText.setText(Utils.formatBabyDiaryEntityDate(itemView.getContext(), new Date(item.sleepStart)));
            startTimeText.setText(Utils.formatBabyDiaryEntityDateTime(itemView.getContext(),new Date(item.sleepStart)));
            durationDataText.setText(Utils.formatSleepingDuration(itemView.getContext(), item.sleepStart, item.sleepEnd));
        }
    }

    public class NoteViewHolder extends HistoryViewHolder{
        public TextView titleText;
        public Button editButton;
        public ImageButton addButton;
        public TextView typeText;
        public TextView emptyText;

        public NoteViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.daily_note_item_title_txt);
            ImageView iconImage = itemView.findViewById(R.id.daily_note_item_icon_iv);
            editButton = itemView.findViewById(R.id.edit_daily_note_entity_btn);
            addButton = itemView.findViewById(R.id.add_daily_note_entity_btn);
            typeText = itemView.findViewById(R.id.daily_note_item_type_txt);
            emptyText = itemView.findViewById(R.id.empty_note_history_txt);
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    callback.onBabyDiaryEntityEdit(items.get(getAdapterPosition()));
                }
            });
            addButton.setVisibility(View.INVISIBLE);
        }

        @Override
        public void bind(BabyDiaryItem item) {
            titleText.setText(Utils.formatBabyDiaryEntityDateTime(itemView.getContext(), new Date(item.date)));
            // This note layout is shared with the summary adapter, which switches these two views
            // for a missing note; a history row always has an item, so the empty message is hidden
            // and the note text shown on every bind instead of relying on the layout's defaults.
            emptyText.setVisibility(View.INVISIBLE);
            typeText.setVisibility(View.VISIBLE);
            typeText.setText(item.dailyNote);
        }
    }

    /**
     * Implemented by the adapter's owner; receives the entry whose edit button was tapped, as read
     * from items at that moment.
     */
    public interface Callback{
        void onBabyDiaryEntityEdit(BabyDiaryItem babyDiaryItem);
    }
}
