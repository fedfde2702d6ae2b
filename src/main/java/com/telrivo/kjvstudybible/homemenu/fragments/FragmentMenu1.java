/*
 * Builds the home menu grid and runs an action for each tile tap. A tap records which tile was
 * chosen and may first show a full-screen interstitial ad. The action then starts an activity,
 * shares a link, shows a toast or stacks the game submenu fragment. Two ads are loaded when the
 * view is set up, one for the games tile and one for all other tiles. The ads' dismissal callbacks
 * run the deferred action, so itemClickNumber must be set before any ad is shown. Static counters
 * and flags outlive each instance and decide when ads appear.
 */
package com.telrivo.kjvstudybible.homemenu.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.telrivo.kjvstudybible.IsiActivity;
import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.homemenu.activity.PrivacyPolicyActivity;
import com.telrivo.kjvstudybible.ac.ReadingPlanActivity;
import com.telrivo.kjvstudybible.ac.Utility;
import com.telrivo.kjvstudybible.homemenu.activity.DevotionalListActivity;
import com.telrivo.kjvstudybible.homemenu.activity.HomeMenuActivity;
import com.telrivo.kjvstudybible.homemenu.activity.MedialActivity;
import com.telrivo.kjvstudybible.homemenu.activity.ResourceMenuActivity;
import com.telrivo.kjvstudybible.util.ShareMediaUtil;

public class FragmentMenu1 extends Fragment implements View.OnClickListener {

    /**
     * Counts taps across all instances for the life of the process. Nothing in this class resets
     * it, so from the second tap onward any non-game tap may show the general ad.
     */
    public static int clickCountforHomemenu = 0;
    View view;
    LinearLayout layoutBible;
    LinearLayout layoutResources;
    LinearLayout layoutMedia;
    LinearLayout layoutDevotional;
    LinearLayout layoutReadingPlans;
    LinearLayout layoutGames;
    LinearLayout layoutOthers;
    LinearLayout layoutPrivacy;
    LinearLayout layoutShareApp;
    LinearLayout layoutFacebookShareApp;
    LinearLayout layoutMain;
    /**
     * Each setupView call reassigns these static views, so they point at the views of the most
     * recently inflated instance. This class never clears them.
     */
    public static LinearLayout layoutMainHome;
    public static FrameLayout fragment_container_game;
    public static TextView txtMenu1;
    public static TextView txtMenu2;
    public static TextView txtMenu3;
    public static TextView txtMenu4;
    public static TextView txtMenu5;
    public static TextView txtMenu6;
    public static TextView txtMenu7;
    public static TextView txtMenu8;
    public static TextView txtMenu9;
    public static TextView txtMenu10;
    /**
     * Hold the loaded ads. Null means not loaded yet, failed to load, or already dismissed, and
     * onClick then runs the action directly instead of showing an ad.
     */
    InterstitialAd mInterstitialAd;
    InterstitialAd mInterstitialAdQuiz;
    /**
     * Code of the last tapped tile, from 1 to 10. It is kept in a field because performActions may
     * run later from an ad callback rather than inside onClick.
     */
    int itemClickNumber = 0;
    /**
     * Set once the matching ad has been shown. When both flags are true, onClick skips ads
     * entirely, and being static they outlive this fragment.
     */
    public static boolean isShowsAdd = false;
    public static boolean isShowsAddQuiz = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_menu_1, null);
        setupView();
        return view;
    }

    /**
     * Attaches one callback to a loaded ad, and isQuiz picks which field and flag it updates.
     * After dismissal the field is nulled so the same ad is not shown twice, and the action stored
     * in itemClickNumber runs.
     */
    private void setListener(InterstitialAd ad, boolean isQuiz) {
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                // Make sure to set your reference to null so you don't
                // show it a second time.
                if (isQuiz) {
                    mInterstitialAdQuiz = null;
                } else {
                    mInterstitialAd = null;
                }
                // The tapped action was deferred when the ad was shown, so running it here
                // completes the tap.
                performActions();
            }

            // If showing fails, the ad is dropped and the tapped action runs as on dismissal.
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                onAdDismissedFullScreenContent();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
                if (isQuiz) {
                    isShowsAddQuiz = true;
                } else {
                    isShowsAdd = true;
                }
            }
        });
    }

    /**
     * This adds is for quiz add
     */
    private void setupAddsQuiz() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous, so until onAdLoaded fires the field stays null and game taps
        // run without an ad. requireActivity throws if the fragment is not attached.
        InterstitialAd.load(requireActivity(), getString(R.string.admob_intertestial_id_quiz), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAdQuiz = interstitialAd;
                        setListener(mInterstitialAdQuiz, true);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mInterstitialAdQuiz = null;
                    }
                });
    }

    /**
     * This adds is for all other items add
     */
    private void setupAdds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Works like the quiz load but with the general ad id. It is requested only from
        // setupView, so after one show this instance has no general ad until its view is created
        // again.
        InterstitialAd.load(requireActivity(), getString(R.string.admob_intertestial_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        setListener(mInterstitialAd, false);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });
    }


    // prepare Views
    private void setupView() {
        layoutBible = (LinearLayout) view.findViewById(R.id.layoutBible);
        layoutResources = (LinearLayout) view.findViewById(R.id.layoutResources);
        layoutMedia = (LinearLayout) view.findViewById(R.id.layoutMedia);
        layoutDevotional = (LinearLayout) view.findViewById(R.id.layoutDevotional);
        layoutReadingPlans = (LinearLayout) view.findViewById(R.id.layoutReadingPlans);
        layoutGames = (LinearLayout) view.findViewById(R.id.layoutGames);
        layoutOthers = (LinearLayout) view.findViewById(R.id.layoutOthers);
        layoutMain = (LinearLayout) view.findViewById(R.id.layoutMain);
        layoutPrivacy = (LinearLayout) view.findViewById(R.id.layoutPrivacy);
        layoutMainHome = (LinearLayout) view.findViewById(R.id.layoutMainHome);
        layoutShareApp = (LinearLayout) view.findViewById(R.id.layoutShareApp);
        layoutFacebookShareApp = (LinearLayout) view.findViewById(R.id.layoutShareFacebookApp);
        fragment_container_game = view.findViewById(R.id.fragment_container_game);
        txtMenu1 = (TextView) view.findViewById(R.id.txtMenu1);
        txtMenu2 = (TextView) view.findViewById(R.id.txtMenu2);
        txtMenu3 = (TextView) view.findViewById(R.id.txtMenu3);
        txtMenu4 = (TextView) view.findViewById(R.id.txtMenu4);
        txtMenu5 = (TextView) view.findViewById(R.id.txtMenu5);
        txtMenu6 = (TextView) view.findViewById(R.id.txtMenu6);
        txtMenu7 = (TextView) view.findViewById(R.id.txtMenu7);
        txtMenu8 = (TextView) view.findViewById(R.id.txtMenu8);
        txtMenu9 = (TextView) view.findViewById(R.id.txtMenu9);
        txtMenu10 = (TextView) view.findViewById(R.id.txtMenu10);

        // All ten tiles share this fragment's onClick, which dispatches on the view id.
        layoutBible.setOnClickListener(this);
        layoutResources.setOnClickListener(this);
        layoutMedia.setOnClickListener(this);
        layoutDevotional.setOnClickListener(this);
        layoutReadingPlans.setOnClickListener(this);
        layoutGames.setOnClickListener(this);
        layoutOthers.setOnClickListener(this);
        layoutPrivacy.setOnClickListener(this);
        layoutShareApp.setOnClickListener(this);
        layoutFacebookShareApp.setOnClickListener(this);

        // prepare the Ads
        setupAdds();
        setupAddsQuiz();

        Utility utility = new Utility();
        // Applies the normal font to every text in the tree under layoutMain.
        utility.applyFont(getActivity(), layoutMain, getResources().getString(R.string.FONT_NORMAL));
    }

    public static Fragment newInstance() {
        return new FragmentMenu1();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutBible:
                itemClickNumber = 1;
                break;
            case R.id.layoutResources:
                itemClickNumber = 2;
                break;
            case R.id.layoutMedia:
                itemClickNumber = 3;
                break;
            case R.id.layoutDevotional:
                itemClickNumber = 4;
                break;
            case R.id.layoutReadingPlans:
                itemClickNumber = 5;
                break;
            case R.id.layoutGames:
                itemClickNumber = 6;
                break;
            case R.id.layoutOthers:
                itemClickNumber = 7;
                break;
            case R.id.layoutPrivacy:
                itemClickNumber = 8;
                break;
            case R.id.layoutShareApp:
                itemClickNumber = 9;
                break;
            case R.id.layoutShareFacebookApp:
                itemClickNumber = 10;
                break;
        }
        // The counter is incremented before the checks. The first tap ever gives 1 and acts at
        // once, and the second gives 2, the first tap that can show the general ad.
        clickCountforHomemenu++;
        // Once both ads have been shown at least once, every later tap acts directly.
        if (isShowsAdd && isShowsAddQuiz) {
            performActions();
        } else if (itemClickNumber == 6) {
            if (mInterstitialAdQuiz != null) {
                // show returns at once, and the action runs later from the callback set in
                // setListener, not here.
                mInterstitialAdQuiz.show(requireActivity());
            } else {
                performActions();
            }
        } else if (clickCountforHomemenu >= 2) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(requireActivity());
            } else {
                performActions();
            }
        } else {
            performActions();
        }
    }

    private void performActions() {
        // Maps the stored code to its action. Any value outside 1 to 10, such as the initial 0,
        // does nothing.
        switch (itemClickNumber) {
            case 1: // Bible click
                bible_click();
                break;
            case 2: // Resource click
                resource_click();
                break;
            case 3: // Media click
                media_click();
                break;
            case 4: // Devotion click
                devotion_click();
                break;
            case 5: // Reading Plan click
                reading_plan_click();
                break;
            case 6: // Game click
                games_click();
                break;
            case 7: // Other click
                other_click();
                break;
            case 8: // Privacy click
                privacy_click();
                break;
            case 9: // ShareApp click
                shareapp_click();
                break;
            case 10: // Facebook ShareApp click
                shareFacebookApp_click();
                break;
        }
    }


    private void shareapp_click() {
        // This guard matters because the method may run from an ad callback after the fragment is
        // detached, when getActivity returns null.
        if (!isAdded()) return;
        // Appends this app's package name to a store-listing prefix, so the shared text points at
        // this app's own page.
        String shareTextUrl = "Hey check out this app at: https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
        ShareMediaUtil.shareOnOtherSocialMedia(requireActivity(), shareTextUrl, null, getString(R.string.share_text));
    }

    private void shareFacebookApp_click() {
        if (!isAdded()) return;
        Utility utility = new Utility();
        String shareTextUrl = "Hey check out this app at: https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
        utility.shareViaFacebook(shareTextUrl, getActivity());
    }

    private void privacy_click() {
        startActivity(PrivacyPolicyActivity.class);
    }

    private void other_click() {
        if (!isAdded()) return;
        Utility utility = new Utility();
        utility.showToast(getActivity(), getResources().getString(R.string.under_process));
    }

    private void games_click() {
        // Flags the host that the game submenu is open, shows the overlay container, then stacks
        // the game fragment inside it.
        HomeMenuActivity.isCallGameMenu = true;
        fragment_container_game.setVisibility(View.VISIBLE);
        FragmentMenu2Game fragment = new FragmentMenu2Game();
        if (isAdded()) {
            // The transaction goes on the back stack so Back removes the game menu.
            // commitAllowingStateLoss lets the commit proceed even after state has been saved,
            // which can be the case when this runs from an ad callback.
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fragment_container_game, fragment);
            fragmentTransaction.addToBackStack("TAG_A");
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private void reading_plan_click() {
        startActivity(ReadingPlanActivity.class);
    }

    private void devotion_click() {
        startActivity(DevotionalListActivity.class);
    }

    private void media_click() {
        startActivity(MedialActivity.class);
    }

    private void resource_click() {
        startActivity(ResourceMenuActivity.class);
    }

    private void bible_click() {
        startActivity(IsiActivity.class);
    }

    /**
     * Shared launcher for the tile actions. It skips the launch when there is no host activity or
     * the host is finishing, which can happen when called from an ad callback.
     */
    private void startActivity(Class activityClass) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            Intent intent = new Intent(getActivity(), activityClass);
            startActivity(intent);
        }
    }
}
