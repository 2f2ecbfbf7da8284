/*
 * RecyclerView adapter that shows Story items, each as a name and an image in an item_story row.
 * onCreateViewHolder inflates the row and builds a holder that looks up both views once.
 * onBindViewHolder casts the holder back and fills it from the item at that position. Each item's
 * image string is used either as a drawable resource name or as a URL loaded through Glide.
 */
package app.story;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvotia.entertainment.kids_body.R;

import java.util.List;

public class StoryAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Untyped list whose elements must be Story instances; bindStory casts each one and throws on
     * anything else.
     */
    public List items;

    public StoryAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class StoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public AppCompatTextView nameView;

        public StoryViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.img_main);
            nameView = view.findViewById(R.id.txt_name);
        }
    }

    @Override
    public StoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_story, viewGroup, false);
        return new StoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        bindStory((StoryViewHolder) holder, position);
    }

    public void bindStory(StoryViewHolder viewHolder, int position){
        Story item = (Story) items.get(position);
        viewHolder.nameView.setText(item.getName());
        String url = item.getImage();
        // The test matches http anywhere in the string, so a resource named http_icon would be
        // sent to Glide. A plain name such as heart is looked up as a drawable in this package,
        // and an unknown name gives resource id 0.
        if(!url.contains("http")){
            // Not a remote address: treat it as a drawable resource name
            int resourceId = context.getResources().getIdentifier(url, "drawable", context.getPackageName());
            viewHolder.imageView.setImageResource(resourceId);
        }else{
            Glide.with(context).load(url).centerCrop().into(viewHolder.imageView);
        }

    }
}
