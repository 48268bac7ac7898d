/*
 * Builds the signed request URLs the SDK sends to its server. Each builder fills a TreeMap with
 * query parameters, so keys stay in ascending order, then hands the map and SdkConfig.appKey to
 * AppDriverUtils.buildSignedQuery. The result is appended after the base URL, a version prefix
 * joined to SdkConfig.appId, the endpoint and a question mark. Most builders share the identifier,
 * media, user, model, system and sdk_ver parameters and the prefix "3.0."; buildCampaignUrl and
 * buildReportUrl send other sets and prefixes. buildHelpUrl is the one builder with no query and
 * no signature.
 */
package net.jalnedor.appdriver.sdk;

import android.os.Build;

import java.util.Locale;
import java.util.SortedMap;
import java.util.TreeMap;

class ApiUrlBuilder {

	/**
	 * Media form of the common query, adding the caller's rp value. With appId 42 and endpoint "x"
	 * the path part becomes "3.0.42x", since prefix, id and endpoint are joined with no separator.
	 */
	public static String buildMediaUrl(final String endpoint, final String rp, final String uuid, final int postId) {
		final SortedMap<String, String> queryParams = new TreeMap<String, String>();
		queryParams.put("IDENTIFIER".toLowerCase(Locale.US), uuid);
		queryParams.put("MEDIA_ID".toLowerCase(Locale.US), String.valueOf(postId));
		// The user value is the hashed device id passed through AppDriverUtils.substituteString
		// before it is signed.
		queryParams.put("user", AppDriverUtils.substituteString(SdkConfig.getHashedDeviceId()));
		queryParams.put("model", Build.MODEL);
		queryParams.put("system", Build.VERSION.RELEASE);
		// sdk_ver is a fixed string and is not tied to the path prefix, which buildCampaignUrl and
		// buildReportUrl change.
		queryParams.put("sdk_ver", "3.0");
		queryParams.put("rp", rp);
		// The signature is computed over the finished map, so every parameter must be put before
		// this call; anything put afterwards would not reach the query at all.
		String signedQuery = AppDriverUtils.buildSignedQuery(queryParams, SdkConfig.appKey);

		String baseUrl = AppDriverUtils.getBaseUrl();

		StringBuilder endpointBuf = new StringBuilder();
		endpointBuf.append("3.0." + SdkConfig.appId);
		endpointBuf.append(endpoint);

		StringBuilder url = new StringBuilder();
		url.append(baseUrl);
		url.append(endpointBuf);
		url.append("?");
		url.append(signedQuery);

		return url.toString();
	}

	/**
	 * Same query and path as buildMediaUrl, minus the rp parameter.
	 */
	public static String buildAppUrl(final String endpoint, final String uuid, final int postId) {
		final SortedMap<String, String> queryParams = new TreeMap<String, String>();
		queryParams.put("IDENTIFIER".toLowerCase(Locale.US), uuid);
		queryParams.put("MEDIA_ID".toLowerCase(Locale.US), String.valueOf(postId));
		queryParams.put("user", AppDriverUtils.substituteString(SdkConfig.getHashedDeviceId()));
		queryParams.put("model", Build.MODEL);
		queryParams.put("system", Build.VERSION.RELEASE);
		queryParams.put("sdk_ver", "3.0");
		String signedQuery = AppDriverUtils.buildSignedQuery(queryParams, SdkConfig.appKey);

		String baseUrl = AppDriverUtils.getBaseUrl();

		StringBuilder endpointBuf = new StringBuilder();
		endpointBuf.append("3.0." + SdkConfig.appId);
		endpointBuf.append(endpoint);

		StringBuilder url = new StringBuilder();
		url.append(baseUrl);
		url.append(endpointBuf);
		url.append("?");
		url.append(signedQuery);

		return url.toString();
	}

	/**
	 * Fixes the page size at 10 and sends no sk key; page 3 yields pagenum "3" and pagesize "10".
	 */
	public static String buildListUrl(final String endpoint, final int page,
			final String uuid, final int postId) {
		return buildPagedListUrl(endpoint, page, 10, uuid, postId);
	}

	/**
	 * As buildListUrl, but passes key through, so a non-null key adds an sk parameter.
	 */
	public static String buildListUrlWithKey(final String endpoint, final int page, final String key,
	        final String uuid, final int postId) {
		return buildPagedListUrlWithKey(endpoint, page, 10, key, uuid, postId);
	}

	/**
	 * Full list builder that the three other list variants delegate to. page and pageSize go into
	 * the query as decimal strings with no range check, so zero or negative values are sent
	 * unchanged.
	 */
	public static String buildPagedListUrlWithKey(final String endpoint, final int page,
			final int pageSize, final String key, final String uuid, final int postId) {
		final SortedMap<String, String> queryParams = new TreeMap<String, String>();
		queryParams.put("IDENTIFIER".toLowerCase(Locale.US), uuid);
		queryParams.put("MEDIA_ID".toLowerCase(Locale.US), String.valueOf(postId));
		queryParams.put("user", AppDriverUtils.substituteString(SdkConfig.getHashedDeviceId()));
		queryParams.put("model", Build.MODEL);
		queryParams.put("system", Build.VERSION.RELEASE);
		queryParams.put("sdk_ver", "3.0");
		queryParams.put("pagesize", String.valueOf(pageSize));
		queryParams.put("pagenum", String.valueOf(page));
		// A null key leaves sk out of the map entirely, so it is absent from both the query and
		// the signed data rather than sent empty.
		if (key != null) {
			queryParams.put("sk", key);
		}
		String signedQuery = AppDriverUtils.buildSignedQuery(queryParams, SdkConfig.appKey);

		String baseUrl = AppDriverUtils.getBaseUrl();

		StringBuilder endpointBuf = new StringBuilder();
		endpointBuf.append("3.0." + SdkConfig.appId);
		endpointBuf.append(endpoint);

		StringBuilder url = new StringBuilder();
		url.append(baseUrl);
		url.append(endpointBuf);
		url.append("?");
		url.append(signedQuery);

		return url.toString();
	}

	/**
	 * Passes a null key, so the query never has an sk parameter.
	 */
	public static String buildPagedListUrl(final String endpoint, final int page,
			final int pageSize, final String uuid, final int postId) {
		return buildPagedListUrlWithKey(endpoint, page, pageSize, null, uuid, postId);
	}

	/**
	 * Common query plus the caller's orientation string, sent as given.
	 */
	public static String buildOrientationUrl(final String endpoint, final String orientation,
			final String uuid, final int postId) {
		final SortedMap<String, String> queryParams = new TreeMap<String, String>();
		queryParams.put("IDENTIFIER".toLowerCase(Locale.US), uuid);
		queryParams.put("MEDIA_ID".toLowerCase(Locale.US), String.valueOf(postId));
		queryParams.put("user", AppDriverUtils.substituteString(SdkConfig.getHashedDeviceId()));
		queryParams.put("model", Build.MODEL);
		queryParams.put("system", Build.VERSION.RELEASE);
		queryParams.put("sdk_ver", "3.0");
		queryParams.put("orientation", orientation);
		String signedQuery = AppDriverUtils.buildSignedQuery(queryParams, SdkConfig.appKey);

		String baseUrl = AppDriverUtils.getBaseUrl();
		StringBuilder endpointBuf = new StringBuilder();
		endpointBuf.append("3.0." + SdkConfig.appId);
		endpointBuf.append(endpoint);

		StringBuilder url = new StringBuilder();
		url.append(baseUrl);
		url.append(endpointBuf);
		url.append("?");
		url.append(signedQuery);

		return url.toString();
	}

	/**
	 * Common query plus splash_id as a decimal string.
	 */
	public static String buildSplashUrl(final String endpoint, final String uuid, final int postId, final int splashId) {
		final SortedMap<String, String> queryParams = new TreeMap<String, String>();
		queryParams.put("IDENTIFIER".toLowerCase(Locale.US), uuid);
		queryParams.put("MEDIA_ID".toLowerCase(Locale.US), String.valueOf(postId));
		queryParams.put("user", AppDriverUtils.substituteString(SdkConfig.getHashedDeviceId()));
		queryParams.put("model", Build.MODEL);
		queryParams.put("system", Build.VERSION.RELEASE);
		queryParams.put("sdk_ver", "3.0");
		queryParams.put("splash_id", String.valueOf(splashId));
		String signedQuery = AppDriverUtils.buildSignedQuery(queryParams, SdkConfig.appKey);

		String baseUrl = AppDriverUtils.getBaseUrl();
		StringBuilder endpointBuf = new StringBuilder();
		endpointBuf.append("3.0." + SdkConfig.appId);
		endpointBuf.append(endpoint);

		StringBuilder url = new StringBuilder();
		url.append(baseUrl);
		url.append(endpointBuf);
		url.append("?");
		url.append(signedQuery);

		return url.toString();
	}

	/**
	 * Sends no identifier, model or system, and uses the prefix "6.0.".
	 */
	public static String buildCampaignUrl(final String endpoint, final int campaignId, final int postId) {
		// Put order differs from the other builders but has no effect, since the TreeMap sorts the
		// keys as campaign_id, media_id, sdk_ver, user.
		final SortedMap<String, String> queryParams = new TreeMap<String, String>();
		queryParams.put("user", AppDriverUtils.substituteString(SdkConfig.getHashedDeviceId()));
		queryParams.put("MEDIA_ID".toLowerCase(Locale.US), String.valueOf(postId));
		queryParams.put("CAMPAIGN_ID".toLowerCase(Locale.US), String.valueOf(campaignId));
		queryParams.put("sdk_ver", "3.0");
		String signedQuery = AppDriverUtils.buildSignedQuery(queryParams, SdkConfig.appKey);

		String baseUrl = AppDriverUtils.getBaseUrl();
		StringBuilder endpointBuf = new StringBuilder();
		endpointBuf.append("6.0." + SdkConfig.appId);
		endpointBuf.append(endpoint);

		StringBuilder url = new StringBuilder();
		url.append(baseUrl);
		url.append(endpointBuf);
		url.append("?");
		url.append(signedQuery);

		return url.toString();
	}

	/**
	 * Only the common parameters, with no extra key.
	 */
	public static String buildIdentifierUrl(final String endpoint, final String uuid, final int postId) {
		final SortedMap<String, String> queryParams = new TreeMap<String, String>();
		queryParams.put("IDENTIFIER".toLowerCase(Locale.US), uuid);
		queryParams.put("MEDIA_ID".toLowerCase(Locale.US), String.valueOf(postId));
		queryParams.put("user", AppDriverUtils.substituteString(SdkConfig.getHashedDeviceId()));
		queryParams.put("model", Build.MODEL);
		queryParams.put("system", Build.VERSION.RELEASE);
		queryParams.put("sdk_ver", "3.0");
		String signedQuery = AppDriverUtils.buildSignedQuery(queryParams, SdkConfig.appKey);

		String baseUrl = AppDriverUtils.getBaseUrl();
		StringBuilder endpointBuf = new StringBuilder();
		endpointBuf.append("3.0." + SdkConfig.appId);
		endpointBuf.append(endpoint);

		StringBuilder url = new StringBuilder();
		url.append(baseUrl);
		url.append(endpointBuf);
		url.append("?");
		url.append(signedQuery);

		return url.toString();
	}

	/**
	 * Report query that carries operator names from SdkConfig and the advertisement and campaign
	 * id strings, but no identifier, and uses the path prefix "5.1.".
	 */
	public static String buildReportUrl(final String endpoint, final String campaignId,
			final String uuid, final String advertisement, final int postId) {
		final SortedMap<String, String> queryParams = new TreeMap<String, String>();
		// The operator names are read from SdkConfig at call time; TreeMap accepts null values, so
		// a missing name reaches buildSignedQuery as null.
		queryParams.put("_spn", SdkConfig.simOperatorName);
		queryParams.put("MEDIA_ID".toLowerCase(Locale.US), String.valueOf(postId));
		queryParams.put("carrier", SdkConfig.networkOperatorName);
		queryParams.put("model", Build.MODEL);
		queryParams.put("system", Build.VERSION.RELEASE);
		queryParams.put("user", AppDriverUtils.substituteString(SdkConfig.getHashedDeviceId()));
		queryParams.put("ADVERTISEMENT".toLowerCase(Locale.US), advertisement);
		queryParams.put("CAMPAIGN_ID".toLowerCase(Locale.US), campaignId);
		queryParams.put("sdk_ver", "3.0");
		String signedQuery = AppDriverUtils.buildSignedQuery(queryParams, SdkConfig.appKey);

		String baseUrl = AppDriverUtils.getBaseUrl();

		StringBuilder endpointBuf = new StringBuilder();
		endpointBuf.append("5.1." + SdkConfig.appId);
		endpointBuf.append(endpoint);

		StringBuilder url = new StringBuilder();
		url.append(baseUrl);
		url.append(endpointBuf);
		url.append("?");
		url.append(signedQuery);

		return url.toString();
	}

	/**
	 * Plain page address made of the base URL followed by "top/help.html", with no version prefix,
	 * app id or signature.
	 */
	public static String buildHelpUrl() {
		StringBuilder url = new StringBuilder();
		url.append(AppDriverUtils.getBaseUrl());
		url.append("top/help.html");

		return url.toString();
	}

}
