/*
 * Declares a hook that takes int-keyed print strings and must return a non-null SparseArray.
 */
package talritix.mprint.template;

import androidx.annotation.NonNull;

import android.util.SparseArray;

public interface PrintInterceptor {
    @NonNull
    SparseArray<String> intercept(SparseArray<String> data);
}
