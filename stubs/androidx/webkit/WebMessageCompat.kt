// Stand-in for androidx.webkit's WebMessageCompat (type: 0 string or 1 array buffer; data: the string).
package androidx.webkit

class WebMessageCompat() {
    var type = 0
    var data: String? = null

    constructor(data: String?) : this() {
        this.data = data
    }
}
