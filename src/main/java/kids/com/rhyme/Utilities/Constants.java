package kids.com.rhyme.Utilities;

public class Constants {
    /**
     * Package of the Play Store app.
     */
    public static final String GOOGLE_PLAY_STORE_ID = "com.android.vending";
}
