/*
 * An adapter whose onCreateViewHolder returns null, whose binding does nothing and whose item
 * count is always zero, so a RecyclerView using it shows no rows; its public listener is typed by
 * an interface that declares no methods.
 */
package app.sentence.list;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class ListenerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ItemListener listener;

    public interface ItemListener {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
