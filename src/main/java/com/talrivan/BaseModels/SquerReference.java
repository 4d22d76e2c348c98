/*
 * Serializable reference that holds an id, a display name, a prefix and two flags, each exposed
 * through a getter and setter. When no prefix has been set, the getter derives one from the id and
 * keeps it.
 */
package com.talrivan.BaseModels;

import java.io.Serializable;

public class SquerReference implements Serializable {
    protected String id;
    protected String displayName;
    protected String prefix;
    protected boolean focused;
    protected boolean newBrand;

    public SquerReference() {
    }

    public SquerReference(String id) {
        this.id = id;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }


    public String getPrefix() {
        if (prefix == null || prefix.isEmpty()) {
            // A null or empty prefix is replaced by the first five characters of id and stored, so
            // later calls return the cached value. id must be non-null and at least five
            // characters long, or substring throws. Example: id "ABCDEFG" gives and stores
            // "ABCDE".
            prefix = id.substring(0, 5);
        }
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }


    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public boolean isNewBrand() {
        return newBrand;
    }

    public void setNewBrand(boolean newBrand) {
        this.newBrand = newBrand;
    }
}
