// Stand-in for thoughtbot's expandablerecyclerview (no AndroidX build is served): only the
// members this app calls.
package com.thoughtbot.expandablerecyclerview.listeners;

public interface OnGroupClickListener {

    /**
     * Called with the clicked group row's flat position, before the group toggles. The result is
     * not used: the group expands or collapses either way.
     */
    boolean onGroupClick(int flatPos);
}
