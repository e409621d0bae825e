// Stand-in for CameraX's ListFuture (g: the completer it resolves through).
package G

class m_2 {
    var g: W.i_2? = null
}
