/*
 * Shows a three-page swipeable intro for the receipt camera. Each page is an IntroFragment built
 * from an image, a title and a message passed as arguments. Page changes and the three buttons are
 * handled by listener objects that receive this activity, giving them access to its public views
 * and the introSeen flag.
 */
package com.pg.pampers.primakulubu.activity;

import android.os.Bundle;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.adapter.PagerAdapter;
import com.pg.pampers.primakulubu.fragment.IntroFragment;

import app.ui.listeners.ReceiptIntroPageChangeListener;
import app.ui.listeners.ReceiptCameraIntroFinishClickListener;
import app.ui.listeners.ReceiptCameraIntroCloseClickListener;
import app.ui.listeners.ReceiptCameraIntroExitClickListener;

public class ReceiptCameraIntroActivity extends ApplicationStatusControllerActivity {
    public ViewPager introPager;
    public Button skipCameraIntroButton;
    public Button continueButton;
    public Button skipIntroButton;
    public boolean introSeen;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_receipt_camera_intro);
        skipCameraIntroButton = findViewById(R.id.skip_receipt_camera_intro_btn);
        continueButton = findViewById(R.id.receipt_camera_intro_continue_btn);
        introPager = findViewById(R.id.receipts_camera_intro_view_pager);
        skipIntroButton = findViewById(R.id.skip_receipt_intro_btn);

        // Arguments go in a Bundle rather than a constructor so the framework can recreate each
        // fragment with them. The keys "img", "message" and "title" must match what IntroFragment
        // reads back.
        Fragment introFragment1 = new IntroFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("img", R.drawable.receipt_intro_1);
        bundle1.putString("message", getString(R.string.receipt_intro_message_1));
        bundle1.putString("title", getString(R.string.receipt_intro_title_1));
        introFragment1.setArguments(bundle1);

        Fragment introFragment2 = new IntroFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("img", R.drawable.receipt_intro_2);
        bundle2.putString("message", getString(R.string.receipt_intro_message_2));
        bundle2.putString("title", getString(R.string.receipt_intro_title_2));
        introFragment2.setArguments(bundle2);

        Fragment introFragment3 = new IntroFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("img", R.drawable.receipt_intro_3);
        bundle3.putString("message", getString(R.string.receipt_intro_message_3));
        bundle3.putString("title", getString(R.string.receipt_intro_title_3));
        introFragment3.setArguments(bundle3);

        // The adapter uses the support FragmentManager, which owns the page fragments;
        // addFragments receives the pages in the order 1, 2, 3.
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        adapter.addFragments(introFragment1, introFragment2, introFragment3);
        introPager.setAdapter(adapter);
        // The page-change listener holds this activity, so it can act on the buttons and pager as
        // the user swipes.
        introPager.addOnPageChangeListener(new ReceiptIntroPageChangeListener(this));

        // Each of the three buttons gets its own listener class, and each listener holds this
        // activity, so they can share the pager position and introSeen.
        skipCameraIntroButton.setOnClickListener(new ReceiptCameraIntroFinishClickListener(this));

        skipIntroButton.setOnClickListener(new ReceiptCameraIntroCloseClickListener(this));

        continueButton.setOnClickListener(new ReceiptCameraIntroExitClickListener(this));
    }
}
