/*
 * Hosts an IWindowContent's component in a NetBeans TopComponent so the IDE window system can show
 * it. The mode name given to setMode decides where open() docks the window, so it must be set
 * before opening. Closability is kept as a window-system client property. Closing the window
 * notifies the registered state listener, and the window is never persisted between sessions.
 */
package com.microchip.mh3.mplx_launcher.windowmanager;

import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowContent;
import com.microchip.mh3.windowmanager.IWindowStateListener;

import java.awt.BorderLayout;
import java.awt.Component;

import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * NetBeans TopComponent that hosts the component of an IWindowContent.
 *
 */
public class IDEWindow extends TopComponent implements IWindow {    
    /**
     * Set false in the constructor and reported by getDirty.
     */
    protected boolean _dirty;
    private String modeType;
    private IWindowContent content;

    private IWindowStateListener stateListener;

    public IDEWindow( IWindowContent content ) {
        // This name also serves as the window ID returned by getWindowID.
        setName (content.getPrettyName());
        setLayout (new java.awt.BorderLayout());

        this.content = content;

        // Any Throwable from fetching or adding the content is swallowed, so construction still
        // succeeds with an empty window.
        try {
            content.getContent();
            add(content.getContent(), BorderLayout.CENTER );
        } catch( Throwable ex ) {

                // content could not be added; the window stays empty

        }

        _dirty = false;
    }

    public void open( ) {
        // If a mode name is set but findMode finds no such mode, the window is not opened at all;
        // with no mode name, it opens in the default place.
        if (modeType != null) {
            Mode mode = WindowManager.getDefault().findMode(modeType);
            if (mode != null) {
                mode.dockInto(this);
                super.open();
            }
        } else {
            super.open();
        }
    }

    
    /**
     * The window system will not save or restore this window across sessions.
     */
    public int getPersistenceType() {
        return PERSISTENCE_NEVER;
    }

    public Component getContent() {
        if (this.content != null) {
            return this.content.getContent();
        } else {
            return null;
        }
    }

    public boolean getClosable() {
        // Closable unless the property holds Boolean.TRUE, so an unset property means closable.
        return !Boolean.TRUE.equals( this.getClientProperty( "netbeans.winsys.tc.closing_disabled" ) );
    }
    
    public void setClosable(boolean b) {
        // The negation is stored, so setClosable(false) stores TRUE, which getClosable reads back
        // as false.
        this.putClientProperty( "netbeans.winsys.tc.closing_disabled", !b );
    }
    
    /**
     * The window system calls this after closing; a listener is optional.
     */
    protected void componentClosed() {
        if (stateListener != null) {
            stateListener.windowClosed();
        }
    }

    
    public void destroy() {
        
    }

    public String getMode() {
        return this.modeType;
    }

    public void setMode(String mode) {
        this.modeType = mode;
    }


    public String getWindowID() {
        return this.getName();
    }


    public boolean getDirty() {
        return _dirty;
    }


    /**
     * Any window that is not currently opened counts as hidden.
     */
    public boolean isHidden() {
        return !this.isOpened();
    }

    public void setStateListener( IWindowStateListener l ) {
        stateListener = l;
    }


    
}
