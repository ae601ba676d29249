package app.home.page;

/**
 * A page of home's bottom tabs that is told when it is selected (the first page once home has
 * laid out its pages and is about to draw).
 */
public interface BottomNavItemView {
    void onPageSelected();
}
