/*
 * Stand-in for a class that the data-binding compiler generates at build time (this build has no
 * data-binding compiler). No binding adapter of the program needs an instance, so it declares no
 * getters.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
