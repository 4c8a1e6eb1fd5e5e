// Stand-in for the IDE's project API: the IDE's usage statistics service, found through the
// global lookup when the IDE registers one.
package com.microchip.mplab.nbide.statistics.interfaces;

import java.util.Map;

public interface IDEStatisticsLoggingInterface
{
    void reportStatistics(String bucketID, Map<String, String> data);
}
