/*
 * Builds a map from camera id to characteristics at construction, asking CameraManager once per
 * id. Ids are taken in the set's iteration order, and the LinkedHashMap keeps that order.
 */
package component;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import errors.UnavailableException;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

/** Reads the characteristics of each camera id it is given, in order. */
public final class Component {
    public final Context context;
    public final CameraManager manager;
    public final LinkedHashMap<String, CameraCharacteristics> characteristics = new LinkedHashMap<>();

    public Component(Context context, Object manager, LinkedHashSet cameraIds) throws UnavailableException {
        this.context = context;
        // A manager argument that is not a CameraManager, null included, falls back to the
        // context's system service.
        this.manager = manager instanceof CameraManager ? (CameraManager) manager : context.getSystemService(CameraManager.class);
        for (Object id : cameraIds) {
            try {
                characteristics.put((String) id, this.manager.getCameraCharacteristics((String) id));
            } catch (CameraAccessException | IllegalArgumentException e) {
                // A failure on any id aborts construction, so no Component is left holding a
                // partial map.
                throw new UnavailableException(e);
            }
        }
    }
}
