package zuo.biao.library.pay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An Alipay result string, "resultStatus={9000};result={...};memo={...}", split into its parts.
 * resultStatus 9000 is paid, 8000 is waiting for confirmation, others failed or cancelled.
 */
public class PayResult {

	private final String resultStatus;
	private final String result;

	public PayResult(String rawResult) {
		resultStatus = find(rawResult, "resultStatus");
		result = find(rawResult, "result");
	}

	/** The text between the braces of key={...}, or null. */
	private static String find(String raw, String key) {
		// A null raw string leaves both fields null.
		if (raw == null) {
			return null;
		}
		// The key must start the string or follow ';', so "result" never matches inside
		// "resultStatus". The lazy group ends at a '}' followed by ';' or the end. Example:
		// "resultStatus={9000};result={a};memo={}" gives "a" for result.
		Matcher m = Pattern.compile("(?:^|;)" + key + "=\\{(.*?)\\}(?=;|$)", Pattern.DOTALL).matcher(raw);
		return m.find() ? m.group(1) : null;
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
