/*
 * Adds access to the ViewGroup that holds the refresh view's content.
 */
package com.talritix.library.app.refresh;

import android.view.ViewGroup;

interface ContainerRefreshView extends RefreshView {
    ViewGroup getContainer();
}
