// Stand-in for com.vimeo.networking.model.VideoFile (Vimeo networking library, not served here).
package com.vimeo.networking.model;

public class VideoFile {
    public String link;

    public String getLink() {
        return link;
    }
}
