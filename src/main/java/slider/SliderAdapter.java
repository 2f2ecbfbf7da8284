/*
 * Feeds an auto image slider. Each page inflates a layout holding one ImageView, and Glide loads
 * that page's address into it. getLink turns a page position into a list index by adding start and
 * wrapping with floorMod, so start may be negative or larger than the list.
 */
package slider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalvotia.entertainment.kids_body.R;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;

/**
 * One page per picture address. Pages begin at start: page 0 shows links[start], and the order
 * wraps round, so a start of -1 begins with the last picture.
 */
public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderAdapterViewHolder> {
    private final Context context;
    private final ArrayList<String> links;
    private final int start;

    public SliderAdapter(Context context, ArrayList<String> links, int start) {
        this.context = context;
        this.links = links;
        this.start = start;
    }

    public String getLink(int position) {
        // floorMod keeps the index non-negative: with 4 links and a start of -1, page 0 gives
        // index 3 and page 1 gives index 0. An empty list makes floorMod divide by zero and throw.
        return links.get(Math.floorMod(start + position, links.size()));
    }

    @Override
    public SliderAdapterViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, parent, false);
        return new SliderAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SliderAdapterViewHolder viewHolder, int position) {
        // Glide loads in the background into the reused view, replacing whatever an earlier bind
        // put there.
        Glide.with(context).load(getLink(position)).into(viewHolder.imageView);
    }

    @Override
    public int getCount() {
        // The page count is the list size whatever start is, so each picture appears exactly once.
        return links.size();
    }

    public static class SliderAdapterViewHolder extends SliderViewAdapter.ViewHolder {
        public final ImageView imageView;

        public SliderAdapterViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_auto_image_slider);
        }
    }
}
