/*
 * RecyclerView adapter that lists the theme color choices from ThemeHelper as colored circles and
 * marks the active one with a check. Themes are numbered from 1 while positions start at 0, so
 * position p stands for theme p + 1. A tap reports that number to the ThemeSelectListener and
 * redraws every row.
 */
package app.sentence.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ThemeHelper;

import com.talmeza.sentencemaster.tu.R;

import java.util.ArrayList;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder>
{
    private final Context context;
    private final ThemeSelectListener listener;
    private ArrayList<ThemeHelper.ThemeColorModel> themeModels;

    public ThemeAdapter(Context c, ThemeSelectListener themeSelectListener)
    {
        this.context = c;
        this.listener = themeSelectListener;
        // Loaded once at construction; both getItemCount and binding read this list.
        themeModels = ThemeHelper.getThemeColorModels(context);
    }

    @Override
    public void onBindViewHolder(final ThemeViewHolder h, int pos)
    {
        int curTheme = ThemeHelper.getTheme(context);
        h.itemView.findViewById(R.id.imv).setBackground(themeModels.get(h.getAdapterPosition()).getCircleTheme(context));
        // With curTheme 3, only the row at position 2 shows the check.
        h.itemView.findViewById(R.id.imvCheck).setVisibility(h.getAdapterPosition() + 1 == curTheme ? View.VISIBLE : View.GONE);
        h.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.takeAction(h.getAdapterPosition() + 1);
                // Rebinds every row so the check moves; binding reads the theme back from
                // ThemeHelper.getTheme, so the listener must store the new theme before this runs.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup p, int vType)
    {
        return new ThemeViewHolder(LayoutInflater.from(context).inflate(R.layout.custom_recycler_item_theme, p, false));
    }

    @Override
    public int getItemCount()
    {
        return themeModels.size();
    }

    public static class ThemeViewHolder extends RecyclerView.ViewHolder
    {
        private final View itemView;
        public ThemeViewHolder(View itemView)
        {
            super(itemView);
            this.itemView = itemView;
        }
    }

    public interface ThemeSelectListener
    {
        void takeAction(int theme);
    }
}
