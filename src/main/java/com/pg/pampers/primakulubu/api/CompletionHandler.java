/*
 * Callback contract receiving a success flag and a result value.
 */
package com.pg.pampers.primakulubu.api;

public interface CompletionHandler<T> {
    void onCompleted(boolean success, final T content);
}
