package com.talrivan.CustomAdapters;

import java.util.ArrayList;

/**
 * Group row holding an ordered list of children of type CI.
 */
public class GroupItem<CI extends ChildItem> {

    // You can modify this class and add any data you want to map to a ListView
    private ArrayList<CI> Children = new ArrayList<CI>();

    public GroupItem() {
        super();
    }

    public int getChildCount() {
        return Children.size();
    }

    /**
     * Returns the internal list itself, so changes made by callers change this group.
     */
    public ArrayList<? extends ChildItem> getChildren() {
        return Children;
    }

    public CI getChild(int childPosition) {
        return Children.get(childPosition);
    }

    public void addChild(CI child) {
        Children.add(child);
    }

}
