// Stand-in for the data-binding runtime: the component handed to every binding.
package androidx.databinding;

public interface DataBindingComponent {
}
