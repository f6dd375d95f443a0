/*
 * Builds the child views that ContentListAdapter places in its rows, one method per ContentType.
 * Text becomes a styled TextView, images load from a drawable resource through Universal Image
 * Loader and open ImageZoomActivity on tap, GIFs load from assets into a GifWebView, and video and
 * music get inflated button layouts. getMusicView also opens the music asset into a temporary
 * MediaPlayer before returning the layout, and closeQuietly is shared with the adapter for closing
 * asset descriptors.
 */
package minecraft.guide.com.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;

import minecraft.guide.com.R;
import minecraft.guide.com.activities.ImageZoomActivity;
import minecraft.guide.com.gif.GifWebView;
import minecraft.guide.com.models.Content;

public class ViewFactory {

    public enum ContentType {
        TEXT, VIDEO, MUSIC, IMAGE, GIF
    }

    /**
     * Shared by every image load: images are cached in memory and on disk, EXIF orientation is
     * applied, and decoding uses RGB_565, which takes two bytes per pixel instead of four and has
     * no alpha.
     */
    private static final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    public View getTextView(Context context, Content content) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        textView.setText(content.getValue());

        textView.setTextSize(16);
        textView.setTextColor(context.getResources().getColor(R.color.color_content_description));
        return textView;
    }

    public View getVideoButton(Context context) {
        // Inflated with a null parent, so layout params from the XML root are dropped; the params
        // set next take their place.
        View viewVideo = LayoutInflater.from(context).inflate(R.layout.layout_youtube_container, null);
        viewVideo.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return viewVideo;
    }

    public View getImageView(final Context context, Content content) {
        ImageView imageView = new ImageView(context);

        // The name returned here is used both as the drawable resource name and as the PATH_IMAGE
        // extra for ImageZoomActivity.
        final String imageName = TextUtils.removeExtension(content.getValue());

        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        imageView.setAdjustViewBounds(true);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, ImageZoomActivity.class);
                intent.putExtra("PATH_IMAGE", imageName);
                context.startActivity(intent);
            }
        });

        int imageId = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());

        // The loader decodes the drawable by id asynchronously and fills imageView when done, so
        // the view is returned before the image appears.
        ImageLoader.getInstance().displayImage("drawable://" + imageId, imageView, options);

        return imageView;

    }

    /**
     * TargetApi only affects lint; it adds no version check at runtime.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public View getGifView(Context context, Content content) {
        GifWebView gifView = new GifWebView(context);

        String fileName = TextUtils.removeExtension(content.getValue());

        gifView.setGifAssetPath("file:///android_asset/" + fileName + ".gif");

        return gifView;
    }

    public View getMusicView(Context context, Content content) {

        // This layout is returned whether or not the asset below opens.
        View musicButtonView = LayoutInflater.from(context).inflate(R.layout.layout_music_container, null);

        AssetFileDescriptor file = null;
        MediaPlayer mediaPlayer = null;

        try {
            // openFd throws IOException for a missing or compressed asset; the catch prints it and
            // the layout is still returned.
            file = context.getAssets().openFd(content.getValue());

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            file.close();
            mediaPlayer.prepare();
            mediaPlayer.setVolume(1f, 1f);
            mediaPlayer.setLooping(true);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // This player is not handed on, so it is released here. Closing twice is harmless.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            closeQuietly(file);
        }
        return musicButtonView;
    }

    /**
     * Accepts null, which is what callers hold when openFd failed, and discards any IOException
     * from close.
     */
    public static void closeQuietly(AssetFileDescriptor file) {
        if (file != null) {
            try {
                file.close();
            } catch (IOException ignored) {
            }
        }
    }


}
