package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tiny JSON reader and writer for the stand-in server (the JDK has none): objects become
 * LinkedHashMap, arrays ArrayList, numbers Long or Double, plus String, Boolean and null.
 */
final class Json {
	private final String s;
	private int i;

	private Json(String s) {
		this.s = s;
	}

	/** Parses one JSON value; throws IllegalArgumentException on bad input or trailing text. */
	static Object parse(String text) {
		Json p = new Json(text);
		Object v = p.value();
		p.ws();
		if (p.i != p.s.length())
			throw p.error("trailing text");
		return v;
	}

	private IllegalArgumentException error(String what) {
		return new IllegalArgumentException("JSON: " + what + " at " + i);
	}

	private void ws() {
		while (i < s.length() && Character.isWhitespace(s.charAt(i)))
			i++;
	}

	private char next() {
		ws();
		if (i >= s.length())
			throw error("unexpected end");
		return s.charAt(i);
	}

	private void expect(char c) {
		if (next() != c)
			throw error("expected '" + c + "'");
		i++;
	}

	private Object value() {
		char c = next();
		if (c == '{') {
			i++;
			Map<String, Object> m = new LinkedHashMap<>();
			if (next() == '}') {
				i++;
				return m;
			}
			do {
				if (next() != '"')
					throw error("expected a key");
				String k = string();
				expect(':');
				m.put(k, value());
			} while (comma('}'));
			return m;
		}
		if (c == '[') {
			i++;
			List<Object> l = new ArrayList<>();
			if (next() == ']') {
				i++;
				return l;
			}
			do {
				l.add(value());
			} while (comma(']'));
			return l;
		}
		if (c == '"')
			return string();
		for (String w : new String[] { "true", "false", "null" }) {
			if (s.startsWith(w, i)) {
				i += w.length();
				return w.equals("null") ? null : Boolean.valueOf(w);
			}
		}
		int st = i;
		while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0)
			i++;
		String num = s.substring(st, i);
		if (num.isEmpty())
			throw error("unexpected '" + c + "'");
		try {
			if (num.matches("-?\\d+"))
				return Long.valueOf(num);
			return Double.valueOf(num);
		} catch (NumberFormatException e) {
			throw error("bad number " + num);
		}
	}

	/** After an element: true on ',', false on the closing bracket. */
	private boolean comma(char close) {
		char c = next();
		i++;
		if (c == ',')
			return true;
		if (c == close)
			return false;
		throw error("expected ',' or '" + close + "'");
	}

	private String string() {
		i++; // opening quote
		StringBuilder b = new StringBuilder();
		while (true) {
			if (i >= s.length())
				throw error("unterminated string");
			char c = s.charAt(i++);
			if (c == '"')
				return b.toString();
			if (c != '\\') {
				b.append(c);
				continue;
			}
			if (i >= s.length())
				throw error("bad escape");
			char e = s.charAt(i++);
			switch (e) {
			case 'b': b.append('\b'); break;
			case 'f': b.append('\f'); break;
			case 'n': b.append('\n'); break;
			case 'r': b.append('\r'); break;
			case 't': b.append('\t'); break;
			case 'u':
				if (i + 4 > s.length())
					throw error("bad \\u escape");
				b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
				i += 4;
				break;
			default: b.append(e); // " \ /
			}
		}
	}

	/** Writes a value built of Map, List/array, String, Number, Boolean and null. */
	static String write(Object v) {
		StringBuilder b = new StringBuilder();
		write(v, b);
		return b.toString();
	}

	private static void write(Object v, StringBuilder b) {
		if (v == null) {
			b.append("null");
		} else if (v instanceof String) {
			quote((String) v, b);
		} else if (v instanceof Number || v instanceof Boolean) {
			b.append(v);
		} else if (v instanceof Map) {
			b.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				if (!first)
					b.append(',');
				first = false;
				quote(String.valueOf(e.getKey()), b);
				b.append(':');
				write(e.getValue(), b);
			}
			b.append('}');
		} else if (v instanceof Iterable) {
			b.append('[');
			boolean first = true;
			for (Object o : (Iterable<?>) v) {
				if (!first)
					b.append(',');
				first = false;
				write(o, b);
			}
			b.append(']');
		} else {
			throw new IllegalArgumentException("not JSON: " + v.getClass());
		}
	}

	private static void quote(String s, StringBuilder b) {
		b.append('"');
		for (int k = 0; k < s.length(); k++) {
			char c = s.charAt(k);
			switch (c) {
			case '"': b.append("\\\""); break;
			case '\\': b.append("\\\\"); break;
			case '\n': b.append("\\n"); break;
			case '\r': b.append("\\r"); break;
			case '\t': b.append("\\t"); break;
			default:
				if (c < 0x20 || c == '\u2028' || c == '\u2029')
					b.append(String.format("\\u%04x", (int) c));
				else
					b.append(c);
			}
		}
		b.append('"');
	}
}
