package com.pg.pampers.primakulubu.ui;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.melteren.RichDescriptionParser;

import java.util.List;

/**
 * Shows html descriptions as a column of text parts, inline images, and YouTube and Vimeo players.
 * The fields are filled by {@link RichDescriptionParser}, which also builds the child views.
 */
public class RichDescriptionTextView extends LinearLayout {

    public String html;
    public List<String> textParts;
    public List<String> imageUrls;
    public List<Integer> insertPositions;
    public Spannable[] spannedParts;

    public RichDescriptionTextView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RichDescriptionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * The parser parses with jsoup and downloads the images, so it runs on its own thread; it
     * posts the child views back to the main thread. It is started from post() so that it runs
     * once the view is attached and measured, because images are fitted to the view's width.
     */
    public void setRichText(String html) {
        this.html = html == null ? "" : html;
        post(new Runnable() {
            @Override
            public void run() {
                new Thread(new RichDescriptionParser(RichDescriptionTextView.this)).start();
            }
        });
    }
}
