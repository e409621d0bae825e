// Stand-in for androidx.webkit's WebMessageCompat (a: payload type, 0 string or 1 array buffer; b: the string).
package g1

class b_2() {
    var a = 0
    var b: String? = null

    constructor(data: String?) : this() {
        b = data
    }
}
