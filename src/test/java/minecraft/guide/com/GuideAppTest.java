/*
 * Each test builds activities from the very intents the app starts, so a test follows one path
 * from launch or tap to the next screen. Shared helpers switch pager pages and find them by
 * fragment tag, tap list items, unwrap row views and filter log lines by tag and prefix; checks
 * with nothing on screen read those log lines. Robolectric gives every test a fresh application
 * and log, so counters such as the start count begin again in each test.
 */
package minecraft.guide.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeStandalonePlayer;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import minecraft.guide.com.activities.ContentActivity;
import minecraft.guide.com.activities.ImageZoomActivity;
import minecraft.guide.com.activities.MainActivity;
import minecraft.guide.com.activities.NoInternetConnectionActivity;
import minecraft.guide.com.activities.StartActivity;
import minecraft.guide.com.activities.VideoWebViewActivity;
import minecraft.guide.com.adapters.ContentListAdapter;
import minecraft.guide.com.gif.GifWebView;
import minecraft.guide.com.models.Content;
import minecraft.guide.com.models.Tab;
import minecraft.guide.com.receivers.RewardReceiver;
import minecraft.guide.com.utils.JsonParser;
import minecraft.guide.com.utils.ViewFactory;
import minecraft.guide.com.utils.ViewFactory.ContentType;

/**
 * The app's jobs, each started the way a user reaches it, and the rules they rest on. The ad and
 * analytics stand-ins only log, so their calls are read from the log.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideAppTest {

    /**
     * Read at construction, and JUnit makes a new instance per test, so this is always the current
     * test's application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void tellHostWhatTheMediaHolds() {
        // The host's part: Robolectric plays no sound and must be told how long a file is.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    // DOWNLOAD on the first run only, MainActivity after the splash.
    @Test
    public void launcherShowsSplashThenMainAndSendsDownloadOnFirstRunOnly() throws Exception {
        // The launch intent names the launcher activity, and LaunchApp.start builds whatever class
        // it names.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Two complete launches in one process; only the first may send DOWNLOAD.
        Activity first = LaunchApp.start(launch);
        Activity second = LaunchApp.start(launch);
        // A third splash is left with Back and destroyed before its delay ends; the wait at the
        // end checks that it never starts the main screen.
        ActivityController<StartActivity> left = Robolectric.buildActivity(StartActivity.class, launch).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        assertEquals(R.drawable.splash, shadowOf(((ImageView) first.findViewById(R.id.splash)).getDrawable()).getCreatedFromResId());
        assertEquals(1, events("sendEvent DOWNLOAD {").size());
        // Right after setup nothing has been started, because the splash delay is still running.
        assertNull(shadowOf(first).peekNextStartedActivity());
        for (Activity splash : new Activity[] {first, second}) {
            // Polls wall-clock time every 50 ms for up to 10 s without idling the main looper, so
            // the hand-off is expected to arrive without it.
            long end = System.currentTimeMillis() + 10000;
            while (shadowOf(splash).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            // Each splash finishes after handing over, so Back on the main screen can't return to
            // it.
            assertTrue(splash.isFinishing());
        }
        // Half a second more for the abandoned splash; by then nothing else may have been started.
        Thread.sleep(500);
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    // The tabs of data.json, read once by the application.
    @Test
    public void contentDataHoldsTabsItemsAndEveryContentType() {
        List<Tab> tabs = ((MyApplication) app).getModelTabs();
        assertEquals("Blocks", tabs.get(0).getName());
        assertEquals("Torch", tabs.get(0).getItems(1).getTitle());
        // Gathers the type of every content entry in all tabs; the check fails if any ContentType
        // constant goes unused, so a new type needs an entry in data.json.
        Set<ContentType> types = EnumSet.noneOf(ContentType.class);
        for (Tab tab : tabs) {
            for (int i = 0; i < tab.getItems().size(); i++) {
                for (Content content : tab.getItems(i).getArrayContent()) {
                    types.add(content.getType());
                }
            }
        }
        assertEquals(EnumSet.allOf(ContentType.class), types);
    }

    @Test
    public void parserRemovesBackslashesCarriesMusicNameAndFailsOnMissingKey() throws Exception {
        // The first value is expected back with its backslashes removed, and the name of the
        // second entry is carried into its Content.
        List<Content> content = JsonParser.parseJSON(app, "parser_rules.json").get(0).getItems(0).getArrayContent();
        assertEquals("https://youtu.be/abc", content.get(0).getValue());
        assertEquals("Night theme", content.get(1).getName());
        // An item without a description must make the parser throw JSONException; a normal return
        // reaches fail, and any other exception fails the test.
        try {
            JsonParser.parseJSON(app, "parser_missing_key.json");
            fail("an item without a description was accepted");
        } catch (JSONException expected) {
        }
    }

    // Pages, tab names, header and the ad calls.
    @Test
    public void mainScreenShowsOnePagePerTabWithItsNameAndAds() {
        // setup runs create, start, postCreate, resume and visible, so all of the start-up work is
        // logged before the checks.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.pager);
        // Two tabs in the data give two pages, and page 1 is titled Mobs.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Mobs", pager.getAdapter().getPageTitle(1));
        assertTrue(texts(main.findViewById(R.id.pagerTitleStrip)).contains("Blocks"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.titleImage).getVisibility());
        // Each ad call is counted by tag and message prefix and must happen exactly once for one
        // screen start.
        assertEquals(1, logs("BannerView", "loadAd {").size());
        assertEquals(1, logs("AdDrawer", "load {").size());
        assertEquals(1, logs("VideoAds", "show").size());
        controller.pause();
        assertEquals(1, logs("DebugService", "start MainActivity").size());
        controller.resume();
        assertEquals(2, logs("DebugService", "stop MainActivity").size());
        // Back finishes the main screen and shows the interstitial once on the way out.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertEquals(1, logs("Interstitial", "showAd {").size());
    }

    // "open_N" on every start, CONVERSION and the rate-us dialog on every third.
    @Test
    public void everyThirdStartSendsConversionAndOffersRating() {
        for (int start = 1; start <= 2; start++) {
            Robolectric.buildActivity(MainActivity.class).setup();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
        Robolectric.buildActivity(MainActivity.class).setup();
        // The sendEvent lines in the order they were logged: CONVERSION comes before open_3, so on
        // the third start it is sent before that start's open event.
        List<String> sent = events("sendEvent ");
        assertEquals(4, sent.size());
        assertTrue(sent.get(0).startsWith("sendEvent open_1 "));
        assertTrue(sent.get(1).startsWith("sendEvent open_2 "));
        assertTrue(sent.get(2).startsWith("sendEvent CONVERSION "));
        assertTrue(sent.get(3).startsWith("sendEvent open_3 "));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.rate_us_message), shadowOf(dialog).getMessage());
        // The negative button is the one that opens the store, on the market URI of the app's
        // package.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // With activity checking off, Robolectric records the market intent even though nothing
        // resolves it.
        assertEquals(Uri.parse("market://details?id=minecraft.guide.com"), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void ratingFallsBackToTheWebStoreAndCancelOnlyCloses() {
        for (int start = 1; start <= 3; start++) {
            Robolectric.buildActivity(MainActivity.class).setup();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button only dismisses: the dialog closes and nothing is started.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());

        // From here on, startActivity throws ActivityNotFoundException for an intent that nothing
        // resolves.
        shadowOf(app).checkActivities(true);
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=minecraft.guide.com");
        // Only the web address resolves, so the market intent fails and the web intent is the one
        // expected to be recorded.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), handler("store"));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(web, shadowOf(app).getNextStartedActivity().getData());
    }

    // The tab's items; a tap opens ContentActivity; the tab survives recreation.
    @Test
    public void tabPageListsItsItemsOpensOneAndSurvivesRecreation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ListView list = page(controller.get(), 0);
        assertEquals(2, list.getAdapter().getCount());
        // Built with no recycled view, the way the list builds its first rows.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Torch", ((TextView) row.findViewById(R.id.title)).getText());
        assertEquals("Light for the night", ((TextView) row.findViewById(R.id.description)).getText());
        // Torch's icon value must resolve to icon_blocks through ListAdapter's lookup by name.
        assertEquals(R.drawable.icon_blocks, shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());

        // Tab 1, item 1; the intent carries both indexes as int extras.
        Intent opened = tap(controller.get(), 1, 1);
        assertEquals(ContentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("tabId", -1));
        assertEquals(1, opened.getIntExtra("contentId", -1));

        // recreate destroys and rebuilds the activity from its saved state; page 1's first item
        // must still come from the Mobs tab.
        controller.recreate();
        View recreated = page(controller.get(), 1).getAdapter().getView(0, null, null);
        assertEquals("Night sounds", ((TextView) recreated.findViewById(R.id.title)).getText());
    }

    // One row per entry, each of its type, and what a tap on it does.
    @Test
    public void contentScreenShowsEachRowTypeAndStopsItsPlayersOnDestroy() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 0, item 0 is Crafting table: a text row, an image row, then a video row.
        ContentActivity crafting = startContent(tap(main, 0, 0));
        assertEquals("Crafting table", ((TextView) crafting.findViewById(R.id.title)).getText());
        assertEquals(3, rows(crafting).size());
        assertEquals("Put four planks in a square to make a crafting table.", ((TextView) rows(crafting).get(0)).getText());
        // A tap on the image row starts the zoom screen and passes the image's resource name in
        // PATH_IMAGE.
        rows(crafting).get(1).performClick();
        Intent zoom = shadowOf(crafting).getNextStartedActivity();
        assertEquals(ImageZoomActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals("image_crafting", zoom.getStringExtra("PATH_IMAGE"));

        ContentActivity torch = startContent(tap(main, 0, 1));
        assertEquals("file:///android_asset/torch.gif", shadowOf((GifWebView) rows(torch).get(1)).getLastLoadedUrl());
        // data.json, an asset the app ships, serves as the music value; only the displayed name is
        // checked.
        Content packed = new Content(ContentType.MUSIC, "data.json", "Packed");
        View row = new ContentListAdapter(torch, List.of(packed), new ViewFactory(), new ArrayList<>()).getView(0, null, null);
        assertEquals("Packed", ((TextView) row.findViewById(R.id.textMusic)).getText());

        // Kept as a controller so that destroy can be called later; row 1 of Night sounds is a
        // music row titled Night theme.
        ActivityController<ContentActivity> controller = Robolectric.buildActivity(ContentActivity.class, tap(main, 1, 0)).setup();
        View music = rows(controller.get()).get(1);
        assertEquals("Night theme", ((TextView) music.findViewById(R.id.textMusic)).getText());
        View button = music.findViewById(R.id.button_music);
        // Play, then stop: the background switches to button_stop while playing and back to
        // button_play after.
        button.performClick();
        assertEquals(R.drawable.button_stop, shadowOf(button.getBackground()).getCreatedFromResId());
        button.performClick();
        assertEquals(R.drawable.button_play, shadowOf(button.getBackground()).getCreatedFromResId());
        button.performClick();
        List<android.media.MediaPlayer> players = players(controller.get());
        assertTrue(players.get(players.size() - 1).isPlaying());
        // Destroying the screen must stop every player it created, not only the one playing.
        controller.destroy();
        for (android.media.MediaPlayer player : players) {
            assertFalse(player.isPlaying());
        }
    }

    @Test
    public void videoButtonOpensYoutubeLinksInThePlayerAndOtherLinksInTheWebView() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ContentActivity crafting = startContent(tap(main, 0, 0));
        View youtube = rows(crafting).get(2).findViewById(R.id.button_video);
        // Without an app that resolves the standalone player intent, a click shows a dialog and
        // starts nothing.
        youtube.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(crafting).getNextStartedActivity());

        installPlayer(crafting);
        // With the player resolvable, the click starts it for a result and passes the link's video
        // id in video_id.
        youtube.performClick();
        assertEquals("dQw4w9WgXcQ", shadowOf(crafting).getNextStartedActivityForResult().intent.getStringExtra("video_id"));

        ContentActivity safety = startContent(tap(main, 1, 1));
        // A link that isn't YouTube goes to VideoWebViewActivity, unchanged, as VIDEO_URL.
        rows(safety).get(1).findViewById(R.id.button_video).performClick();
        Intent web = shadowOf(safety).getNextStartedActivity();
        assertEquals(VideoWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.example.com/videos/staying-safe.html", web.getStringExtra("VIDEO_URL"));
    }

    @Test
    public void interstitialShowsOnOpeningsOneThreeFourSixSeven() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Integer> shown = new ArrayList<>();
        // Seven openings of the same item from one main screen; only the showAd count before and
        // after each opening is compared, so earlier lines don't matter.
        for (int opening = 1; opening <= 7; opening++) {
            int before = logs("Interstitial", "showAd").size();
            startContent(tap(main, 0, 0));
            if (logs("Interstitial", "showAd").size() > before) {
                shown.add(opening);
            }
        }
        // Openings 2 and 5 show no ad: every third opening, starting with the second.
        assertEquals(List.of(1, 3, 4, 6, 7), shown);
    }

    // The standalone player's failure comes back as a dialog or a toast.
    @Test
    public void playerFailureShowsRecoverableDialogOrElseToast() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ContentActivity crafting = startContent(tap(main, 0, 0));
        installPlayer(crafting);
        View youtube = rows(crafting).get(2).findViewById(R.id.button_video);

        youtube.performClick();
        Intent request = shadowOf(crafting).getNextStartedActivityForResult().intent;
        // A cancelled result whose initialization_result is SERVICE_DISABLED must bring up the
        // player's error dialog and no toast.
        shadowOf(crafting).receiveResult(request, Activity.RESULT_CANCELED,
                new Intent().putExtra("initialization_result", "SERVICE_DISABLED"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());

        youtube.performClick();
        request = shadowOf(crafting).getNextStartedActivityForResult().intent;
        // With no data, the reason falls back to UNKNOWN_ERROR, which appears in a toast through
        // R.string.error_player.
        shadowOf(crafting).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals(app.getString(R.string.error_player, "UNKNOWN_ERROR"), ShadowToast.getTextOfLatestToast());
    }

    // The tapped image in a zoom view.
    @Test
    public void imageZoomShowsTheTappedImage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ContentActivity crafting = startContent(tap(main, 0, 0));
        rows(crafting).get(1).performClick();
        // Built from the intent the tap started, so PATH_IMAGE reaches the zoom screen exactly as
        // the app sent it.
        Activity zoom = Robolectric.buildActivity(ImageZoomActivity.class, shadowOf(crafting).getNextStartedActivity()).setup().get();
        ImageView image = (ImageView) ((ViewGroup) zoom.findViewById(R.id.layout)).getChildAt(0);
        assertEquals(R.drawable.image_crafting, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(app.getString(R.string.image_zoom_message), ShadowToast.getTextOfLatestToast());
    }

    // The video page, and the no-connection screen that brings it back.
    @Test
    public void videoPageLoadsOnlineAndComesBackAfterNoConnection() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ContentActivity safety = startContent(tap(main, 1, 1));
        rows(safety).get(1).findViewById(R.id.button_video).performClick();
        Intent video = shadowOf(safety).getNextStartedActivity();
        Activity online = Robolectric.buildActivity(VideoWebViewActivity.class, video).setup().get();
        // setContentView places the WebView straight under the content frame.
        WebView webView = (WebView) ((ViewGroup) online.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.example.com/videos/staying-safe.html", shadowOf(webView).getLastLoadedUrl());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // No active network: VideoWebViewActivity must finish and start the no-connection screen
        // instead of a WebView.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity offline = Robolectric.buildActivity(VideoWebViewActivity.class, video).setup().get();
        assertTrue(offline.isFinishing());
        Intent noConnection = shadowOf(offline).getNextStartedActivity();
        assertEquals(NoInternetConnectionActivity.class.getName(), noConnection.getComponent().getClassName());

        ActivityController<NoInternetConnectionActivity> controller =
                Robolectric.buildActivity(NoInternetConnectionActivity.class, noConnection).setup();
        assertTrue(texts(controller.get().findViewById(R.id.layout_container)).contains(app.getString(R.string.label_no_internet_connection)));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The connectivity broadcast, delivered by idle, must restart the video with the same URL
        // and finish the no-connection screen.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertRestarts(controller.get(), video);
        assertTrue(controller.get().isFinishing());
        // A pause and resume while online must restart the video again as well.
        controller.pause().resume();
        assertRestarts(controller.get(), video);
    }

    // The reward receiver is declared and takes the broadcast.
    @Test
    public void rewardReceiverIsDeclaredAndTakesTheBroadcast() {
        Intent reward = new Intent().setComponent(new ComponentName(app, RewardReceiver.class));
        // queryBroadcastReceivers finds an explicit component only if the manifest declares the
        // receiver.
        assertFalse(app.getPackageManager().queryBroadcastReceivers(reward, 0).isEmpty());
        // Delivered on idle; the test passes as long as the receiver doesn't throw.
        app.sendBroadcast(reward);
        idle();
    }

    private void assertRestarts(Activity noConnection, Intent video) {
        // Takes the next started intent and expects the video screen with the original VIDEO_URL.
        Intent again = shadowOf(noConnection).getNextStartedActivity();
        assertEquals(VideoWebViewActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(video.getStringExtra("VIDEO_URL"), again.getStringExtra("VIDEO_URL"));
    }

    private static ContentActivity startContent(Intent intent) {
        return Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
    }

    /** The list on the pager's page for a tab. */
    private static ListView page(FragmentActivity main, int tab) {
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(tab, false);
        // Idling lets the pager create and attach the page's fragment before it is looked up.
        idle();
        // The tag has the form android:switcher:<pager id>:<position>, which FragmentPagerAdapter
        // gives its fragments; the fragment's root view is the tab's list.
        return (ListView) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab).getView();
    }

    /** Taps an item on a tab's page and returns the intent that the tap started. */
    private static Intent tap(MainActivity main, int tab, int item) {
        ListView list = page(main, tab);
        // Passes a freshly built row, with position and id both set to item as ListAdapter's ids
        // are.
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        return shadowOf(main).getNextStartedActivity();
    }

    /** The content views of the screen's rows, each as the adapter wraps it. */
    private static List<View> rows(ContentActivity content) {
        ListView list = content.findViewById(R.id.content_list_view);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter view wraps the row content as its first child; returning that child
            // lets tests click it and cast it directly.
            rows.add(((ViewGroup) list.getAdapter().getView(i, null, list)).getChildAt(0));
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    private static List<android.media.MediaPlayer> players(ContentActivity content) throws Exception {
        // Reads the private mediaPlayers field by reflection, so renaming it fails at run time
        // with NoSuchFieldException.
        java.lang.reflect.Field field = ContentActivity.class.getDeclaredField("mediaPlayers");
        field.setAccessible(true);
        return (List<android.media.MediaPlayer>) field.get(content);
    }

    /** Makes the YouTube app's standalone player resolvable. */
    private void installPlayer(Activity activity) {
        // The intent is built with key "key" and id "id"; the app's own intent, with other extras,
        // still resolves because extras play no part in intent matching.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                YouTubeStandalonePlayer.createVideoIntent(activity, "key", "id"), handler("player"));
    }

    private static ResolveInfo handler(String name) {
        // Resolving to an activity needs activityInfo with a package and a class name; the package
        // is built from the given name.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "handler." + name;
        info.activityInfo.name = name;
        return info;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Depth-first in child order; a TextView subclass such as a Button counts as text too.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static List<String> events(String prefix) {
        return logs("EventTracker", prefix);
    }

    private static List<String> logs(String tag, String prefix) {
        List<String> messages = new ArrayList<>();
        // Robolectric clears ShadowLog between tests, so the counts cover only the current test.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                messages.add(item.msg);
            }
        }
        return messages;
    }

    private static void idle() {
        // Runs every task due on the paused main looper, such as the work after a click and
        // broadcast deliveries.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
