// Stand-in for thoughtbot's expandablerecyclerview (no AndroidX build is served): only the
// members this app calls.
package com.thoughtbot.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.listeners.GroupExpandCollapseListener;
import com.thoughtbot.expandablerecyclerview.listeners.OnGroupClickListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.Collections;
import java.util.List;

/**
 * Shows groups as one flat list: each group's row, followed by its items while it is expanded.
 * All groups start collapsed. A click on a group row reports the row's flat position to the
 * group click listener, then expands or collapses that group.
 */
public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_CHILD = 1;
    private static final int TYPE_GROUP = 2;

    private final List<ExpandableGroup<?>> groups;
    private final boolean[] expanded;
    private OnGroupClickListener groupClickListener;
    private GroupExpandCollapseListener expandCollapseListener;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup<?>> groups) {
        // getGroups hands out this read-only view, so adding or removing a group through it throws
        // UnsupportedOperationException in this stub, unlike the library, which returns the list
        // it was given.
        this.groups = Collections.unmodifiableList(groups);
        this.expanded = new boolean[groups.size()];
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup<?> group);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup<?> group, int childIndex);

    public List<ExpandableGroup<?>> getGroups() {
        return groups;
    }

    public boolean isGroupExpanded(ExpandableGroup<?> group) {
        return expanded[groups.indexOf(group)];
    }

    /**
     * Expands a collapsed group or collapses an expanded one, then tells the expand/collapse
     * listener.
     */
    public void toggleGroup(ExpandableGroup<?> group) {
        int index = groups.indexOf(group);
        int flatPosition = flatPositionOf(index);
        int count = group.getItemCount();
        expanded[index] = !expanded[index];
        notifyItemChanged(flatPosition);
        if (count > 0) {
            if (expanded[index]) {
                notifyItemRangeInserted(flatPosition + 1, count);
            } else {
                notifyItemRangeRemoved(flatPosition + 1, count);
            }
            // The rows below moved: bind them again so each gets its new flat position.
            int below = flatPosition + 1 + (expanded[index] ? count : 0);
            notifyItemRangeChanged(below, getItemCount() - below);
        }
        if (expandCollapseListener != null) {
            if (expanded[index]) {
                expandCollapseListener.onGroupExpanded(group);
            } else {
                expandCollapseListener.onGroupCollapsed(group);
            }
        }
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        groupClickListener = listener;
    }

    public void setOnGroupExpandCollapseListener(GroupExpandCollapseListener listener) {
        expandCollapseListener = listener;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += 1 + (expanded[i] ? groups.get(i).getItemCount() : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_GROUP) {
            return onCreateChildViewHolder(parent, viewType);
        }
        final GVH holder = onCreateGroupViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                onGroupClick(position);
            }
        });
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        ExpandableGroup<?> group = groups.get(at[0]);
        if (at[1] < 0) {
            onBindGroupViewHolder((GVH) holder, position, group);
        } else {
            onBindChildViewHolder((CVH) holder, position, group, at[1]);
        }
    }

    private void onGroupClick(int flatPosition) {
        ExpandableGroup<?> group = groups.get(locate(flatPosition)[0]);
        if (groupClickListener != null) {
            groupClickListener.onGroupClick(flatPosition);
        }
        toggleGroup(group);
    }

    private int flatPositionOf(int groupIndex) {
        int position = 0;
        for (int i = 0; i < groupIndex; i++) {
            position += 1 + (expanded[i] ? groups.get(i).getItemCount() : 0);
        }
        return position;
    }

    /**
     * The group index and child index of a flat position; the child index is -1 for a group row.
     */
    private int[] locate(int flatPosition) {
        int position = 0;
        for (int i = 0; i < groups.size(); i++) {
            if (position == flatPosition) {
                return new int[]{i, -1};
            }
            position++;
            if (expanded[i]) {
                int count = groups.get(i).getItemCount();
                if (flatPosition < position + count) {
                    return new int[]{i, flatPosition - position};
                }
                position += count;
            }
        }
        throw new IndexOutOfBoundsException("No row at flat position " + flatPosition);
    }
}
