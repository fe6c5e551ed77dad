package caldaria.rate;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

/**
 * The rate prompt: its texts, which the application fills, and the user's answers, kept in
 * preferences.
 */
public class RateStrings {
    private static RateStrings instance;

    public String title;
    public String rateText;
    public String cancelText;
    public String message;
    public String feedbackText;
    public String message2;
    public String noGooglePlayText;
    public String noEmailText;
    public String feedBackEmail;

    private final SharedPreferences prefs;
    private boolean ratePending;

    private RateStrings(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("RateStrings", Context.MODE_PRIVATE);
    }

    public static RateStrings getInstance(Context context) {
        if (instance == null) {
            instance = new RateStrings(context);
        }
        return instance;
    }

    /**
     * The instance that {@link #getInstance(Context)} made.
     */
    public static RateStrings getInstance() {
        return instance;
    }

    /**
     * Whether the user went to the store page to rate the app.
     */
    public boolean isRated() {
        return prefs.getBoolean("rated", false);
    }

    /**
     * Whether the user has paid to go without ads; nothing in the app sets it.
     */
    public boolean isVip() {
        return prefs.getBoolean("vip", false);
    }

    /**
     * The rate lock is skipped only for those who rated or paid.
     */
    public boolean shouldSkipRate() {
        return isVip() || isRated();
    }

    /**
     * Whether the rate prompt is open and not yet answered.
     */
    public boolean isRatePending() {
        return ratePending;
    }

    public boolean isRateShown() {
        return prefs.getBoolean("rateShown", false);
    }

    public void setRateShown(boolean shown) {
        prefs.edit().putBoolean("rateShown", shown).apply();
    }

    /**
     * A dialog offering to rate the app, to send feedback, or neither.
     */
    public void showRatePrompt(final Activity activity) {
        ratePending = true;
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message + "\n\n" + message2)
                .setPositiveButton(rateText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rateApp(activity);
                    }
                })
                .setNeutralButton(feedbackText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendFeedback(activity, feedBackEmail);
                    }
                })
                .setNegativeButton(cancelText, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        ratePending = false;
                    }
                })
                .show();
    }

    /**
     * Opens the app's page in the store; tells the user when nothing can open it.
     *
     * @return whether the page opened
     */
    public boolean openStorePage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName()));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            Toast.makeText(activity, noGooglePlayText, Toast.LENGTH_LONG).show();
            return false;
        }
        activity.startActivity(intent);
        return true;
    }

    /**
     * Opens the store page, and counts the app as rated once it opened.
     */
    public void rateApp(Activity activity) {
        if (openStorePage(activity)) {
            prefs.edit().putBoolean("rated", true).apply();
        }
    }

    /**
     * Starts a mail to the address; tells the user when no app can send it.
     */
    public void sendFeedback(Activity activity, String email) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            Toast.makeText(activity, noEmailText, Toast.LENGTH_LONG).show();
            return;
        }
        activity.startActivity(intent);
    }
}
