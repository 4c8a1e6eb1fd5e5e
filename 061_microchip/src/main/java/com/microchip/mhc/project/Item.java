package com.microchip.mhc.project;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * When things are removed from a folder (before they are purged entirely), they get changed
 * to 'excluded from build'.  I'm maintaining a list of who excluded them so we can easily
 * undo the 'exclusion' later if the thing that caused the 'exclude' gets added again.
 */
public class Item {
    String path;
    /**
     * Maps each name to whether it excludes this item.
     */
    Map<String, Boolean> exclusions;
    Map<String, Boolean> overrides;

    public Item(String path) {
        this.path = path;
        exclusions = new HashMap<>();
        overrides = new HashMap<>();
    }

    public void setIncluded(String name) {
        exclusions.put(name,false);
    }
    public void setAllExcluded() {
        // Only names already recorded are flipped; no new name is added.
        Iterator<String> itr = exclusions.keySet().iterator();
        while (itr.hasNext()) {
            String val = itr.next();
            // Replacing an existing key's value isn't a structural change, so the iterator stays
            // valid.
            exclusions.put(val,true);
        }
    }
    public void setExcludedExceptFrom(String name) {
        Iterator<String> itr = exclusions.keySet().iterator();
        while (itr.hasNext()) {
            String val = itr.next();
            if (!val.equals(name)) {
                exclusions.put(val,true);
            }
        }
    }

}
