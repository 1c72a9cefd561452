// Stand-in for thoughtbot's expandablerecyclerview (no AndroidX build is served): only the
// members this app calls.
package com.thoughtbot.expandablerecyclerview.models;

import android.os.Parcelable;

import java.util.List;

/**
 * A group row and the child items it shows when expanded. The title is taken for the callers'
 * sake; nothing in the app reads it.
 */
public class ExpandableGroup<T extends Parcelable> {

    private final List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    public int getItemCount() {
        return items.size();
    }
}
