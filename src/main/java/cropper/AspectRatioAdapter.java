/*
 * Inflates one chip view per AspectRatio, shows its label and reports taps by position. Each
 * holder registers itself as the click listener of its label view, so only the label is tappable.
 * A tap calls onValueChanged on the listener with the adapter position, which the listener maps
 * back into the same ratios list. That list is held, not copied, so changes to it need the
 * matching notify calls.
 */
package cropper;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.delegate.DelegateAdapter;

import com.telbetro.gif.R;

import java.util.ArrayList;

/**
 * Horizontal list of ratio chips; a tap hands the chip's position to the listener.
 */
public final class AspectRatioAdapter extends RecyclerView.Adapter<AspectRatioAdapter.RatioHolder> {
    public final Activity activity;
    public final ArrayList<AspectRatio> ratios;
    public final DelegateAdapter listener;

    public AspectRatioAdapter(Activity activity, ArrayList<AspectRatio> ratios, DelegateAdapter listener) {
        this.activity = activity;
        this.ratios = ratios;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return ratios.size();
    }

    @Override
    public final RatioHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.raw_aspect_ratio, parent, false);
        return new RatioHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(RatioHolder holder, int position) {
        holder.text.setText(ratios.get(position).label);
    }

    public static final class RatioHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final AspectRatioAdapter adapter;
        public final TextView text;

        public RatioHolder(AspectRatioAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            text = view.findViewById(R.id.txtAspectRatio);
            text.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            // getAdapterPosition is NO_POSITION (-1) when the row is being removed or not yet laid
            // out; that value is passed on unchanged.
            adapter.listener.onValueChanged(getAdapterPosition());
        }
    }
}
