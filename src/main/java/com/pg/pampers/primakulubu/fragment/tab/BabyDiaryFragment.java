/*
 * Runs the diary tab. It tracks which of the main user's babies is selected and loads that baby's
 * diary by reading the local cache first, then asking the backend with the first cached entry's id
 * as lastEntryId. It opens the add and history screens for sleep, body, daily-note and feeding
 * entries. It also hosts an article browser fed by category, article-list, search and homepage
 * LiveData observers registered in onCreate, which call into the adapter and views built in
 * onCreateView. selectedBabyIndex is shared state: restored from Hawk in onCreate and
 * onCreateView, changed by onBabyClicked, written back in onStop, and read by every add and
 * history handler.
 */
package com.pg.pampers.primakulubu.fragment.tab;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.orhanobut.hawk.Hawk;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.ArticleActivity;
import com.pg.pampers.primakulubu.activity.ProfileActivity;
import com.pg.pampers.primakulubu.activity.diary.AddBabyBodyInformationActivity;
import com.pg.pampers.primakulubu.activity.diary.AddBabyFeedingEntityActivity;
import com.pg.pampers.primakulubu.activity.diary.AddBabySleepInfoActivity;
import com.pg.pampers.primakulubu.activity.diary.AddDailyNoteActivity;
import com.pg.pampers.primakulubu.activity.diary.BabyDiaryHistoryActivity;
import com.pg.pampers.primakulubu.adapter.ArticleAdapter;
import com.pg.pampers.primakulubu.adapter.BabiesAdapter;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.api.CompletionHandler;
import com.pg.pampers.primakulubu.fragment.BaseFragment;
import com.pg.pampers.primakulubu.helper.AnalyticsHelper;
import com.pg.pampers.primakulubu.helper.DeepLinkHelper;
import com.pg.pampers.primakulubu.helper.LocalCache;
import com.pg.pampers.primakulubu.helper.comparator.BabyDiaryDateComparator;
import com.pg.pampers.primakulubu.model.api.response.BabyDiaryItemsResponse;
import com.pg.pampers.primakulubu.model.api.response.GetArticleCategoriesResponse;
import com.pg.pampers.primakulubu.model.api.response.GetArticleListResponse;
import com.pg.pampers.primakulubu.model.api.response.GetArticleResponse;
import com.pg.pampers.primakulubu.model.api.response.HompageContentResponse;
import com.pg.pampers.primakulubu.model.api.response.SearchArticleResponse;
import com.pg.pampers.primakulubu.model.data.ArticleCategoryListItem;
import com.pg.pampers.primakulubu.model.data.ArticleDetail;
import com.pg.pampers.primakulubu.model.data.ArticleListItem;
import com.pg.pampers.primakulubu.model.data.Baby;
import com.pg.pampers.primakulubu.model.data.BabyDiaryItem;
import com.pg.pampers.primakulubu.model.data.HomepageContent;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;

import app.ui.clicks.tab.ArticleCategoriesObserver;
import app.ui.clicks.tab.ArticleSearchListener;
import app.ui.clicks.tab.BabyNameFunction;
import app.ui.clicks.tab.BodyEntryClickListener;
import app.ui.clicks.tab.CategoryPickerClickListener;
import app.ui.clicks.tab.CategoryRefreshListener;
import app.ui.clicks.tab.CategoryViewedRunnable;
import app.ui.clicks.tab.DailyNoteClickListener;
import app.ui.clicks.tab.EmptyClickListener;
import app.ui.clicks.tab.FeedingEntryClickListener;
import app.ui.clicks.tab.HomepageContentObserver;
import app.ui.clicks.tab.LoadMoreClickListener;
import app.ui.clicks.tab.SearchResetClickListener;
import app.ui.clicks.tab.SleepEntryClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/**
 * Serves as the callback for both ArticleAdapter (article taps) and BabiesAdapter (baby picker
 * rows); the listener and observer classes from app.ui.clicks.tab are built with this fragment, so
 * they can reach its public fields and methods.
 */
public class BabyDiaryFragment extends BaseFragment implements ArticleAdapter.Callback, BabiesAdapter.Callback {
    public static final int DEFAULT_POSITION = 0;

    public Button babySelectButton;
    public Button categoryButton;
    public Button showMoreArticleButton;
    public SearchView contentSearchView;
    public RecyclerView articleRecyclerView;
    public TextView cantFindTextView;
    public String title;
    public TextView titleView;
    public TextView subTitleView;
    public TextView monthlySubTitleView;
    public RecyclerView contentRecyclerView;
    public RecyclerView spinnerRecyclerView;
    public RelativeLayout babiesSpinner;
    public ImageView headerImage;
    /**
     * Each of these LiveData objects carries the observer registered in onCreate and is handed to
     * the matching API.get() call, whose response reaches that observer.
     */
    public BackendAPILiveData<HompageContentResponse> homepageLiveData;
    public BackendAPILiveData<SearchArticleResponse> searchLiveData;
    public BackendAPILiveData<GetArticleCategoriesResponse> categoriesLiveData;
    public BackendAPILiveData<GetArticleListResponse> articleListLiveData;
    public List<String> categoryNames;
    public List<ArticleListItem> articles;
    public ArticleDetail articleDetail;
    public List<HomepageContent> homepageContents = new ArrayList<>();
    public List<ArticleCategoryListItem> categories;
    public ArticleCategoryListItem selectedCategory;
    public ArticleAdapter articleAdapter;
    /**
     * Display names of the main user's babies in list order, so babyNames[selectedBabyIndex]
     * matches babies.get(selectedBabyIndex); stays null when the user has no babies.
     */
    public String[] babyNames;
    /**
     * Entries of the selected baby: set to the cached list in loadBabyDiary, then extended with
     * server entries and sorted with BabyDiaryDateComparator; the add handlers filter copies of it
     * by type.
     */
    public ArrayList<BabyDiaryItem> diaryItems;
    /**
     * Index into app.getMainUser().babies of the baby whose diary is shown; saved under the Hawk
     * key lastSelectedBaby.
     */
    public int selectedBabyIndex;
    public BackendAPILiveData<BabyDiaryItemsResponse> diaryItemsLiveData;
    public LinearLayout bodyInfoLayout;
    public LinearLayout feedingLayout;
    public LinearLayout diaryLayout;
    public LinearLayout sleepLayout;

    public BabiesAdapter spinnerAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hawk returns the default 0 when nothing was saved yet.
        selectedBabyIndex = Hawk.get("lastSelectedBaby", 0);

        if (app.getMainUser() != null) {
            // A saved index can outlive a baby. For example, a saved 2 with only two babies
            // (indices 0 and 1) falls back to the first baby, and the stale key is deleted so
            // onCreateView's read also yields 0.
            if (selectedBabyIndex >= app.getMainUser().babies.size()) {
                selectedBabyIndex = 0;
                Hawk.delete("lastSelectedBaby");
            }
        }

        // Category list request; ArticleCategoriesObserver handles the reply with this fragment as
        // context.
        categoriesLiveData = BackendAPILiveData.create(this, new ArticleCategoriesObserver(this));
        API.get().getContentCategoriesBackend(categoriesLiveData);

        // Reply to loadArticles, which opened progressDialog. On success the list replaces the
        // adapter content, the launching intent is checked again for a dynamic link now that
        // articles are loaded, and the category view is reported on a separate thread. On failure
        // a dialog offers a retry through CategoryRefreshListener.
        articleListLiveData = BackendAPILiveData.create(this, new Observer<GetArticleListResponse>() {
            @Override
            public void onChanged(GetArticleListResponse response) {
                progressDialog.dismiss();
                if (response.success) {
                    articles = response.articleListItems;
                    articleAdapter.setArticles(articles);
                    DeepLinkHelper.getInstance().handleDynamicLinkIfAvailable(BabyDiaryFragment.this, getActivity().getIntent());
                    new Thread(new CategoryViewedRunnable(BabyDiaryFragment.this)).start();
                } else {
                    new AlertDialog.Builder(getContext())
                            .setTitle(R.string.dialog_error_title)
                            .setMessage(R.string.general_error_message)
                            .setPositiveButton(
                                    R.string.try_again,
                                    new CategoryRefreshListener(BabyDiaryFragment.this))
                            .create().show();
                }
            }
        });

        // On success, hands the single article's detail to the adapter and re-checks the launching
        // intent for a dynamic link; the dialog is dismissed in both outcomes.
        BackendAPILiveData.create(this, new Observer<GetArticleResponse>() {
            @Override
            public void onChanged(GetArticleResponse response) {
                progressDialog.dismiss();
                if (response.success) {
                    articleDetail = response.articleDetail;
                    articleAdapter.setArticle(articleDetail);
                    DeepLinkHelper.getInstance().handleDynamicLinkIfAvailable(BabyDiaryFragment.this, getActivity().getIntent());
                }
            }
        });

        // Any non-null result list, even an empty one, is shown in the article list; only a null
        // list hides it and shows the can't-find text.
        searchLiveData = BackendAPILiveData.create(this, new Observer<SearchArticleResponse>() {
            @Override
            public void onChanged(SearchArticleResponse response) {
                if (response.articleListItems != null) {
                    articles = response.articleListItems;
                    articleAdapter.setArticles(articles);
                    articleRecyclerView.setVisibility(View.VISIBLE);
                    cantFindTextView.setVisibility(View.INVISIBLE);
                } else {
                    articleRecyclerView.setVisibility(View.INVISIBLE);
                    cantFindTextView.setVisibility(View.VISIBLE);
                }
            }
        });

        diaryItemsLiveData = BackendAPILiveData.create(this, new Observer<BabyDiaryItemsResponse>() {
            @Override
            public void onChanged(BabyDiaryItemsResponse response) {
                progressDialog.dismiss();

                // Server entries are appended to the cached ones in diaryItems and also written to
                // LocalCache under the id of the baby at selectedBabyIndex. Because of this write,
                // the next loadBabyDiary finds them in the cache.
                if (response.success) {
                    ArrayList<BabyDiaryItem> serverDiaryItems = new ArrayList<>();
                    for (int i = 0; i < response.items.length; i++) {
                        BabyDiaryItem item = response.items[i];
                        serverDiaryItems.add(item);
                    }

                    diaryItems.addAll(serverDiaryItems);

                    LocalCache.get().addBabyDiaryEntites(app.getMainUser().babies.get(selectedBabyIndex).id, serverDiaryItems);
                }

                // Sorting also runs when the request fails, so the cached entries end up in
                // comparator order either way.
                Collections.sort(diaryItems, new BabyDiaryDateComparator());
            }
        });

        // Homepage content request; HomepageContentObserver receives the fragment and applies the
        // reply.
        homepageLiveData = BackendAPILiveData.create(this, new HomepageContentObserver(BabyDiaryFragment.this));
        API.get().getContentHomepage(homepageLiveData);
    }

    /**
     * Binds the views and wires search, category, load-more and the article list. The baby button
     * text, subtitle and entry listeners are set up only when the user has babies; otherwise the
     * baby button is hidden and the four entry layouts get no listener here.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_tab_baby_diary, container, false);

        babySelectButton = rootView.findViewById(R.id.baby_diary_baby_select_btn);
        feedingLayout = rootView.findViewById(R.id.baby_feeding_btn);
        bodyInfoLayout = rootView.findViewById(R.id.baby_body_info_btn);
        sleepLayout = rootView.findViewById(R.id.baby_sleep_btn);
        diaryLayout = rootView.findViewById(R.id.baby_diary_btn);
        categoryButton = rootView.findViewById(R.id.content_category_btn);
        contentSearchView = rootView.findViewById(R.id.content_search);
        articleRecyclerView = rootView.findViewById(R.id.content_article_rv);
        cantFindTextView = rootView.findViewById(R.id.cant_find_txt);
        titleView = rootView.findViewById(R.id.title);
        subTitleView = rootView.findViewById(R.id.sub_title);
        contentRecyclerView = rootView.findViewById(R.id.content_rv);
        monthlySubTitleView = rootView.findViewById(R.id.monthly_baby_sub_title);
        babiesSpinner = rootView.findViewById(R.id.babies_spinner);
        spinnerRecyclerView = rootView.findViewById(R.id.spinnerRv);
        headerImage = rootView.findViewById(R.id.header_img);
        showMoreArticleButton = rootView.findViewById(R.id.show_more_article_btn);

        if (app.getMainUser().babies.size() > 0) {
            // Collections2.transform gives a lazy view mapping each Baby through BabyNameFunction;
            // toArray copies it into an array sized to the baby count.
            Collection<String> names = Collections2.transform(app.getMainUser().babies, new BabyNameFunction(BabyDiaryFragment.this));
            babyNames = names.toArray(new String[app.getMainUser().babies.size()]);

            // Re-reads the saved index; after onCreate deleted an out-of-range key this also
            // yields 0, so the array access stays in range for that case.
            selectedBabyIndex = Hawk.get("lastSelectedBaby", 0);
            babySelectButton.setText(babyNames[selectedBabyIndex]);
            subTitleView.setText("Umarız " + babyNames[selectedBabyIndex] + " ile güzel bir gün \ngeçirmişsindir :)");

            // Each of the four entry layouts gets the listener for its own entry type; the baby
            // button gets SearchResetClickListener.
            babySelectButton.setOnClickListener(new SearchResetClickListener(BabyDiaryFragment.this));
            feedingLayout.setOnClickListener(new FeedingEntryClickListener(BabyDiaryFragment.this));
            bodyInfoLayout.setOnClickListener(new BodyEntryClickListener(BabyDiaryFragment.this));
            sleepLayout.setOnClickListener(new SleepEntryClickListener(BabyDiaryFragment.this));
            diaryLayout.setOnClickListener(new DailyNoteClickListener(BabyDiaryFragment.this));
        } else {
            babySelectButton.setVisibility(View.GONE);
        }

        categoryButton.setOnClickListener(new CategoryPickerClickListener(BabyDiaryFragment.this));
        contentSearchView.setOnQueryTextListener(new ArticleSearchListener(BabyDiaryFragment.this));
        contentSearchView.setOnClickListener(new EmptyClickListener(BabyDiaryFragment.this));
        showMoreArticleButton.setOnClickListener(new LoadMoreClickListener(BabyDiaryFragment.this));

        // The observers registered in onCreate call articleAdapter.setArticles and setArticle, so
        // they rely on this adapter having been assigned.
        articleAdapter = new ArticleAdapter(BabyDiaryFragment.this);
        articleRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        articleRecyclerView.setAdapter(articleAdapter);

        titleView.setText(title);
        // Baby names are only set when the user has at least one baby
        if (babyNames != null) {
            subTitleView.setText("Umarız " + babyNames[selectedBabyIndex] + " ile güzel bir gün \ngeçirmişsindir :)");
        }

        // Baby picker rows call back into onBabyClicked; the list comes straight from the main
        // user's babies.
        spinnerAdapter = new BabiesAdapter(BabyDiaryFragment.this);
        spinnerRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        spinnerRecyclerView.setAdapter(spinnerAdapter);
        spinnerAdapter.setBabies(app.getMainUser().babies);

        return rootView;
    }

    /**
     * Opens a progress dialog, then asks LocalCache for the cached entries of babyId. In the
     * callback those entries become diaryItems, and the backend is queried with a cursor taken
     * from the first cached entry. The dialog is dismissed by the diaryItemsLiveData observer when
     * the server replies.
     */
    public final void loadBabyDiary(final String babyId) {
        progressDialog = ProgressDialog.show(getContext(), null, getString(R.string.please_wait));

        LocalCache.get().getBabyDiary(babyId, new CompletionHandler() {
            @Override
            public void onCompleted(boolean succeeded, Object object) {

                ArrayList<BabyDiaryItem> localDiaryItems = (ArrayList<BabyDiaryItem>) object;
                int lastEntryId = 0;

                // For example, cached ids "57" then "42" give lastEntryId 57, and an empty cache
                // sends 0; a non-numeric id makes parseInt throw NumberFormatException.
                if (localDiaryItems.size() != 0)
                    lastEntryId = Integer.parseInt(localDiaryItems.get(0).id);

                // Assigned before the request is sent, so the observer's addAll extends these
                // cached entries instead of an earlier baby's list.
                diaryItems = localDiaryItems;

                API.get().getBabyDiary(babyId, lastEntryId, diaryItemsLiveData);
            }
        });
    }

    /**
     * Each start reloads the selected baby's diary, so coming back from an add screen picks up new
     * entries. The tab-view analytics event runs on a new thread lowered to background priority.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (app.getMainUser().babies.size() > 0)
            loadBabyDiary(app.getMainUser().babies.get(selectedBabyIndex).id);

        new Thread(new Runnable() {
            public void run() {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                AnalyticsHelper.getInstance().sendDiaryTabViewed();
            }
        }).start();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Opens a progress dialog that the articleListLiveData observer dismisses, then requests the
     * articles of the given category by its articleCategoryId.
     */
    public final void loadArticles(ArticleCategoryListItem category) {
        progressDialog = ProgressDialog.show(getContext(), null, getString(R.string.please_wait));
        API.get().getArticleBackend(category.articleCategoryId, articleListLiveData);
    }

    /**
     * Opens ArticleActivity in article mode. The list item goes under the extra name articleId,
     * with the detail object alongside; resetState runs before the activity starts.
     */
    @Override
    public void onArticleClicked(ArticleListItem article, ArticleDetail articleDetail) {
        Intent intent = new Intent(getContext(), ArticleActivity.class);
        intent.putExtra("articleId", article);
        intent.putExtra("articleDetail", articleDetail);
        intent.putExtra("mode", "article");
        resetState();
        startActivity(intent);
    }

    /**
     * Shows the category's name on the picker button and starts loading its articles.
     */
    public final void selectCategory(ArticleCategoryListItem category) {
        categoryButton.setText(category.articleCategoryName);
        loadArticles(category);
    }

    /**
     * Opens ArticleActivity in homepage mode only when the id is found in the currently loaded
     * articles; with no list yet or no match, nothing happens.
     */
    public void navigateToArticle(String articleId) {
        if (articles != null) {
            for (final ArticleListItem article : articles) {
                if (article.articleId.equals(articleId)) {
                    Intent intent = new Intent(getContext(), ArticleActivity.class);
                    intent.putExtra("articleId", articleId);
                    intent.putExtra("mode", "homepage");
                    startActivity(intent);
                    break;
                }
            }
        }
    }

    /**
     * Matches categories by the String.valueOf form of articleCategoryId, so an id of 12 matches
     * "12". The first match becomes selectedCategory and its articles are loaded. The categories
     * field must already be set, since Collections2.filter rejects a null collection.
     */
    public void navigateToCategoryId(final String categoryId) {
        Collection<ArticleCategoryListItem> predicated = Collections2.filter(categories, new Predicate<ArticleCategoryListItem>() {
            @Override
            public boolean apply(@NullableDecl ArticleCategoryListItem input) {
                String id = String.valueOf(input.articleCategoryId);
                return id.equals(categoryId);
            }
        });

        // The filtered collection is a lazy view, so size() runs the predicate over every
        // category, and iterator().next() returns the first match in list order.
        if (predicated.size() > 0) {
            selectedCategory = predicated.iterator().next();
            selectCategory(selectedCategory);
        }
    }

    public final void resetState() {
    }

    /**
     * Saves the current selection so the next onCreate and onCreateView restore it.
     */
    @Override
    public void onStop() {
        Hawk.put("lastSelectedBaby", selectedBabyIndex);
        super.onStop();
    }

    /**
     * Spinner row callback: records the baby as the selected one (the add and history screens and
     * onStop read selectedBabyIndex), updates the header texts, reloads that baby's diary, then
     * closes the spinner and shows the header image again.
     */
    @Override
    public void onBabyClicked(Baby baby) {
        String babyId = baby.id;
        // Finds the baby's position by id; with repeated ids the last match wins, and with no
        // match the previous index is kept.
        for (int i = 0; i < app.getMainUser().babies.size(); i++) {
            if (app.getMainUser().babies.get(i).id.equals(babyId)) selectedBabyIndex = i;
        }
        babySelectButton.setText(baby.name);

        subTitleView.setText("Umarız " + baby.name + " ile güzel bir gün \ngeçirmişsindir :)");

        loadBabyDiary(babyId);

        babiesSpinner.setVisibility(View.GONE);
        headerImage.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the no-baby dialog when the user has no babies. Otherwise it opens the sleep add
     * screen with the selected baby's id and, when sleep entries exist, the first one after
     * sorting as lastEntity.
     */
    public void onAddSleepEntityClicked() {
        if (app.getMainUser().babies.size() == 0) {
            showNoBabyDialog();
        } else {
            // Collections2.filter returns a lazy view; copying it into a new ArrayList allows
            // sorting without reordering diaryItems.
            ArrayList<BabyDiaryItem> sleepItems = new ArrayList<>(Collections2.filter(diaryItems, new Predicate() {
                @Override
                public boolean apply(@NullableDecl Object input) {
                    return ((BabyDiaryItem) input).getType() == BabyDiaryItem.BabyDiaryItemType.Sleep;
                }
            }));

            Collections.sort(sleepItems, new BabyDiaryDateComparator());

            Intent addSleepEntityIntent = new Intent(getContext(), AddBabySleepInfoActivity.class);
            addSleepEntityIntent.putExtra("babyId", app.getMainUser().babies.get(selectedBabyIndex).id);

            if (sleepItems.size() > 0)
                addSleepEntityIntent.putExtra("lastEntity", (Serializable) sleepItems.get(0));

            startActivity(addSleepEntityIntent);
        }
    }

    /**
     * Same flow as the sleep handler, restricted to Body entries and opening
     * AddBabyBodyInformationActivity.
     */
    public void onAddBodyEntityClicked() {
        if (app.getMainUser().babies.size() == 0) {
            showNoBabyDialog();
        } else {
            ArrayList<BabyDiaryItem> bodyItems = new ArrayList<>(Collections2.filter(diaryItems, new Predicate() {
                @Override
                public boolean apply(@NullableDecl Object input) {
                    return ((BabyDiaryItem) input).getType() == BabyDiaryItem.BabyDiaryItemType.Body;
                }
            }));

            Collections.sort(bodyItems, new BabyDiaryDateComparator());

            Intent addSleepEntityIntent = new Intent(getContext(), AddBabyBodyInformationActivity.class);
            addSleepEntityIntent.putExtra("babyId", app.getMainUser().babies.get(selectedBabyIndex).id);

            if (bodyItems.size() > 0)
                addSleepEntityIntent.putExtra("lastEntity", (Serializable) bodyItems.get(0));

            startActivity(addSleepEntityIntent);
        }
    }

    /**
     * History screens receive the selected baby's id and the entry type enum, here Body, as
     * extras.
     */
    public void onBodyHistoryClicked() {
        if (app.getMainUser().babies.size() == 0) {
            showNoBabyDialog();
        } else {
            Intent historyIntent = new Intent(getContext(), BabyDiaryHistoryActivity.class);
            historyIntent.putExtra("babyId", app.getMainUser().babies.get(selectedBabyIndex).id);
            historyIntent.putExtra("type", BabyDiaryItem.BabyDiaryItemType.Body);

            startActivity(historyIntent);
        }
    }

    /**
     * Same flow as the sleep handler, restricted to DailyNote entries and opening
     * AddDailyNoteActivity.
     */
    public void onAddDailyNoteClicked() {
        if (app.getMainUser().babies.size() == 0) {
            showNoBabyDialog();
        } else {
            ArrayList<BabyDiaryItem> dailyItems = new ArrayList<>(Collections2.filter(diaryItems, new Predicate() {
                @Override
                public boolean apply(@NullableDecl Object input) {
                    return ((BabyDiaryItem) input).getType() == BabyDiaryItem.BabyDiaryItemType.DailyNote;
                }
            }));

            Collections.sort(dailyItems, new BabyDiaryDateComparator());

            Intent addDailyNoteIntent = new Intent(getContext(), AddDailyNoteActivity.class);
            addDailyNoteIntent.putExtra("babyId", app.getMainUser().babies.get(selectedBabyIndex).id);

            if (dailyItems.size() > 0)
                addDailyNoteIntent.putExtra("lastEntity", (Serializable) dailyItems.get(0));

            startActivity(addDailyNoteIntent);
        }
    }

    /**
     * Opens the history screen for DailyNote entries of the selected baby.
     */
    public void onDailyHistoryClicked() {
        if (app.getMainUser().babies.size() == 0) {
            showNoBabyDialog();
        } else {
            Intent historyIntent = new Intent(getContext(), BabyDiaryHistoryActivity.class);
            historyIntent.putExtra("babyId", app.getMainUser().babies.get(selectedBabyIndex).id);
            historyIntent.putExtra("type", BabyDiaryItem.BabyDiaryItemType.DailyNote);

            startActivity(historyIntent);
        }
    }

    /**
     * Opens the feeding add screen with only babyId; unlike the other add handlers, no lastEntity
     * extra is attached.
     */
    public void onAddFeedingEntityClicked() {
        if (app.getMainUser().babies.size() == 0) {
            showNoBabyDialog();
        } else {
            ArrayList<BabyDiaryItem> feedingItems = new ArrayList<>(Collections2.filter(diaryItems, new Predicate() {
                @Override
                public boolean apply(@NullableDecl Object input) {
                    return ((BabyDiaryItem) input).getType() == BabyDiaryItem.BabyDiaryItemType.Feeding;
                }
            }));

            Collections.sort(feedingItems, new BabyDiaryDateComparator());

            Intent addFeedingEntityIntent = new Intent(getContext(), AddBabyFeedingEntityActivity.class);
            addFeedingEntityIntent.putExtra("babyId", app.getMainUser().babies.get(selectedBabyIndex).id);

            startActivity(addFeedingEntityIntent);
        }
    }

    /**
     * Opens the history screen for Feeding entries of the selected baby.
     */
    public void onFeedingHistoryClicked() {
        if (app.getMainUser().babies.size() == 0) {
            showNoBabyDialog();
        } else {
            Intent bodyHistoryIntent = new Intent(getContext(), BabyDiaryHistoryActivity.class);
            bodyHistoryIntent.putExtra("babyId", app.getMainUser().babies.get(selectedBabyIndex).id);
            bodyHistoryIntent.putExtra("type", BabyDiaryItem.BabyDiaryItemType.Feeding);

            startActivity(bodyHistoryIntent);
        }
    }

    /**
     * Opens the history screen for Sleep entries of the selected baby.
     */
    public void onSleepingHistoryClicked() {
        if (app.getMainUser().babies.size() == 0) {
            showNoBabyDialog();
        } else {
            Intent sleepHistoryIntent = new Intent(getContext(), BabyDiaryHistoryActivity.class);
            sleepHistoryIntent.putExtra("babyId", app.getMainUser().babies.get(selectedBabyIndex).id);
            sleepHistoryIntent.putExtra("type", BabyDiaryItem.BabyDiaryItemType.Sleep);

            startActivity(sleepHistoryIntent);
        }
    }

    /**
     * Shared by every add and history handler when the user has no babies. The positive button
     * opens ProfileActivity with openAddBaby set to true, and the negative button only closes the
     * dialog.
     */
    public final void showNoBabyDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.tab_diary)
                .setMessage(R.string.diary_no_baby_message)
                .setPositiveButton(R.string.add_baby, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent addBabyIntent = new Intent(getContext(), ProfileActivity.class);
                        addBabyIntent.putExtra("openAddBaby", true);

                        startActivity(addBabyIntent);
                    }
                })
                .setNegativeButton(R.string.done, null)
                .create().show();
    }
}
