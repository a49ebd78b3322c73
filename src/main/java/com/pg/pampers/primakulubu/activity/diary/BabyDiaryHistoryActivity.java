/*
 * Shows one baby's diary entries of a single type, read from LocalCache, and keeps that cache in
 * step with the server. onCreate wires the views and fills the list from the cache through
 * loadHistory and BabyDiaryHistoryTypeHolder, which filter by itemType and sort by date. onStart
 * then calls syncWithServer, which asks the API for entries relative to the first cached id and
 * has the reply delivered to responseLiveData. The observer on responseLiveData stores the new
 * entries in LocalCache and schedules BabyDiaryHistoryReloadRunnable a second later. Edit screens
 * are opened with request code 100, and their RESULT_OK triggers only a cache reload, since each
 * of them writes its own change to LocalCache.
 */
package com.pg.pampers.primakulubu.activity.diary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.Collections2;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.BaseActivity;
import com.pg.pampers.primakulubu.adapter.BabyDiaryHistoryAdapter;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.api.CompletionHandler;
import com.pg.pampers.primakulubu.helper.AnalyticsHelper;
import com.pg.pampers.primakulubu.helper.LocalCache;
import com.pg.pampers.primakulubu.helper.comparator.BabyDiaryDateComparator;
import com.pg.pampers.primakulubu.model.api.response.BabyDiaryItemsResponse;
import com.pg.pampers.primakulubu.model.data.BabyDiaryItem;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;

import java.util.ArrayList;
import java.util.Collections;

import app.diary.listeners.BabyDiaryHistoryAddClickListener;
import app.diary.listeners.BabyDiaryHistoryBackListener;
import app.diary.listeners.BabyDiaryHistoryReloadRunnable;
import app.diary.listeners.BabyDiaryHistoryTypeFilter;

public class BabyDiaryHistoryActivity extends BaseActivity implements BabyDiaryHistoryAdapter.Callback
{

    /**
     * Intent extra keys. itemType is dereferenced without a null check in onCreate and in onStart,
     * so a caller must put a BabyDiaryItemType under KEY_TYPE.
     */
    public static final String KEY_BABY_ID = "babyId";
    public static final String KEY_TYPE = "type";
    public String babyId;
    public BabyDiaryItem.BabyDiaryItemType itemType;
    public Toolbar toolbar;
    public TextView historyTitleText;
    public RecyclerView historyRecyclerView;
    public Button addEntityNavButton;
    /**
     * Receives the server reply to the request made in syncWithServer. It is created in onCreate,
     * which runs before onStart, so it is already set when the sync in onStart passes it to the
     * API.
     */
    public BackendAPILiveData<BabyDiaryItemsResponse> responseLiveData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_baby_diary_history);
        babyId = getIntent().getStringExtra(KEY_BABY_ID);
        itemType = (BabyDiaryItem.BabyDiaryItemType) getIntent().getSerializableExtra(KEY_TYPE);

        toolbar = findViewById(R.id.toolbar);
        addEntityNavButton = findViewById(R.id.add_baby_diary_entity_nav_btn);
        historyTitleText = findViewById(R.id.baby_diary_history_title_txt);
        historyRecyclerView = findViewById(R.id.baby_diary_history_rv);

        setSupportActionBar(toolbar);
        // Hides the action bar's up arrow; going back is handled by toolbar_back_btn and its
        // BabyDiaryHistoryBackListener instead.
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.history_feeding);
        ((Button) findViewById(R.id.toolbar_back_btn)).setOnClickListener(new BabyDiaryHistoryBackListener(this));
        // The toolbar title above uses the same string resource for every item type, so the
        // type-specific heading is set here on historyTitleText.
        historyTitleText.setText(itemType.getText(this));
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        addEntityNavButton.setOnClickListener(new BabyDiaryHistoryAddClickListener(this));

        // The cache is read here, before onStart starts the server sync, so the list is built from
        // cached entries first.
        loadHistory();

        responseLiveData = BackendAPILiveData.create(this, new Observer()
        {
            @Override
            public void onChanged(Object o) {
                // Dismisses progressDialog without a null check, so this relies on syncWithServer
                // having shown it before the request went out.
                BabyDiaryItemsResponse response = (BabyDiaryItemsResponse) o;
                progressDialog.dismiss();
                // On success the returned array is copied element by element into a list and
                // handed to LocalCache for this babyId. On failure nothing is cached.
                if (response.success) {
                    ArrayList<BabyDiaryItem> items = new ArrayList<>();
                    for (int i = 0; i < response.items.length; i++) {
                        items.add(response.items[i]);
                    }
                    LocalCache.get().addBabyDiaryEntites(babyId, items);
                }
                // Runs whether or not the reply succeeded. BabyDiaryHistoryReloadRunnable is
                // posted with a 1000 ms delay on a Handler bound to the calling thread's looper.
                new Handler().postDelayed(new BabyDiaryHistoryReloadRunnable(BabyDiaryHistoryActivity.this), 1000);
            }
        });
    }

    /**
     * Reads the whole cached diary for babyId. BabyDiaryHistoryTypeHolder then narrows it to this
     * screen's type and installs a new adapter.
     */
    public final void loadHistory() {
        LocalCache.get().getBabyDiary(babyId, new BabyDiaryHistoryTypeHolder(this));
    }

    /**
     * Fills the list from the cached diary; BabyDiaryHistoryTypeFilter reads the screen's itemType
     * through it.
     */
    public static final class BabyDiaryHistoryTypeHolder implements CompletionHandler<ArrayList<BabyDiaryItem>> {
        public final BabyDiaryHistoryActivity activity;

        public BabyDiaryHistoryTypeHolder(BabyDiaryHistoryActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCompleted(boolean success, ArrayList<BabyDiaryItem> items) {
            // Collections2.filter returns a live filtered view, so it is copied into a new
            // ArrayList that can be sorted on its own. When the cache holds no entries of this
            // type, the list and the adapter are simply empty.
            items = new ArrayList<BabyDiaryItem>(Collections2.filter(items, new BabyDiaryHistoryTypeFilter(this)));
            // Entries are ordered by BabyDiaryDateComparator, and then a fresh adapter replaces
            // any earlier one, so each reload rebuilds the whole list.
            Collections.sort(items, new BabyDiaryDateComparator());
            activity.historyRecyclerView.setAdapter(new BabyDiaryHistoryAdapter(items, activity));
        }
    }

    /**
     * Called from onStart and after a RESULT_OK for request code 101. A dialog that is still
     * showing is dismissed before the new one is shown, so repeated syncs leave only one dialog.
     * The responseLiveData observer later dismisses that dialog.
     */
    public final void syncWithServer() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = ProgressDialog.show(this, null, getString(R.string.please_wait));
        LocalCache.get().getBabyDiary(babyId, new CompletionHandler() {
            @Override
            public void onCompleted(boolean success, Object data) {
                ArrayList<BabyDiaryItem> items = (ArrayList<BabyDiaryItem>) data;
                // lastId is 0 for an empty cache. Otherwise it is the first cached item's id: for
                // example, a first id of "57" sends 57. The id must be a decimal integer string
                // for Integer.parseInt to accept it.
                int lastId = 0;
                if (items.size() != 0) {
                    lastId = Integer.parseInt(items.get(0).id);
                }
                // The reply arrives on responseLiveData, whose observer in onCreate caches it and
                // schedules the reload.
                API.get().getBabyDiary(babyId, lastId, responseLiveData);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Code 100 is the edit screens' request code. Their successful saves have already written
        // to LocalCache, so re-reading the cache is enough.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                loadHistory();
            }
        } else if (requestCode == 101) {
            // A RESULT_OK under code 101 starts a full server sync rather than a cache reload.
            if (resultCode == Activity.RESULT_OK) {
                syncWithServer();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Adapter callback. It picks the edit screen from the item's type and, for feeding entries,
     * from its feeding type, then passes babyId and the item. Every screen is started with request
     * code 100, so a RESULT_OK reloads this list from the cache. An ordinal that matches no case
     * opens nothing.
     */
    @Override
    public void onBabyDiaryEntityEdit(BabyDiaryItem item) {
        Intent intent;
        // Item type ordinals: 0 feeding, 1 body information, 2 sleeping, 3 daily note
        switch (item.getType().ordinal()) {
            case 0:
                // Feeding type ordinals: 0 breast, 1 bottle, 2 solid food
                switch (item.getFeedingType().ordinal()) {
                    case 1:
                        intent = new Intent(this, EditBottleFeedingActivity.class);
                        intent.putExtra(EditBottleFeedingActivity.KEY_BABY_ID, babyId);
                        intent.putExtra(EditBottleFeedingActivity.KEY_ENTITY, item);
                        startActivityForResult(intent, 100);
                        break;
                    case 0:
                        intent = new Intent(this, EditBreastFeedingActivity.class);
                        intent.putExtra(EditBreastFeedingActivity.KEY_ENTITY, item);
                        intent.putExtra(EditBreastFeedingActivity.KEY_BABY_ID, babyId);
                        startActivityForResult(intent, 100);
                        break;
                    case 2:
                        intent = new Intent(this, EditSolidFoodFeedingActivity.class);
                        intent.putExtra(EditSolidFoodFeedingActivity.KEY_BABY_ID,babyId);
                        intent.putExtra(EditSolidFoodFeedingActivity.KEY_ENTITY, item);
                        startActivityForResult(intent, 100);
                        break;
                }
                break;
            case 1:
                intent = new Intent(this, EditBabyBodyInformationActivity.class);
                intent.putExtra(EditBabyBodyInformationActivity.KEY_BABY_ID, babyId);
                intent.putExtra(EditBabyBodyInformationActivity.KEY_ENTITY, item);
                startActivityForResult(intent, 100);
                break;
            case 2:
                intent = new Intent(this, EditBabySleepInfoActivity.class);
                intent.putExtra(EditBabySleepInfoActivity.KEY_BABY_ID, babyId);
                intent.putExtra(EditBabySleepInfoActivity.KEY_ENTITY, item);
                startActivityForResult(intent, 100);
                break;
            case 3:
                intent = new Intent(this, EditDailyNoteActivity.class);
                intent.putExtra(EditDailyNoteActivity.KEY_BABY_ID, babyId);
                intent.putExtra(EditDailyNoteActivity.KEY_ENTITY, item);
                startActivityForResult(intent, 100);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the screen, and the call still falls through to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A sync runs on every start, not just the first. Coming back from an edit screen
        // therefore queries the server again, in addition to the cache reload in onActivityResult.
        syncWithServer();

        // The analytics event is sent on a new thread with background priority, which keeps the
        // call off the UI thread. The event is chosen by itemType's ordinal, using the same
        // numbering as in onBabyDiaryEntityEdit.
        new Thread(new Runnable() { @Override public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

            switch (itemType.ordinal()) {
                case 1:
                    AnalyticsHelper.getInstance().sendBodyInformationDiaryHistoryViewed();
                    break;
                case 3:
                    AnalyticsHelper.getInstance().sendDailyNoteDiaryHistoryViewed();
                    break;
                case 0:
                    AnalyticsHelper.getInstance().sendFeedingDiaryHistoryViewed();
                    break;
                case 2:
                    AnalyticsHelper.getInstance().sendSleepingDiaryHistoryViewed();
                    break;
            }
        }}).start();
    }
}
