/*
 * Gives each folder the predicate accepts a 16x16 copy of the application icon in a file chooser,
 * built once and then reused.
 */
package com.microchip.mh3.core.standalone;

import com.microchip.mh3.utils.Utils;

import java.awt.Image;
import java.io.File;
import java.util.function.Predicate;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileView;

/**
 * File chooser view that marks the folders holding a configuration with the application icon.
 */
public class ConfigView extends FileView
{
    private final Predicate<File> isConfiguration;
    private Icon icon;

    public ConfigView(Predicate<File> isConfiguration)
    {
        this.isConfiguration = isConfiguration;
    }

    @Override
    public Icon getIcon(File f)
    {
        // Null leaves the file's icon to the chooser's look and feel.
        if (!isConfiguration.test(f))
            return null;

        // Built on first use and kept; if the application icon is unavailable, null is returned
        // and the next call tries again.
        if (icon == null)
        {
            Image image = Utils.getMHCIcon();
            if (image == null)
                return null;
            icon = new ImageIcon(image.getScaledInstance(16, 16, Image.SCALE_SMOOTH));
        }
        return icon;
    }
}
