/*
 * Hosts the signed-in main screen: a five-tab bar whose positions map one to one onto the tabItems
 * and fragments lists, plus header controls for the profile and notifications. onCreate sends the
 * user back to SplashActivity when the application holds no user. Otherwise it builds the tabs,
 * wires the listeners and three BackendAPILiveData channels, and asks the backend for the unread
 * notification count. Picked receipt photos go through handlePickedPhotos, which decodes the first
 * one, and then submitReceipt, whose reply reaches the receiptSubmitData observer and ends in a
 * result dialog. Each resume acts on at most one of these: a deep link, an external URL, an update
 * prompt or the marketing agreement dialog.
 */
package com.pg.pampers.primakulubu.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.nex3z.notificationbadge.NotificationBadge;
import com.pg.pampers.primakulubu.Prima;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.fragment.MarketingAgreementFragment;
import com.pg.pampers.primakulubu.fragment.tab.BabyDiaryFragment;
import com.pg.pampers.primakulubu.fragment.tab.GiftsFragment;
import com.pg.pampers.primakulubu.fragment.tab.GuideFragment;
import com.pg.pampers.primakulubu.fragment.tab.HomeFragment;
import com.pg.pampers.primakulubu.fragment.tab.ReceiptsFragment;
import com.pg.pampers.primakulubu.helper.DeepLinkHelper;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.model.api.response.BackendAPIResponse;
import com.pg.pampers.primakulubu.model.api.response.NotificationNumberResponse;
import com.pg.pampers.primakulubu.model.api.response.ReadAllNotificationsResponse;
import com.pg.pampers.primakulubu.model.data.AppInfo;
import com.pg.pampers.primakulubu.model.data.TabItem;
import com.pg.pampers.primakulubu.model.data.User;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;

import app.ui.listeners.MainActivityResultCallback;
import app.ui.listeners.MainDutiesTabDismissListener;
import app.ui.listeners.MainTabSelectionListener;
import app.ui.listeners.MainProfileClickListener;
import app.ui.listeners.MainNotificationsClickListener;
import app.ui.listeners.MainNotificationClickListener;

import java.io.IOException;
import java.util.ArrayList;

import me.leolin.shortcutbadger.ShortcutBadger;

public class MainActivity extends ApplicationStatusControllerActivity {

    /**
     * Passed to selectTab in onStart, so as a position it picks tab 0, which shows HomeFragment.
     */
    public static final int NAVIGATE_DUTY = 0;
    public static final int NAVIGATE_HISTORY = 1;

    public static final String KEY_NAVIGATION_DESTINATION = "navigationDestination";
    public static final String KEY_DUTY_ID = "dutyId";
    public static final String KEY_NAVIGATION_REQUIRED = "navigationRequired";

    /**
     * Static so the static navigate methods can select tabs without an instance. It holds the
     * TabLayout of the last MainActivity whose onCreate got past the user check, and it is null
     * before any has.
     */
    public static TabLayout mainActivityTab;

    public View header;

    /**
     * Makes the first onStart run selectTab(NAVIGATE_DUTY) once; onStart clears it right after.
     */
    public boolean firstStart = true;
    /**
     * Limits the update prompt in onPostResume to one showing per activity instance.
     */
    public boolean updateDialogShown;
    /**
     * Set from response.success in the receipt observer and reset to false at the start of each
     * handlePickedPhotos call.
     */
    public boolean receiptSubmitSucceeded;
    /**
     * Position of the fragment now shown. selectTab leaves it unchanged for position 2, because
     * that position leaves the activity instead of showing a fragment.
     */
    public int currentTab;

    /**
     * Indexed by tab position, in the same order as tabItems: 0 home, 1 gifts, 2 receipts, 3
     * GuideFragment under the duties title, 4 baby diary.
     */
    public ArrayList<Fragment> fragments;
    public ArrayList<TabItem> tabItems;

    public ArrayList<Bitmap> receiptBitmaps;
    /**
     * After submitReceipt runs, this points to the same list object as receiptBitmaps, so clearing
     * one clears the other.
     */
    public ArrayList<Bitmap> pendingBitmaps;
    public BackendAPILiveData<BackendAPIResponse> receiptSubmitData;

    public BackendAPILiveData<NotificationNumberResponse> notificationNumberData;

    public ChildEventListener historyEntityListener;
    public BackendAPILiveData<ReadAllNotificationsResponse> readAllNotificationsData;


    /**
     * Position 3 is the duties tab, which shows GuideFragment. This needs mainActivityTab set by
     * onCreate; while it is still null the call throws NullPointerException.
     */
    public static void navigateToDutiesTab() {
        mainActivityTab.getTabAt(3).select();
    }

    public static void navigateToGiftsTab() {
        mainActivityTab.getTabAt(1).select();
    }

    public static void navigateToDiaryTab() {
        mainActivityTab.getTabAt(4).select();
    }

    public User mainUser;

    public View dummyView;

    public View dummyView2;

    public ImageView profileImage;

    public NotificationBadge notificationBadge;

    public ImageView notificationImage;

    public MainActivity() {
        historyEntityListener = new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildKey) {
            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildKey) {
            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildKey) {
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mainUser = ((Prima) getApplicationContext()).getMainUser();

        // Without a user nothing below runs: the task is cleared and restarted at SplashActivity,
        // so fields such as fragments and tabItems stay unset for this instance.
        if(mainUser == null) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }

        header = findViewById(R.id.main_activity_header);

        mainActivityTab = findViewById(R.id.main_activity_tab);
        dummyView = findViewById(R.id.main_activity_dummy_view);
        dummyView2 = findViewById(R.id.main_activity_dummy_view_2);

        profileImage = (ImageView) findViewById(R.id.main_activity_profile);
        notificationBadge = findViewById(R.id.main_activity_notification);
        notificationImage = findViewById(R.id.notification_image);

        tabItems = new ArrayList<>();
        tabItems.add(new TabItem(R.string.tab_home, R.drawable.icon_tab_home_selected, R.drawable.icon_tab_home, R.color.themeGreen));
        tabItems.add(new TabItem(R.string.tab_gifts, R.drawable.icon_tab_gift_selected, R.drawable.icon_tab_gift, R.color.themeGreen));
        // The receipts tab uses the same icon for its selected and normal states, and its own
        // title color.
        tabItems.add(new TabItem(R.string.tab_receipts, R.drawable.icon_tab_receipt, R.drawable.icon_tab_receipt, R.color.receiptTabSelectedText));
        tabItems.add(new TabItem(R.string.tab_duties, R.drawable.icon_tab_duties_selected, R.drawable.icon_tab_duties, R.color.themeGreen));
        tabItems.add(new TabItem(R.string.tab_diary, R.drawable.icon_tab_baby_selected, R.drawable.icon_tab_baby, R.color.themeGreen));

        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new GiftsFragment());
        fragments.add(new ReceiptsFragment());
        fragments.add(new GuideFragment());
        fragments.add(new BabyDiaryFragment());

        // Every tab starts with its normal icon; selectTab later swaps in the selected icon for
        // the chosen position.
        for (TabItem tabItem : tabItems) {
            TabLayout.Tab tab = mainActivityTab.newTab();
            View tabView = getLayoutInflater().inflate(R.layout.item_tab, null);
            ImageView iconView = tabView.findViewById(R.id.tab_icon_iv);
            TextView titleView = tabView.findViewById(R.id.tab_title_txt);
            iconView.setImageResource(tabItem.normalIconRes);
            titleView.setText(tabItem.titleRes);
            titleView.setTextColor(ContextCompat.getColor(this, tabItem.titleColorRes));
            mainActivityTab.addTab(tab.setCustomView(tabView));
        }

        mainActivityTab.addOnTabSelectedListener(new MainTabSelectionListener(this));

        profileImage.setOnClickListener(new MainProfileClickListener(this));

        notificationBadge.setOnClickListener(new MainNotificationsClickListener(this));

        notificationImage.setOnClickListener(new MainNotificationClickListener(this));


        // Commits HomeFragment directly and swaps tab 0's icon; it does not call the TabLayout's
        // select.
        selectTab(0);

        // Paired with the removal in onDestroy, which happens only while app.isUserLoggedIn() is
        // true.
        API.get().registerNewHistoryEntityListener(historyEntityListener);

        // Observer for sendReceipt replies. It closes the progress dialog opened in
        // handlePickedPhotos and chooses the dialog text.
        receiptSubmitData = BackendAPILiveData.create(this, new Observer<BackendAPIResponse>() {
            @Override
            public void onChanged(@Nullable BackendAPIResponse response) {
                progressDialog.dismiss();
                String message;
                // This is an assignment, not a comparison: it stores the reply's success flag and
                // then branches on it. A success always leaves message null, so the dialog shows
                // R.string.receipt_duty_success_message. A failure shows errorMessageForUser, or
                // the failure string when that is null.
                if (receiptSubmitSucceeded = response.success) {
                    message = null;
                } else {
                    message = response.errorMessageForUser;
                }
                progressDialog.dismiss();
                if (receiptSubmitSucceeded) {
                    Dialog dialog = new AlertDialog.Builder(MainActivity.this).setTitle(R.string.congratulations)
                            .setMessage(message == null ? getString(R.string.receipt_duty_success_message) : message)
                            .setPositiveButton(R.string.close, null).create();
                    // MainDutiesTabDismissListener runs only when the success dialog closes; the
                    // error dialog has no dismiss action.
                    dialog.setOnDismissListener(new MainDutiesTabDismissListener(MainActivity.this));
                    dialog.show();
                } else {
                    new AlertDialog.Builder(MainActivity.this).setTitle(R.string.error)
                            .setMessage(message == null ? getString(R.string.receipt_duty_failure_message) : message)
                            .setPositiveButton(R.string.close, null).create().show();
                }
            }
        });

        // Both notification observers apply the same update. A count of 3 shows "3" on the in-app
        // badge and sets the launcher icon badge to 3 through ShortcutBadger.
        notificationNumberData = BackendAPILiveData.create(this, new Observer<NotificationNumberResponse>() {
            @Override
            public void onChanged(@Nullable NotificationNumberResponse response) {
                notificationBadge.setText(String.valueOf(response.count));
                ShortcutBadger.applyCount(MainActivity.this, response.count);
            }
        });

        readAllNotificationsData = BackendAPILiveData.create(this, new Observer<ReadAllNotificationsResponse>() {
            @Override
            public void onChanged(@Nullable ReadAllNotificationsResponse response) {
                notificationBadge.setText(String.valueOf(response.count));
                ShortcutBadger.applyCount(MainActivity.this, response.count);
            }
        });

        // Starts the first badge update; the reply lands in the notificationNumberData observer.
        API.get().getNotificationNumber(notificationNumberData);

        // Done in onCreate because the Activity Result API requires registration before the
        // activity reaches STARTED.
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MainActivityResultCallback(this));

    }

    public final void selectTab(int position) {
        TabLayout.Tab tab = mainActivityTab.getTabAt(position);
        View tabView = tab.getCustomView();
        ImageView iconIv = tabView.findViewById(R.id.tab_icon_iv);
        iconIv.setImageResource(tabItems.get(position).selectedIconRes);
        // Position 2 never shows ReceiptsFragment: it opens ReceiptFirstTimeIntroActivity and
        // finishes this activity. Other positions replace the content container with the stored
        // fragment instance, so switching back reuses the same object.
        if (position == 2) {
            startActivity(new Intent(this, ReceiptFirstTimeIntroActivity.class));
            finish();
        } else {
            Fragment fragment = fragments.get(position);
            getSupportFragmentManager().beginTransaction().replace(R.id.main_activity_content, fragment).commit();
            currentTab = position;
        }
    }

    public void navigateToHistory() {
        Intent intent = new Intent(this, ProfileActivity.class);
        // Asks ProfileActivity to open its history through the boolean extra openHistory.
        intent.putExtra("openHistory", true);
        startActivity(intent);
    }

    public void navigateToProfileActivity() {
        startActivity(new Intent(this, ProfileActivity.class));
    }

    public void navigateToReceiptsTab() {
        mainActivityTab.getTabAt(2).select();
    }


    /**
     * Selects the same position 3 as navigateToDutiesTab, but as an instance method.
     */
    public void navigateToGuideTab() {
        mainActivityTab.getTabAt(3).select();
    }

    /**
     * Forwards every extra of this activity's intent to ProfileActivity, including deep link
     * extras added in onStart, so ProfileFragment can go on to settings, FAQ or support.
     */
    public void navigateToProfile() {
        Intent intent = new Intent(this, ProfileActivity.class);
        intent.putExtras(getIntent());
        startActivity(intent);
    }

    public void navigateToNotificationActivity() {
        Intent intent = new Intent(this, UserHistoryActivity.class);
        startActivity(intent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 654 result is handled only when it is RESULT_OK and carries a photos string array. A
        // 876 RESULT_OK result restarts the receipt flow at ReceiptFirstTimeIntroActivity and
        // closes this screen.
        if (requestCode == 654) {
            if ((resultCode == RESULT_OK) && (data.hasExtra("photos"))) {
                handlePickedPhotos(data.getStringArrayExtra("photos"));
            }
        } else if(requestCode == 876 && resultCode == RESULT_OK){
            Intent intent = new Intent(this, ReceiptFirstTimeIntroActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Files picked through MainActivityResultCallback are sent as a receipt, like request 654.
     */
    public void onFilesChosen(String[] files) {
        handlePickedPhotos(files);
    }

    /**
     * Each string is parsed as a Uri and read through the ContentResolver. The array must hold at
     * least one entry, because index 0 is read without a length check. The progress dialog shown
     * first is closed either here on a decode failure or later by the receiptSubmitData observer.
     */
    public final void handlePickedPhotos(String[] photoPathList) {
        progressDialog = ProgressDialog.show(this, "", getString(R.string.receipt_duty_progress_message));
        receiptSubmitSucceeded = false;
        // The list is reused across submissions, and clearing it also empties pendingBitmaps,
        // which refers to the same list.
        if (receiptBitmaps == null) {
            receiptBitmaps = new ArrayList<>();
        } else {
            receiptBitmaps.clear();
        }
        // Only the first picked photo is read and sent
        for (int photoIndex = 0; photoIndex < 1; photoIndex++) {
            Bitmap bitmap = null;
            // ImageDecoder exists from API 29; older releases fall back to
            // MediaStore.Images.Media.getBitmap.
            if (Build.VERSION.SDK_INT >= 29) {
                try {
                    ImageDecoder.Source source = ImageDecoder.createSource(this.getContentResolver(), Uri.parse(photoPathList[photoIndex]));
                    bitmap = ImageDecoder.decodeBitmap(source);
                } catch (Exception exception) {
                    // bitmap stays null and is reported below
                }
            } else {
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.parse(photoPathList[photoIndex]));
                } catch (IOException exception) {
                    // bitmap stays null and is reported below
                }
            }
            if (bitmap == null) {
                progressDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.error).setMessage(R.string.receipt_photo_read_error_message)
                        .setPositiveButton(R.string.done, null).create().show();
                return;
            } else {
                receiptBitmaps.add(bitmap);
            }
        }
        // Reached only when the one decoded bitmap was added, so the upload always carries exactly
        // one image.
        submitReceipt();
    }

    public final void submitReceipt() {
        pendingBitmaps = receiptBitmaps;
        // The first argument is the image count, which is 1 after handlePickedPhotos. The reply is
        // delivered to the receiptSubmitData observer.
        API.get().sendReceipt(pendingBitmaps.size(), "130", pendingBitmaps, receiptSubmitData);
    }

    @Override
    public void onApplicationStatusControlCompleted() {
        // Forwards the status-control result only to the fragment at currentTab, and only when
        // that fragment implements FragmentListener.
        if (fragments.get(currentTab) instanceof FragmentListener) {
            ((FragmentListener) fragments.get(currentTab)).onApplicationStatusControlled();
        }
    }

    @Override
    public void onDestroy() {
        if (app.isUserLoggedIn()) {
            API.get().removeNewHistoryEntityListener(historyEntityListener);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back from any non-home tab returns to tab 0; only from tab 0 does it leave the activity.
        if (mainActivityTab.getSelectedTabPosition() != 0) {
            TabLayout.Tab tab = mainActivityTab.getTabAt(0);
            tab.select();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        AppInfo appInfo = ((Prima)getApplicationContext()).getAppInfo();

        // A handled dynamic link ends this resume, so no URL redirect, update prompt or marketing
        // dialog follows it.
        if(DeepLinkHelper.getInstance().handleDynamicLinkIfAvailable(this, getIntent())) {
            return;
        }

        if(app.getExternalURL() != null) {
                Utils.redirectToUrl(app.getExternalURL(), this);
                // Cleared after the redirect so later resumes do not open the URL again.
                app.setExternalURL(null);
        } else if (Integer.parseInt(Utils.getAppVersionCode(this)) < Integer.parseInt(appInfo.android_app_version) && !updateDialogShown) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.update_available_message)
                    .setTitle(R.string.hey)
                    .setNegativeButton(R.string.maybe_later, null)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the store listing for this package name through an ACTION_VIEW
                            // intent.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                    })
                    .create();
            dialog.show();
            // Set after the dialog is shown, so later resumes of this instance move on to the
            // marketing agreement check.
            updateDialogShown = true;
        } else if (app.getMainUser().shouldAskMarketingAgreement) {
            MarketingAgreementFragment fragment = new MarketingAgreementFragment();
            fragment.show(getSupportFragmentManager(), "marketing_agreement");
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Picks up a user object that was replaced in the application while this activity was
        // stopped; a null user keeps the old reference.
        User freshUser = ((Prima) getApplicationContext()).getMainUser();

        if (freshUser != null) {
            if (freshUser != mainUser) {
                mainUser = freshUser;
            }
        }

        // Copies a pending deep link into this activity's own intent and then clears it, so the
        // link is consumed only once.
        if (app.getDeeplink() != null) {
            DeepLinkHelper.getInstance().putExtrasForDeeplink(getIntent(), app.getDeeplink());
            app.setDeeplink(null);
        }


        if (firstStart) {
            // NAVIGATE_DUTY is 0, so the first start shows the home tab again through selectTab.
            selectTab(NAVIGATE_DUTY);
            firstStart = false;
        }
    }

}
