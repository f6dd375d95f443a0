/*
 * Shows the items of one tab as a list and opens ContentActivity for the tapped item. The tab
 * index comes from the constructor, is written to the saved-instance bundle and read back from it,
 * and selects a tab from the list held by MyApplication, whose items feed a ListAdapter. A click
 * passes the tab index and row position as extras so ContentActivity can find the same item.
 */
package minecraft.guide.com.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import minecraft.guide.com.MyApplication;
import minecraft.guide.com.R;
import minecraft.guide.com.activities.ContentActivity;
import minecraft.guide.com.adapters.ListAdapter;
import minecraft.guide.com.models.Items;
import minecraft.guide.com.models.Tab;

public class ListFragment extends Fragment {


    /**
     * Bundle key for tabPosition; the two keys below are extra names that ContentActivity must
     * read with the same spelling.
     */
    private static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";
    private static final String TAG_TAB_ID = "tabId";
    private static final String TAG_CONTENT_ID = "contentId";
    /**
     * Index into MyApplication's tab list; it is 0 when the fragment was built with the
     * no-argument constructor and no state was saved.
     */
    private int tabPosition;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(ARGUMENT_PAGE_NUMBER, tabPosition);
    }

    public ListFragment() {
    }

    public ListFragment(int position) {
        this.tabPosition = position;
    }

    public static ListFragment newInstance(int page) {
        return new ListFragment(page);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance survives activity recreation, and tabPosition survives with it.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // A saved value overrides the one given to the constructor.
        if (savedInstanceState != null) {
            this.tabPosition = savedInstanceState.getInt(ARGUMENT_PAGE_NUMBER);
        }

        View rootView = inflater.inflate(R.layout.activity_list, null);

        List<Tab> tabsList = ((MyApplication) getActivity().getApplication()).getModelTabs();

        // Throws IndexOutOfBoundsException if tabPosition is not a valid tab index.
        List<Items> items = tabsList.get(tabPosition).getItems();

        ListView listView = (ListView) rootView.findViewById(R.id.lV);

        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        listView.setDividerHeight(-1);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {

                Intent intent = new Intent(ListFragment.this .getActivity().getApplicationContext(),
                        ContentActivity.class);
                intent.putExtra(TAG_TAB_ID, tabPosition);
                // The row position equals the index in items because no header views are added to
                // this list.
                intent.putExtra(TAG_CONTENT_ID, position);
                ListFragment.this.getActivity().startActivity(intent);
            }
        });

        ListAdapter adapter = new ListAdapter(getActivity().getApplicationContext(), items);

        listView.setAdapter(adapter);

        return rootView;
    }

}
