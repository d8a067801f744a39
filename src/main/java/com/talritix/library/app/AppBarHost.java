package com.talritix.library.app;

import a.h0_2;
import a.w0_2;

import androidx.appcompat.widget.Toolbar;

/**
 * Each int overload here mirrors a String overload with the same role.
 */
interface AppBarHost {

    void initAppBar(@w0_2 int title, @w0_2 int subTitle, boolean backPress);

    void initAppBar(@w0_2 int title, boolean backPress);

    void initAppBar(String title, String subtitle, boolean backPress);

    void initAppBar(String title, boolean backPress);

    void resetSubtitle(@w0_2 int subTitle);

    void resetSubtitle(String subtitle);

    void resetTitle(@w0_2 int title);

    void resetTitle(String title);

    void setAppBar(Toolbar toolBar);

    void setBackPress(boolean backPress);

    void showMenu(@h0_2 Integer menuId);

}
