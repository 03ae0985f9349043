/*
 * Stand-in for androidx.databinding:viewbinding, which is not served: the interface that the view
 * bindings in com.wellelin.unitconverter.databinding implement.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
