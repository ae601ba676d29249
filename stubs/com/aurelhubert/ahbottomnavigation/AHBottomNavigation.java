// Stand-in for the bottom navigation library's bar (the library is not served here): a row of tabs,
// each a title with an optional badge text; a tap selects the tab and tells the listener.
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AHBottomNavigation extends LinearLayout {

    public enum TitleState {SHOW_WHEN_ACTIVE, ALWAYS_SHOW, ALWAYS_HIDE}

    public interface OnTabSelectedListener {
        boolean onTabSelected(int position, boolean wasSelected);
    }

    private final List<AHBottomNavigationItem> items = new ArrayList<>();
    private final List<String> notifications = new ArrayList<>();
    private OnTabSelectedListener tabSelectedListener;
    private int currentItem = 0;
    private int accentColor = Color.BLACK;
    private int inactiveColor = Color.GRAY;
    private int notificationBackgroundColor = Color.RED;
    private TitleState titleState = TitleState.SHOW_WHEN_ACTIVE;

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }

    /**
     * Empty in this stub, whereas the library's version forces the accent and inactive colours
     * onto the tab icons.
     */
    public void setForceTint(boolean forceTint) {
    }

    /**
     * Empty here, whereas the library's version lets the bar slide away and back as the content
     * scrolls.
     */
    public void setBehaviorTranslationEnabled(boolean enabled) {
    }

    public void setTitleState(TitleState titleState) {
        this.titleState = titleState;
        render();
    }

    public void setDefaultBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setNotificationBackgroundColor(int color) {
        this.notificationBackgroundColor = color;
        render();
    }

    public void setAccentColor(int color) {
        this.accentColor = color;
        render();
    }

    public void setInactiveColor(int color) {
        this.inactiveColor = color;
        render();
    }

    public int getItemsCount() {
        return items.size();
    }

    public AHBottomNavigationItem getItem(int position) {
        return items.get(position);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void addItems(List<? extends AHBottomNavigationItem> newItems) {
        for (AHBottomNavigationItem item : newItems) {
            items.add(item);
            notifications.add("");
        }
        render();
    }

    public void removeAllItems() {
        items.clear();
        notifications.clear();
        currentItem = 0;
        render();
    }

    public void setCurrentItem(int position) {
        setCurrentItem(position, true);
    }

    public void setCurrentItem(int position, boolean useCallback) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        boolean wasSelected = position == currentItem;
        currentItem = position;
        render();
        if (useCallback && tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(position, wasSelected);
        }
    }

    public void setNotification(String text, int position) {
        if (position < 0 || position >= notifications.size()) {
            return;
        }
        notifications.set(position, text == null ? "" : text);
        render();
    }

    public String getNotification(int position) {
        return notifications.get(position);
    }

    /**
     * Tabs are drawn as plain text with no icons. A badge appears as text in parentheses, with the
     * notification colour used only as a text shadow. The library instead draws each item's icon
     * and a round coloured badge.
     */
    private void render() {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            boolean active = i == currentItem;
            String title = titleState == TitleState.ALWAYS_HIDE || (titleState == TitleState.SHOW_WHEN_ACTIVE && !active)
                    ? "" : items.get(i).getTitle();
            String badge = notifications.get(i);
            tab.setText(badge.isEmpty() ? title : title + " (" + badge + ")");
            tab.setTextColor(active ? accentColor : inactiveColor);
            if (!badge.isEmpty()) {
                tab.setShadowLayer(1f, 0f, 0f, notificationBackgroundColor);
            }
            tab.setOnClickListener(v -> setCurrentItem(position, true));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }
}
