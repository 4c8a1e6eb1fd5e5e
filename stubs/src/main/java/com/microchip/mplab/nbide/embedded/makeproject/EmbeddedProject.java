// Stand-in for the IDE's project API: an embedded project of the IDE, held in memory. Its folder
// is the project's .X folder; its lookup holds its configuration book.
package com.microchip.mplab.nbide.embedded.makeproject;

import com.microchip.mplab.nbide.embedded.makeproject.api.configurations.ConfigurationBookProvider;
import com.microchip.mplab.nbide.embedded.makeproject.api.configurations.MakeConfigurationBook;

import java.io.File;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class EmbeddedProject implements Project
{
    private final File dir;
    private final Lookup lookup;

    public EmbeddedProject(File dir, MakeConfigurationBook book)
    {
        this.dir = dir;
        this.lookup = Lookups.fixed(new ConfigurationBookProvider(book), book);
    }

    @Override
    public FileObject getProjectDirectory()
    {
        return FileUtil.toFileObject(FileUtil.normalizeFile(dir));
    }

    @Override
    public Lookup getLookup()
    {
        return lookup;
    }
}
