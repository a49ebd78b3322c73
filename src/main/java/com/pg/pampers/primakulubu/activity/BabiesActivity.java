/*
 * Lists the main user's babies and opens BabyPopupActivity in edit mode for a baby the user taps.
 * onCreate takes the babies list reference from the application's main user, wires the back and
 * add buttons to listener objects, and hands the list to BabiesAdapter. The adapter reports taps
 * through the Callback this activity implements.
 */
package com.pg.pampers.primakulubu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.adapter.BabiesAdapter;
import com.pg.pampers.primakulubu.model.data.Baby;

import app.ui.listeners.BabiesAddClickListener;
import app.ui.listeners.BabiesProfileClickListener;

import java.util.List;

public class BabiesActivity extends BaseActivity implements BabiesAdapter.Callback {

    public static final int initialValue = 0;

    public List<Baby> babies;
    public ImageButton backButton;
    public RecyclerView babiesRecyclerView;
    public BabiesAdapter adapter;
    public Button addBabyButton;

    @Override
    public void onBabyClicked(Baby baby) {
        // The edit popup receives mode "edit" and the tapped Baby as extras. The Baby is passed
        // through the intent rather than by index.
        Intent intent = new Intent(this, BabyPopupActivity.class);
        intent.putExtra("mode", "edit");
        intent.putExtra("baby", baby);
        // Started for a result with request code 100, so the popup's reply returns to this
        // activity under that code.
        startActivityForResult(intent, 100);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the user has no babies list, the field stays null and the adapter is given null.
        if (this.app.getMainUser().babies != null) {
            this.babies = this.app.getMainUser().babies;
        }
        setContentView(R.layout.activity_babies);

        backButton = findViewById(R.id.back_btn);
        babiesRecyclerView = findViewById(R.id.babies_rv);
        addBabyButton = findViewById(R.id.add_baby);

        backButton.setOnClickListener(new BabiesProfileClickListener(this));
        addBabyButton.setOnClickListener(new BabiesAddClickListener(this));
        adapter = new BabiesAdapter(this);
        babiesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        babiesRecyclerView.setAdapter(adapter);
        adapter.setBabies(babies);
    }
}
