/*
 * Returns article summaries in articleListItems, the same field and type that
 * SearchArticleResponse uses.
 */
package com.pg.pampers.primakulubu.model.api.response;

import com.pg.pampers.primakulubu.model.data.ArticleListItem;

import java.util.List;

public class GetArticleListResponse extends BackendAPIResponse {

	public List<ArticleListItem> articleListItems;
}
