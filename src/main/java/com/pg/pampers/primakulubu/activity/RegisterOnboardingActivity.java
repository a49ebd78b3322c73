/*
 * Shows a four-page onboarding pager for registration. Each page is an IntroFragment given only a
 * drawable, with empty title and message strings. The pages are added to a PagerAdapter in display
 * order, and page changes go to RegisterOnboardingPageListener. The skip and next buttons get
 * their listeners with this activity; pager, nextButton and skipButton are public fields that hold
 * the views.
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

import app.ui.listeners.RegisterOnboardingPageListener;
import app.ui.listeners.OpenOnboardingClickListener;
import app.ui.listeners.NextPageClickListener;

public class RegisterOnboardingActivity extends ApplicationStatusControllerActivity {

	public ViewPager pager;
	public Button nextButton;
	public Button skipButton;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_register_onboarding);

		pager = findViewById(R.id.receipt_camera_intro_view_pager);
		nextButton = findViewById(R.id.next_btn);
		skipButton = findViewById(R.id.skip_btn);

		// Every page gets the same three argument keys; only the "img" drawable differs, while
		// "message" and "title" are empty strings.
		Fragment page1Fragment = new IntroFragment();
		Bundle args1 = new Bundle();
		args1.putInt("img", R.drawable.onboarding_register_1);
		args1.putString("message", "");
		args1.putString("title", "");
		page1Fragment.setArguments(args1);

		Fragment page2Fragment = new IntroFragment();
		Bundle args2 = new Bundle();
		args2.putInt("img", R.drawable.onboarding_register_2);
		args2.putString("message", "");
		args2.putString("title", "");
		page2Fragment.setArguments(args2);

		Fragment page3Fragment = new IntroFragment();
		Bundle args3 = new Bundle();
		args3.putInt("img", R.drawable.onboarding_register_3);
		args3.putString("message", "");
		args3.putString("title", "");
		page3Fragment.setArguments(args3);

		Fragment page4Fragment = new IntroFragment();
		Bundle args4 = new Bundle();
		args4.putInt("img", R.drawable.onboarding_register_4);
		args4.putString("message", "");
		args4.putString("title", "");
		page4Fragment.setArguments(args4);

		PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager());
		// The argument order sets the page order, with onboarding_register_1 first and
		// onboarding_register_4 last.
		pagerAdapter.addFragments(page1Fragment, page2Fragment, page3Fragment, page4Fragment);

		pager.setAdapter(pagerAdapter);
		pager.addOnPageChangeListener(new RegisterOnboardingPageListener(RegisterOnboardingActivity.this));

		// The skip button's click goes to OpenOnboardingClickListener, and the next button's click
		// goes to NextPageClickListener.
		skipButton.setOnClickListener(new OpenOnboardingClickListener(RegisterOnboardingActivity.this));

		nextButton.setOnClickListener(new NextPageClickListener(RegisterOnboardingActivity.this));
	}

}
