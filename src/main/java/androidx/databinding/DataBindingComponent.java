// Stands for the interface the data-binding compiler generates when dataBinding is enabled
// (this Maven build runs no data-binding compiler). The runtime (ViewDataBinding,
// DataBindingUtil, DataBinderMapper) refers to it but does not ship it; no binding adapter
// of this app or of databinding-adapters needs an instance, so it declares no getters.
package androidx.databinding;

/**
 * A binding adapter that needs an instance means adding its getter here.
 */
public interface DataBindingComponent {
}
