# Stand-in framework content for tests and runs: the script of the tcpipStack component, with the
# stack-wide symbols and, per interface and per MAC interrupt, the indexed symbols the network
# stack manager's configuration summary reads.

def instantiateComponent(stack):
    for kind, symbolId, default in [("Integer", "TCPIP_STACK_NET_INTERFACE_NUM", 1),
                                    ("Integer", "TCPIP_STACK_HEAP_SIZE_RECOMMEND", 40),
                                    ("Integer", "TCPIP_STACK_DRAM_SIZE", 39250),
                                    ("Integer", "TCPIP_STACK_POOL_EXPANSION_SIZE", 51200),
                                    ("Integer", "TCPIP_STACK_MAC_CLOCK", 150000000),
                                    ("Integer", "TCPIP_STACK_MAC_INTERRUPT_NUM", 2),
                                    ("Boolean", "TCPIP_STACK_NO_CACHE_CONFIG", True),
                                    ("Hex", "TCPIP_STACK_NOCACHE_MEM_ADDRESS", 0x2045F000),
                                    ("String", "TCPIP_STACK_NOCACHE_SIZE", "4096")]:
        getattr(stack, "create" + kind + "Symbol")(symbolId, None).setDefaultValue(default)
    heap = stack.createComboSymbol("TCPIP_STACK_USE_HEAP_CONFIG", None, ["TCPIP_STACK_HEAP_TYPE_INTERNAL_HEAP", "TCPIP_STACK_HEAP_TYPE_INTERNAL_HEAP_POOL", "TCPIP_STACK_HEAP_TYPE_EXTERNAL_HEAP"])
    heap.setDefaultValue("TCPIP_STACK_HEAP_TYPE_INTERNAL_HEAP")
    for index in range(6):
        stack.createMenuSymbol("TCPIP_STACK_NET_INTERFACE_MENU_IDX" + str(index), None)
        stack.createStringSymbol("TCPIP_STACK_NET_INTERFACE_NAME_IDX" + str(index), None).setDefaultValue("GMAC")
        stack.createBooleanSymbol("TCPIP_STACK_INT_MAC_IDX" + str(index), None).setDefaultValue(True)
        stack.createComboSymbol("TCPIP_STACK_MII_MODE_IDX" + str(index), None, ["RMII", "MII"]).setDefaultValue("RMII")
        stack.createStringSymbol("TCPIP_STACK_OTH_INT_IDX" + str(index), None).setDefaultValue("")
    for index in range(2):
        stack.createBooleanSymbol("TCPIP_STACK_INTERRUPT_EN_IDX" + str(index), None).setDefaultValue(index == 0)
        stack.createStringSymbol("TCPIP_STACK_INTERRUPT_NAME_IDX" + str(index), None).setDefaultValue("GMAC_Q" + str(index))
        stack.createIntegerSymbol("TCPIP_STACK_INTERRUPT_VECTOR_IDX" + str(index), None).setDefaultValue(39 + index)
