package bindings;

public class MainBinding extends app.binding.MainBinding {
    public Object slot;
    public Object updatePanel;
}
