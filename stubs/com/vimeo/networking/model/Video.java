// Stand-in for com.vimeo.networking.model.Video (Vimeo networking library, not served here).
// Only the fields the app reads, named as in the Vimeo API reply that VimeoClient parses.
package com.vimeo.networking.model;

import java.util.List;

public class Video {
    public List<VideoFile> files;
}
