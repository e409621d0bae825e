package app.databinding;

/**
 * Binding of the history page: the empty placeholder's binding and the list.
 */
public class HistoryBinding {
    public Object placeholder;
    public Object list;
}
