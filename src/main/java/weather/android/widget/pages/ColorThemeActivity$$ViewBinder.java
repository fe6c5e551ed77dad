/*
 * Connects ColorThemeActivity's toolbar and four colour buttons. Each button is found once, stored
 * both in its SelectImageView field on the activity and in the unbinder, and given a listener that
 * forwards to target.onClick. unbind then detaches the listeners and nulls the fields, and it may
 * run only once.
 */
package weather.android.widget.pages;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import weather.android.widget.R;
import weather.android.widget.widget.SelectImageView;

public class ColorThemeActivity$$ViewBinder<T extends ColorThemeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // One lookup serves both the field and the click binding, so this view must be a
    // SelectImageView. The field names end in Siv while the ids end in Btn.
    view = finder.findRequiredView(source, R.id.blueBtn, "field 'blueSiv' and method 'onClick'");
    target.blueSiv = finder.castView(view, R.id.blueBtn, "field 'blueSiv'");
    unbinder.blueBtn = view;
    // Debouncing drops a click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.whiteBtn, "field 'whiteSiv' and method 'onClick'");
    target.whiteSiv = finder.castView(view, R.id.whiteBtn, "field 'whiteSiv'");
    unbinder.whiteBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.greenBtn, "field 'greenSiv' and method 'onClick'");
    target.greenSiv = finder.castView(view, R.id.greenBtn, "field 'greenSiv'");
    unbinder.greenBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.darkBtn, "field 'darkSiv' and method 'onClick'");
    target.darkSiv = finder.castView(view, R.id.darkBtn, "field 'darkSiv'");
    unbinder.darkBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ColorThemeActivity> implements Unbinder {
    private T target;

    View blueBtn;

    View whiteBtn;

    View greenBtn;

    View darkBtn;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second unbind finds target already null and throws, since target doubles as the cleared
     * flag.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listener removal uses the views kept in the unbinder, so it still works after the activity's
     * fields are nulled in the same pass.
     */
    protected void unbind(T target) {
      target.toolbar = null;
      blueBtn.setOnClickListener(null);
      target.blueSiv = null;
      whiteBtn.setOnClickListener(null);
      target.whiteSiv = null;
      greenBtn.setOnClickListener(null);
      target.greenSiv = null;
      darkBtn.setOnClickListener(null);
      target.darkSiv = null;
    }
  }
}
