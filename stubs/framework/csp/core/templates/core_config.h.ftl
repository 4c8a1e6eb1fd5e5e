<#-- Stand-in framework content for tests and runs: rendered into core_config.h from the values of
     the core component's symbols and the variable the generate hook adds. -->
/* ${DEVICE_NAME} (${PRODUCT_FAMILY}), generate hook: ${GENERATE_HOOK!"not run"} */
#define CPU_CLOCK_FREQUENCY ${CPU_CLOCK_FREQUENCY?c}U
#define CORE_STACK_ADDRESS 0x${CORE_STACK_ADDRESS}U
#define CORE_TICK_LIMIT ${CORE_TICK_LIMIT?c}U
#define CORE_DEBUG_ENABLE ${CORE_DEBUG_ENABLE?then(1, 0)}
