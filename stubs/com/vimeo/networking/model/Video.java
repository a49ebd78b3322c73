// Stand-in for com.vimeo.networking.model.Video (Vimeo networking library, not served here).
package com.vimeo.networking.model;

import java.util.List;

public class Video {
    public List<VideoFile> files;
}
