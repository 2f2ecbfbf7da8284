/*
 * Binds AnimalItem tiles into a grid. Each bind looks up the picture by its drawable name, then
 * uses the tile's state alone to decide which lock icon shows, how faded the picture is and
 * whether the star row appears, and fills the five stars from the score. Every branch sets
 * visibility and image again because a recycled holder still carries the previous tile's settings.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvotia.entertainment.kids_body.R;

import java.util.ArrayList;

/**
 * Tiles of the animal quiz grid: picture, name, a padlock on locked tiles, an open lock on the
 * playable one, and the stars won on tiles already played.
 */
public class AnimalGridAdapter extends RecyclerView.Adapter<AnimalGridAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<AnimalItem> items;

    public AnimalGridAdapter(Context context, ArrayList<AnimalItem> items) {
        this.context = context;
        this.items = items;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgAnimal, imgLock;
        public TextView txtName;
        public LinearLayout linStars;
        /**
         * Filled in the constructor from five fixed ids, so five stars are drawn whatever the
         * score.
         */
        public ImageView[] stars = new ImageView[5];

        public ViewHolder(View view) {
            super(view);
            imgAnimal = view.findViewById(R.id.img_animals);
            imgLock = view.findViewById(R.id.imgLock);
            txtName = view.findViewById(R.id.txt_name);
            linStars = view.findViewById(R.id.lin_stars);
            stars[0] = view.findViewById(R.id.img_star_1);
            stars[1] = view.findViewById(R.id.img_star_2);
            stars[2] = view.findViewById(R.id.img_star_3);
            stars[3] = view.findViewById(R.id.img_star_4);
            stars[4] = view.findViewById(R.id.img_star_5);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_animal_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AnimalItem item = items.get(position);
        // getIdentifier resolves the name at bind time; a name with no matching drawable yields id
        // 0.
        holder.imgAnimal.setImageResource(context.getResources().getIdentifier(item.imageName, "drawable", context.getPackageName()));
        holder.txtName.setText(item.name);

        // States 0 and 1 both count as played; 2 is the playable tile; any other value, such as
        // -1, falls to the locked branch.
        boolean played = item.state == 0 || item.state == 1;
        if (item.state == 2) {
            holder.imgLock.setVisibility(View.VISIBLE);
            holder.imgLock.setImageResource(R.drawable.unlock);
        } else if (played) {
            holder.imgLock.setVisibility(View.GONE);
        } else {
            holder.imgLock.setVisibility(View.VISIBLE);
            holder.imgLock.setImageResource(R.drawable.lock);
        }
        // Only locked tiles are dimmed: played and playable pictures draw at full opacity, others
        // at 40 percent.
        holder.imgAnimal.setAlpha(played || item.state == 2 ? 1f : 0.4f);

        // INVISIBLE rather than GONE keeps the star row's space, so locked and played tiles stay
        // the same height.
        holder.linStars.setVisibility(played ? View.VISIBLE : View.INVISIBLE);
        // The first score stars turn yellow and the rest white: a score of 3 gives three yellow
        // and two white, 0 or less gives all white, and 5 or more gives all yellow.
        for (int i = 0; i < holder.stars.length; i++)
            holder.stars[i].setImageResource(i < item.score ? R.drawable.star_yellow_icon : R.drawable.star_white_icon);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
