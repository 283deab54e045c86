/*
 * RecyclerView adapter that shows ProgressChecker history items, one row each with a time label, a
 * practice line and an optional listening line, on alternating background colors. It keeps the
 * caller's list and a Context used for inflation and resources until releaseContext clears it.
 */
package app.sentence.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ProgressChecker;

import com.talmeza.sentencemaster.tu.R;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied, so getItemCount reflects the caller's list as it is at each
     * call.
     */
    private ArrayList<ProgressChecker.HistoryItem> items;

    public HistoryAdapter(Context c, ArrayList<ProgressChecker.HistoryItem> items)
    {
        context = c;
        this.items = items;
    }

    /**
     * Clears the stored Context; row creation and binding both use it, so call this only once no
     * more rows will be bound.
     */
    public void releaseContext()
    {
        context = null;
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder h, int pos) {
        final ProgressChecker.HistoryItem item = items.get(h.getAdapterPosition());
        String keyDate = item.getTimeText();
        ((TextView)h.itemView.findViewById(R.id.tv)).setText(keyDate);
        // getProgressText must return at least two entries: the first two are joined with a space
        // for the practice line, and a third, when present, fills the listening line, which is
        // otherwise set to empty so a recycled row shows no old text.
        String[] practiceProgress = item.getProgressText(context);
        String progressText = practiceProgress[0] + " " + practiceProgress[1];
        ((TextView)h.itemView.findViewById(R.id.tvPractice)).setText(progressText);
        ((TextView)h.itemView.findViewById(R.id.tvListening)).setText(practiceProgress.length > 2 ? practiceProgress[2] : "");
        // Even positions get White and odd ones White50, so rows 0 and 2 are White and rows 1 and
        // 3 are White50, giving striped rows.
        h.itemView.findViewById(R.id.view).setBackgroundColor(context.getResources().getColor(h.getAdapterPosition() % 2 == 0 ? R.color.White : R.color.White50));
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup p, int vType) {
        return new HistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.custom_list_item_2, p, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class HistoryViewHolder extends RecyclerView.ViewHolder
    {
        private final View itemView;

        HistoryViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }
}
