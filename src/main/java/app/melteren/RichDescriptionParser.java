/*
 * Turns the view's HTML into a series of text, inline image and video player children of a
 * RichDescriptionTextView. run() splits the body HTML around ytvideo, img and vimeo elements into
 * textParts with matching child indexes in insertPositions, converts each part to a Spannable in
 * spannedParts, then posts the rebuild of the view's children to the main looper. Parsing and
 * image downloads happen on whichever thread calls run(). textParts, insertPositions and
 * spannedParts share indexes, while imageUrls only marks which parts are images.
 */
package app.melteren;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.helper.VimeoHelper;
import com.pg.pampers.primakulubu.ui.RichDescriptionTextView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.ArrayList;
import java.util.regex.Matcher;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;

public class RichDescriptionParser implements Runnable {

    public final RichDescriptionTextView view;

    public RichDescriptionParser(RichDescriptionTextView view) {
        this.view = view;
    }

    @Override

    public void run() {
        Document doc = Jsoup.parse(view.html);
        String raw = doc.body().html();

        Elements videoAndImages = doc.select("ytvideo, img, vimeo");

        // These lists are replaced on every run, so running again rebuilds the parts from scratch.
        view.textParts = new ArrayList<>();
        view.insertPositions = new ArrayList<>();
        view.imageUrls = new ArrayList<>();

        // lastRawStartIndex marks the end of the last consumed element in raw, and insertPosition
        // counts child slots, one per text part and one per media element. Example: for
        // A<ytvideo>..</ytvideo>B<img ..>C, A gets slot 0, the video takes 1, B gets 2, the image
        // part 3 and C 4.
        int lastRawStartIndex = 0;
        int insertPosition = 0;
        for (int i = 0; i < videoAndImages.size(); i++) {
            Element element = videoAndImages.get(i);
            if (element.tagName().equals("ytvideo")) {
                String str = element.outerHtml();
                // Searching from the running start lets identical tags resolve to their own offsets.
                int startIndex = raw.indexOf(str, lastRawStartIndex);
                int endIndex = startIndex + str.length();
                // A text part is recorded only when characters lie between the previous element
                // and this one, so adjacent media take consecutive slots.
                if (lastRawStartIndex != startIndex) {
                    view.textParts.add(raw.substring(lastRawStartIndex, startIndex).trim());
                    view.insertPositions.add(insertPosition);
                    insertPosition++;
                }
                // The video's slot is reserved but no part is recorded; its player view is added
                // in the main-thread step.
                insertPosition++;
                lastRawStartIndex = endIndex;
            } else if (element.tagName().equals("vimeo")) {
                String str = element.outerHtml();
                int startIndex = raw.indexOf(str, lastRawStartIndex);
                int endIndex = startIndex + str.length();
                if (lastRawStartIndex != startIndex) {
                    view.textParts.add(raw.substring(lastRawStartIndex, startIndex).trim());
                    view.insertPositions.add(insertPosition);
                    insertPosition++;
                }
                lastRawStartIndex = endIndex;
                insertPosition++;
            } else if (element.tagName().equals("img")) {
                String str = element.outerHtml();
                int startIndex = raw.indexOf(str, lastRawStartIndex);
                int endIndex = startIndex + str.length();
                if (lastRawStartIndex != startIndex) {
                    view.textParts.add(raw.substring(lastRawStartIndex, startIndex).trim());
                    view.insertPositions.add(insertPosition);
                    insertPosition++;
                }
                // An image becomes a part of its own that holds its tag HTML; storing the same
                // string in imageUrls lets the second loop tell image parts from text parts.
                view.imageUrls.add(str);
                view.textParts.add(str);
                view.insertPositions.add(insertPosition);
                lastRawStartIndex = endIndex;
                insertPosition++;
            }
        }

        if (lastRawStartIndex < raw.length() - 1) {
            view.textParts.add(raw.substring(lastRawStartIndex).trim());
            view.insertPositions.add(insertPosition);
        }


        view.spannedParts = new Spannable[view.textParts.size()];
        for (int i = 0; i < view.textParts.size(); i++) {
            String part = view.textParts.get(i);
            // Image parts keep their tag text as content. When the bitmap loads, an ImageSpan
            // draws the picture over that text and an ImageLinkSpan makes a tap open the viewer;
            // if no bitmap comes back, the part keeps the tag text without spans.
            if (view.imageUrls.indexOf(part) >= 0) {
                Document imageDoc = Jsoup.parse(part);
                String imageHtml = imageDoc.body().html();
                SpannableString spannable = new SpannableString(imageHtml);
                Node imageNode = imageDoc.select("img").first();
                String src = imageNode.attr("src");
                if (src != null) {
                    Bitmap bitmap = Utils.getBitmapFromURL(src);
                    if (bitmap != null) {
                        // Fit the image to the available width, at most a 16:9 box high, centered horizontally
                        float availableWidth = view.getWidth() - (view.getPaddingRight() + view.getPaddingLeft());
                        float aspectRatio = (float) bitmap.getWidth() / bitmap.getHeight();
                        // Example: an available width of 900 caps the height at 506.25. A 1200x600
                        // bitmap (ratio 2) scales to 900x450 with no inset. A 600x1200 bitmap
                        // (ratio 0.5) would be 1800 high, so it becomes 253.125x506.25, inset
                        // 323.4375 on each side, giving bounds 323,0,576,506.
                        float imageHeight = availableWidth / 16.0F * 9.0F;
                        float scaledHeight = availableWidth / aspectRatio;
                        float imageWidth;
                        if (scaledHeight > imageHeight) {
                            imageWidth = aspectRatio * imageHeight;
                        } else {
                            imageWidth = availableWidth;
                            imageHeight = scaledHeight;
                        }
                        float horizontalInset = (availableWidth - imageWidth) / 2.0F;
                        BitmapDrawable drawable = new BitmapDrawable(view.getResources(), bitmap);
                        drawable.setBounds((int) horizontalInset, 0, (int) (availableWidth - horizontalInset), (int) imageHeight);
                        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                        String imageTag = imageNode.outerHtml();
                        // The span range covers the img tag's text within the re-serialized body,
                        // which is the text the spannable holds.
                        int start = imageHtml.indexOf(imageTag);
                        int end = imageTag.length() + start;
                        spannable.setSpan(imageSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        spannable.setSpan(new ImageLinkSpan(view, src), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                }
                view.spannedParts[i] = spannable;
            } else {
                // Spans from Html.fromHtml are copied onto a plain SpannableString of the same
                // text so that link spans can be added; each copy gets INCLUSIVE_INCLUSIVE flags
                // whatever its original flags were.
                Spanned spanned = Html.fromHtml(view.textParts.get(i));
                String text = spanned.toString();
                SpannableString spannable = new SpannableString(text);
                for (Object span : spanned.getSpans(0, spanned.length() - 1, Object.class)) {
                    spannable.setSpan(span, spanned.getSpanStart(span), spanned.getSpanEnd(span), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                // Each Patterns.WEB_URL match gets a WebLinkSpan plus the themeDarkBlue colour and
                // an underline over the same range; end equals start plus the match length.
                Matcher matcher = Patterns.WEB_URL.matcher(text);
                while (matcher.find()) {
                    String url = matcher.group();
                    if (url != null) {
                        int start = matcher.start();
                        int end = url.length() + start;
                        WebLinkSpan linkSpan = new WebLinkSpan(view, url);
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(view.getContext(),
                                R.color.themeDarkBlue));
                        spannable.setSpan(linkSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        spannable.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        spannable.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                }
                view.spannedParts[i] = spannable;
            }
        }

        // Child views are changed only inside this runnable on the main looper, because run() may
        // be on another thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Media views are added first, in document order; text views then go to
                // their recorded index, or to the end when it exceeds the child count.
                view.removeAllViews();
                for (Element element : videoAndImages) {
                    if (element.tagName().equals("ytvideo")) {
                        String id = element.text();
                        View youtubeView = LayoutInflater.from(view.getContext()).inflate(R.layout.rich_description_yt_player, view, false);
                        youtubeView.setId(View.generateViewId());
                        view.addView(youtubeView);
                        YouTubePlayerView youTubePlayerView = youtubeView.findViewById(R.id.youtube_view);

                        // The video id is the ytvideo element's text; YouTubeReadyListener cues it
                        // once the player is ready.
                        youTubePlayerView.addYouTubePlayerListener(new YouTubeReadyListener(view, id));
                    }
                    if (element.tagName().equals("vimeo")) {
                        String id = element.text();
                        View vimeoView = LayoutInflater.from(view.getContext()).inflate(R.layout.rich_description_vimeo_player, view, false);
                        vimeoView.setId(View.generateViewId());

                        // Each vimeo element gets its own player. VimeoHelper resolves the id to a
                        // stream URL and VimeoUrlListener prepares this player when the URL
                        // arrives.
                        SimpleExoPlayer player = new SimpleExoPlayer.Builder(view.getContext()).build();
                        PlayerView playerView = vimeoView.findViewById(R.id.vimeo_inline_player);
                        playerView.setPlayer(player);

                        VimeoHelper.getInstance().getVideoUrl(id, new VimeoUrlListener(view, player));
                        view.addView(vimeoView);
                    }
                }

                for (int i = 0; i < view.textParts.size(); i++) {
                    TextView textView = ((TextView) LayoutInflater.from(view.getContext()).inflate(R.layout.rich_description_textview, view, false));
                    // LinkMovementMethod is what makes the ClickableSpans in each part respond to
                    // taps.
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    textView.setText(view.spannedParts[i]);
                    // Continuing the example: with one video child, A goes to index 0. B at slot 2
                    // is not below the child count of 2 and is appended, as are the image part and
                    // C, giving A, video, B, image, C.
                    if (view.insertPositions.get(i) < view.getChildCount()) {
                        view.addView(textView, view.insertPositions.get(i));
                    } else {
                        view.addView(textView);
                    }
                }
            }
        });
    }
}
