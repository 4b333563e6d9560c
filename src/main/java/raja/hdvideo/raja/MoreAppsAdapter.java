/*
 * Binds a list of app items to RecyclerView rows that show a title and a blinking thumbnail image.
 * Picasso loads each item's image into its row. Taps on the row, the title or the thumbnail go to
 * one listener with the adapter position. The listener can be set or replaced at any time after
 * construction.
 */
package raja.hdvideo.raja;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import raja.hdvideo.raja.model.AppItem;

public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.AppViewHolder> {
    /**
     * Held by reference as passed in, so both getItemCount and binding read the caller's current
     * list.
     */
    private List<AppItem> items;
    private OnItemClickListener itemClickListener;
    private Context context;

    public class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleView;
        public ImageView thumbnailView;

        private final AlphaAnimation blinkAnimation;

        public AppViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title);
            thumbnailView = view.findViewById(R.id.thumbnail);
            // Fades from alpha 1 to 0 in 500 ms, then reverses, repeating forever. A full
            // fade out and back takes 1 s. It is started once per holder and keeps running across
            // rebinds.
            blinkAnimation = new AlphaAnimation(1, 0);
            blinkAnimation.setDuration(500);
            blinkAnimation.setInterpolator(new LinearInterpolator());
            blinkAnimation.setRepeatCount(AlphaAnimation.INFINITE);
            blinkAnimation.setRepeatMode(AlphaAnimation.REVERSE);
            thumbnailView.startAnimation(blinkAnimation);

            // The tag is the row view itself.
            view.setTag(view);
            view.setOnClickListener(this);
            // All three views share one handler, so the listener receives whichever view was
            // tapped.
            titleView.setOnClickListener(this);
            thumbnailView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Without a listener, taps do nothing. getAdapterPosition can be
            // RecyclerView.NO_POSITION (-1) while the layout is changing.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public MoreAppsAdapter(Context context, List<AppItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moreapps, parent, false);
        return new AppViewHolder(v);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        AppItem item = items.get(position);

        holder.titleView.setText(item.getTitle());
        // Loads asynchronously. A recycled holder gets the new item's image in place of the old
        // one.
        Picasso.with(context).load(item.getImage()).into(holder.thumbnailView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
