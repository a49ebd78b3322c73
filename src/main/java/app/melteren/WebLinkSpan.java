/*
 * Clickable span that RichDescriptionParser lays over each web address found in a text part; a tap
 * passes the matched URL and the stored view's context to Utils.redirectToUrl.
 */
package app.melteren;

import android.text.style.ClickableSpan;
import android.view.View;

import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.ui.RichDescriptionTextView;

public class WebLinkSpan extends ClickableSpan {

    public final RichDescriptionTextView view;
    public final String url;

    public WebLinkSpan(RichDescriptionTextView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        Utils.redirectToUrl(url, this.view.getContext());
    }

}
