/*
 * Content category with relevance flags for pregnancy, nurses and baby age, plus an order value.
 */
package com.pg.pampers.primakulubu.model.data;

public class ContentCategory {

    public String id;
    public String name;
    public boolean pregnancy_related;
    public boolean nurse_related;
    public boolean baby_age_related;
    public int order;
}
