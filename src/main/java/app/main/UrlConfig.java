/*
 * Holds a static table of named endpoint URLs. Each endpoint has a DEFAULT URL and, for some
 * endpoints, a URL per user group. getUrl reads the user's group name from
 * SYSTEM_Global.preferences on every call and upper-cases both the endpoint key and the group. It
 * returns the group's URL when that URL is present and non-empty, DEFAULT otherwise, and null for
 * an unknown key. The static block fills the table using currentUrls as a scratch map, which is
 * left holding the GET_PRIVACY entries afterwards.
 */
package app.main;

import java.util.HashMap;
import java.util.Map;

import my.gov.norlenix.hpt.jkr.SYSTEM_Global;

public final class UrlConfig {
    /**
     * Maps an endpoint key to a second map from user group or "DEFAULT" to URL. All keys are upper
     * case so that getUrl's upper-cased lookups match them.
     */
    public static final HashMap<String, Map<String, String>> urlMap;
    public static HashMap currentUrls;
    /**
     * Group from the most recent getUrl call; it is overwritten on every call and shared by all
     * callers.
     */
    public static String userGroup;

    public static String getUrl(String string) {
        // Preferences are read on every call, so a changed group applies to the next lookup. A
        // missing value becomes "", which matches no group key.
        UrlConfig.userGroup  = SYSTEM_Global.preferences.getString("user_group_name", "").trim().toUpperCase();
        // For example, " get_login " becomes "GET_LOGIN".
        string = string.trim().toUpperCase();
        if (!urlMap.containsKey(string)) {
            return null;
        }
        // The user's group has its own non-empty URL; otherwise the DEFAULT entry is used
        if (urlMap.get(string).containsKey(UrlConfig.userGroup) && !urlMap.get(string).get(UrlConfig.userGroup).isEmpty()) {
            return urlMap.get(string).get(UrlConfig.userGroup);
        }
        // With group "TRANING", GET_LOGIN returns its TRANING URL, but GET_REGISTER's TRANING
        // value is empty, so the lookup ends here with DEFAULT. Every endpoint in the static block
        // has a DEFAULT entry.
        return urlMap.get(string).get("DEFAULT");
    }

    static {
        urlMap = new HashMap();
        currentUrls = new HashMap();
        // Group keys must be written in upper case, because getUrl upper-cases the stored group
        // before matching it.
        currentUrls.put("DEFAULT", "https://events.example/portal/modules/event/login.php");
        currentUrls.put("TRANING", "https://203.0.113.10/projects/dynamicweb/portal/modules/event/login.php");
        urlMap.put("GET_LOGIN", currentUrls);
        // Each endpoint needs a fresh map; putting into the old one would change the map already
        // stored under GET_LOGIN.
        currentUrls = new HashMap();
        currentUrls.put("DEFAULT", "https://events.example/portal/modules/event/registration.php");
        // An empty group URL makes getUrl fall back to DEFAULT.
        currentUrls.put("TRANING", "");
        urlMap.put("GET_REGISTER", currentUrls);
        currentUrls = new HashMap();
        currentUrls.put("DEFAULT", "https://events.example/portal/modules/web/pages.php?mod=news_feed");
        currentUrls.put("TRANING", "");
        urlMap.put("GET_NEWS_FEED", currentUrls);
        currentUrls = new HashMap();
        currentUrls.put("DEFAULT", "https://events.example/portal/modules/web/pages.php?mod=download&sub=download_mobile");
        urlMap.put("GET_RESOURCES", currentUrls);
        currentUrls = new HashMap();
        currentUrls.put("DEFAULT", "https://events.example/portal/modules/web/pages.php?mod=waktu_solat");
        urlMap.put("GET_WAKTU_SOLAT", currentUrls);
        currentUrls = new HashMap();
        currentUrls.put("DEFAULT", "https://events.example/portal/modules/web/pages.php?mod=announcement&sub=announcement_mobile");
        urlMap.put("GET_ANNOUNCEMENT", currentUrls);
        currentUrls = new HashMap();
        currentUrls.put("DEFAULT", "https://events.example/portal/plugins/mz_viewer/web/viewer.html?https://events.example/portal/upload/file_folder/books/program.pdf");
        urlMap.put("GET_PROGRAM_BOOK", currentUrls);
        currentUrls = new HashMap();
        // This URL ends with an empty passcode= parameter.
        currentUrls.put("DEFAULT", "https://events.example/portal/modules/web/pages.php?mod=evaluation&sub=evaluation&passcode=");
        urlMap.put("GET_EVALUATION", currentUrls);
        currentUrls = new HashMap();
        currentUrls.put("DEFAULT", "https://events.example/portal/page-0-0-11-PROGRAMME.html");
        urlMap.put("GET_SCHEDULE", currentUrls);
        currentUrls = new HashMap();
        currentUrls.put("DEFAULT", "https://events.example/portal/page-0-0-3-VENUE.html");
        urlMap.put("GET_VENUE", currentUrls);
        currentUrls = new HashMap();
        currentUrls.put("DEFAULT", "https://events.example/portal/modules/web/pages.php?mod=delegate");
        urlMap.put("GET_MY_DETAIL", currentUrls);
        currentUrls = new HashMap();
        currentUrls.put("DEFAULT", "https://events.example/portal/page-0-0-27-Contact.html");
        urlMap.put("GET_CONTACT_SECRETARIAT", currentUrls);
        currentUrls = new HashMap();
        currentUrls.put("DEFAULT", "https://events.example/portal/page-0-0-13-GALADINNER.html");
        urlMap.put("GET_GALA_DINNER", currentUrls);
        currentUrls = new HashMap();
        currentUrls.put("DEFAULT", "https://events.example/portal/page-0-0-12-SPEAKERS.html");
        urlMap.put("GET_SPEAKERS", currentUrls);
        currentUrls = new HashMap();
        currentUrls.put("DEFAULT", "https://events.example/portal/page-0-0-14-ABOUTUS.html");
        urlMap.put("GET_ABOUT_US", currentUrls);
        currentUrls = new HashMap();
        currentUrls.put("DEFAULT", "https://events.example/tb/web/notification/index");
        urlMap.put("GET_NOTIFICATION_TOKEN_REGISTER", currentUrls);
        currentUrls = new HashMap();
        currentUrls.put("DEFAULT", "https://events.example/portal/page-0-0-16-Privacy-Policy.html");
        urlMap.put("GET_PRIVACY", currentUrls);
    }
}
