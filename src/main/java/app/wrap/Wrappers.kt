package app.wrap

import app.jobs.JobHandle

object Wrappers {
    /** A Runnable that runs the job (nothing for a null job). */
    @JvmStatic
    fun wrap(job: JobHandle?): Runnable = Runnable { job?.run() }
}
