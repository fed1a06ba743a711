package obvimex.utility;

/**
 * The kinds of song query, and the search type for each position of R.array.karaoke_type.
 */
public class SystemData {
	public enum DATA_TYPE {
		SEARCH_QUERY_A5, SEARCH_QUERY_A6, SEARCH_QUERY_A7, SEARCH_JAPANESE, SEARCH_CHINA,
		SEARCH_KOREAN, SEARCH_QUERY_MC, SEARCH_QUERY_VITEK, SEARCH_QUERY_SONCA, SEARCH_QUERY_VIKTV,
		PLAYLIST_QUERY, FAVORITE_QUERY
	}

	/** Positions 0 to 9 of R.array.karaoke_type are the first ten constants, in order. */
	public static DATA_TYPE getDataType(int position) {
		// This relies on declaration order, so reordering the constants or the array changes the
		// search. Positions above 11 throw.
		return DATA_TYPE.values()[position];
	}
}
