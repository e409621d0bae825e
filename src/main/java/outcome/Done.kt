package outcome

object Done
