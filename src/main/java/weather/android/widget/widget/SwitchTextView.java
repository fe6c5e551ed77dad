package weather.android.widget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * Shows one of a set of options; each switch moves on to the next one.
 */
public class SwitchTextView extends TextView {
    private List<String> options = Arrays.asList();

    public SwitchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The options, in the order switching goes through them.
     */
    public void setContent(String... options) {
        this.options = Arrays.asList(options);
    }

    /**
     * The option shown now.
     */
    public void setContent(String content) {
        setText(content);
    }

    public String getContent() {
        return getText().toString();
    }

    /**
     * Shows the option after the current one (the first after the last), then runs the callback.
     */
    public void switchContent(Runnable afterSwitch) {
        int next = (options.indexOf(getContent()) + 1) % options.size();
        setText(options.get(next));
        afterSwitch.run();
    }
}
