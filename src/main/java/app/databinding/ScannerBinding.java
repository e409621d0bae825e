package app.databinding;

/**
 * Binding of the scanner page: the camera preview and the flash button.
 */
public class ScannerBinding {
    public Object flashButton;
    public Object previewView;
}
