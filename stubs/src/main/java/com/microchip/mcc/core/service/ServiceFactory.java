// Stand-in for the code-configurator host API: the factory of the host's services.
package com.microchip.mcc.core.service;

import com.microchip.mcc.core.moduleController.ModuleService;
import com.microchip.mcc.core.popUp.IPopUpService;
import com.microchip.mcc.core.popUp.PopUp;
import com.microchip.mcc.core.project.ProjectService;

import java.util.Optional;

import javafx.application.Platform;

/**
 * One instance of each service for the whole host; a pop-up is made new for each request.
 */
public class ServiceFactory
{
    private static final DispatchService dispatchService = new DispatchService();
    private static final ModuleService moduleService = new ModuleService();
    private static final ProjectService projectService = new ProjectService(moduleService);
    private static final PersistenceService persistenceService = new PersistenceService();
    private static final WindowService windowService = new WindowService();
    private static final UserMessagingService userMessagingService = new UserMessagingService();
    private static final EnvironmentPreferences environmentPreferences = new EnvironmentPreferences();

    public static IDispatchService getDispatchService()
    {
        return dispatchService;
    }

    /**
     * The host's start of JavaFX, which stays up with no window open; dispatched tasks run on its
     * application thread from then on.
     */
    public static void startFx()
    {
        Platform.startup(() -> { });
        Platform.setImplicitExit(false);
        dispatchService.fx = true;
    }

    public static ModuleService getModuleService()
    {
        return moduleService;
    }

    public static ProjectService getProjectService()
    {
        return projectService;
    }

    public static PersistenceService getPersistenceService()
    {
        return persistenceService;
    }

    public static WindowService getWindowService()
    {
        return windowService;
    }

    public static IPopUpService getPopUpService()
    {
        return new PopUp(windowService.isHeadless());
    }

    public static UserMessagingService getUserMessagingService()
    {
        return userMessagingService;
    }

    public static Optional<EnvironmentPreferences> getEnvironmentPreferences()
    {
        return Optional.of(environmentPreferences);
    }
}
