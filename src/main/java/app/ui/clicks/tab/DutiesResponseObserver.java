/*
 * Applies a duty-list response to the duties tab: it stops the refresh spinner and shows the list
 * in a new VideoDutiesAdapter. It then tries, in order, to open a duty named by navigation extras
 * on the activity intent, to handle a pending dynamic link, and to show a featured duty once in a
 * dialog. Last, it marks every listed duty as seen on a background thread. Flags kept in Hawk make
 * the featured popup and the seen markers persist across launches.
 */
package app.ui.clicks.tab;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.orhanobut.hawk.Hawk;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.adapter.VideoDutiesAdapter;
import com.pg.pampers.primakulubu.fragment.tab.DutiesFragment;
import com.pg.pampers.primakulubu.helper.DeepLinkHelper;
import com.pg.pampers.primakulubu.helper.GlideApp;
import com.pg.pampers.primakulubu.helper.NavigationHelper;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.model.api.response.GetDutyListResponse;
import com.pg.pampers.primakulubu.model.data.DutyListItem;

import java.util.Iterator;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public final class DutiesResponseObserver implements Observer {

    public final DutiesFragment fragment;

    public DutiesResponseObserver(DutiesFragment dutiesFragment) {
        this.fragment = dutiesFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        DutiesFragment dutiesFragment = fragment;
        GetDutyListResponse getDutyListResponse = (GetDutyListResponse) obj;
        dutiesFragment.refreshLayout.setRefreshing(false);
        dutiesFragment.duties = getDutyListResponse.dutyListItems;
        VideoDutiesAdapter dutyAdapter = new VideoDutiesAdapter(dutiesFragment.duties);
        // PREVENT_WHEN_EMPTY lets the RecyclerView restore saved scroll state only once the
        // adapter has items.
        dutyAdapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);
        dutiesFragment.dutiesRecyclerView.setAdapter(dutyAdapter);
        List<DutyListItem> duties = dutiesFragment.duties;
        boolean navigated = false;
        try {
            Intent intent = dutiesFragment.getActivity().getIntent();
            // Navigation needs all three conditions at once, for example extras
            // navigationRequired=true, navigationDestination=0 and dutyId="42" open the listed
            // duty whose dutyId equals "42". A missing dutyId or a different destination skips
            // this block.
            if (intent.getBooleanExtra("navigationRequired", false) && intent.getIntExtra("navigationDestination", -1) == 0 && intent.hasExtra("dutyId")) {
                String dutyId = intent.getStringExtra("dutyId");
                Iterator<DutyListItem> iterator = duties.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    DutyListItem item = iterator.next();
                    // Any exception in this block, such as a null activity or a null dutyId on an
                    // item, is caught and logged, so the rest of the method still runs with
                    // navigated false.
                    if (item.dutyId.equals(dutyId)) {
                        NavigationHelper.startDutyActivity(dutiesFragment.getContext(), item);
                        // Removing the flag keeps this same intent from reopening the duty when
                        // the observer fires again, for example after a refresh.
                        intent.removeExtra("navigationRequired");
                        navigated = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dynamic link is consulted only when no intent-driven navigation happened.
        if (!navigated && dutiesFragment.getActivity() != null && dutiesFragment.getActivity() != null) {
            DeepLinkHelper.getInstance().handleDynamicLinkIfAvailable(dutiesFragment, dutiesFragment.getActivity().getIntent());
        }
        // The featured popup is skipped once it has been shown in this fragment, after an intent
        // navigation, or when a duty was already opened.
        if (!dutiesFragment.featuredDutyShown && !navigated && !dutiesFragment.dutyOpened) {
            DutyListItem dutyListItem = null;
            // Picks the first item with is_featured set; later featured items are ignored.
            Iterator<DutyListItem> featuredIterator = dutiesFragment.duties.iterator();
            while (true) {
                if (!featuredIterator.hasNext()) {
                    break;
                }
                DutyListItem candidate = featuredIterator.next();
                if (candidate.is_featured) {
                    dutyListItem = candidate;
                    break;
                }
            }
            // Show the featured duty only once per duty
            if (dutyListItem != null && (Hawk.get(new StringBuilder("featured_").append(dutyListItem.dutyId).toString()) == null || !((Boolean) Hawk.get(new StringBuilder("featured_").append(dutyListItem.dutyId).toString())).booleanValue())) {
                // Inflated against rootView for layout params but not attached, because the dialog
                // below takes the view.
                View featuredView = LayoutInflater.from(dutiesFragment.getContext()).inflate(R.layout.layout_featured_duty, dutiesFragment.rootView, false);
                ImageView dutyImageView = (ImageView) featuredView.findViewById(R.id.featured_duty_list_item_iv);
                ImageView brandImageView = (ImageView) featuredView.findViewById(R.id.featured_duty_list_item_brand_iv);
                TextView titleTextView = (TextView) featuredView.findViewById(R.id.featured_duty_list_item_title_txt);
                TextView descriptionTextView = (TextView) featuredView.findViewById(R.id.featured_duty_list_item_short_desc_txt);
                TextView pointTextView = (TextView) featuredView.findViewById(R.id.featured_duty_list_item_point_txt);
                titleTextView.setText(dutyListItem.title);
                descriptionTextView.setText("");
                pointTextView.setText(String.valueOf(dutyListItem.reward));
                featuredView.setOnClickListener(new DutyItemClickListener(dutiesFragment, dutyListItem));
                // Converts a 2dp corner radius to pixels, for example density 3.0 gives 6 px.
                int cornerRadius = (int) (dutiesFragment.getResources().getDisplayMetrics().density * 2.0f);
                GlideApp.with(dutiesFragment.getContext()).load(dutyListItem.image_url).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.img_placeholder).transform(new RoundedCornersTransformation(cornerRadius, 0)).into(dutyImageView);
                // A 36dp brand logo size; at density 2.0 this is 72.0 px. That value is truncated
                // to 72 for the placeholder's width and height, and half of it, 36.0, is passed as
                // the fourth argument.
                float brandLogoSize = dutiesFragment.getResources().getDisplayMetrics().density * 36.0f;
                int color = ContextCompat.getColor(dutiesFragment.getContext(), R.color.imgPlaceholder);
                int brandLogoSizePx = (int) brandLogoSize;
                Drawable placeholder = Utils.createPlaceholder(color, brandLogoSizePx, brandLogoSizePx, brandLogoSize / 2.0f, dutiesFragment.getResources());
                GlideApp.with(dutiesFragment.getContext()).load(dutyListItem.brand_logo_url).placeholder(placeholder).diskCacheStrategy(DiskCacheStrategy.RESOURCE).circleCrop().into(brandImageView);
                // The dialog hosts the featured view; tapping the view opens the duty through the
                // DutyItemClickListener set above.
                new AlertDialog.Builder(dutiesFragment.getContext(), R.style.TrasparentAlertDialog).setView(featuredView).create().show();
                dutiesFragment.featuredDutyShown = true;
                // Writing featured_<dutyId>=true makes the check above skip this duty on later
                // responses and launches, while featuredDutyShown covers the rest of this
                // fragment's life.
                Hawk.put(new StringBuilder("featured_").append(dutyListItem.dutyId).toString(), true);
            }
        }
        // The Hawk writes run off the main thread, and the task holds the same list reference the
        // fragment stores.
        new Thread(new MarkDutiesSeenTask(dutiesFragment, dutiesFragment.duties)).start();
    }

}
