/*
 * Builds grouped, generated views into a parent ViewGroup. Callers open groups with newGroup, add
 * items with ids through addItem, set a generator, then call buildMerge. buildMerge asks the
 * generator for one container per group, fills it with each item's view and optional dividers, and
 * appends it to the root. The id maps filled along the way let setItemVisibility later show or
 * hide an item, and collapse its group once no item in it stays visible.
 */
package app.dynamiclayout;

import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.un.componentax.dynamiclayout.itf.ItfViewGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LayoutBuilder {

    public List<List<Object>> groups = null;
    public ItfViewGenerator generator = null;
    public Map<Object, Integer> itemIds = new HashMap<>();
    /**
     * Maps an item id to the index of the group it was added to; a reused id keeps only its latest
     * group.
     */
    public final Map<Integer, Integer> groupOf = new HashMap<>();
    /**
     * Maps a group index to the generated id of that group's outer view; buildMerge fills it and
     * setItemVisibility reads it.
     */
    public final android.util.SparseIntArray groupViewIds = new android.util.SparseIntArray();
    
    public boolean addDivider = true;

    public boolean dividerEnabled = true;

    public boolean addExtraDivider = false;
    /**
     * Items go into the most recent group only, so before any newGroup call both the item and its
     * id are silently dropped.
     */
    public LayoutBuilder addItem(Object item, int id) {

        if (groups != null && !groups.isEmpty()) {
            final int lastGroupIdx = groups.size() - 1;
            groups.get(lastGroupIdx).add(item);
            itemIds.put(item, id);
            groupOf.put(id, lastGroupIdx);
        }

        return this;
    }

    public LayoutBuilder newGroup() {

        if (groups == null) {
            groups = new ArrayList<>();
        }

        List<Object> group = new ArrayList<>();

        groups.add(group);

        return this;
    }

    // 构造merge结构：每个分组生成一个容器视图，依次加入injectRoot
    public void buildMerge(ViewGroup injectRoot) {

        if (injectRoot == null   // 注入的根视图为空，无法添加
                || groups == null 
                || generator == null) { // 空组件
            return;
        }
        // Advances even for groups whose container is rejected, so indexes stay equal to positions
        // in groups and to the values stored in groupOf.
        int groupIdx = -1;
        for (List<Object> group : groups) {
            groupIdx++;
            // Element 0 is the outer view added to the root and element 1 the ViewGroup that
            // receives items; any other shape skips the whole group.
            View[] mergeGroup = generator.genView(0, null); // merge
            if (mergeGroup != null && mergeGroup.length == 2 
                    && mergeGroup[1] instanceof ViewGroup) { // 合并标签
                ViewGroup container = (ViewGroup)mergeGroup[1];
                final int size = group.size();
                for (int i=0; i<size; ++i) {
                    Object itf = group.get(i);
                    View[] views = generator.genView(1, itf);
                    // When the generator returns no views for an item, that item is skipped along
                    // with any divider its position would have produced.
                    if (views != null && views.length > 0) {

                        Integer viewId = itemIds.get(itf);
                        if (viewId != null) {
                            views[0].setId(viewId);
                        }

                        container.addView(views[0]);
                        Log.i("isAddDivider", "buildMerge: isAddDivider: "+addDivider);
                        if (dividerEnabled){
                            if (addDivider){
                                // Puts a divider after every item but the last, so three items
                                // give item, divider, item, divider, item.
                                if (i!=size-1){
                                    View divider = generator.genDivider();
                                    container.addView(divider);
                                }
                            }else{
                                if (addExtraDivider){
                                    if (i == size - 5) {
                                        View divider = generator.genDivider();
                                        container.addView(divider);
                                    }
                                }
                                // Puts one divider before the last two items: with six items it
                                // follows index 3, plus index 1 when addExtraDivider is set; fewer
                                // than three items get none.
                                if (i == size - 3) {
                                    View divider = generator.genDivider();
                                    container.addView(divider);
                                }
                            }
                        }
                    }
                }
                int groupViewId = View.generateViewId();
                mergeGroup[0].setId(groupViewId);
                injectRoot.addView(mergeGroup[0]);
                groupViewIds.append(groupIdx, groupViewId);  
            }
        }
    }

    public void disableDivider() {
        dividerEnabled = false;
    }

    public LayoutBuilder setGenerator(ItfViewGenerator mGenerator) {
        generator = mGenerator;
        return this;
    }

    /**
     * Changes one item's visibility, then shows its group container if any item of that group is
     * not GONE, and hides the container otherwise.
     */
    public void setItemVisibility(ViewGroup injectRoot, int itemId, int visibility) {

        if (injectRoot == null) return;

        View item = injectRoot.findViewById(itemId);
        if (item != null) {
            item.setVisibility(visibility);
        }

        Integer grpId = groupOf.get(itemId);
        if (grpId == null) {
            return;
        }

        // An unknown group index yields -1 (View.NO_ID), for which findViewById returns null, so
        // the container is left untouched.
        ViewGroup grpContainer = injectRoot.findViewById(groupViewIds.get(grpId, -1));
        if (grpContainer != null) {

            boolean findVisibleItem = false;
            // Checks every recorded id in this group, not just the changed one, searching only
            // inside this group's container.
            for (Map.Entry<Integer, Integer> entry : groupOf.entrySet()) {
                if (grpId.equals(entry.getValue())) {
                    View visibleCandidate = grpContainer.findViewById(entry.getKey());
                    if (visibleCandidate != null
                            && visibleCandidate.getVisibility() != View.GONE) {
                        findVisibleItem = true;
                        break;
                    }
                }    
            }

            grpContainer.setVisibility(findVisibleItem ? View.VISIBLE : View.GONE);
        }
    }
}
