/*
 * Builds the home tab, which sends seven backend requests when it is created: header items, body
 * items, user detail, receipt, gifts, the duty list and homepage content. Each request has its own
 * live-data holder and an observer built from this fragment. onCreateView binds the header,
 * points, receipt-step and reward views to public fields and attaches click listeners, each
 * constructed with this fragment. The adapter callbacks look up a duty by numeric id and open it,
 * and openReceiptDuty launches the receipt duty screen for the duty in the duty field.
 */
package com.pg.pampers.primakulubu.fragment.tab;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.pg.pampers.primakulubu.Prima;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.ApplicationStatusControllerActivity;
import com.pg.pampers.primakulubu.activity.VideoDutiesActivity;
import com.pg.pampers.primakulubu.activity.duty.ReceiptDutyActivity;
import com.pg.pampers.primakulubu.adapter.HomepageBodyAdapter;
import com.pg.pampers.primakulubu.adapter.HomepageHeaderAdapter;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.fragment.BaseFragment;
import com.pg.pampers.primakulubu.helper.NavigationHelper;
import com.pg.pampers.primakulubu.model.api.response.BodyItemsResponse;
import com.pg.pampers.primakulubu.model.api.response.GetDutyListResponse;
import com.pg.pampers.primakulubu.model.api.response.HomepageGiftsResponse;
import com.pg.pampers.primakulubu.model.api.response.HomepageReceiptResponse;
import com.pg.pampers.primakulubu.model.api.response.HomepageUserDetailResponse;
import com.pg.pampers.primakulubu.model.api.response.HompageContentResponse;
import com.pg.pampers.primakulubu.model.api.response.gethomepageHeaderItemsResponse;
import com.pg.pampers.primakulubu.model.data.BodyItems;
import com.pg.pampers.primakulubu.model.data.DutyListItem;
import com.pg.pampers.primakulubu.model.data.GiftListItem;
import com.pg.pampers.primakulubu.model.data.HeaderItems;
import com.pg.pampers.primakulubu.model.data.HomepageContent;
import com.pg.pampers.primakulubu.model.data.UserDetail;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;

import app.ui.clicks.tab.BodyItemsObserver;
import app.ui.clicks.tab.ContentItemsObserver;
import app.ui.clicks.tab.CouponsTabClickListener;
import app.ui.clicks.tab.DiaryTabClickListener;
import app.ui.clicks.tab.DutyItemObserver;
import app.ui.clicks.tab.DutyListObserver;
import app.ui.clicks.tab.GiftItemsObserver;
import app.ui.clicks.tab.GiftsTabClickListener;
import app.ui.clicks.tab.HeaderItemsObserver;
import app.ui.clicks.tab.HomeActionClickListener;
import app.ui.clicks.tab.HomeRetryClickListener;
import app.ui.clicks.tab.HowToWinClickListener;
import app.ui.clicks.tab.PhysicalGiftsTabClickListener;
import app.ui.clicks.tab.UserDetailObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HomeFragment extends BaseFragment implements ApplicationStatusControllerActivity.FragmentListener, HomepageHeaderAdapter.Callback, HomepageBodyAdapter.Callback {

    public static final int DEFAULT_INDEX = 0;

    public RecyclerView headerRecyclerView;
    public RecyclerView contentRecyclerView;
    public RecyclerView giftsRecyclerView;
    public RecyclerView bodyRecyclerView;
    public TextView userNameText;
    public TextView gotoRewardsText;
    public TextView pointsText;
    public AppCompatButton scanButton;
    public RadioButton productsButton;
    public RadioButton giftCardsButton;
    public AppCompatButton aboutClubButton;
    public Button babyDiaryButton;
    public MaterialTextView twoText;
    public Button firstReceiptView;
    public MaterialTextView stepOneView;
    public MaterialTextView stepTwoView;
    public MaterialTextView stepThreeView;
    public MaterialTextView thirdPointText;
    public MaterialTextView pointWhiteTwoText;
    public TextView firstReceiptRewardText;
    public TextView rewardTitleText;
    public TextView rewardSubtitleText;
    public ViewGroup rootView;

    /**
     * headerItems, bodyItems, physicalGifts, giftCards and contentItems start as empty lists
     * rather than null.
     */
    public List<HeaderItems> headerItems = new ArrayList<>();
    public List<BodyItems> bodyItems = new ArrayList<>();
    /**
     * giftItems and duties start as null, unlike the other lists. The duty click handlers return early
     * while duties is null.
     */
    public List<GiftListItem> giftItems;
    public List<GiftListItem> physicalGifts = new ArrayList<>();
    public List<GiftListItem> giftCards = new ArrayList<>();
    public List<HomepageContent> contentItems = new ArrayList<>();
    public List<DutyListItem> duties;

    public BackendAPILiveData<BodyItemsResponse> bodyItemsLiveData;
    public BackendAPILiveData<HomepageGiftsResponse> giftsLiveData;
    public BackendAPILiveData<GetDutyListResponse> dutiesLiveData;
    public BackendAPILiveData<HompageContentResponse> contentLiveData;
    public BackendAPILiveData<HomepageUserDetailResponse> userDetailLiveData;
    public BackendAPILiveData<HomepageReceiptResponse> receiptLiveData;
    public BackendAPILiveData<gethomepageHeaderItemsResponse> headerItemsLiveData;
    /**
     * Neither field is assigned in this class. openReceiptDuty sends duty as it stands, so it is
     * null until something assigns it.
     */
    public UserDetail userDetail;
    public DutyListItem duty;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Prima app = (Prima) getContext().getApplicationContext();
        // All seven requests go out back to back without waiting on one another, and nothing here
        // orders their results; each is made once per fragment creation.
        headerItemsLiveData = BackendAPILiveData.create(this, new HeaderItemsObserver(this));
        API.get().homepageHeaderItems(headerItemsLiveData);

        bodyItemsLiveData = BackendAPILiveData.create(this, new BodyItemsObserver(this));
        API.get().homepageBodyItems(bodyItemsLiveData);

        userDetailLiveData = BackendAPILiveData.create(this, new UserDetailObserver(this));
        API.get().homepageUserDetail(userDetailLiveData);

        receiptLiveData = BackendAPILiveData.create(this, new DutyItemObserver(this));
        API.get().homepageReceipt(receiptLiveData);

        giftsLiveData = BackendAPILiveData.create(this, new GiftItemsObserver(this));
        API.get().homepageGifts(giftsLiveData);

        dutiesLiveData = BackendAPILiveData.create(this, new DutyListObserver(this));
        API.get().getDuties(dutiesLiveData);

        contentLiveData = BackendAPILiveData.create(this, new ContentItemsObserver(this));
        API.get().getContentHomepage(contentLiveData);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's root must be a ViewGroup, or this cast throws ClassCastException.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_tab_home, container, false);

        headerRecyclerView = rootView.findViewById(R.id.homepage_header);

        bodyRecyclerView = rootView.findViewById(R.id.body_recyclerview);

        userNameText = rootView.findViewById(R.id.name_txt);
        pointsText = rootView.findViewById(R.id.point_txt);
        gotoRewardsText = rootView.findViewById(R.id.goto_rewards_btn);
        scanButton = rootView.findViewById(R.id.scan_button);
        productsButton = rootView.findViewById(R.id.btn_prima_products);
        giftCardsButton = rootView.findViewById(R.id.btn_gift_cards);
        giftsRecyclerView = rootView.findViewById(R.id.gifts_rv);
        contentRecyclerView = rootView.findViewById(R.id.content_rv);
        babyDiaryButton = rootView.findViewById(R.id.baby_diary_btn);
        aboutClubButton = rootView.findViewById(R.id.about_club_button);
        twoText = rootView.findViewById(R.id.two_txt);
        firstReceiptView = rootView.findViewById(R.id.scan_first_receipt_btn);
        stepOneView = rootView.findViewById(R.id.receipt_one);
        stepTwoView = rootView.findViewById(R.id.receipt_two);
        stepThreeView = rootView.findViewById(R.id.receipt_three);
        thirdPointText = rootView.findViewById(R.id.third_point_txt);
        pointWhiteTwoText = rootView.findViewById(R.id.point_white_2_txt);
        firstReceiptRewardText = rootView.findViewById(R.id.first_receipt_reward_txt);
        rewardTitleText = rootView.findViewById(R.id.reward_title_txt);
        rewardSubtitleText = rootView.findViewById(R.id.reward_subtitle_txt);


        // Two-column grid for gifts; the header, body and content lists get no layout manager in
        // this method.
        giftsRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        // Each view used from here on must exist in fragment_tab_home: a missing id leaves its
        // field null, and setting its listener then throws.
        gotoRewardsText.setOnClickListener(new GiftsTabClickListener(this));
        scanButton.setOnClickListener(new HomeActionClickListener(this));
        firstReceiptView.setOnClickListener(new HomeRetryClickListener(this));
        aboutClubButton.setOnClickListener(new HowToWinClickListener(this));


        productsButton.setOnClickListener(new PhysicalGiftsTabClickListener(this));
        giftCardsButton.setOnClickListener(new CouponsTabClickListener(this));
        babyDiaryButton.setOnClickListener(new DiaryTabClickListener(this));

        return rootView;
    }

    /**
     * Does nothing on the status callback; this tab requests its data only in onCreate.
     */
    @Override
    public void onApplicationStatusControlled() {
    }

    /**
     * Turns the int into its decimal string and compares it with each duty id's string form. For
     * example, id 42 gives "42" and opens the first duty whose id prints as "42". No match does
     * nothing.
     */
    @Override
    public void onEarnPointClicked(int id) {
        // new String makes a separate object with the same characters; equals compares content, so
        // the lookup is unaffected.
        String dutyId = new String(String.valueOf(id));

        if (duties == null) return;

        for (DutyListItem duty : duties) {
            if (duty.dutyId.toString().equals(dutyId)) {
                NavigationHelper.startDutyActivity(getContext(), duty);
                return;
            }
        }
    }

    /**
     * Static, so the fragment is passed in. A null fragment throws NullPointerException, and
     * requireContext throws IllegalStateException if the fragment is not attached. The duty field
     * goes in as the extra under DutyListItem.INTENT_KEY, null included if it was never assigned.
     */
    public static void openReceiptDuty(HomeFragment fragment) {
        Objects.requireNonNull(fragment);
        Intent intent = new Intent(fragment.requireContext(), ReceiptDutyActivity.class);
        intent.putExtra(DutyListItem.INTENT_KEY, fragment.duty);
        fragment.startActivity(intent);
    }

    /**
     * The same lookup as onEarnPointClicked, reached from a separate callback; a change to the
     * matching rule has to be made in both.
     */
    @Override
    public void onDutyClicked(int id) {
        String dutyId = new String(String.valueOf(id));

        if (duties == null) return;

        for (DutyListItem duty : duties) {
            if (duty.dutyId.toString().equals(dutyId)) {
                NavigationHelper.startDutyActivity(getContext(), duty);
                return;
            }
        }
    }

    /**
     * Opens the video duties screen with no extras, whatever the loaded lists hold.
     */
    @Override
    public void onVideoClicked() {
        startActivity(new Intent(getContext(), VideoDutiesActivity.class));
    }
}
