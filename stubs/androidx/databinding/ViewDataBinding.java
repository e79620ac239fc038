package androidx.databinding;

/**
 * Stand-in for the data-binding runtime, which no registry here serves: the project only names
 * this type as the binding bound of its fragments.
 */
public abstract class ViewDataBinding {
}
