/*
 * Hosts a three-tab screen for adding a feeding entry, with one fragment for each feeding type:
 * breast, bottle and solid food. onCreate binds the toolbar, creates the fragments and their tabs
 * in the same order, and passes tab changes to a listener built with this activity. It also gets a
 * FeedingViewModel for the activity and asks LocalCache for the baby's diary, with the answer
 * going to a handler built with this activity. showFragment puts the fragment at a given index
 * into the content area.
 */
package com.pg.pampers.primakulubu.activity.diary;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.tabs.TabLayout;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.BaseActivity;
import com.pg.pampers.primakulubu.fragment.feeding.AddBottleFeedingFragment;
import com.pg.pampers.primakulubu.fragment.feeding.AddBreastFeedingFragment;
import com.pg.pampers.primakulubu.fragment.feeding.AddSolidFoodFeedingFragment;
import com.pg.pampers.primakulubu.helper.LocalCache;
import com.pg.pampers.primakulubu.model.viewmodel.FeedingViewModel;

import app.diary.listeners.AddBabyFeedingBackListener;
import app.diary.listeners.FeedingEntitiesLoadedHandler;
import app.diary.listeners.FeedingTabSelectedListener;

import java.util.ArrayList;

public class AddBabyFeedingEntityActivity extends BaseActivity {
    public static final String KEY_BABY_ID = "babyId";
    public String babyId;
    public Toolbar toolbar;
    public Button backButton;
    public TextView titleText;
    public TabLayout tabLayout;
    public ArrayList<Fragment> fragments;
    public FeedingViewModel feedingViewModel;

    /**
     * The index must be 0 to 2, matching the tab order; a larger value throws
     * IndexOutOfBoundsException. The same fragment instances are reused on every switch.
     */
    public static void showFragment(AddBabyFeedingEntityActivity activity, int index) {
        Fragment fragment = activity.fragments.get(index);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.feeding_entity_content, fragment).commit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        babyId = getIntent().getStringExtra(KEY_BABY_ID);
        setContentView(R.layout.activity_add_feeding_entity);

        toolbar = findViewById(R.id.toolbar);
        titleText = findViewById(R.id.toolbar_title);
        backButton = findViewById(R.id.toolbar_back_btn);
        tabLayout = findViewById(R.id.feeding_type_tab_layout);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        titleText.setText(R.string.feeding);

        backButton.setOnClickListener(new AddBabyFeedingBackListener(this));

        // showFragment looks fragments up by index, so this order must match the tabs added below.
        fragments = new ArrayList<>();
        fragments.add(new AddBreastFeedingFragment());
        fragments.add(new AddBottleFeedingFragment());
        fragments.add(new AddSolidFoodFeedingFragment());

        // Only the first tab starts in the selected style.
        tabLayout.addTab(tabLayout.newTab().setCustomView(createTabView(R.string.breast_feeding, true)));
        tabLayout.addTab(tabLayout.newTab().setCustomView(createTabView(R.string.bottle, false)));
        tabLayout.addTab(tabLayout.newTab().setCustomView(createTabView(R.string.solid_food, false)));

        tabLayout.addOnTabSelectedListener(new FeedingTabSelectedListener(this));


        // The view model is scoped to this activity, so it survives configuration changes, and
        // fragments that ask for it with this activity as owner get the same instance.
        feedingViewModel = ViewModelProviders.of(this).get(FeedingViewModel.class);

        LocalCache.get().getBabyDiary(babyId, new FeedingEntitiesLoadedHandler(this));
    }

    public final View createTabView(int titleId, boolean isSelected) {
        // Inflated with a null parent, so layout parameters on the root of item_feeding_tab are
        // not applied.
        View tabView = getLayoutInflater().inflate(R.layout.item_feeding_tab, null);
        TextView tabText = tabView.findViewById(R.id.feeding_tab_txt);
        tabText.setText(titleId);
        tabText.setSelected(isSelected);
        // A selected tab gets white text on the selected background; the others get dusk blue text
        // on the normal background.
        tabText.setTextColor(ContextCompat.getColor(this, isSelected ? R.color.white : R.color.dusk_blue));
        tabText.setBackgroundResource(isSelected ? R.drawable.feeding_tab_item_selected : R.drawable.feeding_tab_item_normal);
        return tabView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
