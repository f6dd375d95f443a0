/*
 * Backs a list of Content entries, building a new row for each position by asking ViewFactory for
 * a view that matches the entry's type and wrapping it in a padded LinearLayout. Music rows get a
 * MediaPlayer prepared from an asset and stored in the caller's mediaPlayers list. Video rows get
 * a click handler that starts the YouTube standalone player, a web view activity or an ACTION_VIEW
 * intent. CustomClickListener carries each button's state, and when a playing track is stopped it
 * swaps in a freshly prepared player that also joins the shared list.
 */
package minecraft.guide.com.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import minecraft.guide.com.R;
import minecraft.guide.com.activities.ContentActivity;
import minecraft.guide.com.activities.VideoWebViewActivity;
import minecraft.guide.com.models.Content;
import minecraft.guide.com.utils.TextUtils;
import minecraft.guide.com.utils.ViewFactory;

public class ContentListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Copied in the constructor, so later changes to the caller's list do not change what this
     * adapter shows.
     */
    private List<Content> itemsList;

    private ViewFactory viewFactory;

    private ViewFactory.ContentType contentTypePrevious;

    /**
     * Supplied by the caller; code here only appends players to it and never removes any.
     */
    private List<MediaPlayer> mediaPlayers;

    /**
     * Request code for the error dialog shown when no installed activity can handle the standalone
     * player intent.
     */
    private static final int REQ_RESOLVE_SERVICE_MISSING = 2;

    private static String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";

    public ContentListAdapter(Context context, List<Content> items, ViewFactory viewFactory, List<MediaPlayer> mediaPlayers) {
        this.context = context;
        this.itemsList = new ArrayList<>(items);
        this.viewFactory = viewFactory;
        this.mediaPlayers = mediaPlayers;
    }

    @Override
    public int getCount() {
        return itemsList.size();
    }

    @Override
    public Content getItem(int position) {
        return itemsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is never reused: every call builds a new wrapper and a new child view.
        View view = null;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setPadding(20, 10, 10, 10);

        // A null type, which JsonParser gives any unrecognised type string, makes this switch
        // throw NullPointerException.
        switch (itemsList.get(position).getType()) {
            case IMAGE:
                view = viewFactory.getImageView(context, itemsList.get(position));
                break;
            case GIF:
                view = viewFactory.getGifView(context, itemsList.get(position));
                break;
            case MUSIC:

                View musicView = viewFactory.getMusicView(context, itemsList.get(position));

                Button musicButton = (Button) musicView.findViewById(R.id.button_music);

                // Declared outside the try so the catch block can close it if a later step fails.
                AssetFileDescriptor file = null;

                String name = itemsList.get(position).getName();

                TextView music = (TextView) musicView.findViewById(R.id.textMusic);
                music.setText(name);
                // Shown even when the asset cannot be opened, with a button that does nothing.
                view = musicView;
                try {

                    // For music entries the value is an asset path; openFd throws IOException if
                    // the asset is missing or stored compressed.
                    file = context.getAssets().openFd(itemsList.get(position).getValue());

                    final MediaPlayer mediaPlayer = new MediaPlayer();
                    // A new player is added each time this row is built, so onDestroy releases it.
                    mediaPlayers.add(mediaPlayer);
                    mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                    // The player has already taken the offset and length, so the descriptor can be
                    // closed before prepare.
                    file.close();
                    // prepare is synchronous, so the row is only returned once the track is ready
                    // to start.
                    mediaPlayer.prepare();
                    mediaPlayer.setVolume(1f, 1f);
                    mediaPlayer.setLooping(true);

                    musicButton.setOnClickListener(new CustomClickListener(itemsList.get(position), mediaPlayer, name));

                } catch (IOException e) {
                    e.printStackTrace();
                    // file is null here when openFd itself failed; closeQuietly skips it in that
                    // case.
                    ViewFactory.closeQuietly(file);
                }
                break;
            case VIDEO:

                // An empty or null id sends clicks to VideoWebViewActivity with the raw value
                // instead of to the YouTube player.
                String videoId = TextUtils.getYoutubeID(itemsList.get(position).getValue());

                view = viewFactory.getVideoButton(context);

                view.findViewById(R.id.button_video).setOnClickListener(new CustomClickListener(itemsList.get(position), videoId));

                break;
            case TEXT:
                view = viewFactory.getTextView(context, itemsList.get(position));
                break;
        }
        contentTypePrevious = itemsList.get(position).getType();
        linearLayout.addView(view);

        return linearLayout;
    }

    /**
     * True when at least one installed activity matches the intent, which decides between
     * launching the standalone player and showing the service-missing dialog.
     */
    private boolean canResolveIntent(Intent intent) {

        List<ResolveInfo> resolveInfo = this.context.getPackageManager()
                .queryIntentActivities(intent, 0);

        return resolveInfo != null && !resolveInfo.isEmpty();
    }

    /**
     * Video buttons use the two-argument constructor and music buttons the three-argument one;
     * onClick picks its branch from the clicked view's id, so the fields the other branch needs
     * stay null.
     */
    class CustomClickListener implements View.OnClickListener, YouTubePlayer.OnInitializedListener {

        private String videoId;
        private MediaPlayer mediaPlayer;
        private String name;
        private Content content;

        public CustomClickListener(Content content, String id) {
            this.content = content;
            this.videoId = id;
        }

        public CustomClickListener(Content content, MediaPlayer mediaPlayer, String name) {
            this.content = content;
            this.mediaPlayer = mediaPlayer;
            this.name = name;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // A stopped MediaPlayer must be prepared again before it can start, so stopping
                // swaps in a fresh prepared player; otherwise the current one starts and the
                // button shows the stop drawable.
                case R.id.button_music: {
                    if (this.mediaPlayer != null) {
                        if (this.mediaPlayer.isPlaying()) {
                            this.mediaPlayer.stop();
                            try {
                                this.mediaPlayer.reset();

                                AssetFileDescriptor file = view.getContext().getAssets().openFd(content.getValue());

                                // The old player stays in mediaPlayers; only this listener's field
                                // moves to the new one.
                                mediaPlayer = new MediaPlayer();
                                mediaPlayers.add(mediaPlayer);

                                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                                file.close();
                                mediaPlayer.prepare();
                                mediaPlayer.setVolume(1f, 1f);
                                mediaPlayer.setLooping(true);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // The play drawable is set even when preparing the new player failed.
                            view.setBackgroundDrawable(view.getContext().getResources().getDrawable(R.drawable.button_play));
                        } else {
                            this.mediaPlayer.start();
                            view.setBackgroundDrawable(view.getContext().getResources().getDrawable(R.drawable.button_stop));
                        }
                    }
                }
                break;
                case R.id.button_video: {

                    if (android.text.TextUtils.isEmpty(videoId)) {

                        Intent intent = new Intent(context, VideoWebViewActivity.class);
                        intent.putExtra("VIDEO_URL", content.getValue());
                        context.startActivity(intent);

                    } else {
                        try {
                            // API 14 and later use the standalone player; older versions hand the
                            // raw value to any app that can view it as a URI.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

                                // The cast requires the adapter to have been built with an
                                // Activity context; otherwise the ClassCastException is caught
                                // below and only printed.
                                Intent intent = YouTubeStandalonePlayer.createVideoIntent(((Activity) context),
                                        YOUTUBE_API_KEY, videoId);

                                if (intent != null) {
                                    if (canResolveIntent(intent)) {
                                        // Its result comes back to ContentActivity.onActivityResult.
                                        ((Activity) context).startActivityForResult(intent, ContentActivity.REQ_START_STANDALONE_PLAYER);
                                    } else {

                                        YouTubeInitializationResult.SERVICE_MISSING
                                                .getErrorDialog(((Activity) context), REQ_RESOLVE_SERVICE_MISSING).show();
                                    }
                                }
                            } else {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(content.getValue()));
                                context.startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
                break;
                default:
                    break;
            }
        }

        @Override
        public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {

        }

        @Override
        public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {

            // cueVideo loads the video without playing it, and only on a fresh initialisation, so
            // a restored player keeps its own state.
            if (!wasRestored) {

                youTubePlayer.cueVideo(videoId);

            }
        }
    }


}
