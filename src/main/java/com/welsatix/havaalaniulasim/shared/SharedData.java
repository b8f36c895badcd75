/*
 * Holds process-wide static state that any class can read or write without synchronization:
 * retrieval timestamps for the airport list and three shuttle list slots, plus interstitial
 * counters. Null marks a timestamp not yet set, while the lock and retrieve methods write -1 into
 * every timestamp.
 */
package com.welsatix.havaalaniulasim.shared;

import com.welsatix.havaalaniulasim.entities.Location;

public class SharedData { //HAVALIMANI

    public static Long airportListDataRetrievedTime = null;
    public static Long[] shuttleListDataRetrievedTime ={null,null,null};

    public static Location lastConnectionErrorTime=null;

    public static int shuttleHoursViewIntentCount=0;
    public static Long shuttleHoursViewInterstitialTimer=null;
    public static boolean isInterstitialActive=false;


    /**
     * Replaces the shuttle array with a new one, so a reference to the old array kept elsewhere
     * does not see this reset.
     */
    public static void resetSavedRetrievedTimes(){
        airportListDataRetrievedTime = null;
        shuttleListDataRetrievedTime =new Long[]{null,null,null};
    }

    /**
     * Writes -1 into the existing array's slots, unlike the reset, which swaps in a new array.
     */
    public static void lockAppForUpdate(){
        shuttleListDataRetrievedTime[0]=-1L;
        shuttleListDataRetrievedTime[1]=-1L;
        shuttleListDataRetrievedTime[2]=-1L;
        airportListDataRetrievedTime =-1L;
    }

    public static void retriveSavedDatas(){
        shuttleListDataRetrievedTime[0]=-1L;
        shuttleListDataRetrievedTime[1]=-1L;
        shuttleListDataRetrievedTime[2]=-1L;
        airportListDataRetrievedTime =-1L;
    }


}
