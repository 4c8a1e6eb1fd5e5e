package com.microchip.utils.task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Runs queued tasks in order on a worker thread, so the caller can show a modal dialog meanwhile.
 * The callbacks are posted to the event-dispatch thread; exactly one of tasksComplete and
 * taskFailed follows tasksStart.
 */
public abstract class TaskManager {

  private final List<Task> tasks = new ArrayList<>();

  public void addTask(Task task) {
    tasks.add(task);
  }

  public abstract void tasksStart(Map<String, Object> vars);

  public abstract void tasksComplete(Map<String, Object> vars);

  public abstract void taskFailed(Task task, Map<String, Object> vars, Exception ex);

  /**
   * Starts the queued tasks and returns at once. A task that throws stops the run and is reported
   * through taskFailed; a task that returns false ends the run early.
   */
  public void exec(final Map<String, Object> vars) {
    // The worker runs on a copy, so addTask calls made during a run do not change it.
    final List<Task> queue = new ArrayList<>(tasks);
    Thread worker = new Thread(new Runnable() {
      @Override
      public void run() {
        // This only posts tasksStart. Tasks may begin before or while it runs on the
        // event-dispatch thread.
        SwingUtilities.invokeLater(() -> tasksStart(vars));
        for (final Task task : queue) {
          try {
            task.preRun(vars);
            if (!task.run(vars)) {
              // Stopping early still counts as completion, so tasksComplete is posted below.
              break;
            }
          } catch (final Exception ex) {
            // Failures in preRun are reported here as well. The remaining tasks are skipped and
            // tasksComplete is never posted.
            SwingUtilities.invokeLater(() -> taskFailed(task, vars, ex));
            return;
          }
        }
        SwingUtilities.invokeLater(() -> tasksComplete(vars));
      }
    }, "TaskManager");
    worker.start();
  }
}
