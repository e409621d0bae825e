package ru.quavilio.wifiqrcodepasswordscanner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import prefs.storage.AppPreferences;
import ru.quavilio.wifiqrcodepasswordscanner.ui.activities.MainActivity;

/**
 * Plays the host's part: starts App, then MainActivity from the launcher intent, on Robolectric;
 * prints the screen and writes a screenshot; then takes one command a line from standard input
 * (see README) and prints the screen after each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private ActivityController<MainActivity> controller;
    private int toasts;
    private int shots;
    private ShadowActivity.PermissionsRequest answered;

    public static void main(String[] args) {
        System.exit(new JUnitCore().run(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName("ru.quavilio.wifiqrcodepasswordscanner", MainActivity.class.getName());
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
                View view = find(arg);
                if (name.equals("click")) {
                    view.performClick();
                } else {
                    view.performLongClick();
                }
                return;
            }
            case "back": {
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
                ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                if (request == null || request == answered) {
                    throw new IllegalStateException("no permission request is pending");
                }
                int[] results = new int[request.requestedPermissions.length];
                if (name.equals("grant")) {
                    shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
                } else {
                    shadowOf(activity.getApplication()).denyPermissions(request.requestedPermissions);
                    java.util.Arrays.fill(results, -1);
                }
                answered = request;
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                return;
            }
            case "pick": {
                ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
                if (request == null) {
                    throw new IllegalStateException("no picker is open");
                }
                shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(new File(arg).getAbsoluteFile())));
                return;
            }
            case "camera":
                System.setProperty("camera.image", new File(arg).getAbsolutePath());
                activity.presenter.toolbarViews.d();
                activity.presenter.scheduleReset();
                return;
            case "intent": {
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
                controller.newIntent(intent);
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
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View find(String id) {
        Dialog dialog = dialog();
        View root = dialog != null ? dialog.getWindow().getDecorView() : activity().getWindow().getDecorView();
        View view = find(root, id);
        if (view == null) {
            throw new IllegalArgumentException("no shown view with id " + id);
        }
        return view;
    }

    private View find(View view, String id) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() != View.NO_ID && name(view.getId()).equals(id)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
        System.out.println("== screen (" + (g.m_2.a == 2 ? "dark" : "light") + ")");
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
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("started: " + describe(started));
        }
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File file = new File(System.getProperty("screenshots", "target/screens"), "screen-" + (shots++) + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + file.getPath());
        }
    }

    private String describe(Intent intent) {
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        String text = intent.getAction() + (intent.getData() != null ? " " + intent.getData() : "");
        return inner != null ? text + " [" + describe(inner) + " text=\"" + inner.getCharSequenceExtra(Intent.EXTRA_TEXT) + "\"]" : text;
    }

    private void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        String line = "";
        if (view.getId() != View.NO_ID && !name(view.getId()).isEmpty()) {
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
            int res = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            if (res != 0) {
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
                print(((ViewGroup) view).getChildAt(i), line.isEmpty() ? indent : indent + "  ");
            }
        }
    }
}
