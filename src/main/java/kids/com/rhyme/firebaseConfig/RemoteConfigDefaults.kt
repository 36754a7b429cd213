/*
 * Pairs four configuration key names with default JSON text and collects them into defaultMap,
 * keyed by name. Each default is a single JSON string. Code elsewhere reads these strings as tab,
 * ad, link and home-screen settings.
 */
package kids.com.rhyme.firebaseConfig

import all.messenger.video.firebaseConfig.HashMapPair

class RemoteConfigDefaults {
    companion object{
        @JvmField val ADS_MODULE_CONFIG = HashMapPair("ads_config", "{\"isCustom\":true,\"webview_before_ad\":\"ca-app-pub-0000000000000000/0000000000\",\"nativeEnabled\":true,\"nativeAdId\":\"ca-app-pub-0000000000000000/1111111111\"}")
        /**
         * The data array has two entries, "Offline" and "Online", which TabAdapter shows as tab
         * titles. Only the first sets is_offline true, so TabAdapter gives it an OfflineFragment.
         * The second has no is_offline key, and it carries a response_key and an api_url instead.
         */
        val TAB_CONFIG = HashMapPair("tab_config", "{\"data\":[{\"name\":\"Offline\",\"is_news\":true,\"api_url\":\"\",\"is_offline\":true},{\"name\":\"Online\",\"data\":\"\",\"response_key\":\"game_response\",\"api_url\":\"https://textuploader.com/1og1e/raw\"}]}")
        /**
         * The items array holds a "pv" item with a height and an "rv" block tagged rv_f_1. That
         * block's data list mixes "game" entries (name, image, url) with "ads" entries whose type
         * is grad, common or big, which are the three values GradientCardNativeHolder switches on.
         * The ad entries carry no adId, startColor or endColor. The holder therefore falls back to
         * the native_key resource and sets no gradient.
         */
        val GAME_HOME_SCREEN_DATA = HashMapPair("home_screen_game", "{\"items\":[{\"ty\":\"pv\",\"name\":\"Jewelish\",\"image\":\"https://i.imgur.com/65ltGXy.png\",\"url\":\"https://www.gamezop.com/?id=7jnVDXEN\",\"height\":150},{\"ty\":\"rv\",\"data\":[{\"ty\":\"ads\",\"type\":\"grad\"},{\"name\":\"Jigsaw Puzzle Deluxe\",\"ty\":\"game\",\"image\":\"https://img.cdn.famobi.com/portal/html5games/images/tmp/Jigsaw_Puzzle_Deluxe_Teaser.jpg\",\"url\":\"https://play.famobi.com/jigsaw-puzzle-deluxe/A-RXKDQ\"},{\"name\":\"Maze\",\"ty\":\"game\",\"image\":\"https://img.cdn.famobi.com/portal/html5games/images/tmp/MazeTeaser.jpg\",\"url\":\"https://play.famobi.com/maze/A-RXKDQ\"},{\"ty\":\"game\",\"name\":\"Square Stacker\",\"image\":\"https://img.cdn.famobi.com/portal/html5games/images/tmp/SquareStackerTeaser.jpg\",\"url\":\"https://play.famobi.com/square-stacker/A-RXKDQ\"},{\"name\":\"Onet World\",\"ty\":\"game\",\"image\":\"https://img.cdn.famobi.com/portal/html5games/images/tmp/OnetWorldTeaser.jpg\",\"url\":\"https://play.famobi.com/onet-world/A-RXKDQ\"},{\"name\":\"Merge Jewels\",\"image\":\"https://img.cdn.famobi.com/portal/html5games/images/tmp/MergeJewelsTeaser.jpg\",\"url\":\"https://play.famobi.com/merge-jewels/A-RXKDQ\",\"ty\":\"game\"},{\"name\":\"Blocks Puzzle Zoo\",\"image\":\"https://img.cdn.famobi.com/portal/html5games/images/tmp/BlocksPuzzleZooTeaser.jpg\",\"url\":\"https://play.famobi.com/blocks-puzzle-zoo/A-RXKDQ\",\"ty\":\"game\"},{\"name\":\"Element Blocks\",\"image\":\"https://img.cdn.famobi.com/portal/html5games/images/tmp/ElementBlocksTeaser.jpg\",\"url\":\"https://play.famobi.com/element-blocks/A-RXKDQ\",\"ty\":\"game\"},{\"ty\":\"ads\",\"type\":\"common\"},{\"name\":\"Zoo Boom\",\"image\":\"https://img.cdn.famobi.com/portal/html5games/images/tmp/ZooBoomTeaser.jpg\",\"url\":\"https://play.famobi.com/zoo-boom/A-RXKDQ\",\"ty\":\"game\"},{\"name\":\"Tap My Water\",\"image\":\"https://img.cdn.famobi.com/portal/html5games/images/tmp/TapMyWaterTeaser.jpg\",\"url\":\"https://play.famobi.com/tap-my-water/A-RXKDQ\",\"ty\":\"game\"},{\"name\":\"Word Detector\",\"image\":\"https://img.cdn.famobi.com/portal/html5games/images/tmp/WordDetectorTeaserB.jpg\",\"url\":\"https://play.famobi.com/word-detector/A-RXKDQ\",\"ty\":\"game\"},{\"name\":\"Onet Connect Christmas\",\"image\":\"https://img.cdn.famobi.com/portal/html5games/images/tmp/OnetConnectChristmasTeaser.jpg\",\"url\":\"https://play.famobi.com/onet-connect-christmas/A-RXKDQ\",\"ty\":\"game\"},{\"name\":\"Doctor Acorn 2\",\"image\":\"https://img.cdn.famobi.com/portal/html5games/images/tmp/DoctorAcorn2Teaser.jpg\",\"url\":\"https://play.famobi.com/doctor-acorn-2/A-RXKDQ\",\"ty\":\"game\"},{\"name\":\"Pipe Mania\",\"image\":\"https://img.cdn.famobi.com/portal/html5games/images/tmp/PipeManiaTeaser.jpg\",\"url\":\"https://play.famobi.com/pipe-mania/A-RXKDQ\",\"ty\":\"game\"},{\"name\":\"Bots Boom Bang\",\"image\":\"https://img.cdn.famobi.com/portal/html5games/images/tmp/BotsBoomBangTeaser.jpg\",\"url\":\"https://play.famobi.com/bots-boom-bang/A-RXKDQ\",\"ty\":\"game\"},{\"name\":\"Mandala Coloring Book\",\"image\":\"https://img.cdn.famobi.com/portal/html5games/images/tmp/MandalaColoringBookTeaser.jpg\",\"url\":\"https://play.famobi.com/mandala-coloring-book/A-RXKDQ\",\"ty\":\"game\"},{\"name\":\"Glow Lines\",\"image\":\"https://img.cdn.famobi.com/portal/html5games/images/tmp/GlowLinesTeaser.jpg\",\"url\":\"https://play.famobi.com/glow-lines/A-RXKDQ\",\"ty\":\"game\"},{\"ty\":\"ads\",\"type\":\"big\"}],\"type\":\"v\",\"tag\":\"rv_f_1\",\"icon\":\"https://i.imgur.com/1MUnrax.png\",\"colorString\":\"#95b7e7\",\"visible\":true}]}")
        /**
         * Two screen names, video_screen and main_screen, each mapped to a URL.
         */
        val API_LINKS = HashMapPair("api_links", "{\"video_screen\":\"https://textuploader.com/1ppac/raw\",\"main_screen\":\"https://raw.githubusercontent.com/example-dev/sample-repo/master/native_ad.json\"}")
        /**
         * Declared last so the four pairs are already initialized when the map is built; values
         * are typed Any, holding the JSON strings.
         */
        @JvmField val defaultMap = hashMapOf<String,Any>(ADS_MODULE_CONFIG.pair, TAB_CONFIG.pair, API_LINKS.pair, GAME_HOME_SCREEN_DATA.pair)
    }
}
