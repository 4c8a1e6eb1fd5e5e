// Stand-in for the code-configurator host API: messages for the user, written to the host's output.
package com.microchip.mcc.core.service;

import java.util.logging.Logger;

public class UserMessagingService
{
    private static final Logger output = Logger.getLogger("mcc.user");

    public void info(String message)
    {
        output.info(message);
    }
}
