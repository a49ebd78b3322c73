// Stand-in for com.google.firebase.database.IgnoreExtraProperties (firebase-database, not served here).
// Marks model classes whose stored nodes may hold keys the class has no field for; the Gson mapping
// in DataSnapshot.getValue(Class) ignores such keys anyway.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
