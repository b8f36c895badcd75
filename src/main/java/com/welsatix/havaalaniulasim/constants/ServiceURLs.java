/*
 * Base URL and relative endpoint paths for the remote data service; the paths resolve against the
 * base URL, and braced segments are path parameters.
 */
package com.welsatix.havaalaniulasim.constants;

public class ServiceURLs {
    public static final String TEST_BASE_URL = "http://service.example/api/";
    public static final String TEST_HELLO_URL = "AirportList";
    public static final String SHUTTLE_LIST_URL = "ShuttleList/{airportId}";
    public static final String TEST_CONTACT_LIST_URL = "ContactList";
    public static final String TEST_CHECK_APP_VERSION_URL = "CheckAppVersion";
    public static final String TEST_CHECK_DATA_URL = "CheckData/{dataVersion}";
}
