/*
 * Builds the register request from the stored user id, platform, device and OS version, and
 * DataLoader.load sends it and hands the reply to handleData, which parses it into an ODP. When
 * the parsed ODP reports success, its msisdn, app id, per-language licenses, session limit and
 * price limit are written to Storage or FileCache, where later requests such as PlatformNewVer
 * read them. XML and I/O errors are logged and leave the result null. An ODP that parsed but does
 * not report success is returned without storing anything.
 */
package com.evsario.odp.data.api;

import android.text.TextUtils;

import com.evsario.odp.data.FileCache;
import com.evsario.odp.data.Storage;
import com.evsario.odp.data.net.DataLoader;
import com.evsario.odp.data.net.UrlBuilder;
import com.evsario.ussdmenu.data.Language;
import com.evsario.ussdmenu.data.ODP;
import com.evsario.utils.L;
import com.evsario.utils.Strings;
import com.evsario.utils.Util;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Requests register.aspx.
 * 
 * incoming params:
 * u: user id
 * p: platform
 * d: device
 * o: os version
 */
public class RegisterAppDataLoader extends DataLoader<ODP> {
	private static final String TAG = "xcell.RegisterAppDataLoader";
	private static final String METHOD = "register";

	@Override
	protected String getRequestUrl() {
		return UrlBuilder.newInstance(METHOD)
				.addParam("u", Storage.getInstance().getUID())
				.addParam("p", Storage.getInstance().getPlatform())
				.addParam("d", Storage.getInstance().getDevice())
				.addParam("o", Storage.getInstance().getOSVersion())
				.getUrl();
	}

	@Override
	protected ODP handleData(byte[] data) {
		ODP odp = null;
		// A null body returns null without parsing.
		if (data != null) {
			try {
				XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
				// A null encoding lets the pull parser work out the charset itself, for example
				// from the XML declaration.
				parser.setInput(new ByteArrayInputStream(data), null);
				odp = new ODP(parser);
				
				// Store data to persistent storage if loaded successfully.
				if(odp.isSuccess()) {
					Storage.getInstance().setMsisdn(odp.msisdn);

					// The app id is stored only when present and non-empty, so a blank id in a
					// reply never replaces a stored one.
					if (odp.appId != null && !TextUtils.isEmpty(odp.appId.getId())) {
						Storage.getInstance().setAppId(odp.appId.getId());
					}
					if (!Util.collectionEmpty(odp.languages)) {
						for (Language language: odp.languages) {
							// Licenses are cached per locale, and languages with an empty license
							// are skipped.
							if (!TextUtils.isEmpty(language.getLicense())) {
								FileCache.storeLicense(language.getLocale(), 
										language.getLicense());
							}
						}
					}
					
					if (odp.configuration != null ) {
						
						if(Strings.isNotEmpty(odp.configuration.getSessionLimit()))
							try{
								long sessionLimitAsSeconds = Long.parseLong(odp.configuration.getSessionLimit());							
								// The server sends seconds and Storage gets milliseconds; for
								// example "900" becomes 900000.
								long sessionLimitAsMilliseconds = sessionLimitAsSeconds * 1000;
								
								Storage.getInstance().setPasswordSessionLimit(sessionLimitAsMilliseconds);						
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						
						if(Strings.isNotEmpty(odp.configuration.getPriceLimit()))
							try{
								float priceLimit = Float.parseFloat(odp.configuration.getPriceLimit());
								
								Storage.getInstance().setPriceLimit(priceLimit);							
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}						
					}
				}

			} catch (XmlPullParserException e) {
				L.logtag(getTag(), e);
			} catch (IOException e) {
				L.logtag(getTag(), e);
			}
		}
		return odp;
	}
	
	@Override
	protected String getTag() {
		return TAG;
	}
}
