/*
 * Runs the home screen: a ViewPager with one ListFragment page per tab of the application's shared
 * tab model, with an optional title image above it. Around it sit a banner, an ad drawer laid over
 * the window, video ads tied to onStart and onStop, and a new interstitial after each back press.
 * A launch counter kept in this activity's preferences numbers the open events. Every third launch
 * also sends a conversion event and offers a rate-us dialog. Each pause starts the SDK's
 * DebugService, and each resume stops it.
 */
package minecraft.guide.com.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.adeco.adsdk.ads.Interstitial;
import com.adeco.adsdk.ads.VideoAds;
import com.adeco.adsdk.app.DebugService;
import com.adeco.adsdk.model.AdParameters;
import com.adeco.adsdk.widget.AdDrawer;
import com.adeco.adsdk.widget.BannerView;
import com.adeco.analytics.EventTracker;

import java.util.List;
import java.util.Map;

import minecraft.guide.com.MyApplication;
import minecraft.guide.com.R;
import minecraft.guide.com.analytics.AnalyticsHelper;
import minecraft.guide.com.fragments.ListFragment;
import minecraft.guide.com.models.Tab;

public class MainActivity extends FragmentActivity {

    private BannerView bannerView;
    private Interstitial interstitial;
    private List<Tab> tabs;
    private AdDrawer adDrawer;
    private SharedPreferences sPref;

    /**
     * Key of the launch counter, stored in the preferences file that getPreferences ties to this
     * class.
     */
    private String COUNT_START = "countStart";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.main);
        // trackEvents assigns sPref, so it must run before anything calls setStartCount; it may
        // also open the rate-us dialog.
        trackEvents();

        loadAd();
        // Loaded before initViews, since the pager adapter and its page titles read this list.
        tabs = ((MyApplication) getApplication()).getModelTabs();
        initViews();
        initSearchBox();
        FrameLayout.LayoutParams paramsLayout = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Placed over the main layout at full size; adDrawer exists only after initSearchBox.
        addContentView(adDrawer, paramsLayout);
    }

    @Override
    public void onBackPressed(){
        // The superclass call runs first; then a new interstitial is built and shown on every back
        // press, and the field keeps only the latest one for onDestroy.
        super.onBackPressed();
        AdParameters interstitialParams = new AdParameters.Builder()
                .setAppKey(getString(R.string.app_key))
                .setAffId(getString(R.string.aff_id))
                .setPlacementKey(getString(R.string.placement_i))
                .setPublisherId(getString(R.string.user_id))
                .setMarket(getString(R.string.market))
                .setCampaign(getString(R.string.campaign))
                .setCreatedDate(getString(R.string.created_date))
                .build();
        interstitial = new Interstitial(this, interstitialParams);
        interstitial.showAd();
    }

    /**
     * Builds the drawer with the banner's placement key and loads it; onCreate adds it to the
     * window afterwards.
     */
    private void initSearchBox(){
        adDrawer = new AdDrawer(MainActivity.this, null);
        AdParameters paramsSearchBox = new AdParameters.Builder()
                .setAffId(getString(R.string.aff_id))
                .setAppKey(getString(R.string.app_key))
                .setPublisherId(getString(R.string.user_id))
                .setPlacementKey(getString(R.string.placement))
                .setMarket(getString(R.string.market))
                .setCampaign(getString(R.string.campaign))
                .setCreatedDate(getString(R.string.created_date))
                .build();
        adDrawer.load(paramsSearchBox);
        adDrawer.toggle();
        adDrawer.toggle();
    }

    private void loadAd(){
        bannerView = (BannerView) findViewById(R.id.banner1);
        AdParameters bannerParams = new AdParameters.Builder()
                .setAppKey(getString(R.string.app_key))
                .setPlacementKey(getString(R.string.placement))
                .setPublisherId(getString(R.string.user_id))
                .setMarket(getString(R.string.market))
                .setCampaign(getString(R.string.campaign))
                .setCreatedDate(getString(R.string.created_date))
                .setAffId(getString(R.string.aff_id))
                .build();
        bannerView.loadAd(bannerParams);

    }

    private void initViews(){
        setTitleView();
        loadViewPager();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        if (bannerView != null) {
            bannerView.destroy();
        }
        if (interstitial != null) {
            interstitial.destroy();
        }
    }
    private void loadViewPager(){
        // FragmentPagerAdapter keeps each page fragment in the manager once it is made, and
        // detaches rather than destroys it when the page scrolls away.
        PagerAdapter pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), tabs);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        PagerTabStrip pagerTabStrip = (PagerTabStrip) findViewById(R.id.pagerTitleStrip);
        pagerTabStrip.setDrawFullUnderline(true);
        // Styles the strip's TextView children, which hold the page titles; the padding values are
        // pixels, and setTextSize(20) is in sp.
        for (int i = 0; i < pagerTabStrip.getChildCount(); ++i) {
            View nextChild = pagerTabStrip.getChildAt(i);
            if (nextChild instanceof TextView) {
                TextView title = (TextView) nextChild;
                title.setPadding(0, 20, 0, 10);
                title.setTextSize(20);
            }
        }
    }

    /**
     * getIdentifier returns 0 when the app has no drawable named title; the image is then set to
     * GONE, so it takes no layout space.
     */
    private void setTitleView() {
        ImageView title_image = (ImageView) findViewById(R.id.titleImage);
        if (getResources().getIdentifier("title", "drawable", getPackageName()) != 0) {
            title_image.setImageResource(getResources().getIdentifier("title", "drawable", getPackageName()));
            title_image.setVisibility(View.VISIBLE);
        } else {
            title_image.setVisibility(View.GONE);
        }
    }


    /**
     * Starts DebugService with the placement_f key on each pause; onResume stops it again.
     */
    @Override
    protected void onPause(){
        super.onPause();
        AdParameters debugParams = new AdParameters.Builder()
                .setAppKey(getString(R.string.app_key))
                .setPlacementKey(getString(R.string.placement_f))
                .setPublisherId(getString(R.string.user_id))
                .setMarket(getString(R.string.market))
                .setCampaign(getString(R.string.campaign))
                .setCreatedDate(getString(R.string.created_date))
                .setAffId(getString(R.string.aff_id))
                .build();
        DebugService.start(this, debugParams);
    }


    /**
     * Launches are counted from 1, because the default of 1 makes the first launch send open_1.
     * When the count is a multiple of 3, a conversion event goes out first and the rate-us dialog
     * opens. For example, launch 3 sends the conversion event and open_3, shows the dialog, then
     * stores 4.
     */
    private void trackEvents(){
        sPref = getPreferences(MODE_PRIVATE);
        int analyticsCount = sPref.getInt(COUNT_START, 1);
        Map<String,String> analyticsParams = AnalyticsHelper.constructParams(this);
        if (analyticsCount % 3 == 0) {
            EventTracker.getInstance(getApplicationContext()).sendEvent(EventTracker.Event.CONVERSION,
                    analyticsParams);
            showRateUsDialog();
        }
        EventTracker.getInstance(getApplicationContext()).sendEvent("open_" + analyticsCount, analyticsParams);
        analyticsCount++;
        setStartCount(analyticsCount);
    }

    /**
     * The negative button carries the ok label and opens the store page; the positive button
     * carries the cancel label and only dismisses the dialog.
     */
    private void showRateUsDialog(){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                MainActivity.this);
        dialogBuilder.setTitle(getResources().getString(R.string.rate_us))
                .setMessage(getResources().getString(R.string.rate_us_message))
                .setNegativeButton(getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                final String appPackageName = getPackageName();
                                // Tries the market: URI first; if no installed app handles it,
                                // startActivity throws ActivityNotFoundException, and the web page
                                // for the same package opens instead.
                                try {
                                    startActivity(new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id="
                                                    + appPackageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("http://play.google.com/store/apps/details?id="
                                                    + appPackageName)));
                                }

                            }
                        })
                .setPositiveButton(getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
        dialogBuilder.show();
    }

    /**
     * Needs sPref, which only trackEvents sets; commit writes synchronously, and its result is
     * ignored.
     */
    public void setStartCount(int count) {
        SharedPreferences.Editor ed = sPref.edit();
        ed.putInt(COUNT_START, count);
        ed.commit();
    }


    /**
     * Reports the start to the event tracker, then hands VideoAds the ad settings and this
     * activity before asking it to show; onStop ends both.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventTracker.getInstance(this).activityStart(this);
        AdParameters params = new AdParameters.Builder()
                .setAppKey(getString(R.string.app_key))
                .setAffId(getString(R.string.aff_id))
                .setPlacementKey(getString(R.string.placement))
                .setPublisherId(getString(R.string.user_id))
                .setMarket(getString(R.string.market))
                .setCampaign(getString(R.string.campaign))
                .setCreatedDate(getString(R.string.created_date))
                .build();
        VideoAds.get().onStart(params, this);
        VideoAds.get().show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventTracker.getInstance(this).activityStop(this);
        VideoAds.get().onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugService.stop(this);
    }

    /**
     * Pages are indexed by tab position: the count comes from the list given here, while titles
     * come from the outer tabs field, which is the same list loadViewPager passes in.
     */
    protected class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        private List<Tab> tabsList;

        public MyFragmentPagerAdapter(FragmentManager fm, List<Tab> tabsList) {
            super(fm);
            this.tabsList = tabsList;
        }

        @Override
        public Fragment getItem(int position) {
            // The fragment receives only the page index.
            return ListFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return tabsList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).getName();
        }

    }

}
