/*
 * Binds a list of WordItem states to grid tiles. onCreateViewHolder inflates one tile layout, and
 * ViewHolder looks up its image and number views once. onBindViewHolder then fills those views for
 * each position.
 */
package wordgame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvotia.entertainment.kids_body.R;

import java.util.ArrayList;

/**
 * The word game's stage grid: one tile per word, numbered from 1, showing a padlock while the stage
 * is locked, an open lock while it can be played and a star once it is solved.
 */
public class WordAdapter extends RecyclerView.Adapter<WordAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<WordItem> items;

    public WordAdapter(Context context, ArrayList<WordItem> items) {
        this.context = context;
        // The caller's list is kept, not copied, so changes to it show once the adapter is
        // notified.
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.word_game_game_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String state = items.get(position).state;
        // Tiles count from 1, so position 0 shows "1".
        holder.txtLevel.setText(String.valueOf(position + 1));
        // Comparing from the literal side handles a null state. A null state, like "0" or any
        // other unknown value, falls through to the padlock.
        if ("1".equals(state)) {
            holder.img.setImageResource(R.drawable.star);
        } else if ("2".equals(state)) {
            holder.img.setImageResource(R.drawable.word_game_unlock);
        } else {
            holder.img.setImageResource(R.drawable.word_game_lock);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public TextView txtLevel;

        public ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            txtLevel = itemView.findViewById(R.id.txt_level);
        }
    }
}
