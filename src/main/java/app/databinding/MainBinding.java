package app.databinding;

/**
 * The main screen. tabLayout is also slot, content is also updatePanel, and preview, drawable and
 * layout are one binding of the scanner page.
 */
public class MainBinding extends bindings.MainBinding {
    public Object mainPanel;
    public Object tabLayout;
    public Object infoImage;
    public Object history;
    public Object content;
    public Object preview;
    public Object drawable;
}
