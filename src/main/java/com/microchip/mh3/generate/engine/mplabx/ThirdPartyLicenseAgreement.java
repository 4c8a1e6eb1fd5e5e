/*
 * Reports whether third-party license handling may proceed; CheckThirdPartyOS always returns true,
 * so Handle does too.
 */
package com.microchip.mh3.generate.engine.mplabx;

public class ThirdPartyLicenseAgreement {
    
    public static boolean Handle() {
        if (CheckThirdPartyOS() == false) {
            return false;
        }
        return true;
    }
    
    private static boolean CheckThirdPartyOS() {
        return true;
    }
    
}
