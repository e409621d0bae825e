/*
 * Switches pages by tab position and reacts as the scanner tab gains or loses selection. refresh
 * replays the selection for the current tab. prepare empties the banner container before
 * showBanner adds a new banner.
 */
package app.scan.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.databinding.MainBinding
import com.google.android.material.tabs.TabLayout
import ru.quavilio.wifiqrcodepasswordscanner.R
import ru.quavilio.wifiqrcodepasswordscanner.ui.presenter.MainPresenter

/**
 * Shows the page of the selected tab: 0 scanner, 1 history, 2 settings. The camera runs only on
 * the scanner page.
 */
class TabSelectionHandler(@JvmField val controller: ScanController) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        val activity = controller.activity ?: return
        // Index i is the page for tab i. A tab position outside 0 to 2 hides all three pages.
        val pages = intArrayOf(R.id.scannerPage, R.id.historyPage, R.id.settingsPage)
        for (i in pages.indices) {
            // The !! throws if a page id is not in the current layout.
            activity.findViewById<View>(pages[i])!!.visibility = if (i == tab.position) View.VISIBLE else View.GONE
        }
        ((activity.binding.main as MainBinding).infoImage as ImageView).visibility = View.GONE
        if (tab.position == MainPresenter.MenuTab.SCANNER) {
            // The scanner tab defers to the controller's scheduled reset. The history tab
            // refreshes its empty state instead.
            controller.scheduleReset()
        } else if (tab.position == MainPresenter.MenuTab.HISTORY) {
            controller.updateEmptyState()
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        if (tab.position == MainPresenter.MenuTab.SCANNER) {
            // Camera work stops as soon as the scanner tab loses selection. stopCamera also works
            // before any start.
            controller.cameraHelper.stopCamera()
        }
    }

    /**
     * Clears the banner container before a new banner is added.
     */
    fun prepare() {
        (controller.activity?.binding?.bannerContainer as LinearLayout?)?.removeAllViews()
    }

    /**
     * Shows the selected page again.
     */
    fun refresh() {
        val activity = controller.activity ?: return
        val tabs = (activity.binding.main as MainBinding).tabLayout as TabLayout
        // With no selected tab, position -1 makes getTabAt give null, and refresh returns without
        // changing anything.
        onTabSelected(tabs.getTabAt(tabs.getSelectedTabPosition()) ?: return)
    }
}
