// Stand-in for the IDE's project API: the libraries one configuration links.
package com.microchip.mplab.nbide.embedded.makeproject.api.configurations;

import java.util.ArrayList;
import java.util.List;

public class LibrariesConfiguration
{
    private List<LibraryItem> value = new ArrayList<>();

    public void add(LibraryItem item)
    {
        value.add(item);
    }

    /**
     * The live list: removing from it unlinks the library.
     */
    public List<LibraryItem> getValue()
    {
        return value;
    }

    public void setValue(List<LibraryItem> items)
    {
        value = new ArrayList<>(items);
    }
}
