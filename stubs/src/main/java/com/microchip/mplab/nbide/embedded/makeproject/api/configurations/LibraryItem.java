// Stand-in for the IDE's project API: a library of the project, known by its path. Two items of
// one path are equal.
package com.microchip.mplab.nbide.embedded.makeproject.api.configurations;

import java.util.Objects;

public abstract class LibraryItem
{
    private String path;

    protected LibraryItem(String path)
    {
        this.path = path;
    }

    public String getPath()
    {
        return path;
    }

    public void setValue(String path)
    {
        this.path = path;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof LibraryItem && Objects.equals(path, ((LibraryItem) o).path);
    }

    @Override
    public int hashCode()
    {
        return Objects.hashCode(path);
    }

    /**
     * A library file, its path relative to the project folder.
     */
    public static class FileItem extends LibraryItem
    {
        public FileItem(String path)
        {
            super(path);
        }
    }
}
