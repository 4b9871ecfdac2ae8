// Stand-in for UIWidget's com.aries.ui.view.tab.listener.OnTabSelectListener (not served here).
package com.aries.ui.view.tab.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
