# Stand-in framework content for tests and runs: the TCP/IP stack components, one per network layer,
# the stack core, the network configuration and MAC generators, the PHYs and the MIIM driver, with
# the attachments that link NETCONFIG -> MAC -> PHY -> MIIM.

def loadModule():
    for compId, name, layer in [("tcpipHttp", "HTTP", "Application Layer"),
                                ("tcpipTls", "TLS", "Presentation Layer"),
                                ("tcpipTcp", "TCP", "Transport Layer"),
                                ("tcpipIPv4", "IPv4", "Network Layer"),
                                ("tcpipArp", "ARP", "Network Layer")]:
        component = Module.CreateComponent(compId, name, "/Libraries/TCPIP/", "config/empty.py")
        component.setDisplayType(layer)
        component.addDependency(compId + "_Stack", "TCPIP_STACK", "TCPIP_STACK", False, True)

    stack = Module.CreateComponent("tcpipStack", "STACK", "/Libraries/TCPIP/", "config/tcpip_stack.py")
    stack.setDisplayType("TCP/IP Library")
    stack.addMultiCapability("tcpipStack_Stack", "TCPIP_STACK", "TCPIP_STACK")
    stack.addPlugin("net_manager.jar")

    netConfig = Module.CreateGeneratorComponent("tcpipNetConfig", "NETCONFIG", "/Libraries/TCPIP/", "config/empty.py", "config/instance.py")
    netConfig.setDisplayType("TCP/IP Library")
    netConfig.addDependency("NETCONFIG_MAC_Dependency", "MAC", "MAC", False, True)

    mac = Module.CreateComponent("gmac", "GMAC", "/Libraries/TCPIP/", "config/empty.py")
    mac.setDisplayType("MAC Layer")
    mac.addCapability("GMAC_MAC", "MAC", "MAC", False)
    mac.addDependency("GMAC_PHY_Dependency", "PHY", "PHY", False, True)

    for phyId, name in [("drvExtPhyKsz8091", "KSZ8091"), ("drvExtPhyLan8740", "LAN8740")]:
        phy = Module.CreateComponent(phyId, name, "/Libraries/TCPIP/", "config/empty.py")
        phy.setDisplayType("PHY Layer")
        phy.addCapability(phyId + "_PHY", "PHY", "PHY", False)
        phy.addDependency(phyId + "_MIIM_Dependency", "MIIM", "MIIM", False, False)

    miim = Module.CreateComponent("drvMiim", "MIIM", "/Libraries/TCPIP/", "config/empty.py")
    miim.setDisplayType("Driver Layer")
    miim.addCapability("drvMiim_MIIM", "MIIM", "MIIM", False)
