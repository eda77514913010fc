package unnamed;

/**
 * A backtracking point of the Tokenizer: the scan state saved when a state offers one of the
 * internal inputs, restored when the scan runs into a dead end.
 */
final class BacktrackPoint {
	int integers;      // groupCount
	int retryInput;    // the internal input to try on restore
	int intValue;      // currentState
	int acceptState;
	int word1;         // end of the last accepted token
	int integerValue;  // text position
	String label;      // visited group keys

	/**
	 * Every field keeps its default here; the caller fills them in when it saves the scan state.
	 */
	BacktrackPoint(Tokenizer tokenizer) {
	}
}
