package com.microchip.mh3.configuration.project;

/**
 * Raised when the project settings or state of a configuration cannot be read.
 */
public class ProjectServiceException extends Exception {

    public ProjectServiceException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure as the cause so its stack trace stays reachable.
     */
    public ProjectServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
