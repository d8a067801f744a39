/*
 * Adds a header offset setting to the base refresh contract.
 */
package com.talritix.library.app.refresh;

interface ScrollableRefreshView extends RefreshView {
    void setHeaderOffset(int offset);
}
