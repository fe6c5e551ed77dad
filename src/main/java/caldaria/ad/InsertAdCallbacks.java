package caldaria.ad;

/**
 * What an interstitial reports back to the one who asked for it.
 */
public interface InsertAdCallbacks {

    interface Listener {
        void onAdOpen();

        /**
         * @param insert whether an interstitial was shown
         */
        void onInsertOver(boolean insert);
    }
}
