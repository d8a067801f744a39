/*
 * Receives a ContentProvider with its LifecycleOwner on attach, and a bare notice on detach.
 */
package content.bridge;

import androidx.annotation.NonNull;

import android.content.ContentProvider;

import androidx.lifecycle.LifecycleOwner;

public interface ProviderAttachListener {

    void onAttach(@NonNull ContentProvider provider, @NonNull LifecycleOwner lifecycleOwner);

    void onDetach();
}
