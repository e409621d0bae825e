// Stand-in for Material's TabLayout (AAR only): a row of tab labels with one selected at a time.
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TabLayout extends LinearLayout {
    public final ArrayList<Tab> tabs = new ArrayList<>();
    public final ArrayList<OnTabSelectedListener> listeners = new ArrayList<>();
    public Tab selected;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addTab(int id, int text) {
        Tab tab = new Tab();
        tab.position = tabs.size();
        tab.view = new TextView(getContext());
        tab.view.setId(id);
        tab.view.setText(text);
        tab.view.setPadding(24, 24, 24, 24);
        tab.view.setOnClickListener(v -> selectTab(tab, true));
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        if (selected == null) {
            selectTab(tab, true);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public int getSelectedTabPosition() {
        return selected != null ? selected.position : -1;
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public void selectTab(Tab tab, boolean updateIndicator) {
        Tab old = selected;
        // Selecting the tab that is already selected returns here without telling listeners, while
        // Material's TabLayout calls their onTabReselected.
        if (old == tab) {
            return;
        }
        selected = tab;
        for (Tab t : tabs) {
            t.view.setSelected(t == tab);
            t.view.setBackgroundColor(t == tab ? 0xFF1565C0 : 0);
        }
        // Each listener gets onTabUnselected and then onTabSelected before the next one is called,
        // while Material first tells every listener of the unselection.
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            if (old != null) {
                listener.onTabUnselected(old);
            }
            listener.onTabSelected(tab);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);
    }

    public static final class Tab {
        public int position;
        public TextView view;
    }
}
