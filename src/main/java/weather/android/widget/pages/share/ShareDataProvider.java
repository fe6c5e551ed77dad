/*
 * Queries the package manager for every activity that accepts an ACTION_SEND of plain text, and
 * returns them with the activities whose package is in the platforms array moved to the front.
 * getList builds the intent, runs the query, reorders the result through sortList and keeps it in
 * the list field before returning it. isIn matches a package name against the array.
 */
package weather.android.widget.pages.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the activities that accept shared text, with the known share platforms placed first.
 */
public class ShareDataProvider {

    private Context context;

    public ShareDataProvider(Context context) {
        this.context = context;
    }

    private List<ResolveInfo> list;

    public List<ResolveInfo> getList() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final PackageManager pm = context.getPackageManager();

        // MATCH_ALL asks for all matching activities, not only those marked as defaults; each call
        // runs a new query and overwrites the cached field.
        list = sortList(pm.queryIntentActivities(intent, PackageManager.MATCH_ALL));
        return list;
    }

    // Moves the well-known share platforms to the front, keeping the rest after them.
    private List<ResolveInfo> sortList(List<ResolveInfo> list) {
        ArrayList<ResolveInfo> out = new ArrayList<ResolveInfo>();
        // The loop removes matches from the queried list itself; the i-- keeps the index on the
        // element that slid into the freed slot. For [a, X, Y, b] with X and Y known, removing X
        // at i=1 moves Y to index 1, which is checked next instead of being skipped.
        for (int i = 0; i < list.size(); i++) {
            if (isIn(list.get(i).activityInfo.packageName)) {
                out.add(list.get(i));
                list.remove(i);
                i--;
            }
        }
        // Known platforms keep their query order, not the array's order, and the remaining
        // activities follow in their original order.
        out.addAll(list);
        return out;
    }

    private static String[] platforms = new String[]{"jp.naver.line.android", "com.tencent.mobileqq",
            "com.twitter.android", "facebook", "com.keek", "com.tumblr", "com.google.android.apps.plus",
            "com.path", "com.dropbox.android", "com.google.android.gm", "com.whatsapp", "com.bbm",
            "com.snapchat.android", "com.tencent.mm", "com.evernote", "com.microsoft.skydrive",
            "com.sina.weibo", "com.joelapenna.foursquared", "com.instagram.android"};

    /**
     * Matching is exact string equality, not a prefix test.
     */
    boolean isIn(final String pkgName) {
        boolean isIn = false;
        for (String pn : platforms) {
            if (pn.equals(pkgName)) {
                isIn = true;
                break;
            }
        }
        return isIn;
    }
}
