/*
 * Mutable wrapper exposing one Uri through a public field set at construction.
 */
package assistant.common.internet;

import android.net.Uri;

public class UriHolder {

	public Uri uri;
	
	public UriHolder(Uri uri) {
		this.uri = uri;
	}

}
