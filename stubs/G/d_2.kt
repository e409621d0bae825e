// Stand-in for CameraX's FutureChain (c: the completer it resolves through).
package G

class d_2 {
    var c: W.i_2? = null
}
