package presentation;

import app.scan.ui.ScanController;

/** The update flow's listener: ties the flow to the presenter whose activity launches it. */
public final class UpdateListener {
    public final ScanController presenter;

    public UpdateListener(ScanController presenter) {
        this.presenter = presenter;
    }
}
