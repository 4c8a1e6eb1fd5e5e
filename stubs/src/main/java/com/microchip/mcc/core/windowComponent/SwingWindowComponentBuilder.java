// Stand-in for the code-configurator host API: builds a host window around a Swing view.
package com.microchip.mcc.core.windowComponent;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * Each window is a frame of its own here. Without a display a window only records that it is open.
 */
public class SwingWindowComponentBuilder
{
    private final boolean headless;
    private String title = "";
    private IWindowComponent.WindowLocation location = IWindowComponent.WindowLocation.MODULE_VIEW;
    private JComponent view;
    private Runnable onClose;

    public SwingWindowComponentBuilder(boolean headless)
    {
        this.headless = headless;
    }

    public SwingWindowComponentBuilder setTitle(String title)
    {
        this.title = title;
        return this;
    }

    public SwingWindowComponentBuilder setDefaultLocation(IWindowComponent.WindowLocation location)
    {
        this.location = location;
        return this;
    }

    public SwingWindowComponentBuilder setView(JComponent view)
    {
        this.view = view;
        return this;
    }

    /**
     * Run when the user closes the window.
     */
    public SwingWindowComponentBuilder setOnClose(Runnable onClose)
    {
        this.onClose = onClose;
        return this;
    }

    public IWindowComponent build()
    {
        return new SwingWindowComponent(title, location, view, onClose, headless);
    }

    private static class SwingWindowComponent implements IWindowComponent
    {
        private final String title;
        private final WindowLocation location;
        private final JComponent view;
        private final Runnable onClose;
        private final boolean headless;
        private JFrame frame;
        private boolean open;

        SwingWindowComponent(String title, WindowLocation location, JComponent view, Runnable onClose, boolean headless)
        {
            this.title = title;
            this.location = location;
            this.view = view;
            this.onClose = onClose;
            this.headless = headless;
        }

        @Override
        public void open()
        {
            open = true;
            if (headless)
            {
                return;
            }
            if (frame == null)
            {
                frame = new JFrame(title);
                frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
                frame.getContentPane().add(view, BorderLayout.CENTER);
                frame.addWindowListener(new WindowAdapter()
                {
                    @Override
                    public void windowClosing(WindowEvent e)
                    {
                        open = false;
                        if (onClose != null)
                        {
                            onClose.run();
                        }
                    }
                });
                frame.pack();
                // Each window area opens its frames at its own offset.
                frame.setLocation(location.ordinal() * 40, location.ordinal() * 40);
            }
            frame.setVisible(true);
        }

        @Override
        public void activate()
        {
            if (frame != null)
            {
                frame.toFront();
                frame.requestFocus();
            }
        }

        @Override
        public void close()
        {
            open = false;
            if (frame != null)
            {
                frame.dispose();
                frame = null;
            }
        }

        @Override
        public boolean isOpen()
        {
            return open;
        }
    }
}
