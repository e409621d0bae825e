package app.jobs

/** A job run by JobRunner. */
fun interface JobHandle {
    fun run()
}

/** Runs a job on the calling thread; execute returns once the job is done. */
object JobRunner {
    @JvmStatic
    fun execute(task: Runnable) = task.run()
}
