package purchases

import prefs.storage.AppPreferences

/** The purchase settings live in AppPreferences, the one store (gaps.md). */
typealias PurchaseStore = AppPreferences
