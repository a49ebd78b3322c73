/*
 * Returns search hits as ArticleListItem entries, in the same field that GetArticleListResponse
 * uses.
 */
package com.pg.pampers.primakulubu.model.api.response;

import com.pg.pampers.primakulubu.model.data.ArticleListItem;

import java.util.List;

public class SearchArticleResponse extends BackendAPIResponse {

	public List<ArticleListItem> articleListItems;

}
