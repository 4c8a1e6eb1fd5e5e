# Stand-in framework content for tests and runs: the xdmac_11161 DMA screen's device. Run at the end
# of the core component's instantiateComponent: the core symbols the screen xdmac_11161 reads and
# writes, and the DMA manager plugin (config/devices/dma_common.py).

dma = {}
execfile(Variables.get("__MODULE_ROOT") + "/config/devices/dma_common.py", dma)
dma["dmaScreen"](coreComponent, menu, "xdmac_11161:SAME70DMAModel", dma["XDMAC"])
