// Stand-in for a string-functions library of the BASIC dialect (not served by any registry); the
// method names are the obfuscated ones its callers use.
package adr.stringfunctions;

import java.util.regex.Pattern;

public class stringfunctions {
	private static final Pattern NUMBER = Pattern.compile("[+-]?(\\d+(\\.\\d*)?|\\.\\d+)");

	/** The text between the first open and the next close after it; "" when either is absent. */
	public String _vvvv6(String text, String open, String close) {
		if (text == null)
			return "";
		int i = text.indexOf(open);
		if (i < 0)
			return "";
		i += open.length();
		int j = text.indexOf(close, i);
		return j < 0 ? "" : text.substring(i, j);
	}

	/** Trim. */
	public String _vvvvvv1(String text) {
		return text == null ? "" : text.trim();
	}

	/** Trim. */
	public String _vvvvvvv4(String text) {
		return _vvvvvv1(text);
	}

	/** Whole-number value of text (fraction dropped), 0 when it is not a number. */
	public int _vvvvvvv6(String text) {
		String s = text == null ? "" : text.trim();
		return NUMBER.matcher(s).matches() ? (int) Double.parseDouble(s) : 0;
	}

	/** a when cond is "true" (any case), else b. */
	public String _vvv3(String cond, String a, String b) {
		return "true".equalsIgnoreCase(cond) ? a : b;
	}
}
