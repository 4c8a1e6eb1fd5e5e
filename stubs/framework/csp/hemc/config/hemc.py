# Stand-in framework content for tests and runs: the script of the hemc component. Per chip select
# NCS0-NCS5 its memory type and bank size choices, its start and end addresses and its base field,
# and the External Memory Configuration plugin. Bank sizes are invented.

BANK_SIZES = ["NOT_USED", "1 Mbytes", "2 Mbytes", "4 Mbytes", "8 Mbytes", "16 Mbytes"]

def instantiateComponent(hemcComponent):
    menu = hemcComponent.createMenuSymbol("HEMC_MENU", None)
    menu.setLabel("Chip Selects")
    for cs in range(6):
        prefix = "CS_" + str(cs) + "_"
        for suffix, label, keys in [("MEMORY_TYPE", "Memory Type", ["HSMC", "SDRAMC"]),
                                    ("MEMORY_BANK_SIZE", "Bank Size", BANK_SIZES)]:
            choice = hemcComponent.createKeyValueSetSymbol(prefix + suffix, menu)
            choice.setLabel("NCS" + str(cs) + " " + label)
            for index, key in enumerate(keys):
                choice.addKey(key.replace(" ", "_").upper(), str(index), key)
            choice.setOutputMode("Key")
            choice.setDisplayMode("Description")
            choice.setDefaultValue(0)
        for suffix in ["START_ADDRESS", "END_ADDRESS", "MEMORY_BASE"]:
            address = hemcComponent.createIntegerSymbol(prefix + suffix, menu)
            address.setLabel("NCS" + str(cs) + " " + suffix.replace("_", " ").title())
            address.setDefaultValue(0x60000000 if suffix != "MEMORY_BASE" else 0)
    hemcComponent.addPlugin("hemc_44121.jar")
