/*
 * Binds settings rows, each with a title, an optional subtitle and an icon, and turns a row tap
 * into one of five Callback calls. The choice is made by comparing the row's code with the five
 * string constants. The items list and the callback are set once in the constructor and read on
 * every bind and every tap, so the list must keep its order while it is shown.
 */
package com.pg.pampers.primakulubu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.model.data.SettingsItem;

import java.util.List;

/**
 * Settings rows. Each row's code picks the Callback method a tap calls; a row with an unknown code
 * does nothing. SettingsActivity implements Callback and wires its fixed rows to the same
 * methods.
 */
public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.SettingsViewHolder> {

    /**
     * Codes are matched exactly and case-sensitively. For example, a row whose code is "password"
     * calls openChangePasswordDialog.
     */
    public static final String CODE_PERSONAL_INFO = "personalInfo";
    public static final String CODE_PASSWORD = "password";
    public static final String CODE_GENDER = "gender";
    public static final String CODE_ADDRESS = "address";
    public static final String CODE_APP_SETTINGS = "appSettings";

    public List<SettingsItem> items;
    public Callback callback;

    public SettingsAdapter(List<SettingsItem> items, Callback callback) {
        this.items = items;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SettingsViewHolder viewHolder, int position) {
        final SettingsItem item = items.get(position);

        viewHolder.titleText.setText(item.title);
        viewHolder.subtitleText.setText(item.subtitle);
        // Visibility is set on every bind because holders are recycled; without this, a row with a
        // subtitle could reuse a view hidden for an earlier row. Only null hides it: an empty
        // string keeps the view visible but empty.
        viewHolder.subtitleText.setVisibility(item.subtitle == null ? View.GONE : View.VISIBLE);
        viewHolder.iconImage.setImageResource(item.iconRes);
    }

    @NonNull
    @Override
    public SettingsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SettingsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_settings, parent, false));
    }

    public interface Callback {
        void openEditPersonalInfoDialog();
        void openChangePasswordDialog();
        void openGenderChangeDialog();
        void openAddressChangeDialog();
        void openAppSettings();
    }

    public class SettingsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView iconImage;
        public TextView titleText;
        public TextView subtitleText;

        public SettingsViewHolder(@NonNull View itemView) {
            super(itemView);
            this.iconImage    = itemView.findViewById(R.id.settings_item_icon_iv);
            this.titleText    = itemView.findViewById(R.id.settings_item_title_txt);
            this.subtitleText = itemView.findViewById(R.id.settings_item_subtitle_txt);

            // The whole row is clickable, not just the title or the icon.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Guards against a tap on a row that is being removed or re-laid out, whose position
            // would be -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            String code = items.get(getAdapterPosition()).code;
            // Calling equals on the constant means a row with a null code falls through every
            // branch as an unknown code instead of throwing.
            if (CODE_PERSONAL_INFO.equals(code)) {
                callback.openEditPersonalInfoDialog();
            } else if (CODE_PASSWORD.equals(code)) {
                callback.openChangePasswordDialog();
            } else if (CODE_GENDER.equals(code)) {
                callback.openGenderChangeDialog();
            } else if (CODE_ADDRESS.equals(code)) {
                callback.openAddressChangeDialog();
            } else if (CODE_APP_SETTINGS.equals(code)) {
                callback.openAppSettings();
            }
        }
    }
}
