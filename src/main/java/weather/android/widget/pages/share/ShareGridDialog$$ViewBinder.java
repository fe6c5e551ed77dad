/*
 * Butter Knife binder for ShareGridDialog: bind looks up the required shareRv view in the source,
 * casts it and assigns it to the target's field, and the returned unbinder sets that field back to
 * null. The unbinder works once only, because it drops its target after the first unbind.
 */
package weather.android.widget.pages.share;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import weather.android.widget.R;

public class ShareGridDialog$$ViewBinder<T extends ShareGridDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // The description string is what Butter Knife reports if the layout has no shareRv view.
    view = finder.findRequiredView(source, R.id.shareRv, "field 'shareRv'");
    target.shareRv = finder.castView(view, R.id.shareRv, "field 'shareRv'");

    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ShareGridDialog> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.shareRv = null;
    }
  }
}
