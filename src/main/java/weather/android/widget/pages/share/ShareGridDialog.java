/*
 * Dialog fragment that shows the share targets from ShareDataProvider as a three-column grid of
 * icons. The list is loaded once in onCreate. With six or more entries the grid starts collapsed:
 * five app icons, then a "more" icon in the sixth cell that expands the grid to the full list. The
 * click listener, the adapter's bind and count methods all read the shared list and showAll flag.
 * A tap on an app cell hands its ResolveInfo to the registered OnGridItemClickListener.
 */
package weather.android.widget.pages.share;

import android.app.Dialog;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import weather.android.widget.R;

public class ShareGridDialog extends DialogFragment {

    @BindView(R.id.shareRv)
    RecyclerView shareRv;
    List<ResolveInfo> list;
    /**
     * Controls both how many cells the adapter reports and whether cell 5 is the more button.
     */
    boolean showAll = false;
    ShareDataProvider shareDataProvider;
    private GridAdapter adapter;
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Converts the tapped item view back to its adapter position, which indexes list
            // directly.
            int position = shareRv.getChildAdapterPosition(v);
            if (showAll) {
                // In expanded mode the dialog closes before the listener is told of the choice.
                dismiss();
                if (onGridItemClickListener != null)
                    onGridItemClickListener.onGridItemClick(list.get(position));
            } else {
                // The sixth cell is the "more" button while the list is collapsed
                if (position == 5) {
                    showAll = true;
                    // A full refresh is needed because both the item count and cell 5's icon
                    // change.
                    adapter.notifyDataSetChanged();
                } else {
                    // In collapsed mode picking an app leaves the dialog open.
                    if (onGridItemClickListener != null)
                        onGridItemClickListener.onGridItemClick(list.get(position));
                }
            }
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(STYLE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        shareDataProvider = new ShareDataProvider(getContext());
        list = shareDataProvider.getList();
        // With 4 targets the dialog starts expanded and shows 4 cells; with 9 it starts collapsed
        // and shows 6.
        if (list.size() < 6)
            showAll = true;
        else showAll = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.share_grid, container, false);
        // Binding right after inflating sets shareRv before onViewCreated attaches the adapter.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new GridAdapter();
        shareRv.setAdapter(adapter);
        // Three columns make the collapsed grid two full rows of three.
        shareRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
    }

    private class GridAdapter extends RecyclerView.Adapter<GridHolder> {
        @Override
        public GridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater
                    .from(parent.getContext()).inflate(R.layout.share_item, parent, false);
            itemView.setOnClickListener(onClickListener);
            return new GridHolder(itemView);
        }

        @Override
        public void onBindViewHolder(GridHolder holder, int position) {
            // The entry at position 5 is still read in collapsed mode, but its icon is replaced by
            // the more image.
            ResolveInfo info = list.get(position);
            if (showAll) {
                holder.imageView.setImageDrawable(info.loadIcon(getContext().getPackageManager()));
            } else {
                if (position == 5) {
                    holder.imageView.setImageResource(R.mipmap.share_more);
                } else
                    holder.imageView.setImageDrawable(info.loadIcon(getContext().getPackageManager()));
            }
        }

        @Override
        public int getItemCount() {
            // Expanded shows every entry; collapsed caps the count at 6, e.g. 9 targets give 6
            // cells.
            return showAll ? list.size() : list.size() < 6 ? list.size() : 6;
        }
    }

    static class GridHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public GridHolder(View itemView) {
            super(itemView);
            // The share_item layout's root view must be an ImageView, or this cast throws.
            imageView = (ImageView) itemView;
        }
    }

    public interface OnGridItemClickListener {
        void onGridItemClick(ResolveInfo info);
    }

    /**
     * May be null, in which case taps only dismiss the dialog or expand the grid.
     */
    OnGridItemClickListener onGridItemClickListener;

    public void setOnGridItemClickListener(OnGridItemClickListener onGridItemClickListener) {
        this.onGridItemClickListener = onGridItemClickListener;
    }
}
