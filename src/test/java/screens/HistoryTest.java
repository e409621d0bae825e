/*
 * Exercises the history tab of MainActivity, launched through ScreenTest with saved networks, by
 * reading the list's row views, their ssid and date texts, and the scan history kept in
 * AppPreferences. Each test opens the tab with a click before reading rows, then covers ordering
 * and deduplication, the per-row popup menu, the empty placeholder or the clear dialog.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import prefs.storage.AppPreferences;
import ru.quavilio.wifiqrcodepasswordscanner.R;

public class HistoryTest extends ScreenTest {
    private String ssid(int index) {
        return ((TextView) row(index).findViewById(R.id.rowSsid)).getText().toString();
    }

    private int rows() {
        return ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.historyList)).rows.getChildCount();
    }

    @Test
    public void historyListsNetworksNewestFirstWithoutDuplicates() {
        start(true, null, HOME);
        click(R.id.tab_history);
        assertEquals(1, rows());
        // The single saved entry got 1700000000000 plus its index 0 in start, so the row must
        // print that instant in this pattern and the default locale.
        String date = new SimpleDateFormat("EEEE, d MMM, yyyy, HH:mm", Locale.getDefault()).format(new Date(1700000000000L));
        assertEquals(date, ((TextView) row(0).findViewById(R.id.rowDate)).getText().toString());
        assertTrue(shown(R.id.infoImage));

        // Cafe is new and Home was already saved, so the list stays at two entries and the
        // re-added Home moves to the top with Cafe under it.
        activity.presenter.addToHistory(CAFE);
        activity.presenter.addToHistory(HOME);
        assertEquals(2, rows());
        assertEquals("Home", ssid(0));
        assertEquals("Cafe", ssid(1));
        assertEquals(2, AppPreferences.getInstance().getScanHistory().size());

        // Row 1 is now Cafe; tapping it opens the result screen, state 3, filled with that
        // network.
        row(1).performClick();
        idle();
        assertEquals(3, state());
        assertEquals("Cafe", text(R.id.ssidField));
    }

    /**
     * Taps the row's menu icon, takes the popup it just opened from ShadowPopupMenu and calls that
     * popup's item listener with the given item, as a tap on it would.
     */
    private void menu(int row, int item) {
        row(row).findViewById(R.id.rowMenu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem menuItem = popup.getMenu().findItem(item);
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menuItem);
        idle();
    }

    @Test
    public void rowMenuActsOnItsEntry() {
        start(true, null, HOME, CAFE);
        click(R.id.tab_history);
        // Row 0 is Home, the first entry start saved, so copying puts its password on the
        // clipboard; deleting it leaves Cafe alone in the list and in storage.
        menu(0, R.id.menu_copy);
        assertEquals("secret", clip());
        menu(0, R.id.menu_delete);
        assertEquals(1, rows());
        assertEquals("Cafe", ssid(0));
        assertEquals(1, AppPreferences.getInstance().getScanHistory().size());
        menu(0, R.id.menu_open);
        assertEquals(3, state());
        assertEquals("Cafe", text(R.id.ssidField));
    }

    @Test
    public void emptyHistoryShowsPlaceholderThatReturnsToScanner() {
        start();
        click(R.id.tab_history);
        assertTrue(shown(R.id.historyEmpty));
        assertFalse(shown(R.id.historyList));
        assertFalse(shown(R.id.infoImage));
        click(R.id.historyScanButton);
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.tabLayout)).getSelectedTabPosition());
        assertTrue(shown(R.id.scannerPage));
    }

    @Test
    public void clearDialogCancelsOrClearsTheHistory() {
        start(true, null, HOME, CAFE);
        click(R.id.tab_history);
        // The info icon opens the clear dialog: cancel only dismisses it, while ok empties list
        // and storage and brings the placeholder back.
        click(R.id.infoImage);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancelButton).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, rows());

        click(R.id.infoImage);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.okButton).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(0, rows());
        assertTrue(AppPreferences.getInstance().getScanHistory().isEmpty());
        assertTrue(shown(R.id.historyEmpty));
        assertFalse(shown(R.id.infoImage));
    }
}
