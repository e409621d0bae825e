package app.databinding;

/**
 * Binding of the onboarding screen.
 */
public class OnboardingBinding {
    public Object root;
}
