/*
 * Builds a tab bar inside a RecyclerView. The tab list and colours go into a private adapter,
 * which keeps the selected position and rebinds every row when it changes. The outer class keeps
 * the RecyclerView and adapter so updateSelectedTabPosRecycler can move the mark later. That
 * method does nothing until iniTopTabView_RecyclerViewStyle has succeeded once. A tap goes from
 * the row's click listener to setSelected and then to the callback with the tab's untranslated
 * name.
 */
package app.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.StringResultCallback;

import java.util.ArrayList;

/**
 * The top tab bar of the sentence screen: one tab per name, shown translated, in a horizontal
 * RecyclerView. A tap selects the tab and passes its untranslated name on.
 */
public class SettingsHelper {
    private RecyclerView recyclerView;
    /**
     * Null until the first successful set-up, which makes updateSelectedTabPosRecycler a no-op
     * before then.
     */
    private TabAdapter adapter;

    /**
     * tabView is the RecyclerView itself or a layout to hold one. selected may be the name or its
     * translation. The colours are resources for the selected and the other tabs; equalWidth
     * shares the width evenly between the tabs and underlineSelected underlines the selected one.
     */
    public void iniTopTabView_RecyclerViewStyle(Context context, View tabView, ArrayList<String> tabs,
                                                StringResultCallback callback, String selected,
                                                int selectedColorRes, int unselectedColorRes,
                                                boolean equalWidth, boolean underlineSelected) {
        // RecyclerView is itself a ViewGroup, so this test must come first. Otherwise a passed
        // RecyclerView would be emptied and get a second one nested inside it.
        if (tabView instanceof RecyclerView) {
            recyclerView = (RecyclerView) tabView;
        } else if (tabView instanceof ViewGroup) {
            ((ViewGroup) tabView).removeAllViews();
            // The removeAllViews just before this drops the bar from an earlier call, so repeated
            // set-ups replace the bar instead of stacking.
            recyclerView = new RecyclerView(context);
            ((ViewGroup) tabView).addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            // Any other view leaves both fields as they were, so a bar from an earlier call stays
            // in use.
            return;
        }
        if (equalWidth && !tabs.isEmpty()) {
            // One span per tab puts every tab in a single row of equal columns; four tabs get a
            // quarter of the width each. The empty-list guard matters because GridLayoutManager
            // rejects a span count below 1.
            recyclerView.setLayoutManager(new GridLayoutManager(context, tabs.size()));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }
        // Resource ids are resolved to colour values once, here, and not again on later binds.
        adapter = new TabAdapter(context, tabs, callback, context.getResources().getColor(selectedColorRes),
                context.getResources().getColor(unselectedColorRes), underlineSelected);
        recyclerView.setAdapter(adapter);
        updateSelectedTabPosRecycler(context, selected);
    }

    /**
     * Marks the tab with that name, or that translated name, and scrolls to it; an unknown name
     * leaves no tab marked.
     */
    public void updateSelectedTabPosRecycler(Context context, String tab) {
        if (adapter == null) return;
        // Gives -1 for a null or unknown name, and setSelected(-1) then clears the mark from every
        // row.
        int position = adapter.indexOf(context, tab);
        adapter.setSelected(position);
        if (position >= 0) recyclerView.scrollToPosition(position);
    }

    /**
     * Keeps the caller's list object as is. Rows are built and translated from it on each bind.
     */
    private static class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabViewHolder> {
        private final Context context;
        private final ArrayList<String> tabs;
        private final StringResultCallback callback;
        private final int selectedColor;
        private final int unselectedColor;
        private final boolean underlineSelected;
        /**
         * -1 means no tab is marked; this matches indexOf's result for a name that is not found.
         */
        private int selected = -1;

        TabAdapter(Context context, ArrayList<String> tabs, StringResultCallback callback, int selectedColor,
                   int unselectedColor, boolean underlineSelected) {
            this.context = context;
            this.tabs = tabs;
            this.callback = callback;
            this.selectedColor = selectedColor;
            this.unselectedColor = unselectedColor;
            this.underlineSelected = underlineSelected;
        }

        int indexOf(Context context, String tab) {
            if (tab == null) return -1;
            for (int i = 0; i < tabs.size(); i++) {
                // The raw name is compared before the translated one, and the first match wins, so
                // with duplicate names the earliest tab is chosen.
                if (tab.equals(tabs.get(i)) || tab.equals(SentenceTranslator.createTranslate(context, tabs.get(i)))) {
                    return i;
                }
            }
            return -1;
        }

        void setSelected(int position) {
            selected = position;
            // Rebinds every row, so the tab that was marked before loses its colour, bold and
            // underline.
            notifyDataSetChanged();
        }

        @Override
        public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(context);
            int padding = DisplayUtils.dpToPx(context, 12);
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER);
            // The plain setTextSize overload takes sp, so tab text follows the user's font scale.
            textView.setTextSize(15);
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new TabViewHolder(textView);
        }

        @Override
        public void onBindViewHolder(final TabViewHolder holder, int position) {
            boolean isSelected = position == selected;
            holder.textView.setText(SentenceTranslator.createTranslate(context, tabs.get(position)));
            holder.textView.setTextColor(isSelected ? selectedColor : unselectedColor);
            holder.textView.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // The underline bit is cleared before it may be set again. Recycled views would
            // otherwise keep the underline of a tab they showed earlier.
            int flags = holder.textView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG;
            holder.textView.setPaintFlags(isSelected && underlineSelected ? flags | Paint.UNDERLINE_TEXT_FLAG : flags);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time, not the bound one, because rows can move
                    // after binding. NO_POSITION shows up while the adapter is being updated.
                    int clicked = holder.getAdapterPosition();
                    if (clicked == RecyclerView.NO_POSITION) return;
                    // The tab is marked before the callback runs, so the callback already sees the
                    // new selection.
                    setSelected(clicked);
                    if (callback != null) callback.returnResult(tabs.get(clicked));
                }
            });
        }

        @Override
        public int getItemCount() {
            return tabs.size();
        }

        static class TabViewHolder extends RecyclerView.ViewHolder {
            final TextView textView;

            TabViewHolder(TextView textView) {
                super(textView);
                this.textView = textView;
            }
        }
    }
}
