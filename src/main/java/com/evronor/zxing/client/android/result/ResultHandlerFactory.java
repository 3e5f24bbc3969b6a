/*
 * Turns a raw barcode scan result into the handler that acts on it. makeResultHandler runs the
 * ZXing ResultParser on the raw result and checks the parsed type against a fixed sequence of
 * types. It then builds the matching handler with the activity; the product, text and ISBN
 * handlers also receive the raw result.
 */
package com.evronor.zxing.client.android.result;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.ResultParser;

/**
 * Manufactures {@link ResultHandler}s based on the type of {@link Result}.
 */
public final class ResultHandlerFactory {

	/**
	 * The private constructor keeps the class static-only.
	 */
	private ResultHandlerFactory() {
	}

	public static ResultHandler makeResultHandler(Activity activity,
			Result rawResult) {
		ParsedResult result = parseResult(rawResult);
		ParsedResultType type = result.getType();

		if (type.equals(ParsedResultType.ADDRESSBOOK)) {
			return new AddressBookResultHandler(activity, result);
		}
		if (type.equals(ParsedResultType.EMAIL_ADDRESS)) {
			return new EmailAddressResultHandler(activity, result);
		}
		if (type.equals(ParsedResultType.PRODUCT)) {
			return new ProductResultHandler(activity, result, rawResult);
		}
		if (type.equals(ParsedResultType.URI)) {
			return new URIResultHandler(activity, result);
		}
		if (type.equals(ParsedResultType.WIFI)) {
			return new WifiResultHandler(activity, result);
		}
		if (type.equals(ParsedResultType.TEXT)) {
			return new TextResultHandler(activity, result, rawResult);
		}
		if (type.equals(ParsedResultType.GEO)) {
			return new GeoResultHandler(activity, result);
		}
		if (type.equals(ParsedResultType.TEL)) {
			return new TelResultHandler(activity, result);
		}
		if (type.equals(ParsedResultType.SMS)) {
			return new SMSResultHandler(activity, result);
		}
		if (type.equals(ParsedResultType.CALENDAR)) {
			return new CalendarResultHandler(activity, result);
		}
		if (type.equals(ParsedResultType.ISBN)) {
			return new ISBNResultHandler(activity, result, rawResult);
		}

		// Any parsed type not listed above falls back to the text handler, and every branch
		// returns a new handler, so the method never returns null.
		return new TextResultHandler(activity, result, rawResult);
	}

	private static ParsedResult parseResult(Result rawResult) {
		return ResultParser.parseResult(rawResult);
	}


}
