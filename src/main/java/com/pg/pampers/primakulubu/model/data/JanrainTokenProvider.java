/*
 * Token providers, each pairing a lowercase name string with a capitalised title.
 */
package com.pg.pampers.primakulubu.model.data;

public enum JanrainTokenProvider {
    FACEBOOK("facebook", "Facebook"), GOOGLE("googleplus", "Google");

    public String name;
    public String title;

    JanrainTokenProvider(String name, String title) {
        this.name = name;
        this.title = title;
    }
}
