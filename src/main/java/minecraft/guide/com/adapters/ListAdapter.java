/*
 * Binds each item of one tab to a list_item row. It reuses a recycled row when the ListView offers
 * one and always refills all three views, so nothing from a previous item lingers.
 */
package minecraft.guide.com.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import minecraft.guide.com.R;
import minecraft.guide.com.models.Items;
import minecraft.guide.com.utils.TextUtils;

/**
 * One row per item of a tab: its icon, title and description.
 */
public class ListAdapter extends BaseAdapter {

    private Context context;

    private List<Items> itemsList;

    public ListAdapter(Context context, List<Items> items) {
        this.context = context;
        this.itemsList = items;
    }

    @Override
    public int getCount() {
        return itemsList.size();
    }

    @Override
    public Items getItem(int position) {
        return itemsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as id, so an id means something only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Inflated against the parent for its layout params but not attached; the ListView
            // attaches it itself.
            view = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
        }
        // The icon is looked up by name at run time; getIdentifier returns 0 when no drawable has
        // that name.
        Items item = itemsList.get(position);

        // The icon value names a drawable; its extension is dropped to match the resource name.
        String iconName = TextUtils.removeExtension(item.getIcon());
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(
                context.getResources().getIdentifier(iconName, "drawable", context.getPackageName()));
        ((TextView) view.findViewById(R.id.title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.description)).setText(item.getDescription());
        return view;
    }
}
