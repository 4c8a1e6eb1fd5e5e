package com.microchip.mh3.mplx_xml;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * When things are removed from a folder (before they are purged entirely), they get changed
 * to 'excluded from build'.  I'm maintaining a list of who excluded them so we can easily
 * undo the 'exclusion' later if the thing that caused the 'exclude' gets added again.
 * The names are the project's configuration names: each is written as an
 * {@code <item path ex overriding>} entry of that configuration.
 */
public class Item {
    /**
     * The file, relative to the IDE project folder.
     */
    public Path physicalPath;
    /**
     * The logical folder names below the root, followed by the file name.
     */
    public Path logicalPath;
    /**
     * Maps each name to whether it excludes this item.
     */
    Map<String, Boolean> exclusions;
    Map<String, Boolean> overrides;

    public Item(Path physicalPath, Path logicalPath) {
        this.physicalPath = physicalPath;
        this.logicalPath = logicalPath;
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
            } else {
                exclusions.put(val,false);
            }
        }
    }

}
