/*
 * Reads a JSON asset into the app's model tree: a list of Tab, each holding Items, each holding
 * Content entries. Three nested loops walk tabs, items and content in file order, so list indexes
 * match positions in the file. A missing required key throws JSONException and a missing asset
 * throws IOException, and both reach the caller.
 */
package minecraft.guide.com.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import minecraft.guide.com.models.Content;
import minecraft.guide.com.models.Items;
import minecraft.guide.com.models.Tab;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

    /**
     * Default asset name; parseJSON still takes the name as a parameter.
     */
    public static final String JSON_FILE_NAME = "data.json";

    public static List<Tab> parseJSON(Context appContext, String nameJsonFile) throws IOException, JSONException {
        InputStream is;

        List<Tab> array_tabs = new ArrayList<Tab>();

        is = appContext.getAssets().open(nameJsonFile);
        int size = is.available();

        byte[] buffer = new byte[size];

        is.read(buffer);

        is.close();

        String bufferString = new String(buffer);

        JSONObject jsonObject = new JSONObject(bufferString);

        JSONArray tabsArray = jsonObject.getJSONArray("tabs");

        for (int i = 0; i < tabsArray.length(); i++) {

            JSONObject tabObject = tabsArray.getJSONObject(i);

            String name = tabObject.getString("name");

            JSONArray items = tabObject.getJSONArray("items");

            List<Items> array_items = new ArrayList<Items>();

            for (int j = 0; j < items.length(); j++) {

                JSONObject itemObject = items.getJSONObject(j);

                String icon = itemObject.getString("icon");
                String title = itemObject.getString("title");
                String description = itemObject.getString("description");
                JSONArray contentArray = itemObject.getJSONArray("content");

                // Declared per item, not per content entry, so a music entry's name also goes to
                // the later entries of the same item: a music entry named A followed by a text
                // entry gives both Content objects the name A. It is empty before the first music
                // entry.
                String file_name = "";

                List<Content> array_content = new ArrayList<Content>();

                for (int k = 0; k < contentArray.length(); k++) {

                    JSONObject contentObject = contentArray.getJSONObject(k);

                    String type = contentObject.getString("type");

                    String value = contentObject.getString("value");

                    // Removes every literal backslash left after JSON decoding, so x\y becomes xy.
                    if (value != null && !value.equals("")) {
                        if (value.contains("\\")) {
                            value = value.replaceAll("\\\\", "");
                        }
                    }

                    // Stays null for any type other than the five listed, and the Content is still
                    // added with that null type.
                    ViewFactory.ContentType contentType = null;

                    if (type.equals("video")) {
                        contentType = ViewFactory.ContentType.VIDEO;
                    } else if (type.equals("music")) {
                        // Only music entries need a name key; getString throws JSONException if it
                        // is absent.
                        file_name = contentObject.getString("name");
                        contentType = ViewFactory.ContentType.MUSIC;
                    } else if (type.equals("image")) {
                        contentType = ViewFactory.ContentType.IMAGE;
                    } else if (type.equals("text")) {
                        contentType = ViewFactory.ContentType.TEXT;
                    } else if (type.equals("gif")) {
                        contentType = ViewFactory.ContentType.GIF;
                    }

                    array_content.add(new Content(contentType, value, file_name));
                }

                array_items.add(new Items(icon, title, description, array_content));

            }
            array_tabs.add(new Tab(name, array_items));
        }
        return array_tabs;
    }
}
