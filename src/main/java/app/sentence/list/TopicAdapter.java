/*
 * RecyclerView adapter that shows topic tags as selectable chips and tracks the chosen ones in a
 * map keyed by tag text. Each tap toggles a topic and hands the listener a new list of all
 * selected topics in tag order. Labels switch between the tag and its translation by a stored
 * preference, and chip colors follow the app series code, the theme and dark mode.
 */
package app.sentence.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.TopicTag;
import app.util.AppConfig;
import app.util.AppSettings;
import app.util.BackgroundColors;
import app.util.PreferenceHelper;
import app.util.ThemeHelper;

import com.talmeza.sentencemaster.tu.R;

import java.util.ArrayList;
import java.util.TreeMap;

public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicViewHolder>
{
    private final Context context;
    private final TopicSelectListener listener;
    private ArrayList<TopicTag> topics;

    private String category;
    private boolean multiSelect;
    /**
     * Keyed by tagTopic, so two topics with equal tag text count as one selection; the TreeMap
     * keeps values sorted by tag for the listener.
     */
    private TreeMap<String, TopicTag> selectedTopics = new TreeMap<String, TopicTag>();

    public TopicAdapter(Context c, ArrayList<TopicTag> ts, TopicSelectListener topicSelectListener, boolean multiSelect)
    {
        context = c;
        listener = topicSelectListener;
        // Copies the given list, so later changes to the caller's list do not change the rows.
        topics = new ArrayList<>();
        topics.addAll(ts);
        this.multiSelect = multiSelect;
    }

    /**
     * True only when the category is exactly the English common-sentence-pattern name, which keeps
     * the original tag on screen instead of its translation.
     */
    private boolean isEnglishCategory(String category, String tag)
    {
        return category != null && category.equals("English Common Sentence Pattern");
    }

    /**
     * Returns the live list; setCategoryAndTopics swaps in a new one, so a reference taken before
     * that still points to the old list.
     */
    public ArrayList<TopicTag> getTopics()
    {
        return topics;
    }

    @Override
    public void onBindViewHolder(final TopicViewHolder h, final int pos)
    {
        String tag = topics.get(h.getAdapterPosition()).tagTopic;
        String tagTrans = topics.get(h.getAdapterPosition()).topicTrans;

        // 0 shows the tag and 1 the translation; no other value sets the label.
        int language = PreferenceHelper.getInt(context, "pref key topic bar language setting", 0);

        switch (language) {
            case 0:
                ((TextView)h.itemView.findViewById(R.id.tvTopic)).setText(tag);
                break;
            // Falls back to the tag when the translation is null, blank after trimming, or the
            // category is the English pattern one; a translation of "  " therefore shows the tag.
            case 1:
                ((TextView)h.itemView.findViewById(R.id.tvTopic)).setText(tagTrans != null && !tagTrans.trim().isEmpty() && !isEnglishCategory(category, tag) ?
                        tagTrans : tag);
                break;
        }

        // Selection is matched by tag text, so highlighting survives a replaced topic list.
        boolean isSelected = selectedTopics.containsKey(topics.get(h.getAdapterPosition()).tagTopic);
        // Styling of the topic chip depends on the app series
        switch (AppConfig.defineSeriesCode(context)) {
            // Series codes other than 1, 3 and 4 match no case and leave the chip's colors as
            // inflated or recycled.
            case 1:
            case 4:
                int[] backgrounds;
                int dark = R.color.textColorDark;
                int white = R.color.textColorWhite;
                // Themes with gradientOrWhite set use a semi-transparent unselected background,
                // dark text when selected and white text otherwise; other themes use a white
                // unselected background and dark text in both states.
                if (ThemeHelper.getCurrentThemeColorModel(context).gradientOrWhite) {
                    backgrounds = new int[] {R.drawable.rect_small_rad_highlight_gray_stroke, R.drawable.rect_small_rad_highlight_gray_stroke_alpha_solid};
                    ((TextView)h.itemView.findViewById(R.id.tvTopic)).setTextColor(context.getResources().getColor(selectedTopics.containsKey(topics.get(h.getAdapterPosition()).tagTopic) ? dark : white));
                } else {
                    backgrounds = new int[] {R.drawable.rect_small_rad_highlight_gray_stroke, R.drawable.rect_small_rad_white_gray_stroke};
                    ((TextView)h.itemView.findViewById(R.id.tvTopic)).setTextColor(context.getResources().getColor(selectedTopics.containsKey(topics.get(h.getAdapterPosition()).tagTopic) ? dark : dark));
                }
                // backgrounds[0] is the highlighted chip and backgrounds[1] the unselected one.
                h.itemView.findViewById(R.id.tvTopic).setBackground(context.getResources().getDrawable(isSelected ? backgrounds[0] : backgrounds[1]));
                break;
            case 3:
            {
                // Takes the first entry of the color pair BackgroundColors gives for this tag; it
                // is used below both as a drawable and as a color resource.
                int randomColor = BackgroundColors.getRandomBackgroundFlatCoupleColor(context, topics.get(h.getAdapterPosition()).tagTopic, "")[0];
                // In dark mode an unselected chip gets a half-transparent white-stroke background
                // and white text, while a selected one takes the tag color with white text on a
                // dark color and dark text otherwise.
                if (AppSettings.isDark(context)) {
                    h.itemView.findViewById(R.id.tvTopic).setBackground(context.getResources().getDrawable(isSelected ? randomColor : R.drawable.rect_haft_transparent_solid_small_rad_white_stroke));
                    ((TextView)h.itemView.findViewById(R.id.tvTopic)).setTextColor(context.getResources().getColor(!isSelected || BackgroundColors.isColorDark(context.getResources().getColor(randomColor)) ? R.color.textColorWhite : R.color.textColorDark));
                } else {
                    ((TextView)h.itemView.findViewById(R.id.tvTopic)).setTextColor(isSelected ? context.getResources().getColor(BackgroundColors.isColorDark(context.getResources().getColor(randomColor)) ?  R.color.textColorWhite : R.color.textColorDark) : context.getResources().getColor(R.color.textColorDark));
                    // In light mode an unselected chip is white with dark text; a selected one
                    // takes the tag color.
                    h.itemView.findViewById(R.id.tvTopic).setBackgroundColor(context.getResources().getColor(isSelected ? randomColor : R.color.white));
                }
                break;
            }
        }


        h.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try {
                    // Passing true lets a tap on a selected topic remove it; the listener then
                    // receives a list copied from the map, in tag order.
                    toggleTopic(topics.get(h.getAdapterPosition()), true);
                    listener.takeAction(new ArrayList<TopicTag>(selectedTopics.values()));
                } catch (Exception e)
                {
                    // Any exception from the toggle or the listener is printed and not rethrown.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup p, int vType)
    {
        return new TopicViewHolder(LayoutInflater.from(context).inflate(R.layout.custom_recycler_item_topic, p, false));
    }

    @Override
    public int getItemCount()
    {
        return topics.size();
    }

    /**
     * Empties the selection without calling the listener, then redraws so every chip shows
     * unselected.
     */
    public void clearSelection() {
        if (selectedTopics != null) {
            selectedTopics.clear();
        }
        notifyDataSetChanged();
    }

    public static class TopicViewHolder extends RecyclerView.ViewHolder
    {
        private final View itemView;
        public TopicViewHolder(View itemView)
        {
            super(itemView);
            this.itemView = itemView;
        }
    }

    /**
     * Keeps the current selection, so a chosen topic whose tag appears in the new list stays
     * highlighted.
     */
    public void setCategoryAndTopics(String newCategory, ArrayList<TopicTag> newTopics)
    {
        category = newCategory;
        topics = new ArrayList<>(newTopics);

        notifyDataSetChanged();
    }

    /**
     * With confirmButton true a selected topic is removed; otherwise the topic is added. In
     * single-select mode with A chosen, tapping B leaves only B and tapping B again clears it;
     * with confirmButton false a selected topic stays selected.
     */
    public void toggleTopic(TopicTag topic, boolean confirmButton)
    {
        if (selectedTopics.containsKey(topic.tagTopic) && confirmButton)
            selectedTopics.remove(topic.tagTopic);
        else {

            // In single-select mode a new pick replaces the previous selection
            if (!multiSelect) {
                // Drops all earlier picks so at most one topic stays selected.
                selectedTopics = new TreeMap<>();
            }

            selectedTopics.put(topic.tagTopic, topic);
        }
        // Redraws every row; toggleTopic itself never calls the listener, which only onClick does.
        notifyDataSetChanged();
    }

    public interface TopicSelectListener
    {
        void takeAction(ArrayList<TopicTag> topics);
    }
}
