package com.microchip.mh3.configuration.statistics;

import com.microchip.h3.database.component.Component;
import com.microchip.mh3.configuration.manifest.ManifestFactory;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.project.Project;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * class contains all the details of H3 big data analytics integration
 */
public final class Statistics {
	
	/**
	 * bucket ID used for MH3 metrics
	 */
	public static final String BUCKET_ID = "mh3-project";
	
	/**
	 * function listener for the big data analytics framework
	 */
	private static BiConsumer<String, Supplier<Map<String, String>>> reportStatistics;

	/**
	 * Register the listener for big data analytics framework 
	 * @param reportStatistics
	 */
	public static void setCallBack(BiConsumer<String, Supplier<Map<String, String>>> reportStatistics) {
		// Only one listener is kept; a later call replaces the earlier one, and passing null turns
		// reporting off.
		Statistics.reportStatistics = reportStatistics;
	}
	
	
	/**
	 *  method to publish the metrics data for big data analytics framework
	 */
	public static void reportStatistics() {
		// Without a registered listener reporting does nothing.
		if(reportStatistics != null) {
			// Data is passed as a supplier, so the database is only queried if the listener asks
			// for it.
			reportStatistics.accept(BUCKET_ID,Statistics::collectData);
		}
	}
	
	/**
	 * @return string containing collections of active component names separated by comma
	 */
	public static String getActiveComponents() {
		// Result is an empty string when no component is active.
		return  Database.get().getComponentManager()
				.getActiveComponents()
				.stream()
				.map(Component::getDisplayName)
				.collect(Collectors.joining(","));
	}
	
	/**
	 * @return string containing collections of used modules with version separated by comma
	 */
	public static String getUsedPackages() {
		return  ManifestFactory.fetchUsedModulesFromDB()
				.stream()
				.map(module->module.getName()+"-"+module.getVersion())
				.collect(Collectors.joining(","));
	}
	
	/**
	 * 
	 * @return Metric data contains device name, active components, used modules 
	 */
	public static Map<String, String> collectData(){
		// A LinkedHashMap keeps the keys in insertion order: device, usedPackages,
		// activeComponents.
		return new LinkedHashMap<String, String>() {
			{
				put("device",Project.getProcessorName());
				put("usedPackages",getUsedPackages()	);
				put("activeComponents",getActiveComponents());
			}
		};
	}
}
