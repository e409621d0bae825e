package runner

import runtime.TaskScheduler

object TaskRunner {
  @JvmStatic fun run(task: Runnable) = TaskScheduler.schedule(task)
}
