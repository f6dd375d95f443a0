/*
 * Runs before any screen: it initialises the image loader singleton with default settings, then
 * parses the tab data and keeps it for getModelTabs. A read or parse error is rethrown unchecked,
 * so startup stops rather than leaving the tabs null.
 */
package minecraft.guide.com;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONException;

import java.io.IOException;
import java.util.List;

import minecraft.guide.com.models.Tab;
import minecraft.guide.com.utils.JsonParser;

/**
 * Loads the tabs from assets/data.json once per process and sets up the image loader that
 * ViewFactory uses.
 */
public class MyApplication extends Application {

    /**
     * Every caller gets this same list; nothing here copies it or reloads it.
     */
    private List<Tab> modelTabs;

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        try {
            modelTabs = JsonParser.parseJSON(this, JsonParser.JSON_FILE_NAME);
        } catch (IOException | JSONException e) {
            // The data file ships with the app, so a failure here is a packaging fault.
            throw new RuntimeException(e);
        }
    }

    public List<Tab> getModelTabs() {
        return modelTabs;
    }
}
