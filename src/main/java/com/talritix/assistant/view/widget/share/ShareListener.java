/*
 * Callbacks ShareDialog calls, one per share entry the user taps.
 */
package com.talritix.assistant.view.widget.share;

public interface ShareListener {
	void onShareFriend();

	void onShareCircle();

	void onCopyLink();
	void onShareDingDing();
}
