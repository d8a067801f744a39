/*
 * Declares what an app-bar owner must offer: set up a toolbar title, an optional subtitle and a
 * back button from string resources or plain strings, change the title or subtitle later, attach a
 * Toolbar, switch the back action on or off and show a menu.
 */
package com.talritix.library.app;

import androidx.annotation.MenuRes;
import androidx.annotation.StringRes;

import androidx.appcompat.widget.Toolbar;

interface AppBarHost {

    void initAppBar(@StringRes int title, @StringRes int subTitle, boolean backPress);

    void initAppBar(@StringRes int title, boolean backPress);

    void initAppBar(String title, String subtitle, boolean backPress);

    void initAppBar(String title, boolean backPress);

    void resetSubtitle(@StringRes int subTitle);

    void resetSubtitle(String subtitle);

    void resetTitle(@StringRes int title);

    void resetTitle(String title);

    void setAppBar(Toolbar toolBar);

    void setBackPress(boolean backPress);

    /**
     * The boxed Integer lets callers pass null as well as a menu resource id.
     */
    void showMenu(@MenuRes Integer menuId);

}
