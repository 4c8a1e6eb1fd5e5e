package com.microchip.utils.task;

import java.util.Map;

/**
 * One step run by a {@link TaskManager}. taskVars holds the variables the task was created with.
 */
public abstract class Task {

  /**
   * These are the variables given at construction. preRun and run receive the manager's map, which
   * can be a different map.
   */
  protected Map<String, Object> taskVars;

  public Task(Map<String, Object> vars) {
    this.taskVars = vars;
  }

  /**
   * Called just before run; does nothing unless overridden.
   */
  public void preRun(Map<String, Object> vars) throws Exception {
  }

  /**
   * Returns false to skip the tasks queued after this one.
   */
  public abstract boolean run(Map<String, Object> vars) throws Exception;
}
