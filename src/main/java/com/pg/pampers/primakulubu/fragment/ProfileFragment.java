package com.pg.pampers.primakulubu.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.BabyPopupActivity;
import com.pg.pampers.primakulubu.activity.InfoActivity;
import com.pg.pampers.primakulubu.activity.NurseQrReaderActivity;
import com.pg.pampers.primakulubu.activity.PrimaIDActivity;
import com.pg.pampers.primakulubu.activity.SettingsActivity;
import com.pg.pampers.primakulubu.activity.SignInActivity;
import com.pg.pampers.primakulubu.activity.UserHistoryActivity;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.helper.AnalyticsHelper;
import com.pg.pampers.primakulubu.helper.DeepLinkHelper;
import com.pg.pampers.primakulubu.helper.GlideApp;
import com.pg.pampers.primakulubu.model.api.response.BackendAPIResponse;
import com.pg.pampers.primakulubu.model.api.response.UserDetailResponse;
import com.pg.pampers.primakulubu.model.data.ProfileMenuItem;
import com.pg.pampers.primakulubu.model.data.User;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;

import app.profile.BabiesClickListener;
import app.profile.InviteShareListener;
import app.profile.LegalLinksListener;
import app.profile.OpenMainListener;
import app.profile.ProfileOptionsListener;
import app.profile.ProfilePrimaryActionListener;
import app.profile.ProfileSecondaryActionListener;
import app.profile.SignOutClickListener;
import app.profile.UserInfoRunnable;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.List;

/**
 * Profile screen: the main user's name and photo, the babies, invitations, the points history, a
 * menu of other pages and sign out. ProfileActivity shows it only once the main user is loaded.
 */
public class ProfileFragment extends BaseFragment {

    public User user;

    public BackendAPILiveData<BackendAPIResponse> logoutLiveData;
    public BackendAPILiveData<UserDetailResponse> userLiveData;

    /**
     * Set by ProfileActivity from its intent; each opens its page once, on the next start.
     */
    public boolean openAddBabyDialog;
    public boolean openHistory;

    public ImageButton backButton;
    public ImageView photoImage;
    public TextView nameText;
    public TextView emailText;
    public Button primaryActionButton;
    public Button secondaryActionButton;
    public Button babiesButton;
    public Button optionsButton;
    public Button signOutButton;
    public LinearLayout menuContainer;

    public ProfileFragment() {
    }

    public void setOpenAddBabyDialog(boolean openAddBabyDialog) {
        this.openAddBabyDialog = openAddBabyDialog;
    }

    public void setOpenHistory(boolean openHistory) {
        this.openHistory = openHistory;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = app.getMainUser();

        // The user is fetched again on every start so edits made on other screens show here.
        userLiveData = BackendAPILiveData.create(this, new UserObserver(this));

        // Sign out is confirmed in SignOutClickListener's dialog, which shows progressDialog and
        // sends the request whose answer lands here.
        logoutLiveData = BackendAPILiveData.create(this, new Observer<BackendAPIResponse>() {
            @Override
            public void onChanged(BackendAPIResponse response) {
                progressDialog.dismiss();
                if (response.success) {
                    app.logOut();
                    Intent intent = new Intent(getContext(), SignInActivity.class);
                    // NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot return to
                    // signed-in screens.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    Toast.makeText(getContext(), R.string.general_error_message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_profile, container, false);

        backButton = v.findViewById(R.id.profile_back_btn);
        photoImage = v.findViewById(R.id.profile_photo_img);
        nameText = v.findViewById(R.id.profile_name_txt);
        emailText = v.findViewById(R.id.profile_email_txt);
        primaryActionButton = v.findViewById(R.id.profile_primary_action_btn);
        secondaryActionButton = v.findViewById(R.id.profile_secondary_action_btn);
        babiesButton = v.findViewById(R.id.profile_babies_btn);
        optionsButton = v.findViewById(R.id.profile_options_btn);
        signOutButton = v.findViewById(R.id.profile_sign_out_btn);
        menuContainer = v.findViewById(R.id.profile_menu_container);

        backButton.setOnClickListener(new OpenMainListener(this));
        primaryActionButton.setOnClickListener(new ProfilePrimaryActionListener(this));
        secondaryActionButton.setOnClickListener(new ProfileSecondaryActionListener(this));
        babiesButton.setOnClickListener(new BabiesClickListener(this));
        optionsButton.setOnClickListener(new ProfileOptionsListener(this));
        signOutButton.setOnClickListener(new SignOutClickListener(this));

        // Each row keeps its code as the tag, and onMenuItemClick opens the page for that code.
        List<ProfileMenuItem> menuItems = new ArrayList<>();
        menuItems.add(new ProfileMenuItem("settings", getString(R.string.profile_menu_settings), android.R.drawable.ic_menu_preferences));
        menuItems.add(new ProfileMenuItem("idCard", getString(R.string.profile_menu_id_card), android.R.drawable.ic_menu_myplaces));
        menuItems.add(new ProfileMenuItem("nurseQr", getString(R.string.profile_menu_nurse_qr), android.R.drawable.ic_menu_camera));
        menuItems.add(new ProfileMenuItem("faq", getString(R.string.profile_menu_faq), android.R.drawable.ic_menu_help));
        menuItems.add(new ProfileMenuItem("support", getString(R.string.profile_menu_support), android.R.drawable.ic_dialog_email));
        menuItems.add(new ProfileMenuItem("legal", getString(R.string.profile_menu_legal), android.R.drawable.ic_menu_agenda));
        menuItems.add(new ProfileMenuItem("info", getString(R.string.profile_menu_app_info), android.R.drawable.ic_menu_info_details));
        for (ProfileMenuItem item : menuItems) {
            TextView row = (TextView) inflater.inflate(R.layout.item_profile_menu, menuContainer, false);
            row.setText(item.title);
            row.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0);
            row.setTag(item.code);
            row.setOnClickListener(view -> onMenuItemClick((String) view.getTag()));
            menuContainer.addView(row);
        }

        showUser();
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        API.get().getMainUser(userLiveData);

        // The flags are cleared first so that returning from the opened page does not open it
        // again.
        if (openAddBabyDialog) {
            openAddBabyDialog = false;
            onPrimaryActionClick();
        } else if (openHistory) {
            openHistory = false;
            onSecondaryActionClick();
        } else {
            // Settings, FAQ and support deep links that reach this screen end here.
            DeepLinkHelper.getInstance().handleDynamicLinkIfAvailable(this, requireActivity().getIntent());
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                AnalyticsHelper.getInstance().sendMenuViewed();
            }
        }).start();
    }

    /**
     * Fills the header from user; the photo falls back to the default picture.
     */
    public void showUser() {
        nameText.setText(user.firstName + " " + user.lastName);
        emailText.setText(user.email);
        GlideApp.with(this).load(user.profilePhotoUrl).placeholder(R.drawable.default_profile)
                .error(R.drawable.default_profile).circleCrop().into(photoImage);
    }

    /**
     * Primary action: add a baby, in BabyPopupActivity's add mode.
     */
    public void onPrimaryActionClick() {
        Intent intent = new Intent(getContext(), BabyPopupActivity.class);
        intent.putExtra(BabyPopupActivity.KEY_MODE, BabyPopupActivity.MODE_ADD);
        startActivity(intent);
    }

    /**
     * Secondary action: the points history and notifications.
     */
    public void onSecondaryActionClick() {
        startActivity(new Intent(getContext(), UserHistoryActivity.class));
    }

    public void shareInvitation() {
        new InviteShareListener(this).onClick(getView());
    }

    public void navigateToSettings() {
        startActivity(new Intent(getContext(), SettingsActivity.class));
    }

    /**
     * The FAQ is the help center of the in-app support SDK; the app holds no FAQ text of its own.
     */
    public void navigateToFaq() {
        Intercom.client().displayHelpCenter();
    }

    /**
     * Support is the in-app messenger.
     */
    public void navigateToSupport() {
        Intercom.client().displayMessenger();
    }

    public void onMenuItemClick(String code) {
        switch (code) {
            case "settings":
                navigateToSettings();
                break;
            case "idCard":
                startActivity(new Intent(getContext(), PrimaIDActivity.class));
                break;
            case "nurseQr":
                // Without the camera permission this only asks for it; the next tap opens the
                // reader.
                if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{android.Manifest.permission.CAMERA}, 766);
                } else {
                    startActivity(new Intent(getContext(), NurseQrReaderActivity.class));
                }
                break;
            case "faq":
                navigateToFaq();
                break;
            case "support":
                navigateToSupport();
                break;
            case "legal":
                // LegalLinksListener acts on the position of the item in profile_legal_links.
                new AlertDialog.Builder(requireContext())
                        .setTitle(R.string.profile_menu_legal)
                        .setItems(R.array.profile_legal_links, new LegalLinksListener(this))
                        .setNegativeButton(R.string.close, null)
                        .create()
                        .show();
                break;
            case "info":
                startActivity(new Intent(getContext(), InfoActivity.class));
                break;
        }
    }

    /**
     * Receives the fetched main user: it is stored on the application and shown, and the basic user
     * info goes to analytics on a background thread.
     */
    public static class UserObserver implements Observer<UserDetailResponse> {
        public final ProfileFragment fragment;

        public UserObserver(ProfileFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onChanged(UserDetailResponse response) {
            // A failed refresh keeps the user that is already shown.
            if (response.success) {
                fragment.app.setMainUser(response.user);
                fragment.user = response.user;
                if (fragment.getView() != null) {
                    fragment.showUser();
                }
                new Thread(new UserInfoRunnable(this)).start();
            }
        }
    }
}
