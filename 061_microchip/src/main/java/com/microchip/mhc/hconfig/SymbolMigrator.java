/*
 * Loads a symbol migration manifest of version groups, each holding rules that rename a symbol,
 * change its type or set its value, into a map keyed by version. It then walks the chain of "next"
 * versions from the model's version and applies each group's rules to the model's entries. migrate
 * calls loadManifest itself, so the map is filled before any lookup. After each group is applied,
 * listeners are notified and the model is flagged as modified.
 */
package com.microchip.mhc.hconfig;

import com.microchip.mhc.environment.Environment;
import com.microchip.mhc.log.Log;
import com.microchip.mhc.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class SymbolMigrator {
	//================================================================================
	// PRIVATE INNER CLASSES
	//================================================================================
	private static class VersionGroup {
		/**
		 * Key under which the group is stored in groups; a later Version element with the same ver
		 * replaces an earlier one.
		 */
		public String version;
		/**
		 * Version whose group runs after this one; null when the attribute is absent or empty,
		 * which ends the chain in migrate.
		 */
		public String next;
		public List<MigrationRule> rules;
	}
	
	private static class MigrationRule {
		public String name;
		/**
		 * When null, the rule applies whatever the entry's current value is.
		 */
		public String ifEquals;
		public String type;
		public String val;
		public String rename;    // used for symbol rename
		public String target;    // used for effected symbol, no longer supported
		public String targetVal; // used for targeted value, no longer supported
	}
	
	//================================================================================
	// PRIVATE DATA
	//================================================================================
	Map<String, VersionGroup> groups = new HashMap<>();
	
	//================================================================================
	// PRIVATE METHODS
	//================================================================================
	private boolean loadManifest() {
		// Open the file and load the document.
		File manifest = new File(Environment.harmonyPath() + "/utilities/mhc/support/symbolmigration.xml");
		Log.write(Log.Subsystem.HConfig, Log.Severity.Info, "Loading symbol migration manifest: " + manifest.getAbsolutePath(), Log.Level.DEBUG);
		// A missing manifest is logged at user level and loads nothing, so every version lookup in
		// migrate then fails.
		if (!manifest.exists()) {
			Log.write(Log.Subsystem.HConfig, Log.Severity.Error, "Symbol migration manifest not found: " + manifest.getAbsolutePath(), Log.Level.USER);
			return false;
		}
		
		Document doc;
		try {
			// Parse and read errors return false without a log entry.
			doc = Utils.readXMLDocument(manifest);
			
		} catch(ParserConfigurationException | SAXException | IOException ex) {
			return false;
		}
		
		// Isolate the root element from the document.
		Element root = (Element) doc.getFirstChild();
		// Only a document whose first child is named MigrationManifest is accepted; anything else
		// leaves groups empty.
		if (!root.getNodeName().equals("MigrationManifest")) {
			return false;
		}
		
		// Create the Version Groups.
		List<Element> versionEls = Utils.findElementsByName(root, "Version");
		for (Element versionEl : versionEls) {
			// Create the Verison Group object.
			VersionGroup grp = new VersionGroup();
			grp.rules = new ArrayList<>();

			// Store off the group attributes.
			grp.version = versionEl.getAttribute("ver");
			grp.next = versionEl.getAttribute("next");
			// DOM getAttribute returns an empty string for an absent attribute, so each optional
			// attribute is turned into null here and below, and later code tests for null only.
			if (grp.next.isEmpty()) grp.next = null;
			groups.put(grp.version, grp);
			
			// Store off the group's Migration Rules.
			List<Element> rules = Utils.findElementsByName(versionEl, "Rule");
			for (Element ruleEl : rules) {
				// Create the Migration Rule object.
				MigrationRule rule = new MigrationRule();

				// Store off the rule's attributes.
				rule.name = ruleEl.getAttribute("name");
				rule.ifEquals = ruleEl.getAttribute("ifValEquals");
				if (rule.ifEquals.isEmpty()) rule.ifEquals = null;
				rule.type = ruleEl.getAttribute("type");
				if (rule.type.isEmpty()) rule.type = null;
				rule.val = ruleEl.getAttribute("val");
				if (rule.val.isEmpty()) rule.val = null;
				rule.rename = ruleEl.getAttribute("rename");
				if (rule.rename.isEmpty()) rule.rename = null;
				rule.target = ruleEl.getAttribute("target");
				if (rule.target.isEmpty()) rule.target = null;
				rule.targetVal = ruleEl.getAttribute("targetVal");
				if (rule.targetVal.isEmpty()) rule.targetVal = null;

				// Check to make sure the rule's name attribute is okay.
				if (rule.name == null || rule.name.isEmpty()) continue;
				
				// Add the rule to the current Version Group.
				grp.rules.add(rule);
			}
		}
		
		Log.write(Log.Subsystem.HConfig, Log.Severity.Info, "Symbol migration manifest successfully loaded.", Log.Level.DEBUG);
		return true;
	}
	
	/**
	 * Returns false when loading throws or the model's version has no group, and true otherwise,
	 * including when there is nothing to migrate.
	 */
	public boolean migrate(String modelVersion, MHCModel model) {
		try {
			loadManifest();
			
		} catch(Exception ex) {
			return false;
		}
		
		Log.write(Log.Subsystem.HConfig, Log.Severity.Info, "Beginning symbol migration phase.", Log.Level.DEBUG);
		
		VersionGroup grp = groups.get(modelVersion);
		if (grp == null) {
			Log.write(Log.Subsystem.HConfig, Log.Severity.Warning, "No associated migration instructions for MHC file version: " + modelVersion, Log.Level.DEBUG);
			return false;
		}
		
		// A starting group with no next version is treated as current, and its rules are not
		// applied.
		if (grp.next != null) {
			while(modelVersion != null) {
				grp = groups.get(modelVersion);
				// The chain stops quietly at the first next version that has no group in the
				// manifest.
				if (grp == null) return true;
				
				// verify that the migration rules should be run...
				int cmp = compareVersions(modelVersion, modelVersion);
				if (cmp == 0) {
					// apply the migration rules...
					Log.write(Log.Subsystem.HConfig, Log.Severity.Info, "Applying migration rules for: " + modelVersion, Log.Level.DEBUG);
					this.migrateModel(grp, model);
					
					// notify any MigrateListeners
					HConfig.notifyMigrateListeners(model, modelVersion);
					
					// set the model's modified flag.
					model.modified = true;
					
				} else {
					Log.write(Log.Subsystem.HConfig, Log.Severity.Warning, "Skipping migration rules for: " + modelVersion, Log.Level.DEBUG);
				}
				
				// For example, start "1.0" with next "1.1", and "1.1" with no next: the rules for
				// 1.0 run, then those for 1.1, then modelVersion becomes null and the loop ends.
				modelVersion = grp.next;
			}
			
			return true;
		}
		
		Log.write(Log.Subsystem.HConfig, Log.Severity.Warning, "MHC file data is the most recent version.  No migration necessary.", Log.Level.DEBUG);
		return true;
	}
	
	private void migrateModel(VersionGroup grp, MHCModel model) {
		for (MHCModel.Entry entry : model.entries) {
			for (MigrationRule rule : grp.rules) {
				// The rule name is a regular expression that must match the whole symbol name,
				// because String.matches anchors at both ends.
				if (!entry.name.matches(rule.name)) continue;
				// An entry whose value is null never satisfies an ifValEquals condition.
				if (rule.ifEquals != null && !rule.ifEquals.equals(entry.value)) continue;
				
				if (rule.rename != null) {
					Log.write(Log.Subsystem.HConfig, Log.Severity.Warning, "Renaming symbol \"" + entry.name + "\" to \"" + rule.rename + "\"", Log.Level.DEBUG);
					entry.name = rule.rename;
				}
				
				if (rule.type != null) {
					// The old type is captured before the switch so the log can show both types.
					String oldType = entry.type.toString();
					switch(rule.type) {
						case "string":
							entry.type = MHCModel.Entry.Type.String;
							break;
						case "int":
							entry.type = MHCModel.Entry.Type.Integer;
							break;
						case "bool":
							entry.type = MHCModel.Entry.Type.Boolean;
							break;
						case "hex":
							entry.type = MHCModel.Entry.Type.Hex;
							break;
						// An unknown type string leaves the entry's type unchanged, but the change
						// is still logged.
						default:
							break;
					}
					Log.write(Log.Subsystem.HConfig, Log.Severity.Warning, "Modifying symbol \"" + entry.name + "\" type from \"" + oldType + "\" to \"" + entry.type.toString() + "\"", Log.Level.DEBUG);
				}
				
				if (rule.val != null) {
					entry.value = rule.val;
				}
				
				// Only the first matching rule in the group is applied to an entry; later rules
				// are skipped even if a rename made them match.
				break;
			}
		}
	}
	
	/**
	 * Returns the first entry whose name matches exactly, or null if none does.
	 */
	private MHCModel.Entry findEntry(MHCModel model, String name) {
		for (MHCModel.Entry entry : model.entries) {
			if (entry.name.equals(name)) return entry;
		}
		return null;
	}
	
	private int compareVersions(String version1, String version2) {
		// Dots are removed and the digits are compared as integers, so "1.10" becomes 110 and
		// "1.9" becomes 19, giving 1; a non-numeric part throws NumberFormatException.
		int int1 = Integer.valueOf(version1.replace(".", ""));
		int int2 = Integer.valueOf(version2.replace(".", ""));
		
		if (int1 < int2) return -1;
		else if (int1 == int2) return 0;
		else return 1;
	}

}
