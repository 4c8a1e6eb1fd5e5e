# Stand-in framework content for tests and runs: the core symbols of the DMA screens, shared by the
# DMA devices' scripts, which run it in a namespace of its own and call dmaScreen, e.g.
#     dma = {}
#     execfile(Variables.get("__MODULE_ROOT") + "/config/devices/dma_common.py", dma)
#     dma["dmaScreen"](coreComponent, menu, "SAMM0:SAMM0DMAModel", dma["SAMM0"])
# The DMA manager (plugin/dmamanager.jar) opens the screen named by DMA_MANAGER_PLUGIN_SELECT
# ("<jar>:<class>") from plugin/dmascreen/<jar>.jar. The screens list the trigger values of the
# channel 0 symbol and the descriptions of channel 0's key-value sets for every channel.

def dmaScreen(coreComponent, menu, plugin, specs):
    coreComponent.createStringSymbol("DMA_MANAGER_PLUGIN_SELECT", menu).setDefaultValue(plugin)
    # kind, ids, default value, combo values, key-value set descriptions or integer range
    for kind, ids, default, values in specs:
        for symbolId in ids:
            if kind == "Combo":
                symbol = coreComponent.createComboSymbol(symbolId, menu, values)
            elif kind == "KeyValueSet":
                symbol = coreComponent.createKeyValueSetSymbol(symbolId, menu)
                for index, description in enumerate(values):
                    symbol.addKey(description.upper().replace(" ", "_"), str(index), description)
                symbol.setOutputMode("Value")
                symbol.setDisplayMode("Description")
            else:
                symbol = getattr(coreComponent, "create" + kind + "Symbol")(symbolId, menu)
                if values:
                    symbol.setMin(values[0])
                    symbol.setMax(values[1])
            symbol.setLabel(symbolId)
            symbol.setDefaultValue(default)
    coreComponent.addPlugin("plugin/dmamanager.jar")

def channels(patterns, count):
    return [pattern % n for pattern in patterns for n in range(count)]

SAM_TRIGGERS = ["Software Trigger", "SERCOM0_RX", "SERCOM0_TX", "TC0_OVF", "ADC0_RESRDY"]
XDMAC_TRIGGERS = ["Software Trigger", "USART0_TX", "USART0_RX", "SPI0_TX", "SPI0_RX"]
PIC32_TRIGGERS = ["Software Trigger", "UART1_RX", "UART1_TX", "SPI1_RX", "TIMER_2"]
TRIGGER_ACTIONS = ["One Block Transfer", "One Beat Transfer", "One Transaction Transfer"]
BEAT_SIZES = ["8-bit Data", "16-bit Data", "32-bit Data"]
INCREMENTS = ["Increment Disabled", "Increment Enabled"]

SAMM0 = [
    ("Integer", ["DMAC_CHAN_ENABLE_CNT"], 0, None),
    ("Boolean", channels(["DMAC_ENABLE_CH_%d"], 12), False, None),
    ("Combo", channels(["DMAC_CHCTRLB_TRIGSRC_CH_%d"], 12), "Software Trigger", SAM_TRIGGERS),
    ("KeyValueSet", channels(["DMAC_CHCTRLB_TRIGACT_CH_%d"], 12), 0, TRIGGER_ACTIONS),
    ("KeyValueSet", channels(["DMAC_BTCTRL_BEATSIZE_CH_%d"], 12), 0, BEAT_SIZES),
    ("Boolean", channels(["DMAC_BTCTRL_SRCINC_CH_%d", "DMAC_BTCTRL_DSTINC_CH_%d"], 12), False, None),
]

U2223 = [
    ("Integer", ["DMA_CHANNEL_COUNT"], 12, None),
    ("Boolean", ["DMAC_LL_ENABLE"] + channels(["DMAC_ENABLE_CH_%d", "DMAC_ENABLE_CH_%d_INTERRUPT", "DMAC_CHCTRLB_TRIGSRC_CH_%d_PERID_LOCK"], 12), False, None),
    ("Combo", channels(["DMAC_CHCTRLB_TRIGSRC_CH_%d"], 12), "Software Trigger", SAM_TRIGGERS),
    ("KeyValueSet", channels(["DMAC_CHCTRLB_TRIGACT_CH_%d"], 12), 0, TRIGGER_ACTIONS),
    ("KeyValueSet", channels(["DMAC_BTCTRL_BEATSIZE_CH_%d"], 12), 0, BEAT_SIZES),
    ("KeyValueSet", channels(["DMAC_BTCTRL_SRCINC_CH_%d", "DMAC_BTCTRL_DSTINC_CH_%d"], 12), 0, INCREMENTS),
]

U2503 = [
    ("Integer", ["DMA_CHANNEL_COUNT"], 8, None),
    ("Boolean", ["DMAC_LL_ENABLE"] + channels(["DMAC_ENABLE_CH_%d", "DMAC_ENABLE_CH_%d_INTERRUPT", "DMAC_CHCTRLA_TRIGSRC_CH_%d_PERID_LOCK"], 8), False, None),
    ("Combo", channels(["DMAC_CHCTRLA_TRIGSRC_CH_%d"], 8), "Software Trigger", SAM_TRIGGERS),
    ("KeyValueSet", channels(["DMAC_CHCTRLA_TRIGACT_CH_%d"], 8), 0, ["One Block Transfer", "One Burst Transfer", "One Transaction Transfer"]),
    ("KeyValueSet", channels(["DMAC_CHCTRLA_BURSTLEN_CH_%d"], 8), 0, ["%d Beat Burst" % n for n in range(1, 17)]),
    ("KeyValueSet", channels(["DMAC_CHCTRLA_THRESH_CH_%d"], 8), 0, ["1 Beat", "2 Beats", "4 Beats", "8 Beats"]),
    ("KeyValueSet", channels(["DMAC_BTCTRL_BEATSIZE_CH_%d"], 8), 0, BEAT_SIZES),
    ("KeyValueSet", channels(["DMAC_BTCTRL_SRCINC_CH_%d", "DMAC_BTCTRL_DSTINC_CH_%d"], 8), 0, INCREMENTS),
]

ADDRESSING = ["Fixed Address Mode", "Increment Address Mode", "Microblock Stride Address Mode", "Microblock Data Stride Address Mode"]
XDMAC = [
    ("Boolean", ["XDMAC_LL_ENABLE"] + channels(["XDMAC_CH%d_ENABLE", "XDMAC_CH%d_ENABLE_INTERRUPT", "XDMAC_CC%d_PERID_LOCK"], 24), False, None),
    ("Combo", channels(["XDMAC_CC%d_PERID"], 24), "Software Trigger", XDMAC_TRIGGERS),
    ("KeyValueSet", channels(["XDMAC_CC%d_SAM", "XDMAC_CC%d_DAM"], 24), 0, ADDRESSING),
    ("KeyValueSet", channels(["XDMAC_CC%d_SIF", "XDMAC_CC%d_DIF"], 24), 0, ["AHB_IF0", "AHB_IF1"]),
    ("KeyValueSet", channels(["XDMAC_CC%d_DWIDTH"], 24), 0, ["1 Byte", "2 Bytes", "4 Bytes"]),
    ("KeyValueSet", channels(["XDMAC_CC%d_CSIZE"], 24), 0, ["1 Data", "2 Data", "4 Data", "8 Data", "16 Data"]),
    ("KeyValueSet", channels(["XDMAC_CC%d_MBSIZE"], 24), 0, ["Single", "Four", "Eight", "Sixteen"]),
]

DMAC_00735 = [
    ("Integer", ["NUM_DMA_CHANS"], 4, None),
    ("Boolean", channels(["DMAC_CHAN%d_ENBL", "DMAC_REQUEST_%d_PERID_LOCK"], 4), False, None),
    ("Combo", channels(["DMAC_REQUEST_%d_SOURCE"], 4), "Software Trigger", PIC32_TRIGGERS),
    ("Combo", channels(["DMAC_%d_PRIORITY"], 4), "0", ["0", "1", "2", "3"]),
]

DMAC_01500 = [
    ("Integer", ["NUM_DMA_CHANS"], 8, None),
    ("Boolean", channels(["DMAC_CHAN%d_ENBL", "DMAC_REQUEST_%d_PERID_LOCK", "DMAC_%d_ENABLE_INTERRUPT"], 8), False, None),
    ("Combo", channels(["DMAC_REQUEST_%d_SOURCE"], 8), "Software Trigger", PIC32_TRIGGERS),
    ("Combo", channels(["DMAC_%d_PRIORITY"], 8), "0", ["0", "1", "2", "3"]),
]

DMA_03639 = [
    ("Boolean", ["DMA_LL_ENABLE"] + channels(["DMA_ENABLE_CH_%d"], 8), False, None),
    ("KeyValueSet", channels(["DMA_CHCTRLB_TRIG_CH_%d"], 8), 0, PIC32_TRIGGERS),
    ("KeyValueSet", channels(["DMA_CHCTRLB_CASTEN_CH_%d"], 8), 0, ["Cell Transfer Start Disabled", "Cell Transfer Start Enabled"]),
    ("KeyValueSet", channels(["DMA_CHCTRLB_RAS_CH_%d", "DMA_CHCTRLB_WAS_CH_%d"], 8), 0, ["Fixed Address", "Incremented Address"]),
    ("KeyValueSet", channels(["DMA_CHCTRLB_PRI_CH_%d"], 8), 0, ["Priority 0", "Priority 1", "Priority 2", "Priority 3"]),
    ("Integer", channels(["DMA_CHXSIZ_CSZ_CH_%d"], 8), 1, (1, 65535)),
]
