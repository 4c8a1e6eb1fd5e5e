/*
 * Holds the symbol ID strings the TrustZone manager looks up in the configuration database,
 * grouped by the view that reads them. Peripheral.addPeripherals uses the peripheral list ID and
 * the non-secure suffix together: each value of the list symbol, plus the suffix, names the symbol
 * whose parent menu decides the section.
 */
package com.microchip.mh3.plugin.trustzone_manager.tools;

/**
 * The class has only public static final String constants and no instance state. Each value is
 * passed as a symbol ID, mostly together with TrustZoneMainView.COMPONENT_ID, to the database
 * lookups in TrustZoneUtils.
 */
public class TrustZoneSymbolsCollection {

    // View: Memory [Resume]
    public static final String MEMORY_DEVICE_FLASH_MAX_SIZE = "DEVICE_FLASH_SIZE";
    public static final String MEMORY_DEVICE_RAM_MAX_SIZE = "DEVICE_RAM_SIZE";
    public static final String MEMORY_DEVICE_DATA_MAX_SIZE = "DEVICE_DATAFLASH_SIZE";

    // View: Memory [Flash Secure]
    public static final String MEMORY_BOOT_NON_SECURE_CALLABLE_SIZE = "IDAU_BNSC_SIZE";
    /**
     * The boot and application flash sizes each have a matching granularity ID below, with the
     * same IDAU_ prefix and region letters.
     */
    public static final String MEMORY_BOOT_SECURE_SIZE = "IDAU_BS_SIZE";
    public static final String MEMORY_BOOT_PROTECTION_SIZE = "IDAU_BOOTPROT_SIZE";
    public static final String MEMORY_APPLICATION_NON_SECURE_CALLABLE_SIZE = "IDAU_ANSC_SIZE";
    public static final String MEMORY_APPLICATION_SECURE_SIZE = "IDAU_AS_SIZE";

    // View: Memory [Flash Secure] - Granularity
    public static final String BOOT_NON_SECURE_GRANULARITY = "IDAU_BNSC_GRANULARITY";
    public static final String BOOT_SECURE_GRANULARITY = "IDAU_BS_GRANULARITY";
    public static final String BOOT_PROTECTION_GRANULARITY = "IDAU_BOOTPROT_GRANULARITY";
    public static final String APPLICATION_NON_SECURE_GRANULARITY = "IDAU_ANSC_GRANULARITY";
    public static final String APPLICATION_SECURE_GRANULARITY = "IDAU_AS_GRANULARITY";

    // View: Memory [Data Secure]
    public static final String DATA_SECURE_SIZE = "IDAU_DS_SIZE";
    public static final String DATA_SECURE_GRANULARITY = "IDAU_DS_GRANULARITY";

    // View: Memory [RAM Secure]
    public static final String RAM_SECURE_SIZE = "IDAU_RS_SIZE";
    public static final String RAM_SECURE_GRANULARITY = "IDAU_RS_GRANULARITY";

    // View: Peripherals.
    public static final String PERIPHERALS_ALL_LIST = "TRUSTZONE_PERIPHERAL_LIST";

    // Non-Secure Symbol Extension to Build a Symbol Name.
    public static final String PERIPHERALS_SECURE_NON_SECURE_ID = "_IS_NON_SECURE";
}
