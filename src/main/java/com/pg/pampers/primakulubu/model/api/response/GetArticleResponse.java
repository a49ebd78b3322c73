/*
 * Returns one ArticleDetail on top of the common status fields.
 */
package com.pg.pampers.primakulubu.model.api.response;

import com.pg.pampers.primakulubu.model.data.ArticleDetail;

public class GetArticleResponse extends BackendAPIResponse {
	public ArticleDetail articleDetail;

}
