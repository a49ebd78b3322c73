/*
 * Three booleans saying whether liking, sharing and earning points from sharing are enabled.
 */
package com.pg.pampers.primakulubu.model.api.response;

public class ShareLikeStatusResponse extends BackendAPIResponse {

	public boolean likeEnabled;
	public boolean shareEnabled;
	public boolean canEarnPointFromShare;

}
