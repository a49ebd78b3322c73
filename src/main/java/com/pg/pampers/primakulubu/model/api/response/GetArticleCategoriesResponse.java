/*
 * Returns article categories as a list together with a separate screenMessage string.
 */
package com.pg.pampers.primakulubu.model.api.response;

import com.pg.pampers.primakulubu.model.data.ArticleCategoryListItem;

import java.util.List;

public class GetArticleCategoriesResponse extends BackendAPIResponse {
	public String screenMessage;
	public List<ArticleCategoryListItem> articleCategoryList;
}
