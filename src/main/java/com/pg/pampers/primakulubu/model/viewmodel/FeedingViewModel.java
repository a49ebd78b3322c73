package com.pg.pampers.primakulubu.model.viewmodel;

import androidx.lifecycle.ViewModel;

import com.pg.pampers.primakulubu.model.data.BabyDiaryItem;

/**
 * ViewModel state outlives configuration changes. All fields are null until a caller sets them.
 */
public class FeedingViewModel extends ViewModel {

    public String babyId;
    public BabyDiaryItem lastBreastFeedingEntity;
    public BabyDiaryItem lastSolidFoodEntity;
    public BabyDiaryItem lastBottleFeedingEntity;
}
