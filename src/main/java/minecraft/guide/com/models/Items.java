/*
 * One entry of a tab. Icon, title and description fill its list row, and arrayContent holds the
 * content entries, in order, that a tap opens. The list is kept by reference, not copied.
 */
package minecraft.guide.com.models;

import java.util.List;

public class Items {

    private String icon;
    private String title;
    private String description;
    private List<Content> arrayContent;

    public Items(String icon, String title, String description, List<Content> arrayContent) {
        this.icon = icon;
        this.title = title;
        this.description = description;
        this.arrayContent = arrayContent;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<Content> getArrayContent() {
        return arrayContent;
    }
}
