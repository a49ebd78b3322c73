/*
 * Returns three cache durations as longs, one each for gifts, duties and questions.
 */
package com.pg.pampers.primakulubu.model.api.response;

public class StartSessionResponse extends BackendAPIResponse {
	public long giftCacheTime;
	public long dutyCacheTime;
	public long questionCacheTime;
}
