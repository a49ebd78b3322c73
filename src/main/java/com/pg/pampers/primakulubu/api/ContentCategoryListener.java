/*
 * Turns a one-time Firebase read of content categories into a result published on a
 * FirebaseLiveData. Each child snapshot becomes a ContentCategory whose id is its key.
 * Nurse-related entries are then filtered by the user type given at construction, and the rest are
 * sorted with ContentCategoryComparator. Error and timeout both publish a failed response with a
 * null list.
 */
package com.pg.pampers.primakulubu.api;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.pg.pampers.primakulubu.helper.comparator.ContentCategoryComparator;
import com.pg.pampers.primakulubu.model.api.response.FirebaseAPIResponse;
import com.pg.pampers.primakulubu.model.data.ContentCategory;
import com.pg.pampers.primakulubu.model.data.UserType;
import com.pg.pampers.primakulubu.model.livedata.FirebaseLiveData;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContentCategoryListener extends ValueEventListenerWithTimeout {

    private final UserType userType;
    private final FirebaseLiveData data;

    public ContentCategoryListener(API api, UserType userType, FirebaseLiveData data) {
        super();
        this.userType = userType;
        this.data = data;
    }

    @Override
    public void onError(DatabaseError error) {
        // A failed response with a null list is identical to the one onTimeout publishes, so
        // observers cannot tell the two cases apart.
        data.setValue(new FirebaseAPIResponse<List<ContentCategory>>(false, null));
    }

    @Override
    public void onData(DataSnapshot dataSnapshot) {
        List<ContentCategory> list = new ArrayList<>();
        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
            ContentCategory category = snapshot.getValue(ContentCategory.class);
            // The id is filled from the child's key after deserialising, so each category carries
            // its database key.
            category.id = snapshot.getKey();
            list.add(category);}
        // Nurse-related categories are only kept for nurse users
        list = new ArrayList<>(Collections2.filter(list, new Predicate<ContentCategory>() {
            @Override
            public boolean apply(@NullableDecl ContentCategory o) {
                // The right-hand side is only reached when nurse_related is true, so it reduces to
                // userType == NURSE. A nurse-related category is kept only for NURSE users, while
                // a non-nurse-related one is kept for every user type.
                return !o.nurse_related || o.nurse_related && userType == UserType.NURSE;
            }
        }));
        // Sorting happens after filtering, so the comparator only sees the categories this user
        // will receive.
        Collections.sort(list, new ContentCategoryComparator());
        data.setValue(new FirebaseAPIResponse<List<ContentCategory>>(true, list));
    }

    @Override
    public void onTimeout() {
        data.setValue(new FirebaseAPIResponse<List<ContentCategory>>(false, null));
    }
}
