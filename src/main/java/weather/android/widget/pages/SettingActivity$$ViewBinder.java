/*
 * Binds the adContentFl field of a SettingActivity to the FrameLayout with that id inside source,
 * and returns an unbinder that clears the field again. unbind works only once: it drops its
 * target, so a second call throws IllegalStateException.
 */
package weather.android.widget.pages;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import weather.android.widget.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is absent and castView fails when the view is not a
    // FrameLayout, so a broken layout stops bind at this line.
    target.adContentFl = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.adContentFl, "field 'adContentFl'"), R.id.adContentFl, "field 'adContentFl'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SettingActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.adContentFl = null;
    }
  }
}
