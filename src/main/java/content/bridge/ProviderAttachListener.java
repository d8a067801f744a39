package content.bridge;

import a.j0_2;

import android.content.ContentProvider;

import androidx.lifecycle.i_2;

public interface ProviderAttachListener {

    /**
     * Receives the provider together with the lifecycleOwner; onDetach receives neither.
     */
    void onAttach(@j0_2 ContentProvider provider, @j0_2 i_2 lifecycleOwner);

    void onDetach();
}
