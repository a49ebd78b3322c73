/*
 * One page of an intro sequence whose background, image, title and HTML message all come from the
 * fragment arguments under the keys "background", "img", "title" and "message". The caller must
 * put all four into the arguments before the view is created.
 */
package com.pg.pampers.primakulubu.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pg.pampers.primakulubu.R;

/**
 * A {@link BaseFragment} that loads all layout resources from {@link Bundle arguments}.
 *
 */
public class IntroFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_intro, container, false);
        final ImageView image = (ImageView) view.findViewById(R.id.intro_iv);
        final TextView text = (TextView) view.findViewById(R.id.intro_text);
        final TextView title = (TextView) view.findViewById(R.id.intro_title);
        final Bundle bundle = this.getArguments();

        view.setBackgroundResource(bundle.getInt("background"));
        image.setImageResource(bundle.getInt("img"));
        // Center-crop fills the ImageView by trimming the image's edges rather than leaving empty
        // bands.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The message is parsed as HTML so that markup in the argument string renders as styled
        // text.
        text.setText(Html.fromHtml(bundle.getString("message")));
        title.setText(bundle.getString("title"));

        return view;
    }
}
