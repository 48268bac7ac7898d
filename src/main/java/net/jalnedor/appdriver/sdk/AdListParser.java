/*
 * Turns a URL-encoded XML string into an AdList. The whole input is decoded once, then a pull
 * parser walks its events: an AdList start tag supplies the list id and name, and each adInfo
 * start tag is read as a fixed run of eight child elements whose decoded text is appended to the
 * matching list. An IO or XML parse error returns null instead of a partial list.
 */
package net.jalnedor.appdriver.sdk;

import android.net.Uri;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class AdListParser {
	
    public static AdList parseAdList( String xml ) {
        // Values are decoded once here and again when stored, so a value written as %2541 becomes
        // %41 here and is stored as A.
        String decoded = Uri.decode(xml); 
        
        AdList al = new AdList();
        try {

            XmlPullParserFactory factory;
            XmlPullParser parser;
            factory = XmlPullParserFactory.newInstance();

            parser = factory.newPullParser();
            parser.setInput( new StringReader( decoded ) );
            
            int evtType = parser.getEventType();
            al.setCount(0);
            while (evtType != XmlPullParser.END_DOCUMENT) {
            	if (evtType == XmlPullParser.START_TAG) {
	            	if (parser.getName().equals("AdList")) {
		        		// Attributes are read by position, the third and fourth, not by name, so
		        		// the input's attribute order matters.
		        		al.setListId(Uri.decode(parser.getAttributeValue(2)));
		        		al.setListName(Uri.decode(parser.getAttributeValue(3)));
	            	}
	            	if (parser.getName().equals("adInfo")) {

	            		// Each nextTag skips whitespace to the next tag, and other text there
	            		// raises XmlPullParserException, making the whole result null. Children
	            		// must come in the order campaignId, campaignType, imageURL, modifyTime,
	            		// cURL, packageName, advertisement, appStatus; a child with another name
	            		// adds nothing for that field.
	            		parser.nextTag();
	            		if (parser.getName().equals("campaignId")) {
	            			al.addCampaignId(Uri.decode(parser.nextText()));
	            			// Count rises only here, so it equals the number of campaign ids read.
	            			al.setCount(al.getCount() + 1);
	            		}

	            		parser.nextTag();
	            		if (parser.getName().equals("campaignType")) {
	            			al.addCampaignType(Uri.decode(parser.nextText()));
	            		}

	            		parser.nextTag();
	            		if (parser.getName().equals("imageURL")) {
	            			al.addImageUrl(Uri.decode(parser.nextText()));
	            		}

	            		parser.nextTag();
	            		if (parser.getName().equals("modifyTime")) {
	            			al.addModifyTime(Uri.decode(parser.nextText()));
	            		}

	            		parser.nextTag();
	            		if (parser.getName().equals("cURL")) {
	            			al.addCurl(Uri.decode(parser.nextText()));
	            		}

	            		parser.nextTag();
	            		if (parser.getName().equals("packageName")) {
	            			al.addPackageName(Uri.decode(parser.nextText()));
	            		}

	            		parser.nextTag();
	            		if (parser.getName().equals("advertisement")) {
	            			al.addAdvertisement(Uri.decode(parser.nextText()));
	            		}

	            		parser.nextTag();
	            		if (parser.getName().equals("appStatus")) {
	            			al.addAppStatus(Uri.decode(parser.nextText()));
	            		}

	            	}
            	}
                evtType = parser.next();
            }
        } catch( IOException e ) {
        	return null;
        } catch( XmlPullParserException e) {
        	return null;
        }
        return al;
    }

}
