package com.pg.pampers.primakulubu.model.livedata;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.model.api.response.BackendAPIResponse;

public class BackendAPILiveData<T extends BackendAPIResponse> extends MutableLiveData<T> {

    /**
     * The constructor is private, so every instance comes from create and already has its observer
     * attached.
     */
    private BackendAPILiveData() {

    }

    /**
     * The observer is bound to lifecycleOwner. It gets values only while the owner is active and
     * is removed when the owner is destroyed.
     */
    public static <E extends BackendAPIResponse> BackendAPILiveData<E> create(LifecycleOwner lifecycleOwner, Observer<E> observer) {
        BackendAPILiveData<E> data = new BackendAPILiveData<>();
        data.observe(lifecycleOwner, observer);
        return data;
    }
}
