package all.messenger.video.firebaseConfig

/**
 * A remote config default: key and value, as the pair that hashMapOf takes.
 */
class HashMapPair(key: String, value: Any) {
    val pair: Pair<String, Any> = Pair(key, value)
}
