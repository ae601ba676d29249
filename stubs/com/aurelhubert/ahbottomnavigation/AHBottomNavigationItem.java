// Stand-in for the bottom navigation library's tab item (the library is not served here): a tab
// title.
package com.aurelhubert.ahbottomnavigation;

public class AHBottomNavigationItem {
    private final String title;

    public AHBottomNavigationItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
