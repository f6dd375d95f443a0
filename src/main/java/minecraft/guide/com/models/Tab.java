/*
 * A named page of items; getItems(int) indexes the list directly and throws
 * IndexOutOfBoundsException for a position outside it.
 */
package minecraft.guide.com.models;

import java.util.List;

public class Tab {

    private String name;
    private List<Items> items;

    public Tab(String name, List<Items> items) {
        this.name = name;
        this.items = items;
    }

    public String getName() {
        return name;
    }

    public List<Items> getItems() {
        return items;
    }

    public Items getItems(int position) {
        return items.get(position);
    }
}
