/*
 * Backs an expandable list of categories. Each group row shows a title from groups, and its child
 * rows show the list that children maps to that same title. Both row kinds go through one helper,
 * which inflates a platform one-line layout when no view is recycled and sets its text1 field.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/** Categories with their subcategories: a group per category title, a child per subcategory title. */
public class CategoryListAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final ArrayList<String> groups;
    /**
     * Keyed by group title, not by position, so two equal titles in groups share one child list.
     */
    private final HashMap<String, ArrayList<String>> children;
    private final ArrayList<String> imageUrls;

    public CategoryListAdapter(Context context, ArrayList<String> groups, HashMap<String, ArrayList<String>> children, ArrayList<String> imageUrls) {
        this.context = context;
        this.groups = groups;
        this.children = children;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A title with no entry in children counts as an empty group. For example, groups ["A"]
        // with an empty map gives 0 children for group 0.
        ArrayList<String> list = children.get(groups.get(groupPosition));
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Looks the list up by title like getChildrenCount but without its null check, so it
        // relies on being asked only for positions below that count.
        return children.get(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions, so they change whenever groups or children are reordered, and the
     * adapter reports them as unstable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return text(convertView, parent, (String) getGroup(groupPosition), android.R.layout.simple_expandable_list_item_1);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return text(convertView, parent, (String) getChild(groupPosition, childPosition), android.R.layout.simple_list_item_1);
    }

    private View text(View convertView, ViewGroup parent, String title, int layout) {
        // A recycled view is reused as it is, and only its text is replaced.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(title);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
