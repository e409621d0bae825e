/*
 * Holds the details view as an untyped root, set by ActivityMainBinding.inflate.
 */
package app.databinding;

public class DetailsBinding {
    public Object root;
}
