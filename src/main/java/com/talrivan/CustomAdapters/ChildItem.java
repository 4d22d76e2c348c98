package com.talrivan.CustomAdapters;

/**
 * Child record with no fields; GroupItem holds an ordered list of these.
 */
public class ChildItem {
    // You can modify this class and add any data you want to map to a ListView
    public ChildItem() {
    }
}
