/*
 * One entry of an item's content: the ViewFactory row type, a value read according to that type,
 * and a display name such as a music title. No setters exist, so it is fixed once built.
 */
package minecraft.guide.com.models;

import minecraft.guide.com.utils.ViewFactory;

public class Content {

    private ViewFactory.ContentType type;
    private String value;
    private String name;

    public Content(ViewFactory.ContentType type, String value, String name) {
        this.type = type;
        this.value = value;
        this.name = name;
    }

    public ViewFactory.ContentType getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
