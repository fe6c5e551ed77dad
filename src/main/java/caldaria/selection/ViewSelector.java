/*
 * Keeps a list of views and marks at most one as selected. Selecting first clears the previous
 * choice through the listener, then marks the view at the given index. The default listener does
 * this by toggling the view's selected state.
 */
package caldaria.selection;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewSelector<T extends View> {

    public void add(T item) {
        items.add(item);
    }

    public void select(int position) {
        if (null != selected) {
            listener.onDeselected(selected);
        }
        // Selecting the same position again deselects and then reselects that view, so it ends up
        // selected.
        selected = items.get(position);
        listener.onSelected(selected);
    }

    private List<T> items = new ArrayList<>();
    private T selected;
    private SelectionListener listener =
            new DefaultSelectionListener<>();

    public interface SelectionListener<T extends View> {
        void onSelected(T v);

        void onDeselected(T v);
    }

    public static class DefaultSelectionListener<T extends View>
            implements ViewSelector.SelectionListener<T> {
        @Override
        public void onSelected(T v) {
            v.setSelected(true);
        }

        @Override
        public void onDeselected(T v) {
            v.setSelected(false);
        }
    }
}
