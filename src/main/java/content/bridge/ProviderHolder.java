/*
 * Supplies a ContentProvider, declared never null, to its callers.
 */
package content.bridge;

import androidx.annotation.NonNull;

import android.content.ContentProvider;

public interface ProviderHolder {
    @NonNull
    ContentProvider getProvider();
}
