/*
 * Shows a user's history as a RecyclerView list in which entries are grouped into clusters that
 * can be expanded and collapsed. getItemCount lazily rebuilds two maps from adapter position to
 * cluster and to entry whenever needsRebuild is set, and getItemViewType, onBindViewHolder and the
 * click handlers all read those maps. A collapsed cluster with several entries is drawn with the
 * cluster layout, while single-entry clusters and every row of an expanded cluster use the entry
 * layout. A click toggles a cluster's expanded flag, sets needsRebuild and notifies the changed,
 * inserted or removed rows, and taps on photos or action buttons are passed to the Callback.
 */
package com.pg.pampers.primakulubu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.helper.GlideApp;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.model.data.HistoryCluster;
import com.pg.pampers.primakulubu.model.data.UserHistory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class UserHistoryAdapter extends RecyclerView.Adapter<UserHistoryAdapter.UserHistoryViewHolder> {

    /**
     * Source list of clusters. Each cluster's entities become its rows when it is expanded, and
     * its first entity stands for it when it is collapsed.
     */
    public ArrayList<HistoryCluster> clusters;

    /**
     * Maps each adapter position to the cluster that row belongs to, so several positions share
     * one cluster when it is expanded. It is only correct after getItemCount has rebuilt it.
     */
    public HashMap<Integer,HistoryCluster> clusterByPosition;

    /**
     * Maps each adapter position to the single entry bound into that row. Its keys match those of
     * clusterByPosition because both are filled in the same loop.
     */
    public HashMap<Integer,UserHistory> historyByPosition;

    /**
     * Receives photo taps and the gift, link and shipment button actions from entry rows.
     */
    public Callback callback;

    /**
     * When true, the next getItemCount call rebuilds both position maps. It is set by the
     * constructor and by each expand or collapse.
     */
    public boolean needsRebuild;


    public UserHistoryAdapter(ArrayList<HistoryCluster> clusters, Callback callback) {
        this.clusters = clusters;
        this.callback = callback;
        clusterByPosition = new HashMap<>();
        historyByPosition = new HashMap<>();
        needsRebuild = true;
    }

    @Override
    public int getItemCount() {
        // Because rebuilding happens lazily here, the maps only reflect a change once getItemCount
        // has run after it, and the other methods assume it has.
        if (needsRebuild) {
            // Rebuild the position maps: a collapsed cluster takes one row, an expanded one a row per entry.
            needsRebuild = false;
            clusterByPosition.clear();
            historyByPosition.clear();
            // Worked example: cluster A with 3 entries collapsed and cluster B with 2 entries
            // expanded give 0 to A and its first entry, 1 to B and its first entry, and 2 to B and
            // its second entry, so the count is 3.
            int position = 0;
            for (HistoryCluster cluster : clusters) {
                if (!cluster.expanded) {
                    clusterByPosition.put(position, cluster);
                    // A collapsed cluster shows only its first entry, so each cluster is expected
                    // to hold at least one entity.
                    historyByPosition.put(position, cluster.entities.get(0));
                    position++;
                } else {
                    for (UserHistory history : cluster.entities) {
                        clusterByPosition.put(position, cluster);
                        historyByPosition.put(position, history);
                        position++;
                    }
                }
            }
            return position;
        }
        // Without a rebuild, the count is the number of mapped positions, which equals the
        // position total from the last rebuild.
        return clusterByPosition.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 selects the cluster layout only for a collapsed cluster with more than one entry.
        // A one-entry cluster, or any row of an expanded cluster, is type 0 and uses the entry
        // layout.
        HistoryCluster cluster = clusterByPosition.get(position);
        if (cluster.entities.size() > 1 && !cluster.expanded) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(UserHistoryViewHolder holder, int position) {
        // The entry comes from the map, so a collapsed cluster row is bound with its cluster's
        // first entity. The holder's own bind then decides how it is drawn.
        UserHistory history = historyByPosition.get(position);
        holder.bind(history);
    }


    @Override
    public UserHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The two view types map to layouts exactly as getItemViewType produces them.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_user_history_item, parent, false);
            return new UserHistoryEntityViewHolder(view);
        }
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_user_history_cluster_item, parent, false);
            return new UserHistoryClusterViewHolder(view);
        }
        return null;
    }

    /**
     * Common base so that onBindViewHolder can call bind without knowing which of the two layouts
     * the holder uses.
     */
    public abstract class UserHistoryViewHolder extends RecyclerView.ViewHolder {

        public UserHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(UserHistory userHistory);
    }

    /**
     * Row for a collapsed cluster of several entries, bound with the cluster's first entry.
     * Tapping it expands the cluster in place.
     */
    public class UserHistoryClusterViewHolder extends UserHistoryViewHolder {

        public Context context;
        public TextView dateText;
        public TextView titleText;
        public TextView pointText;
        public TextView messageText;
        public ImageView iconView;


        public UserHistoryClusterViewHolder(View view) {
            super(view);

            context = view.getContext();
            dateText = view.findViewById(R.id.user_history_date_txt);
            titleText = view.findViewById(R.id.user_history_title_txt);
            pointText = view.findViewById(R.id.user_history_item_point_txt);
            messageText = view.findViewById(R.id.user_history_message_txt);
            iconView = view.findViewById(R.id.user_history_icon);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is NO_POSITION while the row is being removed or updates are
                    // pending, and the tap is ignored then.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    HistoryCluster cluster = clusterByPosition.get(getAdapterPosition());

                    // Marks the maps stale before notifying, so the next getItemCount rebuilds
                    // them with the new expanded state.
                    needsRebuild = true;


                    if (cluster.expanded) {
                        cluster.expanded = false;
                        notifyItemChanged(getAdapterPosition());
                        // Collapsing keeps this row and removes the cluster's other size-1 rows
                        // that follow it.
                        notifyItemRangeRemoved(getAdapterPosition()+1,cluster.entities.size()-1);
                    } else {
                        cluster.expanded = true;
                        // The changed row now maps to type 0 and is rebound with the entry layout.
                        // For example, a 3-entry cluster at position 4 changes row 4 and inserts
                        // rows 5 and 6.
                        notifyItemChanged(getAdapterPosition());
                        notifyItemRangeInserted(getAdapterPosition()+1,cluster.entities.size()-1);
                    }
                }

            });
        }

        @Override
        public void bind(UserHistory userHistory) {

            // The entry's date is epoch milliseconds, shown as day, full month name and year with
            // Turkish month names.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy", new Locale("tr", "TR"));
            dateText.setText(simpleDateFormat.format(new Date(userHistory.date)));


            titleText.setText(userHistory.title);

            String message = "";
            // The message is filled in only when it has parameters to substitute; otherwise the
            // field is cleared to an empty string.
            if(userHistory.message_parameters != null && userHistory.message_parameters.size() > 0) {
                message = Utils.formatParametricMessage(userHistory.message, userHistory.message_parameters);
            }
            messageText.setText(message);

            GlideApp.with(this.context).load(userHistory.imageUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(iconView);

            // Visibility is reset first because a recycled holder may still be hidden from an
            // earlier zero-point entry.
            pointText.setVisibility(View.VISIBLE);
            if (userHistory.point_delta > 0) {
                // Positive deltas get an explicit plus sign, so 50 shows "+50". Negative values
                // already carry their minus sign, so -20 shows "-20", and zero hides the text.
                pointText.setText("+" + userHistory.point_delta);
            } else if (userHistory.point_delta < 0) {
                pointText.setText(String.valueOf(userHistory.point_delta));
            } else {
                pointText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Row for one entry, used for single-entry clusters and for every row of an expanded cluster.
     * The first row of an expanded cluster also collapses the cluster when tapped.
     */
    public class UserHistoryEntityViewHolder extends UserHistoryViewHolder {

        public Context context;
        public TextView dateText;
        public TextView titleText;
        public TextView messageText;
        public ImageView image1;
        public ImageView image2;
        public ImageView image3;
        public Button couponButton;
        public ImageView iconView;

        public UserHistoryEntityViewHolder(View view) {
            super(view);

            context = view.getContext();
            dateText = view.findViewById(R.id.user_history_date_txt);
            titleText = view.findViewById(R.id.user_history_title_txt);
            TextView pointText = view.findViewById(R.id.user_history_item_point_txt);
            messageText = view.findViewById(R.id.user_history_message_txt);
            image1 = view.findViewById(R.id.user_history_iv_1);
            image2 = view.findViewById(R.id.user_history_iv_2);
            image3 = view.findViewById(R.id.user_history_iv_3);
            couponButton = view.findViewById(R.id.user_history_show_coupon_code);
            iconView = view.findViewById(R.id.user_history_icon);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    HistoryCluster cluster = clusterByPosition.get(getAdapterPosition());
                    // Only the first row of an expanded cluster collapses it, because the previous
                    // position belongs to another cluster; at position 0 the lookup finds no
                    // mapping and gives null. Tapping any later row of the same cluster does
                    // nothing.
                    if ( cluster != clusterByPosition.get(getAdapterPosition()-1) && cluster.expanded ) {
                        needsRebuild = true;
                        cluster.expanded = false;
                        notifyItemChanged(getAdapterPosition());
                        notifyItemRangeRemoved(getAdapterPosition()+1,cluster.entities.size()-1);
                    }
                }
            });
        }

        @Override
        public void bind(UserHistory userHistory) {

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy", new Locale("tr", "TR"));
            dateText.setText(simpleDateFormat.format(new Date(userHistory.date)));

            titleText.setText(userHistory.title);

            String message = "";
            if(userHistory.message_parameters != null && userHistory.message_parameters.size() > 0) {
                message = Utils.formatParametricMessage(userHistory.message, userHistory.message_parameters);
            }
            messageText.setText(message);

            GlideApp.with(this.context).load(userHistory.imageUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(iconView);

            // Each branch sets the visibility of the images and the button, since a recycled
            // holder keeps whatever the previous entry left visible.
            if (userHistory.type.equals("receipt_verification") || userHistory.type.equals("photo_contest")) {

                image3.setVisibility(View.GONE);
                couponButton.setVisibility(View.GONE);
                // image2 is hidden up front, so an entry with a single photo leaves only image1
                // showing.
                image2.setVisibility(View.GONE);

                if (userHistory.photos != null && userHistory.photos.size() > 0) {

                    // At most two photos are shown.
                    Iterator<String> iterator = userHistory.photos.values().iterator();
                    // Photos are the values of a map, so the two shown follow the map's iteration
                    // order. Each click listener captures its own URL.
                    for (int i = 0; i < 2 && iterator.hasNext(); i++) {
                        String imageUrl = iterator.next();
                        if (i == 0) {
                            image1.setVisibility(View.VISIBLE);
                            image1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    UserHistoryAdapter.this.callback.onImageClicked(imageUrl);
                                }
                            });
                            GlideApp.with(context)
                                    .load(imageUrl)
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .placeholder(R.color.imgPlaceholder)
                                    .into(image1);
                        } else {
                            image2.setVisibility(View.VISIBLE);
                            image2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    UserHistoryAdapter.this.callback.onImageClicked(imageUrl);
                                }
                            });
                            GlideApp.with(context)
                                    .load(imageUrl)
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .placeholder(R.color.imgPlaceholder)
                                    .into(image2);
                        }
                    }
                } else {
                    image1.setVisibility(View.GONE);
                    image2.setVisibility(View.GONE);
                }
            } else if(userHistory.type.equals("gift")) {
                couponButton.setText(R.string.show_coupon_code);
                couponButton.setVisibility(View.VISIBLE);
                couponButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // The entry is looked up by the row's current position at tap time rather
                        // than taken from the bind argument, so it follows the row after positions
                        // shift.
                        UserHistory userHistory = UserHistoryAdapter.this.historyByPosition.get(getAdapterPosition());
                        UserHistoryAdapter.this.callback.showGiftCode(userHistory.gift_code);
                    }
                });
                image1.setVisibility(View.GONE);
                image2.setVisibility(View.GONE);
                image3.setVisibility(View.GONE);
            } else if (userHistory.type.equals("url_redirect")) {

                // For this type the button label comes from the entry itself rather than from a
                // string resource.
                couponButton.setText(userHistory.url_action_text);
                couponButton.setVisibility(View.VISIBLE);
                couponButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                            return;
                        }
                        UserHistory history = UserHistoryAdapter.this.historyByPosition.get(getAdapterPosition());
                        UserHistoryAdapter.this.callback.navigateToUrl(history.url);
                    }
                });
                image1.setVisibility(View.GONE);
                image2.setVisibility(View.GONE);
                image3.setVisibility(View.GONE);

            }
            else if (userHistory.type.equals("shipment_track")) {
                couponButton.setText(R.string.get_shipment_status);
                couponButton.setVisibility(View.VISIBLE);
                couponButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                            return;
                        }
                        UserHistory history = UserHistoryAdapter.this.historyByPosition.get(getAdapterPosition());
                        // Both the tracking link and the tracking number are handed to the
                        // callback.
                        UserHistoryAdapter.this.callback.navigateToShipmentTracking(history.shipment_tracking_url, history.shipment_tracking_number);
                    }
                });
                image1.setVisibility(View.GONE);
                image2.setVisibility(View.GONE);
                image3.setVisibility(View.GONE);

            } else {
                // Any other type shows no images and no button.
                couponButton.setVisibility(View.GONE);
                image1.setVisibility(View.GONE);
                image2.setVisibility(View.GONE);
                image3.setVisibility(View.GONE);
            }
        }



    }

    /**
     * Implemented by the host screen to act on taps that the adapter does not handle itself.
     */
    public interface Callback {
        void onImageClicked(String url);
        void showGiftCode(String code);
        void navigateToUrl(String url);
        void navigateToShipmentTracking(String shipment_tracking_url, String shipment_tracking_number);
    }
}
