# Stand-in framework content for tests and runs: the dma_03639 DMA screen's device. Run at the end
# of the core component's instantiateComponent: the core symbols the screen dma_03639 reads and
# writes, and the DMA manager plugin (config/devices/dma_common.py).

dma = {}
execfile(Variables.get("__MODULE_ROOT") + "/config/devices/dma_common.py", dma)
dma["dmaScreen"](coreComponent, menu, "dma_03639:PIC32CZDMAModel", dma["DMA_03639"])
