/*
 * Program entry point: gets the content manager loader instance and opens it.
 */
package com.microchip.mh3;

import com.microchip.mhc.contentmanager.ContentManagerLoader;

public class HarmonyContentManagerLoader {

    public static void main(String[] args) {
        ContentManagerLoader.getInstanace().open();
    }

}
