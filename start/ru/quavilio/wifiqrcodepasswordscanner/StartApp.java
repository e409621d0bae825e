/*
 * Runs MainActivity under Robolectric and reports its state as text and PNG files. For each
 * non-empty input line, run calls command, lets time pass with settle and reports with screen; a
 * failing command is printed and the loop goes on. screen also drains the activities the app
 * started and keeps a permission request in permission. For that reason grant and deny only work
 * after the report that saw the request. toasts and answered remember what was already printed or
 * answered, and controller is replaced when an intent restarts a finishing activity.
 */
package ru.quavilio.wifiqrcodepasswordscanner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Area;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import androidx.camera.lifecycle.LifecycleCamera;
import app.zoom.ZoomSnapshot;
import prefs.storage.AppPreferences;
import ru.quavilio.wifiqrcodepasswordscanner.ui.activities.MainActivity;
import ru.quavilio.wifiqrcodepasswordscanner.ui.customviews.CameraPreviewBox;

/**
 * Plays the host's part: starts App, then MainActivity from the launcher intent, on Robolectric;
 * prints the screen and writes a screenshot; then takes one command a line from standard input
 * (see README) and prints the screen after each.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private ActivityController<MainActivity> controller;
    /**
     * The toast count at the last report. screen prints only the latest toast text, and only when
     * the count has grown, so of two toasts between reports only the second is printed.
     */
    private int toasts;
    private int shots;
    /**
     * The last permission-request intent that screen saw; grant or deny answers it and resets it
     * to null.
     */
    private Intent permission;
    /**
     * The intent-sender request last answered by result, so that the same request cannot be
     * answered twice.
     */
    private ShadowActivity.IntentSenderRequest answered;
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    /**
     * Running through JUnitCore lets RobolectricTestRunner set up the Android environment before
     * run. Failure traces go to standard error, and the exit status is 0 only on success.
     */
    public static void main(String[] args) {
        org.junit.runner.Result result = new JUnitCore().run(StartApp.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName("ru.quavilio.wifiqrcodepasswordscanner", MainActivity.class.getName());
        // setup takes the activity through create, start and resume and makes it visible, so the
        // first report shows a laid-out screen.
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        settle();
        screen();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            try {
                // The first word is the command and the trimmed rest is its argument. "click
                // planYearly 1" gives click and "planYearly 1"; a line with no space gets an empty
                // argument.
                command(line.split("\\s+", 2)[0], line.contains(" ") ? line.substring(line.indexOf(' ') + 1).trim() : "");
            } catch (Exception | Error e) {
                System.out.println("error: " + e);
            }
            settle();
            screen();
        }
    }

    private MainActivity activity() {
        return controller.get();
    }

    private void command(String name, String arg) throws Exception {
        MainActivity activity = activity();
        switch (name) {
            case "click":
            case "longclick": {
                // A showing popup menu takes the click first. The item is matched by title,
                // ignoring case, or by item id name, and the menu is dismissed before the listener
                // runs. If no item matches, the argument is looked up as a view.
                PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
                if (menu != null && shadowOf(menu).isShowing()) {
                    for (int i = 0; i < menu.getMenu().size(); i++) {
                        MenuItem item = menu.getMenu().getItem(i);
                        if (item.getTitle().toString().equalsIgnoreCase(arg) || name(item.getItemId()).equals(arg)) {
                            menu.dismiss();
                            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
                            return;
                        }
                    }
                }
                // The argument is an id name and an optional index among shown views with that
                // name, so "continueButton 1" picks the second; a non-numeric index throws
                // NumberFormatException.
                String[] target = arg.split("\\s+");
                View view = find(target[0], target.length > 1 ? Integer.parseInt(target[1]) : 0);
                boolean click = name.equals("click");
                // a tap goes to the nearest view that takes it
                for (View up = view; up != null; up = up.getParent() instanceof View ? (View) up.getParent() : null) {
                    if (click ? up.isClickable() : up.isLongClickable()) {
                        view = up;
                        break;
                    }
                }
                if (click) {
                    view.performClick();
                } else {
                    view.performLongClick();
                }
                return;
            }
            case "result": {
                // Only the latest intent-sender request can be answered, and only once. Any
                // argument other than ok answers with RESULT_CANCELED and no data.
                ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
                if (request == null || request == answered) {
                    throw new IllegalStateException("no flow waits for a result");
                }
                answered = request;
                shadowOf(activity).callOnActivityResult(request.requestCode,
                    arg.equals("ok") ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
                return;
            }
            case "back": {
                // A showing dialog is dismissed instead of the activity getting the back press.
                Dialog dialog = dialog();
                if (dialog != null) {
                    dialog.dismiss();
                } else {
                    activity.onBackPressed();
                }
                return;
            }
            case "grant":
            case "deny": {
                if (permission == null) {
                    throw new IllegalStateException("no permission request is pending");
                }
                String[] names = permission.getStringArrayExtra(PERMISSION_NAMES);
                // results starts as all zeros, the granted code, and deny fills it with -1, the
                // denied code. grant also marks the names as granted in the shadow application, so
                // later permission checks agree.
                int[] results = new int[names.length];
                if (name.equals("grant")) {
                    shadowOf(activity.getApplication()).grantPermissions(names);
                } else {
                    java.util.Arrays.fill(results, -1);
                }
                // The reply has the shape of a platform permission result: RESULT_OK, the names,
                // and one result code per name.
                shadowOf(activity).receiveResult(permission, Activity.RESULT_OK, new Intent()
                    .putExtra(PERMISSION_NAMES, names).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
                permission = null;
                return;
            }
            case "pick": {
                ShadowActivity.IntentForResult request;
                // Takes started-for-result intents in order until a GET_CONTENT one. Intents
                // passed over on the way are consumed and cannot be picked later.
                do {
                    request = shadowOf(activity).getNextStartedActivityForResult();
                } while (request != null && !Intent.ACTION_GET_CONTENT.equals(request.intent.getAction()));
                if (request == null) {
                    throw new IllegalStateException("no picker is open");
                }
                // Answers with a file URI of the argument's absolute path, resolved against the
                // working directory.
                shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(new File(arg).getAbsoluteFile())));
                return;
            }
            case "camera":
                System.setProperty("camera.image", new File(arg).getAbsolutePath());
                activity.presenter.cameraHelper.stopCamera();
                activity.presenter.scheduleReset();
                return;
            case "intent": {
                // The argument is an action followed by key=value extras. true or false become
                // booleans, history:N becomes entry N of the saved scan history (the 8-character
                // prefix is cut off), and anything else becomes a string. An extra without '='
                // throws, and run prints the error.
                String[] parts = arg.split("\\s+");
                Intent intent = new Intent(parts[0]);
                for (int i = 1; i < parts.length; i++) {
                    String key = parts[i].substring(0, parts[i].indexOf('='));
                    String value = parts[i].substring(parts[i].indexOf('=') + 1);
                    if (value.equals("true") || value.equals("false")) {
                        intent.putExtra(key, Boolean.parseBoolean(value));
                    } else if (value.startsWith("history:")) {
                        intent.putExtra(key, AppPreferences.getInstance().getScanHistory().get(Integer.parseInt(value.substring(8))));
                    } else {
                        intent.putExtra(key, value);
                    }
                }
                // A finishing activity is replaced by a new one built from the intent, aimed at
                // MainActivity, and that new one becomes the controller; a running activity
                // receives the intent through newIntent.
                if (activity.isFinishing()) {
                    // the launcher starts the app's activity again
                    controller = Robolectric.buildActivity(MainActivity.class, intent.setClassName(activity, MainActivity.class.getName())).setup();
                } else {
                    controller.newIntent(intent);
                }
                return;
            }
            case "screen":
                return;
            default:
                throw new IllegalArgumentException("unknown command " + name);
        }
    }

    /** Lets posted work, the camera's analysis thread and about a second of clock time run. */
    private void settle() throws InterruptedException {
        // Ten rounds of a 30 ms real sleep, which gives other threads time, plus 100 ms of
        // main-looper clock. That is about 300 ms of wall time and 1 s of clock; the final idle
        // runs what is due without moving the clock.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the latest dialog only while it is showing, so a dismissed dialog no longer takes
     * over find, back and screen.
     */
    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The shown view with that id name, the index-th of them (from 0) in screen order. */
    private View find(String id, int index) {
        // While a dialog shows, only its views can be targeted, not the activity's.
        Dialog dialog = dialog();
        View root = dialog != null ? dialog.getWindow().getDecorView() : activity().getWindow().getDecorView();
        java.util.List<View> found = new java.util.ArrayList<>();
        find(root, id, found);
        // Index 0 is the first match in depth-first, parent-before-children order. An index past
        // the matches throws with the id and index.
        if (found.size() <= index) {
            throw new IllegalArgumentException("no shown view with id " + id + (index > 0 ? " " + index : ""));
        }
        return found.get(index);
    }

    private void find(View view, String id, java.util.List<View> found) {
        // Hidden views are skipped with their whole subtree, since isShown is false for every
        // descendant as well.
        if (!view.isShown()) {
            return;
        }
        // Ids of 0 or below, View.NO_ID among them, are never matched. An empty id argument
        // matches views whose id has no resource name.
        if (view.getId() > 0 && name(view.getId()).equals(id)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    private String name(int id) {
        try {
            return activity().getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return "";
        }
    }

    private void screen() throws Exception {
        MainActivity activity = activity();
        // Night mode 2 is MODE_NIGHT_YES; the header also notes when the activity is finishing.
        System.out.println("== screen (" + (AppCompatDelegate.defaultNightMode == 2 ? "dark" : "light") + (activity.isFinishing() ? ", finished" : "") + ")");
        print(activity.getWindow().getDecorView(), "");
        Dialog dialog = dialog();
        if (dialog != null) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView(), "");
        }
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        if (menu != null && shadowOf(menu).isShowing()) {
            System.out.println("== menu");
            for (int i = 0; i < menu.getMenu().size(); i++) {
                System.out.println("  " + name(menu.getMenu().getItem(i).getItemId()) + " \"" + menu.getMenu().getItem(i).getTitle() + "\"");
            }
        }
        // Prints the zoom ratio, the zoom range and the torch state, where torch value 1 means on;
        // nothing is printed while cameraHelper holds no camera.
        LifecycleCamera camera = (LifecycleCamera) activity.presenter.cameraHelper.camera;
        if (camera != null) {
            ZoomSnapshot zoom = (ZoomSnapshot) camera.cameraUseCaseAdapter.cameraInfo.cameraInfoInternal.zoom.getValue();
            System.out.println("camera: zoom " + zoom.ratio + "x (" + zoom.minRatio + "-" + zoom.maxRatio + "), torch " + (Integer.valueOf(1).equals(camera.cameraUseCaseAdapter.cameraInfo.cameraInfoInternal.torch.getValue()) ? "on" : "off"));
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        // Drains every started activity. An intent carrying permission names is kept for grant and
        // deny, so a later request replaces an unanswered one.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (started.hasExtra(PERMISSION_NAMES)) {
                permission = started;
                System.out.println("permission asked: " + String.join(", ", started.getStringArrayExtra(PERMISSION_NAMES)));
            } else {
                System.out.println("started: " + describe(started));
            }
        }
        View decor = activity.getWindow().getDecorView();
        // Sized from the decor view but at least 1 × 1, since BufferedImage rejects a zero width
        // or height before layout.
        BufferedImage image = new BufferedImage(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), BufferedImage.TYPE_INT_RGB);
        Graphics2D canvas = image.createGraphics();
        canvas.setColor(AppCompatDelegate.defaultNightMode == 2 ? new Color(0x303030) : Color.WHITE);
        canvas.fillRect(0, 0, image.getWidth(), image.getHeight());
        // The dialog is painted after the activity, over it, at its own window coordinates.
        paint(canvas, decor);
        if (dialog != null) {
            paint(canvas, dialog.getWindow().getDecorView());
        }
        // Files go to the directory in the screenshots system property, target/screens by default,
        // named screen-0.png, screen-1.png and so on.
        File file = new File(System.getProperty("screenshots", "target/screens"), "screen-" + (shots++) + ".png");
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
        System.out.println("screenshot: " + file.getPath());
    }

    /** Draws a shown view and its children: background colour, image, check box and text. */
    private void paint(Graphics2D canvas, View view) {
        // Views that are not shown or not yet laid out (zero width) are skipped along with their
        // children.
        if (!view.isShown() || view.getWidth() == 0) {
            return;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getBackground() instanceof ColorDrawable) {
            canvas.setColor(new Color(((ColorDrawable) view.getBackground()).getColor(), true));
            canvas.fillRect(at[0], at[1], view.getWidth(), view.getHeight());
        }
        // Buttons get a grey outline inset by 4 px; Button extends TextView, so the text branch
        // below also draws the label.
        if (view instanceof Button) {
            canvas.setColor(Color.GRAY);
            canvas.drawRect(at[0] + 4, at[1] + 4, view.getWidth() - 8, view.getHeight() - 8);
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
            BufferedImage picture = new BufferedImage(bitmap.getWidth(), bitmap.getHeight(), BufferedImage.TYPE_INT_ARGB);
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            picture.setRGB(0, 0, bitmap.getWidth(), bitmap.getHeight(), pixels, 0, bitmap.getWidth());
            // The bitmap is copied as ARGB pixels and scaled into a centred square of the view's
            // shorter side. A 200 × 100 view draws it 100 × 100 at x offset 50.
            int size = Math.min(view.getWidth(), view.getHeight());
            canvas.drawImage(picture, at[0] + (view.getWidth() - size) / 2, at[1] + (view.getHeight() - size) / 2, size, size, null);
        }
        if (view instanceof CompoundButton) {
            canvas.setColor(((CompoundButton) view).isChecked() ? new Color(0x1565C0) : Color.GRAY);
            // A 32 × 20 box placed 8 px from the right edge and centred vertically, blue when
            // checked and grey otherwise.
            canvas.fillRect(at[0] + view.getWidth() - 40, at[1] + view.getHeight() / 2 - 10, 32, 20);
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // The transformed text is used, so all-caps or password transformations appear as they
            // do on screen.
            CharSequence shown = text.getTransformationMethod() != null
                ? text.getTransformationMethod().getTransformation(text.getText(), text) : text.getText();
            canvas.setColor(new Color(text.getCurrentTextColor(), true));
            canvas.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Math.round(text.getTextSize())));
            // The baseline sits near the vertical middle: with a height of 48 and a text size of
            // 16 it is (48 + 16) / 2 − 2 = 30 px below the top.
            canvas.drawString(shown.toString(), at[0] + text.getPaddingLeft(), at[1] + (view.getHeight() + text.getTextSize()) / 2 - 2);
        }
        if (view instanceof CameraPreviewBox) {
            CameraPreviewBox box = (CameraPreviewBox) view;
            // draw runs on a throwaway Canvas before scanRect is read. The overlay is the box
            // minus the scan square, filled with scan_box_dim and outlined 5 px wide in
            // scan_box_border.
            box.draw(new Canvas());
            Area dim = new Area(new Rectangle(at[0], at[1], box.getWidth(), box.getHeight()));
            Rectangle square = new Rectangle(at[0] + box.scanRect.left, at[1] + box.scanRect.top, box.scanRect.width(), box.scanRect.height());
            dim.subtract(new Area(square));
            canvas.setColor(new Color(box.getContext().getColor(R.color.scan_box_dim), true));
            canvas.fill(dim);
            canvas.setColor(new Color(box.getContext().getColor(R.color.scan_box_border), true));
            canvas.setStroke(new BasicStroke(5));
            canvas.draw(square);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                paint(canvas, ((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private String describe(Intent intent) {
        // An intent carrying EXTRA_INTENT is described together with its inner intent and that
        // intent's EXTRA_TEXT, such as android.intent.action.CHOOSER [android.intent.action.SEND
        // text="hi"].
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        String text = intent.getAction() + (intent.getData() != null ? " " + intent.getData() : "");
        return inner != null ? text + " [" + describe(inner) + " text=\"" + inner.getCharSequenceExtra(Intent.EXTRA_TEXT) + "\"]" : text;
    }

    private void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        // The line collects the id name, the quoted shown text, [on] or [off] for compound
        // buttons, the drawable resource name for images and (selected). A view with none of these
        // is not printed.
        String line = "";
        if (view.getId() > 0 && !name(view.getId()).isEmpty()) {
            line += name(view.getId()) + " ";
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getTransformationMethod() != null
                ? text.getTransformationMethod().getTransformation(text.getText(), text) : text.getText();
            if (shown.length() > 0) {
                line += "\"" + shown + "\" ";
            }
            if (view instanceof CompoundButton) {
                line += ((CompoundButton) view).isChecked() ? "[on] " : "[off] ";
            }
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            // Only a positive resource id is named; drawables not created from a resource are left
            // out.
            int res = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            if (res > 0) {
                line += "<" + name(res) + "> ";
            }
        }
        if (view.isSelected()) {
            line += "(selected) ";
        }
        if (!line.isEmpty()) {
            System.out.println(indent + line + view.getClass().getSimpleName());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are indented only under a printed line, so unnamed containers add no
                // depth.
                print(((ViewGroup) view).getChildAt(i), line.isEmpty() ? indent : indent + "  ");
            }
        }
    }
}
