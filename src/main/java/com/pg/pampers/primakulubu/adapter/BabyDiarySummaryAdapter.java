/*
 * Shows a fixed four-row summary of the baby diary, one row each for the latest feeding, body
 * measurement, sleep and note entry, reusing the same row layouts as BabyDiaryHistoryAdapter. Each
 * position is its own view type, so onCreateViewHolder builds the matching holder and
 * onBindViewHolder passes it the stored latest entry for that position, which may be null. A null
 * entry switches the row to its empty message; otherwise the entry's fields are formatted into the
 * row. Rows hide the edit button and divider, keep the add button, and report taps through
 * Callback, opening a history only when that row's latest entry exists.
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
import java.util.Date;

public class BabyDiarySummaryAdapter extends RecyclerView.Adapter<BabyDiarySummaryAdapter.SummaryViewHolder> {
    /**
     * Latest entry per row, set through the setters below; null means there is no entry yet and
     * makes the matching row show its empty text. Rows read these fields both when binding and
     * when tapped.
     */
    public BabyDiaryItem lastFeedingEntity;
    public BabyDiaryItem lastBodyEntity;
    public BabyDiaryItem lastSleepingEntity;
    public BabyDiaryItem lastDailyNoteEntity;
    public Callback callback;

    public BabyDiarySummaryAdapter(Callback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        // Always four rows, even when every latest entry is null, so each category can still offer
        // its add button.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Position equals view type, so row order is fixed: 0 feeding, 1 body, 2 sleep, 3 note,
        // matching both onBindViewHolder and onCreateViewHolder.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull SummaryViewHolder holder, int position) {
        // Picks the stored entry by the same position order; each holder's bind handles a null
        // entry.
        if (position == 0)
            holder.bind(lastFeedingEntity);
        else if (position == 1)
            holder.bind(lastBodyEntity);
        else if (position == 2)
            holder.bind(lastSleepingEntity);
        else if (position == 3)
            holder.bind(lastDailyNoteEntity);
    }

    @NonNull
    @Override
    public SummaryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Same ids and layouts as the history adapter, but with summary holders that hide edit,
        // remove the divider and wire the add button.
        if (viewType == 0) {
            return new FeedingSummaryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_baby_diary_feeding, viewGroup, false));
        } else if (viewType == 1) {
            return new BodySummaryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_baby_diary_body, viewGroup, false));
        } else if (viewType == 2) {
            return new SleepSummaryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_baby_diary_sleep, viewGroup, false));
        } else if (viewType == 3) {
            return new NoteSummaryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_baby_diary_note, viewGroup, false));
        } else
            return null;
    }

    /**
     * Inner class so subclass listeners reach the adapter's latest-entry fields and callback; bind
     * must accept null.
     */
    public abstract class SummaryViewHolder extends RecyclerView.ViewHolder {

        public SummaryViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(BabyDiaryItem item);
    }

    public class FeedingSummaryViewHolder extends SummaryViewHolder {
        public TextView typeText;
        public TextView dataText;
        public TextView dateText;
        public Button editButton;
        public ImageButton addButton;
        public TextView emptyText;
        public View divider;

        public FeedingSummaryViewHolder(@NonNull View itemView) {
            super(itemView);
            TextView titleText = itemView.findViewById(R.id.feeding_item_title_txt);
            ImageView iconImage = itemView.findViewById(R.id.feeding_item_icon_iv);
            typeText = itemView.findViewById(R.id.feeding_item_type_txt);
            dataText = itemView.findViewById(R.id.feeding_item_data_txt);
            dateText = itemView.findViewById(R.id.feeding_item_date_txt);
            editButton = itemView.findViewById(R.id.edit_feeding_entity_btn);
            addButton = itemView.findViewById(R.id.add_feeding_entity_btn);
            emptyText = itemView.findViewById(R.id.empty_feeding_history_txt);
            divider = itemView.findViewById(R.id.feeding_item_line);
            // Divider removed in summary rows; edit is hidden but keeps its space so the row does
            // not shift.
            divider.setVisibility(View.GONE);
            editButton.setVisibility(View.INVISIBLE);
            // The check reads lastFeedingEntity at click time, not the bound item, so tapping a
            // row that shows the empty message does nothing while its add button still works.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lastFeedingEntity != null)
                        callback.onFeedingHistoryClicked();
                }
            });
            // Fires on every tap regardless of whether a latest entry exists.
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onAddFeedingEntityClicked();
                }
            });
        }

        @Override
        public void bind(BabyDiaryItem item) {
            // Null shows only the empty message and hides type, data and date; the other branch
            // restores all four, which matters because a holder can be rebound after its entry
            // changes between null and non-null.
            if (item == null) {
                emptyText.setVisibility(View.VISIBLE);
                typeText.setVisibility(View.INVISIBLE);
                dataText.setVisibility(View.INVISIBLE);
                dateText.setVisibility(View.INVISIBLE);
                return;
            }
            emptyText.setVisibility(View.INVISIBLE);
            typeText.setVisibility(View.VISIBLE);
            dataText.setVisibility(View.VISIBLE);
            dateText.setVisibility(View.VISIBLE);
            // Unlike the history row, the date-time goes into the separate date view and the title
            // keeps whatever the layout provides.
            typeText.setText(item.getFeedingType().getText(itemView.getContext()));
            dateText.setText(Utils.formatBabyDiaryEntityDateTime(itemView.getContext(), new Date(item.date)));
            // Same three-way choice as the history row: Breast fills the format string with left
            // then right duration, Bottle appends the amount and ml label (90 gives 90, a space,
            // then ml), and any other type shows solidFood.
            if (item.getFeedingType() == FeedingType.Breast) {
                String breastFeedingData = String.format(itemView.getContext().getString(R.string.breast_feeding_summary), Utils.formatBreastFeedingDuration(item.leftBreastDuration), Utils.formatBreastFeedingDuration(item.rightBreastDuration));
                dataText.setText(breastFeedingData);
            } else if (item.getFeedingType() == FeedingType.Bottle)
                dataText.setText(new StringBuilder("").append(item.bottleFeedingAmount).append(" ").append(itemView.getContext().getString(R.string.ml)).toString());
            else
                dataText.setText(item.solidFood);
        }
    }

    public class BodySummaryViewHolder extends SummaryViewHolder {
        public TextView heightTitleText;
        public TextView heightDataText;
        public TextView weightTitleText;
        public TextView weightDataText;
        public TextView dateText;
        public Button editButton;
        public ImageButton addButton;
        public TextView emptyText;
        public View divider;

        public BodySummaryViewHolder(@NonNull View itemView) {
            super(itemView);
            TextView titleText = itemView.findViewById(R.id.baby_body_item_title_txt);
            ImageView iconImage = itemView.findViewById(R.id.baby_body_item_icon_iv);
            heightTitleText = itemView.findViewById(R.id.baby_body_item_height_title_txt);
            heightDataText = itemView.findViewById(R.id.baby_body_item_height_data_txt);
            weightTitleText = itemView.findViewById(R.id.baby_body_item_weight_title_txt);
            weightDataText = itemView.findViewById(R.id.baby_body_item_weight_data_txt);
            dateText = itemView.findViewById(R.id.baby_body_item_date_txt);
            editButton = itemView.findViewById(R.id.edit_baby_body_entity_btn);
            addButton = itemView.findViewById(R.id.add_baby_body_entity_btn);
            emptyText = itemView.findViewById(R.id.empty_baby_body_history_txt);
            divider = itemView.findViewById(R.id.body_item_line);
            divider.setVisibility(View.GONE);
            editButton.setVisibility(View.INVISIBLE);
            // Body history opens only when a latest body entry is stored.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lastBodyEntity != null)
                        callback.onBodyHistoryClicked();
                }
            });
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onAddBodyEntityClicked();
                }
            });
        }

        @Override
        public void bind(BabyDiaryItem item) {
            // Null hides both height and weight titles and values along with the date, leaving
            // only the empty message; the non-null branch below turns all five back on.
            if (item == null) {
                emptyText.setVisibility(View.VISIBLE);
                heightTitleText.setVisibility(View.INVISIBLE);
                heightDataText.setVisibility(View.INVISIBLE);
                weightTitleText.setVisibility(View.INVISIBLE);
                weightDataText.setVisibility(View.INVISIBLE);
                dateText.setVisibility(View.INVISIBLE);
                return;
            }
            emptyText.setVisibility(View.INVISIBLE);
            heightTitleText.setVisibility(View.VISIBLE);
            heightDataText.setVisibility(View.VISIBLE);
            weightTitleText.setVisibility(View.VISIBLE);
            weightDataText.setVisibility(View.VISIBLE);
            dateText.setVisibility(View.VISIBLE);
            // For example babyWeight 4005 divided by 1000.0 gives 4.005, and 500 prints as 0.500
            // since the pattern forces one leading digit and three decimals; the separator follows
            // the default locale.
            DecimalFormat formatter = new DecimalFormat("0.000");
            heightDataText.setText(new StringBuilder("").append(item.babyLength).append(" ").append(itemView.getContext().getString(R.string.cm)).toString());
            weightDataText.setText(new StringBuilder("").append(formatter.format(item.babyWeight / 1000.0)).append(" ").append(itemView.getContext().getString(R.string.kg)).toString());
            dateText.setText(Utils.formatBabyDiaryEntityDateTime(itemView.getContext(), new Date(item.date)));
        }
    }

    public class SleepSummaryViewHolder extends SummaryViewHolder {
        public TextView dateText;
        public TextView startTimeText;
        public TextView durationTitleText;
        public TextView durationText;
        public Button editButton;
        public ImageButton addButton;
        public TextView emptyText;
        public View divider;

        public SleepSummaryViewHolder(@NonNull View itemView) {
            super(itemView);
            TextView titleText = itemView.findViewById(R.id.sleep_item_title_txt);
            ImageView iconImage = itemView.findViewById(R.id.sleep_item_icon_iv);
            dateText = itemView.findViewById(R.id.sleep_item_date_txt);
            startTimeText = itemView.findViewById(R.id.sleep_item_start_time_txt);
            durationTitleText = itemView.findViewById(R.id.sleep_item_duration_txt);
            durationText = itemView.findViewById(R.id.sleep_item_duration_data_txt);
            editButton = itemView.findViewById(R.id.edit_sleep_entity_btn);
            addButton = itemView.findViewById(R.id.add_sleep_entity_btn);
            emptyText = itemView.findViewById(R.id.empty_sleep_history_txt);
            divider = itemView.findViewById(R.id.sleeping_item_line);
            divider.setVisibility(View.GONE);
            editButton.setVisibility(View.INVISIBLE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sleep history opens only when lastSleepingEntity is set.
                    if (lastSleepingEntity != null)
                        callback.onSleepingHistoryClicked();
                }
            });
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onAddSleepEntityClicked();
                }
            });
        }

        @Override
        public void bind(BabyDiaryItem item) {
            // Null hides start time, date and both duration views; the non-null branch restores
            // all four.
            if (item == null) {
                emptyText.setVisibility(View.VISIBLE);
                startTimeText.setVisibility(View.INVISIBLE);
                dateText.setVisibility(View.INVISIBLE);
                durationTitleText.setVisibility(View.INVISIBLE);
                durationText.setVisibility(View.INVISIBLE);
                return;
            }
            emptyText.setVisibility(View.INVISIBLE);
            startTimeText.setVisibility(View.VISIBLE);
            dateText.setVisibility(View.VISIBLE);
            durationTitleText.setVisibility(View.VISIBLE);
            durationText.setVisibility(View.VISIBLE);
            // Start text is the date plus time of sleepStart; the duration is computed by Utils
            // from sleepStart and sleepEnd.
            startTimeText.setText(Utils.formatBabyDiaryEntityDateTime(itemView.getContext(), new Date(item.sleepStart)));
            durationText.setText(Utils.formatSleepingDuration(itemView.getContext(), item.sleepStart, item.sleepEnd));
        }
    }

    public class NoteSummaryViewHolder extends SummaryViewHolder {
        public Button editButton;
        public ImageButton addButton;
        public TextView typeText;
        public TextView emptyText;
        public View divider;

        public NoteSummaryViewHolder(@NonNull View itemView) {
            super(itemView);
            TextView titleText = itemView.findViewById(R.id.daily_note_item_title_txt);
            ImageView iconImage = itemView.findViewById(R.id.daily_note_item_icon_iv);
            editButton = itemView.findViewById(R.id.edit_daily_note_entity_btn);
            addButton = itemView.findViewById(R.id.add_daily_note_entity_btn);
            typeText = itemView.findViewById(R.id.daily_note_item_type_txt);
            emptyText = itemView.findViewById(R.id.empty_note_history_txt);
            divider = itemView.findViewById(R.id.diary_item_line);
            divider.setVisibility(View.GONE);
            editButton.setVisibility(View.INVISIBLE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Note history opens only when a latest note is stored.
                    if (lastDailyNoteEntity != null)
                        callback.onDailyHistoryClicked();
                }
            });
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onAddDailyNoteClicked();
                }
            });
        }

        @Override
        public void bind(BabyDiaryItem item) {
            // A note row has only typeText to toggle against the empty message, and the note text
            // itself goes into typeText.
            if (item == null) {
                emptyText.setVisibility(View.VISIBLE);
                typeText.setVisibility(View.INVISIBLE);
                return;
            }
            emptyText.setVisibility(View.INVISIBLE);
            typeText.setVisibility(View.VISIBLE);
            typeText.setText(item.dailyNote);
        }
    }

    /**
     * Plain accessors for the same fields the rows read when binding and on tap.
     */
    public BabyDiaryItem getLastBodyEntity() {
        return lastBodyEntity;
    }

    public BabyDiaryItem getLastDailyNoteEntity() {
        return lastDailyNoteEntity;
    }

    public BabyDiaryItem getLastFeedingEntity() {
        return lastFeedingEntity;
    }

    public BabyDiaryItem getLastSleepingEntity() {
        return lastSleepingEntity;
    }

    /**
     * Setters only store the reference; the row shows the new entry the next time RecyclerView
     * binds its position, for example position 1 for the body entry.
     */
    public void setLastBodyEntity(BabyDiaryItem lastBodyEntity) {
        this.lastBodyEntity = lastBodyEntity;
    }

    public void setLastDailyNoteEntity(BabyDiaryItem lastDailyNoteEntity) {
        this.lastDailyNoteEntity = lastDailyNoteEntity;
    }

    public void setLastFeedingEntity(BabyDiaryItem lastFeedingEntity) {
        this.lastFeedingEntity = lastFeedingEntity;
    }

    public void setLastSleepingEntity(BabyDiaryItem lastSleepingEntity) {
        this.lastSleepingEntity = lastSleepingEntity;
    }

    /**
     * The add methods fire on every tap of a row's add button; the history methods fire on a row
     * tap only when that row's latest entry is non-null.
     */
    public interface Callback {
        void onAddBodyEntityClicked();

        void onAddDailyNoteClicked();

        void onAddFeedingEntityClicked();

        void onAddSleepEntityClicked();

        void onBodyHistoryClicked();

        void onDailyHistoryClicked();

        void onFeedingHistoryClicked();

        void onSleepingHistoryClicked();
    }
}
