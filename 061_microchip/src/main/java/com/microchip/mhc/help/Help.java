package com.microchip.mhc.help;

import com.microchip.mhc.environment.Environment;
import com.microchip.mhc.log.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Loads the help alias table once into static state and sends help-topic changes to registered
 * listeners.
 */
public class Help {

	// Define HelpListener Interface

	public interface HelpListener {
		public void helpTopicChanged(URL url);
		public void helpTopicChanged(String alias);
	}

	// Define HelpUtils Private Data
	private static Map<String, String> _database;
	private static boolean _initialized = false;
	private static boolean _eventsEnabled = false;
	private static Set<HelpListener> _listeners;
	
	/**
	 * Constructs a default Help object.
	 */
	public Help() {
		// The state is static, so only the first successful construction loads the file. Later
		// instances do nothing until destroy() is called.
		if (_initialized)
			return;
		
		_listeners = new HashSet<HelpListener>();
		_eventsEnabled = false;
		_database = new HashMap<>();

	    // Attempt to open our Help File Alias List
		File aliasFile = new File(Environment.harmonyPath() + File.separator + "doc" + File.separator + "html" + File.separator + "help_harmony_html_alias.h");
		if (!aliasFile.exists()) {
			Log.write(Log.Subsystem.Help, Log.Severity.Error, "Unable to locate harmony help alias file.  HTML Help will be unavailable.", Log.Level.USER);
		    // When the alias file is missing, _initialized stays false, so every show call does
		    // nothing.
		    return;
		}
		
		FileReader fileReader = null;
		try {
			fileReader = new FileReader(aliasFile);
		} catch (FileNotFoundException ex) {
			Log.write(Log.Subsystem.Help, Log.Severity.Error, "Unable to read harmony help alias file.  HTML Help will be unavailable.", Log.Level.USER);
		    return;
		}

	    // Attempt to create our String Reader
		BufferedReader reader = new BufferedReader(fileReader);
		try {
			// Read the File Alias List into our database
			String line;
			while ((line = reader.readLine()) != null) {
				// Each line must contain "key=value". A line without "=" makes tokens[1] throw,
				// which the catch-all below turns into an empty database.
				String[] tokens = line.split("=");
				String key = tokens[0];
				String val = tokens[1];
				// When a key repeats, its last line wins.
				_database.put(key, val);
			}
		} catch(IOException ex) {
			// Abort any further Help functionality.
			Log.write(Log.Subsystem.Help, Log.Severity.Error, "Unable to read harmony help alias file.  HTML Help will be unavailable.", Log.Level.USER);
			_database.clear();
			
		} catch(Exception ex) {
			// Abort any further Help functionality.
			Log.write(Log.Subsystem.Help, Log.Severity.Error, "Unable to read harmony help alias file.  HTML Help will be unavailable.", Log.Level.USER);
			_database.clear();
			
		} finally {
			// Cleanup our Readers
	    	if (reader != null) {
	    		try {
					reader.close();
				} catch (IOException ex) { }
	    	}
	    	if (fileReader != null) {
	    		try {
					fileReader.close();
				} catch (IOException ex) { }
	    	}
		}
		
		// This is reached even after a read failure, so help counts as initialized but with an
		// empty alias table.
		_initialized = true;
	}
	
	// Public Static Methods

	/**
	 * Destroys the help data.
	 * Releases the alias database.
	 * Once destroyed, you must re-initialize the help.
	 */
	public static void destroy() {
		// _listeners is kept, so registered listeners survive a destroy and re-initialize cycle.
		_database = null;
		_initialized = false;
	}

	/**
	 * Displays the help corresponding to the specified URL
	 * @param url URL for help
	 */
	public static void show(URL url) {
		if (!_initialized || !_eventsEnabled)
			return;

		// Notify any listeners that the help has changed
		_notifyHelpChanged(url);
	}

	/**
	 * Displays the help corresponding to the specified key
	 * @param key Alias of help
	 */
	public static void show(String key) {
		if (!_initialized || !_eventsEnabled)
			return;
		
		// Notify any listeners that the help has changed. 
		// Check to see if any help exists for the key
		if (key != null && _database != null) {
			String html = _database.get(key);
    		// An alias with no mapped HTML file is passed on to listeners as the raw alias string
    		// instead of a URL.
    		if (html == null || html.isEmpty()) {
				_notifyHelpChanged(key);
				return;
    		}
    		
    		// Create the URL for the Help File.
			try {
				// The URL is built from the harmony path and the doc/html folder plus the mapped
				// file name.
				URL url = new URL("file:///" + Environment.harmonyPath() + File.separator + "doc" + File.separator + "html" + File.separator + html);
				_notifyHelpChanged(url);
			} catch (MalformedURLException ex) {
				_notifyHelpChanged(key);
			}
		}
	}

	/**
	 * Gets value indicating whether events are enabled
	 * @return Value indicating whether events are enabled
	 */
	public static boolean getEventsEnabled() {
		return _eventsEnabled;
	}

	/**
	 * Sets a value indicating whether events are enabled.
	 * When true the help will raise events on a call to show
	 * @param enabled True to enable events
	 */
	public static void setEventsEnabled(boolean enabled) {
		_eventsEnabled = enabled;
	}

	/**
	 * Forces the help to be shown on the default help file
	 */
	public static void showDefaultHelp() {
		// The flag is remembered so that it is forced on only for this call and then restored.
		boolean override = false;
		
		if (!_eventsEnabled) {
			// Override the event enabled flag so that
			// the default help can be shown.
			override = true;
		}
		
		_eventsEnabled = true;
		show("IDH_HTML_ARCH_Introduction");
		if (override) {
			// Restore the event enabled flag
			_eventsEnabled = false;
		}
	}

	/**
	 * Adds a HelpListener object to be notified when the help is changed.
	 * @param listener Help.HelpListener object
	 */
	public static void addHelpListener(HelpListener listener) {
		// Listeners can only be added after a Help object has been constructed, because the set is
		// created there.
		if (_listeners == null)
			return;
		
		_listeners.add(listener);
	}

	/**
	 * Removes the associated help change notification listener.
	 * @param listener Listener to be removed
	 */
	public static void removeHelpListener(HelpListener listener) {
		if (_listeners == null)
			return;
		
		_listeners.remove(listener);
	}

	// Private Static Methods

	/**
	 * Notifies all listeners that the help has changed.
	 * @param name URL to use for the new help
	 */
	private static void _notifyHelpChanged(URL name) {
		// Listeners are called directly on the caller's thread in HashSet iteration order, so
		// there is no guaranteed order.
		if (_listeners == null)
			return;

		for (HelpListener listener : _listeners) {
			listener.helpTopicChanged(name);
		}
	}

	/**
	 * Notifies all listeners that the help has changed.
	 * @param name Alias to use for the new help
	 */
	private static void _notifyHelpChanged(String name) {
		if (_listeners == null)
			return;

		for (HelpListener listener : _listeners) {
			listener.helpTopicChanged(name);
		}
	}
}
