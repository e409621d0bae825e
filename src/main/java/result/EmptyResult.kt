package result

object EmptyResult
