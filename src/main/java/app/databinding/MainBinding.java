/*
 * Main-screen views and sub-bindings, filled by ActivityMainBinding.inflate and cast at each use.
 */
package app.databinding;

/**
 * The main screen.
 */
public class MainBinding {
    public Object mainPanel;
    public Object tabLayout;
    public Object infoImage;
    public Object history;
    public Object content;
    public Object scanner;
}
