/*
 * Displays the content list of one item, picked from the application's shared tab model by tab and
 * item indices taken from the launching intent. Around the list it places a banner, an ad drawer
 * laid over the whole window, and an interstitial gated by an opening counter kept in this
 * activity's preferences. The list adapter gets the activity's MediaPlayer list, which onDestroy
 * stops and releases. A failed YouTube standalone player result comes back through
 * onActivityResult. Each pause starts the SDK's DebugService, and each resume stops it.
 */
package minecraft.guide.com.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.adeco.adsdk.ads.Interstitial;
import com.adeco.adsdk.app.DebugService;
import com.adeco.adsdk.model.AdParameters;
import com.adeco.adsdk.widget.AdDrawer;
import com.adeco.adsdk.widget.BannerView;
import com.adeco.analytics.EventTracker;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import java.util.ArrayList;
import java.util.List;

import minecraft.guide.com.MyApplication;
import minecraft.guide.com.R;
import minecraft.guide.com.adapters.ContentListAdapter;
import minecraft.guide.com.models.Content;
import minecraft.guide.com.models.Tab;
import minecraft.guide.com.utils.ViewFactory;

public class ContentActivity extends Activity {

    /**
     * onActivityResult reads a result as a YouTube standalone player result only when it carries
     * this request code.
     */
    public static final int REQ_START_STANDALONE_PLAYER = 1;
    private BannerView bannerView;
    private Interstitial interstitial;

    private ViewFactory.ContentType contentTypePrevious;
    /**
     * Tab index, and item index within that tab; both stay 0 when the intent has no extras, so the
     * first item of the first tab is shown.
     */
    private int tabId, contentId;
    private List<Tab> tabs;
    private static final String TAG_TAB_ID = "tabId";
    private static final String TAG_CONTENT_ID = "contentId";
    private static final int AD_INCENT_ID = 0;
    private static final int AD_INSTALL = 1;
    private static final int AD_INTERSTITIAL = 2;


    private AdDrawer adDrawer;
    /**
     * Shared with ContentListAdapter; whatever players are in it when the activity is destroyed
     * get stopped and released there.
     */
    private List<MediaPlayer> mediaPlayers;
    private SharedPreferences sPref;
    /**
     * getPreferences names its file after this activity class, so this count is kept apart from
     * MainActivity's launch count.
     */
    private String COUNT_PUB = "CountPub";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView further down; Android rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        sPref = getPreferences(MODE_PRIVATE);
        // The interstitial uses the placement_i key, while the banner and the drawer use
        // placement.
        AdParameters interstitialParams = new AdParameters.Builder()
                .setAppKey(getString(R.string.app_key))
                .setAffId(getString(R.string.aff_id))
                .setPlacementKey(getString(R.string.placement_i))
                .setMarket(getString(R.string.market))
                .setCampaign(getString(R.string.campaign))
                .setCreatedDate(getString(R.string.created_date))
                .setPublisherId(getString(R.string.user_id))
                .build();
        // The stored count is read before it is incremented. From a fresh install: 0 gives an ad,
        // 1 gives none, 2 gives an ad, and 3 starts the cycle again.
        int count =  getPubCount();
        // Show the interstitial on two of every three openings
        switch (count % 3){
            case 0:
                interstitial = new Interstitial(this, interstitialParams);
                interstitial.showAd();
                break;
            case 1:
                break;
            case 2:
                interstitial = new Interstitial(this, interstitialParams);
                interstitial.showAd();
                break;
            // Reached only for a negative count, such as after the int wraps past
            // Integer.MAX_VALUE, because Java's % keeps the sign of the left operand.
            default:
                break;
        }

        // The counter advances on every opening, whether or not an ad was shown.
        count++;
        setPubCount(count);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tabId = bundle.getInt(TAG_TAB_ID);
            contentId = bundle.getInt(TAG_CONTENT_ID);
        }
        setContentView(R.layout.activity_content);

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

        mediaPlayers = new ArrayList<>();
        // initViews indexes this list with tabId, so an out-of-range tab index makes get throw
        // IndexOutOfBoundsException.
        tabs = ((MyApplication) getApplication()).getModelTabs();
        initViews();
        initSearchBox();
        FrameLayout.LayoutParams paramsLayout = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Lays the drawer over the existing layout at full size; it must follow initSearchBox,
        // which creates adDrawer.
        addContentView(adDrawer, paramsLayout);
    }

    private void initSearchBox(){
        adDrawer = new AdDrawer(ContentActivity.this, null);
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

    /**
     * Reads the title and the Content list from the same tab item, then hands the list, a new
     * ViewFactory and the shared player list to the adapter.
     */
    private void initViews(){
        TextView titleTextView = (TextView) findViewById(R.id.title);
        titleTextView.setText(tabs.get(tabId).getItems(contentId).getTitle());
        List<Content> contentList = tabs.get(tabId).getItems(contentId).getArrayContent();
        ViewFactory viewFactory = new ViewFactory();
        ListView contentListView = (ListView) findViewById(R.id.content_list_view);
        contentListView.setAdapter(new ContentListAdapter(this, contentList, viewFactory, mediaPlayers));
    }

    /**
     * Only a non-OK result for the player request is handled; success and other request codes get
     * nothing beyond the superclass call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_START_STANDALONE_PLAYER && resultCode != RESULT_OK) {
            YouTubeInitializationResult errorReason =
                    YouTubeStandalonePlayer.getReturnedInitializationResult(data);
            // Recoverable failures get the library's own error dialog, opened with request code 0;
            // any other reason becomes a long toast.
            if (errorReason.isUserRecoverableError()) {
                errorReason.getErrorDialog(this, 0).show();
            } else {
                String errorMessage = String.format(getString(R.string.error_player), errorReason.toString());
                Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * commit writes synchronously, and its boolean result is ignored.
     */
    public void setPubCount(int count) {
        SharedPreferences.Editor ed = sPref.edit();
        ed.putInt(COUNT_PUB, count);
        ed.commit();
    }
    /**
     * Returns 0 before the first save, so the first opening lands on case 0.
     */
    public int getPubCount() {
        return sPref.getInt(COUNT_PUB, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases every player the adapter may have made.
        for (int i = 0; i < mediaPlayers.size(); i++) {
            mediaPlayers.get(i).stop();
            mediaPlayers.get(i).release();
        }
        // interstitial stays null on openings where count % 3 was 1.
        if (bannerView != null) {
            bannerView.destroy();
        }
        if (interstitial != null) {
            interstitial.destroy();
        }
    }

    /**
     * showIfHome runs only if this opening created an interstitial; the DebugService started below
     * is stopped again in onResume.
     */
    @Override
    protected void onPause(){
        super.onPause();
        if(interstitial != null){
            interstitial.showIfHome();
        }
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

    @Override
    protected void onResume() {
        super.onResume();
        DebugService.stop(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
        EventTracker.getInstance(this).activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventTracker.getInstance(this).activityStop(this);
    }
}
