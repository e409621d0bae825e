// Stand-in for AndroidX's ActivityResultCallback: receives one activity result.
package results;

public interface ResultCallback {
    void onResult(Object result);
}
