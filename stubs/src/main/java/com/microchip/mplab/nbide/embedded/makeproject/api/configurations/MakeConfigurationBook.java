// Stand-in for the IDE's project API: a project's description, kept in memory: its logical
// folders and files, libraries, source roots and configurations, one of them active.
package com.microchip.mplab.nbide.embedded.makeproject.api.configurations;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ProjectConfigurationProvider;

public class MakeConfigurationBook implements ProjectConfigurationProvider<MakeConfiguration>
{
    private final Folder logicalFolders = new Folder(this, null, "root");
    private final List<MakeConfiguration> confs;
    private MakeConfiguration active;
    private final List<LibraryItem> libraryItems = new ArrayList<>();
    private List<String> sourceRoots = new ArrayList<>();
    private boolean modified;
    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);

    /**
     * A project of the given configurations, the first one active, with the four top logical
     * folders of an embedded project.
     */
    public MakeConfigurationBook(MakeConfiguration... confs)
    {
        this.confs = Arrays.asList(confs);
        active = confs[0];
        for (String name : new String[] {"Header Files", "Important Files", "Linker Files", "Source Files"})
        {
            logicalFolders.addNewFolder(true).setDisplayName(name);
        }
        modified = false;
    }

    public static MakeConfigurationBook getMakeConfigurationDescriptor(Project project)
    {
        return project.getLookup().lookup(ConfigurationBookProvider.class).getConfigurationBook();
    }

    public void save()
    {
        modified = false;
    }

    public void setModified()
    {
        modified = true;
    }

    public boolean isModified()
    {
        return modified;
    }

    public Folder getLogicalFolders()
    {
        return logicalFolders;
    }

    public Configurations getConfs()
    {
        return new Configurations(confs);
    }

    /**
     * A copy: the project's libraries change through addLibraryItem and removeLibraryItem.
     */
    public List<LibraryItem> getLibraryItems()
    {
        return new ArrayList<>(libraryItems);
    }

    /**
     * Adds the library to the project and links it in every configuration.
     */
    public void addLibraryItem(LibraryItem.FileItem item)
    {
        libraryItems.add(item);
        for (MakeConfiguration conf : confs)
        {
            conf.getLinkerConfiguration().getLibrariesConfiguration().add(item);
        }
        setModified();
    }

    /**
     * Removes one library of the item's path from the project and from each configuration.
     */
    public void removeLibraryItem(LibraryItem item)
    {
        libraryItems.remove(item);
        for (MakeConfiguration conf : confs)
        {
            conf.getLinkerConfiguration().getLibrariesConfiguration().getValue().remove(item);
        }
        setModified();
    }

    /**
     * Takes the file out of the project; the item still knows the folder it was in.
     */
    public void removeProjectItem(Item item)
    {
        if (item.getFolder() != null)
        {
            item.getFolder().removeItem(item);
        }
    }

    /**
     * The project file of the physical file, or null.
     */
    public Item findItemByFile(File file)
    {
        for (Item item : logicalFolders.getAllItemsAsArray())
        {
            if (new File(item.getAbsolutePath()).getAbsoluteFile().equals(file.getAbsoluteFile()))
            {
                return item;
            }
        }
        return null;
    }

    /**
     * A copy: the roots change through setSourceRoots.
     */
    public List<String> getSourceRoots()
    {
        return new ArrayList<>(sourceRoots);
    }

    public void setSourceRoots(List<String> roots)
    {
        sourceRoots = new ArrayList<>(roots);
        setModified();
    }

    @Override
    public Collection<MakeConfiguration> getConfigurations()
    {
        return confs;
    }

    @Override
    public MakeConfiguration getActiveConfiguration()
    {
        return active;
    }

    @Override
    public void setActiveConfiguration(MakeConfiguration conf)
    {
        MakeConfiguration old = active;
        active = conf;
        changes.firePropertyChange(PROP_CONFIGURATION_ACTIVE, old, conf);
    }

    @Override
    public boolean hasCustomizer()
    {
        return false;
    }

    @Override
    public void customize()
    {
    }

    @Override
    public boolean configurationsAffectAction(String command)
    {
        return false;
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        changes.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        changes.removePropertyChangeListener(listener);
    }
}
