/*
 * Pulls the text of one element out of a SOAP answer with regular expressions and decodes its XML
 * entities. It also sets a snackbar's background and text colors.
 */
package com.meldenia.meldeniaGE;

import anywheresoftware.b4a.BA;

import de.amberhome.objects.SnackbarWrapper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Code module: helpers for the SOAP answers and the snackbars.
 */
public class funcao {
	/**
	 * Only decimal and hex character references and the five predefined XML entities are decoded.
	 * Any other entity, such as &nbsp;, stays in the text as written.
	 */
	private static final Pattern ENTITY = Pattern.compile("&(#[0-9]+|#[xX][0-9a-fA-F]+|lt|gt|amp|quot|apos);");

	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

	public static String _process_globals() throws Exception {
		return "";
	}

	/** Text of the first element named _tag (any namespace prefix, any attributes), entities decoded; "" when absent. */
	public static String _xmlgettagcontent(BA _ba, String _xml, String _tag) throws Exception {
		if (_xml == null || _tag == null || _tag.isEmpty())
			return "";
		// The optional prefix lets "soap:Body" match the tag "Body". Pattern.quote makes any regex
		// characters in the tag literal.
		String name = "(?:[\\w.-]+:)?" + Pattern.quote(_tag);
		// The reluctant group stops at the first closing tag. DOTALL lets content span lines.
		// Attributes must follow whitespace, so "Bodyx" never matches "Body".
		Matcher m = Pattern.compile("<" + name + "(?:\\s[^>]*)?>(.*?)</" + name + "\\s*>", Pattern.DOTALL).matcher(_xml);
		if (!m.find())
			return "";
		Matcher e = ENTITY.matcher(m.group(1));
		StringBuilder sb = new StringBuilder();
		while (e.find()) {
			String g = e.group(1), r;
			switch (g) {
				case "lt": r = "<"; break;
				case "gt": r = ">"; break;
				case "amp": r = "&"; break;
				case "quot": r = "\""; break;
				case "apos": r = "'"; break;
				// Numeric references go through Character.toChars, so code points above 0xFFFF
				// become a surrogate pair. For "#x41", hex 41 is 65, which gives "A".
				default: r = new String(Character.toChars(g.charAt(1) == 'x' || g.charAt(1) == 'X' ? Integer.parseInt(g.substring(2), 16) : Integer.parseInt(g.substring(1))));
			}
			// quoteReplacement is needed because a decoded "$" or "\" would otherwise be read as a
			// group reference or an escape.
			e.appendReplacement(sb, Matcher.quoteReplacement(r));
		}
		// Copies the text after the last entity. With no entities, this is the whole content.
		e.appendTail(sb);
		return sb.toString();
	}

	public static String _setsnackbarbackground(BA _ba, SnackbarWrapper _snack, int _color) throws Exception {
		_snack.getView().setBackgroundColor(_color);
		return "";
	}

	public static String _setsnackbartextcolor(BA _ba, SnackbarWrapper _snack, int _color) throws Exception {
		_snack.getView().setTextColor(_color);
		return "";
	}
}
