/*
 * Shows one drawable, named by the "PATH_IMAGE" extra, in a GestureImageView that fills the
 * layout's container, then shows a long toast.
 */
package minecraft.guide.com.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.polites.android.GestureImageView;

import minecraft.guide.com.R;

public class ImageZoomActivity extends Activity {

    protected GestureImageView view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.empty);
        Bundle bundle = getIntent().getExtras();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        view = new GestureImageView(this);
        String image = bundle.getString("PATH_IMAGE");
        view.setLayoutParams(params);
        // The extra holds a drawable resource name, not a file path; getIdentifier returns 0 when
        // no drawable in this package has that name.
        view.setImageResource(getResources().getIdentifier(image, "drawable", getPackageName()));
        ViewGroup layout = (ViewGroup) findViewById(R.id.layout);
        layout.addView(view);
        Toast.makeText(getApplicationContext(), R.string.image_zoom_message, Toast.LENGTH_LONG).show();
    }
}
