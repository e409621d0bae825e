// Stand-in for Kotlin's Ref.ObjectRef (a: the referenced value).
package kotlin.jvm.internal;

public final class t_2 {
    public Object a;
}
