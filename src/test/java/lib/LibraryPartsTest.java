/*
 * Checks assorted helper classes under Robolectric, each test building its object directly and
 * asserting on return values or recorded calls. It covers accessibility action names, a dropdown
 * icon's accessibility importance, and compat color, permission and main-executor helpers on two
 * SDK levels. It also covers EXIF rotation read from JPEGs built in memory, div view and lifecycle
 * adapters, camera setup failure, random sources and binary search bounds. The jpeg helper splices
 * an EXIF segment into an ImageIO JPEG, and file writes the bytes under the cache directory for
 * UriBitmapLoader to read.
 */
package lib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.net.Uri;
import android.os.*;
import android.view.View;
import androidx.lifecycle.*;
import app.accessibility.*;
import app.billing.LoudnessCodecFactory;
import app.compat.*;
import app.div.binders.ViewCreatorFactory;
import app.factory.ComponentFactory;
import app.lifecycle.*;
import app.random.*;
import app.util.ArrayUtils;
import com.yandex.div.core.images.DivImageLoader;
import com.yandex.div.core.player.*;
import com.yandex.div.core.view2.*;
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder;
import com.yandex.div.core.view2.errors.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.lang.reflect.Proxy;
import java.nio.*;
import java.util.*;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.util.ReflectionHelpers;
import player.utils.*;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
  Application c = RuntimeEnvironment.getApplication();
  /**
   * A is the prefix of every action's toString; N is the permission whose check the test also ties
   * to the notification setting on SDK 27.
   */
  static final String A = "AccessibilityActionCompat: ", N = android.Manifest.permission.POST_NOTIFICATIONS;
  static final int CSL = android.R.color.primary_text_light;

  @Test public void b1_namesAndDropdownIcon() {
    assertEquals(A + "ACTION_CLICK", AccessibilityActionCompat.ACTION_CLICK.toString());
    assertEquals(A + "ACTION_SCROLL_IN_DIRECTION", AccessibilityActionCompat.ACTION_SCROLL_IN_DIRECTION.toString());
    // An action built from id 16 equals ACTION_CLICK, matching AccessibilityNodeInfo.ACTION_CLICK.
    assertEquals(AccessibilityActionCompat.ACTION_CLICK, new AccessibilityActionCompat(16));
    var field = new android.widget.AutoCompleteTextView(c);
    View icon = new View(c);
    TouchExplorationListener l = new TouchExplorationListener(new holder.DelegateHolder(new dropdown.DropdownIconController(field, icon)));
    l.onTouchExplorationStateChanged(true);
    // Values 0, 1 and 2 are importantForAccessibility auto, yes and no: with exploration on and
    // the default input type the icon stays auto, with input type 0 it is hidden, and with
    // exploration off it is marked important.
    assertEquals(0, icon.getImportantForAccessibility());
    field.setInputType(0);
    l.onTouchExplorationStateChanged(true);
    assertEquals(2, icon.getImportantForAccessibility());
    l.onTouchExplorationStateChanged(false);
    assertEquals(1, icon.getImportantForAccessibility());
  }

  @Test public void unknownActionIds() {
    // Each of the 22 single-bit ids from 1 up to 1 << 21 has a name.
    for (int i = 0; i < 22; i++) assertFalse(new AccessibilityActionCompat(1 << i).toString().endsWith("UNKNOWN"));
    assertEquals(A + "ACTION_SET_TEXT", new AccessibilityActionCompat(1 << 21).toString());
    // The next bit, 1 << 22, has none and prints ACTION_UNKNOWN.
    assertEquals(A + "ACTION_UNKNOWN", new AccessibilityActionCompat(1 << 22).toString());
    // An action with a label prints the label in place of a name.
    assertEquals(A + "Open", new AccessibilityActionCompat(null, 0x7f0a0001, "Open", null, null).toString());
  }

  @Test public void b2_colorsPermissionsExecutor() {
    var a = CompatUtils.loadColorStateList(c, CSL);
    // A second load returns the cached instance.
    assertSame(a, CompatUtils.loadColorStateList(c, CSL));
    assertEquals(-1, CompatUtils.checkPermission(c, N));
    shadowOf(c).grantPermissions(N);
    assertEquals(0, CompatUtils.checkPermission(c, N));
    List<String> ran = new ArrayList<>();
    CompatUtils.mainExecutor(c).execute(() -> ran.add("28+"));
    try {
      // The finally block puts SDK_INT back to 35 even if an assertion fails, so later tests do
      // not run under 27.
      ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
      shadowOf(c.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
      // On 27 the check fails once notifications are disabled, although the permission was granted
      // above.
      assertEquals(-1, CompatUtils.checkPermission(c, N));
      CompatUtils.mainExecutor(c).execute(() -> ran.add("handler"));
    } finally {
      ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
    }
    shadowOf(Looper.getMainLooper()).idle();
    // Both tasks have run once the main looper is idle, in the order they were given.
    assertEquals(Arrays.asList("28+", "handler"), ran);
  }

  @Test public void colorCacheStaleness() {
    var a = CompatUtils.loadColorStateList(c, CSL);
    // Adding the land qualifier changes the configuration, so the next load does not return the
    // old instance.
    RuntimeEnvironment.setQualifiers("+land");
    var b = CompatUtils.loadColorStateList(c, CSL);
    assertNotSame(a, b);
    assertSame(b, CompatUtils.loadColorStateList(c, CSL));
    // The cache for this resources and theme pair holds one entry after the change.
    assertEquals(1, res.ColorCache.sColorStateCaches.get(new res.ColorCacheKey(c.getResources(), c.getTheme())).size());
  }

  Uri file(byte[] data) throws IOException {
    File f = File.createTempFile("img", ".jpg", c.getCacheDir());
    try (FileOutputStream o = new FileOutputStream(f)) { o.write(data); }
    return Uri.fromFile(f);
  }

  static byte[] jpeg(int w, int h, String order, int ifd, int type, int orientation) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", out);
    byte[] j = out.toByteArray();
    // Bytes 4 and 5 hold the big-endian length of the first segment after the start marker, a
    // length that counts its own two bytes; adding the 4 bytes of both markers gives the offset
    // where that segment ends.
    int app0End = 4 + ((j[4] & 0xFF) << 8 | j[5] & 0xFF);
    out.reset();
    out.write(j, 0, app0End);
    boolean ii = "II".equals(order);
    // The segment is built in one 36-byte buffer: the leading int is the segment marker and
    // length, then the Exif header and the order bytes. After that the buffer switches to the
    // given byte order for 42, the IFD offset and one entry with tag 0x112, the given type, count
    // 1 and the orientation.
    if (order != null) out.write(ByteBuffer.allocate(36).putInt(0xFFE10022).put("Exif\0\0".getBytes()).put(order.getBytes())
    .order(ii ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN).putShort((short) 42).putInt(ifd).putShort((short) 1)
    .putShort((short) 0x112).putShort((short) type).putInt(1).putInt(ii ? orientation : orientation << 16).array());
    out.write(j, app0End, j.length - app0End);
    return out.toByteArray();
  }

  @Test public void b3_exifUprightDecode() throws IOException {
    var b = UriBitmapLoader.loadScaledBitmap(c, file(jpeg(80, 40, "MM", 8, 3, 6)), 10, 10);
    // Orientation 6 turns the 80x40 picture to portrait and the loader halves it for the 10x10
    // target, giving 20x40.
    assertEquals("20x40", b.getWidth() + "x" + b.getHeight());
  }

  @Test public void exifCases() throws IOException {
    // Orientations 3, 6, 8 and 1 give 180, 90, 270 and 0 degrees in both byte orders.
    int[][] cases = {{3, 180}, {6, 90}, {8, 270}, {1, 0}};
    for (int[] k : cases) for (String order : new String[]{"II", "MM"})
      assertEquals(k[1], UriBitmapLoader.readExifRotation(c, file(jpeg(8, 4, order, 8, 3, k[0]))));
    // Without an EXIF segment the rotation is 0.
    assertEquals(0, UriBitmapLoader.readExifRotation(c, file(jpeg(8, 4, null, 8, 3, 6))));
    // Type 4 holds the value as 32 bits; little-endian 6 still reads as 6, so 90.
    assertEquals(90, UriBitmapLoader.readExifRotation(c, file(jpeg(8, 4, "II", 8, 4, 6))));
    // An unknown byte order, an IFD offset past the data, a negative offset, type 7, a file cut to
    // 30 bytes, plain text and an empty file all give 0.
    byte[][] bad = {jpeg(8, 4, "XX", 8, 3, 6), jpeg(8, 4, "II", 900, 3, 6), jpeg(8, 4, "MM", -4, 3, 6),
    jpeg(8, 4, "II", 8, 7, 6), Arrays.copyOf(jpeg(8, 4, "MM", 8, 3, 6), 30), "text".getBytes(), new byte[0]};
    for (byte[] data : bad) assertEquals(0, UriBitmapLoader.readExifRotation(c, file(data)));
  }

  @Test public void b4_divAdapters() {
    Set<Object> tags = new HashSet<>();
    // Kinds 0 to 17 each create a view with its own distinct tag.
    for (int k = 0; k < 18; k++) tags.add(new ViewCreatorFactory(k, new DivViewCreator(c)).createView().getTag());
    assertEquals(18, tags.size());
    assertEquals("tabs", new ViewCreatorFactory(-1, new DivTabsBinder(c)).createView().getTag());
    var sight = new SightActionIsEnabledObserver();
    var ec = new ErrorCollector();
    var em = new ErrorModel();
    View v = new View(c);
    sight.observe(v).close();
    ec.observeAndGet((e, w) -> null).close();
    em.observeAndGet(x -> null).close();
    // Closing each subscription removes its view or observer.
    assertTrue(sight.views.isEmpty() && ec.observers.isEmpty() && em.observers.isEmpty());
    var t = new ResumeTracker();
    var h = new LifecycleEventHandler(0, t);
    LifecycleOwner o = () -> null;
    // Kind 0 marks the tracker resumed on ON_START and not resumed on ON_STOP.
    h.onStateChanged(o, Lifecycle.Event.ON_START);
    assertTrue(t.resumed);
    h.onStateChanged(o, Lifecycle.Event.ON_STOP);
    assertFalse(t.resumed);
    var rm = new ReleaseManager();
    rm.observe(o, v);
    // Kind 1 releases the observed view on ON_DESTROY.
    new LifecycleEventHandler(1, rm).onStateChanged(o, Lifecycle.Event.ON_DESTROY);
    assertEquals(Arrays.asList(v), rm.released);
    var calls = new ArrayList<String>();
    Object p = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{DivPlayer.class, DivVideoAttachable.class, DivImageLoader.class},
    (x, m, a) -> { calls.add(m.getName()); return m.getName().startsWith("get") ? x : null; });
    var at = (DivVideoAttachable) p;
    PlayerControls.play((DivPlayer) p);
    PlayerControls.seekTo((DivPlayer) p, 5);
    PlayerControls.play(null);
    app.image.ImageUtils.loadImage((DivImageLoader) p, "u", null, 0);
    VideoAttachableUtils.setVideoScale(at, div.VideoScale.FIT);
    assertSame(p, VideoAttachableUtils.getPlayer(at));
    assertNull(VideoAttachableUtils.getPlayer(null));
    // A null player records nothing, and seekTo reaches the player as seek.
    assertEquals(Arrays.asList("play", "seek", "loadImage", "setScale", "getAttachedPlayer"), calls);
  }

  @Test public void b5_setupFailureAndLoudness() throws Exception {
    var cm = c.getSystemService(android.hardware.camera2.CameraManager.class);
    var ids = new LinkedHashSet<>(Arrays.asList("0"));
    try {
      // With id 0 unknown to the camera manager, creation fails with SetupException caused by
      // UnavailableException.
      ComponentFactory.create(c, cm, ids);
      fail();
    } catch (errors.SetupException e) {
      assertTrue(e.getCause() instanceof errors.UnavailableException);
    }
    shadowOf(cm).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
    // Once the camera is added, the same id yields one characteristics entry.
    assertEquals(1, ComponentFactory.create(c, cm, ids).characteristics.size());
    LoudnessCodecFactory.createLoudnessController(1, new com.google.android.gms.internal.ads.LoudnessUpdateListener()).close();
  }

  @Test public void b6_randomFromSharedSource() throws Exception {
    assertTrue(RandomRegistry.source instanceof app.random.threadlocal.ThreadLocalRandomSource);
    var r = new DelegatingRandom();
    for (int i = 0; i < 200; i++) {
      int n = r.nextInt(10), b = r.next(8), pc = RandomRegistry.source.nextPercent();
      // Bounds are checked over 200 draws: nextInt(10) stays in 0..9, next(8) in 0..255 and
      // nextPercent in 0..99.
      assertTrue(n >= 0 && n < 10 && b >= 0 && b < 256 && pc >= 0 && pc < 100);
    }
    assertThrows(UnsupportedOperationException.class, () -> r.setSeed(1));
    var h = new RandomHolder();
    Random[] other = new Random[1];
    var t = new Thread(() -> other[0] = h.random());
    t.start();
    t.join();
    assertSame(h.random(), h.random());
    // The holder gives each thread its own Random: repeated calls on one thread return the same
    // object, and another thread gets a different one.
    assertNotSame(h.random(), other[0]);
  }

  @Test public void b4_longClickDefaultKind() {
    List<Object> got = new ArrayList<>();
    View v = new View(c);
    // Kind 3 passes the long-clicked view to the function and reports the click as consumed.
    assertTrue(new app.wifi.listeners.CopyLongClickListener(3, (kotlin.jvm.functions.Function1<Object, Object>) got::add).onLongClick(v));
    assertEquals(Arrays.asList(v), got);
  }

  @Test public void binarySearchEdges() {
    int[] a = {1, 3, 5, 9};
    // Arguments are length, key, array: 5 is at index 2; 4 would insert at 2, giving -3; 0 gives
    // -1 and 10 gives -5; with length 2 only 1 and 3 are searched, so 9 inserts at 2, giving -3;
    // length 0 gives -1.
    int[] got = {ArrayUtils.binarySearchInt(4, 5, a), ArrayUtils.binarySearchInt(4, 4, a), ArrayUtils.binarySearchInt(4, 0, a),
    ArrayUtils.binarySearchInt(4, 10, a), ArrayUtils.binarySearchInt(2, 9, a), ArrayUtils.binarySearchInt(0, 1, a)};
    assertArrayEquals(new int[]{2, -3, -1, -5, -3, -1}, got);
    long[] l = {Long.MIN_VALUE, 0, Long.MAX_VALUE};
    // Here the array comes first and the length second: the extremes are found at 0 and 2, and 1
    // would insert at 2, giving -3.
    assertArrayEquals(new int[]{0, 2, -3}, new int[]{ArrayUtils.binarySearchLong(l, 3, Long.MIN_VALUE),
    ArrayUtils.binarySearchLong(l, 3, Long.MAX_VALUE), ArrayUtils.binarySearchLong(l, 3, 1)});
  }
}
