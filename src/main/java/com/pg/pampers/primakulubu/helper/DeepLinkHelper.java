package com.pg.pampers.primakulubu.helper;

import android.content.Intent;
import android.net.Uri;

import com.pg.pampers.primakulubu.activity.MainActivity;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.fragment.ProfileFragment;
import com.pg.pampers.primakulubu.fragment.tab.BabyDiaryFragment;
import com.pg.pampers.primakulubu.fragment.tab.GiftsFragment;
import com.pg.pampers.primakulubu.fragment.tab.GuideFragment;
import com.pg.pampers.primakulubu.model.api.request.CompleteDeeplinkRequest;

/**
 * Helper class which handles the app's deep links
 *
 */
public class DeepLinkHelper {

    /**
     * Filled lazily by getInstance; the helper has no other fields, so one instance serves every
     * caller.
     */
    public static DeepLinkHelper sharedInstance = null;

    public static DeepLinkHelper getInstance()
    {
        if(null == sharedInstance) {
            sharedInstance = new DeepLinkHelper();
        }

        return sharedInstance;
    }

    /**
     * Put extras to associated intent for later retrieve in activity
     */
    public void putExtrasForDeeplink(Intent intent, String deeplink) {
        // A null link or one without the app's scheme leaves the intent untouched, so
        // handleDynamicLinkIfAvailable later returns false for it.
        if(deeplink == null) {
            return;
        }

        if(!deeplink.startsWith("primakulubu://")) {
            return;
        }

        String deepLinkPath = Uri.parse(deeplink).getPath();

        // Tab, profile and menu targets need an exact path; prefix branches take the rest of the
        // path as an id, e.g. "/tab/gifts/diapers" stores "diapers", while "/tab/gifts" without
        // the trailing slash matches no branch and sets no extras.
        if(deepLinkPath.equals("/tab/duties")) {
            intent.putExtra("deeplink_navigate", true);
            intent.putExtra("deeplink_navigate_duties_tab", true);
        } else if(deepLinkPath.startsWith("/tab/gifts/")) {
            String giftsOption = deepLinkPath.replace("/tab/gifts/", "");
            intent.putExtra("deeplink_navigate", true);
            intent.putExtra("deeplink_navigate_gifts_tab", giftsOption);
        } else if(deepLinkPath.equals("/tab/guide")) {
            intent.putExtra("deeplink_navigate", true);
            intent.putExtra("deeplink_navigate_guide_tab", true);
        } else if(deepLinkPath.equals("/tab/receipts")) {
            intent.putExtra("deeplink_navigate", true);
            intent.putExtra("deeplink_navigate_receipts_tab", true);
        } else if(deepLinkPath.equals("/tab/diary")) {
            intent.putExtra("deeplink_navigate", true);
            intent.putExtra("deeplink_navigate_diary_tab", true);
        } else if(deepLinkPath.equals("/profile")) {
            intent.putExtra("deeplink_navigate", true);
            intent.putExtra("deeplink_navigate_profile", true);
        } else if(deepLinkPath.startsWith("/duty/")) {
            // replace removes every occurrence of the prefix, not just the leading one, and an
            // empty id from the path "/duty/" is still stored as a non-null extra.
            String dutyId = deepLinkPath.replace("/duty/", "");
            intent.putExtra("deeplink_navigate", true);
            intent.putExtra("deeplink_navigate_duty", dutyId);
        } else if(deepLinkPath.startsWith("/callapiandnavigate/duty/")) {
            // Sets the same extras as a "/duty/" link and also sends the full link string to the
            // API at once, when the extras are built rather than when navigation happens.
            String dutyId = deepLinkPath.replace("/callapiandnavigate/duty/", "");
            intent.putExtra("deeplink_navigate", true);
            intent.putExtra("deeplink_navigate_duty", dutyId);

            CompleteDeeplinkRequest deeplinkRequest = new CompleteDeeplinkRequest(deeplink);
            API.get().completeDeeplink(deeplinkRequest);
        } else if(deepLinkPath.startsWith("/gift/")) {
            String giftId = deepLinkPath.replace("/gift/", "");
            intent.putExtra("deeplink_navigate", true);
            intent.putExtra("deeplink_navigate_gift", giftId);
        } else if(deepLinkPath.startsWith("/guide/category/")) {
            String guideCategoryId = deepLinkPath.replace("/guide/category/", "");

            // Worked example for "/guide/category/12/article/34": the prefix strip leaves
            // "12/article/34", the split keeps "12", removing "/guide/category/12" leaves
            // "/article/34", and removing "/article/" leaves the article id "34".
            guideCategoryId = guideCategoryId.split("/")[0];

            intent.putExtra("deeplink_navigate", true);
            intent.putExtra("deeplink_navigate_article_category", guideCategoryId);

            String guideArticleId = deepLinkPath.replace("/guide/category/" + guideCategoryId, "");
            guideArticleId = guideArticleId.replace("/article/", "");

            // A bare "/guide/category/12" leaves an empty article id, so only the category extra
            // is set and the diary opens the category alone.
            if(guideArticleId.length() > 0) {
                intent.putExtra("deeplink_navigate_navigate_article", guideArticleId);
            }

        } else if(deepLinkPath.equals("/history")) {
            intent.putExtra("deeplink_navigate", true);
            intent.putExtra("deeplink_navigate_history", true);
        } else if(deepLinkPath.equals("/settings")) {
            intent.putExtra("deeplink_navigate", true);
            intent.putExtra("deeplink_navigate_settings", true);
        } else if(deepLinkPath.equals("/faq")) {
            intent.putExtra("deeplink_navigate", true);
            intent.putExtra("deeplink_navigate_faq", true);
        } else if(deepLinkPath.equals("/support")) {
            intent.putExtra("deeplink_navigate", true);
            intent.putExtra("deeplink_navigate_support", true);
        }

    }

    /**
     * Handle current deeplink if its available
     */
    public boolean handleDynamicLinkIfAvailable(final Object activity, final Intent intent) {
        // Every branch is gated on this flag, so once any handler removes it, further calls return
        // false even though the target-specific extras stay on the intent.
        if(intent.getBooleanExtra("deeplink_navigate", false)) {
            // Check if activity was started via intent with deep link extras
            if(intent.getBooleanExtra("deeplink_navigate_duties_tab", false)) {
                // Check if we find activity instance of MainActivity
                if(activity instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) activity;
                    mainActivity.navigateToDutiesTab();
                    intent.removeExtra("deeplink_navigate");
                    return true;
                }
            }
            // Gift-tab links need two calls: MainActivity only selects the gifts tab and falls
            // through to return false with the extras kept, then a call with GiftsFragment applies
            // the option string and clears the flag. The else below runs only when no gifts-tab
            // extra is present.
            if (intent.getStringExtra("deeplink_navigate_gifts_tab") != null) {
                if(activity instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) activity;
                    mainActivity.navigateToGiftsTab();
                } else if(activity instanceof GiftsFragment) {
                    GiftsFragment giftsFragment = (GiftsFragment) activity;
                    giftsFragment.navigateToGiftsType(intent.getStringExtra("deeplink_navigate_gifts_tab"));
                    intent.removeExtra("deeplink_navigate");
                    return true;
                }
            } else {
                // Receipts, guide, diary and profile targets act only on MainActivity; any other
                // receiver falls through these checks to the id-based ones.
                if (intent.getBooleanExtra("deeplink_navigate_receipts_tab", false)) {
                    if(activity instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) activity;
                        mainActivity.navigateToReceiptsTab();
                        intent.removeExtra("deeplink_navigate");
                        return true;
                    }
                }
                if (intent.getBooleanExtra("deeplink_navigate_guide_tab", false)) {
                    if(activity instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) activity;
                        mainActivity.navigateToGuideTab();
                        intent.removeExtra("deeplink_navigate");
                        return true;
                    }
                }
                if (intent.getBooleanExtra("deeplink_navigate_diary_tab", false)) {
                    if(activity instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) activity;
                        mainActivity.navigateToDiaryTab();
                        intent.removeExtra("deeplink_navigate");
                        return true;
                    }
                }
                if (intent.getBooleanExtra("deeplink_navigate_profile", false)) {
                    if(activity instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) activity;
                        mainActivity.navigateToProfile();
                        intent.removeExtra("deeplink_navigate");
                        return true;
                    }
                }
                // Duty ids, from both "/duty/" and "/callapiandnavigate/duty/" links, open the
                // guide tab first and are applied only when a GuideFragment is passed.
                if (intent.getStringExtra("deeplink_navigate_duty") != null) {
                    if(activity instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) activity;
                        mainActivity.navigateToGuideTab();
                    } else if(activity instanceof GuideFragment) {
                        GuideFragment guideFragment = (GuideFragment) activity;
                        guideFragment.navigateToDuty(intent.getStringExtra("deeplink_navigate_duty"));
                        intent.removeExtra("deeplink_navigate");
                        return true;
                    }
                } else if (intent.getStringExtra("deeplink_navigate_gift") != null) {
                    // Same two-step pattern as the gifts tab, with GiftsFragment opening the
                    // single gift by id.
                    if(activity instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) activity;
                        mainActivity.navigateToGiftsTab();
                    } else if(activity instanceof GiftsFragment) {
                        GiftsFragment giftsFragment = (GiftsFragment) activity;
                        giftsFragment.navigateToGift(intent.getStringExtra("deeplink_navigate_gift"));
                        intent.removeExtra("deeplink_navigate");
                        return true;
                    }
                } else if (intent.getStringExtra("deeplink_navigate_article_category") != null) {
                    // Category links open the diary tab, then BabyDiaryFragment opens the category
                    // and removes only the category extra. If an article id is pending the flag is
                    // kept, so the next call skips this branch and reaches the article branch
                    // below; for "/guide/category/12/article/34" the first fragment call opens
                    // category 12 and the second opens article 34 and clears the flag.
                    if(activity instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) activity;
                        mainActivity.navigateToDiaryTab();
                    } else if(activity instanceof BabyDiaryFragment) {
                        BabyDiaryFragment babyDiaryFragment = (BabyDiaryFragment) activity;
                        babyDiaryFragment.navigateToCategoryId(intent.getStringExtra("deeplink_navigate_article_category"));
                        intent.removeExtra("deeplink_navigate_article_category");

                        if(!intent.hasExtra("deeplink_navigate_navigate_article")) {
                            intent.removeExtra("deeplink_navigate");
                        }

                        return true;
                    }
                } else if (intent.getStringExtra("deeplink_navigate_navigate_article") != null) {
                    // Only BabyDiaryFragment handles the article step; MainActivity gets false
                    // here and the extras stay.
                    if(activity instanceof BabyDiaryFragment) {
                        BabyDiaryFragment babyDiaryFragment = (BabyDiaryFragment) activity;
                        babyDiaryFragment.navigateToArticle(intent.getStringExtra("deeplink_navigate_navigate_article"));
                        intent.removeExtra("deeplink_navigate");
                        return true;
                    }
                } else {
                    // Reached only when no id-carrying extra is set. History acts on MainActivity
                    // alone.
                    if (intent.getBooleanExtra("deeplink_navigate_history", false)) {
                        if(activity instanceof MainActivity) {
                            MainActivity mainActivity = (MainActivity) activity;
                            mainActivity.navigateToHistory();
                            intent.removeExtra("deeplink_navigate");
                            return true;
                        }
                    }
                    // For settings, FAQ and support, MainActivity opens the profile and removes
                    // the flag at once, so the ProfileFragment branches act only when the fragment
                    // receives the intent while the flag is still set.
                    if (intent.getBooleanExtra("deeplink_navigate_settings", false)) {
                        if(activity instanceof MainActivity) {
                            MainActivity mainActivity = (MainActivity) activity;
                            mainActivity.navigateToProfile();
                            intent.removeExtra("deeplink_navigate");
                            return true;
                        } else if(activity instanceof ProfileFragment) {
                            ProfileFragment profileFragment = (ProfileFragment) activity;
                            profileFragment.navigateToSettings();
                            intent.removeExtra("deeplink_navigate");
                            return true;
                        }
                    } else if (intent.getBooleanExtra("deeplink_navigate_faq", false)) {
                        if(activity instanceof MainActivity) {
                            MainActivity mainActivity = (MainActivity) activity;
                            mainActivity.navigateToProfile();
                            intent.removeExtra("deeplink_navigate");
                            return true;
                        } else if(activity instanceof ProfileFragment) {
                            ProfileFragment profileFragment = (ProfileFragment) activity;
                            profileFragment.navigateToFaq();
                            intent.removeExtra("deeplink_navigate");
                            return true;
                        }
                    } else if (intent.getBooleanExtra("deeplink_navigate_support", false)) {
                        if(activity instanceof MainActivity) {
                            MainActivity mainActivity = (MainActivity) activity;
                            mainActivity.navigateToProfile();
                            intent.removeExtra("deeplink_navigate");
                            return true;
                        } else if(activity instanceof ProfileFragment) {
                            ProfileFragment profileFragment = (ProfileFragment) activity;
                            profileFragment.navigateToSupport();
                            intent.removeExtra("deeplink_navigate");
                            return true;
                        }
                    }
                }
            }
        }

        // Return false as fallback. so the main flow of the app can go ahead
        return false;
    }

}
