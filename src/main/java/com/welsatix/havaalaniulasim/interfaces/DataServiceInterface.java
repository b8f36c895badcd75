/*
 * Declares Retrofit endpoints for version checks and the airport, shuttle and contact lists; each
 * method returns an unexecuted Call that the caller runs with execute or enqueue, and the response
 * body is mapped to the given entity type.
 */
package com.welsatix.havaalaniulasim.interfaces;

import com.welsatix.havaalaniulasim.entities.APIResult;
import com.welsatix.havaalaniulasim.entities.AppVersionResponse;
import com.welsatix.havaalaniulasim.entities.ContactListResponse;
import com.welsatix.havaalaniulasim.entities.ResponseData;
import com.welsatix.havaalaniulasim.entities.ShuttleListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface DataServiceInterface {

    /**
     * The dataVersion string fills the path segment, so "12" requests "CheckData/12".
     */
    @GET("CheckData/{dataVersion}")
    Call<APIResult> checkDataUpToDate(@Path("dataVersion")String dataVersion);

    /**
     * The Language header carries the caller's language value; the shuttle and contact list calls
     * send the same header.
     */
    @GET("AirportList")
    Call<ResponseData> getAirportShuttleList(@Header("Language")String language);

    @GET("CheckAppVersion")
    Call<AppVersionResponse> checkAppVersion();

    /**
     * airportId fills the path segment, so airport 3 requests "ShuttleList/3".
     */
    @GET("ShuttleList/{airportId}")
    Call<ShuttleListResponse> getShuttleList(@Header("Language") String language, @Path("airportId") int airportId);

    @GET("ContactList")
    Call<ContactListResponse> getContactList(@Header("Language") String language);

}
