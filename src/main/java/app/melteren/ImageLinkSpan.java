/*
 * Clickable span that RichDescriptionParser lays over each loaded inline image. A tap starts
 * ImageViewerActivity with the image's src passed as the imageUrl extra, using the stored text
 * view's context rather than the clicked view.
 */
package app.melteren;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pg.pampers.primakulubu.activity.ImageViewerActivity;
import com.pg.pampers.primakulubu.ui.RichDescriptionTextView;

public class ImageLinkSpan extends ClickableSpan {

    public final RichDescriptionTextView view;
    public final String url;

    public ImageLinkSpan(RichDescriptionTextView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.view.getContext(), ImageViewerActivity.class);
        intent.putExtra("imageUrl", this.url);
        this.view.getContext().startActivity(intent);
    }

}
