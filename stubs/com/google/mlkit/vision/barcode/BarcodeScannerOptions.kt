// Stand-in for ML Kit's BarcodeScannerOptions: which barcode formats the scanner looks for.
package com.google.mlkit.vision.barcode

/** barcodeFormats: a mask of Barcode formats, 256 = QR code, 0 = all. */
class BarcodeScannerOptions(@JvmField val barcodeFormats: Int)
