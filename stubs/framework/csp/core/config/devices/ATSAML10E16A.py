# Stand-in framework content for tests and runs: the TrustZone managers' device. Run at the end of
# the core component's instantiateComponent: the memory sizes of the device file, per region an
# IDAU_<region>_SIZE choice of sizes (one entry a granule) and its IDAU_<region>_GRANULARITY, the
# peripheral list with a <P>_IS_NON_SECURE flag per peripheral instance under the menu of its kind,
# and both TrustZone manager plugins.

memories = {}
for segment in ATDF.getNode("/avr-tools-device-file/devices/device/address-spaces/address-space").getChildren():
    memories[segment.getAttribute("name")] = int(segment.getAttribute("size"), 16)

tzMenu = coreComponent.createMenuSymbol("TRUSTZONE_MENU", menu)
tzMenu.setLabel("TrustZone")
for symbolId, size in [("DEVICE_FLASH_SIZE", memories["FLASH"]), ("DEVICE_DATAFLASH_SIZE", memories["DATAFLASH"]),
                       ("DEVICE_RAM_SIZE", memories["HSRAM"])]:
    symbol = coreComponent.createIntegerSymbol(symbolId, tzMenu)
    symbol.setDefaultValue(size)
    symbol.setReadOnly(True)

# region, granularity, largest size, default size
for region, granularity, limit, default in [
        ("BOOTPROT", 0x100, memories["FLASH"], 0x1000), ("BS", 0x100, memories["FLASH"], 0x800),
        ("BNSC", 0x20, 0x400, 0x20), ("AS", 0x100, memories["FLASH"], 0x2000), ("ANSC", 0x20, 0x400, 0x40),
        ("DS", 0x100, memories["DATAFLASH"], 0x400), ("RS", 0x80, memories["HSRAM"], 0x1000)]:
    step = coreComponent.createIntegerSymbol("IDAU_" + region + "_GRANULARITY", tzMenu)
    step.setDefaultValue(granularity)
    step.setVisible(False)
    size = coreComponent.createKeyValueSetSymbol("IDAU_" + region + "_SIZE", tzMenu)
    size.setLabel(region + " Region Size")
    for index in range(limit / granularity + 1):
        size.addKey(str(index), hex(index * granularity), str(index * granularity) + " Bytes")
    size.setOutputMode("Value")
    size.setDisplayMode("Description")
    size.setDefaultValue(default / granularity)

kinds = {"PORT": "TZ_MIX_SECURE_PERIPHERAL_MENU", "EVSYS": "TZ_MIX_SECURE_PERIPHERAL_MENU",
         "NVMCTRL": "TZ_SYSTEM_RESOURCES_MENU", "PAC": "TZ_SYSTEM_RESOURCES_MENU"}
kindMenus = {}
for menuId, label in [("TZ_PERIPHERAL_MENU", "Peripherals"), ("TZ_MIX_SECURE_PERIPHERAL_MENU", "Mix-Secure Peripherals"),
                      ("TZ_SYSTEM_RESOURCES_MENU", "System Resources")]:
    kindMenus[menuId] = coreComponent.createMenuSymbol(menuId, tzMenu)
    kindMenus[menuId].setLabel(label)
peripheralList = coreComponent.createListEntrySymbol("TRUSTZONE_PERIPHERAL_LIST", tzMenu)
for module in ATDF.getNode("/avr-tools-device-file/devices/device/peripherals").getChildren():
    for instance in module.getChildren():
        name = instance.getAttribute("name")
        peripheralList.addValue(name)
        nonSecure = coreComponent.createBooleanSymbol(name + "_IS_NON_SECURE",
                                                      kindMenus[kinds.get(name, "TZ_PERIPHERAL_MENU")])
        nonSecure.setLabel(name + " is Non-Secure")
        nonSecure.setDefaultValue(False)

coreComponent.addPlugin("../trustzone_manager/trustzone_manager.jar")
coreComponent.addPlugin("../trust_zone_manager/trust_zone_manager.jar")
