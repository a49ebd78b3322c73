package com.pg.pampers.primakulubu.model.livedata;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.model.api.response.FirebaseAPIResponse;

/**
 * The value is wrapped in FirebaseAPIResponse, so T needs no base type. This class follows the
 * same create-only pattern.
 */
public class FirebaseLiveData<T> extends MutableLiveData<FirebaseAPIResponse<T>> {

    private FirebaseLiveData() {

    }

    /**
     * The observer follows lifecycleOwner, receiving values only while the owner is active.
     */
    public static <E> FirebaseLiveData<E> create(LifecycleOwner lifecycleOwner, Observer<FirebaseAPIResponse<E>> observer) {
        FirebaseLiveData<E> data = new FirebaseLiveData<>();
        data.observe(lifecycleOwner, observer);
        return data;
    }
}
