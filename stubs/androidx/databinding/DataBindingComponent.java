// Stands in for the AndroidX DataBindingComponent: a parameter type only; null is passed.
package androidx.databinding;
public interface DataBindingComponent {}
