/*
 * Finds, for each kind of event-system symbol, the first numbered ID that exists in the database.
 * It builds IDs as prefix + index + suffix and probes them in order. Each getInitial... method
 * fixes the prefix, the suffix and the upper bound (EVTBlockView.MAX_CHANNELS or MAX_USERs) and
 * starts at 0.
 */
package com.microchip.mh3.plugin.event.tools;

import com.microchip.mh3.plugin.event.EVTBlockView;

public class ValidSymbols {

	/**
	 * Tries indices from nIntialIndex to nMaxIndex - 1; for example, "EVSYS_CHANNEL_", 0, "_PATH"
	 * tries EVSYS_CHANNEL_0_PATH, then EVSYS_CHANNEL_1_PATH, and so on. A symbol counts as
	 * existing when getSymbolParameterValue returns non-null. An empty range (nIntialIndex >=
	 * nMaxIndex) returns null.
	 */
	public static String getValidSymbolId(String startSymbolID, int nIntialIndex, String endSymbolID, int nMaxIndex) {
		String symbolID = null;
		
		//return the first ID whose symbol exists, otherwise the last ID tried
		for (int i=nIntialIndex; i<nMaxIndex; i++)
		{
			symbolID = startSymbolID + i + endSymbolID;
			Object value = EventManagerUtils.getSymbolParameterValue(symbolID);
			if (value != null)
			{
				return symbolID;
			}
		}
		return symbolID;		
	}

	public static String getInitialChannelPathSymbolId() {
		return getValidSymbolId ("EVSYS_CHANNEL_", 0, "_PATH", EVTBlockView.MAX_CHANNELS);		
	}
	
	public static String getInitialChannelGeneratorSymbolId() {
		return getValidSymbolId("EVSYS_CHANNEL_", 0, "_GENERATOR", EVTBlockView.MAX_CHANNELS);			
	}
	
	public static String getInitialChannelEdgeSymbolId() {
		return getValidSymbolId("EVSYS_CHANNEL_", 0, "_EDGE", EVTBlockView.MAX_CHANNELS);		
	}
	
	
	public static String getInitialChannelSecurityModeSymbolId() {
		// An empty suffix gives IDs of the form EVSYS_NONSEC_0, EVSYS_NONSEC_1 and so on.
		return getValidSymbolId("EVSYS_NONSEC_", 0, "", EVTBlockView.MAX_CHANNELS);
	}
	
	public static String getInitialUserSymbolId() {
		return getValidSymbolId("EVSYS_USER_", 0, "", EVTBlockView.MAX_USERs);
	}

	public static String getInitialUserSecurityModeSymbolId() {
		return getValidSymbolId("EVSYS_USER_NONSEC_", 0, "", EVTBlockView.MAX_USERs);
	}
}
