/*
 * Provides one shared DefaultDatabaseAgent for the component ID from MainView. getInstance creates
 * it on the first call and returns that same object after that.
 */
package com.microchip.mh3.plugin.commons.model;

import com.microchip.mh3.plugin.ptc_manager_c21.MainView;

public class TouchDatabaseAgent extends DefaultDatabaseAgent {

    private static DefaultDatabaseAgent databaseAgentInstance = null;

    /**
     * Private, so getInstance is the only way to create an agent.
     */
    private TouchDatabaseAgent(String componentID) {
        super(componentID);
    }

    public static DefaultDatabaseAgent getInstance() {
        if (null == databaseAgentInstance) {
            databaseAgentInstance = new TouchDatabaseAgent(MainView.COMPONENT_ID);
        }
        return databaseAgentInstance;
    }

}
