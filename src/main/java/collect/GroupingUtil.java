/*
 * Appends an item to the list for its category, creating that list on first use. The map and
 * allGroups hold the same list object, so allGroups keeps groups in first-seen order and later
 * additions show up through both.
 */
package collect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupingUtil {

        public static void addToGroup(
            Map<String, List> addToGroup,
            List allGroups,
            String category,
            Object addThis) {
            // A category mapped to null counts as absent, so a new list replaces the entry and is
            // added to allGroups.
            List addWhere = addToGroup.get(category);
            if (
                addWhere == null) {
                List newGroup = new ArrayList<>();
                newGroup.add(addThis);
                addToGroup.put(category, newGroup);
                allGroups.add(newGroup);
            } else {
                addWhere.add(addThis);
            }
        }

}
