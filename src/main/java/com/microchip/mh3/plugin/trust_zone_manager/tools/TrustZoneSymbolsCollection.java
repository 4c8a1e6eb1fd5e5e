package com.microchip.mh3.plugin.trust_zone_manager.tools;

/**
 * This contains all symbols collected in one place
 */
public class TrustZoneSymbolsCollection {


    // ============== The device memory information ======================================================
    /**
     * The size of the device flash memory
     */
    public static final String memory_device_flash_max_size = "DEVICE_FLASH_SIZE";
    /**
     * The size of the device RAM
     */
    public static final String memory_device_ram_max_size = "DEVICE_RAM_SIZE";

    /**
     * The size of the data flash memory
     */
    public static final String memory_device_data_max_size = "DEVICE_DATAFLASH_SIZE";

    // ============== The memory definitions ========================================================

    /**
     * The boot non-secure callable size
     */
    public static final String memeory_boot_non_secure_calalble_size = "IDAU_BNSC_SIZE";

    /**
     * The boot secure size
     */
    public static final String memory_boot_secure_size = "IDAU_BS_SIZE";

    /**
     * The boot protection size
     */
    public static final String memory_boot_protection_size = "IDAU_BOOTPROT_SIZE";

    /**
     * The application non-secure callable size
     */
    public static final String memory_application_non_secure_callable_size = "IDAU_ANSC_SIZE";

    /**
     * The application secure size
     */
    public static final String memory_application_secure_size = "IDAU_AS_SIZE";

    /**
     * The granularity of the boot non-secure callable region
     */
    public static final String boot_non_secure_granularity = "IDAU_BNSC_GRANULARITY";

    /**
     * Symbol id of the granularity step for the boot secure region size.
     */
    public static final String boot_secure_granularity = "IDAU_BS_GRANULARITY";

    /**
     * Symbol id of the granularity step for the boot protection region size.
     */
    public static final String boot_protection_granularity = "IDAU_BOOTPROT_GRANULARITY";


    /**
     * Symbol id of the granularity step for the application non-secure callable region size.
     */
    public static final String application_non_secure_granularity = "IDAU_ANSC_GRANULARITY";

    /**
     * Symbol id of the granularity step for the application secure region size; like the other ids
     * here, it must match the component's symbol id exactly or lookups fail.
     */
    public static final String application_secure_granularity = "IDAU_AS_GRANULARITY";


    /**
     * The memory secure Data size
     */
    public static final String data_secure_size = "IDAU_DS_SIZE";

    /**
     * The granularity of memory secure Data protection
     */
    public static final String data_secure_granularity = "IDAU_DS_GRANULARITY";

    /**
     * This represents the secure ram size
     */
    public static final String ram_secure_size = "IDAU_RS_SIZE";

    /**
     * The granularity of memory secure RAM protection
     */
    public static final String ram_secure_granularity = "IDAU_RS_GRANULARITY";

    // ============== Peripherals register ====================================================

    /**
     * This symbol has a list that saves all peripherals that exist in component
     */
    public static final String peripherals_all_list = "TRUSTZONE_PERIPHERAL_LIST";

    /**
     * The suffix of the symbol id that tells whether a peripheral is non-secure
     */
    public static final String peripherals_secure_nonSecure_id = "_IS_NON_SECURE";

}
