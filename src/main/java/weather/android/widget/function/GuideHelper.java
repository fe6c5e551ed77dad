/*
 * Shows a three-step onboarding overlay on top of an activity's window. init must run first to
 * record the activity and its decor view. showAllInfo then inflates and binds the overlay, pads
 * its content and fades it in, and each tap on okTv advances the step counter.
 */
package weather.android.widget.function;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import caldaria.selection.StatusBarUtils;

import weather.android.widget.R;

public class GuideHelper {
    Activity activity;
    FrameLayout decorView;
    private ViewGroup guideFl;

    public void init(Activity activity) {
        this.activity = activity;
        // The decor view is cast to FrameLayout, so the overlay is added as a child stacked above
        // the window content.
        decorView = (FrameLayout) activity.getWindow().getDecorView();
    }

    @BindView(R.id.guidePullRefreshLl)
    LinearLayout guidePullRefreshLl;
    @BindView(R.id.switchLocationLl)
    LinearLayout switchLocationLl;

    @BindView(R.id.guideUpDownDetailLl)
    LinearLayout guideUpDownDetailLl;

    @BindView(R.id.okTv)
    TextView okTv;

    public void showPullRefresh(View view) {

    }

    /**
     * Counts okTv taps: at 0 a tap shows the switch hint, at 1 the details hint, at 2 it closes
     * the overlay, and at 3 further taps do nothing.
     */
    int stepIndex = 0;

    void guideSwitch() {
        guidePullRefreshLl.animate().alpha(0f);
        switchLocationLl.animate().alpha(1f);
    }

    void guideDetails() {
        switchLocationLl.animate().alpha(0f);
        guideUpDownDetailLl.animate().alpha(1f);
    }


    void endGuide() {
        guideFl.animate().alpha(0f).setDuration(500L).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The overlay is removed only after the 500 ms fade ends, so it stays visible
                // while fading.
                decorView.removeView(guideFl);
            }
        }).start();

    }

    public void showAllInfo(Rect rect) {
        guideFl = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.guide_all_info, decorView, false);
        // Binding must come before the click listener, since okTv is null until ButterKnife fills
        // it.
        ButterKnife.bind(this, guideFl);
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stepIndex == 0) {
                    guideSwitch();
                    stepIndex++;
                } else if (stepIndex == 1) {
                    guideDetails();
                    stepIndex++;
                } else if (stepIndex == 2) {
                    endGuide();
                    stepIndex++;
                }
            }
        });
        decorView.addView(guideFl);

        // Child 1 holds the content that gets padded, and child 0 is the touch-swallowing
        // background, an order the layout must keep.
        View content = guideFl.getChildAt(1);

        // The top offset is rect.top plus the larger of the mdp118 dimension and the status bar
        // height, e.g. 100 px and 60 px add rect.top + 100.
        int diff = Math.max(guideFl.getContext().getResources().getDimensionPixelOffset(R.dimen.mdp118),
                StatusBarUtils.getStatusBarHeight(guideFl.getContext()));

        content.setPadding(content.getPaddingLeft(), content.getPaddingTop() + rect.top + diff,
                content.getPaddingRight(), content.getPaddingBottom());
        // swallow touches on the dimmed background
        guideFl.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Alpha starts at 0 so that the 800 ms animation fades the overlay in.
        guideFl.setAlpha(0f);
        guideFl.animate().alpha(1f).setDuration(800L).start();

    }


    public void showUpDownScroll() {

    }

    public void showLeftRightScroll(View view) {

    }
}
