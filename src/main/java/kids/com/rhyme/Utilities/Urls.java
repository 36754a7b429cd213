package kids.com.rhyme.Utilities;

public class Urls {
    /**
     * Feed of the third section ("second") of MainRhymeActivity.
     */
    public static final String testing = "https://www.jasonbase.com/things/Gx5q.json";
    /**
     * YouTube key for the player and the Data API; a placeholder to be replaced.
     */
    public static final String API_KEY = "YOUR_API_KEY";
    /**
     * Rest of CustomFragment's playlistItems query: page size and key.
     */
    public static final String fetchDataPart2 = "&maxResults=50&key=" + API_KEY;
}
