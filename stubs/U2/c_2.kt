// Stand-in for Play services' RemoteCall (run with the client and the task source to complete).
package U2

interface c_2 {
    fun accept(client: Any?, source: Any?)
}
