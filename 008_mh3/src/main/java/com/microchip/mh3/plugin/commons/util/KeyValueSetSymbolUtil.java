/*
 * Static helpers that read the pair currently selected in a KeyValueSetSymbol; each accessor goes
 * through getSelectedPair, which uses the symbol's value to look up its entry in the symbol's
 * values.
 */
package com.microchip.mh3.plugin.commons.util;

import com.microchip.h3.database.attribute.KeyValuePairListAttribute.KeyValuePair;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;

public class KeyValueSetSymbolUtil
{
	public static String getSelectedDescription( KeyValueSetSymbol symbol )
	{
		return getSelectedPair( symbol ).description;
	}

	public static String getSelectedString( KeyValueSetSymbol symbol )
	{
		final KeyValuePair selectedPair = getSelectedPair( symbol );

		// The symbol's display mode picks which field of the selected pair is returned, and any
		// mode other than the three handled here raises IllegalArgumentException.
		switch( symbol.getDisplayMode() )
		{
			case Description:
				return selectedPair.description;
			case Key:
				return selectedPair.key;
			case Value:
				return selectedPair.value;
			default:
				throw new IllegalArgumentException( "showItemType " + symbol.getDisplayMode().name() + " is not supported" );
		}
	}

	public static String getSelectedKey( KeyValueSetSymbol symbol )
	{
		return getSelectedPair( symbol ).key;
	}

	public static String getSelectedValue( KeyValueSetSymbol symbol )
	{
		return getSelectedPair( symbol ).value;
	}

	public static KeyValuePair getSelectedPair( KeyValueSetSymbol symbol )
	{
		// The symbol's value is the index of the selected pair
		return ( KeyValuePair ) symbol.getValues().get( ( Integer ) symbol.getValue() );
	}
}
