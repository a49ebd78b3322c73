// Stand-in for com.vimeo.networking.model.VideoFile (Vimeo networking library, not served here).
// Only the fields the app reads, named as in the Vimeo API reply that VimeoClient parses.
package com.vimeo.networking.model;

public class VideoFile {
    public String link;

    public String getLink() {
        return link;
    }
}
